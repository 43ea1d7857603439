/*
 * Binds AlertPhoneActivity's fields and sends taps on get_code_tv and next_bt to its onClick.
 * get_code_tv has two roles, so it is looked up once, cast into the getCodeTv field, and also kept
 * as a plain View so unbind can remove its listener. unbind drops the activity reference first,
 * then nulls every field and listener it set.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class AlertPhoneActivity_ViewBinding implements Unbinder {
  private AlertPhoneActivity target;

  private View getCodeTvView;

  private View nextBtView;

  public AlertPhoneActivity_ViewBinding(AlertPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertPhoneActivity_ViewBinding(final AlertPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // A single lookup serves both the field and the click binding. castView throws with the field
    // description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws if its id is missing, so a layout without any of these ids fails
    // here during binding rather than later in onClick.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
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
    AlertPhoneActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
