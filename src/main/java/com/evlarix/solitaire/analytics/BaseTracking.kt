/*
 * Base for ad-event trackers: init must run first, storing the application context and a device ID
 * that is generated once and kept in default shared preferences. Extending AdListener lets a
 * subclass receive ad events.
 */
package com.evlarix.solitaire.analytics

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.util.Base64
import com.google.android.gms.ads.AdListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

abstract class BaseTracking : AdListener() {
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
    lateinit var context: Context
    private lateinit var deviceId: String

    fun init(context: Application) {
        this.context = context
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        var did = sp.getString("device_id", null)
        if (did == null) {
            did = UUID.randomUUID().toString()
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("device_id", did).apply()
        }
        deviceId = did
    }

    /**
     * Each call returns a new value: the device ID and a fresh random UUID joined by "|",
     * Base64-encoded URL-safe without padding or line wrapping.
     */
    fun getId() = Base64.encodeToString(
        "${deviceId}|${UUID.randomUUID()}".toByteArray(),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    ).replace("\n", "")
}
