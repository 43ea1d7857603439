/*
 * Binds the report form's list, description field, counter and phone field to a JuBaoActivity, and
 * forwards taps on the submit button to its no-argument onClick. unbind releases the four fields
 * and the submit listener, and may be called only once.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class JuBaoActivity_ViewBinding implements Unbinder {
  private JuBaoActivity target;

  private View submitBtView;

  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    // Uses the window's decor view as the root, so all views in the activity's window are
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public JuBaoActivity_ViewBinding(final JuBaoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    submitBtView = view;
    // The debouncing listener drops quick repeat taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    JuBaoActivity target = this.target;
    // Throws on a second call, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentEt = null;
    target.numTv = null;
    target.phoneEt = null;

    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
