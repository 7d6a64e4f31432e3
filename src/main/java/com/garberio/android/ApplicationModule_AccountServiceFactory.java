/*
 * Produces the AccountService from an AccountManager and an account type string, both pulled from
 * stored providers inside get() and passed to ApplicationModule.accountService. The second
 * provider is a bare Provider<String>, so this class cannot tell one string binding from another;
 * the graph decides which value is injected.
 */
package com.garberio.android;

import android.accounts.AccountManager;

import com.garberio.android.interfaces.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AccountServiceFactory implements Factory<AccountService> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<String> accountTypeProvider;

  public ApplicationModule_AccountServiceFactory(
      Provider<AccountManager> accountManagerProvider,
      Provider<String> accountTypeProvider) {
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert accountTypeProvider != null;
    this.accountTypeProvider = accountTypeProvider;
  }

  @Override
  public AccountService get() {
    // The AccountManager is fetched first, then the account type string. A null service ends in a
    // NullPointerException.
    return Preconditions.checkNotNull(
        ApplicationModule.accountService(accountManagerProvider.get(), accountTypeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountService> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<String> accountTypeProvider) {
    return new ApplicationModule_AccountServiceFactory(accountManagerProvider, accountTypeProvider);
  }
}
