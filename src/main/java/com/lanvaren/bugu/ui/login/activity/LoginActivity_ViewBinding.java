/*
 * Wires LoginActivity's views in Butter Knife's style. The constructor finds each view by id in a
 * source view, assigns the activity's fields, and routes eight clickable views to
 * LoginActivity.onClick through DebouncingOnClickListener. unbind undoes all of it: it nulls the
 * fields, detaches the listeners and clears target, so it works only once.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.weight.RatioImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as its guard against a second call.
   */
  private LoginActivity target;

  /**
   * Click views are kept so unbind can detach their listeners. For the five views with no activity
   * field, these are the only references.
   */
  private View xieyiTvView;

  private View yinIvView;

  private View forgetTvView;

  private View registerTvView;

  private View loginBtView;

  private View weiLlView;

  private View yinsiTvView;

  private View xinLlView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view contains the whole layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // has the wrong type.
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", RatioImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRoot'", RelativeLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // Views that are both fields and click targets are looked up once with findRequiredView.
    // castView then checks the type before assigning the field.
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread, then forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yin_iv, "field 'yinIv' and method 'onClick'");
    target.yinIv = Utils.castView(view, R.id.yin_iv, "field 'yinIv'", ImageView.class);
    yinIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yinsicheck = Utils.findRequiredViewAsType(source, R.id.yinsi_checkbox, "field 'yinsicheck'", CheckBox.class);
    // This view is bound only for its click, so it is stored just for unbinding.
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "method 'onClick'");
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wei_ll, "method 'onClick'");
    weiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv, "method 'onClick'");
    yinsiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xin_ll, "method 'onClick'");
    xinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied and the field cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what LoginActivity's null checks see, such as mBg in initView's posted
    // runnable and phoneEt in wxToken.
    target.mBg = null;
    target.mRoot = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.xieyiTv = null;
    target.yinIv = null;
    target.yinsicheck = null;

    // Detaching the listeners stops the views from calling onClick on an activity that is already
    // gone.
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    yinIvView.setOnClickListener(null);
    yinIvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    weiLlView.setOnClickListener(null);
    weiLlView = null;
    yinsiTvView.setOnClickListener(null);
    yinsiTvView = null;
    xinLlView.setOnClickListener(null);
    xinLlView = null;
  }
}
