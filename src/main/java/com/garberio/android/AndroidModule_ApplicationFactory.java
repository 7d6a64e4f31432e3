/*
 * Returns the Application held by the supplied AndroidModule instance, throwing a
 * NullPointerException if that is null. It takes the module itself rather than a provider, because
 * application() is the module's only instance method.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ApplicationFactory implements Factory<android.app.Application> {
  private final AndroidModule module;

  public AndroidModule_ApplicationFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public android.app.Application get() {
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<android.app.Application> create(AndroidModule module) {
    return new AndroidModule_ApplicationFactory(module);
  }
}
