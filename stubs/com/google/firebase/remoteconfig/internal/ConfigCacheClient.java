package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Remote Config's cache (Firebase SDK not served): one container, kept in memory. */
public final class ConfigCacheClient {
    private ConfigContainer container;

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** Its result is null while nothing is cached. */
    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }
}
