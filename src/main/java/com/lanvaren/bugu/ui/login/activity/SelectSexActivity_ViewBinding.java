/*
 * Binds SelectSexActivity's two text views and two image views. It also sends debounced clicks on
 * girl_ll, boy_ll and next_bt to one onClick(View) on the activity. The decor-view constructor
 * searches the whole window, and the two-argument constructor throws if any id is missing or has
 * the wrong type. unbind nulls the four fields, detaches the three listeners and throws on a
 * second call.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  /**
   * Held only for unbind, which needs the view to detach its listener. The same applies to the two
   * fields below.
   */
  private View view_girl_ll;

  private View view_boy_ll;

  private View view_next_bt;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    View view;
    target.girlTv = Utils.findRequiredViewAsType(source, R.id.girl_tv, "field 'girlTv'", TextView.class);
    target.boyTv = Utils.findRequiredViewAsType(source, R.id.boy_tv, "field 'boyTv'", TextView.class);
    target.girlIv = Utils.findRequiredViewAsType(source, R.id.girl_iv, "field 'girlIv'", ImageView.class);
    target.boyIv = Utils.findRequiredViewAsType(source, R.id.boy_iv, "field 'boyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.girl_ll, "method 'onClick'");
    view_girl_ll = view;
    // One handler serves all three views, and p0 is the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_ll, "method 'onClick'");
    view_boy_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    view_next_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the null check.
    this.target = null;

    target.girlTv = null;
    target.boyTv = null;
    target.girlIv = null;
    target.boyIv = null;

    // Detaching breaks each listener's reference to target.
    view_girl_ll.setOnClickListener(null);
    view_girl_ll = null;
    view_boy_ll.setOnClickListener(null);
    view_boy_ll = null;
    view_next_bt.setOnClickListener(null);
    view_next_bt = null;
  }
}
