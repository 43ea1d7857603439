/*
 * Binds HuDongActivity's recyclerView and swipeRefresh fields to the views with the matching ids,
 * and clears them again on unbind. The one-argument constructor looks the views up from the
 * window's decor view, so the content view must already be set.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class HuDongActivity_ViewBinding implements Unbinder {
  private HuDongActivity target;

  public HuDongActivity_ViewBinding(HuDongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuDongActivity_ViewBinding(HuDongActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HuDongActivity target = this.target;
    // unbind works only once; a second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
