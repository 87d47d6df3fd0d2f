package com.google.android.gms.measurement.internal;

import java.util.function.Function;

/** Stand-in for an obfuscated class of the Google SDKs (not served): the sort key of an element, its text. */
public final class zzin {
    public static final Function<Object, String> zza = String::valueOf;
}
