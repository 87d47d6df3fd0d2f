/*
 * Hosts the solitaire board. A Game2 engine is either restored from a Base64, Java-serialized
 * Restorable kept under the "save" preference or freshly seeded and dealt, then wrapped in a
 * UiGame that draws and drives it. buildUi and save share the "save" and "winSeed" keys, so
 * whatever save writes is what the next buildUi reads. The lifecycle callbacks pause and resume
 * the game stopwatch and the ad, save on every stop, and register the activity on BUS between
 * onCreate and onDestroy.
 */
package com.evlarix.solitaire.android

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.percentlayout.widget.PercentFrameLayout

import butterknife.bindView

import com.google.android.gms.ads.AdView
import com.evlarix.solitaire.R
import com.evlarix.solitaire.ads.Ads
import com.evlarix.solitaire.custom.UiGame
import com.evlarix.solitaire.custom2.engine.Game2
import com.evlarix.solitaire.custom2.engine.Game2.Restorable
import com.evlarix.solitaire.play.MyPlay
import com.evlarix.solitaire.ui.Audio
import com.evlarix.solitaire.ui.NewGameFragment
import com.evlarix.solitaire.custom2.engine.State2
import com.evlarix.solitaire.utils.BUS
import com.evlarix.solitaire.utils.SimpleBus
import com.evlarix.solitaire.utils.crashlytics
import com.evlarix.solitaire.utils.postDelay
import com.evlarix.solitaire.utils.setGone
import com.evlarix.solitaire.utils.setInvisible

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class MainActivity : AppCompatActivity() {

    lateinit var ads : Ads
    /**
     * Both uiGame and game2 stay null until buildUi runs; buildUi replaces them together, so
     * uiGame.game2 and game2 refer to the same engine.
     */
    var uiGame: UiGame? = null
    var game2: Game2? = null
    /**
     * Stagger in milliseconds for winAnim; each call adds 50, so later cards start later.
     */
    var winDelay: Long = 0
    var play: MyPlay? = null

    /**
     * Views are looked up on first access, so none may be touched before setContentView.
     */
    val frame_win: ViewGroup by bindView(R.id.frame_win)
    val frame_autowin: ViewGroup by bindView(R.id.frame_autowin)
    val autowin: ViewGroup by bindView(R.id.autowin)
    val report_bug: TextView by bindView(R.id.report_bug)
    val content_layout: ViewGroup by bindView(R.id.content_layout)
    val clamp: ViewGroup by bindView(R.id.clamp)
    val board: ViewGroup by bindView(R.id.board)
    val ad_view: AdView by bindView(R.id.ad_view)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Audio.context = application

        window.decorView.systemUiVisibility = DECOR_VIEW_SETTINGS
        play = MyPlay(this)

        // phones are locked to portrait, large screens may rotate
        val screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Size classes below large, such as normal or small phones, get a fixed portrait
        // orientation; large and xlarge keep the sensor default.
        if (screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            @SuppressLint("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_main)

        // buildUi inflates into board, so it must follow setContentView.
        buildUi()

        ads = Ads(this)

        // Tapping outside the auto-win prompt only hides it; tapping the prompt itself also
        // finishes the game.
        frame_autowin.setOnClickListener {
            setInvisible(frame_autowin, true)
        }

        autowin.setOnClickListener {
            setInvisible(frame_autowin, true)
            uiGame!!.autoWin()
        }

        frame_win.setOnClickListener {
            uiGame!!.menus.showNewGame()
        }

        if (BUS == null) {
            Log.d("BusProvider", "Instantiate new provider")
            BUS = SimpleBus()
        }

        BUS!!.register(this)

        setGone(report_bug, true)

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        // On screens 768 px wide or narrower, the clamp container drops its percent limits and
        // fills the parent.
        if (metrics.widthPixels <= 768) {
            clamp.layoutParams = PercentFrameLayout.LayoutParams(PercentFrameLayout.LayoutParams.MATCH_PARENT, PercentFrameLayout.LayoutParams.MATCH_PARENT)
            clamp.requestLayout()
        }
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(size)

        val colors = intArrayOf(
                ContextCompat.getColor(this, R.color.bg_grad_start),
                ContextCompat.getColor(this, R.color.bg_grad_center),
                ContextCompat.getColor(this, R.color.bg_grad_end))

        val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        gd.cornerRadius = 0.0f
        gd.gradientType = GradientDrawable.RADIAL_GRADIENT
        gd.setGradientCenter(0.5f, 0.45f)
        // The radial gradient is centred slightly above the middle, and its radius is 0.9 of the
        // screen width, e.g. 972 px on a 1080 px wide display.
        gd.gradientRadius = size.x * 0.9f
        @Suppress("DEPRECATION")
        content_layout.setBackgroundDrawable(gd)
    }

    public override fun onResume() {
        super.onResume()

        // The NewGameFragment flags are checked in this order, so a new game wins over a replay;
        // both are cleared below so each request is acted on once.
        if (NewGameFragment.newGameRequested) {
            uiGame?.let { uiGame ->
                uiGame.game2.reseed()
                uiGame.resetCards()
                uiGame.initGame()
                uiGame.onUpdate()
                uiGame.onNewGame()
            }

        } else if (NewGameFragment.replayRequested) {
            uiGame?.replay()

        } else {
            // With no pending request, this resumes the stopwatch paused in onPause.
            game2?.stopwatch?.resume(false)
        }

        NewGameFragment.newGameRequested = false
        NewGameFragment.replayRequested = false

        ads.adView?.resume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        play?.apply {
            // Only request 1001 resets the sign-in state; refresh below runs for every result.
            if (requestCode == 1001) {
                resolvingConnectionFailure = false
                buttonClicked = false

                if (resultCode == Activity.RESULT_OK) {
                    // On success this connects only if no connection is active or in progress,
                    // avoiding a second connect.
                    if (!apiClient.isConnecting && !apiClient.isConnected) {
                        apiClient.connect()
                    }
                } else {
                    // On failure or cancel, the progress spinner is closed and dropped before the
                    // error dialog appears.
                    spinner?.dismiss()
                    spinner = null

                    val message = activity.getString(R.string.sign_in_other_error)

                    AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setNeutralButton(android.R.string.ok, null)
                            .create()
                            .show()
                }
            }

            refresh()
        }
    }

    public override fun onPause() {
        ads.adView?.pause()
        super.onPause()

        // Pausing here keeps time spent outside the app off the game clock.
        game2?.stopwatch?.pause()
    }

    public override fun onStop() {
        super.onStop()

        // Saving on every stop means a killed process resumes from the last visible state.
        save()

        // The play buttons are cleared and the client disconnected only if it is connected.
        play?.apply {
            buttons.clear()

            val connected = apiClient.isConnected

            if (connected) {
                apiClient.disconnect()
            }
        }
    }

    public override fun onDestroy() {
        // The ad view is detached from its parent before being destroyed, and the field is nulled
        // so the resume and pause paths skip it.
        ads.adView?.let { adView ->
            (adView.parent as ViewGroup?)?.removeView(adView)
            adView.destroy()
        }
        ads.adView = null
        super.onDestroy()

        uiGame!!.hud.active = false

        if (BUS == null) {
            Log.d("BusProvider", "Instantiate new provider")
            BUS = SimpleBus()
        }
        BUS!!.unregister(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on each focus change so the system bars are hidden again after dialogs or
        // other windows.
        window.decorView.systemUiVisibility = DECOR_VIEW_SETTINGS
    }

    /**
     * Rebuilds the board from scratch: this inflates the left- or right-handed layout and creates
     * a new Game2, then restores it or deals a new one, then wraps it in a fresh UiGame.
     */
    fun buildUi() {
        board.removeAllViews()

        if (rightHanded) {
            layoutInflater.inflate(R.layout.include_solitaire_right, board, true)

        } else {
            layoutInflater.inflate(R.layout.include_solitaire_left, board, true)
        }

        game2 = null
        uiGame = null

        game2 = Game2()

        var restored = false

        try {
            val string = PreferenceManager.getDefaultSharedPreferences(this).getString("save", null)

            if (string != null) {
                val bos = ByteArrayInputStream(Base64.decode(string, Base64.DEFAULT))
                val restorable = ObjectInputStream(bos).use { inputStream -> inputStream.readObject() as Restorable }
                // The stored winSeed flag defaults to false when missing and is passed to restore
                // along with the state.
                game2!!.restore(restorable, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("winSeed", false))

                restored = true
            }

        } catch (ex: Exception) {
            // A save that cannot be decoded or cast is recorded and deleted, so the next start
            // does not fail on it again.
            crashlytics.recordException(ex)
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("save").apply()
        }

        // After this flip, the flag is true only when nothing was restored; that case reseeds,
        // deals and fires onNewGame.
        restored = !restored
        if (restored) {
            game2!!.reseed()
            game2!!.deal()
        }

        uiGame = UiGame(this, game2!!)
        uiGame!!.onUpdate()

        if (restored) {
            uiGame!!.onNewGame()
        }
    }

    /**
     * Writes the current game to preferences; it requires buildUi to have run, since uiGame and
     * game2 are dereferenced with !!.
     */
    fun save() {
        val uiGame = uiGame!!
        if (uiGame.game2.isWin()) {
            // a won game is not saved, and an earlier save of it is dropped
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("save").apply()
            return
        }

        val game2 = this.game2!!

        // The stopwatch is saved as a paused copy so the live one keeps running, and cards are
        // deep-copied so the snapshot is not tied to the live piles.
        val restorable = Restorable(
                game2.isDraw3,
                game2.seed,
                game2.stopwatch.copy().apply { pause() },
                State2(
                        game2.deck.cards.map { card -> card.deepCopy() },
                        game2.hand.cards.map { card -> card.deepCopy() },
                        game2.sinks.map { it.cards.map { card -> card.deepCopy() } },
                        game2.piles.map { it.cards.map { card -> card.deepCopy() } }),
                game2.historyChange)
        val winSeed = game2.winSeed
        val bos = ByteArrayOutputStream()
        val s = ObjectOutputStream(bos).use { objectOutputStream ->
            objectOutputStream.writeObject(restorable)
            Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
        }
        // The state and winSeed are written in one editor, so they are stored together.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("save", s).putBoolean("winSeed", winSeed!!).apply()

        File(filesDir, "test_save").outputStream().use { it.write(s.toByteArray()) }
    }

    val rightHanded: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("right_handed", true)

    override fun onBackPressed() {

        if (isFinishing)
            return

        uiGame!!.menus

        // An IllegalStateException from the default back handling is recorded instead of crashing
        // the activity.
        try {
            super.onBackPressed()

        } catch (e: IllegalStateException) {
            crashlytics.recordException(e)
        }

    }

    @SuppressLint("ObjectAnimatorBinding")
    fun winAnim(view: View, xToTarget: Int, yToTarget: Int) {
        setInvisible(view, true)

        postDelay(winDelay) {
            setInvisible(view, false)

            val animationSet = AnimationSet(true).apply {
                duration = 500
                // fillAfter keeps the view at its end scale and position after the animation.
                fillAfter = true
                interpolator = DecelerateInterpolator(3f)
                addAnimation(ScaleAnimation(0.1f, 1f, 0.1f, 1f))
                // Offsets are in dp and become pixels at the screen density, e.g. 10 dp is 20 px
                // at density 2.
                val xPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xToTarget.toFloat(), resources.displayMetrics)
                val yPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yToTarget.toFloat(), resources.displayMetrics)
                addAnimation(TranslateAnimation(0f, xPx, 0f, yPx))
            }

            view.startAnimation(animationSet)

        }
        winDelay += 50
    }

    companion object {

        /**
         * These flags make the app full screen with hidden navigation. Immersive sticky lets
         * swiped-in bars hide again on their own, and the layout flags keep content from jumping
         * when bars appear.
         */
        private const val DECOR_VIEW_SETTINGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
