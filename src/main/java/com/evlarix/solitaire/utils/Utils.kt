package com.evlarix.solitaire.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evlarix.solitaire.analytics.Analytics
import com.evlarix.solitaire.analytics.FirebaseTracker
import com.evlarix.solitaire.data.Stats
import com.evlarix.solitaire.data.StatsStores
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The activity's bus, made by MainActivity when none exists yet. */
var BUS: SimpleBus? = null

val crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/** The stored stats of draw-1 games; a fresh StatData while none are stored. */
val stats1: Stats.StatData
    get() = StatsStores.bismarck1.persister.get() ?: Stats.StatData()

/** The stored stats of draw-3 games. */
val stats3: Stats.StatData
    get() = StatsStores.bismarck3.persister.get() ?: Stats.StatData()

/** Runs fn on the main thread after delayMillis. */
fun postDelay(delayMillis: Long, fn: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(fn, delayMillis)
}

fun setGone(view: View, gone: Boolean) {
    view.visibility = if (gone) View.GONE else View.VISIBLE
}

@JvmName("setGoneExtension")
fun View.setGone(gone: Boolean) = setGone(this, gone)

fun setInvisible(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

@JvmName("setInvisibleExtension")
fun View.setInvisible(invisible: Boolean) = setInvisible(this, invisible)

/** Each word starting with a capital: "well played" becomes "Well Played". */
fun String.titleCase() = split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }

fun titleCase(view: TextView) {
    view.text = view.text.toString().titleCase()
}

/** Milliseconds as m:ss, or h:mm:ss from one hour on. */
fun getAsTime(millis: Long): String {
    val seconds = millis / 1000
    val hours = seconds / 3600
    return if (hours > 0) "%d:%02d:%02d".format(hours, seconds / 60 % 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)
}

/** Sends an event to every tracker, each value as text. */
fun track(event: String, vararg pairs: Pair<String, Any?>) {
    for (tracker in Analytics.trackers) {
        val params = Bundle()
        for ((key, value) in pairs) {
            params.putString(key, value?.toString())
        }
        (tracker as FirebaseTracker).firebase.logEvent(event, params)
    }
}
