/*
 * Shows the signed-in user's avatar, name and email, and runs logout as a tracked task. The view
 * inflates its layout and gets a Helper that fills the fields from the user repository once. On
 * attach, the Helper wires toolbar back and the logout button and attaches to the logout task by
 * id. Because the task id is saved and restored with the view state, a recreated view reattaches
 * to a logout already running and still navigates to LaunchScreen when it completes.
 */
package com.garberio.android.application.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.jakewharton.rxbinding2.view.RxView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;
import com.garberio.android.application.general.LaunchScreen;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.User;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

public final class UserScreenView extends LinearLayout {
    private final Helper helper;

    public UserScreenView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.user_screen, this);
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Helper state, including the logout task id, is packed with the layout's own saved state.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<UserScreenView, Helper> {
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
        public Helper create(UserScreenView view) {
            return new Helper(view, taskManager, userRepository, navigationService);
        }
    }

    static final class Helper extends ViewHelper<UserScreenView> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;
        private final NavigationService navigationService;

        /**
         * Key of the logout task in the task manager. It is replaced by the saved id on restore,
         * so it stays the same across recreation and the completion handler can reach a running
         * task.
         */
        private String logoutTaskId;

        @BindView(R.id.toolbar)
        Toolbar toolbarView;

        @BindView(R.id.userAvatar)
        AvatarView avatarView;

        @BindView(R.id.userName)
        TextView nameView;

        @BindView(R.id.userEmail)
        TextView emailView;

        @BindView(R.id.userLogoutButton)
        Button logoutButton;

        Helper(UserScreenView view,
               TaskManager taskManager,
               UserRepository userRepository,
               NavigationService navigationService) {
            super(view);

            this.taskManager = taskManager;
            this.userRepository = userRepository;
            this.navigationService = navigationService;

            // A fresh id for a new view; onRestoreState overwrites it with the saved one.
            logoutTaskId = generateTaskId();

            // Assumes a stored user: the fields are filled once here and not refreshed while the
            // screen is shown.
            User user = userRepository.get();
            avatarView.setAvatarUrl(user.avatarUrl());
            nameView.setText(user.name());
            emailView.setText(user.email());
        }

        @Override
        protected void onAttach() {
            disposables.add(RxToolbar.navigationClicks(toolbarView).subscribe(o -> navigationService.back()));
            disposables.add(RxView.clicks(logoutButton).subscribe(o -> taskManager.start(logoutTaskId, userRepository.logout())));
            // Hands the task's completion to navigationService.replace with a new LaunchScreen;
            // onDetach detaches it again by the same id.
            taskManager.attachCompletable(logoutTaskId, () -> navigationService.replace(LaunchScreen.create()));
            taskManager.windowProgress(logoutTaskId);
        }

        @Override
        protected void onDetach() {
            taskManager.detach(logoutTaskId);
        }

        @Override
        public void onSaveState(Parcel state) {
            super.onSaveState(state);
            // Written after the superclass state; onRestoreState reads in the same order, so both
            // must change together.
            state.writeString(logoutTaskId);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);
            logoutTaskId = state.readString();
        }
    }
}
