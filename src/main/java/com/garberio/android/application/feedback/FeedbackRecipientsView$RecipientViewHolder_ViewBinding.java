/*
 * Sets the holder's nameView from android.R.id.text1 under the item view, typed as CheckedTextView
 * so the row can show a checked state, and clears it in unbind().
 */
package com.garberio.android.application.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds a person row's checkable name to the item view's text1.
 */
public final class FeedbackRecipientsView$RecipientViewHolder_ViewBinding implements Unbinder {
  private FeedbackRecipientsView.RecipientViewHolder target;

  @UiThread
  public FeedbackRecipientsView$RecipientViewHolder_ViewBinding(FeedbackRecipientsView.RecipientViewHolder target, View source) {
    this.target = target;

    // The lookup throws when text1 is missing or is not a CheckedTextView, and the adapter relies
    // on that type when it calls setChecked.
    target.nameView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'nameView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    FeedbackRecipientsView.RecipientViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
  }
}
