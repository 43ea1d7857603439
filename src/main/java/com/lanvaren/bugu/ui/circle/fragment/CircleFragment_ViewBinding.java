/*
 * Wires a CircleFragment's view fields to views found by id under a given root view, and clears
 * them again. The constructor looks up the banner, the page indicator, the view pager, the city
 * text and the switch icon. unbind may run only once per binding, and afterwards the fragment no
 * longer holds those views.
 */
package com.lanvaren.bugu.ui.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.switchIv = Utils.findRequiredViewAsType(source, R.id.switch_iv, "field 'switchIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.cityTv = null;
    target.switchIv = null;
  }
}
