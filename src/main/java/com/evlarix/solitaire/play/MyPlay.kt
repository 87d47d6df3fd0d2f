package com.evlarix.solitaire.play

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evlarix.solitaire.MyBus
import com.evlarix.solitaire.R
import com.google.android.gms.games.GamesClient

/**
 * Play Games for the settings menu: sign-in and sign-out through the sign-in button, the leaderboard
 * button. A sign-in that needs the player comes back through MainActivity.onActivityResult (request 1001).
 */
class MyPlay(val activity: Activity) : GamesClient.Listener {
    val apiClient = GamesClient(activity, this)
    var resolvingConnectionFailure = false
    var buttonClicked = false
    var spinner: ProgressDialog? = null

    /** The sign-in buttons on screen. */
    val buttons = ArrayList<View>()
    var leaderboard: View? = null

    fun onSignInClicked() {
        if (apiClient.isConnected) {
            apiClient.signOut()
            onChanged()
        } else {
            buttonClicked = true
            spinner = ProgressDialog.show(activity, null, activity.getString(R.string.sign_in))
            apiClient.connect()
        }
    }

    fun onLeaderboardClicked() {
        if (apiClient.isConnected) {
            activity.startActivityForResult(apiClient.leaderboardsIntent, 1002)
        }
    }

    override fun onConnected() {
        spinner?.dismiss()
        spinner = null
        onChanged()
    }

    override fun onConnectionFailed(resolution: Intent) {
        if (resolvingConnectionFailure) {
            return
        }
        if (buttonClicked) {
            // the player signs in on the resolution's screen
            resolvingConnectionFailure = true
            activity.startActivityForResult(resolution, 1001)
        } else {
            spinner?.dismiss()
            spinner = null
            refresh()
        }
    }

    private fun onChanged() {
        refresh()
        MyBus.bus.post(PlaySyncEvent())
    }

    /** Shows on the buttons whether the player is signed in. */
    fun refresh() {
        val connected = apiClient.isConnected
        for (button in buttons) {
            (button as? TextView)?.setText(if (connected) R.string.sign_out else R.string.sign_in)
        }
        leaderboard?.isEnabled = connected
    }

    /** Posted on MyBus.bus when the player signs in or out. */
    class PlaySyncEvent
}
