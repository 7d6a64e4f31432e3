/*
 * Builds the survey list helper factory for Dagger from four dependencies: task manager, survey
 * repository, formatter and navigation service. Each get() resolves all four providers in
 * constructor order and passes them by position to ApplicationModule.surveyListHelperFactory, so
 * the argument order here must match that method's parameters.
 */
package com.garberio.android;

import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SurveyListHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<SurveyRepository> surveyRepositoryProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_SurveyListHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<Formatter> formatterProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // Each assert guards a provider only when assertions are enabled at runtime; with them off, a
    // null provider surfaces as NullPointerException inside get().
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert surveyRepositoryProvider != null;
    this.surveyRepositoryProvider = surveyRepositoryProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // Nothing is cached: every call asks each provider again and rebuilds the factory, and a null
    // result from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        ApplicationModule.surveyListHelperFactory(
            taskManagerProvider.get(),
            surveyRepositoryProvider.get(),
            formatterProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the four providers in a new factory without calling any of them.
   */
  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<SurveyRepository> surveyRepositoryProvider,
      Provider<Formatter> formatterProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_SurveyListHelperFactoryFactory(
        taskManagerProvider, surveyRepositoryProvider, formatterProvider,
        navigationServiceProvider);
  }
}
