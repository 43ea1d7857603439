/*
 * Connects SetPasswordActivity's password and confirmation fields and their eye icons by id, and
 * sends clicks on both icons and the next button to the activity's onClick, which switches on the
 * clicked view's id. The binding keeps the three clickable views so unbind can clear their
 * listeners and then null the activity's four view fields. It can be unbound only once.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View yinOneView;

  private View yinTwoView;

  private View nextBtView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from source or the view has the wrong type,
    // so the layout must contain all five ids.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yin_one_iv, "field 'yinOneIv' and method 'onClick'");
    target.yinOneIv = Utils.castView(view, R.id.yin_one_iv, "field 'yinOneIv'", ImageView.class);
    yinOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yin_two_iv, "field 'yinTwoIv' and method 'onClick'");
    target.yinTwoIv = Utils.castView(view, R.id.yin_two_iv, "field 'yinTwoIv'", ImageView.class);
    yinTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button gets only a click listener and no field, so unbind clears its listener but
    // has no activity field to null for it.
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.yinOneIv = null;
    target.confirmPasswordEt = null;
    target.yinTwoIv = null;

    yinOneView.setOnClickListener(null);
    yinOneView = null;
    yinTwoView.setOnClickListener(null);
    yinTwoView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
