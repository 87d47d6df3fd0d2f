package com.evlarix.solitaire.android;

import com.evlarix.solitaire.analytics.BaseTracking;
import com.evlarix.solitaire.analytics.SessionTracking;
import com.evlarix.solitaire.utils.UtilsKt;

import java.util.Date;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.jvm.internal.SpreadBuilder;

/**
 * Runs on the Timer's own thread 2000 ms after a pause, unless a resume cancels it first.
 */
public final class SolitaireApp$startActivityTransitionTimer$1 extends TimerTask {
    public final SolitaireApp app;

    public SolitaireApp$startActivityTransitionTimer$1(SolitaireApp solitaireApp) {
        this.app = solitaireApp;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Set before the null check, so the next resume starts a new session even when there is no
        // session to end.
        this.app.wasInBackground = true;
        BaseTracking baseTracking = SessionTracking.INSTANCE;
        baseTracking.getClass();
        SessionTracking.Session sessionTracking$Session = SessionTracking.session;
        if (sessionTracking$Session != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long j = sessionTracking$Session.getStart();
            String format = baseTracking.getDf().format(new Date(j));
            SpreadBuilder zzadVar = new SpreadBuilder(6);
            zzadVar.add(new Pair("start", Long.valueOf(j)));
            zzadVar.add(new Pair("end", Long.valueOf(currentTimeMillis)));
            // Length in seconds, e.g. a start of 1000 and an end of 91500 give 90.5.
            zzadVar.add(new Pair("length", Float.valueOf(((float) (currentTimeMillis - j)) / 1000.0f)));
            zzadVar.add(new Pair("date", format));
            zzadVar.add(new Pair("adType", "banner"));
            // A session with zero games is reported as 1 game. The other counters are sent
            // unchanged.
            zzadVar.addSpread(new Pair[]{new Pair("id", sessionTracking$Session.getId()), new Pair("games", Integer.valueOf(sessionTracking$Session.getGames() < 1 ? 1 : sessionTracking$Session.getGames())), new Pair("ad_closed", Integer.valueOf(sessionTracking$Session.getAdClosed())), new Pair("ad_no_fill", Integer.valueOf(sessionTracking$Session.getNoFill())), new Pair("ad_fail", Integer.valueOf(sessionTracking$Session.getAdFailed())), new Pair("ad_open", Integer.valueOf(sessionTracking$Session.getAdOpened())), new Pair("ad_load", Integer.valueOf(sessionTracking$Session.getAdLoaded())), new Pair("ad_click", Integer.valueOf(sessionTracking$Session.getAdClicked())), new Pair("ad_impression", Integer.valueOf(sessionTracking$Session.getAdImpression()))});
            Pair[] pairArr = new Pair[zzadVar.size()];
            // The session object is left in place. It is replaced only when a later resume sees
            // wasInBackground.
            UtilsKt.track("new_session_end", (Pair[]) zzadVar.toArray(pairArr));
        }
    }
}
