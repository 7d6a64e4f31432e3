/*
 * Binds the toolbar, email label, email field and done button of
 * UserPasswordResetScreenView.Helper to children of a source view, and nulls them on unbind.
 */
package com.garberio.android.application.user;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

public final class UserPasswordResetScreenView$Helper_ViewBinding implements Unbinder {
  private UserPasswordResetScreenView.Helper target;

  @UiThread
  public UserPasswordResetScreenView$Helper_ViewBinding(UserPasswordResetScreenView.Helper target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    // emailLabelView is the TextInputLayout that shows the validation and server errors; like
    // every lookup here, it fails with an exception when the id is missing or the view has another
    // type.
    target.emailLabelView = Utils.findRequiredViewAsType(source, R.id.userPasswordResetEmailLabel, "field 'emailLabelView'", TextInputLayout.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.userPasswordResetEmail, "field 'emailView'", EditText.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.userPasswordResetDoneButton, "field 'doneButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserPasswordResetScreenView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    this.target = null;

    target.toolbarView = null;
    target.emailLabelView = null;
    target.emailView = null;
    target.doneButton = null;
  }
}
