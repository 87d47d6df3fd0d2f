package com.evlarix.solitaire.custom

import com.evlarix.solitaire.custom2.engine.Stack2

/** The order a tapped card tries the piles in: left to right. */
class PileOrder : Comparator<Stack2> {
    override fun compare(a: Stack2, b: Stack2) = a.index - b.index
}
