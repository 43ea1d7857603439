/*
 * Butter Knife binding that fills the fragment's recyclerView and swipeRefresh fields from the
 * inflated view and sets them back to null on unbind.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ZhuJiFragment_ViewBinding implements Unbinder {
  private ZhuJiFragment target;

  public ZhuJiFragment_ViewBinding(ZhuJiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuJiFragment target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
