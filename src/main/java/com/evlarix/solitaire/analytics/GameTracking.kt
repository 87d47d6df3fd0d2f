/*
 * Counts ad events per session and keeps the counts in a Bismarck store backed by StatsPersister.
 * Each AdListener callback reads the stored session, copies it with one counter raised by one and
 * inserts the copy. A stored session that cannot be read is cleared and treated as absent.
 */
package com.evlarix.solitaire.analytics

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.evlarix.solitaire.data.StatsPersister
import com.evlarix.solitaire.utils.crashlytics
import net.sarazan.bismarck.impl.BaseBismarck
import net.sarazan.bismarck.serializers.GsonSerializer

internal object GameTracking : BaseTracking() {

    data class Session(
        val id: String,
        val adClosed: Int,
        val noFill: Int,
        val adFailed: Int,
        val adOpened: Int,
        val adLoaded: Int
    )

    /**
     * Built on first access using context, so init must have run before any session is read or
     * written.
     */
    val bismarck by lazy {
        BaseBismarck<Session>().apply {
            persister = StatsPersister(
                context,
                GsonSerializer(Session::class.java, Gson())
            )
        }
    }

    fun getSession(): Session? {
        try {
            return bismarck.persister?.get()
        } catch (e: Exception) {
            // Clearing the store means the next read returns null instead of failing again.
            crashlytics.recordException(e)
            // The stored session is unreadable, so clear it through the private persister
            try {
                val field =
                    BaseBismarck::class.java.getDeclaredField("persister")
                field.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val persister = field.get(bismarck) as net.sarazan.bismarck.Persister<Session?>
                persister.put(null)
            } catch (e1: Exception) {
                crashlytics.recordException(e1)
            }
            return null
        }
    }

    override fun onAdClosed() {
        val st = getSession()
        // With no stored session st is null, so the copy is null and null is inserted; no counter
        // starts from zero here.
        bismarck.insert(st?.copy(adClosed = st.adClosed + 1))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        val st = getSession()
        // A no-fill error raises noFill, and any other load error raises adFailed.
        bismarck.insert(
            if (adError.code == AdRequest.ERROR_CODE_NO_FILL) st?.copy(noFill = st.noFill + 1)
            else st?.copy(adFailed = st.adFailed + 1)
        )
    }

    override fun onAdLoaded() {
        val st = getSession()
        bismarck.insert(st?.copy(adLoaded = st.adLoaded + 1))
    }

    override fun onAdOpened() {
        val st = getSession()
        bismarck.insert(st?.copy(adOpened = st.adOpened + 1))
    }
}
