/*
 * Builds the survey screen helper factory for Dagger from a NavigationService and a String base
 * URL, both read from their providers at each get() and passed to
 * ApplicationModule.surveyScreenHelperFactory.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SurveyScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<NavigationService> navigationServiceProvider;

  /**
   * Takes whatever String the component binds for this parameter; this class neither checks nor
   * changes the URL.
   */
  private final Provider<String> baseUrlProvider;

  public ApplicationModule_SurveyScreenHelperFactoryFactory(
      Provider<NavigationService> navigationServiceProvider,
      Provider<String> baseUrlProvider) {
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null helper factory from the module throws NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNull(
        ApplicationModule.surveyScreenHelperFactory(
            navigationServiceProvider.get(),
            baseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<NavigationService> navigationServiceProvider,
      Provider<String> baseUrlProvider) {
    return new ApplicationModule_SurveyScreenHelperFactoryFactory(
        navigationServiceProvider, baseUrlProvider);
  }
}
