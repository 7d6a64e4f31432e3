package com.garberio.android.utils.state;

import android.os.Parcel;

/**
 * Something that writes its state to a parcel and reads it back in the same order.
 */
public interface Stateful {
    void onSaveState(Parcel state);

    void onRestoreState(Parcel state);
}
