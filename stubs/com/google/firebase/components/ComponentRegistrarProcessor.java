package com.google.firebase.components;

import java.util.List;

/** Stand-in (Firebase SDK not served): turns a registrar's components into the ones the app uses. */
public interface ComponentRegistrarProcessor {
    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
