/*
 * Defines the password-reset navigation screen, keyed by R.id.userPasswordResetScreen, whose view
 * is a new UserPasswordResetScreenView.
 */
package com.garberio.android.application.user;

import android.content.Context;
import android.view.View;

import com.garberio.android.R;
import com.garberio.android.infrastructure.conductor.ConductorScreen;

public final class UserPasswordResetScreen extends ConductorScreen {
    public static UserPasswordResetScreen create() {
        // Takes no arguments; each call returns a new instance.
        return new UserPasswordResetScreen();
    }

    public UserPasswordResetScreen() {
        super(R.id.userPasswordResetScreen);
    }

    @Override
    protected View createView(Context context) {
        return new UserPasswordResetScreenView(context);
    }
}
