/*
 * Binds WalletOneFragment's two text views and its recycler view to fields, and sends taps on
 * chongzhi_bt and tixian_bt to one onClick that receives the tapped view. unbind must run once: it
 * nulls the fields and removes both listeners, and a repeat call throws IllegalStateException.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class WalletOneFragment_ViewBinding implements Unbinder {
  private WalletOneFragment target;

  private View view_chongzhi_bt;

  private View view_tixian_bt;

  public WalletOneFragment_ViewBinding(final WalletOneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with an exception naming the field if the id is absent or the view
    // is not the expected TextView or RecyclerView.
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.keyongTv = Utils.findRequiredViewAsType(source, R.id.keyong_tv, "field 'keyongTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chongzhi_bt, "method 'onClick'");
    view_chongzhi_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, so the fragment distinguishes them by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_bt, "method 'onClick'");
    view_tixian_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTv = null;
    target.keyongTv = null;
    target.recyclerView = null;

    // Without these removals the buttons would keep referring to the fragment after unbind.
    view_chongzhi_bt.setOnClickListener(null);
    view_chongzhi_bt = null;
    view_tixian_bt.setOnClickListener(null);
    view_tixian_bt = null;
  }
}
