/*
 * Connects MinePageActivity's fields to the views of its layout and routes six clickable views to
 * the activity's single onClick method. The constructor looks up each id in the source view tree
 * and assigns it, typed, to the matching field on the target. Views that carry a click listener
 * are also kept in this object's own fields, so that unbind can detach those listeners later.
 * unbind nulls every target field and listener and may run only once. The one-argument constructor
 * searches the window's decor view, so it must run after the activity's content view has been set.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MinePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is how a second unbind
   * call is detected.
   */
  private MinePageActivity target;

  /**
   * These six views have click listeners that unbind must remove. Only voiceIv and weChatLl are
   * also stored on the target; the other four exist only here.
   */
  private View voiceIvView;
  private View weChatLlView;
  private View moreTvView;
  private View chatBtView;
  private View backIvView;
  private View moreIvView;

  public MinePageActivity_ViewBinding(MinePageActivity target) {
    // Uses the whole window as the search root, so every id below must already be in the inflated
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MinePageActivity_ViewBinding(final MinePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException whose text includes the quoted field
    // name if the id is missing or the view has the wrong type. The layout therefore has to
    // contain every id bound here.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.photoVideoCard = Utils.findRequiredViewAsType(source, R.id.photo_video_card, "field 'photoVideoCard'", CardView.class);
    target.circleCard = Utils.findRequiredViewAsType(source, R.id.circle_card, "field 'circleCard'", CardView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // statusDot and pageTopView are bound as plain View, so no cast is checked for them.
    target.statusDot = Utils.findRequiredView(source, R.id.status_dot, "field 'statusDot'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // sexTv is cast to ImageView, so the view with id sex_tv in the layout must be an ImageView.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.cityTopTv = Utils.findRequiredViewAsType(source, R.id.city_top_tv, "field 'cityTopTv'", TextView.class);
    target.tabTv = Utils.findRequiredViewAsType(source, R.id.tab_tv, "field 'tabTv'", TextView.class);
    target.jianjieTv = Utils.findRequiredViewAsType(source, R.id.jianjie_tv, "field 'jianjieTv'", TextView.class);
    target.zhiyeTv = Utils.findRequiredViewAsType(source, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.yiyuanTv = Utils.findRequiredViewAsType(source, R.id.yiyuan_tv, "field 'yiyuanTv'", TextView.class);
    target.mudiTv = Utils.findRequiredViewAsType(source, R.id.mudi_tv, "field 'mudiTv'", TextView.class);
    // recyclerView takes id recycler_view, while recyclerViewTwo below takes id recyclerView.
    // These are two different lists.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.labelRv = Utils.findRequiredViewAsType(source, R.id.label_rv, "field 'labelRv'", RecyclerView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    target.shouruTv = Utils.findRequiredViewAsType(source, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    target.qingkuangTv = Utils.findRequiredViewAsType(source, R.id.qingkuang_tv, "field 'qingkuangTv'", TextView.class);
    target.zhuyeTv = Utils.findRequiredViewAsType(source, R.id.zhuye_tv, "field 'zhuyeTv'", TextView.class);
    target.xinggeTv = Utils.findRequiredViewAsType(source, R.id.xingge_tv, "field 'xinggeTv'", TextView.class);
    // Bound from the id recyclerView, not from recycler_view, which is used for the field
    // recyclerView above.
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewTwo'", RecyclerView.class);
    target.pageTopView = Utils.findRequiredView(source, R.id.page_top_view, "field 'pageTopView'");
    // The view is looked up once as a plain View and then cast. The description names both the
    // field and the click method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.voice_iv, "field 'voiceIv' and method 'onClick'");
    target.voiceIv = Utils.castView(view, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
    voiceIvView = view;
    // Each of the six listeners forwards to the same target.onClick, so that method has to tell
    // the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'weChatLl' and method 'onClick'");
    target.weChatLl = Utils.castView(view, R.id.wechat_ll, "field 'weChatLl'", LinearLayout.class);
    weChatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sexBg = Utils.findRequiredViewAsType(source, R.id.sex_bg, "field 'sexBg'", LinearLayout.class);
    target.yuYinRl = Utils.findRequiredViewAsType(source, R.id.yuyin_ll, "field 'yuYinRl'", RelativeLayout.class);
    // more_tv, chat_bt, back_iv and more_iv carry only a click handler and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_bt, "method 'onClick'");
    chatBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onClick'");
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MinePageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first. Any later unbind then fails fast, even if the cleanup
    // below is interrupted.
    this.target = null;

    target.bgIv = null;
    target.iconIv = null;
    target.photoVideoCard = null;
    target.circleCard = null;
    target.vipIv = null;
    target.nameTv = null;
    target.statusDot = null;
    target.statusTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.cityTopTv = null;
    target.tabTv = null;
    target.jianjieTv = null;
    target.zhiyeTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.yiyuanTv = null;
    target.mudiTv = null;
    target.recyclerView = null;
    target.labelRv = null;
    target.cityTv = null;
    target.eduTv = null;
    target.shouruTv = null;
    target.qingkuangTv = null;
    target.zhuyeTv = null;
    target.xinggeTv = null;
    target.recyclerViewTwo = null;
    target.pageTopView = null;
    target.voiceIv = null;
    target.voiceTime = null;
    target.weChatLl = null;
    target.sexBg = null;
    target.yuYinRl = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, which hold
    // the target activity.
    voiceIvView.setOnClickListener(null);
    voiceIvView = null;
    weChatLlView.setOnClickListener(null);
    weChatLlView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    chatBtView.setOnClickListener(null);
    chatBtView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
  }
}
