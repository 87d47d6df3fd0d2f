/*
 * Links a view group in the activity layout to a pile or sink of the game model and changes how
 * its cards are shown. The view is found through a resource id name built from the kind and a
 * one-based index. With classId 0, cards flip with a scale animation when their hidden state
 * changes, and each card is pushed down by the heights of the cards before it. With classId 1,
 * updates trigger a relayout. Other classId values use the UiAnchor behaviour for anything not
 * overridden.
 */
package com.evlarix.solitaire.custom2.anchors

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.evlarix.solitaire.R
import com.evlarix.solitaire.custom.CardVisibility
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.custom2.UiAnchor
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.Stack2

class UiPile(game: UiGame,
             id: Int,
             val classId: Int)
    : UiAnchor(game) {

    // classId 1 binds to a sink, anything else to a pile
    override val anchor: Stack2 = if (classId != 1) game.game2.piles[id] else game.game2.sinks[id]

    override val view: ViewGroup

    init {
        game.activity.run {
            // The name adds one to id, so id 0 on a sink looks up "sink_1" and on a pile "pile_1".
            view = findViewById<View>(resources.getIdentifier("${if (classId != 1) "pile" else "sink"}_${id + 1}", "id", packageName)) as ViewGroup
        }
    }

    override fun onSetHidden(parent: Card2, hidden: Boolean, animate: Boolean) {
        if (classId == 0) {
            val info = getInfo(parent)
            val v = info.view

            // new background
            val backgroundId = if (hidden)
                R.drawable.back
            else
                v.context.resources.getIdentifier(getResourceString(info.card), "drawable", v.context.packageName)

            // Shrinks scaleX to zero over 80 ms, swaps the drawable at that midpoint, then grows
            // back over 80 ms, so the change looks like the card turning over.
            if (animate) {
                v.animate().scaleX(0f).setDuration(80)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction {
                            v.setImageResource(backgroundId)
                            v.animate().scaleX(1f).setInterpolator(AccelerateInterpolator()).setDuration(80).start()
                        }
                        .start()
            } else {
                v.setImageResource(backgroundId)
            }
        } else {
            super.onSetHidden(parent, hidden, animate)
        }
    }

    override fun onUpdate() {
        // Only sinks request a new layout when the anchor updates.
        if (classId == 1) {
            viewGroup.requestLayout()
        }
    }

    override fun visibility(index: Int, card: Card2): CardVisibility {
        if (classId == 0) {
            // for these, we need to get offset based on the position of previous cards
            val res = activity.resources
            var offset = 0f
            // Sums the heights of every card before index: hidden ones add stack_height_down and
            // the others add stack_height_up, so two hidden cards and one face-up card before
            // index 3 give 2 × down + up; indices past anchor.cards count as face-up.
            for (i in 0 until index) {
                val isHidden = i < anchor.cards.size && anchor.cards[i].hidden
                val id = if (isHidden) R.dimen.stack_height_down else R.dimen.stack_height_up
                offset += res.getDimensionPixelSize(id)
            }

            // Cards only move down the pile, so the x offset stays zero.
            return CardVisibility(View.VISIBLE, PointF(0f, offset))
        } else {
            return super.visibility(index, card)
        }
    }
}
