/*
 * Full-screen form for writing feedback: recipients, category, rating, comment, visibility and an
 * anonymous flag. When the helper is built it snapshots all inputs into a Data value. On Back,
 * from the system or from the toolbar, it compares a fresh snapshot with that first one and asks
 * before discarding if they differ. The Done menu item validates a snapshot, shows per-field
 * errors, and otherwise starts a create task whose completion navigates back. The discard dialog's
 * state and the create task id are saved and restored with the view.
 */
package com.garberio.android.application.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.User;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

import java.util.List;

public class FeedbackCreateScreenView extends CoordinatorLayout {

    private final Helper helper;

    public FeedbackCreateScreenView(Context context) {
        super(context);
        // The layout is inflated before the helper is created because the helper's constructor
        // reads the child views through Data.create.
        inflate(context, R.layout.feedback_create_screen, this);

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

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<FeedbackCreateScreenView, Helper> {

        private final TaskManager taskManager;
        private final FeedbackRepository feedbackRepository;
        private final NavigationService navigationService;

        public HelperFactory(TaskManager taskManager,
                             FeedbackRepository feedbackRepository,
                             NavigationService navigationService) {
            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(FeedbackCreateScreenView view) {
            return new Helper(view, taskManager, feedbackRepository, navigationService);
        }

    }

    static final class Helper extends ViewHelper<FeedbackCreateScreenView>
            implements NavigationService.OnBackPressedListener {

        private final TaskManager taskManager;
        private final FeedbackRepository feedbackRepository;
        private final NavigationService navigationService;

        /**
         * Built once in the constructor. "Yes" navigates back and "no" only closes the dialog.
         */
        private final Dialog discardDialog;

        @BindView(R.id.toolbar) Toolbar toolbarView;

        @BindView(R.id.feedbackCreateRecipientsLabel) TextInputLayout recipientsLabelView;
        @BindView(R.id.feedbackCreateRecipients) FeedbackRecipientsView recipientsView;

        @BindView(R.id.feedbackCreateCategoryLabel) TextInputLayout categoryLabelView;
        @BindView(R.id.feedbackCreateCategory) FeedbackCategoryView categoryView;

        @BindView(R.id.feedbackCreateRating) FeedbackRatingView ratingView;

        @BindView(R.id.feedbackCreateCommentLabel) TextInputLayout commentLabelView;
        @BindView(R.id.feedbackCreateComment) EditText commentView;

        @BindView(R.id.feedbackCreateVisibility) FeedbackVisibilityView visibilityView;

        @BindView(R.id.feedbackCreateAnonymous) CheckBox anonymousView;

        /**
         * Saved and restored so a recreated screen attaches to the same create task id.
         */
        private String createTaskId = generateTaskId();

        /**
         * Snapshot taken at construction and never refreshed; it is the baseline that
         * onBackPressed compares against.
         */
        private final Data data;

        Helper(FeedbackCreateScreenView view,
               TaskManager taskManager,
               FeedbackRepository feedbackRepository,
               NavigationService navigationService) {
            super(view);

            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;
            this.navigationService = navigationService;

            toolbarView.inflateMenu(R.menu.feedback_create_screen);

            discardDialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.feedback_create_discard_message)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> navigationService.back())
                    .setNegativeButton(android.R.string.no, null)
                    .create();

            data = Data.create(this);
        }

        private void onDoneButtonClick() {
            // Errors from an earlier attempt are cleared first, so only fields that still fail
            // show one.
            recipientsLabelView.setError(null);
            categoryLabelView.setError(null);
            commentLabelView.setError(null);

            Data data = Data.create(this);

            boolean error = false;

            // All three checks always run, so every failing field is marked at once. For example,
            // no recipients and a blank comment set two errors and skip the create. The comment is
            // already trimmed, so a comment of only spaces also counts as empty.
            if (data.recipients().size() == 0) {
                recipientsLabelView.setError(resources.getString(R.string.feedback_create_recipients_empty));
                error = true;
            }

            if (data.category() == null) {
                categoryLabelView.setError(resources.getString(R.string.feedback_create_category_empty));
                error = true;
            }

            if (TextUtils.isEmpty(data.comment())) {
                commentLabelView.setError(resources.getString(R.string.feedback_create_comment_empty));
                error = true;
            }

            if (!error) {
                Feedback feedback = Feedback.create(data.recipients(),
                        data.category(),
                        data.rating(),
                        data.comment(),
                        data.visibility(),
                        data.anonymous());

                // Completion is handled by the attachCompletable callback registered in onAttach,
                // which navigates back.
                taskManager.start(createTaskId, feedbackRepository.create(feedback));
            }
        }

        @Override
        public boolean onBackPressed() {
            // Returning true consumes the press while the dialog asks. Returning false leaves
            // navigation to the caller. The comparison relies on the field-by-field equals of the
            // value class.
            if (!data.equals(Data.create(this))) { // editable state is modified
                discardDialog.show();
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onAttach() {
            super.onAttach();

            // Paired with the unregister call in onDetach.
            navigationService.registerOnBackPressedListener(this);

            disposables.add(
                    RxToolbar.navigationClicks(toolbarView)
                            .subscribe(o -> {
                                // The toolbar's navigation button goes through the same check and
                                // navigates directly only when nothing has changed.
                                if (!onBackPressed()) {
                                    navigationService.back();
                                }
                            }));

            disposables.add(
                    RxToolbar.itemClicks(toolbarView)
                            .filter(menuItem -> menuItem.getItemId() == R.id.feedbackCreateDoneButton)
                            .subscribe(menuItem -> onDoneButtonClick()));

            taskManager.attachCompletable(createTaskId, navigationService::back);

            taskManager.windowProgress(createTaskId);
        }

        @Override
        protected void onDetach() {
            // Dismissing here keeps the dialog from staying on screen after the view leaves its
            // window.
            discardDialog.dismiss();
            taskManager.detach(createTaskId);
            navigationService.unregisterOnBackPressedListener(this);
        }

        @Override
        public void onSaveState(Parcel state) {
            super.onSaveState(state);

            // The order is superclass state, dialog bundle, then task id, and onRestoreState reads
            // in the same order. The bundle is read back with this class's class loader.
            state.writeBundle(discardDialog.onSaveInstanceState());

            state.writeString(createTaskId);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);

            discardDialog.onRestoreInstanceState(state.readBundle(getClass().getClassLoader()));

            createTaskId = state.readString();
        }

    }

    static abstract class Data {

        /**
         * Reads each input's current value. Trimming the comment means added surrounding
         * whitespace neither counts as a change nor passes validation. A null recipients list,
         * comment or visibility throws NullPointerException in the value class.
         */
        static Data create(Helper helper) {
            return new AutoValue_FeedbackCreateScreenView_Data(
                    helper.recipientsView.getRecipients(),
                    helper.categoryView.getCategory(),
                    helper.ratingView.getFeedbackRating(),
                    helper.commentView.getText().toString().trim(),
                    helper.visibilityView.getFeedbackVisibility(),
                    helper.anonymousView.isChecked());
        }

        abstract List<User> recipients();

        @Nullable
        abstract Feedback.Category category();

        abstract int rating();

        abstract String comment();

        @Feedback.Visibility
        abstract String visibility();

        abstract boolean anonymous();

    }

}
