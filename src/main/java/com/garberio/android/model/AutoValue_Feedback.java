/*
 * Immutable value object behind Feedback, with every property in a final field. The constructor
 * throws NullPointerException for a null createdAt, recipients, category, comment or visibility,
 * which leaves from as the only nullable property. equals, hashCode and toString cover all nine
 * properties, so two feedbacks with equal values work the same as map keys or set members.
 */
package com.garberio.android.model;

import android.support.annotation.Nullable;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

// @formatter:off
final class AutoValue_Feedback extends Feedback {

  private final long id;
  private final ZonedDateTime createdAt;
  private final User from;
  private final List<User> recipients;
  private final Feedback.Category category;
  private final int rating;
  private final String comment;
  private final String visibility;
  private final boolean anonymous;

  AutoValue_Feedback(
      long id,
      ZonedDateTime createdAt,
      @Nullable User from,
      List<User> recipients,
      Feedback.Category category,
      int rating,
      String comment,
      String visibility,
      boolean anonymous) {
    this.id = id;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    this.from = from;
    if (recipients == null) {
      throw new NullPointerException("Null recipients");
    }
    this.recipients = recipients;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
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
  public long id() {
    return id;
  }

  @Override
  public ZonedDateTime createdAt() {
    return createdAt;
  }

  @Nullable
  @Override
  public User from() {
    return from;
  }

  @Override
  public List<User> recipients() {
    return recipients;
  }

  @Override
  public Feedback.Category category() {
    return category;
  }

  @Override
  public int rating() {
    return rating;
  }

  @Override
  public String comment() {
    return comment;
  }

  @Feedback.Visibility
  @Override
  public String visibility() {
    return visibility;
  }

  @Override
  public boolean anonymous() {
    return anonymous;
  }

  @Override
  public String toString() {
    return "Feedback{"
        + "id=" + id + ", "
        + "createdAt=" + createdAt + ", "
        + "from=" + from + ", "
        + "recipients=" + recipients + ", "
        + "category=" + category + ", "
        + "rating=" + rating + ", "
        + "comment=" + comment + ", "
        + "visibility=" + visibility + ", "
        + "anonymous=" + anonymous
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Feedback, not only this class, and reads the other side through its accessors,
    // so equality depends on the values alone.
    if (o instanceof Feedback) {
      Feedback that = (Feedback) o;
      // from is compared null-safely because it is the only field that may be null.
      return (this.id == that.id())
           && (this.createdAt.equals(that.createdAt()))
           && ((this.from == null) ? (that.from() == null) : this.from.equals(that.from()))
           && (this.recipients.equals(that.recipients()))
           && (this.category.equals(that.category()))
           && (this.rating == that.rating())
           && (this.comment.equals(that.comment()))
           && (this.visibility.equals(that.visibility()))
           && (this.anonymous == that.anonymous());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and xors in that field's hash. For id
    // 1, the first step gives 1000003 xor 1, which is 1000002.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the high and low halves of the long together, as Long.hashCode does.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= (from == null) ? 0 : from.hashCode();
    h$ *= 1000003;
    h$ ^= recipients.hashCode();
    h$ *= 1000003;
    h$ ^= category.hashCode();
    h$ *= 1000003;
    h$ ^= rating;
    h$ *= 1000003;
    h$ ^= comment.hashCode();
    h$ *= 1000003;
    h$ ^= visibility.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= anonymous ? 1231 : 1237;
    return h$;
  }

}
