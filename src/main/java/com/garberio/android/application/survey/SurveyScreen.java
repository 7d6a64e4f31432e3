package com.garberio.android.application.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garberio.android.R;
import com.garberio.android.infrastructure.conductor.ConductorScreen;

/**
 * One survey's web page, with its response token kept in the args so Conductor can recreate it.
 */
public final class SurveyScreen extends ConductorScreen {
    private static final String KEY_RESPONSE_TOKEN = "responseToken";

    public static SurveyScreen create(String responseToken) {
        Bundle args = new Bundle();
        args.putString(KEY_RESPONSE_TOKEN, responseToken);
        return new SurveyScreen(args);
    }

    public SurveyScreen(Bundle args) {
        super(R.id.surveyScreen, args);
    }

    @Override
    protected View createView(Context context) {
        return new SurveyScreenView(context, getArgs().getString(KEY_RESPONSE_TOKEN));
    }
}
