/*
 * Yields the account type string by passing the Application from the stored provider to
 * ApplicationModule.accountType on each get(). The result is returned as is, or rejected with a
 * NullPointerException if null. The constructor stores the provider and does nothing else.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AccountTypeFactory implements Factory<String> {
  private final Provider<android.app.Application> applicationProvider;

  public ApplicationModule_AccountTypeFactory(
      Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        ApplicationModule.accountType(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(Provider<android.app.Application> applicationProvider) {
    return new ApplicationModule_AccountTypeFactory(applicationProvider);
  }
}
