/*
 * Binds InviteActivity's two total text views, its code text view, recycler view and code image.
 * It also sends debounced clicks on five views to the activity's onClick(View), which receives the
 * tapped view. The one-argument constructor uses the window's decor view as the search root, and
 * the two-argument one does the lookups. unbind reverses all of this: it nulls the fields,
 * detaches each listener and throws if called again.
 */
package com.lanvaren.bugu.ui.invite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * This field and the four below exist only so unbind can reach each clicked view and detach its
   * listener.
   */
  private View view_yaoqing_iv;

  private View view_guize_tv;

  private View view_copy_ll;

  private View view_zongren_ll;

  private View view_zongshou_ll;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // The decor view is the root for every lookup, so the activity's layout must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the named class. The quoted
    // text names the field in that error.
    target.zongrenTv = Utils.findRequiredViewAsType(source, R.id.zongren_tv, "field 'zongrenTv'", TextView.class);
    target.zongShouTv = Utils.findRequiredViewAsType(source, R.id.zong_shou_tv, "field 'zongShouTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'codeIv'", ImageView.class);
    // All five listeners forward to the same onClick, passing the tapped view p0. The activity can
    // tell the five apart only through p0.
    view = Utils.findRequiredView(source, R.id.yaoqing_iv, "method 'onClick'");
    view_yaoqing_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guize_tv, "method 'onClick'");
    view_guize_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_ll, "method 'onClick'");
    view_copy_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zongren_ll, "method 'onClick'");
    view_zongren_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zongshou_ll, "method 'onClick'");
    view_zongshou_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.zongrenTv = null;
    target.zongShouTv = null;
    target.codeTv = null;
    target.recyclerView = null;
    target.codeIv = null;

    // Setting each listener to null releases the anonymous listener, which holds target.
    view_yaoqing_iv.setOnClickListener(null);
    view_yaoqing_iv = null;
    view_guize_tv.setOnClickListener(null);
    view_guize_tv = null;
    view_copy_ll.setOnClickListener(null);
    view_copy_ll = null;
    view_zongren_ll.setOnClickListener(null);
    view_zongren_ll = null;
    view_zongshou_ll.setOnClickListener(null);
    view_zongshou_ll = null;
  }
}
