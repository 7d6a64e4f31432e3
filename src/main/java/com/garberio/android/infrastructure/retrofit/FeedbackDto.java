/*
 * Mirrors one feedback entry of the API, keeping its snake_case names, and turns it into the model
 * Feedback; the nested Category does the same for categories. toFeedbacks and toCategories convert
 * whole lists, keeping their order.
 */
package com.garberio.android.infrastructure.retrofit;

import com.garberio.android.model.Feedback;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

final class FeedbackDto {

    final long id;
    /**
     * Parsed by ZonedDateTime.parse, so it must be an ISO date-time with an offset; a null value
     * or any other format throws.
     */
    final String created_at;
    /**
     * May be null; it then becomes a null from, which Formatter shows as anonymous.
     */
    final UserDto sender;
    final List<UserDto> recipients;
    /**
     * Must be present, because toFeedback calls it without a null check.
     */
    final Category category;
    final int rating;
    final String comment;
    final String visibility;
    final boolean anonymous;

    FeedbackDto(long id,
            String created_at,
            UserDto sender,
            List<UserDto> recipients,
            Category category,
            int rating,
            String comment,
            String visibility,
            boolean anonymous) {
        this.id = id;
        this.created_at = created_at;
        this.sender = sender;
        this.recipients = recipients;
        this.category = category;
        this.rating = rating;
        this.comment = comment;
        this.visibility = visibility;
        this.anonymous = anonymous;
    }

    Feedback toFeedback() {
        return Feedback.dto(
                id,
                ZonedDateTime.parse(created_at),
                sender != null ? sender.toUser() : null,
                UserDto.toUsers(recipients),
                category.toCategory(),
                rating,
                comment,
                visibility,
                anonymous);
    }

    static List<Feedback> toFeedbacks(List<FeedbackDto> feedbackDtos) {
        List<Feedback> feedbacks = new ArrayList<>();
        // A single entry that fails to convert fails the whole list.
        for (FeedbackDto dto : feedbackDtos) {
            feedbacks.add(dto.toFeedback());
        }
        return feedbacks;
    }

    static final class Category {
        final long id;
        final String name;

        Category(long id, String name) {
            this.id = id;
            this.name = name;
        }

        Feedback.Category toCategory() {
            return Feedback.Category.create(id, name);
        }

        static List<Feedback.Category> toCategories(List<Category> categoryDtos) {
            List<Feedback.Category> categories = new ArrayList<>();
            for (Category dto : categoryDtos) {
                categories.add(dto.toCategory());
            }
            return categories;
        }
    }
}
