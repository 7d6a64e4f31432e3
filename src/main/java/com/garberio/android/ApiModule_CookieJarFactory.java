/*
 * Creates the cookie jar from the SharedPreferences its provider yields, via ApiModule.cookieJar.
 * The preferences are requested at each get(), not at construction, so the jar is built from
 * whatever the provider returns at that moment. A null jar raises a NullPointerException.
 */
package com.garberio.android;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class ApiModule_CookieJarFactory implements Factory<CookieJar> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ApiModule_CookieJarFactory(Provider<SharedPreferences> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CookieJar get() {
    return Preconditions.checkNotNull(
        ApiModule.cookieJar(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieJar> create(Provider<SharedPreferences> preferencesProvider) {
    return new ApiModule_CookieJarFactory(preferencesProvider);
  }
}
