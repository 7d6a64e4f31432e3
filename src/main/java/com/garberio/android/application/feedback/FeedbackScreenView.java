/*
 * Shows the full details of one feedback entry, under a toolbar whose navigation button goes back.
 * The constructor inflates the layout and stores the feedback before it creates the helper,
 * because HelperFactory reads view.feedback to build Helper. Helper fills the recipient avatar and
 * name, visibility, comment, category, rating and creation time once in its constructor, and
 * connects the toolbar in onAttach. Saved state goes through ViewSavedState together with the
 * helper.
 */
package com.garberio.android.application.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;
import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;

/**
 * There is no constructor taking an AttributeSet, because the view needs a Feedback, so it has to
 * be created in code rather than from layout XML.
 */
@SuppressLint("ViewConstructor")
public final class FeedbackScreenView extends CoordinatorLayout {
    @NonNull
    private final Feedback feedback;
    private final Helper helper;

    public FeedbackScreenView(Context context, @NonNull Feedback feedback) {
        super(context);
        inflate(context, R.layout.feedback_screen, this);
        this.feedback = feedback;
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory
            implements ViewHelper.ViewHelperFactory<FeedbackScreenView, Helper> {
        private final Formatter formatter;
        private final NavigationService navigationService;
        private final UserRepository userRepository;

        public HelperFactory(Formatter formatter, NavigationService navigationService,
                             UserRepository userRepository) {
            this.formatter = formatter;
            this.navigationService = navigationService;
            this.userRepository = userRepository;
        }

        @Override
        public Helper create(FeedbackScreenView view) {
            // The feedback comes from the view itself, so each screen's helper shows that screen's
            // own entry.
            return new Helper(view, formatter, navigationService, userRepository, view.feedback);
        }
    }

    static final class Helper extends ViewHelper<FeedbackScreenView> {
        @BindView(R.id.toolbar)
        Toolbar toolbarView;

        @BindView(R.id.feedbackRecipientsAvatar)
        AvatarView recipientsAvatarView;

        @BindView(R.id.feedbackRecipientsName)
        TextView recipientsNameView;

        @BindView(R.id.feedbackVisibility)
        TextView visibilityView;

        @BindView(R.id.feedbackComment)
        TextView commentView;

        @BindView(R.id.feedbackCategoryName)
        TextView categoryNameView;

        @BindView(R.id.feedbackRating)
        TextView ratingView;

        @BindView(R.id.feedbackCreatedAt)
        TextView createdAtView;

        @NonNull
        private final NavigationService navigationService;

        Helper(@NonNull FeedbackScreenView view, @NonNull Formatter formatter,
               @NonNull NavigationService navigationService, @NonNull UserRepository userRepository,
               @NonNull Feedback feedback) {
            super(view);
            this.navigationService = navigationService;

            // The views are filled only here, once. Formatter sets the wording of the subject,
            // visibility, date and rating, and the subject also depends on the current user taken
            // from userRepository.
            recipientsAvatarView.setAvatarUrl(feedback.to().avatarUrl());
            visibilityView.setText(formatter.feedbackVisibility(feedback.visibility()));
            recipientsNameView.setText(formatter.feedbackSubject(feedback, userRepository.get()));
            createdAtView.setText(formatter.dateTime(feedback.createdAt()));
            ratingView.setText(formatter.feedbackRating(feedback.rating()));
            categoryNameView.setText(feedback.category().name());
            commentView.setText(feedback.comment());
        }

        @Override
        protected void onAttach() {
            // Toolbar navigation clicks go back through navigationService, and the subscription is
            // added to disposables.
            disposables.add(RxToolbar.navigationClicks(toolbarView).subscribe(o ->
                    navigationService.back()));
        }
    }
}
