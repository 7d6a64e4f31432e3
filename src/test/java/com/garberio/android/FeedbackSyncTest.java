/*
 * Tests the feedback repository without the UI, wired from ApiModule's factories with the base URL
 * from resources and a cookie jar kept in the default shared preferences. It logs in through the
 * user repository, then checks what sync emits before and after a new entry is created. Each step
 * blocks in waitFor until its TestObserver reaches the needed state.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.preference.PreferenceManager;

import com.garberio.android.infrastructure.retrofit.RetrofitFeedbackRepository;
import com.garberio.android.infrastructure.retrofit.RetrofitUserRepository;
import com.garberio.android.interfaces.AccountService;
import com.garberio.android.model.Feedback;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The sync emits only when entries newer than the last sync came, and remembers that time. */
public class FeedbackSyncTest extends AppTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final AccountService accounts =
            new AccountService(AccountManager.get(app), app.getString(R.string.account_type));
    private final Retrofit retrofit = ApiModule.retrofit(app.getString(R.string.api_base_url),
            ApiModule.okHttpClient(ApiModule.cookieJar(PreferenceManager.getDefaultSharedPreferences(app))),
            ApiModule.gson());
    private final RetrofitFeedbackRepository repository = new RetrofitFeedbackRepository(retrofit, accounts);

    private <T> TestObserver<T> await(TestObserver<T> observer, int values) {
        // Also stops waiting at the first error, so a failure shows up as an assertion rather than
        // a 15 s timeout.
        waitFor(() -> observer.valueCount() >= values || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer;
    }

    @Test
    public void syncEmitsOnlyNewEntries() {
        TestObserver<Void> login = new RetrofitUserRepository(retrofit, accounts, 0, ApiModule.gson())
                .login("anna@example.com", "secret1").test();
        waitFor(login::isTerminated);
        login.assertComplete();

        // The first sync emits a list of 10 entries, and only that first emission is checked.
        assertEquals(10, await(repository.sync().test(), 1).values().get(0).size());
        // With no newer entries, this second sync must emit nothing during one second of real
        // time.
        TestObserver<List<Feedback>> sync = repository.sync().test();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        sync.assertNoValues();
        // The first category returned becomes the new entry's category.
        Feedback.Category category = await(repository.findCategories().test(), 1).values().get(0).get(0);
        TestObserver<Void> create = repository.create(Feedback.create(Collections.singletonList(
                com.garberio.android.model.User.create(2, "ben@example.com", "Ben", "", 1)),
                category, 3, "New", Feedback.VISIBILITY_PRIVATE, false)).test();
        waitFor(create::isTerminated);
        create.assertComplete();
        // The same sync subscription is still open and emits once after the create, with the new
        // comment first in the list.
        await(sync, 1);
        assertEquals(1, sync.valueCount());
        assertEquals("New", sync.values().get(0).get(0).comment());
    }
}
