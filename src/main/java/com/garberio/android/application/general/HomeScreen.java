/*
 * Hosts HomeScreenView and, on every attach, sets a toolbar menu listener, replacing any earlier
 * one, so each newly created view gets it; tapping the profile item pushes UserScreen onto this
 * screen's router.
 */
package com.garberio.android.application.general;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;
import com.garberio.android.R;
import com.garberio.android.application.user.UserScreen;
import com.garberio.android.infrastructure.conductor.ConductorScreen;

/**
 * The home screen. It handles the toolbar's profile item itself, as the view's helper has no
 * navigation service.
 */
public final class HomeScreen extends ConductorScreen {
    public static HomeScreen create() {
        return new HomeScreen();
    }

    public HomeScreen() {
        super(R.id.homeScreen);
    }

    @Override
    protected View createView(Context context) {
        return new HomeScreenView(context);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        ((Toolbar) view.findViewById(R.id.toolbar)).setOnMenuItemClickListener(item -> {
            // Other items return false, so they stay unhandled here.
            if (item.getItemId() != R.id.homeUserButton) {
                return false;
            }
            getRouter().pushController(RouterTransaction.with(UserScreen.create()));
            return true;
        });
    }
}
