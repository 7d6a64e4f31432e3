/*
 * Produces a ViewHelper.ViewHelperFactory from a TaskManager and a UserRepository, both read from
 * stored providers inside get() and passed to ApplicationModule.feedbackRecipientsHelperFactory.
 * Storing providers rather than instances lets this object be built before either dependency
 * exists.
 */
package com.garberio.android;

import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FeedbackRecipientsHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_FeedbackRecipientsHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // The task manager is fetched before the user repository, and each call repeats both fetches.
    // A null factory raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackRecipientsHelperFactory(
            taskManagerProvider.get(),
            userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ApplicationModule_FeedbackRecipientsHelperFactoryFactory(
        taskManagerProvider, userRepositoryProvider);
  }
}
