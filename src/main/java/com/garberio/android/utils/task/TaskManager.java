/*
 * Keeps one Task record per id in a map, holding the current run, an in-progress subject, queued
 * notifications and the attached callbacks. start reaches run, whose observer turns each event
 * into a Notification for deliver. deliver calls the callbacks while attached and queues the
 * notification otherwise, and attach flushes that queue. Every in-progress change recomputes
 * window progress across all records.
 */
package com.garberio.android.utils.task;

import android.support.annotation.Nullable;

import com.garberio.android.interfaces.WindowService;

import io.reactivex.Completable;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks keyed by id, independent of the views that start them. A view attaches callbacks by
 * id and detaches them again; results that arrive while nothing is attached are kept and delivered
 * at the next attach. An error with no error callback goes to {@link RxJavaPlugins#onError}.
 * Callbacks run on the thread the task emits on.
 */
public class TaskManager {
    private final WindowService windowService;
    /**
     * An entry exists from the first use of its id until detach finds it idle with nothing queued.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    public TaskManager(WindowService windowService) {
        this.windowService = windowService;
    }

    /**
     * Starts the task under the id, disposing any run already under it.
     */
    public void start(String id, Single<?> task) {
        // A Single becomes one onNext followed by onComplete, and a Completable becomes only
        // onComplete.
        run(id, task.toObservable());
    }

    public void start(String id, Completable task) {
        run(id, task.toObservable());
    }

    public void start(String id, Observable<?> task) {
        run(id, task);
    }

    @SuppressWarnings("unchecked")
    public <T> void attachSingle(String id, Consumer<T> onSuccess) {
        // The value type is not checked. A mismatched T fails inside accept with
        // ClassCastException, which deliver catches and sends to RxJavaPlugins.onError.
        attach(id, (Consumer<Object>) (Consumer<?>) onSuccess, null, null);
    }

    public void attachCompletable(String id, Action onComplete) {
        attach(id, null, onComplete, null);
    }

    public void attachCompletable(String id, Action onComplete, Consumer<Throwable> onError) {
        attach(id, null, onComplete, onError);
    }

    @SuppressWarnings("unchecked")
    public <T> void attachObservable(String id, Consumer<T> onNext) {
        attach(id, (Consumer<Object>) (Consumer<?>) onNext, null, null);
    }

    /**
     * Reports the current and every later in-progress state of the id until {@link #detach}.
     */
    public void getInProgress(String id, Consumer<Boolean> onInProgress) {
        final Task task = task(id);
        // Disposing first keeps at most one in-progress listener per id.
        task.inProgressSubscription.dispose();
        task.inProgressSubscription = task.inProgress.subscribe(onInProgress);
    }

    public void detach(String id) {
        final Task task = tasks.get(id);
        if (task == null) {
            return;
        }
        task.attached = false;
        task.onValue = null;
        task.onComplete = null;
        task.onError = null;
        task.inProgressSubscription.dispose();
        // Removes only an entry that is idle with an empty queue, so no result is lost and the
        // window progress total does not change. The entry's windowProgress flag is removed with
        // it.
        if (!task.inProgress.getValue() && task.pending.isEmpty()) {
            tasks.remove(id);
        }
    }

    /**
     * Makes the window show progress while the id's task is in progress.
     */
    public void windowProgress(String id) {
        // Creates the entry if needed, so this works before start. The flag must be set again
        // after detach removes the entry.
        task(id).windowProgress = true;
        updateWindowProgress();
    }

    private Task task(String id) {
        Task task = tasks.get(id);
        if (task == null) {
            task = new Task();
            tasks.put(id, task);
        }
        return task;
    }

    private void run(String id, Observable<?> source) {
        final Task task = task(id);
        // Disposing the old observer turns its later events into no-ops, so a replaced run can
        // neither deliver results nor reset inProgress.
        task.run.dispose();
        final DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                if (!isDisposed()) {
                    deliver(task, Notification.createOnNext(value));
                }
            }

            @Override
            public void onError(Throwable e) {
                finish(task, this, Notification.<Object>createOnError(e));
            }

            @Override
            public void onComplete() {
                finish(task, this, Notification.createOnComplete());
            }
        };
        task.run = observer;
        // Set before subscribing, so a source that finishes synchronously inside subscribe still
        // ends at false rather than true.
        setInProgress(task, true);
        source.subscribe(observer);
    }

    private void finish(Task task, Disposable run, Notification<Object> notification) {
        // run is the observer itself, so a terminal event from a replaced run is ignored. The
        // false in-progress state is published before the result is delivered.
        if (!run.isDisposed()) {
            setInProgress(task, false);
            deliver(task, notification);
        }
    }

    private void attach(String id, @Nullable Consumer<Object> onValue,
                        @Nullable Action onComplete, @Nullable Consumer<Throwable> onError) {
        final Task task = task(id);
        task.attached = true;
        task.onValue = onValue;
        task.onComplete = onComplete;
        task.onError = onError;
        // Iterates over a copy because a callback may detach, which sends later notifications back
        // into task.pending. For example, a Single that finished while detached leaves onNext(v)
        // and onComplete queued. attachSingle then passes v to onSuccess and skips the completion,
        // because onComplete is null.
        final List<Notification<Object>> pending = new ArrayList<>(task.pending);
        task.pending.clear();
        for (Notification<Object> notification : pending) {
            deliver(task, notification);
        }
    }

    private void deliver(Task task, Notification<Object> notification) {
        if (!task.attached) {
            task.pending.add(notification);
            return;
        }
        try {
            if (notification.isOnNext()) {
                if (task.onValue != null) {
                    task.onValue.accept(notification.getValue());
                }
            } else if (notification.isOnComplete()) {
                if (task.onComplete != null) {
                    task.onComplete.run();
                }
            } else if (task.onError != null) {
                task.onError.accept(notification.getError());
            } else {
                RxJavaPlugins.onError(notification.getError());
            }
        } catch (Throwable t) {
            // Fatal errors such as VirtualMachineError are rethrown. Any other failure in a
            // callback goes to RxJavaPlugins.onError instead of into the emitting stream.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    private void setInProgress(Task task, boolean inProgress) {
        task.inProgress.onNext(inProgress);
        updateWindowProgress();
    }

    private void updateWindowProgress() {
        boolean inProgress = false;
        for (Task task : tasks.values()) {
            // The result is true if any task marked windowProgress is running; for example, one
            // such running task among idle ones gives true.
            inProgress |= task.windowProgress && task.inProgress.getValue();
        }
        windowService.setProgress(inProgress);
    }

    private static final class Task {
        /**
         * Starts at false, so getInProgress reports false at once for an id that never ran.
         */
        final BehaviorSubject<Boolean> inProgress = BehaviorSubject.createDefault(false);
        final List<Notification<Object>> pending = new ArrayList<>();
        /**
         * Both start out already disposed, so the first dispose calls are no-ops.
         */
        Disposable run = Disposables.disposed();
        Disposable inProgressSubscription = Disposables.disposed();
        boolean attached;
        boolean windowProgress;
        @Nullable Consumer<Object> onValue;
        @Nullable Action onComplete;
        @Nullable Consumer<Throwable> onError;
    }
}
