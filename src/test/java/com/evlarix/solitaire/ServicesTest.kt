/*
 * Robolectric tests that start the app and its main screen, drive lifecycle steps, clicks, ad
 * screens and the sign-in screen, then read back what the app passed to analytics, the crash log,
 * session tracking, ads and Play Games. Each test builds MainActivity through start(). Where
 * callbacks are queued, the test runs the main looper with idle(). The session-end test instead
 * waits in real time for a timer. SessionTracking.session and MobileAds.loadErrorCode are static
 * and can be preset by a test, so reset() clears them after each test.
 */
package com.evlarix.solitaire

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.evlarix.solitaire.analytics.GameTracking
import com.evlarix.solitaire.analytics.Seeds
import com.evlarix.solitaire.analytics.SessionTracking
import com.evlarix.solitaire.android.MainActivity
import com.evlarix.solitaire.android.SolitaireApp
import com.evlarix.solitaire.ui.NewGameDealException
import com.evlarix.solitaire.utils.crashlytics
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.games.GamesActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonSyntaxException
import net.sarazan.bismarck.android.persisters.AndroidFilePersister
import com.squareup.otto.`HandlerFinder$1`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Start-up, analytics, session tracking, ads and Play Games, read back from the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * Robolectric runs the application's onCreate before the test body, so first_play and
     * device_id are already stored when a test reads them.
     */
    private val app = RuntimeEnvironment.getApplication() as SolitaireApp
    /**
     * This is the instance the app logs into, so its events and userProperties hold what the app
     * recorded.
     */
    private val analytics = FirebaseAnalytics.getInstance(app)

    /**
     * Keeps only the events logged under this name, in logging order, and returns their parameter
     * bundles. No match gives an empty list, which single() rejects, as does a second match.
     */
    private fun events(name: String) = analytics.events.filter { it.first == name }.map { it.second }

    /**
     * Waits for an empty task on the crash reporter's background worker, so log writes queued
     * ahead of it are in place before the log is read.
     */
    private fun crashLog(): List<String> {
        crashlytics.core.controller.backgroundWorker.submit {}.get()
        return crashlytics.core.controller.log
    }

    /**
     * Both fields are static. Without clearing them, one test's forced load failure or preset
     * session would carry into the next test.
     */
    @After
    fun reset() {
        MobileAds.loadErrorCode = null
        SessionTracking.session = null
    }

    @Test
    fun startUpSetsEverythingUpOnce() {
        // -1 stands for a missing value, so the check below that it is positive shows start-up
        // stored a time.
        val firstPlay = prefs().getLong("first_play", -1)
        // The session id is URL-safe Base64 of text that begins with the stored device id and "|".
        // Two calls giving different ids shows each call makes a new one.
        val id = String(Base64.decode(SessionTracking.getId(), Base64.URL_SAFE))
        assertTrue(id.startsWith(prefs().getString("device_id", null) + "|") && SessionTracking.getId() != SessionTracking.getId())
        assertTrue(firstPlay > 0)
        // A second start-up must keep the first_play already stored.
        app.onCreate()
        assertEquals(firstPlay, `HandlerFinder$1`.getFirstPlay(app))
        // The user properties and log entries checked below are set in work queued on the main
        // looper.
        idle()
        assertEquals("false", analytics.userProperties["should_upload_wins_android"])
        assertEquals("false", analytics.userProperties["android_seed_win_rate"])
        assertEquals(firstPlay.toString(), analytics.userProperties["first_open_custom"])
        assertTrue(crashLog().any { it.endsWith("Set locale to en_US") })
        // The start-up log lists serial ids by class name, beginning with Restorable's.
        assertTrue(crashLog().any { it.contains("Serial IDs: {\"Restorable\":4519262301770425461,") })
        assertTrue(MobileAds.initialized)
        assertSame(app, Seeds.context)
    }

    @Test
    fun aSessionEndsTwoSecondsAfterAPauseAndTheNextResumeStartsAnother() {
        val controller = start()
        // The fields are positional. The end event below reads back games from 1, start from 1000
        // and ad_impression from 7, each as a string.
        SessionTracking.session = SessionTracking.Session("s1", 0, 1000, 1, 2, 3, 4, 5, 6, 7)
        controller.pause()
        val deadline = System.currentTimeMillis() + 10_000
        // mActivityTransitionTimerTask is a TimerTask, so it fires on a timer thread in real time,
        // not on the main looper. Hence the test sleeps instead of idling, polling every 50 ms for
        // up to 10 s so it cannot hang.
        while (!app.wasInBackground && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Gives the timer task time to finish its work after the flag turns true.
        Thread.sleep(100)

        val end = events("new_session_end").single()
        assertEquals("1", end.getString("games"))
        assertEquals("1000", end.getString("start"))
        assertEquals("7", end.getString("ad_impression"))
        assertEquals("banner", end.getString("adType"))
        // A resume after the background flag starts a fresh session: zero counters and a current
        // start time, so start is far above 1000.
        controller.resume()
        val session = SessionTracking.session!!
        assertEquals(0, session.games + session.adLoaded + session.adClicked)
        assertTrue(session.start > 1000)
    }

    @Test
    fun aQuickResumeKeepsTheSession() {
        val controller = start()
        val session = SessionTracking.Session("s1", 3, 1000, 0, 0, 0, 0, 0, 0, 0)
        SessionTracking.session = session
        controller.pause().resume()
        // TimerTask.cancel() returns false once the task has run or been cancelled. With the
        // session kept and no background flag, this shows the quick resume cancelled it.
        assertFalse(app.mActivityTransitionTimerTask.cancel())
        assertSame(session, SessionTracking.session)
        assertFalse(app.wasInBackground)
    }

    @Test
    fun theBannerReachesSessionGameAndTrackingListeners() {
        SessionTracking.session = SessionTracking.Session("s1", 0, 1000, 0, 0, 0, 0, 0, 0, 0)
        val activity = start().get()
        // Starting the board alone counts one game. The banner's load answer then adds one load
        // and one impression.
        assertEquals(1, SessionTracking.session!!.games)
        assertEquals(1, SessionTracking.session!!.adLoaded)
        assertEquals(1, SessionTracking.session!!.adImpression)
        // GameTracking keeps its own session, which the same banner listener updates.
        assertEquals(1, GameTracking.getSession()!!.adLoaded)
        assertEquals("game_board", events("banner_load").single().getString("source"))
        assertEquals("banner", events("ad_load").single().getString("type"))
        assertEquals(1, events("ad_init").size)

        // The listener is called directly because no banner screen opens here.
        activity.ad_view.adListener.onAdOpened()
        activity.ad_view.adListener.onAdClosed()
        assertEquals(1, SessionTracking.session!!.adOpened)
        assertEquals(1, SessionTracking.session!!.adClosed)
        assertEquals(1, GameTracking.getSession()!!.adClosed)
        assertEquals(1, events("banner_close").size)
    }

    @Test
    fun failedLoadsAreCountedAndAllButCodes2And3Logged() {
        SessionTracking.session = SessionTracking.Session("s1", 0, 1000, 0, 0, 0, 0, 0, 0, 0)
        MobileAds.loadErrorCode = 2
        start()
        // Code 2 is counted and reported as ad_fail, but is not written to the crash log.
        assertEquals(1, SessionTracking.session!!.adFailed)
        assertEquals("2", events("ad_fail").single().getString("error_code"))
        assertFalse(crashLog().any { it.contains("banner failed with error code: { Code: 2") })

        // The session is static, so it carries over to this second start. Code 3 equals
        // AdRequest.ERROR_CODE_NO_FILL and is counted as noFill in both sessions.
        MobileAds.loadErrorCode = 3
        start()
        assertEquals(1, SessionTracking.session!!.noFill)
        assertEquals(1, GameTracking.getSession()!!.noFill)

        MobileAds.loadErrorCode = 0
        start()
        // Any other code is logged, formatted by AdError.toString as "{ Code: 0, Message: ... }".
        assertTrue(crashLog().any { it.contains("banner failed with error code: { Code: 0") })
    }

    @Test
    fun anUnreadableGameTrackingStoreIsCleared() {
        start()
        // the store was made by the first app of this test run, and keeps its files
        val files = AndroidFilePersister::class.java.getDeclaredField("context").apply { isAccessible = true }
            .get(GameTracking.bismarck.persister) as Context
        // Mode 0 is MODE_PRIVATE, which overwrites the stored stats file with text that is not
        // JSON.
        files.openFileOutput("stats_1", 0).use { it.write("{not json".toByteArray()) }
        // Reading the broken store gives no session, deletes the file and records the parse error.
        assertNull(GameTracking.getSession())
        assertFalse(files.getFileStreamPath("stats_1").exists())
        assertTrue(crashlytics.recorded.last() is JsonSyntaxException)
    }

    /** Android's part while the full-screen ad shows: the board pauses, the ad screen opens and closes, the board resumes. */
    private fun showAd(controller: ActivityController<MainActivity>, coversBoard: Boolean = true) {
        // Android pauses the board before the ad screen covers it. With coversBoard false, that
        // pause never happens.
        if (coversBoard) controller.pause()
        val shown = shadowOf(controller.get()).nextStartedActivity
        assertEquals(AdActivity::class.java.name, shown.component!!.className)
        // Creating the ad screen runs its onCreate, which finishes it at once.
        val ad = Robolectric.buildActivity(AdActivity::class.java, shown).create()
        assertTrue(ad.get().isFinishing)
        if (coversBoard) controller.resume()
        // Destroying the ad screen fires the shown ad's dismissed callback, which is what lets the
        // board be dealt.
        ad.destroy()
        // Runs the main-looper work that the dismissal queued, up to 1.5 s ahead.
        idle(1500)
    }

    @Test
    fun theInterstitialShowsBeforeANewGameOrReplayThenTheBoardIsDealt() {
        // Two days is 2 × 86,400,000 = 172,800,000 ms before now. The test relies on this player
        // age for the interstitial to be shown.
        prefs().edit().putLong("first_play", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        val controller = start()
        val activity = controller.get()
        // Drawing from the deck changes the board, so a new deal or a replay can be told apart
        // from it.
        activity.findViewById<View>(R.id.deck).performClick()
        val dealt = activity.game.cardState
        activity.open(R.id.hud_new_game).click(R.id.new_game)
        // The new deal waits behind the ad, so the board is unchanged until the ad closes.
        assertEquals(dealt, activity.game.cardState)
        showAd(controller)
        val newDeal = activity.game.cardState
        assertFalse(dealt == newDeal)
        // a closed ad is followed by the next one
        assertNotNull(activity.ads.interstitial)

        activity.findViewById<View>(R.id.deck).performClick()
        activity.open(R.id.hud_new_game).click(R.id.replay)
        showAd(controller)
        // Replay restores the deal as it was first laid out, before the deck was drawn from.
        assertEquals(newDeal, activity.game.cardState)
        assertTrue(events("newgame_fail").isEmpty())

        // a deal that never happens behind the ad (the board was never paused) is reported
        activity.findViewById<View>(R.id.deck).performClick()
        activity.open(R.id.hud_new_game).click(R.id.new_game)
        showAd(controller, coversBoard = false)
        // A deal that was still waiting when the ad closed is reported once, as newgame_fail and
        // as a recorded exception.
        assertEquals(1, events("newgame_fail").size)
        assertTrue(crashlytics.recorded.last() is NewGameDealException)
    }

    @Test
    fun playGamesSignsInThroughItsScreenAndOpensTheLeaderboard() {
        val controller = start()
        val activity = controller.get()
        val settings = activity.open(R.id.hud_settings)
        val signIn = settings.view.findViewById<TextView>(R.id.play_services)
        val leaderboard = settings.view.findViewById<View>(R.id.leaderboard)
        // The leaderboard stays disabled until the player has signed in.
        assertFalse(leaderboard.isEnabled)

        signIn.performClick()
        idle()
        var request = shadowOf(activity).nextStartedActivityForResult
        // 1001 is the request code under which the sign-in screen is started.
        assertEquals(1001, request.requestCode)
        // A cancelled sign-in clears the spinner and shows the generic sign-in error.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertNull(activity.play!!.spinner)
        assertEquals(activity.getString(R.string.sign_in_other_error), shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).message)

        signIn.performClick()
        idle()
        request = shadowOf(activity).nextStartedActivityForResult
        // The sign-in screen is built from the request's intent, and whatever result it sets is
        // handed back to the board.
        val screen = Robolectric.buildActivity(GamesActivity::class.java, request.intent).setup().get()
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).resultCode, null)
        idle()
        assertTrue(activity.play!!.apiClient.isConnected)
        assertEquals(activity.getString(R.string.sign_out), signIn.text)

        leaderboard.performClick()
        // Opening the leaderboard starts the Play Games screen for a result, with the LEADERBOARDS
        // action.
        assertEquals(GamesActivity.LEADERBOARDS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Stopping the activity disconnects the client.
        controller.pause().stop()
        assertFalse(activity.play!!.apiClient.isConnected)
        controller.start().resume()
        // After a restart, a click reconnects without starting the sign-in screen again.
        signIn.performClick()
        idle()
        assertTrue(activity.play!!.apiClient.isConnected)
        // A click while connected signs out and restores the label.
        signIn.performClick()
        assertEquals(activity.getString(R.string.sign_in), signIn.text)
    }
}
