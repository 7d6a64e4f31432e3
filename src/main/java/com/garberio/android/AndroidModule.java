/*
 * Supplies the Application passed to the constructor and three objects derived from it: the input
 * method service, the default shared preferences and the account manager. Only application() reads
 * the stored field. The three static methods take the Application as a parameter, so they resolve
 * against whichever Application the graph binds.
 */
package com.garberio.android;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Provides;

/**
 * A module that provides the application and the Android system services it reaches.
 */
@dagger.Module
public class AndroidModule {

  private final android.app.Application application;

  public AndroidModule(android.app.Application application) {
    this.application = application;
  }

  @Provides
  android.app.Application application() {
    return application;
  }

  @Provides
  static InputMethodManager inputMethodManager(android.app.Application application) {
    // The cast relies on the service registered under INPUT_METHOD_SERVICE being an
    // InputMethodManager.
    return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Provides
  static SharedPreferences sharedPreferences(android.app.Application application) {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }

  @Provides
  static AccountManager accountManager(android.app.Application application) {
    return AccountManager.get(application);
  }
}
