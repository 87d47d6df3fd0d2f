/*
 * Fans out every banner ad lifecycle callback it overrides to a fixed set of listeners: the
 * SessionTracking and GameTracking singletons plus a new TrackingAdListener. Each override first
 * runs the AdListener superclass method, then forwards the same call and argument to each listener
 * in array order.
 */
package com.evlarix.solitaire.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.evlarix.solitaire.analytics.GameTracking;
import com.evlarix.solitaire.analytics.SessionTracking;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends AdListener {
   /**
    * Built once in the constructor; its order is the order in which listeners receive each
    * callback, so tracking singletons see an event before TrackingAdListener does.
    */
   public final AdListener[] listeners;

   public BannerAdListener() {
      this.listeners = new AdListener[]{SessionTracking.INSTANCE, GameTracking.INSTANCE, new TrackingAdListener()};
   }

   @Override
   public final void onAdClicked() {
      super.onAdClicked();

      for (AdListener listener : this.listeners) {
         listener.onAdClicked();
      }
   }

   @Override
   public final void onAdClosed() {
      super.onAdClosed();

      for (AdListener listener : this.listeners) {
         listener.onAdClosed();
      }
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // A null error throws here, before the superclass or any listener is called.
      Intrinsics.checkNotNullParameter(error, "p0");
      super.onAdFailedToLoad(error);

      // The same LoadAdError instance is passed to every listener.
      for (AdListener listener : this.listeners) {
         listener.onAdFailedToLoad(error);
      }
   }

   @Override
   public final void onAdImpression() {
      super.onAdImpression();

      for (AdListener listener : this.listeners) {
         listener.onAdImpression();
      }
   }

   @Override
   public final void onAdLoaded() {
      super.onAdLoaded();

      for (AdListener listener : this.listeners) {
         listener.onAdLoaded();
      }
   }

   @Override
   public final void onAdOpened() {
      super.onAdOpened();

      for (AdListener listener : this.listeners) {
         listener.onAdOpened();
      }
   }
}
