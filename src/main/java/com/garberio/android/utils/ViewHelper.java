/*
 * Base class that ties a view's logic to the view's window attachment and saved state. The
 * constructor binds fields and turns the view's attach-state callbacks into the hook methods. The
 * Stateful methods save and restore the single flag that decides whether onFirstAttach still has
 * to run.
 */
package com.garberio.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.view.View;

import butterknife.ButterKnife;

import com.garberio.android.utils.state.ParcelUtils;
import com.garberio.android.utils.state.Stateful;

import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;

/**
 * The logic of one view. Bound views are filled at construction; onAttach and onDetach follow the
 * view's window attachment, onFirstAttach runs once per helper and saved state. Disposables added
 * to {@link #disposables} are cleared on detach.
 */
public abstract class ViewHelper<V extends View> implements Stateful {
    protected final V view;
    protected final Context context;
    protected final Resources resources;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set true on the first attach and carried through saved state.
     */
    private boolean firstAttached = false;

    protected ViewHelper(V view) {
        this.view = view;
        this.context = view.getContext();
        this.resources = view.getResources();
        // Binding happens here, so the annotated fields of the concrete subclass are set before
        // its constructor body runs.
        ButterKnife.bind(this, view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttach();
                // onAttach runs before onFirstAttach on the first attach, so first-attach code can
                // rely on what onAttach set up.
                if (!firstAttached) {
                    firstAttached = true;
                    onFirstAttach();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetach();
                // Cleared after onDetach, so onDetach can still use its subscriptions, and clear,
                // unlike dispose, leaves the container usable for the next attach.
                disposables.clear();
            }
        });
    }

    protected static String generateTaskId() {
        return UUID.randomUUID().toString();
    }

    protected void onAttach() {}

    protected void onFirstAttach() {}

    protected void onDetach() {}

    @Override
    public void onSaveState(Parcel state) {
        ParcelUtils.writeBoolean(state, firstAttached);
    }

    @Override
    public void onRestoreState(Parcel state) {
        // For a restored true to suppress onFirstAttach, restoring must happen before the first
        // attach.
        firstAttached = ParcelUtils.readBoolean(state);
    }

    public interface ViewHelperFactory<V extends View, VH extends ViewHelper<V>> {
        VH create(V view);
    }
}
