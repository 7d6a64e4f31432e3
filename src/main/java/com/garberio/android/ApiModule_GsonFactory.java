/*
 * Wraps ApiModule.gson() as a Factory: one shared instance serves all callers, get() builds a new
 * Gson on each call and throws NullPointerException if the module returns null, while proxyGson()
 * skips that check.
 */
package com.garberio.android;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GsonFactory implements Factory<Gson> {
  private static final ApiModule_GsonFactory INSTANCE = new ApiModule_GsonFactory();

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        ApiModule.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create() {
    return INSTANCE;
  }

  /** Proxies {@link ApiModule#gson()}. */
  public static Gson proxyGson() {
    return ApiModule.gson();
  }
}
