/*
 * Connects a survey list row holder to its item view. The constructor finds seven children by id,
 * casts each to its declared type and assigns it to the holder field, and unbind() clears those
 * fields and the target. Binding fails at once if a child is missing or of another type, and only
 * the first unbind() succeeds.
 */
package com.garberio.android.application.survey;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;

/**
 * Binds a survey row's fields and response button to views under the item view.
 */
public final class SurveyListView$SurveyViewHolder_ViewBinding implements Unbinder {
  private SurveyListView.SurveyViewHolder target;

  @UiThread
  public SurveyListView$SurveyViewHolder_ViewBinding(SurveyListView.SurveyViewHolder target, View source) {
    this.target = target;

    // Ids are looked up under the given item view only, so each holder gets the children of its
    // own row.
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.surveyListItemCategory, "field 'categoryView'", TextView.class);
    target.subjectNameView = Utils.findRequiredViewAsType(source, R.id.surveyListItemSubjectName, "field 'subjectNameView'", TextView.class);
    target.subjectAvatarView = Utils.findRequiredViewAsType(source, R.id.surveyListItemSubjectAvatar, "field 'subjectAvatarView'", AvatarView.class);
    target.deadlineAtView = Utils.findRequiredViewAsType(source, R.id.surveyListItemDeadlineAt, "field 'deadlineAtView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.surveyListItemState, "field 'stateView'", TextView.class);
    target.responsesView = Utils.findRequiredViewAsType(source, R.id.surveyListItemResponses, "field 'responsesView'", TextView.class);
    target.responseButton = Utils.findRequiredViewAsType(source, R.id.surveyListItemResponseButton, "field 'responseButton'", Button.class);
  }

  @Override
  public void unbind() {
    SurveyListView.SurveyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target gone, a repeated unbind() reaches the throw above instead of clearing twice.
    this.target = null;

    target.categoryView = null;
    target.subjectNameView = null;
    target.subjectAvatarView = null;
    target.deadlineAtView = null;
    target.stateView = null;
    target.responsesView = null;
    target.responseButton = null;
  }
}
