/*
 * Produces a ViewHelper.ViewHelperFactory from a Formatter, a NavigationService and a
 * UserRepository, handed in that order to ApplicationModule.feedbackScreenHelperFactory. The
 * constructor and create() take the providers in the same order and only store them, leaving every
 * lookup to get().
 */
package com.garberio.android;

import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_FeedbackScreenHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<Formatter> formatterProvider;

  private final Provider<NavigationService> navigationServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_FeedbackScreenHelperFactoryFactory(
      Provider<Formatter> formatterProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Each assert runs only when Java assertions are enabled. With them off, a null provider is
    // caught at the first get() instead, as a NullPointerException.
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert navigationServiceProvider != null;
    this.navigationServiceProvider = navigationServiceProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // The three providers are called left to right on each get(), and the result is checked for
    // null before being returned.
    return Preconditions.checkNotNull(
        ApplicationModule.feedbackScreenHelperFactory(
            formatterProvider.get(),
            navigationServiceProvider.get(),
            userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(
      Provider<Formatter> formatterProvider,
      Provider<NavigationService> navigationServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ApplicationModule_FeedbackScreenHelperFactoryFactory(
        formatterProvider, navigationServiceProvider, userRepositoryProvider);
  }
}
