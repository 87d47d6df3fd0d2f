package com.google.firebase.concurrent;

import java.util.concurrent.Executor;

/** Stand-in for Firebase's executors (Firebase SDK not served). */
public final class FirebaseExecutors {
    private FirebaseExecutors() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
