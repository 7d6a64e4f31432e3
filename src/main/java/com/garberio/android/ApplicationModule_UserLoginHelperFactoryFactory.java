/*
 * Builds the user login helper factory for Dagger. Each get() resolves the task manager, user
 * repository and navigation service providers in that order and passes them to
 * ApplicationModule.userLoginHelperFactory, whose result must not be null.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserLoginHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_UserLoginHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // These asserts are skipped unless assertions are enabled, so a null provider otherwise shows
    // up as NullPointerException in get().
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // Each call builds a new helper factory from fresh provider values; nothing is cached between
    // calls.
    return Preconditions.checkNotNull(
        ApplicationModule.userLoginHelperFactory(
            taskManagerProvider.get(),
            userRepositoryProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // The argument order matches the constructor: task manager, user repository, navigation
    // service.
    return new ApplicationModule_UserLoginHelperFactoryFactory(
        taskManagerProvider, userRepositoryProvider, navigationServiceProvider);
  }
}
