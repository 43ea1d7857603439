/*
 * Binds ZhaoHuContentActivity's content edit field and sends debounced clicks on send_tv to the
 * activity's no-argument onClick. The single-argument constructor uses the window's decor view as
 * the search root. unbind releases both references and throws on a second call.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ZhaoHuContentActivity_ViewBinding implements Unbinder {
  private ZhaoHuContentActivity target;

  private View view_send_tv;

  public ZhaoHuContentActivity_ViewBinding(ZhaoHuContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhaoHuContentActivity_ViewBinding(final ZhaoHuContentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if content_et is missing or is not an EditText.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    view_send_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets no view argument here, so send_tv is the only view wired to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZhaoHuContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;

    // Clearing the listener drops the anonymous class that holds target.
    view_send_tv.setOnClickListener(null);
    view_send_tv = null;
  }
}
