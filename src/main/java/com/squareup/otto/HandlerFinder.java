package com.squareup.otto;

public interface HandlerFinder {
   /**
    * Shared instance with classId 0, which takes the default branch of every switch.
    */
   HandlerFinder$1 ANNOTATED = new HandlerFinder$1(0);
}
