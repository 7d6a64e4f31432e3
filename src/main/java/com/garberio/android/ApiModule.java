/*
 * Supplies the network stack for injection: three qualified URL strings read from string
 * resources, a cookie jar built over SharedPreferences, one OkHttpClient that logs traffic and
 * uses that jar, a default Gson, and one Retrofit built from the API URL, that client and that
 * Gson.
 */
package com.garberio.android;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garberio.android.infrastructure.okhttp.ApiCookieJar;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * A module that provides instances for interacting with the Garberio API.
 */
@dagger.Module
public class ApiModule {

  /**
   * The qualifier annotations keep the three String bindings apart; without them the injector
   * could not tell which URL a String parameter asks for.
   */
  @ApiBaseUrl
  @Provides
  static String apiBaseUrl(android.app.Application application) {
    return application.getString(R.string.api_base_url);
  }

  @AssetsBaseUrl
  @Provides
  static String assetsBaseUrl(android.app.Application application) {
    return application.getString(R.string.assets_base_url);
  }

  @SurveysBaseUrl
  @Provides
  static String surveysBaseUrl(android.app.Application application) {
    return application.getString(R.string.surveys_base_url);
  }

  @Provides
  @Singleton
  static CookieJar cookieJar(SharedPreferences preferences) {
    return new ApiCookieJar(preferences);
  }

  @Provides
  @Singleton
  static OkHttpClient okHttpClient(CookieJar cookieJar) {
    // Log lines go through Timber, so they appear only once a tree is planted, which Application
    // does in debug builds only; BODY level records headers and full bodies of every request and
    // response.
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(Timber::d);
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    return new OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .cookieJar(cookieJar)
        .build();
  }

  @Provides
  @Singleton
  static Gson gson() {
    return new GsonBuilder()
        .create();
  }

  @Provides
  @Singleton
  static Retrofit retrofit(@ApiBaseUrl String baseUrl, OkHttpClient client, Gson gson) {
    // Retrofit rejects a base URL whose path lacks a trailing slash, so api_base_url must end in
    // one; the RxJava 2 adapter lets service methods return RxJava 2 types.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }
}
