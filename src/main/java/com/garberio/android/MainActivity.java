/*
 * Wraps the base context through ViewPump. In onCreate it hands the attached router to the
 * navigation service from the application component and shows the launch screen when the router
 * has no root. Back presses go to that service first.
 */
package com.garberio.android;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.garberio.android.application.general.LaunchScreen;
import com.garberio.android.infrastructure.conductor.ConductorNavigationService;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The only activity: a Conductor router on its container, with the progress overlay above it.
 */
public final class MainActivity extends AppCompatActivity {
    private ConductorNavigationService navigationService;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Router router = Conductor.attachRouter(this, findViewById(R.id.mainContainer), savedInstanceState);
        // The service receives the new router on every onCreate, recreation included, so it drives
        // the current activity's router and not one from before.
        navigationService = Application.applicationComponent(this).conductorNavigationService();
        navigationService.setRouter(router);
        // After recreation Conductor restores the back stack from savedInstanceState, so a root
        // already exists and LaunchScreen is set only on a fresh start.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(LaunchScreen.create()));
        }
    }

    @Override
    public void onBackPressed() {
        if (!navigationService.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
