package com.evlarix.solitaire.custom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evlarix.solitaire.custom2.engine.Card2

/** The card image's wrapper, set when the board made the image. */
val Card2.info: CardInfo
    get() = userInfo as CardInfo

/** The drawable name of the card's face, such as heart_10 or spade_k. */
fun Card2.getResourceString() = "${suit.resName}_${Card2.VALUES[value]}"

fun getView(card: Card2): ImageView = card.info.view

fun View.getGroup(): ViewGroup? = parent as? ViewGroup

fun ViewGroup.getChildren(): List<View> = (0 until childCount).map { getChildAt(it) }
