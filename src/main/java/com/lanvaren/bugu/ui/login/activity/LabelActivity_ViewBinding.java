/*
 * Binds LabelActivity's recyclerView and numTv by id under the activity's window. Clicks on
 * next_bt go to the activity's no-argument onClick, and the view is kept so unbind can remove that
 * listener. unbind nulls the two fields and throws if it has already run.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  private View nextBtView;

  /**
   * Searches from the decor view, so the activity's layout must be set before this constructor
   * runs.
   */
  public LabelActivity_ViewBinding(LabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.numTv = null;

    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
