package com.google.firebase.components;

/** Stand-in (Firebase SDK not served): hands out component instances by type. */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
