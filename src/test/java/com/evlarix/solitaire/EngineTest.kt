/*
 * Unit tests of the Game2 engine, each on a fresh Game2. They check which stacks accept or release
 * which cards, how Change and ChangeList reverse, how undo restores cards, faces and score, and
 * that one seed deals the same layout again. Cards are placed through the put helper, which skips
 * the stacks' rules, so each test builds exactly the board it needs.
 */
package com.evlarix.solitaire

import com.evlarix.solitaire.custom.Change
import com.evlarix.solitaire.custom.ChangeList
import com.evlarix.solitaire.custom.StackChange
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.Game2
import com.evlarix.solitaire.custom2.engine.Stack2
import com.evlarix.solitaire.custom2.engine.Suit2.Club
import com.evlarix.solitaire.custom2.engine.Suit2.Diamond
import com.evlarix.solitaire.custom2.engine.Suit2.Heart
import com.evlarix.solitaire.custom2.engine.Suit2.Spade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of the engine's stacks, and the history that undo walks back. */
class EngineTest {
    private val game = Game2()

    /**
     * Sets each card's stack before pushing it, so ownership matches the stack's list. No rule
     * check or face change happens here, unlike the add calls in the tests below.
     */
    private fun Stack2.put(vararg cards: Card2) = apply {
        for (card in cards) {
            card.stack = this
            this.cards.push(card)
        }
    }

    @Test
    fun pileTakesAKingWhenEmptyElseOneLowerOfTheOtherColour() {
        val pile = game.piles[0]
        // An empty pile takes only a king: the king of spades passes, while a queen and an ace
        // fail.
        assertTrue(pile.canTake(listOf(c(13, Spade))))
        assertFalse(pile.canTake(listOf(c(12, Heart))))
        assertFalse(pile.canTake(listOf(c(1, Heart))))
        pile.put(c(8, Heart))
        // Over the 8 of hearts, a run headed by the black 7 is accepted. A red 7, a 6 or a 9 is
        // not.
        assertTrue(pile.canTake(listOf(c(7, Club), c(6, Heart))))
        assertFalse(pile.canTake(listOf(c(7, Diamond))))
        assertFalse(pile.canTake(listOf(c(6, Club))))
        assertFalse(pile.canTake(listOf(c(9, Club))))
    }

    @Test
    fun sinkBuildsOneSuitUpFromTheAceOneCardAtATime() {
        val sink = game.sinks[0]
        assertFalse(sink.canTake(listOf(c(2, Heart))))
        assertTrue(sink.canTake(listOf(c(1, Heart))))
        sink.put(c(1, Heart))
        assertTrue(sink.canTake(listOf(c(2, Heart))))
        assertFalse(sink.canTake(listOf(c(2, Diamond))))
        assertFalse(sink.canTake(listOf(c(3, Heart))))
        // An ascending pair that would follow in order is still refused, because a sink takes one
        // card per move.
        assertFalse(sink.canTake(listOf(c(2, Heart), c(3, Heart))))
    }

    @Test
    fun handAndDeckTakeNothingAndTurnWhatTheyGet() {
        assertFalse(game.hand.canTake(listOf(c(13, Spade))))
        assertFalse(game.deck.canTake(listOf(c(13, Spade))))
        val shown = c(4, Club)
        game.deck.add(listOf(shown))
        // The deck turns any card it receives face down. The hand below shows every card it gets.
        assertTrue(shown.hidden)
        game.deck.cards.clear()
        game.hand.add(listOf(c(2, Club, true), shown))
        assertTrue(game.hand.cards.none { it.hidden })
        assertTrue(game.hand.canMove(listOf(shown)))
        // Only the hand's top card can move. The card beneath it cannot, and no deck card moves at
        // all.
        assertFalse(game.hand.canMove(listOf(game.hand.cards[0])))
        assertFalse(game.deck.put(c(5, Club)).canMove(listOf(game.deck.cards[0])))
    }

