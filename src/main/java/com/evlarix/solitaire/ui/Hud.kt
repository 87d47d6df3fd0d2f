/*
 * Connects the board bar's buttons to the game's menus and to undo, and fills in score, time and
 * move count from game2. The refresh loop starts in init and posts itself again each second. A
 * tick is posted again only from inside a live tick, so once active is false or the activity has
 * another uiGame, the loop stops for good.
 */
package com.evlarix.solitaire.ui

import android.view.View
import android.widget.TextView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.utils.getAsTime
import com.evlarix.solitaire.utils.postDelay

/**
 * The board's bar: opens the three menus, undoes, and shows score, time and moves, every second while
 * active and the board is this game's.
 */
class Hud(val game: UiGame) {
    var active = true
    private val activity = game.activity
    private val score: TextView = activity.findViewById(R.id.hud_score)
    private val time: TextView = activity.findViewById(R.id.hud_time)
    private val moves: TextView = activity.findViewById(R.id.hud_moves)

    init {
        activity.findViewById<View>(R.id.hud_new_game).setOnClickListener { game.menus.showNewGame() }
        activity.findViewById<View>(R.id.hud_settings).setOnClickListener { game.menus.showSettings() }
        activity.findViewById<View>(R.id.hud_stats).setOnClickListener { game.menus.showStats() }
        activity.findViewById<View>(R.id.hud_undo).setOnClickListener { if (!game.locked) game.game2.undo() }
        tick()
    }

    fun update() {
        val game2 = game.game2
        score.text = activity.getString(R.string.hud_score, game2.scoreInt())
        time.text = activity.getString(R.string.hud_time, getAsTime(game2.stopwatch.getElapsed()))
        // Moves are counted as the entries in historyChange, so an undo lowers the count shown.
        moves.text = activity.getString(R.string.hud_moves, game2.historyChange.size)
    }

    private fun tick() {
        postDelay(1000) {
            // This is an identity check. A Hud left behind by a replaced UiGame stops ticking
            // instead of writing over the new game's bar.
            if (active && activity.uiGame === game) {
                update()
                tick()
            }
        }
    }
}
