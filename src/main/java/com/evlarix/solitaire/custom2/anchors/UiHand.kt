package com.evlarix.solitaire.custom2.anchors

import android.view.ViewGroup
import com.evlarix.solitaire.R
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.custom2.UiAnchor
import com.evlarix.solitaire.custom2.engine.Stack2

/** The cards turned from the deck; the top one can be played. */
class UiHand(game: UiGame) : UiAnchor(game) {
    override val anchor: Stack2 = game.game2.hand
    override val view: ViewGroup = game.activity.findViewById(R.id.hand)
}
