package com.garberio.android.interfaces;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.support.annotation.Nullable;

/**
 * The signed-in person's Android account: the first account of the configured type. User data is
 * stored as strings; every call without a current account does nothing or returns null or 0.
 */
public class AccountService {
    private final AccountManager accountManager;
    private final String accountType;

    public AccountService(AccountManager accountManager, String accountType) {
        this.accountManager = accountManager;
        this.accountType = accountType;
    }

    @Nullable
    public Account getCurrentAccount() {
        final Account[] accounts = accountManager.getAccountsByType(accountType);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * Makes the account with this name the only one of the type, keeping it if it exists.
     */
    public void setCurrentAccount(String name) {
        for (Account account : accountManager.getAccountsByType(accountType)) {
            if (!account.name.equals(name)) {
                accountManager.removeAccountExplicitly(account);
            }
        }
        accountManager.addAccountExplicitly(new Account(name, accountType), null, null);
    }

    public void removeCurrentAccount() {
        final Account account = getCurrentAccount();
        if (account != null) {
            accountManager.removeAccountExplicitly(account);
        }
    }

    public void setCurrentUserData(String key, long value) {
        setCurrentUserData(key, Long.toString(value));
    }

    public void setCurrentUserData(String key, @Nullable String value) {
        final Account account = getCurrentAccount();
        if (account != null) {
            accountManager.setUserData(account, key, value);
        }
    }

    public long getCurrentUserDataLong(String key) {
        final String value = getCurrentUserDataString(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Nullable
    public String getCurrentUserDataString(String key) {
        final Account account = getCurrentAccount();
        return account == null ? null : accountManager.getUserData(account, key);
    }
}
