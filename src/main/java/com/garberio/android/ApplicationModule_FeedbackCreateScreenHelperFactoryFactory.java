/*
 * Produces a ViewHelper.ViewHelperFactory by passing a TaskManager, a FeedbackRepository and a
 * NavigationService to ApplicationModule.feedbackCreateScreenHelperFactory. The constructor stores
 * the three providers, and get() dereferences them in declaration order, so no dependency is
 * resolved until a factory is asked for.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FeedbackCreateScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  /**
   * Typed as the NavigationService interface, so any binding of that interface is accepted; this
   * class does not depend on a concrete navigation type.
   */
  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_FeedbackCreateScreenHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert feedbackRepositoryProvider != null;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null factory from the module fails here with a NullPointerException. Each provider has a
    // distinct type, so passing them in the wrong order would not compile.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackCreateScreenHelperFactory(
            taskManagerProvider.get(),
            feedbackRepositoryProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_FeedbackCreateScreenHelperFactoryFactory(
        taskManagerProvider, feedbackRepositoryProvider, navigationServiceProvider);
  }
}
