/*
 * Supplies the entity id as a boxed Integer: every get() fetches the Application from the stored
 * provider and passes it to ApplicationModule.entityId. The returned Integer is checked for null
 * before being handed out, and a NullPointerException is thrown otherwise.
 */
package com.garberio.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_EntityIdFactory implements Factory<Integer> {
  private final Provider<android.app.Application> applicationProvider;

  public ApplicationModule_EntityIdFactory(Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        ApplicationModule.entityId(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(Provider<android.app.Application> applicationProvider) {
    return new ApplicationModule_EntityIdFactory(applicationProvider);
  }
}
