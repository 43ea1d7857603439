/*
 * ButterKnife binding for CircleChildFragment: the constructor looks up the required recycler view
 * and swipe refresh layout, failing if either is missing, and sends add_ll clicks to
 * target.onClick through a debouncing listener. unbind clears those fields and the click listener;
 * a second unbind throws because the target is already null.
 */
package com.lanvaren.bugu.ui.circle.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class CircleChildFragment_ViewBinding implements Unbinder {
  private CircleChildFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view_add_ll;

  public CircleChildFragment_ViewBinding(final CircleChildFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_ll, "method 'onClick'");
    view_add_ll = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CircleChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;

    // Removing the listener drops its reference to the target fragment.
    view_add_ll.setOnClickListener(null);
    view_add_ll = null;
  }
}
