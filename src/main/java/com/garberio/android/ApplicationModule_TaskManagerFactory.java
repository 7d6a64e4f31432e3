/*
 * Supplies the TaskManager for Dagger by handing a WindowService from its provider to
 * ApplicationModule.taskManager.
 */
package com.garberio.android;

import com.garberio.android.interfaces.WindowService;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_TaskManagerFactory implements Factory<TaskManager> {
  private final Provider<WindowService> windowServiceProvider;

  public ApplicationModule_TaskManagerFactory(Provider<WindowService> windowServiceProvider) {
    assert windowServiceProvider != null;
    this.windowServiceProvider = windowServiceProvider;
  }

  @Override
  public TaskManager get() {
    // The window service is fetched on every call, and this factory keeps no TaskManager of its
    // own; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        ApplicationModule.taskManager(windowServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskManager> create(Provider<WindowService> windowServiceProvider) {
    return new ApplicationModule_TaskManagerFactory(windowServiceProvider);
  }
}
