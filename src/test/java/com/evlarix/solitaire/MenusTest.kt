/*
 * Robolectric tests of the three HUD menus and of the end of a game, driven as a player would.
 * They cover the clock pausing while a menu is open, replay and new game, and the settings for
 * hand side, draw count and language. They also cover the stats screen with its reset that asks
 * first, winning by a move or through the auto-win offer, the scores shown against the stored
 * best, and the HUD's refresh every second. Stats are read from StatsStores' two stores, one per
 * draw mode, so tests can fill one and check that the other stays separate.
 */
package com.evlarix.solitaire

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.evlarix.solitaire.android.LocaleActivity
import com.evlarix.solitaire.android.Locales
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom2.engine.Suit2
import com.evlarix.solitaire.data.Stats
import com.evlarix.solitaire.data.StatsStores
import com.evlarix.solitaire.ui.MenuFragment
import com.evlarix.solitaire.utils.getAsTime
import com.evlarix.solitaire.utils.stats1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

/** The HUD's three menus, the win and the stats, as a player uses them. */
@RunWith(RobolectricTestRunner::class)
class MenusTest {
    /** Every card on the sinks but the king of hearts, which lies on the first pile. */
    private fun oneMoveFromWinning() = startWith(
        sinks = Suit2.values().map { suit -> (1..if (suit == Suit2.Heart) 12 else 13).map { c(it, suit) } },
        piles = listOf(listOf(c(13, Suit2.Heart))) + List(6) { listOf() })

    @Test
    fun eachMenuOpensOverTheBoardWithTheClockStoppedAndCloses() {
        val activity = start().get()
        for (button in listOf(R.id.hud_new_game, R.id.hud_settings, R.id.hud_stats)) {
            val menu = activity.open(button)
            assertTrue(menu.view.isShown)
            // on the back stack, so the back key closes it (Robolectric's Activity.onBackPressed only finishes)
            assertEquals(1, activity.fragmentManager.backStackEntryCount)
            // An open menu pauses the stopwatch, which shows as a stop time on its last interval.
            assertTrue(activity.game.stopwatch.intervals.last().stop != null)
            // A click on the menu's content area closes the menu and resumes the clock with a new
            // open interval, whose stop is null.
            menu.click(R.id.content)
            assertNull(activity.menu())
            assertNull(activity.game.stopwatch.intervals.last().stop)
        }
    }

    @Test
    fun replayDealsTheSameCardsAndNewGameAnother() {
        val activity = start().get()
        // After one deck click, replay brings back the dealt cards and clears the history.
        val dealt = activity.game.cardState
        activity.findViewById<View>(R.id.deck).performClick()

        activity.open(R.id.hud_new_game).click(R.id.replay)
        assertEquals(dealt, activity.game.cardState)
        assertTrue(activity.game.historyChange.isEmpty())

        // New game deals different cards. It still leaves 24 cards in the deck, and the top card
        // of each of the seven piles is attached to a parent view.
        activity.open(R.id.hud_new_game).click(R.id.new_game)
        assertNotEquals(dealt, activity.game.cardState)
        assertEquals(24, activity.game.deck.cards.size)
        assertEquals(7, activity.game.piles.count { it.cards.last().view().parent != null })
    }

    @Test
    fun settingsSwitchTheHandAndTheDraw() {
        val activity = start().get()
        activity.findViewById<View>(R.id.deck).performClick()
        val state = activity.game.cardState
        val settings = activity.open(R.id.hud_settings)

        // Switching hands stores right_handed as false and moves the deck left of the first sink,
        // without changing any card. The chosen option's label becomes fully opaque.
        settings.click(R.id.btn_reverse)
        assertFalse(prefs().getBoolean("right_handed", true))
        val deck = activity.findViewById<View>(R.id.deck)
        assertTrue(deck.left < activity.findViewById<View>(R.id.sink_1).left)
        assertEquals(state, activity.game.cardState)
        assertEquals(1f, settings.view.findViewById<View>(R.id.text_left).alpha)

        // Draw-3 takes effect at once: the next deck click adds three cards to the one already in
        // the hand, which makes 4.
        settings.click(R.id.btn_3_card)
        assertTrue(activity.game.isDraw3)
        assertEquals(1f, settings.view.findViewById<View>(R.id.text_3_card).alpha)
        deck.performClick()
        assertEquals(4, activity.game.hand.cards.size)
    }

