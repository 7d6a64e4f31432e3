/*
 * Wires the feedback detail Helper to its layout. The constructor looks up eight children of the
 * source view by id, casts each to its declared type and stores it in the matching Helper field,
 * and unbind() sets those fields back to null. The instance keeps the target only until unbind(),
 * so a second unbind() call fails.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;

/**
 * Binds the Helper's toolbar and detail fields to views under the given root.
 */
public final class FeedbackScreenView$Helper_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the null check in unbind() relies on
   * this.
   */
  private FeedbackScreenView.Helper target;

  @UiThread
  public FeedbackScreenView$Helper_ViewBinding(FeedbackScreenView.Helper target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws here, with the quoted
    // field name in the message, rather than leaving a field null.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.recipientsAvatarView = Utils.findRequiredViewAsType(source, R.id.feedbackRecipientsAvatar, "field 'recipientsAvatarView'", AvatarView.class);
    target.recipientsNameView = Utils.findRequiredViewAsType(source, R.id.feedbackRecipientsName, "field 'recipientsNameView'", TextView.class);
    target.visibilityView = Utils.findRequiredViewAsType(source, R.id.feedbackVisibility, "field 'visibilityView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.feedbackComment, "field 'commentView'", TextView.class);
    target.categoryNameView = Utils.findRequiredViewAsType(source, R.id.feedbackCategoryName, "field 'categoryNameView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.feedbackRating, "field 'ratingView'", TextView.class);
    target.createdAtView = Utils.findRequiredViewAsType(source, R.id.feedbackCreatedAt, "field 'createdAtView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackScreenView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.recipientsAvatarView = null;
    target.recipientsNameView = null;
    target.visibilityView = null;
    target.commentView = null;
    target.categoryNameView = null;
    target.ratingView = null;
    target.createdAtView = null;
  }
}
