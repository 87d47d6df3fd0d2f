/*
 * Finishes an interstitial showing: whether the ad is dismissed or fails to show, it asks Ads to
 * load the next interstitial, unmutes the music stream if mute is set, and only then runs the
 * continuation.
 */
package com.evlarix.solitaire.ads

import android.content.Context
import android.media.AudioManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.evlarix.solitaire.ui.Audio

class InterstitialCallback(
    private val ads: Ads, private val mute: Boolean, private val fn: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        ads.reloadInterstitial()
        if (mute)
            (Audio.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamMute(
                AudioManager.STREAM_MUSIC, false
            )
        fn.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ads.reloadInterstitial()
        if (mute)
            (Audio.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamMute(
                AudioManager.STREAM_MUSIC, false
            )
        fn.invoke()
    }
}
