/*
 * Sets the Helper's createButton from R.id.feedbackListScreenCreateButton under the source view
 * and clears it on unbind(); the lookup throws if that view is missing or is not a
 * FloatingActionButton.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

/**
 * Binds the Helper's floating create button to the view with its id.
 */
public final class FeedbackListScreenView$Helper_ViewBinding implements Unbinder {
  private FeedbackListScreenView.Helper target;

  @UiThread
  public FeedbackListScreenView$Helper_ViewBinding(FeedbackListScreenView.Helper target, View source) {
    this.target = target;

    target.createButton = Utils.findRequiredViewAsType(source, R.id.feedbackListScreenCreateButton, "field 'createButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FeedbackListScreenView.Helper target = this.target;
    // target becomes null after the first unbind(), so calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createButton = null;
  }
}
