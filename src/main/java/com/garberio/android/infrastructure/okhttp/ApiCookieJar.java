/*
 * Stores each cookie as its header string under a key built from a prefix, its domain, path and
 * name. saveFromResponse writes or removes those entries in a single edit. loadForRequest reads
 * every entry back, returns the live ones that match the request, and deletes expired or
 * unreadable ones as it goes. Both methods lock the jar, so they run one at a time.
 */
package com.garberio.android.infrastructure.okhttp;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the API's cookies in the preferences, one entry per cookie name, domain and path, so the
 * session survives a restart. A cookie that arrives already expired removes the stored one.
 */
public final class ApiCookieJar implements CookieJar {
    /**
     * Marks cookie entries; loadForRequest skips other keys, so the same preferences may also hold
     * unrelated settings.
     */
    private static final String KEY_PREFIX = "cookie|";

    private final SharedPreferences preferences;

    public ApiCookieJar(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        final SharedPreferences.Editor editor = preferences.edit();
        final long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // The key has the form cookie|domain|path|name, so a cookie with the same three values
            // overwrites the stored one.
            final String key = KEY_PREFIX + cookie.domain() + '|' + cookie.path() + '|' + cookie.name();
            if (cookie.expiresAt() <= now) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        final List<Cookie> cookies = new ArrayList<>();
        final List<String> expired = new ArrayList<>();
        final long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            final String key = entry.getKey();
            if (!key.startsWith(KEY_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            final Cookie cookie = parse(key, (String) entry.getValue());
            // An entry that no longer parses is deleted like an expired one instead of being kept
            // forever.
            if (cookie == null || cookie.expiresAt() <= now) {
                expired.add(key);
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            final SharedPreferences.Editor editor = preferences.edit();
            for (String key : expired) {
                editor.remove(key);
            }
            editor.apply();
        }
        return cookies;
    }

    /**
     * Reads a stored cookie back against its domain, which the key holds.
     */
    @Nullable
    private static Cookie parse(String key, String value) {
        // For the key cookie|a.b|/|n, the prefix is 7 characters long, end is 10 and the host is
        // a.b. A key with no second bar gives an end of -1, so substring throws and the entry is
        // dropped.
        final int end = key.indexOf('|', KEY_PREFIX.length());
        try {
            final HttpUrl origin = new HttpUrl.Builder()
                    .scheme("http")
                    .host(key.substring(KEY_PREFIX.length(), end))
                    .build();
            return Cookie.parse(origin, value);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return null;
        }
    }
}
