/*
 * Drives MainActivity through Robolectric recreations and checks that several things come back
 * without a second load: form input, a login or send still running, and loaded lists. Each test
 * logs in or starts through AppTest helpers, rebuilds the activity through controller, then
 * asserts on the new views. Two tests stop the ApiStub server, one to prove nothing is fetched
 * again and one to force a failure. Each then starts a new server on ApiStub.PORT for the tests
 * that follow. The last test also checks that an error with no consumer ends as the general error
 * toast, not a crash.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** State comes back after the activity is recreated; unhandled errors reach the user. */
public class RecreationTest extends AppTest {
    /**
     * Recreates the activity, then idles so that work posted during the restart runs before the
     * caller asserts.
     */
    private void recreate() {
        controller.recreate();
        idle();
    }

    /**
     * Reads the item count of the feedback list's adapter. It is 10 once the first page arrives,
     * because the seeded person who logs in takes part in all 14 seeded feedbacks and the stub's
     * pages default to 10 items.
     */
    private int feedbackCount() {
        return ((RecyclerView) find(R.id.feedbackListRecycler)).getAdapter().getItemCount();
    }

    /**
     * Submitting empty fields shows the error, which must still show after recreation. A valid
     * login is then started and the activity recreated at once, so the home screen can only come
     * from a login that outlived the first activity.
     */
    @Test
    public void loginErrorAndRunningLoginSurviveRecreation() {
        start();
        waitFor(() -> shown(R.id.userLoginDoneButton));
        click(R.id.userLoginDoneButton);
        recreate();
        assertTrue(shown(R.id.userLoginError));

        type(R.id.userLoginEmail, "anna@example.com");
        type(R.id.userLoginPassword, "secret1");
        find(R.id.userLoginDoneButton).performClick();
        recreate();
        waitFor(() -> shown(R.id.homeScreen));
    }

    @Test
    public void loadedFeedbackAndChosenCategorySurviveWithoutLoadingAgain() {
        login();
        click(R.id.feedbackListScreenCreateButton);
        waitFor(() -> shown(R.id.feedbackCreateScreen));
        pick(R.id.feedbackCreateCategory, 1);
        String category = String.valueOf(((android.widget.TextView) find(R.id.feedbackCreateCategory)).getText());
        assertTrue(category.length() > 0);
        recreate();
        assertText(category, find(R.id.feedbackCreateCategory));

        // Back on the create form opens an AlertDialog; pressing its positive button leaves the
        // form for home.
        activity().onBackPressed();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(R.id.homeScreen) && feedbackCount() == 10);
        // With the server stopped, any reload during recreation would fail. Keeping 10 items with
        // no toast therefore shows the list came back from saved state.
        api.stop();
        recreate();
        assertEquals(10, feedbackCount());
        assertNull(ShadowToast.getLatestToast());
        // A new ApiStub is started on the fixed port so that later tests find a server again.
        api = stubs.ApiStub.start(stubs.ApiStub.PORT);
    }

    @Test
    public void sendThatFinishesDuringRecreationLeavesTheForm() {
        login();
        waitFor(() -> feedbackCount() == 10);
        click(R.id.feedbackListScreenCreateButton);
        waitFor(() -> shown(R.id.feedbackCreateScreen));
        pick(R.id.feedbackCreateRecipients, 1);
        pick(R.id.feedbackCreateCategory, 0);
        type(R.id.feedbackCreateComment, "Sent while rotating");
        recreate();
        assertText("Sent while rotating", find(R.id.feedbackCreateComment));

        ((Toolbar) find(R.id.toolbar)).getMenu().performIdentifierAction(R.id.feedbackCreateDoneButton, 0);
        // The send is now running, so the window progress shows.
        assertTrue(shown(R.id.mainProgress));
        // The activity goes while the send runs; the send finishes before the next one comes.
        Bundle state = new Bundle();
        // Tears the activity down with its state saved into the Bundle, without building the next
        // activity yet.
        controller.pause().stop().saveInstanceState(state).destroy();
        // Idles for two seconds of wall time while no activity is alive, so the send's result
        // arrives with no view attached.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            idle();
        }
        // The new activity is set up from the saved Bundle. The form must be gone, and the list
        // must hold the ten loaded items plus the one just sent.
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        waitFor(() -> shown(R.id.feedbackListRecycler) && feedbackCount() == 11);
        RecyclerView list = find(R.id.feedbackListRecycler);
        // The view holder for position 0 exists only after layout, so the test waits for it before
        // reading the comment.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertText("Sent while rotating",
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedbackListItemComment));
    }

    /**
     * Two paths must end in the same toast: a refresh that fails because the server is stopped,
     * and a Completable error on an RxJava IO thread with no error consumer.
     */
    @Test
    public void failedCallWithoutCallbackShowsTheGeneralError() throws Exception {
        login();
        waitFor(() -> feedbackCount() == 10);
        api.stop();
        pullToRefresh(find(R.id.feedbackListScreenList));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity().getString(R.string.general_api_error), ShadowToast.getTextOfLatestToast());
        api = stubs.ApiStub.start(stubs.ApiStub.PORT);

        // A failure that no callback takes, on an IO thread, which has no Looper.
        ShadowToast.reset();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Without an RxJavaPlugins error handler, RxJava passes an undelivered error to the
        // thread's uncaught-exception handler. Recording the error here makes that path fail the
        // assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Completable.error(new IOException()).subscribeOn(Schedulers.io()).subscribe();
            waitFor(() -> ShadowToast.getLatestToast() != null || !crashes.isEmpty());
        } finally {
            // The handler is restored in finally, so later tests run with the original one even if
            // the wait fails.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(activity().getString(R.string.general_api_error), ShadowToast.getTextOfLatestToast());
    }
}
