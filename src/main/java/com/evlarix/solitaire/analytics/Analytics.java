/*
 * Fans user properties out to every registered tracker, setting each pair's first item as the
 * property name and its second item, as a string, as the value.
 */
package com.evlarix.solitaire.analytics;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class Analytics {
    public static final ArrayList trackers = new ArrayList();

    public static void setUserProperties(Pair... pairArr) {
        for (FirebaseTracker firebaseTracker : (ArrayList<FirebaseTracker>) trackers) {
            Pair[] pairArr2 = Arrays.copyOf(pairArr, pairArr.length);
            Intrinsics.checkNotNullParameter(pairArr2, "properties");
            for (Pair pair : pairArr2) {
                Object second = pair.getSecond();
                // A null value stays null, and any other non-string value uses toString, so a Long
                // 42 is sent as "42".
                String obj = second instanceof String ? (String) second : second == null ? null : second.toString();
                firebaseTracker.firebase.setUserProperty((String) pair.getFirst(), obj);
            }
        }
    }
}
