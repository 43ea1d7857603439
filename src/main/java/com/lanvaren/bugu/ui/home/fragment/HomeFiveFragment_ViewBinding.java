/*
 * Wires a HomeFiveFragment to the views of its inflated layout. The constructor finds each
 * required view by id, stores it in the matching fragment field, and gives the xuan_tv view a
 * debounced click listener that calls the fragment's onClick. unbind undoes this by clearing the
 * fields and detaching the listener. It can run only once, because a second call finds target
 * already null and throws.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class HomeFiveFragment_ViewBinding implements Unbinder {
  private HomeFiveFragment target;

  /**
   * Holds the clicked view so that unbind can still detach its listener after the fragment's
   * xuanTv field has been cleared.
   */
  private View viewXuanTv;

  public HomeFiveFragment_ViewBinding(final HomeFiveFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tiaoRv = Utils.findRequiredViewAsType(source, R.id.tiao_rv, "field 'tiaoRv'", RecyclerView.class);
    // The view is looked up once as a plain View, so the same instance both fills xuanTv and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.xuan_tv, "field 'xuanTv' and method 'onClick'");
    target.xuanTv = Utils.castView(view, R.id.xuan_tv, "field 'xuanTv'", TextView.class);
    viewXuanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFiveFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching fields that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.tiaoRv = null;
    target.xuanTv = null;

    viewXuanTv.setOnClickListener(null);
    viewXuanTv = null;
  }
}
