/*
 * Creates UserScreenView for the profile screen; the screen has no args, so the no-argument
 * constructor is enough for Conductor to recreate it.
 */
package com.garberio.android.application.user;

import android.content.Context;
import android.view.View;

import com.garberio.android.R;
import com.garberio.android.infrastructure.conductor.ConductorScreen;

/**
 * The signed-in person's profile, with log out.
 */
public final class UserScreen extends ConductorScreen {
    public static UserScreen create() {
        return new UserScreen();
    }

    public UserScreen() {
        super(R.id.userScreen);
    }

    @Override
    protected View createView(Context context) {
        return new UserScreenView(context);
    }
}
