/*
 * Connects TouSuActivity's views to its fields and click handler. The constructor looks up four
 * views by id under the given root and stores them on the activity. It routes clicks on the photo,
 * the yuanyin row and the submit button to the activity's single onClick. unbind may run once: it
 * nulls those fields and detaches the three listeners, and a second call throws.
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

public class TouSuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private TouSuActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View photoIvView;

  private View yuanyinLlView;

  private View submitBtView;

  public TouSuActivity_ViewBinding(TouSuActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public TouSuActivity_ViewBinding(final TouSuActivity target, View source) {
    this.target = target;

    target.yuanyinTv = Utils.findRequiredViewAsType(source, R.id.yuanyin_tv, "field 'yuanyinTv'", TextView.class);
    View view;
    // Looked up once, then used both as the photoIv field and as a click source, so a missing
    // view's error names both uses.
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onClick'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    // The debounced listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    // This row is not stored on the activity; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.yuanyin_ll, "method 'onClick'");
    yuanyinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TouSuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuanyinTv = null;
    target.photoIv = null;
    target.numTv = null;
    target.contentEt = null;

    photoIvView.setOnClickListener(null);
    photoIvView = null;
    yuanyinLlView.setOnClickListener(null);
    yuanyinLlView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
