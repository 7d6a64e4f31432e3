/*
 * Produces a ViewHelper.ViewHelperFactory from a UserRepository and a NavigationService, passed in
 * that order to ApplicationModule.launchScreenHelperFactory. The constructor and create() also
 * take the repository provider first, and both only store the providers.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LaunchScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_LaunchScreenHelperFactoryFactory(
      Provider<UserRepository> repositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // These assertions guard against null providers only when assertions are enabled. Otherwise a
    // null provider fails on the first get().
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // The repository is resolved before the navigation service on every call, and the returned
    // factory must not be null.
    return Preconditions.checkNotNull(
        ApplicationModule.launchScreenHelperFactory(
            repositoryProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<UserRepository> repositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_LaunchScreenHelperFactoryFactory(
        repositoryProvider, navigationServiceProvider);
  }
}
