/*
 * Builds the progress helper factory for Dagger: get() pulls a WindowService and then a
 * NavigationService from their providers and hands both to
 * ApplicationModule.progressHelperFactory.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.interfaces.WindowService;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProgressHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<WindowService> windowServiceProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_ProgressHelperFactoryFactory(
      Provider<WindowService> windowServiceProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with NullPointerException at the first get().
    assert windowServiceProvider != null;
    this.windowServiceProvider = windowServiceProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null return from the module method throws NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNull(
        ApplicationModule.progressHelperFactory(
            windowServiceProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<WindowService> windowServiceProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_ProgressHelperFactoryFactory(
        windowServiceProvider, navigationServiceProvider);
  }
}
