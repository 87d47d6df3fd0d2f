package com.evlarix.solitaire.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.evlarix.solitaire.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completion listener for the remote config fetch. It is posted to the main thread.
 */
public final /* synthetic */ class SolitaireApp$$ExternalSyntheticLambda0 implements OnCompleteListener {
    public final /* synthetic */ FirebaseRemoteConfig f$0;

    public /* synthetic */ SolitaireApp$$ExternalSyntheticLambda0(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.f$0 = firebaseRemoteConfig;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = SolitaireApp.initFlag;
        FirebaseRemoteConfig firebaseRemoteConfig = this.f$0;
        Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "$config");
        Intrinsics.checkNotNullParameter(task, "it");
        // After a failed fetch nothing is activated and no user property is sent.
        if (task.isSuccessful()) {
            Task task2 = firebaseRemoteConfig.fetchedConfigsCache.get();
            Task task3 = firebaseRemoteConfig.activatedConfigsCache.get();
            Task whenAllComplete = Tasks.whenAllComplete(task2, task3);
            FirebaseRemoteConfig$$ExternalSyntheticLambda0 firebaseRemoteConfig$$ExternalSyntheticLambda0 = new FirebaseRemoteConfig$$ExternalSyntheticLambda0(firebaseRemoteConfig, task2, task3, 0);
            // The activation is not awaited. The reads below see the activated cache as it stands
            // when this runs.
            whenAllComplete.continueWithTask(firebaseRemoteConfig.executor, firebaseRemoteConfig$$ExternalSyntheticLambda0);
            // Both keys are read as booleans. The default for android_seed_win_rate is "50", which
            // matches neither pattern. So it reports false and logs a missing value unless the
            // activated value is itself "true" or "false".
            for (String str : (List<String>) CollectionsKt.listOf(new String[]{"should_upload_wins_android", "android_seed_win_rate"})) {
                ArrayList arrayList = Analytics.trackers;
                boolean z = false;
                Pair[] pairArr = new Pair[1];
                ConfigGetParameterHandler configGetParameterHandler = firebaseRemoteConfig.getHandler;
                ConfigCacheClient configCacheClient = configGetParameterHandler.activatedConfigsCache;
                String stringFromCache = ConfigGetParameterHandler.getStringFromCache(configCacheClient, str);
                Pattern pattern = ConfigGetParameterHandler.FALSE_REGEX;
                Pattern pattern2 = ConfigGetParameterHandler.TRUE_REGEX;
                // An activated value wins over the defaults. Listeners are only called when the
                // value came from the activated cache.
                if (stringFromCache != null && pattern2.matcher(stringFromCache).matches()) {
                    configGetParameterHandler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(configCacheClient), str);
                    z = true;
                } else if (stringFromCache != null && pattern.matcher(stringFromCache).matches()) {
                    configGetParameterHandler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(configCacheClient), str);
                } else {
                    // Fall back to the default values when the activated value is missing or not a boolean
                    String stringFromCache2 = ConfigGetParameterHandler.getStringFromCache(configGetParameterHandler.defaultConfigsCache, str);
                    if (stringFromCache2 == null) {
                        ConfigGetParameterHandler.logParameterValueDoesNotExist(str, "Boolean");
                    } else if (pattern2.matcher(stringFromCache2).matches()) {
                        z = true;
                    } else if (!pattern.matcher(stringFromCache2).matches()) {
                        ConfigGetParameterHandler.logParameterValueDoesNotExist(str, "Boolean");
                    }
                }
                // Sent as the text "true" or "false".
                pairArr[0] = new Pair(str, Boolean.valueOf(z));
                Analytics.setUserProperties(pairArr);
            }
        }
    }
}
