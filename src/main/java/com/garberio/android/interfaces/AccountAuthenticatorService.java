/*
 * Android binds this service to reach the authenticator; onCreate builds it before any onBind, so
 * onBind always has one to return.
 */
package com.garberio.android.interfaces;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands Android the binder of the app's {@link AccountAuthenticator}.
 */
public class AccountAuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
