/*
 * Builds the home layout with two pages in a tabbed pager: a feedback list and a survey list. The
 * view inflates its layout and gets a Helper, which fills the toolbar menu, creates both page
 * views, adds them to the pager and hands them to a Pages adapter that the tab layout follows.
 * While attached, the Helper listens to the count of unanswered surveys and rewrites the surveys
 * tab title with it.
 */
package com.garberio.android.application.general;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.application.feedback.FeedbackListScreenView;
import com.garberio.android.application.survey.SurveyListView;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.utils.ViewHelper;

/**
 * Tabs over the feedback list and the survey list.
 */
public final class HomeScreenView extends LinearLayout {
    public HomeScreenView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.home_screen, this);
        Application.createViewHelper(this);
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<HomeScreenView, Helper> {
        private final SurveyRepository surveyRepository;

        public HelperFactory(FeedbackRepository feedbackRepository, SurveyRepository surveyRepository) {
            this.surveyRepository = surveyRepository;
        }

        @Override
        public Helper create(HomeScreenView view) {
            return new Helper(view, surveyRepository);
        }
    }

    static final class Helper extends ViewHelper<HomeScreenView> {
        /**
         * Index of the survey list in the Pages arrays; it must match the order the pages are
         * passed in below.
         */
        private static final int SURVEYS_PAGE = 1;

        private final SurveyRepository surveyRepository;
        private final Pages pages;

        @BindView(R.id.toolbar)
        Toolbar toolbarView;

        @BindView(R.id.homeTabs)
        TabLayout tabsView;

        @BindView(R.id.homePager)
        ViewPager pagerView;

        Helper(HomeScreenView view, SurveyRepository surveyRepository) {
            super(view);
            this.surveyRepository = surveyRepository;

            // The bound fields are used right after super(view), so they must already be set when
            // it returns.
            toolbarView.inflateMenu(R.menu.home_screen);

            View feedbackPage = new FeedbackListScreenView(context);
            feedbackPage.setId(R.id.homeFeedbackPage);
            View surveysPage = new SurveyListView(context);
            surveysPage.setId(R.id.homeSurveysPage);
            pages = new Pages(
                    new View[]{feedbackPage, surveysPage},
                    new CharSequence[]{
                            resources.getString(R.string.home_feedback_tab),
                            resources.getString(R.string.home_surveys_tab)});

            // Added before the pager's first layout, so the pages are children when the saved
            // hierarchy state is restored.
            pagerView.addView(feedbackPage);
            pagerView.addView(surveysPage);
            // With two pages and a limit of one, each page is within one step of the other, so
            // neither is torn down while swiping.
            pagerView.setOffscreenPageLimit(1);
            pagerView.setAdapter(pages);
            tabsView.setupWithViewPager(pagerView);
        }

        @Override
        protected void onAttach() {
            // Each new count, say 3, is formatted into the surveys tab title and replaces it
            // through setPageTitle.
            disposables.add(surveyRepository.nrOfUnansweredSurveys().subscribe(count -> pages.setPageTitle(
                    SURVEYS_PAGE, resources.getString(R.string.home_surveys_tab_count, count))));
        }
    }

    /**
     * Pager adapter over a fixed set of already-built page views; titles can change afterwards,
     * but the page count cannot.
     */
    private static final class Pages extends PagerAdapter {
        private final View[] views;
        private final CharSequence[] titles;

        Pages(View[] views, CharSequence[] titles) {
            this.views = views;
            this.titles = titles;
        }

        void setPageTitle(int position, CharSequence title) {
            // notifyDataSetChanged() lets the pager, and the tab layout set up with it, pick up
            // the new title.
            titles[position] = title;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views[position];
            // The pages may already be in the pager, since the Helper adds them before setting the
            // adapter; adding a view that already has a parent would throw.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
