package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** State comes back after the activity is recreated; unhandled errors reach the user. */
public class RecreationTest extends AppTest {
    private void recreate() {
        controller.recreate();
        idle();
    }

    private int feedbackCount() {
        return ((RecyclerView) find(R.id.feedbackListRecycler)).getAdapter().getItemCount();
    }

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

        activity().onBackPressed();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(R.id.homeScreen) && feedbackCount() == 10);
        api.stop();
        recreate();
        assertEquals(10, feedbackCount());
        assertNull(ShadowToast.getLatestToast());
        api = stubs.ApiStub.start(stubs.ApiStub.PORT);
    }

    @Test
    public void failedCallWithoutCallbackShowsTheGeneralError() throws Exception {
        login();
        waitFor(() -> feedbackCount() == 10);
        api.stop();
        pullToRefresh(find(R.id.feedbackListScreenList));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity().getString(R.string.general_api_error), ShadowToast.getTextOfLatestToast());
        api = stubs.ApiStub.start(stubs.ApiStub.PORT);
    }
}
