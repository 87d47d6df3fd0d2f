/*
 * Robolectric tests that drive MainActivity as a player does, starting from decks and piles chosen
 * by startWith. They check both the engine's stacks and the views that show them. The tests cover
 * turning the deck in draw-1 and draw-3 mode, a tap sending a card to the first stack that takes
 * it, the jiggle when no stack does, dragging runs, undo, and saving on stop with an exact
 * restore. They also check that a save that cannot be read is dropped.
 */
package com.evlarix.solitaire

import android.view.View
import com.evlarix.solitaire.custom2.engine.Suit2.Club
import com.evlarix.solitaire.custom2.engine.Suit2.Diamond
import com.evlarix.solitaire.custom2.engine.Suit2.Heart
import com.evlarix.solitaire.custom2.engine.Suit2.Spade
import com.evlarix.solitaire.ui.Audio
import com.evlarix.solitaire.utils.crashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Playing through MainActivity: the deck, taps, drags, undo, save and restore. */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * The board shared by the drag and undo tests. Pile 0 has a hidden 10 under the run 7 of
     * spades and 6 of hearts, which fits on the 8 of hearts of pile 1. Pile 2 has a hidden card
     * under the 8 of clubs, which fits on the 9 of hearts of pile 3.
     */
    private val runBoard = List(7) { i ->
        when (i) {
            0 -> listOf(c(10, Club, true), c(7, Spade), c(6, Heart))
            1 -> listOf(c(8, Heart))
            2 -> listOf(c(8, Diamond, true), c(8, Club))
            3 -> listOf(c(9, Heart))
            else -> listOf()
        }
    }

    @Test
    fun deckTurnsOneOrThreeCardsAndTakesTheHandBack() {
        val deck = listOf(c(1, Club, true), c(2, Club, true), c(3, Club, true), c(4, Club, true))
        val activity = startWith(deck = deck, piles = List(7) { listOf(c(13, Spade, true)) }).get()
        val game = activity.game
        val deckView = activity.findViewById<View>(R.id.deck)

        // In draw-1 mode, a click moves the deck's last card, the 4, to the hand face up.
        deckView.performClick()
        assertEquals(listOf(c(4, Club)), game.hand.cards)
        assertFalse(game.hand.cards[0].hidden)
        game.isDraw3 = true
        // When isDraw3 is switched on mid-game, the next click takes the three remaining cards.
        // The deepest of them, checked below, is attached to the hand view.
        deckView.performClick()
        // the three turned over: the deepest of them ends on top
        assertEquals(listOf(c(4, Club), c(3, Club), c(2, Club), c(1, Club)), game.hand.cards)
        assertTrue(game.deck.cards.isEmpty())
        assertEquals(activity.findViewById<View>(R.id.hand), game.hand.cards[3].view().parent)

        // A click on the empty deck takes the whole hand back in its original order and face down.
        // Each of the three clicks is one history entry.
        deckView.performClick()
        assertEquals(deck, game.deck.cards)
        assertTrue(game.deck.cards.all { it.hidden } && game.hand.cards.isEmpty())
        assertEquals(3, game.historyChange.size)
    }

    @Test
    fun tapSendsACardToTheFirstStackThatTakesIt() {
        val activity = startWith(deck = listOf(c(2, Club, true)),
            piles = listOf(listOf(c(1, Heart)), listOf(c(6, Spade)), listOf(c(9, Club, true), c(5, Heart))) + List(4) { listOf() }).get()
        val game = activity.game
        // The shadow pool records every sound played. Clearing it means the checks below see only
        // sounds played after this point.
        val pool = shadowOf(Audio.pool)
        pool.clearPlayed()

        // The ace leaves pile 0 for the first sink and plays the add_card sound.
        tap(game.piles[0].cards[0].view())
        assertEquals(listOf(c(1, Heart)), game.sinks[0].cards)
        assertTrue(pool.wasResourcePlayed(R.raw.add_card))

        // No sink takes the 5 of hearts, so it goes to the 6 of spades on pile 1 and plays the
        // draw sound.
        tap(game.piles[2].cards[1].view())
        assertEquals(listOf(c(6, Spade), c(5, Heart)), game.piles[1].cards)
        assertTrue(pool.wasResourcePlayed(R.raw.draw))
        // the new top card of the pile it left turns face up
        assertFalse(game.piles[2].cards[0].hidden)
        // The ids are one-based, so pile_2 is the view of piles[1]. The moved card's view is given
        // that view as its parent.
        assertEquals(activity.findViewById<View>(R.id.pile_2), game.piles[1].cards[1].view().parent)
    }

    @Test
    fun aCardWithNowhereToGoJiggles() {
        val activity = startWith(deck = listOf(c(2, Club, true)), piles = listOf(listOf(c(5, Heart))) + List(6) { listOf() }).get()
        val card = activity.game.piles[0].cards[0]

        tap(card.view())
        assertEquals(listOf(card), activity.game.piles[0].cards)
        // A tap with nowhere to go leaves the card in place, starts an animation on its view and
        // plays the jiggle sound. A second later the count of running animations is back to 0.
        assertNotNull(card.view().animation)
        assertTrue(shadowOf(Audio.pool).wasResourcePlayed(R.raw.jiggle))
        idle(1000)
        assertEquals(0, activity.uiGame!!.animCount)
    }

    @Test
    fun dragCarriesCardsToAStackThatTakesThemElseBack() {
        val activity = startWith(deck = listOf(c(2, Club, true)), piles = runBoard).get()
        val game = activity.game
        val piles = (1..7).map { activity.findViewById<View>(activity.resources.getIdentifier("pile_$it", "id", activity.packageName)) }

        // The ids are one-based, so piles[2] here is the view of game.piles[2], whose top card is
        // the 8 of clubs. The 6 of hearts is refused there, and its view returns to translationX
        // 0.
        drag(activity, game.piles[0].cards[2], piles[2])
        assertEquals(3, game.piles[0].cards.size)
        assertEquals(0f, game.piles[0].cards[2].view().translationX)

        // A fling onto pile_2 does not make the move, so pile 0 keeps its three cards.
        drag(activity, game.piles[0].cards[1], piles[1], fling = true)
        assertEquals(3, game.piles[0].cards.size)

        // a run of face-up cards moves as one
        drag(activity, game.piles[0].cards[1], piles[1])
        assertEquals(listOf(c(8, Heart), c(7, Spade), c(6, Heart)), game.piles[1].cards)
        assertFalse(game.piles[0].cards[0].hidden)

        // a drag from a hidden card takes the first face-up card of its pile
        drag(activity, game.piles[2].cards[0], piles[3])
        assertEquals(listOf(c(9, Heart), c(8, Club)), game.piles[3].cards)
        assertTrue(game.pickedUp.isEmpty())
    }

    @Test
    fun undoWalksTheLastMoveBack() {
        val activity = startWith(deck = listOf(c(2, Club, true)), piles = runBoard).get()
        val game = activity.game
        // Tapping the 7 of spades sends the run of 7 and 6 to the 8 of hearts, which leaves only
        // the hidden 10 on pile 0.
        tap(game.piles[0].cards[1].view())
        assertEquals(1, game.piles[0].cards.size)

        // The HUD's undo button restores both piles and hides the 10 again. It also empties the
        // history and puts the card views back under the anchor view, in stack order.
        activity.findViewById<View>(R.id.hud_undo).performClick()
        assertEquals(runBoard[0], game.piles[0].cards)
        assertTrue(game.piles[0].cards[0].hidden)
        assertEquals(runBoard[1], game.piles[1].cards)
        assertTrue(game.historyChange.isEmpty())
        assertEquals(game.piles[0].cards.map { it.view() }, (0..2).map { (game.piles[0].userInfo as com.evlarix.solitaire.custom2.UiAnchor).view.getChildAt(it) })
    }

    @Test
    fun anUnfinishedGameIsSavedOnStopAndRestoredExactly() {
        // Draw-3 mode with one deck click and three seconds on the clock, then pause and stop,
        // which writes the save.
        val controller = start()
        val game = controller.get().game
        game.isDraw3 = true
        controller.get().findViewById<View>(R.id.deck).performClick()
        idle(3000)
        controller.pause().stop()
        val elapsed = game.stopwatch.getElapsed()

        // A second start reads the save back. Cards, faces, seed and draw mode match, the elapsed
        // time is stored as one closed interval, and there is one history entry. Undoing that
        // entry returns the three cards, giving 24 in the deck.
        val restored = start().get().game
        assertEquals(game.cardState, restored.cardState)
        assertEquals(game.cardState.piles.flatten().map { it.hidden }, restored.cardState.piles.flatten().map { it.hidden })
        assertEquals(game.seed, restored.seed)
        assertTrue(restored.isDraw3)
        assertEquals(elapsed, restored.stopwatch.intervals[0].let { it.stop!! - it.start })
        assertEquals(1, restored.historyChange.size)
        restored.undo()
        assertEquals(24, restored.deck.cards.size)
    }

    @Test
    fun aCorruptSaveIsDroppedAndANewGameDealt() {
        // A stored value that does not restore as a game. It must be removed from prefs and
        // something recorded on crashlytics, and a fresh deal with 24 deck cards is shown instead.
        prefs().edit().putString("save", "bm90IGEgZ2FtZQ==").commit()
        val activity = start().get()
        assertEquals(24, activity.game.deck.cards.size)
        assertNull(prefs().getString("save", null))
        assertTrue(crashlytics.recorded.isNotEmpty())
    }
}
