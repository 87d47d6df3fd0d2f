/*
 * Finds a listener's producers and subscribers keyed by event class; ANNOTATED is a
 * HandlerFinder$1 with classId 0.
 */
package com.squareup.otto;

import java.util.Map;
import java.util.Set;

public interface HandlerFinder {
   HandlerFinder ANNOTATED = new HandlerFinder$1(0);

   Map<Class<?>, EventProducer> findAllProducers(Object listener);

   Map<Class<?>, Set<EventHandler>> findAllSubscribers(Object listener);
}
