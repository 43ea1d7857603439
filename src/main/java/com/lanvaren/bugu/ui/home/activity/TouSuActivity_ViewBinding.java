package com.lanvaren.bugu.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class TouSuActivity_ViewBinding implements Unbinder {
  private TouSuActivity target;

  private View view7f090314;

  private View view7f0905b2;

  private View view7f0904ad;

  public TouSuActivity_ViewBinding(TouSuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TouSuActivity_ViewBinding(final TouSuActivity target, View source) {
    this.target = target;

    target.yuanyinTv = Utils.findRequiredViewAsType(source, R.id.yuanyin_tv, "field 'yuanyinTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onClick'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yuanyin_ll, "method 'onClick'");
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    view7f0904ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TouSuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuanyinTv = null;
    target.photoIv = null;
    target.numTv = null;
    target.contentEt = null;

    view7f090314.setOnClickListener(null);
    view7f090314 = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
    view7f0904ad.setOnClickListener(null);
    view7f0904ad = null;
  }
}
