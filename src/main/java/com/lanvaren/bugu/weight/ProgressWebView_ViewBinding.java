/*
 * Looks up mWeb_view and progress_bar under the source view and stores them in a ProgressWebView's
 * mWebView and mProgressBar. unbind sets both back to null. The one-argument constructor searches
 * inside the target view itself.
 */
package com.lanvaren.bugu.weight;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ProgressWebView_ViewBinding implements Unbinder {
  private ProgressWebView target;

  public ProgressWebView_ViewBinding(ProgressWebView target) {
    this(target, target);
  }

  public ProgressWebView_ViewBinding(ProgressWebView target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWeb_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProgressWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
