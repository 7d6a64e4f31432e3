/*
 * Fills the holder's nameView from the item view's android.R.id.text1 at construction and clears
 * it in unbind(); a missing or wrongly typed view makes the constructor throw.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds a category row's name to the item view's text1.
 */
public final class FeedbackCategoryView$CategoryViewHolder_ViewBinding implements Unbinder {
  private FeedbackCategoryView.CategoryViewHolder target;

  @UiThread
  public FeedbackCategoryView$CategoryViewHolder_ViewBinding(FeedbackCategoryView.CategoryViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackCategoryView.CategoryViewHolder target = this.target;
    // The first unbind() sets target to null, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
  }
}
