/*
 * Binds MineDataActivity's view fields to a layout and wires twelve clickable views to a single
 * target.onClick(View), which has to tell them apart by view id. The constructor fills seventeen
 * fields on the activity and keeps its own reference to each clicked view. unbind reverses both,
 * nulling the activity's fields and detaching every listener, and can be called only once.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineDataActivity_ViewBinding implements Unbinder {
  private MineDataActivity target;

  /**
   * Each of these holds a view that received a click listener and is kept only so unbind can
   * detach it; nine of them, the rows and next_bt, have no matching field on the activity.
   */
  private View iconIvView;
  private View yuyinIvView;
  private View yuYinWView;
  private View mudiLlView;
  private View yiyuanLlView;
  private View heightLlView;
  private View tizhongLlView;
  private View ageLlView;
  private View cityLlView;
  private View zhiyeLlView;
  private View labelLlView;
  private View nextBtView;

  public MineDataActivity_ViewBinding(MineDataActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, then cast separately with
    // castView, so a type mismatch names the field in its exception before the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onClick'");
    target.iconIv = Utils.castView(view, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    iconIvView = view;
    // Every listener forwards the clicked view p0, so onClick receives the actual view and can
    // switch on its id; the debouncing base class filters out repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields are looked up and cast in one call; a missing id or a wrong widget type throws
    // during construction rather than later, when the field is used.
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    target.weiNumberEt = Utils.findRequiredViewAsType(source, R.id.wei_number_et, "field 'weiNumberEt'", EditText.class);
    target.mudiTv = Utils.findRequiredViewAsType(source, R.id.mudi_tv, "field 'mudiTv'", TextView.class);
    target.yiyuanTv = Utils.findRequiredViewAsType(source, R.id.yiyuan_tv, "field 'yiyuanTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.tizhongTv = Utils.findRequiredViewAsType(source, R.id.tizhong_tv, "field 'tizhongTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.zhiyeTv = Utils.findRequiredViewAsType(source, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yuyin_iv, "field 'yuyinIv' and method 'onClick'");
    target.yuyinIv = Utils.castView(view, R.id.yuyin_iv, "field 'yuyinIv'", ImageView.class);
    yuyinIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    // The field yuYinRl is looked up under id yuyin_ll and must be a RelativeLayout in the layout,
    // while yuyin_w must be a LinearLayout.
    target.yuYinRl = Utils.findRequiredViewAsType(source, R.id.yuyin_ll, "field 'yuYinRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.yuyin_w, "field 'yuYinW' and method 'onClick'");
    target.yuYinW = Utils.castView(view, R.id.yuyin_w, "field 'yuYinW'", LinearLayout.class);
    yuYinWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yuyinView is bound as a plain View with no cast, so a widget of any type with that id is
    // accepted.
    target.yuyinView = Utils.findRequiredView(source, R.id.yuyin_view, "field 'yuyinView'");
    // From here on only listeners are attached; these row containers and next_bt exist for clicks
    // alone and are reachable later only through the private fields above.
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
    // next_bt uses the same onClick entry point as every row, so a click on it arrives in the same
    // method as a click on any of them.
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
    // Copying target to a local and clearing the field first means a second call throws instead of
    // nulling fields on a stale activity.
    MineDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the seventeen fields lets the activity drop its view references even while this
    // binding object lives on.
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
    target.yuyinIv = null;
    target.recyclerView = null;
    target.voiceTime = null;
    target.yuYinRl = null;
    target.yuYinW = null;
    target.yuyinView = null;

    // Each click view loses its listener before its reference is dropped; the listeners capture
    // target, so leaving them attached would keep the activity reachable from its views.
    iconIvView.setOnClickListener(null);
    iconIvView = null;
    yuyinIvView.setOnClickListener(null);
    yuyinIvView = null;
    yuYinWView.setOnClickListener(null);
    yuYinWView = null;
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
