/*
 * Builds the FeedbackRepository from a Retrofit instance and an AccountService, each pulled from
 * its provider inside get() and passed to ApplicationModule.feedbackRepository. The constructor
 * only stores the providers, so neither Retrofit nor the account service is created until a
 * repository is requested.
 */
package com.garberio.android;

import com.garberio.android.interfaces.AccountService;
import com.garberio.android.model.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_FeedbackRepositoryFactory
    implements Factory<FeedbackRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AccountService> accountServiceProvider;

  public ApplicationModule_FeedbackRepositoryFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountService> accountServiceProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public FeedbackRepository get() {
    // Retrofit is fetched first, then the account service. A null repository is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackRepository(retrofitProvider.get(), accountServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackRepository> create(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountService> accountServiceProvider) {
    return new ApplicationModule_FeedbackRepositoryFactory(
        retrofitProvider, accountServiceProvider);
  }
}
