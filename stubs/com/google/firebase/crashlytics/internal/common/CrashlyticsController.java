package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Crashlytics' controller (not served): a background worker and the log it writes. */
public final class CrashlyticsController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "crashlytics-worker");
        thread.setDaemon(true);
        return thread;
    });
    /** Log lines, each "milliseconds since start: message". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
}
