/*
 * Binds MuDiActivity's recycler view from the window's decor view, or from a given root. It also
 * sends debounced clicks on next_bt to the activity's no-argument onClick. unbind nulls the field
 * and removes the listener, and a second call throws.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class MuDiActivity_ViewBinding implements Unbinder {
  private MuDiActivity target;

  private View view_next_bt;

  public MuDiActivity_ViewBinding(MuDiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MuDiActivity_ViewBinding(final MuDiActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The clicked view is not passed on, because the target method takes no argument.
    view = Utils.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    view_next_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MuDiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so calling unbind again trips the check above.
    this.target = null;

    target.recyclerView = null;

    view_next_bt.setOnClickListener(null);
    view_next_bt = null;
  }
}
