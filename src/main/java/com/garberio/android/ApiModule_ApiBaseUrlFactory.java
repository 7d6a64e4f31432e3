/*
 * Computes the API base URL on every get() by passing the Application from the stored provider to
 * ApiModule.apiBaseUrl. Nothing is cached here, so each call repeats that work. A null URL fails
 * at once with a NullPointerException.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ApiBaseUrlFactory implements Factory<String> {
  private final Provider<android.app.Application> applicationProvider;

  public ApiModule_ApiBaseUrlFactory(Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        ApiModule.apiBaseUrl(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(Provider<android.app.Application> applicationProvider) {
    return new ApiModule_ApiBaseUrlFactory(applicationProvider);
  }
}
