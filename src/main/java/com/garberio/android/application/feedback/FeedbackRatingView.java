/*
 * Provides a five-star rating input that starts at five stars, accepts only whole stars from the
 * user and reports them as an int through getFeedbackRating.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.garberio.android.R;

public class FeedbackRatingView extends AppCompatRatingBar {
    public FeedbackRatingView(Context context) {
        this(context, null);
    }

    public FeedbackRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.ratingBarStyle);
    }

    public FeedbackRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        // The fine step lets a touch report its exact fractional position, which the listener
        // rounds up: a touch at 3.2 stars becomes 4. Setting the rating from code reports fromUser
        // as false, so the listener does not recurse.
        setStepSize(0.01f);
        setRating(5);
        // Snap user input up to whole stars
        setOnRatingBarChangeListener((RatingBar ratingBar, float rating, boolean fromUser) -> {
            if (fromUser) ratingBar.setRating((float) Math.ceil(rating));
        });
    }

    public int getFeedbackRating() {
        return (int) getRating();
    }
}
