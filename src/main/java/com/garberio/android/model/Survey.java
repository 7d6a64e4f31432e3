/*
 * Abstract Parcelable model of one survey, holding its timing, category, subject, state and
 * response counts plus the current person's own response. Instances are built by dto or read back
 * from a Parcel by CREATOR, and both produce AutoValue_Survey. writeToParcel and createFromParcel
 * must handle the thirteen values in exactly the same order with matching write and read helpers.
 */
package com.garberio.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.garberio.android.utils.state.ParcelUtils;

import org.threeten.bp.ZonedDateTime;

public abstract class Survey implements Parcelable {

    /**
     * Factory used by SurveyDto. The null rules of AutoValue_Survey apply.
     */
    public static Survey dto(long id,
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
        return new AutoValue_Survey(
                id,
                createdAt,
                deadlineAt,
                category,
                subjectType,
                subjectAvatarUrl,
                subjectName,
                state,
                nrOfActiveResponses,
                nrOfAnsweredResponses,
                responseToken,
                responseAnsweredAt,
                responseActive);
    }

    public abstract long id();

    public abstract ZonedDateTime createdAt();

    public abstract ZonedDateTime deadlineAt();

    public abstract String category();

    public abstract String subjectType();

    public abstract String subjectAvatarUrl();

    public abstract String subjectName();

    public abstract String state();

    public abstract int nrOfActiveResponses();

    public abstract int nrOfAnsweredResponses();

    public abstract String responseToken();

    @Nullable
    public abstract ZonedDateTime responseAnsweredAt();

    public abstract boolean responseActive();

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in accessor order. The nullable responseAnsweredAt goes through the same
     * ParcelUtils.writeZonedDateTime call as the two required dates. Adding, removing or
     * reordering a field here needs the same change in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        ParcelUtils.writeZonedDateTime(dest, createdAt());
        ParcelUtils.writeZonedDateTime(dest, deadlineAt());
        dest.writeString(category());
        dest.writeString(subjectType());
        dest.writeString(subjectAvatarUrl());
        dest.writeString(subjectName());
        dest.writeString(state());
        dest.writeInt(nrOfActiveResponses());
        dest.writeInt(nrOfAnsweredResponses());
        dest.writeString(responseToken());
        ParcelUtils.writeZonedDateTime(dest, responseAnsweredAt());
        ParcelUtils.writeBoolean(dest, responseActive());
    }

    /**
     * This is a ClassLoaderCreator so the platform can pass a class loader. The loader is ignored
     * because every value is read with primitive, String or ParcelUtils readers.
     */
    public static final Creator<Survey> CREATOR = new ClassLoaderCreator<Survey>() {
        @Override
        public Survey createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public Survey createFromParcel(Parcel source, ClassLoader loader) {
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it: a long, two dates, five strings, two ints, a string, a
            // date and a boolean.
            return new AutoValue_Survey(
                    source.readLong(),
                    ParcelUtils.readZonedDateTime(source),
                    ParcelUtils.readZonedDateTime(source),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    ParcelUtils.readZonedDateTime(source),
                    ParcelUtils.readBoolean(source));
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };

}
