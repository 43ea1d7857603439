/*
 * Looks up the recycler view and swipe refresh layout in the source view and assigns them to the
 * activity. The lookup fails if either view is absent or of another type. unbind clears both
 * fields.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class GuanFangMessageActivity_ViewBinding implements Unbinder {
  private GuanFangMessageActivity target;

  public GuanFangMessageActivity_ViewBinding(GuanFangMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuanFangMessageActivity_ViewBinding(GuanFangMessageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuanFangMessageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