    @Test
    fun onlyAFaceUpRunEndingWithTheTopCardMoves() {
        val pile = game.piles[0].put(c(10, Club, true), c(9, Spade), c(8, Heart))
        // The run 9 and 8 moves, and so does the single top card. The 9 alone does not end on the
        // top, so it is refused, and so is the whole pile.
        assertTrue(pile.canMove(pile.cards.drop(1)))
        assertTrue(pile.canMove(listOf(c(8, Heart))))
        assertFalse(pile.canMove(listOf(c(9, Spade))))
        assertFalse(pile.canMove(pile.cards))
        val sink = game.sinks[0].put(c(1, Heart), c(2, Heart))
        // A sink releases only its top card, never a run.
        assertFalse(sink.canMove(sink.cards))
        assertTrue(sink.canMove(listOf(c(2, Heart))))
    }

    @Test
    fun suitsStackOnlyAcrossColours() {
        // Only colour decides: red goes on black and black goes on red, and a suit never stacks on
        // one of its own colour.
        assertTrue(Heart.canStackOnto(Spade) && Club.canStackOnto(Diamond))
        assertFalse(Heart.canStackOnto(Diamond) || Spade.canStackOnto(Club))
    }

    @Test
    fun pilesShowOnlyTheirTopCard() {
        val pile = game.piles[0].put(c(3, Club), c(4, Club), c(5, Club, true))
        // onValidate hides every card of a pile but the top one, whatever face the cards were put
        // with: here the result is hidden, hidden, shown.
        pile.onValidate()
        assertEquals(listOf(true, true, false), pile.cards.map { it.hidden })
        game.piles[1].onValidate()
        // After the top card moves off, the card that becomes the new top is turned face up.
        game.move(pile, game.piles[1], listOf(pile.cards.last()), false)
        assertFalse(pile.cards.last().hidden)
    }

    @Test
    fun reverseSwapsTheStacksFlipsTheFaceAndTurnsBackTurnedCards() {
        // Reversing a deck turn, with flag true, swaps the stack indices and reverses the card
        // order. A plain move, with flag false, keeps the card order.
        val turned = Change(listOf(c(1, Club), c(2, Club)), null, StackChange(0, 1, true))
        assertEquals(Change(listOf(c(2, Club), c(1, Club)), null, StackChange(1, 0, true)), turned.reverse())
        val moved = Change(listOf(c(1, Club), c(2, Club)), null, StackChange(5, 6, false))
        assertEquals(moved.cards, moved.reverse().cards)
        // A flip with no stack change reverses by negating its face value, so true becomes false.
        val flip = Change(listOf(c(1, Club)), true, null)
        assertEquals(Change(listOf(c(1, Club)), false, null), flip.reverse())
        val list = ChangeList(arrayListOf(moved, flip))
        // A ChangeList reverses each change but keeps them in their original order. Reversing
        // twice gives back an equal list.
        assertEquals(listOf(moved.reverse(), flip.reverse()), list.reverse().changes)
        assertEquals(list, list.reverse().reverse())
    }

    @Test
    fun undoPutsBackTheMoveAndTheFlipItCausedAndTheScore() {
        val from = game.piles[0].put(c(10, Club, true), c(1, Heart))
        // Moving the ace of hearts from the pile to a sink scores 15 here. Undo puts both cards
        // back, hides the 10 again and brings the score back to 0.
        game.move(from, game.sinks[0], listOf(from.cards.last()), false)
        assertEquals(15, game.scoreInt())
        game.undo()
        assertEquals(listOf(c(10, Club), c(1, Heart)), from.cards)
        assertTrue(from.cards[0].hidden)
        assertEquals(0, game.scoreInt())
        game.sinks[1].put(c(7, Spade))
        game.piles[1].put(c(8, Heart))
        // A move from a sink to a pile does not raise the score: it stays at 0.
        game.move(game.sinks[1], game.piles[1], listOf(c(7, Spade)), false)
        assertEquals(0, game.scoreInt())
    }

    @Test
    fun theSameSeedDealsTheSameGame() {
        // After one reseed, every deal() repeats the same layout. All 52 cards are split between
        // the deck and the piles.
        game.reseed()
        game.deal()
        val first = game.cardState
        game.deal()
        assertEquals(first, game.cardState)
        assertEquals(52, first.deck.size + first.piles.sumOf { it.size })
    }
}
