/*
 * Attaches the survey screen Helper's toolbar and web view, found by id under the source view, and
 * detaches them again in unbind(). Lookups throw on a missing or mistyped child, and unbind()
 * throws once the bindings are cleared.
 */
package com.garberio.android.application.survey;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

/**
 * Binds the Helper's toolbar and web view to views under the given root.
 */
public final class SurveyScreenView$Helper_ViewBinding implements Unbinder {
  private SurveyScreenView.Helper target;

  @UiThread
  public SurveyScreenView$Helper_ViewBinding(SurveyScreenView.Helper target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    // The web view must be set before the Helper's constructor body uses it to load the survey
    // page.
    target.webView = Utils.findRequiredViewAsType(source, R.id.surveyWebView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SurveyScreenView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.webView = null;
  }
}
