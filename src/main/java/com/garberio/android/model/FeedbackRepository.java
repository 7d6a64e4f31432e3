/*
 * Asynchronous access to feedback: one page of entries, a stream of sync results, creating an
 * entry, and the category list.
 */
package com.garberio.android.model;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface FeedbackRepository {

    Single<List<Feedback>> find(int page, int limit);

    Observable<List<Feedback>> sync();

    Completable create(Feedback feedback);

    Single<List<Feedback.Category>> findCategories();
}
