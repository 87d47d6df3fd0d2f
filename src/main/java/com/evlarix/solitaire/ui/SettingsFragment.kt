/*
 * Runs the settings menu, which has four controls. A hand-orientation toggle is stored under
 * "right_handed" in the default shared preferences, a draw-three toggle changes the game model, a
 * locale picker opens as a separate activity, and there are Play buttons. Each toggle ends with
 * updateButtons, which rereads state and redraws icons and label alpha. Play wiring is attached in
 * onStart and detached in onStop, so the Play object holds these views only while the fragment is
 * started. Bus registration spans onViewCreated to onDestroy, and each PlaySyncEvent reloads the
 * scores.
 */
package com.evlarix.solitaire.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.isGone
import butterknife.bindView
import com.squareup.otto.Subscribe
import com.evlarix.solitaire.MyBus
import com.evlarix.solitaire.R
import com.evlarix.solitaire.android.LocaleActivity
import com.evlarix.solitaire.android.Locales
import com.evlarix.solitaire.play.MyPlay
import com.evlarix.solitaire.play.MyPlayClickListener
import java.util.Locale

class SettingsFragment : MenuFragment() {

    val btn_reverse: ImageView by bindView<ImageView>(R.id.btn_reverse)
    val btn_3_card: ImageView by bindView<ImageView>(R.id.btn_3_card)
    val content: View by bindView(R.id.content)
    val locale: TextView by bindView<TextView>(R.id.locale)

    val play_services: View by bindView<View>(R.id.play_services)
    val leaderboard: View by bindView(R.id.leaderboard)
    val text_left: TextView by bindView<TextView>(R.id.text_left)
    val text_right: TextView by bindView<TextView>(R.id.text_right)
    val text_3_card: TextView by bindView<TextView>(R.id.text_3_card)
    val text_1_card: TextView by bindView<TextView>(R.id.text_1_card)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }


    override fun onInit() {
        btn_reverse.setOnClickListener {
            // The new value is derived from the activity's current flag and written with apply,
            // which returns without waiting for the disk write.
            val rightHanded = !game.activity.rightHanded
            val gameActivity = game.activity
            PreferenceManager.getDefaultSharedPreferences(gameActivity)
                .edit().putBoolean("right_handed", rightHanded).apply()
            // buildUi restores the saved game, so the game on the board is saved first
            gameActivity.save()
            gameActivity.buildUi()
            // the menu now serves the rebuilt board's game
            game = gameActivity.uiGame!!
            updateButtons()
        }

        btn_3_card.setOnClickListener {
            // Flips the mode on the live game model; nothing is written to preferences here.
            game.game2.isDraw3 = !game.game2.isDraw3
            updateButtons()
        }

        content.setOnClickListener { dismiss() }

        setupScores()

        // The listener sits on the label's parent view, so the whole row is tappable; request code
        // 0 comes back through onActivityResult.
        val localeContainer = locale.parent as View
        localeContainer.setOnClickListener {
            startActivityForResult(Intent(activity, LocaleActivity::class.java), 0)
        }
    }


    override fun onStart() {
        super.onStart()
        val p = mainActivity.play
        if (null != p) {
            play_services.isGone = false
            // The button is added to the Play object's list here and removed in onStop; refresh
            // runs after each assignment so both buttons reflect the current state.
            p.buttons.add(play_services)

            play_services.setOnClickListener(MyPlayClickListener(1, p))
            p.refresh()

            leaderboard.setOnClickListener(MyPlayClickListener(0, p))
            p.leaderboard = leaderboard
            p.refresh()
        }

        updateButtons()
    }


    override fun onStop() {
        super.onStop()
        val p = mainActivity.play
        if (null != p) {
            p.buttons.remove(play_services)
            play_services.setOnClickListener(null)

            // Cleared through the stored reference, then nulled so the Play object no longer holds
            // this view after the fragment stops.
            p.leaderboard?.setOnClickListener(null)
            p.leaderboard = null
        }
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyBus.bus.register(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result carries the chosen Locale under "locale", and it is applied app-wide; any
        // other result, such as backing out of the picker, closes the menu.
        if (Activity.RESULT_OK == resultCode) {
            val locale = data!!.getSerializableExtra("locale") as Locale
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
        } else {
            dismiss()
        }

    }


    override fun onDestroy() {
        // Pairs with the registration in onViewCreated, so subscribe callbacks stop before the
        // fragment is destroyed.
        MyBus.bus.unregister(this)
        super.onDestroy()
    }


    @Subscribe
    fun onPlayEvent(event: MyPlay.PlaySyncEvent) {
        setupScores()
    }


    fun updateButtons() {
        val isD3 = game.game2.isDraw3
        // When rightHanded is true, the right-orientation icon is selected and text_right shows at
        // full alpha with text_left dimmed to 0.3; when false, the reverse applies.
        val isReversed = game.activity.rightHanded

        if (isReversed) {
            btn_reverse.setImageResource(R.drawable.orientation_right_menu)
            text_left.alpha = .3f
            text_right.alpha = 1f
        } else {
            btn_reverse.setImageResource(R.drawable.orientation_left_menu)
            text_left.alpha = 1f
            text_right.alpha = .3f
        }


        if (isD3) {
            btn_3_card.setImageResource(R.drawable.three_card_menu)
            text_3_card.alpha = 1f
            text_1_card.alpha = .3f
        } else {
            btn_3_card.setImageResource(R.drawable.one_card_menu)
            text_3_card.alpha = .3f
            text_1_card.alpha = 1f
        }

        locale.text = Locales.getName(Locales.getCurrentLocale(activity))

    }


}
