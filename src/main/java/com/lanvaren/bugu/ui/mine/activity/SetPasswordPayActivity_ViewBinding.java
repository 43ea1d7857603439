/*
 * Binds SetPasswordPayActivity's password and confirmation EditTexts into its fields and routes
 * next_bt taps to onClick() through a debouncing listener. unbind() reverses this and may run only
 * once. The one-argument constructor searches the window's decor view, which must already hold the
 * layout.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SetPasswordPayActivity_ViewBinding implements Unbinder {
  private SetPasswordPayActivity target;

  private View nextBtView;

  public SetPasswordPayActivity_ViewBinding(SetPasswordPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordPayActivity_ViewBinding(final SetPasswordPayActivity target, View source) {
    this.target = target;

    View view;
    // This throws if password_et or confirm_password_et is missing or is not an EditText, naming
    // the field in the message.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    // Only the listener is attached here; the button is kept in nextBtView and not on the
    // activity.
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
    // Copying target to a local lets this.target be cleared up front, which marks the binding as
    // spent, while the activity's fields can still be reset.
    SetPasswordPayActivity target = this.target;
    // A second call finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.confirmPasswordEt = null;

    // Removing the listener drops the debouncing wrapper and, through it, its captured reference
    // to the activity.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
