/*
 * Binds HomeFourFragment's recycler view and swipe-refresh layout from a given root view. It also
 * sends debounced clicks on issue_btn to the fragment's no-argument onClick. The constructor looks
 * up each id and throws if one is missing or has the wrong type. unbind clears those references
 * and the listener, and it may run only once.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class HomeFourFragment_ViewBinding implements Unbinder {
  private HomeFourFragment target;

  /**
   * Kept only so unbind can remove the listener attached below.
   */
  private View view_issue_btn;

  public HomeFourFragment_ViewBinding(final HomeFourFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.issue_btn, "method 'onClick'");
    view_issue_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFourFragment target = this.target;
    // A second unbind reaches this line, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;

    // Removing the listener drops the anonymous class, which captured target through the final
    // parameter.
    view_issue_btn.setOnClickListener(null);
    view_issue_btn = null;
  }
}
