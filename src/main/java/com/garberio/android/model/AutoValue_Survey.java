/*
 * Immutable value implementation of Survey that holds each attribute in a final field and returns
 * it from the matching accessor. The constructor rejects null for every object field except
 * responseAnsweredAt, so no other accessor returns null. equals and hashCode cover all thirteen
 * attributes, and equals accepts any Survey subclass. toString prints the attributes in
 * declaration order. Instances come from Survey.dto and Survey.CREATOR.
 */
package com.garberio.android.model;

import android.support.annotation.Nullable;

import org.threeten.bp.ZonedDateTime;

// @formatter:off
final class AutoValue_Survey extends Survey {

  private final long id;
  private final ZonedDateTime createdAt;
  private final ZonedDateTime deadlineAt;
  private final String category;
  private final String subjectType;
  private final String subjectAvatarUrl;
  private final String subjectName;
  private final String state;
  private final int nrOfActiveResponses;
  private final int nrOfAnsweredResponses;
  private final String responseToken;
  private final ZonedDateTime responseAnsweredAt;
  private final boolean responseActive;

  /**
   * Null checks run in parameter order, so the exception names the first missing value, for
   * example "Null createdAt" even if later arguments are also null. Counts are stored unchecked,
   * including negative values.
   */
  AutoValue_Survey(
      long id,
      ZonedDateTime createdAt,
      ZonedDateTime deadlineAt,
      String category,
      String subjectType,
      String subjectAvatarUrl,
      String subjectName,
      String state,
      int nrOfActiveResponses,
      int nrOfAnsweredResponses,
      String responseToken,
      @Nullable ZonedDateTime responseAnsweredAt,
      boolean responseActive) {
    this.id = id;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (deadlineAt == null) {
      throw new NullPointerException("Null deadlineAt");
    }
    this.deadlineAt = deadlineAt;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (subjectType == null) {
      throw new NullPointerException("Null subjectType");
    }
    this.subjectType = subjectType;
    if (subjectAvatarUrl == null) {
      throw new NullPointerException("Null subjectAvatarUrl");
    }
    this.subjectAvatarUrl = subjectAvatarUrl;
    if (subjectName == null) {
      throw new NullPointerException("Null subjectName");
    }
    this.subjectName = subjectName;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.nrOfActiveResponses = nrOfActiveResponses;
    this.nrOfAnsweredResponses = nrOfAnsweredResponses;
    if (responseToken == null) {
      throw new NullPointerException("Null responseToken");
    }
    this.responseToken = responseToken;
    this.responseAnsweredAt = responseAnsweredAt;
    this.responseActive = responseActive;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public ZonedDateTime createdAt() {
    return createdAt;
  }

  @Override
  public ZonedDateTime deadlineAt() {
    return deadlineAt;
  }

  @Override
  public String category() {
    return category;
  }

  @Override
  public String subjectType() {
    return subjectType;
  }

  @Override
  public String subjectAvatarUrl() {
    return subjectAvatarUrl;
  }

  @Override
  public String subjectName() {
    return subjectName;
  }

  @Override
  public String state() {
    return state;
  }

  @Override
  public int nrOfActiveResponses() {
    return nrOfActiveResponses;
  }

  @Override
  public int nrOfAnsweredResponses() {
    return nrOfAnsweredResponses;
  }

  @Override
  public String responseToken() {
    return responseToken;
  }

  @Nullable
  @Override
  public ZonedDateTime responseAnsweredAt() {
    return responseAnsweredAt;
  }

  @Override
  public boolean responseActive() {
    return responseActive;
  }

  /**
   * Prints every attribute in declaration order; unlike SurveyDto.toString, string values are not
   * quoted.
   */
  @Override
  public String toString() {
    return "Survey{"
        + "id=" + id + ", "
        + "createdAt=" + createdAt + ", "
        + "deadlineAt=" + deadlineAt + ", "
        + "category=" + category + ", "
        + "subjectType=" + subjectType + ", "
        + "subjectAvatarUrl=" + subjectAvatarUrl + ", "
        + "subjectName=" + subjectName + ", "
        + "state=" + state + ", "
        + "nrOfActiveResponses=" + nrOfActiveResponses + ", "
        + "nrOfAnsweredResponses=" + nrOfAnsweredResponses + ", "
        + "responseToken=" + responseToken + ", "
        + "responseAnsweredAt=" + responseAnsweredAt + ", "
        + "responseActive=" + responseActive
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any Survey with identical attribute values
    // is equal; responseAnsweredAt is compared null-safely, with two nulls counting as equal.
    if (o instanceof Survey) {
      Survey that = (Survey) o;
      return (this.id == that.id())
           && (this.createdAt.equals(that.createdAt()))
           && (this.deadlineAt.equals(that.deadlineAt()))
           && (this.category.equals(that.category()))
           && (this.subjectType.equals(that.subjectType()))
           && (this.subjectAvatarUrl.equals(that.subjectAvatarUrl()))
           && (this.subjectName.equals(that.subjectName()))
           && (this.state.equals(that.state()))
           && (this.nrOfActiveResponses == that.nrOfActiveResponses())
           && (this.nrOfAnsweredResponses == that.nrOfAnsweredResponses())
           && (this.responseToken.equals(that.responseToken()))
           && ((this.responseAnsweredAt == null) ? (that.responseAnsweredAt() == null) : this.responseAnsweredAt.equals(that.responseAnsweredAt()))
           && (this.responseActive == that.responseActive());
    }
    return false;
  }

  /**
   * Mixes in each attribute in declaration order: it multiplies the running value by 1000003, lets
   * int overflow wrap, then XORs in the attribute's hash. Every attribute used by equals takes
   * part, so equal surveys hash alike.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its halves, as Long.hashCode does; for example,
    // id 4294967299 has high half 1 and low half 3, giving 2.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= deadlineAt.hashCode();
    h$ *= 1000003;
    h$ ^= category.hashCode();
    h$ *= 1000003;
    h$ ^= subjectType.hashCode();
    h$ *= 1000003;
    h$ ^= subjectAvatarUrl.hashCode();
    h$ *= 1000003;
    h$ ^= subjectName.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= nrOfActiveResponses;
    h$ *= 1000003;
    h$ ^= nrOfAnsweredResponses;
    h$ *= 1000003;
    h$ ^= responseToken.hashCode();
    h$ *= 1000003;
    // A null answered time contributes 0, matching equals treating two nulls as equal.
    h$ ^= (responseAnsweredAt == null) ? 0 : responseAnsweredAt.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= responseActive ? 1231 : 1237;
    return h$;
  }

}
