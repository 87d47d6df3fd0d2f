package com.google.firebase.remoteconfig.internal;

/** Stand-in (Firebase SDK not served): the kind of fetch, named in the fetch-type header. */
public enum ConfigFetchHandler$FetchType {
    BASE("BASE");

    private final String value;

    ConfigFetchHandler$FetchType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
