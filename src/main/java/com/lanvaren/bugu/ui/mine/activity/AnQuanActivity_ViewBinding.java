/*
 * Binds AnQuanActivity's phone and pay-hint text views. It also sends debounced clicks on
 * haoma_ll, pay_password_ll and alert_login_password_ll to the activity's onClick(View). The
 * one-argument constructor searches the window's decor view, and the two-argument one throws if
 * any id is missing or has the wrong type. unbind nulls both fields, detaches the three listeners
 * and throws if called twice.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class AnQuanActivity_ViewBinding implements Unbinder {
  private AnQuanActivity target;

  /**
   * This field and the two below are kept only so unbind can remove each listener.
   */
  private View view_haoma_ll;

  private View view_pay_password_ll;

  private View view_alert_login_password_ll;

  public AnQuanActivity_ViewBinding(AnQuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnQuanActivity_ViewBinding(final AnQuanActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.payHitTv = Utils.findRequiredViewAsType(source, R.id.pay_hit_tv, "field 'payHitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.haoma_ll, "method 'onClick'");
    view_haoma_ll = view;
    // All three listeners share onClick(View), and the activity distinguishes them only by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_password_ll, "method 'onClick'");
    view_pay_password_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_login_password_ll, "method 'onClick'");
    view_alert_login_password_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnQuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a second unbind throws at the check above.
    this.target = null;

    target.phoneTv = null;
    target.payHitTv = null;

    // Removing each listener releases the anonymous class that captured target.
    view_haoma_ll.setOnClickListener(null);
    view_haoma_ll = null;
    view_pay_password_ll.setOnClickListener(null);
    view_pay_password_ll = null;
    view_alert_login_password_ll.setOnClickListener(null);
    view_alert_login_password_ll = null;
  }
}
