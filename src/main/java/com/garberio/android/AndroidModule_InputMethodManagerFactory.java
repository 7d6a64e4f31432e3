/*
 * Looks up the input method manager on each get(): the Application comes from the stored provider,
 * and AndroidModule.inputMethodManager turns it into the system service. The constructor just
 * stores the provider, and create() is a static shortcut to it.
 */
package com.garberio.android;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final Provider<android.app.Application> applicationProvider;

  public AndroidModule_InputMethodManagerFactory(
      Provider<android.app.Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputMethodManager get() {
    // A null lookup ends here as a NullPointerException rather than reaching the consumer.
    return Preconditions.checkNotNull(
        AndroidModule.inputMethodManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(
      Provider<android.app.Application> applicationProvider) {
    return new AndroidModule_InputMethodManagerFactory(applicationProvider);
  }
}
