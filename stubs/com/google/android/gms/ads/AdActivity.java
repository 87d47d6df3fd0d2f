package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' full-screen ad screen (not served): it covers the app, shows nothing and
 * closes at once; once it is gone, the shown ad's callback hears that it was dismissed.
 */
public final class AdActivity extends Activity {
    /** The callback of the ad that this screen shows. */
    public static FullScreenContentCallback shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenContentCallback callback = shown;
        shown = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
