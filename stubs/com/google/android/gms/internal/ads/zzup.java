package com.google.android.gms.internal.ads;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** Stand-in for an obfuscated class of the Google SDKs (not served): the builder of a remote-config container. */
public final class zzup {
    public JSONObject zza = new JSONObject();

    public ConfigContainer build() throws JSONException {
        return new ConfigContainer(new JSONObject(zza.toString()), new Date());
    }
}
