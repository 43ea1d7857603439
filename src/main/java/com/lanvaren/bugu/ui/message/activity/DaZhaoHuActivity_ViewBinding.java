/*
 * Binds DaZhaoHuActivity's recycler view and sends debounced clicks on bt to the activity's
 * no-argument onClick. The one-argument constructor searches the window's decor view. unbind
 * clears the field and the listener, and throws if the bindings were already cleared.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class DaZhaoHuActivity_ViewBinding implements Unbinder {
  private DaZhaoHuActivity target;

  private View view_bt;

  public DaZhaoHuActivity_ViewBinding(DaZhaoHuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DaZhaoHuActivity_ViewBinding(final DaZhaoHuActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The lookup throws if bt is absent. The listener ignores the tapped view, because onClick
    // takes no argument.
    view = Utils.findRequiredView(source, R.id.bt, "method 'onClick'");
    view_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DaZhaoHuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;

    view_bt.setOnClickListener(null);
    view_bt = null;
  }
}
