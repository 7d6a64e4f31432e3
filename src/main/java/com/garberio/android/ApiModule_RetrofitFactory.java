/*
 * Assembles the Retrofit instance from three providers, a base URL string, an OkHttp client and a
 * Gson instance, all passed to ApiModule.retrofit inside get(). None of them is touched at
 * construction, so creating this object never forces the client to be built.
 */
package com.garberio.android;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_RetrofitFactory(
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the URL is fetched before the client, and the
    // client before Gson. A null Retrofit ends in a NullPointerException.
    return Preconditions.checkNotNull(
        ApiModule.retrofit(baseUrlProvider.get(), clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_RetrofitFactory(baseUrlProvider, clientProvider, gsonProvider);
  }
}
