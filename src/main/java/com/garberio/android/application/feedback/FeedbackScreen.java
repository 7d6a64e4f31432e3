/*
 * Builds the detail screen for one feedback entry: create() stores the entry as a parcelable under
 * KEY_FEEDBACK, and createView() reads it back from the args and hands it to FeedbackScreenView
 * each time a view is needed.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garberio.android.R;
import com.garberio.android.infrastructure.conductor.ConductorScreen;
import com.garberio.android.model.Feedback;

/**
 * Detail screen of one feedback entry, kept in the args so Conductor can recreate it.
 */
public final class FeedbackScreen extends ConductorScreen {
    private static final String KEY_FEEDBACK = "feedback";

    public static FeedbackScreen create(Feedback feedback) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_FEEDBACK, feedback);
        return new FeedbackScreen(args);
    }

    /**
     * Conductor recreates screens through a Bundle constructor, so this one must stay public.
     */
    public FeedbackScreen(Bundle args) {
        super(R.id.feedbackScreen, args);
    }

    @Override
    protected View createView(Context context) {
        Feedback feedback = getArgs().getParcelable(KEY_FEEDBACK);
        return new FeedbackScreenView(context, feedback);
    }
}
