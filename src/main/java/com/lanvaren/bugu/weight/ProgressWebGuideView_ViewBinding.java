/*
 * Binds a ProgressWebGuideView's mWebView and mProgressBar to the views with ids mWeb_view and
 * progress_bar found under a source view, and clears them on unbind. A missing or wrongly typed
 * view makes the constructor fail, and the error names the field.
 */
package com.lanvaren.bugu.weight;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.bugu.R;

public class ProgressWebGuideView_ViewBinding implements Unbinder {
  private ProgressWebGuideView target;

  public ProgressWebGuideView_ViewBinding(ProgressWebGuideView target) {
    this(target, target);
  }

  public ProgressWebGuideView_ViewBinding(ProgressWebGuideView target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWeb_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProgressWebGuideView target = this.target;
    // Because target is cleared below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
