/*
 * Connects a WalletWithdrawalCoinActivity to its views through ButterKnife's Unbinder. Each
 * required view is looked up by id under source and assigned to the activity's field. Clicks on
 * get_code_bt, all_get_ll and sure_bt all go to onViewClicked, which tells them apart by view id.
 * unbind reverses all of this once.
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

public class WalletWithdrawalCoinActivity_ViewBinding implements Unbinder {
  private WalletWithdrawalCoinActivity target;

  private View getCodeBtView;

  private View allGetLlView;

  private View sureBtView;

  public WalletWithdrawalCoinActivity_ViewBinding(WalletWithdrawalCoinActivity target) {
    // Uses the decor view as the search root, which requires the activity's layout to be in place
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WalletWithdrawalCoinActivity_ViewBinding(final WalletWithdrawalCoinActivity target,
      View source) {
    this.target = target;

    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // This view is both a field and a click source; castView checks that it is a Button.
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
    // all_get_ll is clickable only; no activity field holds it, so only allGetLlView here can
    // reach it.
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
    WalletWithdrawalCoinActivity target = this.target;
    // A repeated call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.balanceTv = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.getCodeBt = null;
    target.contentTv = null;
    target.titleTwoTv = null;

    // Removing the listeners releases the handlers, which keep the activity reachable through
    // their captured target.
    getCodeBtView.setOnClickListener(null);
    getCodeBtView = null;
    allGetLlView.setOnClickListener(null);
    allGetLlView = null;
    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
