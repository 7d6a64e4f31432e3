/*
 * Sets up logging, the dependency graph, date-time data, view inflation rewriting and a global
 * RxJava error handler in onCreate, and holds the resulting ApplicationComponent. Static helpers
 * reach that component from any Context, so setupDagger must have run before any view asks for its
 * helper through createViewHelper.
 */
package com.garberio.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.garberio.android.utils.ViewHelper;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class Application extends android.app.Application {

  /**
   * Maps a view class name met during inflation to the class name to inflate instead; here the
   * support Toolbar is replaced by the app's own Toolbar.
   */
  private static final Map<String, String> VIEW_PUMP_MAPPING = new HashMap<>();

  static {
    VIEW_PUMP_MAPPING.put(
        Toolbar.class.getName(),
        com.garberio.android.widget.Toolbar.class.getName());
  }

  private ApplicationComponent applicationComponent;

  @Override
  public void onCreate() {
    // Enabled before super.onCreate() and the setup steps so that disk or network access during
    // the rest of startup is reported.
    if (BuildConfig.DEBUG) {
      StrictMode.enableDefaults();
    }
    super.onCreate();
    setupTimber();
    setupDagger();
    setupThreeTen();
    setupViewPump();
    setupRxJava();
  }

  protected void setupTimber() {
    if (BuildConfig.DEBUG) {
      Timber.plant(new Timber.DebugTree());
    }
  }

  protected void setupDagger() {
    applicationComponent = DaggerApplicationComponent.builder()
        .androidModule(new AndroidModule(this))
        .build();
  }

  /**
   * Looks up the helper factory registered for the view's exact runtime class and asks it to build
   * a helper; because of the unchecked cast, a mismatched VH fails with ClassCastException at the
   * caller.
   */
  public static <V extends View, VH extends ViewHelper<V>> VH createViewHelper(V view) {
    //noinspection unchecked
    return (VH) applicationComponent(view.getContext()).viewHelperFactories()
        .get(view.getClass())
        .create(view);
  }

  static ApplicationComponent applicationComponent(Context context) {
    return ((Application) context.getApplicationContext()).applicationComponent;
  }

  protected void setupThreeTen() {
    AndroidThreeTen.init(this);
  }

  protected void setupViewPump() {
    ViewPump.init(ViewPump.builder()
        .addInterceptor(chain -> {
          InflateRequest request = chain.request();
          if (VIEW_PUMP_MAPPING.containsKey(request.name())) {
            request = request.toBuilder().name(VIEW_PUMP_MAPPING.get(request.name())).build();
          }
          return chain.proceed(request);
        })
        .build());
  }

  protected void setupRxJava() {
    RxJavaPlugins.setErrorHandler(throwable -> {
      Timber.e(throwable, "RxJava error handler");
      // Shown from the main thread, as an error may arrive on a thread without a Looper.
      new Handler(Looper.getMainLooper()).post(
          () -> Toast.makeText(this, R.string.general_api_error, Toast.LENGTH_SHORT).show());
    });
  }
}
