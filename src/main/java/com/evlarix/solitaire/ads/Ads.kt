/*
 * Loads and shows the app's ads: a banner in the activity's ad view, started once at construction,
 * and one cached interstitial that is fetched ahead of time and fetched again after each showing.
 * showInterstitial either runs the caller's continuation at once or hands it to an
 * InterstitialCallback, which loads the next ad, unmutes music and then runs it.
 */
package com.evlarix.solitaire.ads

import android.content.Context
import android.media.AudioManager
import com.evlarix.solitaire.R
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.utils.track

class Ads(val activity: MainActivity) {

	companion object {
		// type = type of ad, e.g. banner
		// source = where the ad came from, e.g. game_board
		fun track(event: String, type: String, source: String, vararg properties: Pair<String, String>) {
			// Each event goes out under two names: with event "init", type "banner" and source
			// "game_board", this sends "ad_init" carrying type and source, and the next line sends
			// "banner_init" carrying only source.
			track("ad_" + event, Pair("type", type), Pair("source", source), *properties)
			track("$type" + "_" + event, Pair("source", source), *properties)
		}
	}

	var interstitial: com.google.android.gms.ads.interstitial.InterstitialAd? = null
	var adView: com.google.android.gms.ads.AdView? = null
	/**
	 * Stops overlapping loads: a call made while a load is pending does nothing, and both load
	 * callbacks clear the flag.
	 */
	private var loading = false

	init {
		reloadInterstitial()
		val view = activity.ad_view
		view.adListener = BannerAdListener()
		// An exception from starting the banner load is swallowed, so construction still finishes
		// and adView is still set.
		try {
			track("init", "banner", "game_board")
			view.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
		} catch (e: Exception) {
		}
		adView = view
	}

	fun reloadInterstitial() {
		if (!loading) {
			loading = true
			// With the old ad dropped, showInterstitial runs its continuation directly until the
			// new load completes.
			interstitial = null
			com.google.android.gms.ads.interstitial.InterstitialAd.load(
				activity,
				activity.getString(R.string.interstitial_vid_unit_id),
				com.google.android.gms.ads.AdRequest.Builder().build(),
				object : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
					override fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {
						interstitial = null
						loading = false
					}

					override fun onAdLoaded(ad: com.google.android.gms.ads.interstitial.InterstitialAd) {
						interstitial = ad
						loading = false
					}
				}
			)
		}
	}

	/**
	 * Shows the loaded interstitial with music muted, then runs fn once it is closed; with none loaded, runs
	 * fn at once.
	 */
	fun showInterstitial(fn: () -> Unit) {
		val ad = interstitial ?: return fn()
		(activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamMute(AudioManager.STREAM_MUSIC, true)
		ad.setFullScreenContentCallback(InterstitialCallback(this, true, fn))
		ad.show(activity)
	}

}
