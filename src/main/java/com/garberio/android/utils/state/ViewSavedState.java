/*
 * Packs a Stateful helper's state into a byte array stored next to the view's super state.
 * onSaveInstanceState writes the helper into a pooled parcel and marshals it.
 * onRestoreInstanceState unmarshals the bytes into a new parcel, lets the helper read them, and
 * returns the super state.
 */
package com.garberio.android.utils.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;

/**
 * A view's saved state: the super state plus the helper's state, kept as a marshalled parcel.
 */
public final class ViewSavedState extends AbsSavedState {
    private final byte[] helperState;

    private ViewSavedState(Parcelable superState, byte[] helperState) {
        super(superState);
        this.helperState = helperState;
    }

    private ViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        helperState = source.createByteArray();
    }

    public static Parcelable onSaveInstanceState(Stateful helper, Parcelable superState) {
        final Parcel parcel = Parcel.obtain();
        try {
            helper.onSaveState(parcel);
            // AbsSavedState rejects a null super state, so EMPTY_STATE is passed instead. marshall
            // copies the bytes out before the finally block recycles the parcel.
            return new ViewSavedState(superState != null ? superState : EMPTY_STATE, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Restores the helper and returns the super state, to be passed on to the superclass.
     */
    public static Parcelable onRestoreInstanceState(Stateful helper, Parcelable state) {
        if (!(state instanceof ViewSavedState)) {
            // Any other state, including null, is returned unchanged and the helper is not
            // touched.
            return state;
        }
        final ViewSavedState savedState = (ViewSavedState) state;
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(savedState.helperState, 0, savedState.helperState.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before the helper reads.
            parcel.setDataPosition(0);
            helper.onRestoreState(parcel);
        } finally {
            parcel.recycle();
        }
        return savedState.getSuperState();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the super state, which matches the constructor that reads the super state
        // first and then the byte array.
        out.writeByteArray(helperState);
    }

    public static final Creator<ViewSavedState> CREATOR = new ClassLoaderCreator<ViewSavedState>() {
        @Override
        public ViewSavedState createFromParcel(Parcel source, ClassLoader loader) {
            // Falls back to this class's loader so the super state can still be unparceled when no
            // loader is given.
            return new ViewSavedState(source, loader != null ? loader : ViewSavedState.class.getClassLoader());
        }

        @Override
        public ViewSavedState createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public ViewSavedState[] newArray(int size) {
            return new ViewSavedState[size];
        }
    };
}
