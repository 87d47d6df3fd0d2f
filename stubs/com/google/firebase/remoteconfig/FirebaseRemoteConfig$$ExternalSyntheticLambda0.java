package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

/**
 * Stand-in (Firebase SDK not served): activation. The fetched config becomes the activated one when it is
 * newer; the result tells whether it did.
 */
public final class FirebaseRemoteConfig$$ExternalSyntheticLambda0 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final FirebaseRemoteConfig config;
    private final Task<ConfigContainer> fetched;
    private final Task<ConfigContainer> activated;
    public final int classId;

    public FirebaseRemoteConfig$$ExternalSyntheticLambda0(FirebaseRemoteConfig config, Task<ConfigContainer> fetched,
                                                         Task<ConfigContainer> activated, int classId) {
        this.config = config;
        this.fetched = fetched;
        this.activated = activated;
        this.classId = classId;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> all) {
        ConfigContainer newer = fetched.isSuccessful() ? fetched.getResult() : null;
        ConfigContainer current = activated.isSuccessful() ? activated.getResult() : null;
        if (newer == null || (current != null && !newer.fetchTime.after(current.fetchTime))) {
            return Tasks.forResult(false);
        }
        // This stub answers true once the put is done and leaves the fetched cache as it is, while
        // Remote Config also clears that cache on activation.
        return config.activatedConfigsCache.put(newer).continueWith(config.executor, task -> true);
    }
}
