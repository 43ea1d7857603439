/*
 * Binds OptionalActivity's three edit fields and seven text views. It also sends debounced clicks
 * from eight views (six _ll views, confirm_bt and peng_iv) to the activity's single onClick(View).
 * Construction looks up each id under the source view and throws when one is missing or has the
 * wrong type. The one-argument constructor uses the window's decor view as that source. unbind
 * clears every field reference and listener, and throws if the bindings were already cleared.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class OptionalActivity_ViewBinding implements Unbinder {
  private OptionalActivity target;

  /**
   * Each view_* field keeps a clicked view only so unbind can remove its listener later.
   */
  private View view_zhuye_ll;

  private View view_xingge_ll;

  private View view_guxiang_ll;

  private View view_edu_ll;

  private View view_shouru_ll;

  private View view_qingkuang_ll;

  private View view_confirm_bt;

  private View view_peng_iv;

  public OptionalActivity_ViewBinding(OptionalActivity target) {
    // Searching from the decor view requires the activity's layout to be set already, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public OptionalActivity_ViewBinding(final OptionalActivity target, View source) {
    this.target = target;

    View view;
    // Field lookups run before listener setup. If an id is missing partway through, the exception
    // leaves the fields assigned before it still set on target.
    target.yaoEt = Utils.findRequiredViewAsType(source, R.id.yao_et, "field 'yaoEt'", EditText.class);
    target.guxiangTv = Utils.findRequiredViewAsType(source, R.id.guxiang_tv, "field 'guxiangTv'", TextView.class);
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    target.shouruTv = Utils.findRequiredViewAsType(source, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    target.qingkuangTv = Utils.findRequiredViewAsType(source, R.id.qingkuang_tv, "field 'qingkuangTv'", TextView.class);
    target.zhuyeTv = Utils.findRequiredViewAsType(source, R.id.zhuye_tv, "field 'zhuyeTv'", TextView.class);
    target.xinggeTv = Utils.findRequiredViewAsType(source, R.id.xingge_tv, "field 'xinggeTv'", TextView.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.num_et, "field 'numEt'", EditText.class);
    target.pengEt = Utils.findRequiredViewAsType(source, R.id.peng_et, "field 'pengEt'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    // The local view is reused for each clickable view, and each one is stored in its field before
    // the listener is attached.
    view = Utils.findRequiredView(source, R.id.zhuye_ll, "method 'onClick'");
    view_zhuye_ll = view;
    // Every listener forwards to the same onClick(View), so the activity tells the eight views
    // apart only through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xingge_ll, "method 'onClick'");
    view_xingge_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guxiang_ll, "method 'onClick'");
    view_guxiang_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edu_ll, "method 'onClick'");
    view_edu_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouru_ll, "method 'onClick'");
    view_shouru_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingkuang_ll, "method 'onClick'");
    view_qingkuang_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // confirm_bt and peng_iv use that same shared handler, not a separate method.
    view = Utils.findRequiredView(source, R.id.confirm_bt, "method 'onClick'");
    view_confirm_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.peng_iv, "method 'onClick'");
    view_peng_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else, so a repeat unbind throws at the check above.
    this.target = null;

    target.yaoEt = null;
    target.guxiangTv = null;
    target.eduTv = null;
    target.shouruTv = null;
    target.qingkuangTv = null;
    target.zhuyeTv = null;
    target.xinggeTv = null;
    target.numEt = null;
    target.pengEt = null;
    target.numTv = null;

    // Removing each listener releases the anonymous listener, which holds target through the
    // captured final parameter.
    view_zhuye_ll.setOnClickListener(null);
    view_zhuye_ll = null;
    view_xingge_ll.setOnClickListener(null);
    view_xingge_ll = null;
    view_guxiang_ll.setOnClickListener(null);
    view_guxiang_ll = null;
    view_edu_ll.setOnClickListener(null);
    view_edu_ll = null;
    view_shouru_ll.setOnClickListener(null);
    view_shouru_ll = null;
    view_qingkuang_ll.setOnClickListener(null);
    view_qingkuang_ll = null;
    view_confirm_bt.setOnClickListener(null);
    view_confirm_bt = null;
    view_peng_iv.setOnClickListener(null);
    view_peng_iv = null;
  }
}
