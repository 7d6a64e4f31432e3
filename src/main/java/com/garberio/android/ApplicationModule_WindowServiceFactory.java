/*
 * Supplies the WindowService for Dagger from ApplicationModule.windowService, which takes no
 * arguments, and throws NullPointerException if that returns null.
 */
package com.garberio.android;

import com.garberio.android.interfaces.WindowService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_WindowServiceFactory implements Factory<WindowService> {
  /**
   * With no dependencies to hold, one shared instance serves every create() call.
   */
  private static final ApplicationModule_WindowServiceFactory INSTANCE =
      new ApplicationModule_WindowServiceFactory();

  @Override
  public WindowService get() {
    return Preconditions.checkNotNull(
        ApplicationModule.windowService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WindowService> create() {
    return INSTANCE;
  }
}
