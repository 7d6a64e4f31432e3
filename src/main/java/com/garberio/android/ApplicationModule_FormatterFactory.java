/*
 * Creates the Formatter on each get() by fetching the Application from the stored provider and
 * passing it to ApplicationModule.formatter. The constructor only stores the provider, and a null
 * Formatter is rejected with a NullPointerException carrying the message shown.
 */
package com.garberio.android;

import com.garberio.android.interfaces.Formatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FormatterFactory implements Factory<Formatter> {
  private final Provider<android.app.Application> applicationProvider;

  public ApplicationModule_FormatterFactory(Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Formatter get() {
    return Preconditions.checkNotNull(
        ApplicationModule.formatter(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Formatter> create(Provider<android.app.Application> applicationProvider) {
    return new ApplicationModule_FormatterFactory(applicationProvider);
  }
}
