/*
 * Turns model values into display text using the application's string resources. A visibility,
 * survey category or survey state it does not know is shown as the raw value.
 */
package com.garberio.android.interfaces;

import android.text.TextUtils;

import com.garberio.android.R;
import com.garberio.android.application.general.AvatarView;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.User;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public final class Formatter {

    private final android.app.Application application;

    public Formatter(android.app.Application application) {
        this.application = application;
    }

    /**
     * A null sender gives the anonymous label, and another sender gives that sender's name.
     * Feedback the user sent lists its recipients: for recipients A and B it returns A, then the
     * separator, then B. No recipients give an empty string.
     */
    public String feedbackSubject(Feedback feedback, User user) {
        User from = feedback.from();
        if (from == null) {
            return application.getString(R.string.feedback_anonymous);
        }
        if (from.id() != user.id()) {
            return from.name();
        }
        List<String> names = new ArrayList<>();
        for (User recipient : feedback.recipients()) {
            names.add(recipient.name());
        }
        return TextUtils.join(application.getString(R.string.feedback_recipients_separator), names);
    }

    public String feedbackRating(int rating) {
        return application.getString(R.string.feedback_rating, rating);
    }

    /**
     * A null visibility throws NullPointerException in the string switch.
     */
    public String feedbackVisibility(String visibility) {
        switch (visibility) {
            case Feedback.VISIBILITY_PUBLIC:
                return application.getString(R.string.feedback_visibility_public);
            case Feedback.VISIBILITY_PRIVATE:
                return application.getString(R.string.feedback_visibility_private);
            default:
                return visibility;
        }
    }

    /**
     * Moves the instant into the device's zone first, so a time stored with the server's offset is
     * shown as local time.
     */
    public String dateTime(ZonedDateTime dateTime) {
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
                .format(dateTime.withZoneSameInstant(ZoneId.systemDefault()));
    }

    public String surveyCategory(String category) {
        switch (category) {
            case "peer":
                return application.getString(R.string.survey_category_peer);
            case "self":
                return application.getString(R.string.survey_category_self);
            case "team":
                return application.getString(R.string.survey_category_team);
            default:
                return category;
        }
    }

    public String surveyState(String state) {
        switch (state) {
            case "ongoing":
                return application.getString(R.string.survey_state_ongoing);
            case "closed":
                return application.getString(R.string.survey_state_closed);
            default:
                return state;
        }
    }

    /**
     * Only the exact string person gives the person avatar; any other value, null included, gives
     * the group avatar.
     */
    public int avatarTypeFromSurveySubjectType(String subjectType) {
        return "person".equals(subjectType) ? AvatarView.AVATAR_TYPE_PERSON : AvatarView.AVATAR_TYPE_GROUP;
    }
}
