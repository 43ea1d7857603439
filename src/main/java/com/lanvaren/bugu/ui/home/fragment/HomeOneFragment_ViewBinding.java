/*
 * Connects a HomeOneFragment to its inflated layout: the constructor looks up the recycler list
 * and the pull-to-refresh container by resource id and stores them in the fragment's fields, and
 * unbind nulls those fields again. unbind works once, because a second call finds the target
 * reference already cleared and throws.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class HomeOneFragment_ViewBinding implements Unbinder {
  private HomeOneFragment target;

  public HomeOneFragment_ViewBinding(HomeOneFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeOneFragment target = this.target;
    // The null target marks bindings already released, so a repeated unbind fails loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
