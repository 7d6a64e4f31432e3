package com.garberio.android.interfaces;

import com.garberio.android.infrastructure.conductor.ConductorScreen;

public interface NavigationService {
    /**
     * Pushes the screen on top of the current one.
     */
    void go(ConductorScreen screen);

    /**
     * Makes the screen the new root, clearing the back stack.
     */
    void replace(ConductorScreen screen);

    void back();

    void registerOnBackPressedListener(OnBackPressedListener listener);

    void unregisterOnBackPressedListener(OnBackPressedListener listener);

    interface OnBackPressedListener {
        /**
         * @return true when the back press was handled and goes no further
         */
        boolean onBackPressed();
    }
}
