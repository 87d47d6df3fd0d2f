package com.google.firebase.crashlytics.internal.common;

/** Stand-in for Crashlytics' core (not served): its start time and its controller. */
public final class CrashlyticsCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashlyticsController controller = new CrashlyticsController();
}
