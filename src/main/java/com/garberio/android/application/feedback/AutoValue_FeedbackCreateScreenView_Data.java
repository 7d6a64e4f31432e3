/*
 * Immutable snapshot of the feedback form's six inputs, built by
 * FeedbackCreateScreenView.Data.create. It rejects a null recipients list, comment or visibility
 * at construction. Equality, hashing and toString compare and print field by field, so two
 * snapshots with the same content are equal and the screen can tell whether anything changed.
 */
package com.garberio.android.application.feedback;

import android.support.annotation.Nullable;

import com.garberio.android.model.Feedback;
import com.garberio.android.model.User;

import java.util.List;

final class AutoValue_FeedbackCreateScreenView_Data extends FeedbackCreateScreenView.Data {

    private final List<User> recipients;
    /**
     * Category is the only reference field that may be null, so equals and hashCode handle it as a
     * separate case.
     */
    @Nullable
    private final Feedback.Category category;
    private final int rating;
    private final String comment;
    private final String visibility;
    private final boolean anonymous;

    AutoValue_FeedbackCreateScreenView_Data(
            List<User> recipients,
            @Nullable Feedback.Category category,
            int rating,
            String comment,
            @Feedback.Visibility String visibility,
            boolean anonymous) {
        // Recipients, comment and visibility are checked in parameter order and the first null one
        // throws, so equals and hashCode can dereference these three without further checks.
        if (recipients == null) {
            throw new NullPointerException("Null recipients");
        }
        this.recipients = recipients;
        this.category = category;
        this.rating = rating;
        if (comment == null) {
            throw new NullPointerException("Null comment");
        }
        this.comment = comment;
        if (visibility == null) {
            throw new NullPointerException("Null visibility");
        }
        this.visibility = visibility;
        this.anonymous = anonymous;
    }

    @Override
    List<User> recipients() {
        return recipients;
    }

    @Override
    @Nullable
    Feedback.Category category() {
        return category;
    }

    @Override
    int rating() {
        return rating;
    }

    @Override
    String comment() {
        return comment;
    }

    @Override
    @Feedback.Visibility
    String visibility() {
        return visibility;
    }

    @Override
    boolean anonymous() {
        return anonymous;
    }

    @Override
    public String toString() {
        return "Data{"
                + "recipients=" + recipients() + ", "
                + "category=" + category() + ", "
                + "rating=" + rating() + ", "
                + "comment=" + comment() + ", "
                + "visibility=" + visibility() + ", "
                + "anonymous=" + anonymous()
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Data implementation is accepted and read through its accessors. Recipient lists
        // match only when List.equals holds, which means the same users in the same order.
        if (o instanceof FeedbackCreateScreenView.Data) {
            FeedbackCreateScreenView.Data that = (FeedbackCreateScreenView.Data) o;
            return (this.recipients.equals(that.recipients()))
                    && ((this.category == null) ? (that.category() == null) : this.category.equals(that.category()))
                    && (this.rating == that.rating())
                    && (this.comment.equals(that.comment()))
                    && (this.visibility.equals(that.visibility()))
                    && (this.anonymous == that.anonymous());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing in the field's hash.
        // After the first two steps h$ is 1000003 ^ recipients.hashCode(). A null category
        // contributes 0, and anonymous contributes 1231 for true and 1237 for false, the same
        // values Boolean.hashCode gives.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.recipients.hashCode();
        h$ *= 1000003;
        h$ ^= (this.category == null) ? 0 : this.category.hashCode();
        h$ *= 1000003;
        h$ ^= this.rating;
        h$ *= 1000003;
        h$ ^= this.comment.hashCode();
        h$ *= 1000003;
        h$ ^= this.visibility.hashCode();
        h$ *= 1000003;
        h$ ^= this.anonymous ? 1231 : 1237;
        return h$;
    }

}