    @Test
    fun theLanguageRowPicksTheAppLocale() {
        val activity = start().get()
        val settings = activity.open(R.id.hud_settings)
        (settings.view.findViewById<View>(R.id.locale).parent as View).performClick()
        // Clicking the locale row started an activity for a result. Its intent is used to build
        // the picker below.
        val request = shadowOf(activity).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(LocaleActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Each row of the list is a locale's name, padded, at the same index as its code in
        // Locales.supported, so the name is trimmed before comparing.
        val german = Locales.supported.indexOf("de")
        assertEquals("Deutsch", (list.adapter.getItem(german) as String).trim())
        list.performItemClick(null, german, 0)
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)

        // Passing the picker's result back to the main activity sets German as the application
        // locale.
        shadowOf(activity).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals(Locale.GERMAN, AppCompatDelegate.getApplicationLocales()[0])
    }

    @Test
    fun resetClearsBothStoresOnlyAfterYes() {
        val activity = start().get()
        // The two stores are filled separately. Running the application's onCreate again reopens
        // them, and bismarck3 still holds its own 1 win.
        StatsStores.bismarck1.insert(Stats.StatData(gamesWon = 2, gamesPlayed = 2))
        StatsStores.bismarck3.insert(Stats.StatData(gamesWon = 1, gamesPlayed = 1))
        // each store keeps its own file, read again by a new start
        activity.application.onCreate()
        assertEquals(1, StatsStores.bismarck3.persister.get()!!.gamesWon)
        val stats = activity.open(R.id.hud_stats)
        assertTrue((stats.view.findViewById<TextView>(R.id.stat_list)).text.contains("Games won: 2"))
        // The scoring tab hides the stat list and shows the explanation, and the stats tab brings
        // the list back.
        stats.click(R.id.scoring)
        assertTrue(stats.view.findViewById<View>(R.id.explain_score).isShown)
        assertFalse(stats.view.findViewById<View>(R.id.stat_list).isShown)
        stats.click(R.id.stats)

        // Answering no keeps the 2 draw-1 wins. Answering yes resets both stores to an empty
        // StatData, and the list no longer shows the old wins.
        stats.click(R.id.reset_stats)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, stats1.gamesWon)
        stats.click(R.id.reset_stats)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Stats.StatData(), stats1)
        assertEquals(Stats.StatData(), StatsStores.bismarck3.persister.get())
        assertFalse((stats.view.findViewById<TextView>(R.id.stat_list)).text.contains("Games won: 2"))
    }

    @Test
    fun aWonGameStopsTheClockRecordsTheStatsAndOffersANewGame() {
        val controller = oneMoveFromWinning()
        val activity = controller.get()
        val king = activity.game.piles[0].cards[0]
        // Tapping the last king sends it to the hearts sink and wins the game. The clock stops,
        // the win frame shows, and the draw-1 stats record one win, with this score as the best
        // and marked as a personal best.
        tap(king.view())

        assertTrue(activity.game.isWin)
        assertTrue(activity.frame_win.isShown)
        assertTrue(activity.game.stopwatch.intervals.last().stop != null)
        assertEquals(1, stats1.gamesWon)
        assertEquals(activity.game.scoreInt(), stats1.bestScore)
        assertTrue(stats1.isPersonalBest)
        idle(5000)
        assertEquals(View.VISIBLE, king.view().visibility)
        // a won game is not saved, and the save it was restored from is dropped
        controller.pause().stop()
        assertNull(prefs().getString("save", null))

        // Clicking the win frame opens the menu with its texts in title case, and the best score
        // there equals this game's score.
        activity.frame_win.performClick()
        idle()
        val menu = activity.menu()!!
        assertTrue(menu.well_played.isShown)
        assertEquals("Well Played", menu.well_played.text)
        assertEquals("Personal Best", menu.personal_best.text)
        assertEquals(menu.score.text, menu.score_best.text)
    }

    @Test
    fun everyDealIsPlayedInItsModeAndOnlyTheWinIsWon() {
        val activity = start().get()
        activity.open(R.id.hud_new_game).click(R.id.new_game)
        // The two new games each count as a draw-1 game played without a win. With the win that
        // follows, the totals read 3 played and 1 won, and draw 3 stays at 0.
        activity.open(R.id.hud_new_game).click(R.id.new_game)
        // the third game, played near its end, comes back from its save (not a deal) and is won
        val won = oneMoveFromWinning().get()
        tap(won.game.piles[0].cards[0].view())
        val text = won.open(R.id.hud_stats).view.findViewById<TextView>(R.id.stat_list).text
        assertTrue(text.startsWith("Draw 1 Deal\nGames played: 3\nGames won: 1\n"))
        assertTrue(text.contains("Draw 3 Deal\nGames played: 0\nGames won: 0\n"))
    }

    @Test
    fun scoresShowTheCurrentGameAgainstTheBestOrADash() {
        val activity = start().get()
        var menu = activity.open(R.id.hud_new_game)
        // With nothing recorded, the new-game menu labels the score Current Score, hides Well
        // Played and shows a dash for the best score and the best time.
        assertEquals("Current Score", menu.personal_best.text)
        assertFalse(menu.well_played.isShown)
        assertEquals("-", menu.score_best.text)
        assertEquals("-", menu.time_best.text)
        menu.click(R.id.content)

        // Stored stats are given positionally. The stored 200 stays the best score after this win,
        // and the menu shows no personal-best label.
        StatsStores.bismarck1.insert(Stats.StatData(1, 200, 90, 65_000, 1, false))
        val won = oneMoveFromWinning().get()
        tap(won.game.piles[0].cards[0].view())
        won.frame_win.performClick()
        idle()
        menu = won.menu()!!
        assertEquals(View.GONE, menu.personal_best.visibility)
        assertEquals("200", menu.score_best.text)
        // this game's time, well under the stored 1:05, is the best now
        assertEquals("0:00", menu.time_best.text)
        assertEquals("Draw 1 Deal", menu.gametype.text)
    }

    @Test
    fun whenEveryCardIsFaceUpTheOfferPlaysTheGameOut() {
        val hearts = (1..13).map { c(it, Suit2.Heart) }
        // Every card here is given face up, and the two empty sinks are the ones still to build,
        // so the auto-win offer shows at once.
        val activity = startWith(hand = listOf(c(2, Suit2.Spade), c(1, Suit2.Spade)) + (3..13).map { c(it, Suit2.Spade) }.reversed(),
            sinks = listOf(listOf(), listOf(), (1..13).map { c(it, Suit2.Club) }, (1..13).map { c(it, Suit2.Diamond) }),
            piles = listOf(hearts.reversed()) + List(6) { listOf() }).get()
        assertTrue(activity.frame_autowin.isShown)
        // Clicking the frame itself only dismisses the offer, and a later onUpdate does not bring
        // it back. The autowin button plays the game out to a win.
        activity.frame_autowin.performClick()
        assertFalse(activity.frame_autowin.isShown)
        activity.uiGame!!.onUpdate()
        assertFalse(activity.frame_autowin.isShown)

        activity.autowin.performClick()
        assertFalse(activity.frame_autowin.isShown)
        assertTrue(activity.game.isWin)
        assertTrue(activity.frame_win.isShown)
    }

    @Test
    fun theHudKeepsUpWhileActive() {
        val activity = start().get()
        // The HUD refreshes each second, so 1.1 seconds after the score text is cleared it reads
        // Score 0 again. Once active is false, the next tick neither updates nor posts again, so
        // the text stays empty.
        val score = activity.findViewById<TextView>(R.id.hud_score)
        score.text = ""
        idle(1100)
        assertEquals("Score 0", score.text)
        activity.uiGame!!.hud.active = false
        score.text = ""
        idle(1100)
        assertEquals("", score.text)
    }

    @Test
    fun timeReadsAsMinutesAndSecondsThenHours() {
        // 999 ms rounds down to 0:00, and 65,000 ms is 1:05. 3,725,000 ms is 1 hour, 2 minutes and
        // 5 seconds, so hours appear and minutes are padded to two digits.
        assertEquals("0:00", getAsTime(999))
        assertEquals("1:05", getAsTime(65_000))
        assertEquals("1:02:05", getAsTime(3_725_000))
    }
}
