/*
 * Connects MineFragment's layout to the fragment. The constructor looks up four views by id and
 * stores them in the fragment's fields, then gives six views a click listener that passes the
 * tapped view to target.onClick. The fragment holds this object as an Unbinder and must call
 * unbind exactly once, which clears those fields and removes every listener.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvaren.bugu.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each view_* field keeps one clickable view only so that unbind can remove its listener later,
   * since the fragment itself has no field for these views.
   */
  private View view_data_tv;

  private View view_renzheng_tv;

  private View view_wallet_tv;

  private View view_vip_tv;

  private View view_zuji_tv;

  private View view_setting_tv;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so a layout change fails at binding time instead of as
    // a later null.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.data_tv, "method 'onClick'");
    view_data_tv = view;
    // All six listeners call the same onClick with the tapped view, so the fragment tells them
    // apart by view id; the debouncing base class drops a tap that arrives too quickly after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzheng_tv, "method 'onClick'");
    view_renzheng_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_tv, "method 'onClick'");
    view_wallet_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tv, "method 'onClick'");
    view_vip_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuji_tv, "method 'onClick'");
    view_zuji_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv, "method 'onClick'");
    view_setting_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so only one unbind per binding is
    // allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Each anonymous listener captures the fragment, so removing it keeps the views from holding
    // the fragment after unbind.
    view_data_tv.setOnClickListener(null);
    view_data_tv = null;
    view_renzheng_tv.setOnClickListener(null);
    view_renzheng_tv = null;
    view_wallet_tv.setOnClickListener(null);
    view_wallet_tv = null;
    view_vip_tv.setOnClickListener(null);
    view_vip_tv = null;
    view_zuji_tv.setOnClickListener(null);
    view_zuji_tv = null;
    view_setting_tv.setOnClickListener(null);
    view_setting_tv = null;
  }
}
