/*
 * Inflates the feedback list layout into this CoordinatorLayout and gets its Helper from
 * Application.createViewHelper; the HelperFactory builds that Helper with a shared
 * NavigationService. The Helper's state travels inside the view's saved state through
 * ViewSavedState. The click subscription is made in onAttach and held in the Helper's disposables.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;

/**
 * The feedback list with a floating button that opens the create screen. A page of the home
 * screen, built in code.
 */
public final class FeedbackListScreenView extends CoordinatorLayout {
    private final Helper helper;

    public FeedbackListScreenView(Context context) {
        super(context);
        // Inflation comes first so the layout's views already exist when the Helper is created for
        // this view.
        inflate(context, R.layout.feedback_list_screen, this);
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The Helper's state is wrapped together with the parent's state; on restore it is
        // unwrapped before the remaining state is passed to super.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<FeedbackListScreenView, Helper> {
        private final NavigationService navigationService;

        public HelperFactory(NavigationService navigationService) {
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(FeedbackListScreenView view) {
            // Each view gets its own Helper; the factory shares only the navigation service.
            return new Helper(view, navigationService);
        }
    }

    static final class Helper extends ViewHelper<FeedbackListScreenView> {
        private final NavigationService navigationService;

        @BindView(R.id.feedbackListScreenCreateButton)
        FloatingActionButton createButton;

        Helper(FeedbackListScreenView view, NavigationService navigationService) {
            super(view);
            this.navigationService = navigationService;
        }

        @Override
        protected void onAttach() {
            // The click subscription is made on attach, not in the constructor, and each click
            // pushes a new FeedbackCreateScreen instance.
            disposables.add(RxView.clicks(createButton).subscribe(o ->
                    navigationService.go(FeedbackCreateScreen.create())));
        }
    }
}
