package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import org.json.JSONObject;

import java.util.regex.Pattern;

/** Stand-in for Remote Config's value reader (Firebase SDK not served): reads the activated and default caches. */
public final class ConfigGetParameterHandler {
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    public static JSONObject getConfigsFromCache(ConfigCacheClient cache) {
        ConfigContainer container = cache.get().getResult();
        return container == null ? null : container.configs;
    }

    /** The value of key in the cache, or null when the cache or the key is missing. */
    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        JSONObject configs = getConfigsFromCache(cache);
        return configs == null || !configs.has(key) ? null : configs.optString(key);
    }

    /** This stand-in takes no listeners, so no one is told of the read. */
    public void callListeners(JSONObject configs, String key) {
    }

    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
