/*
 * Adapts ApplicationModule.userPasswordResetScreenHelperFactory to the Factory interface: the
 * constructor keeps three Providers, get() asks each for a value and passes them to the module
 * method, create() is the static entry point, and the proxy calls the module method directly.
 * get() builds a new HelperFactory on every call, so the single instance that @Singleton implies
 * has to come from whoever holds this factory.
 */
package com.garberio.android;

import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserPasswordResetScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<TaskManager> taskManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  public ApplicationModule_UserPasswordResetScreenHelperFactoryFactory(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with NullPointerException at the first get().
    assert taskManagerProvider != null;
    this.taskManagerProvider = taskManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // Providers are read in parameter order, task manager, user repository, navigation service; a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        ApplicationModule.userPasswordResetScreenHelperFactory(
            taskManagerProvider.get(),
            userRepositoryProvider.get(),
            navigationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<TaskManager> taskManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NavigationService> navigationServiceProvider) {
    return new ApplicationModule_UserPasswordResetScreenHelperFactoryFactory(
        taskManagerProvider, userRepositoryProvider, navigationServiceProvider);
  }

  /** Proxies {@link ApplicationModule#userPasswordResetScreenHelperFactory(TaskManager, UserRepository, NavigationService)}. */
  public static ViewHelper.ViewHelperFactory proxyUserPasswordResetScreenHelperFactory(
      TaskManager taskManager,
      UserRepository userRepository,
      NavigationService navigationService) {
    // Skips the null check that get() applies, so a null from the module method reaches the
    // caller.
    return ApplicationModule.userPasswordResetScreenHelperFactory(
        taskManager, userRepository, navigationService);
  }
}
