/*
 * Connects InviteSearchActivity's annotated fields and onClick method to views in its layout. The
 * constructor looks up the spacer, field, list, clear icon and search button. The clear icon and
 * search button are both stored on the target and given click listeners, and the back button only
 * gets a listener. Every listener calls target.onClick. unbind clears the target's five fields and
 * detaches all three listeners, and a second call throws.
 */
package com.lanvaren.bugu.ui.invite.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class InviteSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to detect a repeated call.
   */
  private InviteSearchActivity target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View clearIvView;

  private View searchTvView;

  private View backIvView;

  public InviteSearchActivity_ViewBinding(InviteSearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public InviteSearchActivity_ViewBinding(final InviteSearchActivity target, View source) {
    this.target = target;

    View view;
    // The spacer is stored as a plain View, so no type cast is needed.
    target.searchTopView = Utils.findRequiredView(source, R.id.search_top_view, "field 'searchTopView'");
    // The clear icon is found once and then cast, since it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onClick'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // Debouncing keeps a rapid double tap from running onClick twice; the view that was clicked is
    // passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The back button has no field, so only its listener and view reference are kept.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteSearchActivity target = this.target;
    // A repeated unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTopView = null;
    target.clearIv = null;
    target.searchTv = null;
    target.searchEt = null;
    target.recyclerView = null;

    // Detaching the listeners stops later clicks from reaching an activity whose fields were just
    // cleared.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
