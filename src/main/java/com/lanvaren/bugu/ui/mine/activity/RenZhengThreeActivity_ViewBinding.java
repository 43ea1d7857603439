/*
 * Links the next_bt button in RenZhengThreeActivity's view tree to its onClick() through a
 * debouncing listener, and undoes that link in unbind(). The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class RenZhengThreeActivity_ViewBinding implements Unbinder {
  private RenZhengThreeActivity target;

  private View nextBtView;

  public RenZhengThreeActivity_ViewBinding(RenZhengThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenZhengThreeActivity_ViewBinding(final RenZhengThreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if next_bt is not in the layout; the description string names the
    // bound method in that error message.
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
    // The target doubles as a bound/unbound flag, so a second unbind() call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class, which holds the activity through the
    // captured target parameter.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
