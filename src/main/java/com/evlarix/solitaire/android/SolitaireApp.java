/*
 * Sets up Firebase, ads, stats storage and analytics when the process starts, then watches
 * activity pauses and resumes to tell when the app comes back from the background. onCreate
 * initializes Firebase first and registers the Firebase tracker. It then records the first launch
 * time, installs remote config defaults and starts a fetch whose result RemoteConfigFetchListener
 * reports. It also writes the locale and the serial version UIDs of persisted classes to the
 * Crashlytics log. The pause and resume callbacks share the timer, its task and wasInBackground; a
 * resume while wasInBackground is true starts a fresh session.
 */
package com.evlarix.solitaire.android;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.zzup;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseCommonRegistrar$$ExternalSyntheticLambda1;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController$5;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler$FetchType;
import com.google.firebase.sessions.FirebaseSessions$1$$ExternalSyntheticLambda0;
import com.google.gson.Gson;
import com.squareup.otto.HandlerFinder$1;
import com.evlarix.solitaire.analytics.Analytics;
import com.evlarix.solitaire.analytics.BaseTracking;
import com.evlarix.solitaire.analytics.FirebaseTracker;
import com.evlarix.solitaire.analytics.GameTracking;
import com.evlarix.solitaire.analytics.Seeds;
import com.evlarix.solitaire.analytics.SessionTracking;
import com.evlarix.solitaire.custom.Change;
import com.evlarix.solitaire.custom.ChangeList;
import com.evlarix.solitaire.custom.StackChange;
import com.evlarix.solitaire.custom2.engine.Card2;
import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.State2;
import com.evlarix.solitaire.data.Stats;
import com.evlarix.solitaire.data.StatsPersister;
import com.evlarix.solitaire.data.StatsStores;
import com.evlarix.solitaire.utils.Stopwatch;
import com.evlarix.solitaire.utils.UtilsKt;

