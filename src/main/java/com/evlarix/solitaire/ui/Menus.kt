package com.evlarix.solitaire.ui

import com.evlarix.solitaire.custom.UiGame

/** Opens the three menus over the board, each on the back stack so dismiss() and back close it. */
class Menus(val game: UiGame) {
    fun showNewGame() = show(NewGameFragment())

    fun showSettings() = show(SettingsFragment())

    fun showStats() = show(StatsFragment())

    private fun show(menu: MenuFragment) {
        game.activity.fragmentManager.beginTransaction()
            .add(android.R.id.content, menu)
            .addToBackStack(null)
            .commit()
    }
}
