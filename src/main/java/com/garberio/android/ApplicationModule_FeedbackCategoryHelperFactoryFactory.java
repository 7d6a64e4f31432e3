/*
 * Produces a ViewHelper.ViewHelperFactory, the value type of the component's view-class map, by
 * calling ApplicationModule.feedbackCategoryHelperFactory with a TaskManager and a
 * FeedbackRepository taken from stored providers. Both providers are dereferenced only inside
 * get(), task manager first, so building this object creates neither dependency.
 */
package com.garberio.android;

import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FeedbackCategoryHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public ApplicationModule_FeedbackCategoryHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert feedbackRepositoryProvider != null;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // Each call repeats both lookups. Whether the two arguments are shared instances depends on
    // the providers, not on this class.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackCategoryHelperFactory(
            taskManagerProvider.get(),
            feedbackRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new ApplicationModule_FeedbackCategoryHelperFactoryFactory(
        taskManagerProvider, feedbackRepositoryProvider);
  }
}
