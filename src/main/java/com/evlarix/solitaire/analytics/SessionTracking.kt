/*
 * Keeps running ad counts for the current session. Each ad callback replaces `session` with a copy
 * that has one counter raised by one. While `session` is null, every handler leaves it null, so
 * nothing is counted until a Session is assigned. Three of the six handlers first forward to
 * BaseTracking.
 */
package com.evlarix.solitaire.analytics

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

object SessionTracking : BaseTracking()
{
    data class Session(
        val id: String,
        val games: Int,
        val start: Long,
        val adClosed: Int,
        val noFill: Int,
        val adFailed: Int,
        val adOpened: Int,
        val adLoaded: Int,
        val adClicked: Int,
        val adImpression: Int
    )

    @JvmField
    var session: Session? = null

    override fun onAdClicked() {
        super.onAdClicked()
        session = session?.copy(adClicked = session!!.adClicked + 1)
    }

    override fun onAdClosed() {
        session = session?.copy(adClosed = session!!.adClosed + 1)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)

        // A no-fill result (code equal to AdRequest.ERROR_CODE_NO_FILL) raises noFill. Every other
        // error code raises adFailed, so the two counts never overlap.
        session = if (adError.code == AdRequest.ERROR_CODE_NO_FILL)
            session?.copy(noFill = session!!.noFill + 1)
        else
            session?.copy(adFailed = session!!.adFailed + 1)

    }

    override fun onAdImpression() {
        super.onAdImpression()
        session = session?.copy(adImpression = session!!.adImpression + 1)
    }

    override fun onAdLoaded() {
        session = session?.copy(adLoaded = session!!.adLoaded + 1)
    }

    override fun onAdOpened() {
        session = session?.copy(adOpened = session!!.adOpened + 1)
    }
}
