/*
 * Holds one recorded move: its cards, an optional hidden-flag change and an optional stack change,
 * and reverse() builds the undoing change.
 */
package com.evlarix.solitaire.custom

import com.evlarix.solitaire.custom2.engine.Card2
import java.io.Serializable

data class Change(
        val cards: List<Card2>,
        val hidden: Boolean?,
        val stack: StackChange?
) : Serializable {
    companion object {
        private const val serialVersionUID = -8327120126131335950L
    }

    fun reverse(): Change {
        var cards = cards
        // Card order flips only when the stack change's reverse flag is true; a null hidden or
        // stack stays null.
        if (stack?.reverse == true)
            cards = cards.reversed()

        return Change(cards, hidden?.not(), stack?.reverse())
    }
}
