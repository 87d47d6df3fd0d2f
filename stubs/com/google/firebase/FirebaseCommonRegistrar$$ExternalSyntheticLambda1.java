package com.google.firebase;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/** Stand-in (Firebase SDK not served): a continuation that ends the defaults' put with no value. */
public final class FirebaseCommonRegistrar$$ExternalSyntheticLambda1 implements SuccessContinuation<ConfigContainer, Void> {
    public final int classId;

    public FirebaseCommonRegistrar$$ExternalSyntheticLambda1(int classId) {
        this.classId = classId;
    }

    @Override
    public Task<Void> then(ConfigContainer result) {
        return Tasks.forResult(null);
    }
}
