/*
 * Holds the FirebaseAnalytics instance for a context, which Analytics.setUserProperties writes to;
 * the constructor rejects a null context, fetches that instance and then calls
 * FirebaseApp.initializeApp with the same context.
 */
package com.evlarix.solitaire.analytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTracker {
    public final FirebaseAnalytics firebase;

    public FirebaseTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
        this.firebase = firebaseAnalytics;
        FirebaseApp.initializeApp(context);
    }
}
