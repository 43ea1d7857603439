/*
 * Connects a ForgetActivity to its layout. It finds the password_et, get_code_tv and
 * confirm_password_et views by id and fills the matching activity fields. Clicks on get_code_tv
 * and next_bt go to the activity's onClick, which picks the action from the view id. unbind clears
 * those fields and both listeners, and throws if called a second time.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View getCodeTvView;

  private View nextBtView;

  /**
   * Searches from the window's decor view, so this must run after the activity's layout is set.
   */
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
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
    ForgetActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.getCodeTv = null;
    target.confirmPasswordEt = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
