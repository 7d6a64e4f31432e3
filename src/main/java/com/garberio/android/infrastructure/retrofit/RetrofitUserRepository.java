/*
 * Implements the user operations against a REST API through Retrofit and keeps the signed-in user
 * in memory, backed by the Android account store. login and logout change that user through
 * updateUserCache, which also writes or removes the current account. get lazily rebuilds the user
 * from the same account data on first use. Every network call runs on the io scheduler and
 * delivers on the main thread.
 */
package com.garberio.android.infrastructure.retrofit;

import android.accounts.Account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.garberio.android.interfaces.AccountService;
import com.garberio.android.model.User;
import com.garberio.android.model.UserPasswordResetTooOftenException;
import com.garberio.android.model.UserRepository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import timber.log.Timber;

public final class RetrofitUserRepository implements UserRepository {

    /**
     * Account user-data keys shared by updateUserCache and getUserFromCache; renaming one means
     * accounts that are already stored no longer read that value back.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String AVATAR_URL = "avatarUrl";
    private static final String CURRENT_COMPANY_ID = "currentCompanyId";

    private final UserService userService;
    private final AccountService accountService;
    /**
     * Company id from configuration; zero means unset, and find then uses the current user's
     * company instead.
     */
    private final int entityId;
    private final Gson gson;
    private User user;

    public RetrofitUserRepository(Retrofit retrofit, AccountService accountService, int entityId, Gson gson) {
        this.userService = retrofit.create(UserService.class);
        this.accountService = accountService;
        this.entityId = entityId;
        this.gson = gson;
    }

    @Override
    public User get() {
        // Only the first call reads the account store; later calls return the held user until
        // updateUserCache replaces it.
        if (user == null) {
            user = getUserFromCache();
        }
        return user;
    }

    @Override
    public Completable login(String email, String password) {
        // The session response is discarded, and only the following current_person call yields the
        // user. doOnSuccess sits before observeOn, so the cache and account are written on the io
        // thread before completion reaches the main thread. A failure in either request leaves
        // both unchanged.
        return userService.postSession(email, password)
                .flatMap(sessionDto -> userService.getCurrentPerson())
                .map(UserDto::toUser)
                .doOnSuccess(this::updateUserCache)
                .toCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable logout() {
        // The user is switched to User.NULL only after the delete succeeds; a failed delete leaves
        // the current user and account in place.
        return userService.deleteSession()
                .doOnComplete(() -> updateUserCache(User.NULL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<User>> find() {
        long companyId;
        // Example: with entityId 0 and a user whose currentCompanyId is 42, the request goes to
        // structures/42/people; with entityId 7 it goes to structures/7/people whatever the user's
        // company.
        if (entityId == 0) { // config prop not set
            companyId = get().currentCompanyId();
            Timber.d("Using company ID from user: %d", companyId);
        } else {
            companyId = entityId;
            Timber.d("Using company ID from config: %d", companyId);
        }

        return userService.getStructuresPeople(companyId)
                .map(UserDto::toUsers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable resetPassword(String email) {
        // A server rejection whose JSON error body carries error_code "reset_too_often" becomes
        // UserPasswordResetTooOftenException; any other error, including a non-HTTP failure or a
        // different code, is passed on unchanged.
        return userService
                .postPeoplePasswords(email)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        Response<?> response = ((HttpException) throwable).response();
                        if (response != null) {
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                JsonObject data = gson.fromJson(errorBody.charStream(), JsonObject.class);
                                if (data != null) {
                                    JsonPrimitive errorCode = data.getAsJsonPrimitive("error_code");
                                    if (errorCode != null && errorCode.isString() && errorCode.getAsString().equals("reset_too_often")) {
                                        return Completable.error(new UserPasswordResetTooOftenException());
                                    }
                                }
                            }
                        }
                    }

                    return Completable.error(throwable);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets the held user and mirrors it to the account store. A user that is not logged in removes
     * the current account; otherwise the account is named by the email and the other four values
     * are stored under the key constants.
     */
    final void updateUserCache(User user) {
        this.user = user;
        if (!user.isLoggedIn()) {
            accountService.removeCurrentAccount();
        } else {
            accountService.setCurrentAccount(user.email());
            accountService.setCurrentUserData(ID, user.id());
            accountService.setCurrentUserData(NAME, user.name());
            accountService.setCurrentUserData(AVATAR_URL, user.avatarUrl());
            accountService.setCurrentUserData(CURRENT_COMPANY_ID, user.currentCompanyId());
        }
    }

    private User getUserFromCache() {
        // Without a current account the result is User.NULL; otherwise the email comes from the
        // account name and the rest from the user data written by updateUserCache.
        Account account = accountService.getCurrentAccount();
        if (account == null) {
            return User.NULL;
        } else {
            long id = accountService.getCurrentUserDataLong(ID);
            String name = accountService.getCurrentUserDataString(NAME);
            String avatarUrl = accountService.getCurrentUserDataString(AVATAR_URL);
            long currentCompanyId = accountService.getCurrentUserDataLong(CURRENT_COMPANY_ID);
            return User.create(id, account.name, name, avatarUrl, currentCompanyId);
        }
    }

    interface UserService {
        @GET("current_person")
        Single<UserDto> getCurrentPerson();

        @FormUrlEncoded
        @POST("sessions")
        Single<SessionDto> postSession(@Field("email") String email, @Field("password") String password);

        @DELETE("sessions")
        Completable deleteSession();

        @FormUrlEncoded
        @POST("people/passwords")
        Completable postPeoplePasswords(@Field("email") String email);

        @GET("structures/{entityId}/people")
        Single<List<UserDto>> getStructuresPeople(@Path("entityId") long entityId);
    }
}
