package com.evlarix.solitaire.custom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.analytics.GameTracking
import com.evlarix.solitaire.analytics.SessionTracking
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.custom2.Table
import com.evlarix.solitaire.custom2.UiAnchor
import com.evlarix.solitaire.custom2.anchors.UiDeck
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.Game2
import com.evlarix.solitaire.data.Stats
import com.evlarix.solitaire.data.StatsStores
import com.evlarix.solitaire.ui.Hud
import com.evlarix.solitaire.ui.Menus
import com.evlarix.solitaire.utils.setInvisible
import com.evlarix.solitaire.utils.stats1
import com.evlarix.solitaire.utils.stats3
import net.sarazan.projektion.Projektion

/**
 * The board of one game: a card image for every card of game2, laid out in the anchors of its stacks,
 * following the engine as it moves and turns cards.
 */
class UiGame(val activity: MainActivity, val game2: Game2) : Game2.Listener {
    val table = Table(this)
    private val anchors = table.list.map { it as UiAnchor }
    val menus = Menus(this)
    val hud = Hud(this)

    /** Card animations under way; the board takes no moves while any runs, nor once the game is won. */
    var animCount = 0
    val locked: Boolean
        get() = animCount > 0 || game2.isWin

    private var autoWinOffered = false

    init {
        for (anchor in anchors) {
            anchor.anchor.userInfo = anchor
        }
        game2.listener = this
        createCards()
        Projektion.onRelease = { x, y ->
            if (game2.pickedUp.isNotEmpty()) {
                game2.drop(anchorAt(x, y)?.anchor)
            }
        }
    }

    private fun createCards() {
        val height = activity.resources.getDimensionPixelSize(R.dimen.card_height)
        for (anchor in anchors) {
            for (card in anchor.anchor.cards) {
                val view = ImageView(activity)
                view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.setTag(R.id.tag_card_info, CardInfo(view, card, this))
                anchor.onSetHidden(card, card.hidden, false)
                anchor.view.addView(view)
            }
        }
    }

    /** The anchor under a point of the screen. */
    private fun anchorAt(x: Float, y: Float) = anchors.firstOrNull {
        val at = IntArray(2)
        it.view.getLocationOnScreen(at)
        x >= at[0] && x < at[0] + it.view.width && y >= at[1] && y < at[1] + it.view.height
    }

    fun animFinished() {
        animCount--
    }

    /** Takes every card image off the board. */
    fun resetCards() {
        for (anchor in anchors) {
            anchor.view.removeAllViews()
        }
    }

    /** Deals game2's seed and makes the card images of the deal. */
    fun initGame() {
        game2.deal()
        createCards()
    }

    /** Deals the same seed again. */
    fun replay() {
        resetCards()
        initGame()
        onUpdate()
        onNewGame()
    }

    fun onNewGame() {
        setInvisible(activity.frame_win, true)
        setInvisible(activity.frame_autowin, true)
        autoWinOffered = false
        activity.winDelay = 0
        SessionTracking.session = SessionTracking.session?.let { it.copy(games = it.games + 1) }
        GameTracking.bismarck.insert(GameTracking.Session(GameTracking.getId(), 0, 0, 0, 0, 0))
        // a dealt game counts as played in the store of its mode; the win counts it as won
        val old = stats()
        statsStore().insert(old.copy(gamesPlayed = old.gamesPlayed + 1))
    }

    /** The stats of the current game's mode, and the store that keeps them. */
    private fun stats() = if (game2.isDraw3) stats3 else stats1
    private fun statsStore() = if (game2.isDraw3) StatsStores.bismarck3 else StatsStores.bismarck1

    override fun onSetHidden(card: Card2, hidden: Boolean) {
        if (card.userInfo != null) {
            (card.stack.userInfo as UiAnchor).onSetHidden(card, hidden, true)
        }
    }

    /** Puts every card image where its card lies, then ends the game or offers to finish it. */
    override fun onUpdate() {
        for (anchor in anchors) {
            val group = anchor.view
            anchor.anchor.cards.forEachIndexed { index, card ->
                val view = getView(card)
                if (group.getChildAt(index) !== view) {
                    (view.parent as ViewGroup?)?.removeView(view)
                    group.addView(view, index)
                }
                val place = anchor.visibility(index, card)
                view.visibility = place.visibility
                view.translationX = place.translation.x
                view.translationY = place.translation.y
                view.isEnabled = anchor !is UiDeck
            }
            anchor.onUpdate()
        }
        hud.update()

        if (game2.isWin) {
            if (activity.frame_win.visibility != View.VISIBLE) {
                onWin()
            }
        } else if (!autoWinOffered && anchors.all { anchor -> anchor.anchor.cards.none { it.hidden } }) {
            autoWinOffered = true
            setInvisible(activity.frame_autowin, false)
        }
    }

    private fun onWin() {
        game2.stopwatch.pause()
        val old = stats()
        val score = game2.scoreInt()
        val time = game2.stopwatch.getElapsed()
        val moves = game2.historyChange.size
        val bestScore = old.bestScore
        statsStore().insert(Stats.StatData(
            gamesWon = old.gamesWon + 1,
            bestScore = maxOf(score, bestScore ?: score),
            bestMoves = minOf(moves, old.bestMoves ?: moves),
            bestTime = minOf(time, old.bestTime ?: time),
            gamesPlayed = old.gamesPlayed,
            isPersonalBest = bestScore == null || score > bestScore))

        // the cards fly out from the sinks, fanned by suit and rank
        game2.sinks.forEachIndexed { sink, stack ->
            for (card in stack.cards) {
                activity.winAnim(getView(card), (sink - 2) * 30 + card.value * 4, 60 + card.value * 24)
            }
        }
        setInvisible(activity.frame_win, false)
    }

    /** Plays the rest of the game out onto the sinks, turning the deck one card at a time as needed. */
    fun autoWin() {
        var turnsWithoutMove = 0
        while (!game2.isWin) {
            val turnable = game2.deck.cards.size + game2.hand.cards.size
            val up = (game2.piles.mapNotNull { it.cards.lastOrNull() } + listOfNotNull(game2.hand.cards.lastOrNull()))
                .firstNotNullOfOrNull { top -> game2.sinks.firstOrNull { it.canTake(listOf(top)) }?.let { top to it } }
            when {
                up != null -> {
                    game2.move(up.first.stack, up.second, listOf(up.first), false)
                    turnsWithoutMove = 0
                }
                // every card turned twice over and none could go up: nothing more to play
                turnable == 0 || turnsWithoutMove > 2 * turnable -> return
                game2.deck.cards.isEmpty() -> game2.move(game2.hand, game2.deck, game2.hand.cards.toList(), true)
                else -> {
                    game2.move(game2.deck, game2.hand, listOf(game2.deck.cards.last()), true)
                    turnsWithoutMove++
                }
            }
        }
    }
}
