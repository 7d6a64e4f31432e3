/*
 * Shows one survey's page in a web view. The factory appends the response token passed to the
 * constructor to the surveys base URL, and the Helper loads that URL and sends toolbar navigation
 * clicks to the navigation service. Saved instance state is routed through ViewSavedState so the
 * Helper's state travels with the view's own.
 */
package com.garberio.android.application.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.state.ViewSavedState;

/**
 * A survey's web page under the surveys base URL, with toolbar back navigation. Built in code with
 * the response token only.
 */
@SuppressLint("ViewConstructor")
public final class SurveyScreenView extends CoordinatorLayout {
    private final String responseToken;
    private final Helper helper;

    public SurveyScreenView(Context context, String responseToken) {
        super(context);
        inflate(context, R.layout.survey_screen, this);
        // Must be set before createViewHelper, since the factory reads view.responseToken while
        // building the Helper.
        this.responseToken = responseToken;
        helper = Application.createViewHelper(this);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The Helper's state is wrapped together with the superclass state, so restore can split
        // them again in the same order.
        return ViewSavedState.onSaveInstanceState(helper, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(ViewSavedState.onRestoreInstanceState(helper, state));
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<SurveyScreenView, Helper> {
        private final NavigationService navigationService;
        private final String surveysBaseUrl;

        public HelperFactory(NavigationService navigationService, String surveysBaseUrl) {
            this.navigationService = navigationService;
            this.surveysBaseUrl = surveysBaseUrl;
        }

        @Override
        public Helper create(SurveyScreenView view) {
            // Plain concatenation with no separator: a base of B/ and a token T give B/T, so the
            // base has to supply any slash.
            return new Helper(view, navigationService, surveysBaseUrl + view.responseToken);
        }
    }

    static final class Helper extends ViewHelper<SurveyScreenView> {
        private final NavigationService navigationService;

        @BindView(R.id.toolbar)
        Toolbar toolbarView;

        @BindView(R.id.surveyWebView)
        WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        Helper(SurveyScreenView view, NavigationService navigationService, String url) {
            super(view);
            this.navigationService = navigationService;

            // JavaScript is enabled so the survey page's scripts run.
            webView.getSettings().setJavaScriptEnabled(true);
            // A WebViewClient keeps navigation inside this web view instead of handing links to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }

        @Override
        protected void onAttach() {
            disposables.add(RxToolbar.navigationClicks(toolbarView).subscribe(o -> navigationService.back()));
        }
    }
}
