/*
 * Supplies the NavigationService binding for Dagger by passing a ConductorNavigationService from
 * its provider to ApplicationModule.navigationService and rejecting a null result.
 */
package com.garberio.android;

import com.garberio.android.infrastructure.conductor.ConductorNavigationService;
import com.garberio.android.interfaces.NavigationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_NavigationServiceFactory
    implements Factory<NavigationService> {
  private final Provider<ConductorNavigationService> serviceProvider;

  public ApplicationModule_NavigationServiceFactory(
      Provider<ConductorNavigationService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NavigationService get() {
    // Each call fetches the service from the provider anew and calls the module method again; a
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        ApplicationModule.navigationService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationService> create(
      Provider<ConductorNavigationService> serviceProvider) {
    return new ApplicationModule_NavigationServiceFactory(serviceProvider);
  }
}
