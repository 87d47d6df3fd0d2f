package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads' interstitial (not served): a load is answered on the main thread, and a
 * shown ad opens the full-screen ad screen, {@link AdActivity}.
 */
public final class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    /**
     * Unlike the Google Mobile Ads SDK, which requests an ad for the ad unit, this stub ignores
     * adUnitId and request and answers only from MobileAds.loadErrorCode.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Integer code = MobileAds.loadErrorCode;
            if (code != null) {
                loadCallback.onAdFailedToLoad(new LoadAdError(code, "The stand-in ad server refused the request."));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        AdActivity.shown = callback;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
