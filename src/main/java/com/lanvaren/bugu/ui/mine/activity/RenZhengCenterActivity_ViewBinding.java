/*
 * Wires RenZhengCenterActivity's renzheng_bt button into its renzhengBt field and sends its
 * debounced clicks to the no-argument onClick(). unbind() undoes both, and it may run only once
 * per binding.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class RenZhengCenterActivity_ViewBinding implements Unbinder {
  private RenZhengCenterActivity target;

  private View view_renzheng_bt;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * findRequiredView throws because it cannot find renzheng_bt.
   */
  public RenZhengCenterActivity_ViewBinding(RenZhengCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenZhengCenterActivity_ViewBinding(final RenZhengCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.renzheng_bt, "field 'renzhengBt' and method 'onClick'");
    target.renzhengBt = Utils.castView(view, R.id.renzheng_bt, "field 'renzhengBt'", Button.class);
    view_renzheng_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RenZhengCenterActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renzhengBt = null;

    // The listener is removed before the reference is dropped, so the button no longer reaches the
    // activity through the listener's captured target.
    view_renzheng_bt.setOnClickListener(null);
    view_renzheng_bt = null;
  }
}
