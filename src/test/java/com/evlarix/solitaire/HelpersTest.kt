/*
 * Tests the event buses and the helper classes through the calls the app makes. They cover MyBus
 * reaching the open settings menu, SimpleBus's thread handling, the variants of `HandlerFinder$1`
 * chosen by the integer given to its constructor, and the Firebase component and settings helpers.
 * They also cover Objects' formatting, index checks and memoizing, view lookup by name,
 * Stopwatch's intervals, Locales, and the equality of several value classes.
 */
package com.evlarix.solitaire

import android.graphics.PointF
import android.os.Looper
import android.view.View
import com.evlarix.solitaire.android.Locales
import com.evlarix.solitaire.android.LocalesExternalSyntheticApiModelOutline0
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom.CardVisibility
import com.evlarix.solitaire.custom.StackChange
import com.evlarix.solitaire.custom2.UiAnchor
import com.evlarix.solitaire.custom2.engine.Suit2.Club
import com.evlarix.solitaire.custom2.engine.Suit2.Heart
import com.evlarix.solitaire.custom2.engine.State2
import com.evlarix.solitaire.play.MyPlay
import com.evlarix.solitaire.utils.SimpleBus
import com.evlarix.solitaire.utils.Stopwatch
import com.google.common.base.Objects
import com.google.common.base.Supplier
import com.google.firebase.components.Component
import com.google.firebase.sessions.SessionGenerator
import com.squareup.otto.Bus
import com.squareup.otto.`HandlerFinder$1`
import com.squareup.otto.Produce
import com.squareup.otto.Subscribe
import com.squareup.otto.HandlerFinder
import androidx.work.Logger
import com.evlarix.solitaire.MyBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.Serializable
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TreeMap
import kotlin.concurrent.thread

