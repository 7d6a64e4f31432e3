/*
 * Pins the TaskManager contract without Android. Tasks are keyed by name, and results wait while
 * no callback is attached. A new start replaces the running task, and errors go to the error
 * callback or else to RxJavaPlugins. Marked tasks drive the WindowService progress. Subjects play
 * the tasks, so each test decides when they finish.
 */
package com.garberio.android.utils.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garberio.android.interfaces.WindowService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The rules the screens rest on: results wait for a view, restarts, errors, window progress. */
public class TaskManagerTest {
    private final WindowService windowService = new WindowService();
    private final TaskManager taskManager = new TaskManager(windowService);
    private final List<Object> received = new ArrayList<>();

    /**
     * Tests set their own RxJavaPlugins error handler, and resetting it keeps that handler from
     * reaching other tests in the same JVM.
     */
    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    /**
     * A result that arrives while detached is held and handed over at the next attach, but not
     * again at a later attach. So received ends with exactly one page.
     */
    @Test
    public void resultWhileDetachedIsDeliveredOnceAtTheNextAttach() {
        SingleSubject<String> task = SingleSubject.create();
        taskManager.start("find", task);
        taskManager.attachSingle("find", received::add);
        taskManager.detach("find");
        task.onSuccess("page");
        assertTrue(received.isEmpty());

        taskManager.attachSingle("find", received::add);
        taskManager.detach("find");
        taskManager.attachSingle("find", received::add);
        assertEquals(1, received.size());
        assertEquals("page", received.get(0));
    }

    /**
     * Starting under a name that is already running drops the first subscription. first therefore
     * has no observers, and only second's value reaches the callback.
     */
    @Test
    public void aNewStartReplacesTheRunningOne() {
        SingleSubject<String> first = SingleSubject.create();
        SingleSubject<String> second = SingleSubject.create();
        taskManager.attachSingle("find", received::add);
        taskManager.start("find", first);
        taskManager.start("find", second);
        assertFalse(first.hasObservers());
        second.onSuccess("second");
        assertEquals(1, received.size());
        assertEquals("second", received.get(0));
    }

    @Test
    public void errorsGoToTheErrorCallbackElseToThePlugins() {
        // The handler collects errors into received, so both paths can be counted in one list.
        RxJavaPlugins.setErrorHandler(received::add);
        java.io.IOException failure = new java.io.IOException();

        taskManager.attachCompletable("login", () -> { }, error -> received.add("callback"));
        taskManager.start("login", CompletableSubject.error(failure));
        assertEquals("callback", received.get(0));

        taskManager.attachSingle("find", value -> { });
        // Without an error callback, the failure reaches RxJavaPlugins wrapped, so the IOException
        // is the wrapper's cause rather than the value itself. received then holds "callback" and
        // the wrapper.
        taskManager.start("find", SingleSubject.error(failure));
        assertEquals(2, received.size());
        assertEquals(failure, ((Throwable) received.get(1)).getCause());
    }

    @Test
    public void windowShowsProgressWhileAMarkedTaskRuns() {
        List<Boolean> progress = new ArrayList<>();
        windowService.observeProgress().subscribe(progress::add);
        CompletableSubject login = CompletableSubject.create();
        taskManager.windowProgress("login");
        taskManager.start("login", login);
        taskManager.start("find", SingleSubject.create());
        login.onComplete();
        // Three values are expected: the second true while login runs and the third false after it
        // completes. The unmarked find task must add none.
        assertEquals(3, progress.size());
        assertTrue(progress.get(1));
        assertFalse(progress.get(2));
    }
}
