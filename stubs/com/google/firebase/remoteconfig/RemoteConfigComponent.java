package com.google.firebase.remoteconfig;

import android.content.Context;

/** Stand-in for Remote Config's component (Firebase SDK not served): holds the one FirebaseRemoteConfig. */
public final class RemoteConfigComponent {
    private final FirebaseRemoteConfig config;

    public RemoteConfigComponent(Context context) {
        config = new FirebaseRemoteConfig(context);
    }

    public FirebaseRemoteConfig get() {
        return config;
    }
}