/** The event bus and the helper files, through their callers. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    class Listener {
        val got = ArrayList<String>()

        @Subscribe
        fun on(event: String) {
            got.add(event)
        }
    }

    class Producer {
        @Produce
        fun produce() = "produced"
    }

    @Test
    fun theBusReachesTheSettingsMenuWhileItIsOpen() {
        // The open settings menu is subscribed to MyBus, so posting PlaySyncEvent makes it rewrite
        // the stale score as 0.
        val menu = start().get().open(R.id.hud_settings)
        menu.score.text = "stale"
        MyBus.bus.post(MyPlay.PlaySyncEvent())
        assertEquals("0", menu.score.text)
        // After dismiss and idle the menu is no longer open. The last post must still complete,
        // because a throw there fails the test.
        menu.dismiss()
        idle()
        MyBus.bus.post(MyPlay.PlaySyncEvent())
    }

    @Test
    fun simpleBusRegistersOnTheMainThreadAndIgnoresASecondUnregister() {
        val bus = SimpleBus()
        val listener = Listener()
        // A register call from a worker thread takes effect only after the main looper runs. The
        // post before idle finds no subscriber, so "early" is lost and only "late" arrives.
        thread { bus.register(listener) }.join()
        bus.post("early")
        idle()
        bus.post("late")
        assertEquals(listOf("late"), listener.got)
        // A second unregister of the same listener is ignored instead of throwing, and later posts
        // no longer reach the listener.
        bus.unregister(listener)
        bus.unregister(listener)
        bus.post("gone")
        assertEquals(listOf("late"), listener.got)
        // HandlerFinder.ANNOTATED is a `HandlerFinder$1`. It finds exactly one String subscriber
        // on Listener and one String producer on Producer.
        assertSame(`HandlerFinder$1`::class.java, HandlerFinder.ANNOTATED.javaClass)
        assertEquals(1, (HandlerFinder.ANNOTATED.findAllSubscribers(listener)[String::class.java] as Set<*>).size)
        assertEquals(setOf(String::class.java), HandlerFinder.ANNOTATED.findAllProducers(Producer()).keys)
        // When the producer registers after the subscriber, "produced" is delivered to the
        // subscriber at once.
        bus.register(listener)
        bus.register(Producer())
        assertEquals("produced", listener.got.last())
    }

    @Test
    fun enforceHoldsToTheMainThreadButForClassId26() {
        val bus = Bus()
        // enforce passes on the main thread when given 0. Off the main thread, the form given 26
        // passes and the no-argument form throws IllegalStateException.
        `HandlerFinder$1`(0).enforce(bus)
        var offMain: Throwable? = null
        thread {
            `HandlerFinder$1`(26).enforce(bus)
            offMain = runCatching { `HandlerFinder$1`().enforce(bus) }.exceptionOrNull()
        }.join()
        assertTrue(offMain is IllegalStateException && Looper.getMainLooper() != null)
        // construct() returns a different collection for each constructor argument: 16 gives a
        // TreeSet, 17 a LinkedHashSet, 22 a TreeMap, and no argument a gson LinkedTreeMap.
        assertTrue(`HandlerFinder$1`(16).construct() is java.util.TreeSet<*>)
        assertTrue(`HandlerFinder$1`(17).construct() is LinkedHashSet<*>)
        assertTrue(`HandlerFinder$1`(22).construct() is TreeMap<*, *>)
        assertTrue(`HandlerFinder$1`().construct() is com.google.gson.internal.LinkedTreeMap<*, *>)
    }

    @Test
    fun firebaseHelpersWrapComponentsAndMakeSettings() {
        // One Component is named "named" and the other has a null name. processRegistrar replaces
        // the named one with a new Component whose factory still yields "made", and passes the
        // unnamed one through as the same object.
        val named = Component<String>("named", setOf(String::class.java), setOf(), 0, 0, { "made" }, setOf())
        val plain = Component<String>(null, setOf(String::class.java), setOf(), 0, 0, { "plain" }, setOf())
        val out = `HandlerFinder$1`().processRegistrar { listOf(named, plain) }
        assertNotSame(named, out[0])
        assertEquals("made", (out[0] as Component<*>).factory.create(null))
        assertSame(plain, out[1])
        // defaultSettings gives settings that collect reports, have not yet expired and allow 8
        // custom exception events per session.
        val settings = `HandlerFinder$1`.defaultSettings(Logger.LogcatLogger(3))
        assertTrue(settings.featureFlagData.collectReports && settings.expiresAtMillis > System.currentTimeMillis())
        assertEquals(8, settings.sessionData.maxCustomExceptionEvents)
        assertTrue(`HandlerFinder$1`.getInstance() is SessionGenerator)
    }

    @Test
    fun lenientFormatFillsPlaceholdersAndBracketsTheRest() {
        // Each %s takes the next argument. Arguments left over are added in brackets, and a %s
        // with no argument left stays as written.
        assertEquals("a 1 [2, x]", Objects.lenientFormat("a %s", 1, 2, "x"))
        assertEquals("1 %s", Objects.lenientFormat("%s %s", 1))
        val broken = object { override fun toString(): String = throw IllegalStateException() }
        // An argument whose toString throws is shown as a marker ending with the exception's class
        // name, and the format still completes.
        assertTrue(Objects.lenientFormat("%s", broken).endsWith("threw java.lang.IllegalStateException>"))
    }

    @Test
    fun indexChecksNameWhatIsOutOfRange() {
        // Element indices run from 0 up to size minus 1, while position indices run from 0 to
        // size. So with size 3, index 3 is a valid position but not a valid element.
        Objects.checkElementIndex(2, 3)
        assertEquals("index (3) must be less than size (3)", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkElementIndex(3, 3) }.message)
        assertEquals("index (-1) must not be negative", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkElementIndex(-1, 3) }.message)
        Objects.checkPositionIndex(3, 3)
        assertEquals("index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkPositionIndex(4, 3) }.message)
        assertEquals("end index (1) must not be less than start index (2)", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkPositionIndexes(2, 1, 3) }.message)
        assertEquals("start index (-1) must not be negative", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkPositionIndexes(-1, 1, 3) }.message)
        assertEquals("end index (5) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException::class.java) { Objects.checkPositionIndexes(1, 5, 3) }.message)
        // With a negative index, badPositionIndex returns the negative-index message even when
        // size is -1. With a non-negative index and a negative size, it throws
        // IllegalArgumentException instead.
        assertThrows(IllegalArgumentException::class.java) { Objects.badPositionIndex(1, -1, "index") }
        assertEquals("index (-1) must not be negative", Objects.badPositionIndex(-1, -1, "index"))
    }

    @Test
    fun memoizeWrapsOnceAndCallsTheDelegateOnce() {
        var calls = 0
        // The memoized supplier calls its delegate once and then returns that first result.
        // Memoizing it again returns the same object, and a Serializable delegate gives a
        // Serializable wrapper.
        val plain = Objects.memoize(Supplier { ++calls })
        assertEquals(1, plain.get())
        assertEquals(1, plain.get())
        assertSame(plain, Objects.memoize(plain))
        val serializable = Objects.memoize(object : Supplier<Int>, Serializable { override fun get() = 7 })
        assertTrue(serializable is Serializable)
        assertEquals("x", Objects.ofInstance("x").get())
        assertTrue(Objects.equal("x", "x") && !Objects.equal("x", "y"))
    }

    @Test
    fun bindViewLooksUpOnEachReadAndNamesAMissingView() {
        val activity = start().get()
        // board is looked up on each read and gives the same view as findViewById.
        assertSame(activity.findViewById<View>(R.id.board), activity.board)
        // This activity is built but never created, so it has no content. Reading frame_win
        // throws, with a message that names the view.
        val early = Robolectric.buildActivity(MainActivity::class.java).get()
        val error = assertThrows(IllegalStateException::class.java) { early.frame_win }
        assertTrue(error.message!!.endsWith("for 'frame_win' not found."))
        val stats = activity.open(R.id.hud_stats)
        // Reading personal_best through the stats menu throws IllegalStateException, because no
        // view by that name is found there.
        assertThrows(IllegalStateException::class.java) { stats.personal_best }
    }

    @Test
    fun stopwatchCountsClosedIntervalsAndTheOpenOneUpToNow() {
        // One closed interval of 1000 ms plus an open one started 500 ms ago. getElapsed sums them
        // to about 1500, and the range allows 100 ms for the test's own run time.
        val watch = Stopwatch(arrayListOf(Stopwatch.Interval(0, 1000), Stopwatch.Interval(System.currentTimeMillis() - 500, null)))
        assertTrue(watch.getElapsed() in 1500..1600)
        // The first pause closes the open interval, and a second pause leaves its stop time
        // unchanged.
        watch.pause()
        val stop = watch.intervals.last().stop
        watch.pause()
        assertEquals(stop, watch.intervals.last().stop)
        // copy() has its own interval list. Resuming the copy adds a third interval there, while
        // the original keeps two.
        val copy = watch.copy()
        copy.resume()
        assertEquals(2, watch.intervals.size)
        assertEquals(3, copy.intervals.size)
        // Calling resume on a watch with no intervals adds none.
        Stopwatch().apply { resume() }.also { assertTrue(it.intervals.isEmpty()) }
    }

    @Test
    fun localesAndValueClasses() {
        // getName returns the language's own name followed by a space.
        assertEquals("English ", Locales.getName(Locale.US))
        assertEquals(Locale.US, Locales.getCurrentLocale(start().get()))
        // createComparator orders plain strings alphabetically, and firstLocale returns the first
        // locale of a LocaleList.
        val sorted = listOf("b", "a").sortedWith(LocalesExternalSyntheticApiModelOutline0.createComparator() as Comparator<Any>)
        assertEquals(listOf("a", "b"), sorted)
        assertEquals(Locale.FRENCH, LocalesExternalSyntheticApiModelOutline0.firstLocale(android.os.LocaleList(Locale.FRENCH)))
        // CardVisibility and StackChange compare by value. Reversing a StackChange swaps its two
        // indices and keeps the flag.
        assertEquals(CardVisibility(View.VISIBLE, PointF(0f, 3f)), CardVisibility(View.VISIBLE, PointF(0f, 3f)))
        assertNotEquals(CardVisibility(View.VISIBLE, PointF(0f, 3f)), CardVisibility(View.INVISIBLE, PointF(0f, 3f)))
        assertEquals(StackChange(1, 2, true), StackChange(2, 1, true).reverse())
        val none = listOf<Any>()
        // State2 equality ignores the cards' faces, while cards of different suits are not equal.
        // Reading a card's stack before one is set throws.
        assertEquals(State2(listOf(c(1, Club)), none, none, none), State2(listOf(c(1, Club, true)), none, none, none))
        assertNotEquals(c(1, Club), c(1, Heart))
        assertThrows(UninitializedPropertyAccessException::class.java) { c(1, Club).getStack() }
        // In the table, index 0 holds a Pile2, 7 a Sink2, 11 the Hand2 and 12 the Deck2.
        val table = start().get().uiGame!!.table
        assertEquals(listOf("Pile2", "Sink2", "Hand2", "Deck2"), listOf(0, 7, 11, 12).map { (table.list[it] as UiAnchor).anchor.javaClass.simpleName })
        // createPattern(2, 1) has encryptBlocks 2. A queue from createPriorityQueue with natural
        // order returns the smallest string first.
        assertEquals(2, LocalesExternalSyntheticApiModelOutline0.createPattern(2, 1).encryptBlocks)
        assertEquals("a", LocalesExternalSyntheticApiModelOutline0.createPriorityQueue(naturalOrder<String>()).apply { add("b"); add("a") }.poll())
    }
}
