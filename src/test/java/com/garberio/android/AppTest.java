/*
 * Base for Robolectric UI tests. Each test gets its own ApiStub, started before it and stopped
 * after it. Helpers click, type and pick, then step the main looper with idle, while waitFor polls
 * a condition against a real-time deadline so background work can finish.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.ApiStub;

/** Starts a fresh stand-in API per test and drives MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiStub api;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startApi() throws Exception {
        // Every test uses the same ApiStub.PORT, and JUnit runs stopApi after each test even when
        // the test fails.
        api = ApiStub.start(ApiStub.PORT);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume until it is visible, and
        // idle then runs the looper work that was queued.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected MainActivity activity() {
        return controller.get();
    }

    protected static void idle() {
        // Advances the main looper's clock by 50 ms and runs each task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper, and so animations and delivered results, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, and the 10 ms sleep between looper steps gives
        // network threads time to deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) activity().findViewById(id);
    }

    protected boolean shown(int id) {
        View view = activity().findViewById(id);
        // isShown is false unless the view and all its ancestors are visible and attached, so a
        // view inside a hidden screen does not count.
        return view != null && view.isShown();
    }

    /**
     * Sets the text directly, so no key events or IME actions take place.
     */
    protected void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    protected void click(int id) {
        find(id).performClick();
        idle();
    }

    protected void toolbarBack() {
        Toolbar toolbar = find(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is the ImageButton child whose drawable is the navigation
            // icon, and every such child is clicked.
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        idle();
    }

    protected static void pullToRefresh(SwipeRefreshLayout view) throws Exception {
        // Reads the private mListener field by reflection and calls onRefresh directly, skipping
        // the drag gesture, so the field name must match the library's.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** Opens the field's popup and clicks its row at the position. */
    protected void pick(int field, int position) {
        click(field);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Treats the popup's content view as the row RecyclerView, and waits for the holder so the
        // row is laid out before it is clicked.
        RecyclerView rows = (RecyclerView) popup.getContentView();
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Logs in through the login form and waits for the home screen. */
    protected MainActivity login() {
        start();
        waitFor(() -> shown(R.id.userLoginDoneButton));
        type(R.id.userLoginEmail, "anna@example.com");
        type(R.id.userLoginPassword, "secret1");
        click(R.id.userLoginDoneButton);
        waitFor(() -> shown(R.id.homeScreen));
        return activity();
    }

    protected static void assertText(String expected, View view) {
        assertEquals(expected, ((android.widget.TextView) view).getText().toString());
    }
}
