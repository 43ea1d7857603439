/*
 * Binds PhotoDetailActivity's picture image view and sends debounced clicks on back_iv and
 * delete_iv to the activity's onClick(View). The single-argument constructor uses the window's
 * decor view as the root. unbind nulls the field, removes both listeners and throws if the
 * bindings were already cleared.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  /**
   * Kept only so unbind can detach the listener. The same applies to view_delete_iv.
   */
  private View view_back_iv;

  private View view_delete_iv;

  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view_back_iv = view;
    // Both listeners call the same onClick, and the activity tells back from delete only through
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClick'");
    view_delete_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind trips the check above.
    this.target = null;

    target.picIv = null;

    view_back_iv.setOnClickListener(null);
    view_back_iv = null;
    view_delete_iv.setOnClickListener(null);
    view_delete_iv = null;
  }
}
