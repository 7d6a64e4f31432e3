/*
 * Read-only text field that lets the user pick one feedback category from a dropdown list.
 * onFirstAttach starts a repository fetch of the categories under a task id. Each onAttach
 * registers for that task's result to fill the adapter, opens the popup when the field is clicked,
 * and takes a clicked row as the selection. Choosing a category writes its name into the field and
 * closes the popup. The adapter's list, the task id and the chosen category go into the
 * saved-state parcel and come back in the same order, so a recreated view keeps both the list and
 * the choice.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ParcelUtils;
import com.garberio.android.utils.state.Stateful;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;

public final class FeedbackCategoryView extends TextInputEditText {

    /**
     * Holds the widget's state and behaviour; the view itself only forwards category reads and
     * state saving to it.
     */
    private final Helper helper;

    public FeedbackCategoryView(Context context) {
        this(context, null);
    }

    public FeedbackCategoryView(Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors chain to the three-argument one with the editTextStyle
        // attribute, so views made in code and views inflated from XML are styled the same way.
        this(context, attrs, R.attr.editTextStyle);
    }

    public FeedbackCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        helper = Application.createViewHelper(this);
    }

    @Nullable
    public Feedback.Category getCategory() {
        return helper.getCategory();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The helper's state is wrapped together with the superclass state, and restore unwraps it
        // before passing the rest to super.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<FeedbackCategoryView, Helper> {

        private final TaskManager taskManager;
        private final FeedbackRepository feedbackRepository;

        public HelperFactory(TaskManager taskManager, FeedbackRepository feedbackRepository) {
            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;
        }

        @Override
        public Helper create(FeedbackCategoryView view) {
            return new Helper(view, taskManager, feedbackRepository);
        }

    }

    static final class Helper extends ViewHelper<FeedbackCategoryView> {

        private final TaskManager taskManager;
        private final FeedbackRepository feedbackRepository;

        private final PopupWindow popupWindow;
        private final RecyclerView recyclerView;
        private final CategoryAdapter adapter;

        @Nullable
        private Feedback.Category category;

        /**
         * The id under which the category fetch is registered with the task manager. It is saved
         * and restored so a recreated helper attaches to the same task id.
         */
        private String findTaskId = generateTaskId();

        Helper(FeedbackCategoryView view, TaskManager taskManager, FeedbackRepository feedbackRepository) {
            super(view);

            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;

            // Making the field unfocusable keeps the keyboard from opening, so a tap only opens
            // the popup.
            view.setFocusable(false);

            popupWindow = new PopupWindow(context, null, R.attr.listPopupWindowStyle);
            // The popup is focusable and touchable, and it also reacts to touches outside its
            // bounds.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            recyclerView = new RecyclerView(context);
            // A fixed id is needed for the framework to save and restore the RecyclerView's own
            // view state.
            recyclerView.setId(R.id.feedbackCreateCategoryRecycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CategoryAdapter();
            recyclerView.setAdapter(adapter);

            popupWindow.setContentView(recyclerView);
        }

        @Nullable
        public Feedback.Category getCategory() {
            return category;
        }

        /**
         * Used for user picks and for re-syncing after restore. A null category clears the text.
         * Dismiss has no effect on a popup that is not showing, so it can be called at any time.
         */
        final void setCategory(@Nullable Feedback.Category category) {
            this.category = category;
            view.setText(category == null ? null : category.name());

            popupWindow.dismiss();
        }

        final void setCategories(List<Feedback.Category> categories) {
            adapter.setData(categories);
        }

        /**
         * The popup width is set each time it opens because the field's width is only known after
         * layout; the height wraps the list.
         */
        private void showPopup() {
            popupWindow.setWidth(view.getWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.showAsDropDown(view);
        }

        @Override
        protected void onAttach() {
            // The category may have been restored from the parcel before attach, so it is pushed
            // into the text here.
            setCategory(category); // sync with attached view

            disposables.add(
                    RxView.clicks(view)
                            .subscribe(o -> showPopup()));

            disposables.add(
                    adapter.observeClicks()
                            .subscribe(this::setCategory));

            // The fetch result comes back untyped and is cast to a category list before it goes to
            // the adapter.
            taskManager.attachSingle(findTaskId, categories -> setCategories((List<Feedback.Category>) categories));
        }

        @Override
        protected void onFirstAttach() {
            // The fetch is started only here; onAttach only attaches to it by id.
            taskManager.start(findTaskId, feedbackRepository.findCategories());
        }

        @Override
        protected void onDetach() {
            // Detaches from the task and closes the popup, so neither stays tied to a detached
            // view.
            taskManager.detach(findTaskId);
            popupWindow.dismiss();
        }

        @Override
        public void onSaveState(Parcel state) {
            super.onSaveState(state);

            // The parcel order is superclass state, adapter list, task id, then category, and
            // onRestoreState reads back in exactly this order.
            adapter.onSaveState(state);

            state.writeString(findTaskId);

            ParcelUtils.writeParcelable(state, category, 0);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);

            adapter.onRestoreState(state);

            findTaskId = state.readString();

            category = ParcelUtils.readParcelable(state, Feedback.Category.CREATOR);
        }

    }

    /**
     * Lists category names and publishes the clicked category; the list is empty until setData or
     * a restore replaces it.
     */
    static final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements Stateful {

        /**
         * A PublishSubject emits only to current subscribers, so a click with no subscriber is
         * dropped. observeClicks hides the subject so callers cannot push items into it.
         */
        private final Subject<Feedback.Category> clickSubject = PublishSubject.create();

        private List<Feedback.Category> data = Collections.emptyList();

        private CategoryAdapter() {}

        void setData(List<Feedback.Category> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        Observable<Feedback.Category> observeClicks() {
            return clickSubject.hide();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_selectable_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // The list index is read at click time through getAdapterPosition, so the emitted
            // category is the one currently shown in that row.
            RxView.clicks(holder.itemView)
                    .subscribe(o -> clickSubject.onNext(data.get(holder.getAdapterPosition())));

            holder.nameView.setText(data.get(position).name());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onSaveState(Parcel state) {
            state.writeTypedList(data);
        }

        @Override
        public void onRestoreState(Parcel state) {
            // Reads back the list written by onSaveState, using the Category CREATOR.
            data = state.createTypedArrayList(Feedback.Category.CREATOR);
        }

    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binds the text1 view of the platform simple_selectable_list_item layout.
         */
        @BindView(android.R.id.text1) TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
