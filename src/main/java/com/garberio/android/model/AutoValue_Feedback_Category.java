/*
 * Immutable category value with an id and a non-null name; equality, hash and text form all use
 * both fields.
 */
package com.garberio.android.model;

// @formatter:off
final class AutoValue_Feedback_Category extends Feedback.Category {

  private final long id;
  private final String name;

  AutoValue_Feedback_Category(
      long id,
      String name) {
    this.id = id;
    // Rejects a null name here, so a Category read from a parcel that holds a null string fails at
    // construction.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Category{"
        + "id=" + id + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Feedback.Category) {
      Feedback.Category that = (Feedback.Category) o;
      return (this.id == that.id())
           && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long id's high 32 bits into its low 32 bits before the cast drops them.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

}
