/*
 * Contract for fetching survey pages and for publishing and observing the unanswered-survey count.
 */
package com.garberio.android.model;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface SurveyRepository {
    Single<List<Survey>> find(int page);
    void setNrOfUnansweredSurveys(int nrOfUnansweredSurveys);
    Observable<Integer> nrOfUnansweredSurveys();
}
