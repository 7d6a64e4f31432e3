/*
 * Sets five fields of a feedback row holder from the item view: the recipients' avatar and name,
 * the comment, the rating and the category name. Every lookup is required, so a missing id or a
 * wrong type makes the constructor throw, and unbind() sets the same five back to null.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;

/**
 * Binds a feedback row's avatar and text fields to views under the item view.
 */
public final class FeedbackListView$FeedbackViewHolder_ViewBinding implements Unbinder {
  private FeedbackListView.FeedbackViewHolder target;

  @UiThread
  public FeedbackListView$FeedbackViewHolder_ViewBinding(FeedbackListView.FeedbackViewHolder target, View source) {
    this.target = target;

    // Only the avatar is an AvatarView; the other four are TextViews, so the rating is shown as
    // text.
    target.recipientsAvatarView = Utils.findRequiredViewAsType(source, R.id.feedbackListItemRecipientsAvatar, "field 'recipientsAvatarView'", AvatarView.class);
    target.recipientsNameView = Utils.findRequiredViewAsType(source, R.id.feedbackListItemRecipientsName, "field 'recipientsNameView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.feedbackListItemComment, "field 'commentView'", TextView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.feedbackListItemRating, "field 'ratingView'", TextView.class);
    target.categoryNameView = Utils.findRequiredViewAsType(source, R.id.feedbackListItemCategoryName, "field 'categoryNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackListView.FeedbackViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind() fails at this check with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientsAvatarView = null;
    target.recipientsNameView = null;
    target.commentView = null;
    target.ratingView = null;
    target.categoryNameView = null;
  }
}
