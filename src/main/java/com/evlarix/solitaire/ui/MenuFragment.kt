/*
 * Base for menu screens shown over a running game. While the view exists, the game's stopwatch is
 * paused unless the game is already won, and it resumes when the fragment is destroyed. Subclasses
 * supply onInit, which runs once per fragment instance on first view creation. They may call
 * setupScores to fill the bound TextViews with the current score, time and move count next to the
 * best values from stats1 or stats3, chosen by draw mode.
 */
package com.evlarix.solitaire.ui

import android.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.bindView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.utils.crashlytics
import com.evlarix.solitaire.utils.getAsTime
import com.evlarix.solitaire.utils.setGone
import com.evlarix.solitaire.utils.stats1
import com.evlarix.solitaire.utils.stats3
import com.evlarix.solitaire.utils.titleCase

abstract class MenuFragment : Fragment() {
    lateinit var game: UiGame
    var init = false
    val mainActivity : MainActivity
        get() = activity as MainActivity

    val personal_best: TextView by bindView(R.id.personal_best)
    val well_played: TextView by bindView(R.id.well_played)
    val gametype: TextView by bindView(R.id.gametype)
    val score: TextView by bindView(R.id.score)
    val score_best: TextView by bindView(R.id.score_best)
    val time: TextView by bindView(R.id.time)
    val time_best: TextView by bindView(R.id.time_best)
    val moves: TextView by bindView(R.id.moves)
    val moves_best: TextView by bindView(R.id.moves_best)

    abstract fun onInit()

    /**
     * Pops the back stack only while the activity exists and is not finishing; any exception from
     * the pop goes to crashlytics instead of being thrown.
     */
    fun dismiss() {
        if (activity != null && !activity.isFinishing) {
            try {
                fragmentManager?.popBackStack()
            }
            catch (e: Exception) {
                crashlytics.recordException(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // game is lateinit and is set only in onViewCreated, so this needs onViewCreated to have
        // run first.
        if (!game.game2.isWin) {
            game.game2.stopwatch.resume(false)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        game = mainActivity.uiGame!!
        if (!game.game2.isWin) {
            game.game2.stopwatch.pause()
        }

        // The init flag keeps onInit to one call even if the view is created again for the same
        // instance.
        if (!init) {
            init = true
            onInit()
        }
    }

    fun setupScores() {
        // the win frame is only visible on the win screen
        val frame_win = mainActivity.frame_win
        // The screen is treated as a win by the visibility of frame_win, not by the game's isWin
        // flag.
        val isWin = frame_win.visibility == View.VISIBLE

        // get data
        val game = game.game2
        val stats = if (game.isDraw3)
            stats3
        else
            stats1

        // grab values
        val currentScore = game.scoreInt()
        val time = game.stopwatch.getElapsed()
        // Moves are counted as the number of recorded history changes.
        val moves = game.historyChange.size
        val isPersonalBest = stats.isPersonalBest

        // split between win or not
        if (isWin) {
            // On a win, the label shows only when the stats mark a personal best; otherwise it
            // always shows as the current score.
            setGone(personal_best, !isPersonalBest)
            personal_best.setText(R.string.personal_best)
        } else {
            setGone(personal_best, false)
            personal_best.setText(R.string.current_score)
        }
        titleCase(personal_best)

        // played
        titleCase(well_played)
        setGone(well_played, !isWin)

        // game type (draw 3)
        gametype.setText(getString(if (game.isDraw3) R.string.draw_3_deal else R.string.draw_1_deal))
        titleCase(gametype)

        // score
        score.text = currentScore.toString()
        // A missing best value shows as "-".
        score_best.text = stats.bestScore?.toString() ?: "-"

        // time
        this.time.text = getAsTime(time)

        val bestTime = stats.bestTime
        time_best.text = if (bestTime == null) "-" else getAsTime(bestTime)

        // moves
        this.moves.text = moves.toString()
        moves_best.text = stats.bestMoves?.toString() ?: "-"

    }

}
