/*
 * Holds a serializable statistics record; every field has a default, so StatData() means nothing
 * won, nothing played and no best values.
 */
package com.evlarix.solitaire.data

import java.io.Serializable

class Stats {

    data class StatData(val gamesWon : Int = 0, val bestScore : Int? = null, val bestMoves : Int? = null, val bestTime : Long? = null, val gamesPlayed : Int = 0, val isPersonalBest : Boolean = false ) : Serializable {
        companion object {
            private const val serialVersionUID = 7062030266910270383L
        }
    }
}
