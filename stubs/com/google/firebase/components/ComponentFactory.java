package com.google.firebase.components;

/** Stand-in (Firebase SDK not served): builds a component's instance. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
