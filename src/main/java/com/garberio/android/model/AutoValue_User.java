/*
 * Immutable value implementation of User storing id, email, name, avatar URL and current company
 * id, with equals, hashCode and toString over all five. The constructor throws
 * NullPointerException naming the first null among email, name and avatarUrl, so those accessors
 * never return null.
 */
package com.garberio.android.model;

// @formatter:off
final class AutoValue_User extends User {

  private final long id;
  private final String email;
  private final String name;
  private final String avatarUrl;
  private final long currentCompanyId;

  AutoValue_User(
      long id,
      String email,
      String name,
      String avatarUrl,
      long currentCompanyId) {
    this.id = id;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (avatarUrl == null) {
      throw new NullPointerException("Null avatarUrl");
    }
    this.avatarUrl = avatarUrl;
    this.currentCompanyId = currentCompanyId;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String avatarUrl() {
    return avatarUrl;
  }

  @Override
  public long currentCompanyId() {
    return currentCompanyId;
  }

  @Override
  public String toString() {
    return "User{"
        + "id=" + id + ", "
        + "email=" + email + ", "
        + "name=" + name + ", "
        + "avatarUrl=" + avatarUrl + ", "
        + "currentCompanyId=" + currentCompanyId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any User subclass with the same five
    // values is equal.
    if (o instanceof User) {
      User that = (User) o;
      return (this.id == that.id())
           && (this.email.equals(that.email()))
           && (this.name.equals(that.name()))
           && (this.avatarUrl.equals(that.avatarUrl()))
           && (this.currentCompanyId == that.currentCompanyId());
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003 and XOR scheme as AutoValue_Survey; both long fields fold
   * their high and low 32-bit halves, so currentCompanyId 42 contributes 0 XOR 42 = 42.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= avatarUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((currentCompanyId >>> 32) ^ currentCompanyId);
    return h$;
  }

}
