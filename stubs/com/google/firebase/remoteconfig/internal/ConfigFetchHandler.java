package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Stand-in for Remote Config's fetcher (Firebase SDK not served): no network, see ConfigFetchHandler$$ExternalSyntheticLambda0. */
public final class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    public final Metadata frcMetadata;
    public final Map<String, String> customHttpHeaders = new HashMap<>();
    public final ConfigCacheClient fetchedConfigsCache;
    public final Executor executor;

    /**
     * Firebase's handler also takes an HTTP client and an installations service, while this stub
     * takes neither and never asks a server.
     */
    public ConfigFetchHandler(Context context, ConfigCacheClient fetchedConfigsCache, Executor executor) {
        this.frcMetadata = new Metadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.executor = executor;
    }

    /** The stored fetch settings, such as minimum_fetch_interval_in_seconds. */
    public static final class Metadata {
        public final SharedPreferences frcMetadata;

        Metadata(SharedPreferences frcMetadata) {
            this.frcMetadata = frcMetadata;
        }
    }
}
