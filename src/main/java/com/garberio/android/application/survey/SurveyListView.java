/*
 * A swipe-to-refresh list of surveys with paging. Helper loads pages through TaskManager under one
 * task id. It fetches page 1 on first attach and on each pull-to-refresh, and the next page when
 * the user scrolls to the end of the list. Results go into SurveyAdapter, which keeps them in a
 * SortedList ordered by creation time and reports the count of unanswered surveys to
 * SurveyRepository. The task id, the paging fields and the loaded items are saved with the view
 * state, so a recreated view can attach to a task that is still running.
 */
package com.garberio.android.application.survey;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.garberio.android.model.Survey;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ParcelUtils;
import com.garberio.android.utils.state.Stateful;
import com.garberio.android.utils.state.ViewSavedState;
import com.garberio.android.utils.task.TaskManager;

import java.util.List;

public final class SurveyListView
        extends SwipeRefreshLayout {
    private final Helper helper;

    public SurveyListView(final Context context) {
        this(context, null);
    }

    public SurveyListView(final Context context,
                          @Nullable final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.survey_list, this);
        // The layout must be inflated first, because the helper constructor configures listView.
        this.helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements
            ViewHelper.ViewHelperFactory<SurveyListView, Helper> {
        private final TaskManager taskManager;
        private final SurveyRepository surveyRepository;
        private final Formatter formatter;
        private final NavigationService navigationService;

        public HelperFactory(final TaskManager taskManager,
                             final SurveyRepository surveyRepository,
                             final Formatter formatter,
                             final NavigationService navigationService) {
            this.taskManager = taskManager;
            this.surveyRepository = surveyRepository;
            this.formatter = formatter;
            this.navigationService = navigationService;
        }

        @Override
        public Helper create(final SurveyListView view) {
            return new Helper(
                    view,
                    this.taskManager,
                    this.surveyRepository,
                    this.formatter,
                    this.navigationService);
        }
    }

    /**
     * Owns the paging state and connects refresh gestures, scrolling and task results to the
     * adapter.
     */
    static final class Helper extends ViewHelper<SurveyListView> {
        private final TaskManager taskManager;
        private final SurveyRepository surveyRepository;
        /**
         * The page size that setData compares against the number of surveys returned, to decide
         * whether the page counter moves.
         */
        private final int limit = 10;
        private final LinearLayoutManager layoutManager;
        private final SurveyAdapter adapter;

        @BindView(R.id.surveyListRecycler)
        RecyclerView listView;

        /**
         * One id is reused for every find call, so onAttach only has to attach to this single
         * task. The id is restored from state so a recreated view can pick up the same task.
         */
        private String findTaskId = generateTaskId();
        private boolean loadingMore = false;
        /**
         * The number of the last page treated as fully loaded. It starts at 0 and is adjusted by
         * both the scroll listener and setData.
         */
        private int page = 0;

        Helper(final SurveyListView view,
               final TaskManager taskManager,
               final SurveyRepository surveyRepository,
               final Formatter formatter,
               final NavigationService navigationService) {
            super(view);
            this.taskManager = taskManager;
            this.surveyRepository = surveyRepository;
            listView.setLayoutManager(
                    (this.layoutManager = new LinearLayoutManager(context)));
            listView.setAdapter(
                    (this.adapter = new SurveyAdapter(
                            resources,
                            formatter,
                            navigationService,
                            surveyRepository)));
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView,
                                       final int dx,
                                       final int dy) {
                    // Loading more is triggered only when scrolling down, when no page load is
                    // already running, and when the last fully visible item is the final one. For
                    // example, with 10 items and the last visible position at 9, 9 + 1 >= 10
                    // holds, so with page at 1 the listener calls find(2).
                    if (!loadingMore && dy > 0
                            && layoutManager
                            .findLastCompletelyVisibleItemPosition()
                            + 1 >= layoutManager.getItemCount()) {
                        // The flag is set before find, so further scroll events during the load do
                        // not start duplicate requests.
                        loadingMore = true;
                        find(++page);
                    }
                }
            });
        }

        @Override
        protected void onAttach() {
            // Every pull-to-refresh reloads page 1 under the same task id.
            disposables.add(RxSwipeRefreshLayout
                    .refreshes(view)
                    .subscribe(v -> find(1)));

            // Task results are delivered to setData, and the raw response is cast to a list of
            // surveys.
            taskManager.attachSingle(
                    findTaskId,
                    response -> setData((List<Survey>) response));
            // For a refresh or initial load, the spinner mirrors the task's progress. During a
            // load-more, the spinner is never shown and is only cleared once the task finishes.
            taskManager.getInProgress(findTaskId, inProgress -> {
                if (!loadingMore) {
                    view.setRefreshing(inProgress);
                } else if (!inProgress) {
                    view.setRefreshing(false);
                }
            });
        }

        @Override
        protected void onFirstAttach() {
            find(1);
        }

        @Override
        protected void onDetach() {
            // Detaches from the task so that results are not delivered to this helper while the
            // view is detached.
            this.taskManager.detach(this.findTaskId);
        }

        @Override
        public void onSaveState(final Parcel state) {
            super.onSaveState(state);
            this.adapter.onSaveState(state);
            // These fields follow the adapter's list in the parcel, and onRestoreState reads them
            // back in the same order.
            state.writeString(this.findTaskId);
            ParcelUtils.writeBoolean(state, this.loadingMore);
            state.writeInt(this.page);
        }

        @Override
        public void onRestoreState(final Parcel state) {
            super.onRestoreState(state);
            this.adapter.onRestoreState(state);
            this.findTaskId = state.readString();
            this.loadingMore = ParcelUtils.readBoolean(state);
            this.page = state.readInt();
        }

        /**
         * The parameter shadows the page field, so the requested page is always the value passed
         * in by the caller.
         */
        private void find(final int page) {
            this.taskManager.start(
                    this.findTaskId,
                    this.surveyRepository.find(page));
        }

        final void setData(final List<Survey> data) {
            this.loadingMore = false;
            // The counter stays in step with what has loaded. For example, find(1) returns 10
            // items, so page goes from 0 to 1. A scroll then sets page to 2 and calls find(2). If
            // that returns 4 items, page drops back to 1, so the next scroll asks for page 2
            // again. If the first load returns only 4 items, page stays at 0.
            if (data.size() < this.limit && this.page > 0) {
                --this.page;
            } else if (this.page == 0 && data.size() >= this.limit) {
                ++this.page;
            }

            // Whether the list was showing its top is checked before the adapter changes, so that
            // when items are inserted at the start, a user who was at the top stays there.
            final boolean scrollToTop =
                    data.size() > 0
                            && this.layoutManager
                            .findFirstCompletelyVisibleItemPosition() == 0;

            this.adapter.setData(data);

            if (scrollToTop) {
                this.listView.scrollToPosition(0);
            }
        }
    }

    /**
     * Binds surveys to list rows. It keeps the surveys sorted and also keeps the repository's
     * count of unanswered surveys up to date.
     */
    static final class SurveyAdapter
            extends RecyclerView.Adapter<SurveyViewHolder>
            implements Stateful {

        private final Resources resources;
        private final Formatter formatter;
        private final NavigationService navigationService;
        private final SurveyRepository surveyRepository;
        private final SortedList<Survey> data;

        SurveyAdapter(final Resources resources,
                      final Formatter formatter,
                      final NavigationService navigationService,
                      final SurveyRepository surveyRepository) {
            this.resources = resources;
            this.formatter = formatter;
            this.navigationService = navigationService;
            this.surveyRepository = surveyRepository;
            // The callback forwards SortedList insertions and changes to this adapter as item
            // notifications.
            this.data = new SortedList<>(
                    Survey.class,
                    new SortedListCallback(this));
        }

        void setData(final List<Survey> data) {
            // Incoming surveys are merged into the SortedList, and nothing is ever removed here. A
            // survey that is already present (same id and same sort position) is updated rather
            // than added twice.
            this.data.addAll(data);
            // Unanswered surveys are counted over the whole merged list, not just the new batch. A
            // survey counts as unanswered when its responseAnsweredAt is null.
            int nrOfUnanswered = 0;
            for (int i = 0; i < this.data.size(); ++i) {
                if (this.data.get(i).responseAnsweredAt() == null) {
                    ++nrOfUnanswered;
                }
            }
            this.surveyRepository.setNrOfUnansweredSurveys(nrOfUnanswered);
        }

        @Override
        public SurveyViewHolder onCreateViewHolder(final ViewGroup parent,
                                                   final int viewType) {
            return new SurveyViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(
                                    R.layout.survey_list_item,
                                    parent,
                                    false));
        }

        @Override
        public void onBindViewHolder(final SurveyViewHolder holder,
                                     final int position) {
            final Survey survey = this.data.get(position);

            holder.categoryView.setText(
                    formatter.surveyCategory(survey.category()));
            holder.subjectNameView.setText(survey.subjectName());
            holder.subjectAvatarView.setAvatarType(
                    formatter.avatarTypeFromSurveySubjectType(
                            survey.subjectType()));
            holder.subjectAvatarView.setAvatarUrl(survey.subjectAvatarUrl());
            holder.deadlineAtView.setText(this.resources.getString(
                    R.string.survey_list_item_deadline_at,
                    this.formatter.dateTime(survey.deadlineAt())));
            holder.stateView.setText(this.resources.getString(
                    R.string.survey_list_item_state,
                    this.formatter.surveyState(survey.state())));
            holder.responsesView.setText(this.resources.getString(
                    R.string.survey_list_item_responses,
                    survey.nrOfAnsweredResponses(),
                    survey.nrOfActiveResponses()));
            // The button label switches from "respond" to "update" once the user has answered the
            // survey.
            holder.responseButton.setText(
                    survey.responseAnsweredAt() == null
                            ? R.string.survey_list_item_response_button
                            : R.string.survey_list_item_response_update_button);
            RxView.clicks(holder.responseButton)
                    .subscribe(v -> openSurvey(this, holder));
        }

        @Override
        public int getItemCount() {
            return this.data.size();
        }

        @Override
        public void onSaveState(final Parcel state) {
            // The whole sorted list is written into the parcel and read back in onRestoreState
            // with Survey.CREATOR.
            ParcelUtils.writeSortedList(state, this.data);
        }

        @Override
        public void onRestoreState(final Parcel state) {
            ParcelUtils.readSortedList(state, this.data, Survey.CREATOR);
        }

        /**
         * The holder's position is read at click time, so the survey opened is the one the row
         * shows now, even if the list has shifted since the row was bound.
         */
        private static void openSurvey(final SurveyAdapter adapter,
                                       final SurveyViewHolder holder) {
            adapter.navigationService.go(
                    SurveyScreen.create(
                            adapter.data
                                    .get(holder.getAdapterPosition())
                                    .responseToken()));
        }
    }

    static final class SurveyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.surveyListItemCategory)
        TextView categoryView;
        @BindView(R.id.surveyListItemSubjectName)
        TextView subjectNameView;
        @BindView(R.id.surveyListItemSubjectAvatar)
        AvatarView subjectAvatarView;
        @BindView(R.id.surveyListItemDeadlineAt)
        TextView deadlineAtView;
        @BindView(R.id.surveyListItemState)
        TextView stateView;
        @BindView(R.id.surveyListItemResponses)
        TextView responsesView;
        @BindView(R.id.surveyListItemResponseButton)
        Button responseButton;

        SurveyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Orders surveys by createdAt in ascending order, identifies them by id, and treats two
     * versions as unchanged when they are equal.
     */
    private static final class SortedListCallback
            extends SortedListAdapterCallback<Survey> {

        /**
         * The base class turns each list change into the matching notify call on the adapter.
         */
        SortedListCallback(final RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(final Survey s0, final Survey s1) {
            return s0.createdAt().compareTo(s1.createdAt());
        }

        @Override
        public boolean areContentsTheSame(final Survey oldItem,
                                          final Survey newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(final Survey s0, final Survey s1) {
            // Two surveys with the same id are treated as the same item, so SortedList updates
            // that item instead of inserting a second one.
            return s0.id() == s1.id();
        }
    }
}
