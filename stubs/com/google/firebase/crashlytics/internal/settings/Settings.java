package com.google.firebase.crashlytics.internal.settings;

import com.google.android.gms.internal.ads.zzih;

/** Stand-in for Crashlytics' settings (not served): plain values. */
public final class Settings {
    public final long expiresAtMillis;
    public final zzih sessionData;
    public final Settings$FeatureFlagData featureFlagData;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, zzih sessionData, Settings$FeatureFlagData featureFlagData,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlagData = featureFlagData;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
