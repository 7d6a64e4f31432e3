/*
 * Shows a form that takes an email address and starts a password reset for it, then shows a toast
 * and goes back on success or puts an error on the email field on failure. The view inflates its
 * layout and gets a Helper through Application.createViewHelper, which HelperFactory fills with
 * the task manager, user repository and navigation service. In onAttach the Helper wires the
 * toolbar back arrow, the done button and the keyboard Done action, and attaches the reset task's
 * callbacks by task id; onDetach detaches them.
 */
package com.garberio.android.application.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.util.PatternsCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.Completable;

import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserPasswordResetTooOftenException;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

public final class UserPasswordResetScreenView extends CoordinatorLayout {
    private final Helper helper;

    public UserPasswordResetScreenView(Context context) {
        super(context);

        // The layout is inflated before the helper is created so its child views are present.
        inflate(context, R.layout.user_password_reset_screen, this);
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

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<UserPasswordResetScreenView, Helper> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        public HelperFactory(TaskManager taskManager,
                             UserRepository userRepository,
                             NavigationService navigationService) {
            this.taskManager = taskManager;
            this.userRepository = userRepository;
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(UserPasswordResetScreenView view) {
            return new Helper(view, taskManager, userRepository, navigationService);
        }
    }

    static final class Helper extends ViewHelper<UserPasswordResetScreenView> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        /**
         * Key of the reset task in the task manager. It is generated once per Helper and
         * overwritten by the restored value.
         */
        private String resetPasswordTaskId;

        @BindView(R.id.toolbar)
        Toolbar toolbarView;

        @BindView(R.id.userPasswordResetEmailLabel)
        TextInputLayout emailLabelView;

        @BindView(R.id.userPasswordResetEmail)
        EditText emailView;

        @BindView(R.id.userPasswordResetDoneButton)
        Button doneButton;

        Helper(UserPasswordResetScreenView view,
               TaskManager taskManager,
               UserRepository userRepository,
               NavigationService navigationService) {
            super(view);

            this.taskManager = taskManager;
            this.userRepository = userRepository;
            this.navigationService = navigationService;

            resetPasswordTaskId = generateTaskId();
        }

        private void onDoneButtonClick() {
            // Clears any earlier error first so a valid submission does not keep showing an old
            // message.
            emailLabelView.setError(null);

            // The email is not trimmed, and matches() needs the whole string to fit the address
            // pattern, so input with a leading or trailing space shows the invalid-email error.
            String email = emailView.getText().toString();
            if (TextUtils.isEmpty(email) || !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
                emailLabelView.setError(resources.getString(R.string.user_password_reset_email_invalid));
            } else {
                Completable resetPasswordTask = userRepository.resetPassword(email);
                // Started under resetPasswordTaskId so the callbacks from onAttach handle its
                // result.
                taskManager.start(resetPasswordTaskId, resetPasswordTask);
            }
        }

        @Override
        protected void onAttach() {
            // The toolbar's navigation icon goes back without starting any task.
            disposables.add(RxToolbar.navigationClicks(toolbarView).subscribe(o -> navigationService.back()));
            disposables.add(RxView.clicks(doneButton).subscribe(o -> onDoneButtonClick()));
            // Keyboard Done on the email field submits exactly like the button.
            disposables.add(RxTextView.editorActions(emailView, actionId -> actionId == EditorInfo.IME_ACTION_DONE)
                    .subscribe(integer -> onDoneButtonClick()));

            taskManager.attachCompletable(resetPasswordTaskId,
                    () -> {
                        // On success a long toast confirms the reset and the screen goes back.
                        Toast.makeText(context, R.string.user_password_reset_success, Toast.LENGTH_LONG).show();
                        navigationService.back();
                    },
                    throwable -> {
                        // A too-often failure gets its own message; every other throwable is
                        // reported as an unknown email.
                        if (throwable instanceof UserPasswordResetTooOftenException) {
                            emailLabelView.setError(resources.getString(R.string.user_password_reset_too_often));
                        } else {
                            emailLabelView.setError(resources.getString(R.string.user_password_reset_email_unknown));
                        }
                    });
            taskManager.windowProgress(resetPasswordTaskId);
        }

        @Override
        protected void onDetach() {
            // Detaches under the same id used by attachCompletable in onAttach.
            taskManager.detach(resetPasswordTaskId);
        }

        @Override
        public void onSaveState(Parcel state) {
            super.onSaveState(state);

            // Written after the superclass data, and onRestoreState must read it in the same
            // position. Only the task id is saved here, so a field error shown on emailLabelView
            // is not restored by this code.
            state.writeString(resetPasswordTaskId);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);

            resetPasswordTaskId = state.readString();
        }
    }
}
