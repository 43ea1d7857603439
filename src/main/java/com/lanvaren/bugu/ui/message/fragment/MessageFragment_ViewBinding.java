/*
 * Connects MessageFragment's fields and click handling to views in the inflated layout. The
 * constructor looks up each id in source, stores the typed views into the fragment's fields, and
 * gives each clickable view a DebouncingOnClickListener that forwards to MessageFragment.onClick,
 * which switches on the view id. Clickable views are also kept in private fields so that unbind
 * can detach their listeners and null every reference, and unbind may run only once.
 */
package com.lanvaren.bugu.ui.message.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone, and a second unbind
   * throws.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewFangkeLl;

  private View viewDazhaohu;

  private View viewHudongLl;

  private View viewGuanfangLl;

  private View viewZhushouLl;

  private View viewFangkeRightLl;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.fangRightNumTv = Utils.findRequiredViewAsType(source, R.id.fang_right_num_tv, "field 'fangRightNumTv'", TextView.class);
    target.fangNumTv = Utils.findRequiredViewAsType(source, R.id.fang_num_tv, "field 'fangNumTv'", TextView.class);
    target.hudongTv = Utils.findRequiredViewAsType(source, R.id.hudong_tv, "field 'hudongTv'", TextView.class);
    target.zhushouTv = Utils.findRequiredViewAsType(source, R.id.zhushou_tv, "field 'zhushouTv'", TextView.class);
    target.guanfangTv = Utils.findRequiredViewAsType(source, R.id.guanfang_tv, "field 'guanfangTv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerLayout'", FrameLayout.class);
    // One lookup serves both the fangkeLl field and the click listener, so the same View object
    // receives both.
    view = Utils.findRequiredView(source, R.id.fangke_ll, "field 'fangkeLl' and method 'onClick'");
    target.fangkeLl = Utils.castView(view, R.id.fangke_ll, "field 'fangkeLl'", LinearLayout.class);
    viewFangkeLl = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not start the same activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dazhaohu, "field 'HiIv' and method 'onClick'");
    target.HiIv = Utils.castView(view, R.id.dazhaohu, "field 'HiIv'", ImageView.class);
    viewDazhaohu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fangke_right_ll, "field 'fangKeRightLl' and method 'onClick'");
    target.fangKeRightLl = Utils.castView(view, R.id.fangke_right_ll, "field 'fangKeRightLl'", LinearLayout.class);
    viewFangkeRightLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hudong_ll, zhushou_ll and guanfang_ll have no fields on the fragment; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.hudong_ll, "method 'onClick'");
    viewHudongLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhushou_ll, "method 'onClick'");
    viewZhushouLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanfang_ll, "method 'onClick'");
    viewGuanfangLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.fangRightNumTv = null;
    target.fangNumTv = null;
    target.hudongTv = null;
    target.zhushouTv = null;
    target.guanfangTv = null;
    target.containerLayout = null;
    target.fangkeLl = null;
    target.HiIv = null;
    target.fangKeRightLl = null;

    // Removing the listeners stops clicks on the retained views from reaching the fragment after
    // its fields are nulled.
    viewFangkeLl.setOnClickListener(null);
    viewFangkeLl = null;
    viewDazhaohu.setOnClickListener(null);
    viewDazhaohu = null;
    viewFangkeRightLl.setOnClickListener(null);
    viewFangkeRightLl = null;
    viewHudongLl.setOnClickListener(null);
    viewHudongLl = null;
    viewZhushouLl.setOnClickListener(null);
    viewZhushouLl = null;
    viewGuanfangLl.setOnClickListener(null);
    viewGuanfangLl = null;
  }
}
