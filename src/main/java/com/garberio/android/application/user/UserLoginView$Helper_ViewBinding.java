/*
 * Binds the five view fields of UserLoginView.Helper to children of a source view by id, and
 * clears them again on unbind.
 */
package com.garberio.android.application.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

public final class UserLoginView$Helper_ViewBinding implements Unbinder {
  private UserLoginView.Helper target;

  @UiThread
  public UserLoginView$Helper_ViewBinding(UserLoginView.Helper target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has a
    // different type, so the layout must hold all five ids.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.userLoginError, "field 'errorView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.userLoginEmail, "field 'emailView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.userLoginPassword, "field 'passwordView'", EditText.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.userLoginDoneButton, "field 'doneButton'", Button.class);
    target.passwordResetButton = Utils.findRequiredViewAsType(source, R.id.userLoginPasswordResetButton, "field 'passwordResetButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserLoginView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw above instead of
    // running twice.
    this.target = null;

    target.errorView = null;
    target.emailView = null;
    target.passwordView = null;
    target.doneButton = null;
    target.passwordResetButton = null;
  }
}
