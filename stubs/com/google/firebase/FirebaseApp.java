package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.sessions.SessionGenerator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's app (the Firebase SDK is not served): no network, one app per Application,
 * holding the SDK stand-ins as components that are built on first use.
 */
public final class FirebaseApp implements ComponentContainer {
    private static FirebaseApp instance;
    public final Context context;
    private final Map<Class<?>, Component<?>> components = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    private FirebaseApp(Context context) {
        this.context = context;
        // Only these two components are registered, while Firebase finds its component registrars
        // through the app manifest.
        for (Component<?> component : Arrays.asList(
                new Component<>("fire-rc", Collections.singleton(RemoteConfigComponent.class), Collections.emptySet(), 0, 0,
                        container -> new RemoteConfigComponent(context), Collections.emptySet()),
                new Component<>("fire-sessions", Collections.singleton(SessionGenerator.class), Collections.emptySet(), 0, 0,
                        container -> new SessionGenerator(), Collections.emptySet()))) {
            for (Class<?> type : component.providedInterfaces) {
                components.put(type, component);
            }
        }
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the app here, while Firebase's initializeApp
        // returns the default app that already exists.
        if (instance == null || instance.context != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    @Override
    public synchronized <T> T get(Class<T> type) {
        Object made = instances.get(type);
        if (made == null) {
            made = components.get(type).factory.create(this);
            instances.put(type, made);
        }
        return type.cast(made);
    }
}
