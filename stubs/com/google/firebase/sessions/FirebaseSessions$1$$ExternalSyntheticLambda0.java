package com.google.firebase.sessions;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in (Firebase SDK not served): a continuation that ends a chain with no value. */
public final class FirebaseSessions$1$$ExternalSyntheticLambda0 implements SuccessContinuation<Object, Void> {
    @Override
    public Task<Void> then(Object result) {
        return Tasks.forResult(null);
    }
}
