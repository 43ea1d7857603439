/*
 * Connects a PerfectActivity to its layout. The constructor looks up each required view by id,
 * stores typed references in the activity's fields, and attaches click listeners that all forward
 * to the activity's single onClick. The clickable views are also held here, because unbind needs
 * them to detach those listeners. The expected order is to construct the binding once after the
 * layout is set, then call unbind exactly once; a second unbind throws. Between those two calls
 * the activity's bound fields are non-null, and after unbind they are null again.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerfectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private PerfectActivity target;

  /**
   * Kept only so unbind can remove the listener; the eight row views and the next button likewise
   * have no field of their own on the activity.
   */
  private View iconIvView;

  private View mudiLlView;

  private View yiyuanLlView;

  private View heightLlView;

  private View tizhongLlView;

  private View ageLlView;

  private View cityLlView;

  private View zhiyeLlView;

  private View labelLlView;

  private View nextBtView;

  public PerfectActivity_ViewBinding(PerfectActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectActivity_ViewBinding(final PerfectActivity target, View source) {
    this.target = target;

    View view;
    // The icon is both a bound field and a click source, so it is looked up once, cast to
    // CircleImageView, and the same view is reused for the listener. A missing id or a view of
    // another type fails here with an exception that names the field.
    target.iconIv = Utils.castView(view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onClick'"), R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    iconIvView = view;
    // The debouncing listener lets only the first of several rapid clicks through, then hands the
    // clicked view to the activity so its onClick can tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);

    target.weiNumberEt = Utils.findRequiredViewAsType(source, R.id.wei_number_et, "field 'weiNumberEt'", EditText.class);
    
    // These text views only display values; clicks are taken by the row views bound below, not by
    // these.
    target.mudiTv = Utils.findRequiredViewAsType(source, R.id.mudi_tv, "field 'mudiTv'", TextView.class);

    target.yiyuanTv = Utils.findRequiredViewAsType(source, R.id.yiyuan_tv, "field 'yiyuanTv'", TextView.class);

    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);

    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", TextView.class);

    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);

    target.zhiyeTv = Utils.findRequiredViewAsType(source, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);

    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);

    // Row views are looked up as plain View with no cast, since only their click listener is
    // needed; the local variable is reused for each row.
    view = Utils.findRequiredView(source, R.id.mudi_ll, "method 'onClick'");
    mudiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.yiyuan_ll, "method 'onClick'");
    yiyuanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.height_ll, "method 'onClick'");
    heightLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tizhong_ll, "method 'onClick'");
    tizhongLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.age_ll, "method 'onClick'");
    ageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onClick'");
    cityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.zhiye_ll, "method 'onClick'");
    zhiyeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.label_ll, "method 'onClick'");
    labelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // next_bt is bound last; like the rows, it exists here only as a click source.
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectActivity target = this.target;
    // Guards against a second call, which would otherwise reach the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above trips on any later call.
    this.target = null;

    // Dropping these field references lets the views be released together with the activity.
    target.iconIv = null;
    target.nickNameEt = null;
    target.weiNumberEt = null;


    target.mudiTv = null;
    target.yiyuanTv = null;
    target.heightTv = null;
    target.tizhongTv = null;
    target.ageTv = null;
    target.cityTv = null;
    target.zhiyeTv = null;
    target.labelTv = null;

    // Each listener has to be removed because every anonymous listener captures the final target,
    // so a view that outlives this binding would otherwise keep the activity reachable.
    iconIvView.setOnClickListener(null);
    iconIvView = null;
    mudiLlView.setOnClickListener(null);
    mudiLlView = null;
    yiyuanLlView.setOnClickListener(null);
    yiyuanLlView = null;
    heightLlView.setOnClickListener(null);
    heightLlView = null;
    tizhongLlView.setOnClickListener(null);
    tizhongLlView = null;
    ageLlView.setOnClickListener(null);
    ageLlView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
    zhiyeLlView.setOnClickListener(null);
    zhiyeLlView = null;
    labelLlView.setOnClickListener(null);
    labelLlView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
