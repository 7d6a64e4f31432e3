/*
 * Combines a non-focusable text field, a PopupWindow that holds a RecyclerView, and a
 * RecipientAdapter that keeps both the loaded people and the checked list. onFirstAttach starts a
 * TaskManager task that runs userRepository.find(), and each onAttach registers a handler for that
 * task id which passes the result to the adapter. A click on the field opens the popup, and row
 * clicks flow through the adapter's subject back to toggle(), which updates the checked list and
 * rewrites the field text. Saved state carries the adapter's lists and the task id, so a restored
 * Helper attaches to the task with the saved id.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.model.User;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.Stateful;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only text field that opens a popup list of people when clicked. A click checks or unchecks
 * a person, and the field shows the checked names.
 */
public final class FeedbackRecipientsView extends TextInputEditText {
    private final Helper helper;

    public FeedbackRecipientsView(Context context) {
        this(context, null);
    }

    public FeedbackRecipientsView(Context context, @Nullable AttributeSet attrs) {
        // Passes R.attr.editTextStyle as the default style attribute so the field is styled like
        // an edit text when no style is given.
        this(context, attrs, R.attr.editTextStyle);
    }

    public FeedbackRecipientsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors delegate here, so the Helper is created the same way for
        // views built in code and views inflated from XML.
        helper = Application.createViewHelper(this);
    }

    public List<User> getRecipients() {
        // Returns a copy of the checked people in the order they were checked, so callers cannot
        // change the adapter's list.
        return helper.getRecipients();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The Helper's state is stored alongside the EditText's own state; on restore it is split
        // off before the rest reaches super.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<FeedbackRecipientsView, Helper> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;

        public HelperFactory(TaskManager taskManager, UserRepository userRepository) {
            this.taskManager = taskManager;
            this.userRepository = userRepository;
        }

        @Override
        public Helper create(FeedbackRecipientsView view) {
            // Creates a new Helper for each view; all Helpers from this factory share its task
            // manager and repository.
            return new Helper(view, taskManager, userRepository);
        }
    }

    static final class Helper extends ViewHelper<FeedbackRecipientsView> {
        private final TaskManager taskManager;
        private final UserRepository userRepository;

        private final PopupWindow popupWindow;
        private final RecipientAdapter adapter = new RecipientAdapter();

        /**
         * Id under which the find task is started and attached; it is written to saved state and
         * read back, so a restored Helper attaches under the id used before the save.
         */
        private String findTaskId = generateTaskId();

        Helper(FeedbackRecipientsView view, TaskManager taskManager, UserRepository userRepository) {
            super(view);
            this.taskManager = taskManager;
            this.userRepository = userRepository;

            // With focus turned off, the keyboard cannot type into the field, so its text changes
            // only through updateText().
            view.setFocusable(false);

            popupWindow = new PopupWindow(context, null, R.attr.listPopupWindowStyle);
            // The popup is made focusable, touchable and outside-touchable, so it receives input
            // itself and is told about touches outside its bounds.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            RecyclerView recyclerView = new RecyclerView(context);
            // A fixed id lets the RecyclerView created in code take part in view state saving,
            // which Android skips for views without an id.
            recyclerView.setId(R.id.feedbackCreateRecipientsRecycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            popupWindow.setContentView(recyclerView);
        }

        List<User> getRecipients() {
            // Copying means later toggles do not change a list that was already handed out.
            return new ArrayList<>(adapter.checked);
        }

        private void updateText() {
            // The whole text is rebuilt from the checked list each time, with names joined by a
            // comma and a space. Example: checking people named X and then Y shows "X, Y",
            // unchecking X leaves "Y", and with nobody checked the field becomes empty.
            List<String> names = new ArrayList<>();
            for (User user : adapter.checked) {
                names.add(user.name());
            }
            view.setText(TextUtils.join(", ", names));
        }

        private void toggle(User user) {
            adapter.toggle(user);
            updateText();
        }

        private void showPopup() {
            // The popup takes the field's current width at every show, so it follows any width
            // change; its height wraps the list.
            popupWindow.setWidth(view.getWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(view);
        }

        @Override
        protected void onAttach() {
            // The text is rebuilt on attach so it matches the checked list, which a restore may
            // have replaced while the view was detached.
            updateText();
            disposables.add(RxView.clicks(view).subscribe(o -> showPopup()));
            disposables.add(adapter.observeClicks().subscribe(this::toggle));
            // Registers the result handler for findTaskId on every attach; onDetach removes it
            // with taskManager.detach, so the two calls stay paired.
            taskManager.attachSingle(findTaskId, people -> adapter.setData((List<User>) people));
        }

        @Override
        protected void onFirstAttach() {
            // The load starts here and not in onAttach, so reattaching does not start another find
            // under the same id.
            taskManager.start(findTaskId, userRepository.find());
        }

        @Override
        protected void onDetach() {
            // The handler is detached and the popup dismissed together, so the popup does not stay
            // on screen after the view leaves the window.
            taskManager.detach(findTaskId);
            popupWindow.dismiss();
        }

        @Override
        public void onSaveState(Parcel state) {
            // The write order is super's state, then the adapter's two lists, then findTaskId;
            // onRestoreState reads in exactly this order because a Parcel has no field names.
            super.onSaveState(state);
            adapter.onSaveState(state);
            state.writeString(findTaskId);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);
            adapter.onRestoreState(state);
            findTaskId = state.readString();
        }
    }

    /**
     * People for the popup, with the checked ones in the order they were checked. Clicks are
     * published as the clicked person.
     */
    static final class RecipientAdapter extends RecyclerView.Adapter<RecipientViewHolder> implements Stateful {
        /**
         * Row clicks are pushed into this subject; observeClicks() returns it through hide(), so
         * callers can subscribe but cannot emit.
         */
        private final Subject<User> clickSubject = PublishSubject.create();
        /**
         * Starts as an empty list so getItemCount and binding work before any people arrive.
         */
        private List<User> data = Collections.emptyList();
        /**
         * Checked people in the order they were checked; contains and remove match entries with
         * User.equals.
         */
        private List<User> checked = new ArrayList<>();

        void setData(List<User> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        void toggle(User user) {
            // remove returns false when the person was not checked, so this one call either
            // unchecks or checks. Example: with checked [X], toggling X leaves [] and toggling Y
            // instead gives [X, Y].
            if (!checked.remove(user)) {
                checked.add(user);
            }
            // Only this person's row is redrawn, located by the person's position in data.
            notifyItemChanged(data.indexOf(user));
        }

        Observable<User> observeClicks() {
            return clickSubject.hide();
        }

        @Override
        public RecipientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecipientViewHolder holder = new RecipientViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after items move; clicks during an adapter change report NO_POSITION and are
            // dropped.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickSubject.onNext(data.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecipientViewHolder holder, int position) {
            User user = data.get(position);
            holder.nameView.setText(user.name());
            // The check mark is set from the checked list on every bind, so a recycled row does
            // not keep the previous person's state.
            holder.nameView.setChecked(checked.contains(user));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onSaveState(Parcel state) {
            // data is written before checked, matching the read order in onRestoreState.
            state.writeTypedList(data);
            state.writeTypedList(checked);
        }

        @Override
        public void onRestoreState(Parcel state) {
            // The restored checked entries are new objects, separate from those in data, so
            // contains, remove and indexOf can match them only through User.equals.
            data = state.createTypedArrayList(User.CREATOR);
            checked = state.createTypedArrayList(User.CREATOR);
            // Every row is redrawn because both lists were replaced.
            notifyDataSetChanged();
        }
    }

    static final class RecipientViewHolder extends RecyclerView.ViewHolder {
        /**
         * simple_list_item_multiple_choice supplies text1 as a CheckedTextView, which is what lets
         * the row show a check.
         */
        @BindView(android.R.id.text1) CheckedTextView nameView;

        RecipientViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets nameView before the adapter first binds this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
