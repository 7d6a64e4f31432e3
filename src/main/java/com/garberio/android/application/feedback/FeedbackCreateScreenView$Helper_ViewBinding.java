/*
 * Assigns ten of the Helper's fields from views under the source root at construction and sets the
 * same ten to null in unbind(): the toolbar, three input labels and six inputs. Each lookup is
 * required, so a missing id or a view of another type makes the constructor throw.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

/**
 * Binds the Helper's toolbar and form fields to views under the given root.
 */
public final class FeedbackCreateScreenView$Helper_ViewBinding implements Unbinder {
  private FeedbackCreateScreenView.Helper target;

  @UiThread
  public FeedbackCreateScreenView$Helper_ViewBinding(FeedbackCreateScreenView.Helper target, View source) {
    // target is kept so unbind() can reach the Helper, and it also marks whether the bindings are
    // still live.
    this.target = target;

    // The lookups run in this order; if one throws, the fields assigned before it stay set and the
    // ones after it stay unassigned.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.recipientsLabelView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateRecipientsLabel, "field 'recipientsLabelView'", TextInputLayout.class);
    target.recipientsView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateRecipients, "field 'recipientsView'", FeedbackRecipientsView.class);
    target.categoryLabelView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateCategoryLabel, "field 'categoryLabelView'", TextInputLayout.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateCategory, "field 'categoryView'", FeedbackCategoryView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateRating, "field 'ratingView'", FeedbackRatingView.class);
    target.commentLabelView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateCommentLabel, "field 'commentLabelView'", TextInputLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateComment, "field 'commentView'", EditText.class);
    target.visibilityView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateVisibility, "field 'visibilityView'", FeedbackVisibilityView.class);
    target.anonymousView = Utils.findRequiredViewAsType(source, R.id.feedbackCreateAnonymous, "field 'anonymousView'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeedbackCreateScreenView.Helper target = this.target;
    // Clearing target before the fields means any later unbind() on this binding fails at this
    // check with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the Helper's references into the view tree, so the Helper no
    // longer holds those views once it is unbound.
    target.toolbarView = null;
    target.recipientsLabelView = null;
    target.recipientsView = null;
    target.categoryLabelView = null;
    target.categoryView = null;
    target.ratingView = null;
    target.commentLabelView = null;
    target.commentView = null;
    target.visibilityView = null;
    target.anonymousView = null;
  }
}
