/*
 * Binds SetPasswordMineActivity's two password EditTexts into its fields and routes next_bt taps
 * to onClick() through a debouncing listener. unbind() nulls those fields and detaches the
 * listener, and it may run only once. The one-argument constructor uses the window's decor view,
 * so the layout must already be set.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SetPasswordMineActivity_ViewBinding implements Unbinder {
  private SetPasswordMineActivity target;

  private View nextBtView;

  public SetPasswordMineActivity_ViewBinding(SetPasswordMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordMineActivity_ViewBinding(final SetPasswordMineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to EditText.
    // The quoted field name appears in that error message.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    // The button itself is not stored on the activity; the binding keeps its own reference in
    // nextBtView so it can remove the listener later.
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
    // A local copy is taken so that this.target can be cleared first, marking the binding as
    // spent, while the activity's fields are still reachable for nulling.
    SetPasswordMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of passwordEt or confirmPasswordEt in the activity
    // hits a NullPointerException rather than a detached view.
    target.passwordEt = null;
    target.confirmPasswordEt = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
