/*
 * Binds VipTwoFragment's recycler view to its field and sends taps on submit_bt to the fragment's
 * no-argument onClick. unbind clears both, and calling it twice throws IllegalStateException.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class VipTwoFragment_ViewBinding implements Unbinder {
  private VipTwoFragment target;

  private View view_submit_bt;

  public VipTwoFragment_ViewBinding(final VipTwoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    view_submit_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not forwarded because submit_bt is the only view routed to this
        // onClick.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its captured reference to the fragment.
    view_submit_bt.setOnClickListener(null);
    view_submit_bt = null;
  }
}
