/*
 * Binds the theme label, character counter, description field, city label and video image of a
 * PublishVideoActivity. Taps on the video image, theme row, city row and submit button go to the
 * activity's onClick, which branches on view id. Each clickable view is remembered so unbind can
 * remove its listener. unbind clears every bound field, and a second unbind throws.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  private View yuanyinLlView;

  private View cityLlView;

  private View videoIvView;

  private View submitBtView;

  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Starts the lookup at the window's decor view, covering everything the activity's window
    // shows.
    this(target, target.getWindow().getDecorView());
  }

  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    target.yuanyinTv = Utils.findRequiredViewAsType(source, R.id.yuanyin_tv, "field 'yuanyinTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    // The video image is both a field and a click source, so it is found once, cast to ImageView
    // and also stored as videoIvView.
    view = Utils.findRequiredView(source, R.id.video_iv, "field 'videoIv' and method 'onClick'");
    target.videoIv = Utils.castView(view, R.id.video_iv, "field 'videoIv'", ImageView.class);
    videoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The theme and city rows are not fields; they appear here only as click sources.
    view = Utils.findRequiredView(source, R.id.yuanyin_ll, "method 'onClick'");
    yuanyinLlView = view;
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
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    submitBtView = view;
    // Quick repeat taps on submit are dropped by the debouncing listener before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuanyinTv = null;
    target.numTv = null;
    target.contentEt = null;
    target.cityTv = null;
    target.videoIv = null;

    // Listeners are removed so taps after unbind cannot reach the released activity.
    yuanyinLlView.setOnClickListener(null);
    yuanyinLlView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
    videoIvView.setOnClickListener(null);
    videoIvView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
