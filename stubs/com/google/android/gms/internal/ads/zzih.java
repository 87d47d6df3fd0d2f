package com.google.android.gms.internal.ads;

/** Stand-in for an obfuscated class of the Google SDKs (not served): the session limits of Crashlytics' settings. */
public final class zzih {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public zzih(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
