package com.garberio.android.infrastructure.conductor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;

/**
 * A screen whose view is made in code. The view gets the screen's id, so its state is saved.
 * Subclasses with data take a Bundle constructor, which Conductor uses to recreate them.
 */
public abstract class ConductorScreen extends Controller {
    private final int id;

    protected ConductorScreen(int id) {
        this.id = id;
    }

    protected ConductorScreen(int id, Bundle args) {
        super(args);
        this.id = id;
    }

    protected abstract View createView(Context context);

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        final View view = createView(container.getContext());
        view.setId(id);
        return view;
    }
}
