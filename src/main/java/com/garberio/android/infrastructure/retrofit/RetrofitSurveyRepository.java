/*
 * Fetches pages of ongoing surveys for the current user through a Retrofit service and holds a
 * shared count of unanswered surveys. find calls the endpoint on the io scheduler, maps the DTO
 * list to Survey objects and delivers the result on the main thread. The count is pushed in
 * through setNrOfUnansweredSurveys and read back through nrOfUnansweredSurveys.
 */
package com.garberio.android.infrastructure.retrofit;

import com.garberio.android.model.Survey;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.model.UserRepository;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RetrofitSurveyRepository implements SurveyRepository {

    private final SurveyService surveyService;
    private final UserRepository userRepository;

    /**
     * A BehaviorSubject replays the latest count to each new subscriber, so late observers still
     * get the current value; before the first set call, subscribers receive nothing.
     */
    private final Subject<Integer> nrOfUnansweredSurveysSubject = BehaviorSubject.create();

    public RetrofitSurveyRepository(Retrofit retrofit, UserRepository userRepository) {
        surveyService = retrofit.create(SurveyService.class);
        this.userRepository = userRepository;
    }

    @Override
    public Single<List<Survey>> find(int page) {
        // The user id is read when find is called, not when the Single is subscribed; for example,
        // page 2 requests person_id=<id>&page=2&per_page=10&status=ongoing.
        return surveyService
                .getSurveyFeedbacksActive(userRepository.get()
                        .id(), page, 10, "ongoing")
                .map(SurveyDto::toSurveys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setNrOfUnansweredSurveys(int nrOfUnansweredSurveys) {
        nrOfUnansweredSurveysSubject.onNext(nrOfUnansweredSurveys);
    }

    @Override
    public Observable<Integer> nrOfUnansweredSurveys() {
        return nrOfUnansweredSurveysSubject.observeOn(AndroidSchedulers.mainThread());
    }

    interface SurveyService {
        @GET("surveys/feedbacks/active")
        Single<List<SurveyDto>> getSurveyFeedbacksActive(
                @Query("person_id") long personId, @Query("page") int page, @Query("per_page") int perPage, @Query("status") String status);
    }
}
