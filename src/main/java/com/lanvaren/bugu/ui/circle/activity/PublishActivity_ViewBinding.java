/*
 * Binds PublishActivity's views from a source view by looking up five typed fields and attaching
 * click listeners to three container views, all of which forward to the activity's single onClick.
 * The one-argument constructor uses the window's decor view as the source, so it can only find the
 * views once the activity's content view is in place. unbind() reverses the work by clearing the
 * fields and detaching every listener, and a second call fails with IllegalStateException.
 */
package com.lanvaren.bugu.ui.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: unbind() sets it to null, and a later unbind() call checks it to
   * detect the repeat.
   */
  private PublishActivity target;

  /**
   * Kept only so unbind() can detach this view's click listener.
   */
  private View yuanyinLlView;

  private View cityLlView;

  private View submitBtView;

  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the given field description when the id is
    // missing or the view has another type.
    target.yuanyinTv = Utils.findRequiredViewAsType(source, R.id.yuanyin_tv, "field 'yuanyinTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.yuanyin_ll, "method 'onClick'");
    yuanyinLlView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
    // pending, so quick double taps reach target.onClick once.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // The target is cleared before the fields, so the binding counts as unbound even if a later
    // step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuanyinTv = null;
    target.numTv = null;
    target.contentEt = null;
    target.cityTv = null;
    target.recyclerView = null;

    yuanyinLlView.setOnClickListener(null);
    yuanyinLlView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
