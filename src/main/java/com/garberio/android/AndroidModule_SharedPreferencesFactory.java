/*
 * Obtains the default SharedPreferences on each get() by fetching the Application from the stored
 * provider and passing it to AndroidModule.sharedPreferences. The provider is only dereferenced
 * inside get(), so building this object triggers no lookup.
 */
package com.garberio.android;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<android.app.Application> applicationProvider;

  public AndroidModule_SharedPreferencesFactory(
      Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Throws a NullPointerException with the message shown if null comes back.
    return Preconditions.checkNotNull(
        AndroidModule.sharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      Provider<android.app.Application> applicationProvider) {
    return new AndroidModule_SharedPreferencesFactory(applicationProvider);
  }
}
