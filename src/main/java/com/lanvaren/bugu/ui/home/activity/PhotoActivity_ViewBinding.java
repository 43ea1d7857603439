/*
 * Binds a PhotoActivity's background image, content image, content text and content layout by id,
 * and forwards taps on the back icon to its no-argument onClick. The back icon is kept in a field
 * only so unbind can remove its listener. unbind then clears every bound field and refuses a
 * second call.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view_back_iv;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Looking up from the decor view covers the whole window the activity shows.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view_back_iv = view;
    // Quick repeat taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.contentIv = null;
    target.contentTv = null;
    target.contentLl = null;

    view_back_iv.setOnClickListener(null);
    view_back_iv = null;
  }
}
