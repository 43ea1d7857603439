/*
 * Binds VipOneFragment's recycler view to its field and sends taps on tv_startVip to the
 * fragment's no-argument onClick. unbind clears both, and a second call throws
 * IllegalStateException.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class VipOneFragment_ViewBinding implements Unbinder {
  private VipOneFragment target;

  private View view_tv_startVip;

  public VipOneFragment_ViewBinding(final VipOneFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_startVip, "method 'onClick'");
    view_tv_startVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because tv_startVip is the only view routed to this onClick.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its captured reference to the fragment.
    view_tv_startVip.setOnClickListener(null);
    view_tv_startVip = null;
  }
}
