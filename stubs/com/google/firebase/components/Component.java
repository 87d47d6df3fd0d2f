package com.google.firebase.components;

import java.util.Set;

/** Stand-in for a Firebase component (Firebase SDK not served): what it provides and its factory. */
public final class Component<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Object> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory<T> factory;
    public final Set<Class<?>> publishedEvents;

    /**
     * The constructor and fields are public here, while Firebase builds components through
     * Component.builder.
     */
    public Component(String name, Set<Class<? super T>> providedInterfaces, Set<Object> dependencies, int instantiation,
                     int type, ComponentFactory<T> factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
