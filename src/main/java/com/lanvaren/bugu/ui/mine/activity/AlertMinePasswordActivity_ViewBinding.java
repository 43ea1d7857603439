/*
 * Wires AlertMinePasswordActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and stores the editable fields on the activity. It attaches
 * listeners to forget_tv and next_bt that forward to onClick, and keeps those two views so unbind
 * can detach the listeners and null every reference it set.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class AlertMinePasswordActivity_ViewBinding implements Unbinder {
  private AlertMinePasswordActivity target;

  private View forgetTvView;

  private View nextBtView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be in
   * the window when this runs.
   */
  public AlertMinePasswordActivity_ViewBinding(AlertMinePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertMinePasswordActivity_ViewBinding(final AlertMinePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception carrying the given description if the id is
    // missing or the view is not of the requested class.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
    forgetTvView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, so a fast double tap reaches onClick once.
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
    AlertMinePasswordActivity target = this.target;
    // target is nulled before the fields are cleared, so the binding is single-use and a second
    // unbind throws here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;

    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
