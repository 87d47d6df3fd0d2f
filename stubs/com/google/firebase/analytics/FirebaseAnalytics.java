package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (not served): sends nothing, keeps the events and user properties it is given,
 * from any thread.
 */
public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> instances = new HashMap<>();
    public final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        FirebaseAnalytics analytics = instances.get(application);
        if (analytics == null) {
            analytics = new FirebaseAnalytics();
            instances.put(application, analytics);
        }
        return analytics;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /**
     * Firebase Analytics passes events on for upload, while this stub only appends the name and
     * bundle to events.
     */
    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
