/*
 * Binds the visitor screen's two count labels and list onto the activity, and routes back_iv
 * clicks to onClick through a debouncing listener. unbind nulls the fields, detaches that listener
 * and throws if called a second time.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class FangKeActivity_ViewBinding implements Unbinder {
  private FangKeActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backIvView;

  public FangKeActivity_ViewBinding(FangKeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FangKeActivity_ViewBinding(final FangKeActivity target, View source) {
    this.target = target;

    View view;
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    // The debouncing listener drops a repeat tap that lands in quick succession, so onClick is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FangKeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTv = null;
    target.dayTv = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity held through the final target.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
