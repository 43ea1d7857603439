/*
 * Binds VerifySelfActivity's three views into its fields and sends clicks on get_code_tv and
 * next_bt to its onClick, in ButterKnife's generated-binding form. The two clickable views are
 * kept so unbind can remove their listeners. unbind nulls the activity's fields and can succeed
 * only once.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class VerifySelfActivity_ViewBinding implements Unbinder {
  private VerifySelfActivity target;

  private View getCodeView;

  private View nextView;

  public VerifySelfActivity_ViewBinding(VerifySelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifySelfActivity_ViewBinding(final VerifySelfActivity target, View source) {
    this.target = target;

    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextView.class);
    // get_code_tv is both a field and a click target, so it is looked up once and then cast for
    // the field.
    View view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifySelfActivity target = this.target;
    // A second unbind throws IllegalStateException, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.getCodeTv = null;
    target.confirmPasswordEt = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
