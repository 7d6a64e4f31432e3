/*
 * Shows a login form that checks email and password, starts a login task, and then either opens
 * the home screen or shows an error. The view inflates its layout and gets a Helper through
 * Application.createViewHelper, and HelperFactory fills each Helper with the task manager, user
 * repository and navigation service. In onAttach the Helper sends button clicks and the keyboard
 * Done action down one submit path and attaches the task callbacks by task id. onDetach detaches
 * them, and saved state carries the task id and the error visibility.
 */
package com.garberio.android.application.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.Completable;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.general.HomeScreen;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

public final class UserLoginView extends NestedScrollView {
    private final Helper helper;

    public UserLoginView(Context context) {
        // Chains with null attributes and then default style 0, so every constructor ends in the
        // three-argument one.
        this(context, null);
    }

    public UserLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation comes first so the layout's children exist in this view before the helper is
        // created for it.
        inflate(context, R.layout.user_login, this);
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Hands the helper and the superclass state to ViewSavedState and returns what it builds;
        // onRestoreInstanceState later unwraps that object.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<UserLoginView, Helper> {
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
        public Helper create(UserLoginView view) {
            return new Helper(view, taskManager, userRepository, navigationService);
        }
    }

    static final class Helper extends ViewHelper<UserLoginView> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        /**
         * Key of the login task in the task manager. It is set fresh in the constructor and
         * replaced by the saved one on restore.
         */
        private String loginTaskId;

        @BindView(R.id.userLoginError)
        TextView errorView;

        @BindView(R.id.userLoginEmail)
        EditText emailView;

        @BindView(R.id.userLoginPassword)
        EditText passwordView;

        @BindView(R.id.userLoginDoneButton)
        Button doneButton;

        @BindView(R.id.userLoginPasswordResetButton)
        Button passwordResetButton;

        Helper(UserLoginView view,
               TaskManager taskManager,
               UserRepository userRepository,
               NavigationService navigationService) {
            super(view);

            this.taskManager = taskManager;
            this.userRepository = userRepository;
            this.navigationService = navigationService;

            loginTaskId = generateTaskId();
        }

        private void onDoneButtonClick() {
            // Both inputs are trimmed, so input of only spaces counts as empty: "  " becomes "",
            // which shows the error and starts no task.
            String email = emailView.getText().toString().trim();
            String password = passwordView.getText().toString().trim();
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                // The error is hidden before a new attempt so an old message does not stay up
                // while the attempt runs.
                errorView.setVisibility(View.GONE);

                final Completable loginTask = userRepository.login(email, password);
                taskManager.start(loginTaskId, loginTask);
            }
        }

        final void onLoginSuccess() {
            navigationService.replace(HomeScreen.create());
        }

        final void onLoginFailure(Throwable throwable) {
            // Any failure only reveals the generic error text; the kind of throwable is not
            // inspected.
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onAttach() {
            disposables.add(RxView.clicks(doneButton).subscribe(o -> onDoneButtonClick()));
            // Only the IME Done action submits; other editor actions on the password field are
            // filtered out.
            disposables.add(RxTextView.editorActions(passwordView, actionId -> actionId == EditorInfo.IME_ACTION_DONE)
                    .subscribe(integer -> onDoneButtonClick()));
            disposables.add(RxView.clicks(passwordResetButton).subscribe(o -> navigationService.go(UserPasswordResetScreen.create())));
            // The callbacks are registered by task id, so they apply to whichever task was started
            // or restored under that id.
            taskManager.attachCompletable(loginTaskId, () -> onLoginSuccess(), throwable -> onLoginFailure(throwable));
            taskManager.windowProgress(loginTaskId);
        }

        @Override
        protected void onDetach() {
            taskManager.detach(loginTaskId);
        }

        @Override
        public void onSaveState(Parcel state) {
            super.onSaveState(state);

            // Written after the superclass data and read back in the same order in onRestoreState;
            // changing one order without the other misreads the parcel.
            state.writeString(loginTaskId);
            state.writeInt(errorView.getVisibility());
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);

            loginTaskId = state.readString();
            // Restores the saved value as is, for example View.GONE after a form check passed or
            // View.VISIBLE after a failure.
            errorView.setVisibility(state.readInt());
        }
    }
}
