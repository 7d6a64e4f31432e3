/*
 * Conductor screen for writing feedback: it passes R.id.feedbackCreateScreen to ConductorScreen
 * and builds a new FeedbackCreateScreenView each time its view is created.
 */
package com.garberio.android.application.feedback;

import android.content.Context;
import android.view.View;

import com.garberio.android.R;
import com.garberio.android.infrastructure.conductor.ConductorScreen;

public final class FeedbackCreateScreen extends ConductorScreen {
    /**
     * FeedbackListScreenView opens this screen through this method.
     */
    public static FeedbackCreateScreen create() {
        return new FeedbackCreateScreen();
    }

    public FeedbackCreateScreen() {
        super(R.id.feedbackCreateScreen);
    }

    @Override
    protected View createView(Context context) {
        return new FeedbackCreateScreenView(context);
    }
}
