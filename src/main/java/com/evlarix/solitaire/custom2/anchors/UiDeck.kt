package com.evlarix.solitaire.custom2.anchors

import android.view.ViewGroup
import com.evlarix.solitaire.R
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.custom2.UiAnchor
import com.evlarix.solitaire.custom2.engine.Stack2
import com.evlarix.solitaire.ui.Audio

/** The face-down deck. Its card images take no touches, so a tap anywhere on it turns cards. */
class UiDeck(game: UiGame) : UiAnchor(game) {
    override val anchor: Stack2 = game.game2.deck
    override val view: ViewGroup = game.activity.findViewById(R.id.deck)

    init {
        view.setOnClickListener { turn() }
    }

    /** Turns one card onto the hand, or three in a draw-3 game; an empty deck takes the hand back. */
    fun turn() {
        val game2 = game.game2
        if (game.locked || (game2.deck.cards.isEmpty() && game2.hand.cards.isEmpty())) {
            return
        }
        if (game2.deck.cards.isEmpty()) {
            game2.move(game2.hand, game2.deck, game2.hand.cards.toList(), true)
        } else {
            game2.move(game2.deck, game2.hand, game2.deck.cards.takeLast(if (game2.isDraw3) 3 else 1), true)
        }
        Audio.draw.play()
    }
}
