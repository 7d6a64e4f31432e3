/*
 * Checks that ApiCookieJar keeps cookies in SharedPreferences. A session cookie saved through one
 * jar is read by a new jar on the same preferences. It is sent only to the host it came from. It
 * is dropped when the server answers with Max-Age=0, as the stub's logout does.
 */
package com.garberio.android.infrastructure.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCookieJarTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Port 18080 matches ApiStub.PORT. The cookie is set with Path=/, so it also applies to
     * /api/feedbacks.
     */
    private final HttpUrl api = HttpUrl.parse("http://localhost:18080/api/sessions");

    @Test
    public void sessionCookieOutlivesTheJarUntilTheServerExpiresIt() {
        new ApiCookieJar(preferences).saveFromResponse(api,
                Collections.singletonList(Cookie.parse(api, "session=abc; Path=/; HttpOnly")));
        ApiCookieJar restarted = new ApiCookieJar(preferences);
        assertEquals("abc", restarted.loadForRequest(HttpUrl.parse("http://localhost:18080/api/feedbacks")).get(0).value());
        assertTrue(restarted.loadForRequest(HttpUrl.parse("http://example.com/api/feedbacks")).isEmpty());

        restarted.saveFromResponse(api, Collections.singletonList(Cookie.parse(api, "session=; Path=/; Max-Age=0")));
        assertTrue(restarted.loadForRequest(api).isEmpty());
    }
}
