/*
 * Checks Formatter's text rules with plain model objects: whom a feedback's subject names, and how
 * survey categories and subject types map to labels and avatar types.
 */
package com.garberio.android.interfaces;

import static org.junit.Assert.assertEquals;

import com.garberio.android.application.general.AvatarView;
import com.garberio.android.model.Feedback;
import com.garberio.android.model.User;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZonedDateTime;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {
    private final Formatter formatter = new Formatter(RuntimeEnvironment.getApplication());
    private final User anna = User.create(1, "anna@example.com", "Anna", "a.png", 1);
    private final User ben = User.create(2, "ben@example.com", "Ben", "b.png", 1);
    private final User cara = User.create(3, "cara@example.com", "Cara", "c.png", 1);

    /**
     * Builds a public feedback from the from user to the recipients. A null sender also marks the
     * feedback anonymous.
     */
    private Feedback feedback(User from, User... recipients) {
        return Feedback.dto(1, ZonedDateTime.now(), from, Arrays.asList(recipients),
                Feedback.Category.create(1, "Teamwork"), 4, "Thanks", Feedback.VISIBILITY_PUBLIC, from == null);
    }

    @Test
    public void subjectNamesTheRecipientsOfOwnFeedbackElseTheSender() {
        // The viewer's own feedback names its recipients joined by ", ". Someone else's feedback
        // names the sender, and an anonymous one shows Anonymous.
        assertEquals("Ben, Cara", formatter.feedbackSubject(feedback(anna, ben, cara), anna));
        assertEquals("Anna", formatter.feedbackSubject(feedback(anna, ben, cara), ben));
        assertEquals("Anonymous", formatter.feedbackSubject(feedback(null, ben), ben));
    }

    @Test
    public void surveyValuesAreNamedAndUnknownOnesPassThrough() {
        assertEquals("Team review", formatter.surveyCategory("team"));
        // An unknown category has no label, so the raw value is returned unchanged.
        assertEquals("quarterly", formatter.surveyCategory("quarterly"));
        assertEquals(AvatarView.AVATAR_TYPE_PERSON, formatter.avatarTypeFromSurveySubjectType("person"));
        assertEquals(AvatarView.AVATAR_TYPE_GROUP, formatter.avatarTypeFromSurveySubjectType("group"));
    }
}
