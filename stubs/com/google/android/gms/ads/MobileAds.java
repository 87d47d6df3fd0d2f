package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served; an ad service is not rebuilt): every load is answered on the
 * main thread with a placeholder ad, or with a failure while loadErrorCode is set.
 */
public final class MobileAds {
    /** When set, loads fail with this error code (set by tests). */
    public static Integer loadErrorCode;
    public static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
