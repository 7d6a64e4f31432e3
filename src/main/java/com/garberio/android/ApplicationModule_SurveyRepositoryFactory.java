/*
 * Supplies the SurveyRepository for Dagger: each get() takes a Retrofit instance and a
 * UserRepository from their providers and passes them to ApplicationModule.surveyRepository,
 * failing with NullPointerException if that returns null.
 */
package com.garberio.android;

import com.garberio.android.model.SurveyRepository;
import com.garberio.android.model.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_SurveyRepositoryFactory implements Factory<SurveyRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_SurveyRepositoryFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SurveyRepository get() {
    // Java evaluates arguments left to right, so the Retrofit provider is resolved before the
    // UserRepository provider; no result is kept between calls.
    return Preconditions.checkNotNull(
        ApplicationModule.surveyRepository(retrofitProvider.get(), userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SurveyRepository> create(
      Provider<Retrofit> retrofitProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Returns a new factory on each call.
    return new ApplicationModule_SurveyRepositoryFactory(retrofitProvider, userRepositoryProvider);
  }
}
