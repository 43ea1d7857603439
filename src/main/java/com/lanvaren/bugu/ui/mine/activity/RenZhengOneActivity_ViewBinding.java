/*
 * Connects RenZhengOneActivity's pic_iv image to its picIv field. Debounced clicks from both
 * pic_iv and next_bt go to the same onClick(View), which must tell them apart by the view passed
 * in. unbind() clears the field and both listeners, and throws if it is called twice.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class RenZhengOneActivity_ViewBinding implements Unbinder {
  private RenZhengOneActivity target;

  /**
   * Kept only so unbind() can detach the listener from pic_iv.
   */
  private View view_pic_iv;

  /**
   * Nothing on the activity is assigned for next_bt, so this field is the only reference to it and
   * exists for unbind().
   */
  private View view_next_bt;

  public RenZhengOneActivity_ViewBinding(RenZhengOneActivity target) {
    // Binding against the decor view requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RenZhengOneActivity_ViewBinding(final RenZhengOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic_iv, "field 'picIv' and method 'onClick'");
    target.picIv = Utils.castView(view, R.id.pic_iv, "field 'picIv'", ImageView.class);
    view_pic_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    view_next_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenZhengOneActivity target = this.target;
    // A null target means unbind already ran; the exception stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIv = null;

    view_pic_iv.setOnClickListener(null);
    view_pic_iv = null;
    view_next_bt.setOnClickListener(null);
    view_next_bt = null;
  }
}
