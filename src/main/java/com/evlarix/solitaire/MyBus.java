package com.evlarix.solitaire;

import com.squareup.otto.Bus;
import com.squareup.otto.Bus$$ExternalSynthetic$IA0;

public abstract class MyBus {
   /**
    * One shared bus for the whole app, created when the class loads.
    */
   public static final Bus bus = new Bus((Bus$$ExternalSynthetic$IA0)null);
}
