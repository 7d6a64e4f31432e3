/*
 * Immutable user value with an id, email, name, avatar URL and current company id. It travels as a
 * Parcelable whose fields are written and read back in the same order. NULL is the shared user
 * that isLoggedIn reports as not logged in.
 */
package com.garberio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class User implements Parcelable {

    public static final User NULL = create(0, "", "", "", 0);

    public static User create(long id, String email, String name, String avatarUrl, long currentCompanyId) {
        return new AutoValue_User(id, email, name, avatarUrl, currentCompanyId);
    }

    public abstract long id();

    public abstract String email();

    public abstract String name();

    public abstract String avatarUrl();

    public abstract long currentCompanyId();

    public boolean isLoggedIn() {
        // The answer follows NULL.equals, that is User's equality, rather than identity with the
        // NULL instance.
        return !NULL.equals(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        dest.writeString(email());
        dest.writeString(name());
        dest.writeString(avatarUrl());
        dest.writeLong(currentCompanyId());
    }

    public static final Creator<User> CREATOR = new ClassLoaderCreator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public User createFromParcel(Parcel source, ClassLoader loader) {
            // Reads id, email, name, avatar URL and company id in the order writeToParcel wrote
            // them, and the loader is unused.
            return new AutoValue_User(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong());
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

}
