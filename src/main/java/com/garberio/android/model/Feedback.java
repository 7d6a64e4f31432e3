/*
 * Immutable feedback entry holding its author, recipients, category, rating, comment and
 * visibility, with a nested Category value, and both types are passed between Android components
 * as Parcelables. create builds a new draft, while dto takes every field as given. writeToParcel
 * writes the fields in a fixed order and each CREATOR reads them back in that same order, so a
 * write and its read must change together.
 */
package com.garberio.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.garberio.android.utils.state.ParcelUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public abstract class Feedback implements Parcelable {

    /**
     * These are the only two values that Visibility admits for visibility(). The annotation is
     * kept in source only, as a lint hint, so any other string still compiles and runs.
     */
    public static final String VISIBILITY_PUBLIC = "public";
    public static final String VISIBILITY_PRIVATE = "private";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({VISIBILITY_PUBLIC, VISIBILITY_PRIVATE})
    public @interface Visibility {}

    public static Feedback create(List<User> recipients,
            Category category,
            int rating,
            String comment,
            @Visibility String visibility,
            boolean anonymous) {
        // A new draft gets id 0, a null author and the current time in the device's default zone.
        return dto(0, ZonedDateTime.now(), null, recipients, category, rating, comment, visibility, anonymous);
    }

    public static Feedback dto(long id,
            ZonedDateTime createdAt,
            @Nullable User from,
            List<User> recipients,
            Category category,
            int rating,
            String comment,
            @Visibility String visibility,
            boolean anonymous) {
        return new AutoValue_Feedback(
                id,
                createdAt,
                from,
                recipients,
                category,
                rating,
                comment,
                visibility,
                anonymous);
    }

    public abstract long id();

    public abstract ZonedDateTime createdAt();

    @Nullable
    public abstract User from();

    public abstract List<User> recipients();

    /**
     * Returns only the first recipient, and an empty recipients list makes get(0) throw.
     */
    public User to() {
        return recipients().get(0);
    }

    public abstract Category category();

    public abstract int rating();

    public abstract String comment();

    @Visibility
    public abstract String visibility();

    public abstract boolean anonymous();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        ParcelUtils.writeZonedDateTime(dest, createdAt());
        // The author may be null, so it goes through writeParcelable's presence flag, and
        // readParcelable with User.CREATOR reads it back.
        ParcelUtils.writeParcelable(dest, from(), flags);
        // writeTypedList writes a count and then each User inline, which createTypedArrayList
        // reads back with User.CREATOR.
        dest.writeTypedList(recipients());
        // Category is written inline with no presence flag, so category() must not be null here.
        category().writeToParcel(dest, flags);
        dest.writeInt(rating());
        dest.writeString(comment());
        dest.writeString(visibility());
        ParcelUtils.writeBoolean(dest, anonymous());
    }

    /**
     * Both createFromParcel overloads ignore the class loader, because each nested type is read
     * through its own CREATOR.
     */
    public static final Creator<Feedback> CREATOR = new ClassLoaderCreator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public Feedback createFromParcel(Parcel source, ClassLoader loader) {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote the fields.
            return new AutoValue_Feedback(
                    source.readLong(),
                    ParcelUtils.readZonedDateTime(source),
                    ParcelUtils.readParcelable(source, User.CREATOR),
                    source.createTypedArrayList(User.CREATOR),
                    Category.CREATOR.createFromParcel(source),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    ParcelUtils.readBoolean(source));
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    public abstract static class Category implements Parcelable {

        public static Category create(long id, String name) {
            return new AutoValue_Feedback_Category(id, name);
        }

        public abstract long id();

        public abstract String name();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id());
            dest.writeString(name());
        }

        public static final Creator<Category> CREATOR = new ClassLoaderCreator<Category>() {
            @Override
            public Category createFromParcel(Parcel source) {
                return createFromParcel(source, null);
            }

            @Override
            public Category createFromParcel(Parcel source, ClassLoader loader) {
                // Reads id and then name, matching writeToParcel, and a null name makes the
                // constructor throw NullPointerException.
                return new AutoValue_Feedback_Category(source.readLong(), source.readString());
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

    }

}
