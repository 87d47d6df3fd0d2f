/*
 * Offers replay and new-game actions from a menu. Each button checks canShowAd: if it is true, the
 * button sets the matching companion flag and shows an interstitial; otherwise it reloads the
 * interstitial and acts at once. Either way the menu is dismissed right after. The flags live in
 * the companion object, so they outlive this fragment, and this file only sets them.
 */
package com.evlarix.solitaire.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.bindView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.utils.crashlytics
import com.evlarix.solitaire.utils.postDelay
import com.evlarix.solitaire.utils.setInvisible
import com.evlarix.solitaire.utils.track
import com.squareup.otto.`HandlerFinder$1`

class NewGameFragment : MenuFragment() {

    val replay: View by bindView(R.id.replay)
    val new_game: View by bindView(R.id.new_game)
    val content: View by bindView(R.id.content)
    val win: View by bindView(R.id.win)


    // Ads are shown only for a started, unfinished game, and not during the first day of play
    val canShowAd: Boolean
        get() {
            if (mainActivity.ads.interstitial == null) return false
            if (game.game2.historyChange.isEmpty()) return false
            if (game.game2.isWin) return false
            val age = System.currentTimeMillis() - `HandlerFinder$1`.getFirstPlay(mainActivity.ads.activity)
            // The threshold is 86,400,000 ms, and the Int product fits before it is compared with
            // the Long age. A first play 25 hours ago returns true, and one 23 hours ago returns
            // false.
            return age > 24 * 60 * 60 * 1000
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_newgame, container, false)
    }


    override fun onInit() {
        replay.setOnClickListener {
            if (canShowAd) {
                // The game action itself is not run in this branch; only the flag records which
                // action was asked for.
                replayRequested = true
                showInterstitial()
            } else {
                mainActivity.ads.reloadInterstitial()
                game.replay()
            }

            dismiss()
        }
        new_game.setOnClickListener {
            if (canShowAd) {
                newGameRequested = true
                showInterstitial()
            } else {
                mainActivity.ads.reloadInterstitial()
                newGame()
            }

            dismiss()
        }
        content.setOnClickListener { dismiss() }

        setInvisible(win, false)
        setupScores()
    }


    private fun newGame() {
        // Reading game once keeps all five calls on the same object, and reseed runs before the
        // card setup and update calls.
        val game = game
        game.game2.reseed()
        game.resetCards()
        game.initGame()
        game.onUpdate()
        game.onNewGame()
    }


    fun showInterstitial() {
        // This is captured before the ad is shown, so the check one second after the ad closes
        // compares against the deal as it was when the button was tapped. Any exception in that
        // check is recorded rather than thrown from the posted callback.
        val cardState = game.game2.cardState
        mainActivity.ads.showInterstitial {
            postDelay(1000) {
                // Report when the deal is still the same after the ad was closed
                try {
                    if (cardState == game.game2.cardState) {
                        crashlytics.recordException(NewGameDealException())
                        track("newgame_fail")
                    }
                } catch (e: Exception) {
                    crashlytics.recordException(e)
                }
            }
        }
    }


    companion object {
        var newGameRequested = false
        var replayRequested = false
    }

}
