package com.google.firebase.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Stand-in (Firebase SDK not served): a factory that builds through the component's own one inside a trace section. */
public final class ComponentMonitor$$ExternalSyntheticLambda0 implements ComponentFactory<Object> {
    public final int classId;
    public final Component<?> component;
    public final String name;

    public ComponentMonitor$$ExternalSyntheticLambda0(int classId, Component<?> component, String name) {
        this.classId = classId;
        this.component = component;
        this.name = name;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
