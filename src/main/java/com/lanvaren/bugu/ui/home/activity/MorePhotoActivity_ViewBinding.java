/*
 * Connects MorePhotoActivity's list and refresh layout fields to the views with ids recyclerView
 * and swipe_refresh. The lookup throws if either id is missing or has the wrong type. unbind
 * clears both fields and may run only once.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class MorePhotoActivity_ViewBinding implements Unbinder {
  private MorePhotoActivity target;

  public MorePhotoActivity_ViewBinding(MorePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePhotoActivity_ViewBinding(MorePhotoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MorePhotoActivity target = this.target;
    // The target is nulled first, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
