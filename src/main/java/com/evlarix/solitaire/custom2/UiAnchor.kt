package com.evlarix.solitaire.custom2

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.evlarix.solitaire.R
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom.CardInfo
import com.evlarix.solitaire.custom.CardVisibility
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.custom.getResourceString
import com.evlarix.solitaire.custom.info
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.Stack2

/** A place on the board: the view that holds the card images of one engine stack. */
abstract class UiAnchor(val game: UiGame) {
    abstract val anchor: Stack2
    abstract val view: ViewGroup

    val viewGroup: ViewGroup
        get() = view

    val activity: MainActivity
        get() = game.activity

    fun getInfo(card: Card2): CardInfo = card.info

    fun getResourceString(card: Card2) = card.getResourceString()

    /** Shows the card's back or face. */
    open fun onSetHidden(parent: Card2, hidden: Boolean, animate: Boolean) {
        val v = getInfo(parent).view
        v.setImageResource(if (hidden) R.drawable.back
            else v.resources.getIdentifier(getResourceString(parent), "drawable", v.context.packageName))
    }

    open fun onUpdate() {
    }

    /** Where the card at index lies: by default all in one place. */
    open fun visibility(index: Int, card: Card2) = CardVisibility(View.VISIBLE, PointF(0f, 0f))
}
