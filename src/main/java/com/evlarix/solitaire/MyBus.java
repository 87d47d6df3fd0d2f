/*
 * Holds one process-wide Otto event bus shared through a static field.
 */
package com.evlarix.solitaire;

import com.squareup.otto.Bus;

public abstract class MyBus {
   public static final Bus bus = new Bus();
}
