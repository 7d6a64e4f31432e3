/*
 * Builds the OkHttp client on each get() by pulling a CookieJar from the stored provider and
 * passing it to ApiModule.okHttpClient. Because the jar is requested inside get(), the jar and
 * anything it depends on are only resolved when a client is asked for.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJar> cookieJarProvider;

  public ApiModule_OkHttpClientFactory(Provider<CookieJar> cookieJarProvider) {
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        ApiModule.okHttpClient(cookieJarProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<CookieJar> cookieJarProvider) {
    return new ApiModule_OkHttpClientFactory(cookieJarProvider);
  }
}
