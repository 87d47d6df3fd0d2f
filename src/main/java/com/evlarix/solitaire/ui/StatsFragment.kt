/*
 * Shows a menu panel with two tabs, one explaining scoring and one listing game stats for the
 * draw-1 and draw-3 modes, and lets the user reset those stats. onInit wires every click handler
 * and opens on the stats tab. showStats swaps the tab images, alpha and visibility, then calls the
 * companion extension update. update formats the figures from stats1 and stats3 into stat_list. A
 * confirmed reset writes fresh StatData into both stores and then refreshes the list.
 */
package com.evlarix.solitaire.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.data.Stats
import com.evlarix.solitaire.data.StatsStores
import com.evlarix.solitaire.utils.setGone
import com.evlarix.solitaire.utils.setInvisible
import com.evlarix.solitaire.utils.getAsTime
import com.evlarix.solitaire.utils.stats1
import com.evlarix.solitaire.utils.stats3
import com.evlarix.solitaire.utils.titleCase
import org.jetbrains.anko.alert

class StatsFragment : MenuFragment() {
    /**
     * The companion is empty so that update can be declared as an extension on
     * StatsFragment.Companion.
     */
    companion object

    val reset_stats: View by bindView(R.id.reset_stats)
    val content: View by bindView(R.id.content)
    val scoring: ImageView by bindView(R.id.scoring)
    val stats: ImageView by bindView(R.id.stats)
    val text_scoring: View by bindView(R.id.text_scoring)
    val text_stats: View by bindView(R.id.text_stats)
    val explain_score: View by bindView(R.id.explain_score)
    val stat_list: View by bindView(R.id.stat_list)

    override fun onInit() {
        reset_stats.setGone(false)
        reset_stats.setOnClickListener {
            alert {
                title = getString(R.string.reset_stats).titleCase()
                message = getString(R.string.are_you_sure_q)
                positiveButton(getString(R.string.yes)) {
                    // Inserting a blank StatData into each store is how both modes are reset.
                    StatsStores.bismarck1.insert(Stats.StatData())
                    StatsStores.bismarck3.insert(Stats.StatData())
                    // The qualified this is needed because, inside the alert builder, plain this
                    // refers to the builder.
                    update(this@StatsFragment)
                }
                negativeButton(getString(R.string.no)) { }
            }.show()
        }
        // Tapping the background area closes the panel.
        content.setOnClickListener {
            dismiss()
        }
        scoring.setOnClickListener {
            showStats(false)
        }
        stats.setOnClickListener {
            showStats(true)
        }
        showStats(true)
    }

    /**
     * When stats is true, the stats tab is active: its button is at full alpha, the scoring one at
     * 0.3, and only stat_list is visible. When false, the roles swap.
     */
    fun showStats(stats: Boolean) {
        scoring.setImageResource(if (stats) R.drawable.score_button_off_menu else R.drawable.score_button_menu)
        text_scoring.setAlpha(if (stats) .3f else 1f)
        // The this qualifier is required because the parameter stats shadows the ImageView
        // property of the same name.
        this.stats.setImageResource(if (stats) R.drawable.stats_button_menu else R.drawable.stats_button_off_menu)
        text_stats.setAlpha(if (stats) 1f else .3f)

        explain_score.setInvisible(stats)
        stat_list.setInvisible(!stats)
        // The list is refreshed on every tab switch, even when the scoring tab is the one being
        // shown.
        update(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_stats, container, false)
}

/** Fills the stat list with the stored figures of both modes. */
fun StatsFragment.Companion.update(fragment: StatsFragment) {
    // Each mode yields one formatted line, and a missing best score, time or move count prints as
    // "-". The lines are joined with a blank line between them. The layout must make stat_list a
    // TextView, or the cast below throws.
    val lines = listOf(R.string.draw_1_deal to stats1, R.string.draw_3_deal to stats3).map { (mode, stats) ->
        fragment.getString(R.string.stat_line, fragment.getString(mode).titleCase(), stats.gamesPlayed, stats.gamesWon,
            stats.bestScore?.toString() ?: "-", stats.bestTime?.let { getAsTime(it) } ?: "-", stats.bestMoves?.toString() ?: "-")
    }
    (fragment.stat_list as TextView).text = lines.joinToString("\n\n")
}
