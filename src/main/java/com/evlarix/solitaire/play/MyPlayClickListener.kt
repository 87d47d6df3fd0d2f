package com.evlarix.solitaire.play

import android.view.View

/** The Play Games buttons of the settings menu: classId 1 signs in or out, 0 opens the leaderboard. */
class MyPlayClickListener(val classId: Int, val play: MyPlay) : View.OnClickListener {
    override fun onClick(v: View) {
        if (classId == 1) play.onSignInClicked() else play.onLeaderboardClicked()
    }
}
