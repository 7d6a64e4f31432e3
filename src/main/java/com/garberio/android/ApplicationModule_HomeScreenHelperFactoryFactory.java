/*
 * Produces a ViewHelper.ViewHelperFactory from a FeedbackRepository and a SurveyRepository, passed
 * in that order to ApplicationModule.homeScreenHelperFactory. Both come from providers stored at
 * construction and dereferenced only in get(), so the repositories are resolved lazily, on each
 * call.
 */
package com.garberio.android;

import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_HomeScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  /**
   * Holds the SurveyRepository provider; it is the second argument to the module method, after the
   * feedback repository.
   */
  private final Provider<SurveyRepository> repositoryProvider;

  public ApplicationModule_HomeScreenHelperFactoryFactory(
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SurveyRepository> repositoryProvider) {
    assert feedbackRepositoryProvider != null;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null factory from the module is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNull(
        ApplicationModule.homeScreenHelperFactory(
            feedbackRepositoryProvider.get(),
            repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<SurveyRepository> repositoryProvider) {
    return new ApplicationModule_HomeScreenHelperFactoryFactory(
        feedbackRepositoryProvider, repositoryProvider);
  }
}
