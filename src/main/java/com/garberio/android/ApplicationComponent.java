package com.garberio.android;

import android.view.View;

import com.garberio.android.infrastructure.conductor.ConductorNavigationService;
import com.garberio.android.utils.ViewHelper;

import java.util.Map;

import javax.inject.Singleton;

/**
 * The application's object graph: the navigation service and a helper factory per view class.
 */
@Singleton
@dagger.Component(modules = {AndroidModule.class, ApiModule.class, ApplicationModule.class})
public interface ApplicationComponent {

  ConductorNavigationService conductorNavigationService();

  Map<Class<? extends View>, ViewHelper.ViewHelperFactory> viewHelperFactories();
}
