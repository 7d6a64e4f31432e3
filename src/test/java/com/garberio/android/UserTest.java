/*
 * Covers the account lifecycle through MainActivity. It runs field checks and a refused login, a
 * login that creates one AccountManager account, a restart that goes straight home, password reset
 * errors, the profile screen and logout. The outcomes rest on ApiStub's seed, where the logged-in
 * person's password is secret1, and on its limit of one reset per email every 60 seconds. The
 * accounts helper lets each test see login add the account and logout remove it.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.support.design.widget.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, stay logged in, reset the password, window progress, profile and log out. */
public class UserTest extends AppTest {
    /**
     * Counts only accounts of the app's own type, which is read from the string resource.
     */
    private int accounts() {
        return AccountManager.get(activity()).getAccountsByType(activity().getString(R.string.account_type)).length;
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenGoesHome() {
        start();
        waitFor(() -> shown(R.id.userLoginDoneButton));
        type(R.id.userLoginEmail, "anna@example.com");
        // The password is still empty here, so the error must show.
        click(R.id.userLoginDoneButton);
        assertTrue(shown(R.id.userLoginError));

        type(R.id.userLoginPassword, "wrong");
        find(R.id.userLoginDoneButton).performClick();
        // The wrong-password request is running, so the progress shows. Pressing back now must
        // leave the login form in place.
        assertTrue(shown(R.id.mainProgress));
        activity().onBackPressed();
        assertTrue(shown(R.id.launchUserLogin));
        // Once the stub's 401 invalid_credentials answer arrives, the progress hides, the error
        // shows and no account has been added.
        waitFor(() -> !shown(R.id.mainProgress));
        assertTrue(shown(R.id.userLoginError));
        assertEquals(0, accounts());

        type(R.id.userLoginPassword, "secret1");
        click(R.id.userLoginDoneButton);
        waitFor(() -> shown(R.id.homeScreen));
        assertFalse(shown(R.id.mainProgress));
        assertEquals(1, accounts());
    }

    @Test
    public void startedAgainWithAnAccountGoesStraightHomeWithTheSession() {
        login();
        // No instance state is saved, so the new activity can only learn of the login from what
        // was stored outside the activity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(shown(R.id.homeScreen));
        assertFalse(shown(R.id.launchScreen));
        // The feedback list needs the session cookie kept from the first run.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) find(R.id.feedbackListRecycler))
                .getAdapter().getItemCount() == 10);
    }

    @Test
    public void passwordResetChecksTheEmail() {
        start();
        waitFor(() -> shown(R.id.userLoginPasswordResetButton));
        click(R.id.userLoginPasswordResetButton);
        waitFor(() -> shown(R.id.userPasswordResetScreen));
        TextInputLayout label = find(R.id.userPasswordResetEmailLabel);

        // Three answers are checked in turn. A malformed address is refused first. An address the
        // stub does not know gets 404 unknown_email. Ben's address is accepted with 204 and
        // recorded for the stub's 60-second limit.
        type(R.id.userPasswordResetEmail, "not an email");
        click(R.id.userPasswordResetDoneButton);
        assertEquals(activity().getString(R.string.user_password_reset_email_invalid), label.getError());

        type(R.id.userPasswordResetEmail, "nobody@example.com");
        click(R.id.userPasswordResetDoneButton);
        waitFor(() -> label.getError() != null
                && label.getError().equals(activity().getString(R.string.user_password_reset_email_unknown)));

        type(R.id.userPasswordResetEmail, "ben@example.com");
        click(R.id.userPasswordResetDoneButton);
        waitFor(() -> shown(R.id.launchUserLogin));
        assertEquals(activity().getString(R.string.user_password_reset_success), ShadowToast.getTextOfLatestToast());

        // A second reset for ben within 60 seconds gets 429 reset_too_often from the stub. That
        // error is shown on the label, and the screen stays open.
        click(R.id.userLoginPasswordResetButton);
        waitFor(() -> shown(R.id.userPasswordResetScreen));
        TextInputLayout again = find(R.id.userPasswordResetEmailLabel);
        type(R.id.userPasswordResetEmail, "ben@example.com");
        click(R.id.userPasswordResetDoneButton);
        waitFor(() -> again.getError() != null
                && again.getError().equals(activity().getString(R.string.user_password_reset_too_often)));
        assertTrue(shown(R.id.userPasswordResetScreen));
    }

    @Test
    public void profileShowsThePersonAndLogOutReturnsToLaunch() {
        login();
        android.support.v7.widget.Toolbar toolbar = find(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.homeUserButton, 0);
        waitFor(() -> shown(R.id.userScreen));
        assertText("Anna Berg", find(R.id.userName));
        assertText("anna@example.com", find(R.id.userEmail));
        toolbarBack();
        waitFor(() -> shown(R.id.homeScreen));

        ((android.support.v7.widget.Toolbar) find(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.homeUserButton, 0);
        waitFor(() -> shown(R.id.userScreen));
        click(R.id.userLogoutButton);
        // Logging out removes the account, and pressing back on the launch screen finishes the
        // activity.
        waitFor(() -> shown(R.id.launchUserLogin));
        assertEquals(0, accounts());
        activity().onBackPressed();
        assertTrue(activity().isFinishing());

        // A fresh activity after logout starts at the login form, and find returns null for the
        // home screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shown(R.id.launchUserLogin));
        assertNull(find(R.id.homeScreen));
    }
}
