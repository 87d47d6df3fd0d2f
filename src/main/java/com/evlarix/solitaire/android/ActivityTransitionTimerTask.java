/*
 * When run, marks the app as having gone to the background and, if a session is being tracked,
 * sends one "new_session_end" event with the session's start and end times, its length in seconds,
 * the start as a formatted date and its game and ad counters.
 */
package com.evlarix.solitaire.android;

import com.evlarix.solitaire.analytics.BaseTracking;
import com.evlarix.solitaire.analytics.SessionTracking;
import com.evlarix.solitaire.utils.UtilsKt;

import java.util.Date;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;

public final class ActivityTransitionTimerTask extends TimerTask {
    public final SolitaireApp app;

    public ActivityTransitionTimerTask(SolitaireApp solitaireApp) {
        this.app = solitaireApp;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Set before the session check, so the flag is raised even when no session exists.
        this.app.wasInBackground = true;
        BaseTracking baseTracking = SessionTracking.INSTANCE;
        SessionTracking.Session session = SessionTracking.session;
        if (session != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long start = session.getStart();
            String format = baseTracking.getDf().format(new Date(start));
            // Six slots: the five single pairs plus the one spread array added below.
            SpreadBuilder properties = new SpreadBuilder(6);
            properties.add(new Pair("start", Long.valueOf(start)));
            properties.add(new Pair("end", Long.valueOf(currentTimeMillis)));
            // Milliseconds to seconds, e.g. start 1000 and now 91500 give 90.5.
            properties.add(new Pair("length", Float.valueOf(((float) (currentTimeMillis - start)) / 1000.0f)));
            properties.add(new Pair("date", format));
            properties.add(new Pair("adType", "banner"));
            // The games count is reported as at least 1, so a session with 0 games reports 1.
            properties.addSpread(new Pair[]{new Pair("id", session.getId()), new Pair("games", Integer.valueOf(session.getGames() < 1 ? 1 : session.getGames())), new Pair("ad_closed", Integer.valueOf(session.getAdClosed())), new Pair("ad_no_fill", Integer.valueOf(session.getNoFill())), new Pair("ad_fail", Integer.valueOf(session.getAdFailed())), new Pair("ad_open", Integer.valueOf(session.getAdOpened())), new Pair("ad_load", Integer.valueOf(session.getAdLoaded())), new Pair("ad_click", Integer.valueOf(session.getAdClicked())), new Pair("ad_impression", Integer.valueOf(session.getAdImpression()))});
            Pair[] pairArr = new Pair[properties.size()];
            // The builder becomes a plain array so track receives it as its vararg pairs.
            UtilsKt.track("new_session_end", (Pair[]) properties.toArray(pairArr));
        }
    }
}
