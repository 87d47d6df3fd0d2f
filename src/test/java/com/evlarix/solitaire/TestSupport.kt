package com.evlarix.solitaire

import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom.CardInfo
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.Game2
import com.evlarix.solitaire.custom2.engine.State2
import com.evlarix.solitaire.custom2.engine.Suit2
import com.evlarix.solitaire.ui.MenuFragment
import com.evlarix.solitaire.utils.Stopwatch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.time.Duration

/** A card by rank, 1 (ace) to 13 (king). */
fun c(rank: Int, suit: Suit2, hidden: Boolean = false) = Card2(rank - 1, suit).apply { this.hidden = hidden }

fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Starts the app on a saved game laid out as given, through MainActivity's own restore. */
fun startWith(deck: List<Card2> = listOf(), hand: List<Card2> = listOf(), sinks: List<List<Card2>> = List(4) { listOf() },
              piles: List<List<Card2>> = List(7) { listOf() }, draw3: Boolean = false): ActivityController<MainActivity> {
    val restorable = Game2.Restorable(draw3, 42L, Stopwatch().apply { start(); pause() }, State2(deck, hand, sinks, piles), ArrayList())
    val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(restorable) } }
    prefs().edit().putString("save", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).putBoolean("winSeed", false).commit()
    return start()
}

fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

val MainActivity.game: Game2 get() = game2!!

fun Card2.view() = (userInfo as CardInfo).view

fun center(view: View): FloatArray {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return floatArrayOf(at[0] + view.width / 2f, at[1] + view.height / 2f)
}

/** Sends a touch through the window, as the screen does. */
fun touch(activity: MainActivity, action: Int, at: FloatArray, time: Long) {
    val event = MotionEvent.obtain(0, time, action, at[0], at[1], 0)
    activity.window.decorView.dispatchTouchEvent(event)
    event.recycle()
}

/** A tap straight on the view. */
fun tap(view: View) {
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, 5f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** Drags the card's image to the middle of target, slowly, or flung so it is let go in flight. */
fun drag(activity: MainActivity, card: Card2, target: View, fling: Boolean = false) {
    // near the card's top edge, which the cards lying on it leave free
    val from = center(card.view()).also { it[1] -= card.view().height / 2f - 5 }
    val to = center(target)
    val step = if (fling) 5L else 100L
    touch(activity, MotionEvent.ACTION_DOWN, from, 0)
    for (i in 1..5) {
        touch(activity, MotionEvent.ACTION_MOVE, floatArrayOf(from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5), i * step)
    }
    if (!fling) {
        // held still over the target before letting go
        touch(activity, MotionEvent.ACTION_MOVE, to, 1900)
    }
    touch(activity, MotionEvent.ACTION_UP, to, if (fling) 6 * step else 2000)
}

/** The menu open over the board, if any. */
fun MainActivity.menu() = fragmentManager.findFragmentById(android.R.id.content) as MenuFragment?

/** Opens a menu with its HUD button. */
fun MainActivity.open(button: Int): MenuFragment {
    findViewById<View>(button).performClick()
    idle()
    return menu()!!
}

fun MenuFragment.click(id: Int) {
    view.findViewById<View>(id).performClick()
    idle(100)
}
