package com.google.firebase.sessions;

/** Stand-in for Firebase Sessions' session generator (not served): a component with nothing called on it. */
public final class SessionGenerator {
}
