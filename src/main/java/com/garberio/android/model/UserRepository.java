/*
 * Contract for the current user, login and logout, company member lookup and password reset.
 */
package com.garberio.android.model;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface UserRepository {

    User get();

    Completable login(String email, String password);

    Completable logout();

    Single<List<User>> find();

    Completable resetPassword(String email);
}
