/*
 * Builds an AccountManager on each get() by taking the Application from the stored provider and
 * passing it to AndroidModule.accountManager. The constructor only stores the provider, so no
 * Application is requested until get() runs. A null result is rejected with a NullPointerException
 * carrying the given message.
 */
package com.garberio.android;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_AccountManagerFactory implements Factory<AccountManager> {
  private final Provider<android.app.Application> applicationProvider;

  public AndroidModule_AccountManagerFactory(
      Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        AndroidModule.accountManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(
      Provider<android.app.Application> applicationProvider) {
    return new AndroidModule_AccountManagerFactory(applicationProvider);
  }
}
