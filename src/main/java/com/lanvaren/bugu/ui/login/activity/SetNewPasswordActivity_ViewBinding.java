/*
 * Binds the password screen's two text fields and two eye icons to SetNewPasswordActivity, and
 * routes clicks on both icons and the next button to the activity's single onClick. The
 * constructor looks up each view in the source view, casts it and stores it in the activity field,
 * and keeps the clickable views so unbind can detach their listeners. unbind may run only once;
 * afterwards the activity's view fields are null.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
  private SetNewPasswordActivity target;

  private View yinOneView;

  private View yinTwoView;

  private View nextBtView;

  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yin_one_iv, "field 'yinOneIv' and method 'onClick'");
    target.yinOneIv = Utils.castView(view, R.id.yin_one_iv, "field 'yinOneIv'", ImageView.class);
    yinOneView = view;
    // The debouncing listener passes the clicked view to onClick, which tells the three click
    // sources apart by id.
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
    SetNewPasswordActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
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
