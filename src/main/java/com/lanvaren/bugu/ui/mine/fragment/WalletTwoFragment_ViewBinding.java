/*
 * Connects WalletTwoFragment's annotated fields and its tixian_bt click handler to views found
 * under the given root view, and undoes all of this in unbind. The constructor fills the fields
 * and keeps the button, so unbind can remove the button's listener later.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class WalletTwoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private WalletTwoFragment target;

  private View tixianBt;

  /**
   * Each lookup fails if no view with that id exists or the view has the wrong type, and the
   * quoted text names the field or method in the error.
   */
  public WalletTwoFragment_ViewBinding(final WalletTwoFragment target, View source) {
    this.target = target;

    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.keyongTv = Utils.findRequiredViewAsType(source, R.id.keyong_tv, "field 'keyongTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tixian_bt, "method 'onClick'");
    tixianBt = view;
    // DebouncingOnClickListener filters out near-simultaneous repeat clicks before it calls the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletTwoFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTv = null;
    target.keyongTv = null;
    target.recyclerView = null;
    target.accountEt = null;
    target.nameEt = null;

    // The listener is removed so the button no longer refers to the fragment after unbind.
    tixianBt.setOnClickListener(null);
    tixianBt = null;
  }
}
