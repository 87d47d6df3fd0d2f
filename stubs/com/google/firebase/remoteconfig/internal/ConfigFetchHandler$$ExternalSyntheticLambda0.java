package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Stand-in (Firebase SDK not served): the fetch. With no server to ask it finds nothing newer than the
 * fetched config already cached, and answers with that.
 */
public final class ConfigFetchHandler$$ExternalSyntheticLambda0 implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    public ConfigFetchHandler$$ExternalSyntheticLambda0(ConfigFetchHandler handler, long minimumFetchIntervalInSeconds,
                                                       Map<String, String> headers) {
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        return Tasks.forResult(cached.getResult());
    }
}
