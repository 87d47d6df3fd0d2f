package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.internal.ads.zzup;

import org.json.JSONObject;

import java.util.Date;

/** Stand-in for Remote Config's container (Firebase SDK not served): the configs and when they were fetched. */
public final class ConfigContainer {
    public final JSONObject configs;
    public final Date fetchTime;

    public ConfigContainer(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static zzup newBuilder() {
        return new zzup();
    }
}
