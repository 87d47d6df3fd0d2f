package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (not served): no network. It keeps the default, fetched and activated
 * configs in memory; a fetch finds no newer config, so the defaults decide.
 */
public final class FirebaseRemoteConfig {
    public final Executor executor = FirebaseExecutors.directExecutor();
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler;
    public final ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);

    FirebaseRemoteConfig(Context context) {
        fetchHandler = new ConfigFetchHandler(context, fetchedConfigsCache, executor);
    }
}
