package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' full-screen callback (not served). */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
