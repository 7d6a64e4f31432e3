/*
 * Links the profile Helper's toolbar, avatar, name, email and logout button to the views with
 * matching ids under the source view, and releases them in unbind(). Each lookup is required and
 * typed, so a missing or mismatched child throws during binding.
 */
package com.garberio.android.application.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;

/**
 * Binds the Helper's view fields to children of the source view by id.
 */
public final class UserScreenView$Helper_ViewBinding implements Unbinder {
  private UserScreenView.Helper target;

  @UiThread
  public UserScreenView$Helper_ViewBinding(UserScreenView.Helper target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'avatarView'", AvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.userName, "field 'nameView'", TextView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'emailView'", TextView.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.userLogoutButton, "field 'logoutButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserScreenView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any second unbind() throw at the check above rather than repeat
    // the work.
    this.target = null;

    // Nulling the fields means the Helper no longer references these views after unbind.
    target.toolbarView = null;
    target.avatarView = null;
    target.nameView = null;
    target.emailView = null;
    target.logoutButton = null;
  }
}
