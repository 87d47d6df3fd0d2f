/*
 * Turns banner ad callbacks into analytics events tagged with a fixed type and source, and sends
 * load failures outside an ignore list to Crashlytics as log entries. Each callback calls its
 * superclass method, then adTrack, which copies any extra key/value pairs and passes event name,
 * type, source and pairs to Ads.Companion.track.
 */
package com.evlarix.solitaire.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController$5;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.Arrays;

import com.evlarix.solitaire.utils.UtilsKt;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingAdListener extends AdListener {
   /**
    * Load failures with codes 2 or 3 are still tracked as fail events but are not logged to
    * Crashlytics.
    */
   public static final Integer[] IGNORABLE_ERROR_CODES = new Integer[]{2, 3};
   public final String type;
   public final String source;

   public TrackingAdListener() {
      this.type = "banner";
      this.source = "game_board";
   }

   public final void adTrack(final String event, final Pair... args) {
      // Arrays.copyOf gives the tracker its own array rather than the caller's varargs array.
      Pair[] pairs = Arrays.copyOf(args, args.length);
      Ads.Companion.track(event, this.type, this.source, pairs);
   }

   @Override
   public final void onAdClicked() {
      super.onAdClicked();
      this.adTrack("click_custom");
   }

   @Override
   public final void onAdClosed() {
      super.onAdClosed();
      this.adTrack("close");
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      Intrinsics.checkNotNullParameter(error, "p0");
      super.onAdFailedToLoad(error);
      this.adTrack("fail", new Pair<>("error_code", String.valueOf(error.getCode())));
      // Example: error code 3 skips the Crashlytics block while code 1 enters it; the fail event
      // with its error_code pair was already sent in both cases.
      if (!ArraysKt.contains(IGNORABLE_ERROR_CODES, error.getCode())) {
         FirebaseCrashlytics crashlytics = UtilsKt.getCrashlytics();
         // The message embeds the whole LoadAdError string, not only its code.
         String message = this.type + " failed with error code: " + error;
         CrashlyticsCore core = crashlytics.core;
         // Relative timestamp: elapsed milliseconds measured from core.startTime rather than
         // wall-clock time.
         long timestamp = System.currentTimeMillis() - core.startTime;
         CrashlyticsController controller = core.controller;
         // The entry is handed to the controller's backgroundWorker instead of being written
         // inline in this callback.
         controller.backgroundWorker.submit(new CrashlyticsController$5(controller, timestamp, message));
      }

   }

   @Override
   public final void onAdLoaded() {
      super.onAdLoaded();
      this.adTrack("load");
   }

   @Override
   public final void onAdOpened() {
      super.onAdOpened();
      this.adTrack("open");
   }
}
