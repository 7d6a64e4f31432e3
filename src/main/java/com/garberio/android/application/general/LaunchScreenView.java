package com.garberio.android.application.general;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.user.UserLoginView;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ParcelUtils;
import com.garberio.android.utils.state.ViewSavedState;

public final class LaunchScreenView extends FrameLayout {
    private final Helper helper;

    public LaunchScreenView(@NonNull final Context context) {
        super(context);
        inflate(context, R.layout.launch_screen, this);
        // The layout must be inflated before the helper is created, because the Helper constructor
        // already pads logoView and coveringLogoView.
        this.helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The helper's own state, which here is the animated flag, is carried inside the view's
        // saved state together with the superclass state.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    /**
     * Holds the user repository and the navigation service so that each Helper created for a
     * LaunchScreenView gets the same dependencies.
     */
    public static final class HelperFactory implements
            ViewHelper.ViewHelperFactory<LaunchScreenView, Helper> {
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        public HelperFactory(final UserRepository userRepository,
                             final NavigationService navigationService) {
            this.userRepository = userRepository;
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(final LaunchScreenView view) {
            return new Helper(view, userRepository, navigationService);
        }
    }

    /**
     * Holds the launch screen's logic and listens for layout passes so the intro animation can
     * start once child positions are known.
     */
    static final class Helper
            extends ViewHelper<LaunchScreenView>
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        @BindView(R.id.launchLogo)
        ImageView logoView;
        @BindView(R.id.launchUserLogin)
        UserLoginView userLoginView;
        @BindView(R.id.launchCoveringLogo)
        ImageView coveringLogoView;
        @BindView(R.id.launchCopyright)
        TextView copyrightView;

        /**
         * Becomes true once the intro animation has started, and it is persisted so the animation
         * runs at most once for this screen.
         */
        private boolean animated = false;

        Helper(final LaunchScreenView view,
               final UserRepository userRepository,
               final NavigationService navigationService) {
            super(view);

            this.userRepository = userRepository;
            this.navigationService = navigationService;

            view.setBackgroundColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.launchScreenBg,
                            null));

            // Looks up the platform's status bar height resource by name. getIdentifier returns 0
            // when no such resource exists, and the height then falls back to 0.
            final int statusBarHeightRes =
                    resources.getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight =
                    statusBarHeightRes > 0
                            ? resources.getDimensionPixelSize(statusBarHeightRes)
                            : 0;

            // On KitKat and below, the status bar height is padded at the bottom, and on later
            // versions at the top. Both logos always get identical padding, so the covering logo
            // lines up with the real logo when its slide ends.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                logoView.setPadding(0, 0, 0, statusBarHeight);
                coveringLogoView.setPadding(0, 0, 0, statusBarHeight);
            } else {
                logoView.setPadding(0, statusBarHeight, 0, 0);
                coveringLogoView.setPadding(0, statusBarHeight, 0, 0);
            }
        }

        @Override
        public void onGlobalLayout() {
            // onGlobalLayout fires on every layout pass and the listener stays registered until
            // detach, so this flag is what limits the animation to one run.
            if (!animated) {
                // Animates the covering logo's top edge from its own position to the real logo's
                // top. For example, if it starts at a top of 400 and the logo sits at 120, it
                // moves from 400 to 120 over 500 ms with ease-out.
                final ObjectAnimator coveringLogoAnimator =
                        ObjectAnimator.ofInt(
                                coveringLogoView,
                                "top",
                                coveringLogoView.getTop(),
                                logoView.getTop());
                coveringLogoAnimator.setInterpolator(
                        new FastOutSlowInInterpolator());

                final ObjectAnimator userLoginAnimator =
                        ObjectAnimator.ofFloat(
                                userLoginView, "alpha", 0f, 1f);
                final ObjectAnimator copyrightAnimator =
                        ObjectAnimator.ofFloat(
                                copyrightView, "alpha", 0f, 1f);

                final AnimatorSet animator = new AnimatorSet();
                animator.playTogether(
                        coveringLogoAnimator, userLoginAnimator, copyrightAnimator);
                animator.setDuration(500L);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(@NonNull final Animator animation) {
                        userLoginView.setAlpha(0f);
                        userLoginView.setVisibility(VISIBLE);
                        copyrightView.setAlpha(0f);
                        copyrightView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(@NonNull final Animator animation) {
                        // Once the slide ends, the real logo takes over the final position and the
                        // covering copy is removed from the layout.
                        logoView.setVisibility(VISIBLE);
                        coveringLogoView.setVisibility(GONE);
                    }
                });
                animator.start();
                this.animated = true;
            }
        }

        @Override
        protected void onAttach() {
            super.onAttach();
            // A logged-in user skips the launch screen entirely, and no animation or listener is
            // set up.
            if (this.userRepository.get().isLoggedIn()) {
                this.navigationService.replace(HomeScreen.create());
            } else if (this.animated) {
                userLoginView.setVisibility(VISIBLE);
                copyrightView.setVisibility(VISIBLE);
                logoView.setVisibility(VISIBLE);
                coveringLogoView.setVisibility(GONE);
            } else {
                // Otherwise the animation is deferred to the first layout, because it needs the
                // real getTop values of both logos.
                view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        @Override
        protected void onDetach() {
            // The layout listener is unregistered so it does not keep firing after the view leaves
            // the window.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetach();
        }

        @Override
        public void onSaveState(final Parcel state) {
            super.onSaveState(state);
            // The write order must match the read order in onRestoreState.
            ParcelUtils.writeBoolean(state, this.animated);
        }

        @Override
        public void onRestoreState(final Parcel state) {
            super.onRestoreState(state);
            this.animated = ParcelUtils.readBoolean(state);
        }
    }
}
