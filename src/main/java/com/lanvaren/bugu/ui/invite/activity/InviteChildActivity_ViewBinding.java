/*
 * Connects InviteChildActivity's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each view by id, storing five typed views on the target. It
 * gives the back, search and time rows click listeners that all call target.onClick. unbind undoes
 * this: it clears the target's fields, detaches the three listeners and drops its own references.
 * A second call to unbind throws.
 */
package com.lanvaren.bugu.ui.invite.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class InviteChildActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private InviteChildActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View backIvInView;

  private View searchLlView;

  private View timeLlView;

  public InviteChildActivity_ViewBinding(InviteChildActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InviteChildActivity_ViewBinding(final InviteChildActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.peopleNumTv = Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'peopleNumTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    // Click-only views are found untyped, because only their listener is needed.
    view = Utils.findRequiredView(source, R.id.back_iv_in, "method 'onClick'");
    backIvInView = view;
    // The debouncing listener stops a quick double tap from running onClick twice; the view that
    // was clicked is passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onClick'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_ll, "method 'onClick'");
    timeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteChildActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleNumTv = null;
    target.timeTv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.typeTv = null;

    // Detaching listeners stops clicks after unbind from reaching an activity whose fields are now
    // null.
    backIvInView.setOnClickListener(null);
    backIvInView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    timeLlView.setOnClickListener(null);
    timeLlView = null;
  }
}
