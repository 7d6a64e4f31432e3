/*
 * Serves feedback from the API through a Retrofit interface and maps each response to model
 * objects, doing network work on the io scheduler and delivering results on the Android main
 * thread. sync keeps the creation time of the newest feedback it has seen in the current account's
 * user data, and asks only for feedback newer than that. create feeds each sent feedback into a
 * subject that sync listens to, which starts another sync round.
 */
package com.garberio.android.infrastructure.retrofit;

import android.support.annotation.Nullable;

import com.garberio.android.interfaces.AccountService;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.User;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class RetrofitFeedbackRepository implements FeedbackRepository {

    /**
     * User-data key for the newest synced createdAt, kept as an ISO offset date-time. It is null
     * before the first sync, and Retrofit leaves a null newer_than out of the request.
     */
    private static final String SYNCED_AT = "feedbackSyncedAt";

    private final FeedbackService feedbackService;
    private final AccountService accountService;
    /**
     * Hot and without replay, so a sync subscriber hears only of posts made after it subscribed.
     * It is serialized because doOnComplete fires on io threads.
     */
    private final Subject<Feedback> created = PublishSubject.<Feedback>create().toSerialized();

    public RetrofitFeedbackRepository(Retrofit retrofit, AccountService accountService) {
        this.feedbackService = retrofit.create(FeedbackService.class);
        this.accountService = accountService;
    }

    @Override
    public Single<List<Feedback>> find(int page, int limit) {
        return feedbackService.getFeedbacks(page, limit)
                .map(FeedbackDto::toFeedbacks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Syncs at once, then again each time this repository has sent a feedback, for as long as it
     * is subscribed.
     */
    @Override
    public Observable<List<Feedback>> sync() {
        // Widening to Object lets the key string be prepended as the first trigger; trigger values
        // are otherwise ignored. concatMapMaybe runs one request at a time, so each request reads
        // the mark the previous one wrote. The mark is saved before empty results are filtered
        // out, and an empty result emits nothing.
        return created.map(Object.class::cast).startWith(SYNCED_AT)
                .observeOn(Schedulers.io())
                .concatMapMaybe(o -> feedbackService.getFeedbacksNewerThan(accountService.getCurrentUserDataString(SYNCED_AT))
                        .map(FeedbackDto::toFeedbacks)
                        .doOnSuccess(this::updateSyncedAt)
                        .filter(feedbacks -> !feedbacks.isEmpty()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable create(Feedback feedback) {
        List<Long> recipientIds = new ArrayList<>();
        for (User recipient : feedback.recipients()) {
            recipientIds.add(recipient.id());
        }
        // created hears only of posts the server accepted, and each subscription to the returned
        // Completable sends the feedback again.
        return feedbackService.postFeedbacks(recipientIds, feedback.category().id(), feedback.rating(),
                feedback.comment(), feedback.visibility(), feedback.anonymous())
                .doOnComplete(() -> created.onNext(feedback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Feedback.Category>> findCategories() {
        return feedbackService.getFeedbacksCategories()
                .map(FeedbackDto.Category::toCategories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps the latest createdAt: for feedback made at t1 and a later t2, it stores t2. An empty
     * list leaves the stored mark as it is.
     */
    private void updateSyncedAt(List<Feedback> feedbacks) {
        ZonedDateTime newest = null;
        for (Feedback feedback : feedbacks) {
            if (newest == null || feedback.createdAt().isAfter(newest)) {
                newest = feedback.createdAt();
            }
        }
        if (newest != null) {
            accountService.setCurrentUserData(SYNCED_AT, DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(newest));
        }
    }

    interface FeedbackService {
        @GET("feedbacks")
        Single<List<FeedbackDto>> getFeedbacks(@Query("page") int page, @Query("per_page") int perPage);

        @GET("feedbacks")
        Single<List<FeedbackDto>> getFeedbacksNewerThan(@Nullable @Query("newer_than") String newerThan);

        @GET("feedbacks/categories")
        Single<List<FeedbackDto.Category>> getFeedbacksCategories();

        @FormUrlEncoded
        @POST("feedbacks")
        Completable postFeedbacks(@Field("recipient_ids") List<Long> recipientIds,
                @Field("category_id") long categoryId,
                @Field("rating") int rating,
                @Field("comment") String comment,
                @Field("visibility") String visibility,
                @Field("anonymous") boolean anonymous);
    }
}
