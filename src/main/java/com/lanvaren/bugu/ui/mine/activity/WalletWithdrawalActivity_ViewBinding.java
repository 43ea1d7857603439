/*
 * Wires a WalletWithdrawalActivity to its layout through ButterKnife's Unbinder. The constructor
 * finds each required view by id under source, casts it and stores it in the activity's fields. It
 * also routes clicks on the get-code button, the all_get_ll row and the sure button to the
 * activity's onViewClicked. The three clickable views are kept here so unbind can detach their
 * listeners; unbind then clears every field it set and may run only once.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class WalletWithdrawalActivity_ViewBinding implements Unbinder {
  private WalletWithdrawalActivity target;

  private View getCodeBtView;

  private View allGetLlView;

  private View sureBtView;

  /**
   * With no source given, the window's decor view is the root searched, so the activity's content
   * view must already be set when this runs.
   */
  public WalletWithdrawalActivity_ViewBinding(WalletWithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletWithdrawalActivity_ViewBinding(final WalletWithdrawalActivity target, View source) {
    this.target = target;

    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // One lookup serves both the getCodeBt field and its click handler; the view is also kept in
    // getCodeBtView because unbind uses it after the activity's fields are cleared.
    View view = Utils.findRequiredView(source, R.id.get_code_bt, "field 'getCodeBt' and method 'onViewClicked'");
    target.getCodeBt = Utils.castView(view, R.id.get_code_bt, "field 'getCodeBt'", Button.class);
    getCodeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTwoTv = Utils.findRequiredViewAsType(source, R.id.title_tv_two, "field 'titleTwoTv'", TextView.class);
    // all_get_ll has no matching activity field, so this class's reference is the only handle
    // unbind has on it.
    view = Utils.findRequiredView(source, R.id.all_get_ll, "method 'onViewClicked'");
    allGetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "method 'onViewClicked'");
    sureBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithdrawalActivity target = this.target;
    // Nulling target first makes a second unbind fail fast with this exception instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.balanceTv = null;
    target.accountEt = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.getCodeBt = null;
    target.contentTv = null;
    target.titleTwoTv = null;

    // Detaching the listeners drops the anonymous handlers, each of which holds the final target
    // reference.
    getCodeBtView.setOnClickListener(null);
    getCodeBtView = null;
    allGetLlView.setOnClickListener(null);
    allGetLlView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
