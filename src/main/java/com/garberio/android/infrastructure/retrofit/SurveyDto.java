/*
 * Holds one survey item as returned by the survey endpoint and converts it to the Survey model.
 * toSurveys maps a whole page in order. toSurvey parses the timestamp strings and flattens the
 * nested subject and the current person's response into a Survey.dto call. The nested Subject and
 * Response classes hold those sub-objects of each item.
 */
package com.garberio.android.infrastructure.retrofit;

import com.garberio.android.model.Survey;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

final class SurveyDto {

    final long id;
    final String category;
    final String created_at;
    final String deadline_at;
    final String subject_type;
    final String subject_name;
    final String subject_avatar;
    final Subject subject;
    final String state;
    final int answered_responders_count;
    final int active_individual_responders_count;
    final Response individual_responder_for_current_person;

    SurveyDto(long id,
            String category,
            String created_at,
            String deadline_at,
            String subject_type,
            String subject_name,
            String subject_avatar,
            Subject subject,
            String state,
            int answered_responders_count,
            int active_individual_responders_count,
            Response individual_responder_for_current_person) {
        this.id = id;
        this.category = category;
        this.created_at = created_at;
        this.deadline_at = deadline_at;
        this.subject_type = subject_type;
        this.subject_name = subject_name;
        this.subject_avatar = subject_avatar;
        this.subject = subject;
        this.state = state;
        this.answered_responders_count = answered_responders_count;
        this.active_individual_responders_count = active_individual_responders_count;
        this.individual_responder_for_current_person = individual_responder_for_current_person;
    }

    /**
     * Builds a Survey from the raw fields: timestamps are parsed with ZonedDateTime.parse, the
     * subject name falls back to subject.name when subject_name is null, and the answered time
     * stays null when answered_at is null.
     */
    Survey toSurvey() {
        // Survey.dto rejects null for every object argument except the answered time, and parse
        // throws on a malformed timestamp; in either case the exception surfaces as the error of
        // the mapping Single in RetrofitSurveyRepository.find.
        return Survey.dto(
                id,
                ZonedDateTime.parse(created_at),
                ZonedDateTime.parse(deadline_at),
                category,
                subject_type,
                subject_avatar,
                subject_name != null ? subject_name : subject.name,
                state,
                active_individual_responders_count,
                answered_responders_count,
                individual_responder_for_current_person.token,
                individual_responder_for_current_person.answered_at == null ? null : ZonedDateTime.parse(individual_responder_for_current_person.answered_at),
                individual_responder_for_current_person.active
        );
    }

    /**
     * Keeps the input order, and an empty list gives an empty list; the first item that fails to
     * convert aborts the whole page.
     */
    static List<Survey> toSurveys(List<SurveyDto> surveyDtos) {
        List<Survey> surveys = new ArrayList<>();
        for (SurveyDto dto : surveyDtos) {
            surveys.add(dto.toSurvey());
        }
        return surveys;
    }
    @Override
    public String toString() {
        return "SurveyDto{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", created_at='" + created_at + '\'' +
                ", deadline_at='" + deadline_at + '\'' +
                ", subject_type='" + subject_type + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_avatar='" + subject_avatar + '\'' +
                ", subject=" + subject +
                ", state='" + state + '\'' +
                ", answered_responders_count=" + answered_responders_count +
                ", active_individual_responders_count=" + active_individual_responders_count +
                ", individual_responder_for_current_person=" + individual_responder_for_current_person +
                '}';
    }

    /**
     * Nested subject object; its name is read only when subject_name is null.
     */
    static final class Subject {
        final String name;

        Subject(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Subject{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * The current person's own response to the survey; answered_at may be null, which toSurvey
     * keeps as a null answered time.
     */
    static final class Response {
        final String token;
        final String answered_at;
        final boolean active;

        Response(String token, String answered_at, boolean active) {
            this.token = token;
            this.answered_at = answered_at;
            this.active = active;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "token='" + token + '\'' +
                    ", answered_at='" + answered_at + '\'' +
                    ", active=" + active +
                    '}';
        }
    }
}
