/*
 * Builds the user avatar helper factory for Dagger from one String base URL, read from its
 * provider at each get() and passed to ApplicationModule.userAvatarHelperFactory.
 */
package com.garberio.android;

import com.garberio.android.utils.ViewHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserAvatarHelperFactoryFactory
    implements Factory<ViewHelper.ViewHelperFactory> {
  private final Provider<String> baseUrlProvider;

  public ApplicationModule_UserAvatarHelperFactoryFactory(Provider<String> baseUrlProvider) {
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ViewHelper.ViewHelperFactory get() {
    // A null result from the module method throws NullPointerException, so only a non-null factory
    // can be returned.
    return Preconditions.checkNotNull(
        ApplicationModule.userAvatarHelperFactory(baseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewHelper.ViewHelperFactory> create(Provider<String> baseUrlProvider) {
    return new ApplicationModule_UserAvatarHelperFactoryFactory(baseUrlProvider);
  }
}
