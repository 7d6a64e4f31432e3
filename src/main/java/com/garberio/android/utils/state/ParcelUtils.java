/*
 * Static encoders for a Parcel that write each value at the current position. A caller that stores
 * several values must therefore call the readers in the same order as the writers.
 */
package com.garberio.android.utils.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;

import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel reads and writes for values the Parcel API lacks. Each read matches its write.
 */
public final class ParcelUtils {
    private ParcelUtils() {}

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true, not only the 1 that writeBoolean writes.
        return parcel.readInt() != 0;
    }

    public static void writeZonedDateTime(Parcel parcel, @Nullable ZonedDateTime value) {
        // Stored as its ISO text with the zone, which ZonedDateTime.parse reads back. A null value
        // becomes a null string and reads back as null.
        parcel.writeString(value == null ? null : value.toString());
    }

    @Nullable
    public static ZonedDateTime readZonedDateTime(Parcel parcel) {
        final String value = parcel.readString();
        return value == null ? null : ZonedDateTime.parse(value);
    }

    public static <T extends Parcelable> void writeSortedList(Parcel parcel, SortedList<T> list) {
        final List<T> items = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); ++i) {
            items.add(list.get(i));
        }
        parcel.writeTypedList(items);
    }

    /**
     * Replaces the list's items with those read.
     */
    public static <T extends Parcelable> void readSortedList(Parcel parcel, SortedList<T> list,
                                                             Parcelable.Creator<T> creator) {
        final List<T> items = parcel.createTypedArrayList(creator);
        // The list is cleared even when the parcel held a null list. addAll then sorts the read
        // items using the list's callback.
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
    }

    public static void writeParcelable(Parcel parcel, @Nullable Parcelable value, int flags) {
        if (value == null) {
            // A leading int, 0 for null and 1 otherwise, precedes the value. The value is written
            // without its class name, so the reader must supply the matching creator.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    @Nullable
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
