package com.google.firebase.components;

import java.util.List;

/** Stand-in (Firebase SDK not served): a source of components. */
public interface ComponentRegistrar {
    List<Component> getComponents();
}
