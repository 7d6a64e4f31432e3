/*
 * Puts a full-window overlay with a centred spinner over the screen while the window service
 * reports progress. The view starts hidden and gets a Helper. While attached, that Helper
 * subscribes to the progress stream to toggle visibility and registers itself with the navigation
 * service, so back presses are swallowed while the overlay is shown.
 */
package com.garberio.android.application.general;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.interfaces.WindowService;
import com.garberio.android.utils.ViewHelper;

/**
 * Covers the window while a task with window progress runs. Back does nothing meanwhile.
 */
public final class ProgressView extends FrameLayout {
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.progressBg));
        // Clickable so touches on the overlay are consumed instead of reaching the views beneath
        // it.
        setClickable(true);
        // Hidden until the first progress value is true.
        setVisibility(GONE);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Application.createViewHelper(this);
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<ProgressView, Helper> {
        private final WindowService windowService;
        private final NavigationService navigationService;

        public HelperFactory(WindowService windowService, NavigationService navigationService) {
            this.windowService = windowService;
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(ProgressView view) {
            return new Helper(view, windowService, navigationService);
        }
    }

    static final class Helper extends ViewHelper<ProgressView> implements NavigationService.OnBackPressedListener {
        private final WindowService windowService;
        private final NavigationService navigationService;

        Helper(ProgressView view, WindowService windowService, NavigationService navigationService) {
            super(view);
            this.windowService = windowService;
            this.navigationService = navigationService;
        }

        @Override
        public boolean onBackPressed() {
            // True marks the press as handled; when the overlay is gone, false leaves the press
            // unhandled here.
            return view.getVisibility() == VISIBLE;
        }

        @Override
        protected void onAttach() {
            // A true value shows the overlay, and false hides it with GONE, so it takes no layout
            // space.
            disposables.add(windowService.observeProgress().subscribe(progress -> view.setVisibility(progress ? VISIBLE : GONE)));
            // Registration is paired with the unregister in onDetach, so a detached overlay no
            // longer takes back presses.
            navigationService.registerOnBackPressedListener(this);
        }

        @Override
        protected void onDetach() {
            navigationService.unregisterOnBackPressedListener(this);
        }
    }
}
