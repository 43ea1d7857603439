/*
 * Attaches debounced click listeners to next_bt and suzhi_tv, both of which call ZhuXiaoActivity's
 * onClick(View); no fields are bound. unbind() detaches both listeners and clears the target, and
 * a second call throws.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ZhuXiaoActivity_ViewBinding implements Unbinder {
  private ZhuXiaoActivity target;

  /**
   * Both views are held only so their listeners can be removed in unbind(), because nothing on the
   * activity is assigned for them.
   */
  private View view_next_bt;

  private View view_suzhi_tv;

  public ZhuXiaoActivity_ViewBinding(ZhuXiaoActivity target) {
    // Searches from the window decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoActivity_ViewBinding(final ZhuXiaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if next_bt or suzhi_tv is absent, so both ids must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    view_next_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suzhi_tv, "method 'onClick'");
    view_suzhi_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuXiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the listeners makes any later unbind fail fast with the
    // exception above.
    this.target = null;

    view_next_bt.setOnClickListener(null);
    view_next_bt = null;
    view_suzhi_tv.setOnClickListener(null);
    view_suzhi_tv = null;
  }
}
