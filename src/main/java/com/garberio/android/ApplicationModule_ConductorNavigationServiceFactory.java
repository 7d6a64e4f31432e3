/*
 * Builds the ConductorNavigationService on each get() from the InputMethodManager its provider
 * supplies, via ApplicationModule.conductorNavigationService. The input method manager is
 * requested only inside get(), so constructing this object does not touch the system service.
 */
package com.garberio.android;

import android.view.inputmethod.InputMethodManager;

import com.garberio.android.infrastructure.conductor.ConductorNavigationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ConductorNavigationServiceFactory
    implements Factory<ConductorNavigationService> {
  private final Provider<InputMethodManager> immProvider;

  public ApplicationModule_ConductorNavigationServiceFactory(
      Provider<InputMethodManager> immProvider) {
    assert immProvider != null;
    this.immProvider = immProvider;
  }

  @Override
  public ConductorNavigationService get() {
    // A null service from the module becomes a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        ApplicationModule.conductorNavigationService(immProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConductorNavigationService> create(
      Provider<InputMethodManager> immProvider) {
    return new ApplicationModule_ConductorNavigationServiceFactory(immProvider);
  }
}
