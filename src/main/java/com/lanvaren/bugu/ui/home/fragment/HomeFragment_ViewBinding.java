/*
 * Wires a HomeFragment to its layout: it stores the city text, the indicator and the pager in the
 * fragment's fields, and routes debounced clicks on search_ll to the fragment's onClick. unbind
 * clears those fields and the listener, and it throws if called a second time.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewSearchLl;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // search_ll has no matching field in the fragment, so the view is kept only in viewSearchLl,
    // where unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means a repeated unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
  }
}
