/*
 * Produces a ViewHelper.ViewHelperFactory whose only input is a NavigationService, obtained from
 * the stored provider inside get() and passed to
 * ApplicationModule.feedbackListScreenHelperFactory. The navigation service is fetched per call,
 * so construction does not resolve it.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FeedbackListScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_FeedbackListScreenHelperFactoryFactory(
      Provider<NavigationService> navigationServiceProvider) {
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null result from the module method ends here as a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackListScreenHelperFactory(navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_FeedbackListScreenHelperFactoryFactory(navigationServiceProvider);
  }
}
