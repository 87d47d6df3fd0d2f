package com.google.android.gms.measurement.internal;

import java.util.Comparator;

/** Stand-in for an obfuscated class of the Google SDKs (not served): orders sort keys as text. */
public final class zziq {
    public static final Comparator<String> zza = Comparator.naturalOrder();
}
