/*
 * Binds TikTokMineVideoActivity's ViewPager2, SwipeRefreshLayout and no-data text view into its
 * fields. Debounced clicks on delete_iv and back_iv go to one onClick(View). unbind() nulls the
 * three fields, detaches both listeners and clears the target, and it throws if run a second time.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class TikTokMineVideoActivity_ViewBinding implements Unbinder {
  private TikTokMineVideoActivity target;

  private View view_delete_iv;

  private View view_back_iv;

  public TikTokMineVideoActivity_ViewBinding(TikTokMineVideoActivity target) {
    // Binding from the decor view means the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public TikTokMineVideoActivity_ViewBinding(final TikTokMineVideoActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw if an id is absent or its view is not the requested class. The layout
    // must therefore hold a ViewPager2 under view_pager and a SwipeRefreshLayout under
    // swipe_refresh.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'noDataTv'", TextView.class);
    // delete_iv and back_iv get no activity field; they are kept here only so unbind() can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClick'");
    view_delete_iv = view;
    // Both clickable views call the same onClick(View), so the activity tells delete from back by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view_back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TikTokMineVideoActivity target = this.target;
    // Once target is null, any further unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's pager, refresh layout and no-data view are null, so activity
    // code that runs later must not touch them.
    target.mViewPager = null;
    target.swipeRefreshLayout = null;
    target.noDataTv = null;

    view_delete_iv.setOnClickListener(null);
    view_delete_iv = null;
    view_back_iv.setOnClickListener(null);
    view_back_iv = null;
  }
}
