/*
 * Binds MainActivity's view pager, four icon and label pairs (one to four, each an iv and a tv)
 * and dot_tv. It also sends debounced clicks on one_ll to four_ll and on ask_ll to the activity's
 * onClick(View). The constructor looks up each id under the source and throws when one is absent
 * or has the wrong class. The single-argument form uses the window's decor view as the source.
 * unbind nulls all ten fields, removes the five listeners and refuses a second call.
 */
package com.lanvaren.bugu.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These five fields exist only so unbind can reach the views that carry listeners and remove
   * them.
   */
  private View view_one_ll;

  private View view_two_ll;

  private View view_three_ll;

  private View view_four_ll;

  private View view_ask_ll;

  public MainActivity_ViewBinding(MainActivity target) {
    // Using the decor view as the root means the layout must already be set in the window, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws on a missing id or a mismatched type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'oneIv'", ImageView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'oneTv'", TextView.class);
    target.twoIv = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'twoIv'", ImageView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.two_tv, "field 'twoTv'", TextView.class);
    target.threeIv = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'threeIv'", ImageView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.three_tv, "field 'threeTv'", TextView.class);
    target.fourIv = Utils.findRequiredViewAsType(source, R.id.four_iv, "field 'fourIv'", ImageView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.four_tv, "field 'fourTv'", TextView.class);
    target.dotTv = Utils.findRequiredViewAsType(source, R.id.dot_tv, "field 'dotTv'", TextView.class);
    // From here on, each clickable view is found, stored and given a debounced listener. All five
    // listeners call the same onClick with the tapped view p0.
    view = Utils.findRequiredView(source, R.id.one_ll, "method 'onClick'");
    view_one_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_ll, "method 'onClick'");
    view_two_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_ll, "method 'onClick'");
    view_three_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_ll, "method 'onClick'");
    view_four_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_ll, "method 'onClick'");
    view_ask_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the check above throws if unbind runs again.
    this.target = null;

    target.viewPager = null;
    target.oneIv = null;
    target.oneTv = null;
    target.twoIv = null;
    target.twoTv = null;
    target.threeIv = null;
    target.threeTv = null;
    target.fourIv = null;
    target.fourTv = null;
    target.dotTv = null;

    // Each listener is set to null so that the anonymous listener, which captured target, is
    // released.
    view_one_ll.setOnClickListener(null);
    view_one_ll = null;
    view_two_ll.setOnClickListener(null);
    view_two_ll = null;
    view_three_ll.setOnClickListener(null);
    view_three_ll = null;
    view_four_ll.setOnClickListener(null);
    view_four_ll = null;
    view_ask_ll.setOnClickListener(null);
    view_ask_ll = null;
  }
}