import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import net.sarazan.bismarck.impl.BaseBismarck;
import net.sarazan.bismarck.serializers.GsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SolitaireApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Created anew on each pause and cancelled on resume; it stays null until the first pause.
     */
    public Timer mActivityTransitionTimer;
    public ActivityTransitionTimerTask mActivityTransitionTimerTask;
    /**
     * Delay after a pause before the transition task runs; a resume within these 2000 ms cancels
     * the task.
     */
    public final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    /**
     * Read and then cleared by onActivityResumed; when it is true there, the resume starts a new
     * session.
     */
    public boolean wasInBackground;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The scheduled task only runs when no activity resumes within
        // MAX_ACTIVITY_TRANSITION_TIME_MS of this pause, because onActivityResumed cancels both
        // the task and the timer.
        this.mActivityTransitionTimer = new Timer();
        ActivityTransitionTimerTask task = new ActivityTransitionTimerTask(this);
        this.mActivityTransitionTimerTask = task;
        Timer timer = this.mActivityTransitionTimer;
        if (timer != null) {
            timer.schedule(task, this.MAX_ACTIVITY_TRANSITION_TIME_MS);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The flag is read before it is cleared below. SessionTracking.session is replaced by a
        // new Session built from the tracking id, the current time and zeroed fields.
        if (this.wasInBackground) {
            BaseTracking baseTracking = SessionTracking.INSTANCE;
            SessionTracking.session = new SessionTracking.Session(baseTracking.getId(), 0, System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0);
        }
        // Both may be null when no pause has happened yet, as on the first activity's first
        // resume; cancelling the Timer also ends its background thread.
        ActivityTransitionTimerTask task = this.mActivityTransitionTimerTask;
        if (task != null) {
            task.cancel();
        }
        Timer timer = this.mActivityTransitionTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Cleared on every resume, whether or not a session was started.
        this.wasInBackground = false;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Must come before the remote config lookup below, because FirebaseApp.getInstance()
        // throws IllegalStateException when the default app was never initialized.
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        // Two stat stores, each with its own Gson serializer for Stats.StatData. They differ only
        // in the last argument to StatsPersister.
        BaseBismarck baseBismarck = new BaseBismarck();
        GsonSerializer gsonSerializer = new GsonSerializer(Stats.StatData.class, new Gson());
        baseBismarck.persister = new StatsPersister(this, gsonSerializer, 0);
        StatsStores.bismarck1 = baseBismarck;
        BaseBismarck baseBismarck2 = new BaseBismarck();
        GsonSerializer gsonSerializer2 = new GsonSerializer(Stats.StatData.class, new Gson());
        baseBismarck2.persister = new StatsPersister(this, gsonSerializer2, 2);
        StatsStores.bismarck3 = baseBismarck2;
        // Registered before any setUserProperties call in this method; with an empty tracker list,
        // those calls set nothing.
        Analytics.trackers.add(new FirebaseTracker(this));
        GameTracking gameTracking = GameTracking.INSTANCE;
        gameTracking.init(this);
        SessionTracking.INSTANCE.init(this);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // A missing key reads as -1, so the launch time is stored only when no non-negative value
        // exists yet, normally on the first run; apply writes to disk asynchronously.
        if (defaultSharedPreferences.getLong("first_play", -1L) < 0) {
            SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this);
            Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences2, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
            defaultSharedPreferences2.edit().putLong("first_play", System.currentTimeMillis()).apply();
        }
        FirebaseRemoteConfig firebaseRemoteConfig = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).get();
        Intrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance()");
        // Defaults for the two keys RemoteConfigFetchListener reads. Every value is stored as a
        // string, so FALSE becomes "false" and 50 becomes "50"; a byte[] value would be decoded
        // with the platform charset.
        Map mapOf = MapsKt.mapOf(new Pair[]{new Pair("should_upload_wins_android", Boolean.FALSE), new Pair("android_seed_win_rate", 50)});
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) mapOf.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                hashMap.put((String) entry.getKey(), new String((byte[]) value));
            } else {
                hashMap.put((String) entry.getKey(), value.toString());
            }
        }
        // Builds a ConfigContainer from the string map and writes it to the defaults cache. The
        // returned task is not awaited, so the fetch below can start before the write finishes.
        try {
            zzup newBuilder = ConfigContainer.newBuilder();
            newBuilder.zza = new JSONObject(hashMap);
            ConfigContainer build = newBuilder.build();
            firebaseRemoteConfig.defaultConfigsCache.put(build).onSuccessTask(FirebaseExecutors.directExecutor(), new FirebaseCommonRegistrar$$ExternalSyntheticLambda1(29));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        // The minimum fetch interval comes from stored metadata or the library default. The custom
        // headers are copied, so adding the fetch-type header leaves the shared map unchanged.
        ConfigFetchHandler configFetchHandler = firebaseRemoteConfig.fetchHandler;
        long j2 = configFetchHandler.frcMetadata.frcMetadata.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        HashMap hashMap2 = new HashMap(configFetchHandler.customHttpHeaders);
        hashMap2.put("X-Firebase-RC-Fetch-Type", ConfigFetchHandler$FetchType.BASE.getValue() + "/1");
        Task continueWithTask = configFetchHandler.fetchedConfigsCache.get().continueWithTask(configFetchHandler.executor, new ConfigFetchHandler$$ExternalSyntheticLambda0(configFetchHandler, j2, hashMap2));
        Task onSuccessTask = continueWithTask.onSuccessTask(FirebaseExecutors.directExecutor(), new FirebaseSessions$1$$ExternalSyntheticLambda0());
        // The listener is called on the main thread whether the chain succeeds or fails; it only
        // acts on success.
        RemoteConfigFetchListener listener = new RemoteConfigFetchListener(firebaseRemoteConfig);
        onSuccessTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
        Seeds.INSTANCE.init(this);
        // Writes the locale to the Crashlytics log. The message is stamped with the milliseconds
        // since the Crashlytics core started and queued on its background worker, so onCreate does
        // not wait for the write.
        FirebaseCrashlytics crashlytics = UtilsKt.getCrashlytics();
        StringBuilder sb = new StringBuilder("Set locale to ");
        sb.append(getResources().getConfiguration().locale);
        String sb2 = sb.toString();
        CrashlyticsCore crashlyticsCore = crashlytics.core;
        long currentTimeMillis = System.currentTimeMillis() - crashlyticsCore.startTime;
        CrashlyticsController crashlyticsController = crashlyticsCore.controller;
        crashlyticsController.backgroundWorker.submit(new CrashlyticsController$5(crashlyticsController, currentTimeMillis, sb2));
        // Reported as a user property: Analytics turns the Long into its decimal string, or passes
        // null when no value is returned.
        Long firstPlay = HandlerFinder$1.getFirstPlay(this);
        Pair[] pairArr = new Pair[1];
        pairArr[0] = new Pair("first_open_custom", firstPlay);
        Analytics.setUserProperties(pairArr);
        // Every listed class must be Serializable, because ObjectStreamClass.lookup returns null
        // otherwise and getSerialVersionUID would then throw. Game2.Restorable is listed twice, so
        // its second put replaces the same key and the JSON holds nine entries.
        Class[] clsArr = {Game2.Restorable.class, Stopwatch.class, Stopwatch.Interval.class, StackChange.class, ChangeList.class, Change.class, Card2.class, State2.class, Stats.StatData.class, Game2.Restorable.class};
        List listOf = CollectionsKt.listOf(clsArr);
        // For the 10 listed classes the computed capacity is below 16, so 16 is used.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listOf, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        // Keeps list order, so the JSON lists classes in the order above, keyed by simple name;
        // two classes sharing a simple name would collapse into one entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        Iterator it = listOf.iterator();
        while (it.hasNext()) {
            Class cls = (Class) it.next();
            Pair pair = new Pair(cls.getSimpleName(), Long.valueOf(ObjectStreamClass.lookup(cls).getSerialVersionUID()));
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        String json = new Gson().toJson(linkedHashMap);
        FirebaseCrashlytics crashlytics2 = UtilsKt.getCrashlytics();
        StringBuilder sb3 = new StringBuilder("Serial IDs: ");
        sb3.append(json);
        String sb4 = sb3.toString();
        CrashlyticsCore crashlyticsCore2 = crashlytics2.core;
        long currentTimeMillis2 = System.currentTimeMillis() - crashlyticsCore2.startTime;
        CrashlyticsController crashlyticsController2 = crashlyticsCore2.controller;
        // Logged the same way as the locale message, with its own elapsed-time stamp.
        crashlyticsController2.backgroundWorker.submit(new CrashlyticsController$5(crashlyticsController2, currentTimeMillis2, sb4));
        // Done last, so pause and resume tracking starts only after all setup above; this object
        // is both the Application and its own lifecycle callbacks.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * This callback and the remaining empty ones only reject a null argument and do nothing else.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity p0, Bundle p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity p0, Bundle p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
