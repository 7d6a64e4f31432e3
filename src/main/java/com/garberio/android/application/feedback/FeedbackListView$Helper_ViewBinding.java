/*
 * Binds and clears the RecyclerView field of FeedbackListView.Helper: the constructor looks up the
 * feedbackListRecycler view inside the given source and assigns it to listView, and unbind sets it
 * back to null.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

public final class FeedbackListView$Helper_ViewBinding implements Unbinder {
  private FeedbackListView.Helper target;

  @UiThread
  public FeedbackListView$Helper_ViewBinding(FeedbackListView.Helper target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.feedbackListRecycler, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackListView.Helper target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
