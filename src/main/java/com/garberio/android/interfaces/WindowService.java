package com.garberio.android.interfaces;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Window-wide state: whether a progress overlay should cover the window.
 */
public class WindowService {
    private final BehaviorSubject<Boolean> progress = BehaviorSubject.createDefault(false);

    public void setProgress(boolean progress) {
        if (this.progress.getValue() != progress) {
            this.progress.onNext(progress);
        }
    }

    /**
     * Emits the current value first, then each change.
     */
    public Observable<Boolean> observeProgress() {
        return progress.hide();
    }
}
