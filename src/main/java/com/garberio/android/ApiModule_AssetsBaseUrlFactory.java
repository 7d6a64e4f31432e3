/*
 * Yields the assets base URL string: each get() fetches the Application from the stored provider
 * and hands it to ApiModule.assetsBaseUrl. The result is returned unchanged unless it is null,
 * which raises a NullPointerException. The constructor does no work beyond storing the provider.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_AssetsBaseUrlFactory implements Factory<String> {
  private final Provider<android.app.Application> applicationProvider;

  public ApiModule_AssetsBaseUrlFactory(Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        ApiModule.assetsBaseUrl(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(Provider<android.app.Application> applicationProvider) {
    return new ApiModule_AssetsBaseUrlFactory(applicationProvider);
  }
}
