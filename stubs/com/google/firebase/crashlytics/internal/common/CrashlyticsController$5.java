package com.google.firebase.crashlytics.internal.common;

/** Stand-in (Crashlytics not served): writes one line to the controller's log, on its background worker. */
public final class CrashlyticsController$5 implements Runnable {
    private final CrashlyticsController controller;
    private final long timestamp;
    private final String message;

    public CrashlyticsController$5(CrashlyticsController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        controller.log.add(timestamp + ": " + message);
    }
}
