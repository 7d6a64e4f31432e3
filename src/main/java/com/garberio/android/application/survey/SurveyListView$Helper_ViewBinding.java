/*
 * Connects SurveyListView.Helper's listView field to the RecyclerView with the id
 * surveyListRecycler in the source view, and nulls it on unbind. A second unbind throws.
 */
package com.garberio.android.application.survey;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

public final class SurveyListView$Helper_ViewBinding implements Unbinder {
  private SurveyListView.Helper target;

  @UiThread
  public SurveyListView$Helper_ViewBinding(SurveyListView.Helper target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.surveyListRecycler, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurveyListView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
