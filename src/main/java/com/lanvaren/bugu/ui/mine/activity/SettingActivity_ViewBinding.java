/*
 * Binds SettingActivity. It looks up two text views, chaeTv and emailTv, which the activity fills
 * itself, and puts debounced click listeners on eleven rows and buttons that all call the single
 * onClick(View). Each clickable view is kept in its own field so unbind() can detach its listener.
 * unbind() also nulls the two text fields and the target, so it may run only once.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and a null here marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Each view_* field holds a clickable view only so unbind() can remove its listener; nothing on
   * the activity is assigned for these views.
   */
  private View view_about_ll;

  private View view_anquan_ll;

  private View view_xieyi_ll;

  private View view_yinsi_ll;

  private View view_zhuxiao_ll;

  private View view_message_tui_ll;

  private View view_changjian_ll;

  private View view_clear_chae_ll;

  private View view_feedback_ll;

  private View view_updata_ll;

  private View view_log_out_bt;

  /**
   * The decor view is the search root, so the activity's layout must be set before this
   * constructor runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // chaeTv is found under the id chea_tv, which is spelled differently from clear_chae_ll
    // further down. Renaming either id means updating this lookup. findRequiredViewAsType throws
    // if the id is missing or the view is not a TextView.
    target.chaeTv = Utils.findRequiredViewAsType(source, R.id.chea_tv, "field 'chaeTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    // All eleven listeners share target.onClick(View), so the activity must switch on the clicked
    // view's id. DebouncingOnClickListener suppresses rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onClick'");
    view_about_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anquan_ll, "method 'onClick'");
    view_anquan_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_ll, "method 'onClick'");
    view_xieyi_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_ll, "method 'onClick'");
    view_yinsi_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuxiao_ll, "method 'onClick'");
    view_zhuxiao_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tui_ll, "method 'onClick'");
    view_message_tui_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changjian_ll, "method 'onClick'");
    view_changjian_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chae_ll, "method 'onClick'");
    view_clear_chae_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_ll, "method 'onClick'");
    view_feedback_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata_ll, "method 'onClick'");
    view_updata_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // log_out_bt is the last required view. Every id bound in this constructor must exist in the
    // layout, or findRequiredView throws partway through.
    view = Utils.findRequiredView(source, R.id.log_out_bt, "method 'onClick'");
    view_log_out_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Copying target into a local lets the method keep clearing the activity's fields while
    // this.target already marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's chaeTv and emailTv are null, so any activity code that runs
    // afterwards must not use them.
    target.chaeTv = null;
    target.emailTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the listener's captured target.
    view_about_ll.setOnClickListener(null);
    view_about_ll = null;
    view_anquan_ll.setOnClickListener(null);
    view_anquan_ll = null;
    view_xieyi_ll.setOnClickListener(null);
    view_xieyi_ll = null;
    view_yinsi_ll.setOnClickListener(null);
    view_yinsi_ll = null;
    view_zhuxiao_ll.setOnClickListener(null);
    view_zhuxiao_ll = null;
    view_message_tui_ll.setOnClickListener(null);
    view_message_tui_ll = null;
    view_changjian_ll.setOnClickListener(null);
    view_changjian_ll = null;
    view_clear_chae_ll.setOnClickListener(null);
    view_clear_chae_ll = null;
    view_feedback_ll.setOnClickListener(null);
    view_feedback_ll = null;
    view_updata_ll.setOnClickListener(null);
    view_updata_ll = null;
    view_log_out_bt.setOnClickListener(null);
    view_log_out_bt = null;
  }
}
