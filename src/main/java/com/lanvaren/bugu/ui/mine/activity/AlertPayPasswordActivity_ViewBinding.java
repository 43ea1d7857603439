/*
 * Binds AlertPayPasswordActivity's four view fields and routes taps on next_bt to its onClick.
 * Lookups go through ButterKnife's Utils helpers against a root view. Only next_bt gets a
 * listener, so unbind has just that one listener to detach before nulling the activity's fields.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class AlertPayPasswordActivity_ViewBinding implements Unbinder {
  private AlertPayPasswordActivity target;

  private View nextBtView;

  public AlertPayPasswordActivity_ViewBinding(AlertPayPasswordActivity target) {
    // This convenience form searches the whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlertPayPasswordActivity_ViewBinding(final AlertPayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The description string appears only in the exception message that is raised when next_bt is
    // absent from the layout.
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
    AlertPayPasswordActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;

    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
