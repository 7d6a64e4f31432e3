/*
 * Wraps ApplicationModule.userRepository as a Factory: it holds providers for Retrofit,
 * AccountService, the entity id and Gson, and each get() draws one value from each and calls the
 * module method, building a new repository every time. create() builds this wrapper from the four
 * providers, and the proxy calls the module method with plain values.
 */
package com.garberio.android;

import com.google.gson.Gson;
import com.garberio.android.interfaces.AccountService;
import com.garberio.android.model.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_UserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * A boxed Integer provider; get() unboxes its value into the int parameter, so a null value
   * throws NullPointerException before the repository is built.
   */
  private final Provider<Integer> entityIdProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_UserRepositoryFactory(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Integer> entityIdProvider,
      Provider<Gson> gsonProvider) {
    // With assertions disabled, a null provider is kept and fails only at get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert entityIdProvider != null;
    this.entityIdProvider = entityIdProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNull(
        ApplicationModule.userRepository(
            retrofitProvider.get(),
            accountServiceProvider.get(),
            entityIdProvider.get(),
            gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(
      Provider<Retrofit> retrofitProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<Integer> entityIdProvider,
      Provider<Gson> gsonProvider) {
    return new ApplicationModule_UserRepositoryFactory(
        retrofitProvider, accountServiceProvider, entityIdProvider, gsonProvider);
  }

  /** Proxies {@link ApplicationModule#userRepository(Retrofit, AccountService, int, Gson)}. */
  public static UserRepository proxyUserRepository(
      Retrofit retrofit,
      AccountService accountService,
      int entityId,
      Gson gson) {
    // Bypasses the non-null check done in get().
    return ApplicationModule.userRepository(retrofit, accountService, entityId, gson);
  }
}
