/*
 * Carries out screen navigation on the Conductor router handed in through setRouter; before a
 * router is set, go, replace and back do nothing. go pushes at once, while replace and back post
 * their work to the main thread's queue and read the router only when that work runs. Each router
 * change hides the soft keyboard first, through the window of the router's activity. onBackPressed
 * lets registered listeners claim a back press before the router sees it.
 */
package com.garberio.android.infrastructure.conductor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.garberio.android.interfaces.NavigationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigates with the activity's Conductor router, hiding the soft keyboard first.
 */
public class ConductorNavigationService implements NavigationService {
    private final InputMethodManager imm;
    /**
     * Consulted newest first by onBackPressed; the same listener may be added twice, and
     * unregister removes only its first entry.
     */
    private final List<OnBackPressedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    private Router router;

    public ConductorNavigationService(InputMethodManager imm) {
        this.imm = imm;
    }

    public void setRouter(Router router) {
        this.router = router;
    }

    @Override
    public void go(ConductorScreen screen) {
        if (router != null) {
            hideKeyboard();
            router.pushController(RouterTransaction.with(screen));
        }
    }

    /**
     * Posted, so that a screen may replace itself while Conductor is still attaching it.
     */
    @Override
    public void replace(ConductorScreen screen) {
        handler.post(() -> {
            if (router != null) {
                hideKeyboard();
                router.setRoot(RouterTransaction.with(screen));
            }
        });
    }

    /**
     * Posted as well: a screen leaves itself when its task's result is delivered on reattach.
     */
    @Override
    public void back() {
        handler.post(() -> {
            if (router != null) {
                hideKeyboard();
                router.handleBack();
            }
        });
    }

    /**
     * Asks the listeners, last registered first, then the router.
     *
     * @return false when nothing handled the back press
     */
    public boolean onBackPressed() {
        // Walks a copy, so a listener that registers or unregisters during its own callback cannot
        // shift the indices of this loop.
        final List<OnBackPressedListener> current = new ArrayList<>(listeners);
        for (int i = current.size() - 1; i >= 0; --i) {
            if (current.get(i).onBackPressed()) {
                return true;
            }
        }
        if (router == null) {
            return false;
        }
        // The keyboard is hidden only when the router gets the press, not when a listener has
        // already consumed it.
        hideKeyboard();
        return router.handleBack();
    }

    @Override
    public void registerOnBackPressedListener(OnBackPressedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnBackPressedListener(OnBackPressedListener listener) {
        listeners.remove(listener);
    }

    private void hideKeyboard() {
        final Activity activity = router == null ? null : router.getActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        final View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies this window's token, so the keyboard
        // is hidden either way.
        final View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
