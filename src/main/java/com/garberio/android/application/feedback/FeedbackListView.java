/*
 * Shows feedback entries in a pull-to-refresh RecyclerView, sorted newest first and loaded page by
 * page as the user scrolls to the end. The view inflates its layout and hands all logic to Helper,
 * which HelperFactory builds with the repositories, formatter and navigation it needs. Helper
 * starts repository queries through TaskManager under stored task ids, and each finished query
 * reaches setData, which adjusts the page counter and merges the rows into FeedbackAdapter's
 * SortedList. A sync task runs on first attach, and each value it emits reloads page 1. List
 * contents, task ids and paging state go into the saved view state so they survive recreation.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;
import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ParcelUtils;
import com.garberio.android.utils.state.Stateful;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

import java.util.List;

public class FeedbackListView extends SwipeRefreshLayout {
    private final Helper helper;

    public FeedbackListView(Context context) {
        this(context, null);
    }

    public FeedbackListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the helper is created, because the helper works on
        // the inflated RecyclerView.
        inflate(context, R.layout.feedback_list, this);
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The helper's state is bundled with the superclass state, and restore unwraps it so the
        // superclass gets back only its own part.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    /**
     * Holds the shared dependencies so that create can build one Helper for each FeedbackListView
     * it is given.
     */
    public static final class HelperFactory
            implements ViewHelper.ViewHelperFactory<FeedbackListView, Helper> {
        private final TaskManager taskManager;
        private final FeedbackRepository feedbackRepository;
        private final Formatter formatter;
        private final NavigationService navigationService;
        private final UserRepository userRepository;

        public HelperFactory(TaskManager taskManager, FeedbackRepository feedbackRepository,
                         Formatter formatter, NavigationService navigationService,
                         UserRepository userRepository) {
            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;
            this.formatter = formatter;
            this.navigationService = navigationService;
            this.userRepository = userRepository;
        }

        @Override
        public Helper create(FeedbackListView view) {
            return new Helper(view, taskManager, feedbackRepository, formatter,
                    navigationService, userRepository);
        }
    }

    /**
     * Tells the SortedList how to order entries and how to match them when new pages are merged
     * in.
     */
    private static final class SortedListCallback
            extends SortedListAdapterCallback<Feedback> {
        SortedListCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(Feedback o1, Feedback o2) {
            // The arguments are reversed, so a later createdAt sorts first and the newest entry
            // lands at position 0.
            return o2.createdAt().compareTo(o1.createdAt());
        }

        @Override
        public boolean areContentsTheSame(Feedback oldItem, Feedback newItem) {
            // For an entry matched as the same item, equals decides whether its row is reported as
            // changed and redrawn.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Feedback item1, Feedback item2) {
            // A matching id marks two entries as the same item for the SortedList.
            return item1.id() == item2.id();
        }
    }

    static final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedbackListItemRecipientsAvatar)
        AvatarView recipientsAvatarView;

        @BindView(R.id.feedbackListItemRecipientsName)
        TextView recipientsNameView;

        @BindView(R.id.feedbackListItemComment)
        TextView commentView;

        @BindView(R.id.feedbackListItemRating)
        TextView ratingView;

        @BindView(R.id.feedbackListItemCategoryName)
        TextView categoryNameView;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static final class FeedbackAdapter extends RecyclerView.Adapter<FeedbackViewHolder>
            implements Stateful {
        private final Formatter formatter;
        private final NavigationService navigationService;
        private final UserRepository userRepository;
        /**
         * Kept sorted by SortedListCallback, whose change notifications go straight to this
         * adapter.
         */
        private final SortedList<Feedback> data;

        FeedbackAdapter(Formatter formatter, NavigationService navigationService,
                        UserRepository userRepository) {
            super();
            this.formatter = formatter;
            this.navigationService = navigationService;
            this.userRepository = userRepository;
            data = new SortedList<>(Feedback.class, new SortedListCallback(this));
        }

        void setData(List<Feedback> data) {
            // addAll merges into the rows already shown rather than replacing them, so a reload of
            // page 1 adds to the existing list.
            this.data.addAll(data);
        }

        @Override
        public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.feedback_list_item, parent, false
            ));
        }

        @Override
        public void onBindViewHolder(FeedbackViewHolder holder, int position) {
            Feedback feedback = data.get(position);
            // The click handler reads the holder's current adapter position instead of the
            // captured position, because rows shift when newer entries are sorted in above them.
            RxView.clicks(holder.itemView).subscribe(o ->
                    navigationService.go(FeedbackScreen.create(data.get(holder.getAdapterPosition()))));
            holder.recipientsAvatarView.setAvatarUrl(feedback.to().avatarUrl());
            holder.recipientsNameView.setText(formatter.feedbackSubject(feedback, userRepository.get()));
            holder.commentView.setText(feedback.comment());
            holder.ratingView.setText(formatter.feedbackRating(feedback.rating()));
            holder.categoryNameView.setText(feedback.category().name());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onSaveState(Parcel state) {
            // Helper.onSaveState writes this list right after the superclass state, and
            // onRestoreState reads it at the same point, so the two orders must match.
            ParcelUtils.writeSortedList(state, data);
        }

        @Override
        public void onRestoreState(Parcel state) {
            ParcelUtils.readSortedList(state, data, Feedback.CREATOR);
        }
    }

    static final class Helper extends ViewHelper<FeedbackListView> {
        @BindView(R.id.feedbackListRecycler)
        RecyclerView listView;

        @NonNull
        private final TaskManager taskManager;

        @NonNull
        private final FeedbackRepository feedbackRepository;

        @NonNull
        private final LinearLayoutManager layoutManager;

        @NonNull
        private final FeedbackAdapter adapter;

        /**
         * Page size for every query; setData compares each result's size with it.
         */
        private final int limit = 10;
        /**
         * These ids name the running queries in TaskManager; they are saved with the state so that
         * a recreated helper attaches to the same tasks.
         */
        private String findTaskId = generateTaskId();
        private String syncTaskId = generateTaskId();

        /**
         * loadingMore is true while a next-page query started by scrolling is running. It blocks
         * further page requests and changes how the refresh spinner is driven. page holds the last
         * page number taken as full and starts at 0 before any result.
         */
        private boolean loadingMore = false;
        private int page = 0;

        Helper(@NonNull FeedbackListView view, @NonNull TaskManager taskManager,
               @NonNull FeedbackRepository feedbackRepository, @NonNull Formatter formatter,
               @NonNull NavigationService navigationService,
               @NonNull UserRepository userRepository) {
            super(view);
            this.taskManager = taskManager;
            this.feedbackRepository = feedbackRepository;
            layoutManager = new LinearLayoutManager(context);
            listView.setLayoutManager(layoutManager);

            // Leave room below the last item so the floating action button doesn't cover it
            int fabSize = resources.getDimensionPixelSize(R.dimen.material_button_fab_size);
            int fabMargin = resources.getDimensionPixelSize(
                    R.dimen.material_button_fab_edge_margin);
            listView.setPadding(0, 0, 0, fabSize + (fabMargin * 2));
            listView.setClipToPadding(false);

            listView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
            adapter = new FeedbackAdapter(formatter, navigationService, userRepository);
            listView.setAdapter(adapter);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // This fires only on downward scrolls once the last item is fully visible:
                    // with 10 rows and the last completely visible position at 9, 9+1 >= 10 holds
                    // and the next page is requested.
                    if (!loadingMore && dy > 0
                            && layoutManager.findLastCompletelyVisibleItemPosition()+1
                                >= layoutManager.getItemCount()) {
                        loadingMore = true;
                        find(++page);
                    }
                }
            });
        }

        /**
         * Starts the repository query for one page under findTaskId; the result comes back through
         * the callback attached in onAttach.
         */
        private void find(int page) {
            taskManager.start(findTaskId,
                    feedbackRepository.find(page, limit)
            );
        }

        /**
         * With limit 10: the first load of page 1 returns 10 entries while page is 0, so page
         * becomes 1. Scrolling to the end requests page 2 and sets page to 2. If that returns 4
         * entries, page drops back to 1, so the next scroll asks for page 2 again.
         */
        final void setData(List<Feedback> data) {
            // Every result ends the paging request, whether it came from scrolling, a refresh or a
            // sync reload.
            loadingMore = false;

            // A short page means there is nothing more to load at this page number
            if (data.size() < limit && page > 0)
                 --page;
            else if (page == 0 && data.size() >= limit)
                ++page;

            // This is checked before the rows are added, since inserting newer entries above
            // shifts the first visible position. If the list was at the top, it scrolls back there
            // so the new entries can be seen.
            final boolean scrollToTop = data.size() > 0 &&
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            adapter.setData(data);
            if (scrollToTop)
                listView.scrollToPosition(0);
        }

        @Override
        protected void onAttach() {
            // A pull-to-refresh reloads page 1 and leaves page unchanged.
            disposables.add(RxSwipeRefreshLayout.refreshes(view).subscribe(o ->
                    find(1)));

            // Results arrive untyped and are cast to the feedback list before they are passed to
            // setData.
            taskManager.attachSingle(findTaskId, o -> setData((List<Feedback>) o));
            // While paging, the spinner is only ever turned off, when the query ends, so loading
            // more rows never shows the pull-to-refresh indicator.
            taskManager.getInProgress(findTaskId, inProgress -> {
                if (! loadingMore)
                    view.setRefreshing(inProgress);
                else if (! inProgress) view.setRefreshing(false);
            });

            // Each value from the sync task triggers a reload of page 1.
            taskManager.attachObservable(syncTaskId, o -> find(1));
        }

        @Override
        protected void onFirstAttach() {
            // The first load and the sync start only on the first attach; later attaches just
            // reconnect to these tasks in onAttach.
            find(1);

            taskManager.start(syncTaskId, feedbackRepository.sync());
        }

        @Override
        protected void onDetach() {
            // Both task callbacks are detached, and the ids stay stored for the next onAttach.
            taskManager.detach(findTaskId);
            taskManager.detach(syncTaskId);
        }

        @Override
        public void onSaveState(Parcel state) {
            // Fields are written in a fixed order that onRestoreState reads back the same way, so
            // any added field needs a matching change in both methods.
            super.onSaveState(state);
            adapter.onSaveState(state);
            state.writeString(findTaskId);
            state.writeString(syncTaskId);
            ParcelUtils.writeBoolean(state, loadingMore);
            state.writeInt(page);
        }

        @Override
        public void onRestoreState(Parcel state) {
            super.onRestoreState(state);
            adapter.onRestoreState(state);
            findTaskId = state.readString();
            syncTaskId = state.readString();
            loadingMore = ParcelUtils.readBoolean(state);
            page = state.readInt();
        }
    }
}
