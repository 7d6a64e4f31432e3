/*
 * Offers the two feedback visibility choices in a spinner and maps the selected row back to a
 * visibility constant. The adapter shows localized labels while VALUES holds the constants, and
 * getFeedbackVisibility() joins the two by position.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.garberio.android.R;
import com.garberio.android.model.Feedback;

/**
 * A spinner over the feedback visibility values, public first. The spinner saves its own selection.
 */
public final class FeedbackVisibilityView extends AppCompatSpinner {
    /**
     * Order must match the labels in the adapter: index 0 is the public label and constant, and
     * index 1 is the private ones.
     */
    private static final String[] VALUES = {Feedback.VISIBILITY_PUBLIC, Feedback.VISIBILITY_PRIVATE};

    public FeedbackVisibilityView(Context context) {
        this(context, null);
    }

    public FeedbackVisibilityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerStyle);
    }

    public FeedbackVisibilityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new String[] {
                        context.getString(R.string.feedback_create_visibility_public),
                        context.getString(R.string.feedback_create_visibility_private)});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    @Feedback.Visibility
    public String getFeedbackVisibility() {
        int position = getSelectedItemPosition();
        // No selection (INVALID_POSITION) yields public; otherwise position 1, for example,
        // returns VISIBILITY_PRIVATE.
        return position == INVALID_POSITION ? Feedback.VISIBILITY_PUBLIC : VALUES[position];
    }
}
