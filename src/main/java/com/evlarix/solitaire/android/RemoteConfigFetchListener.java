/*
 * Handles completion of the remote config fetch started in SolitaireApp.onCreate. When the fetch
 * task succeeded, it starts activation. Then, for each of two flag keys, it reads a boolean from
 * the activated configs, or from the defaults if the activated value is missing or not boolean,
 * and sends it to Analytics as a user property. A failed fetch changes nothing and reports
 * nothing.
 */
package com.evlarix.solitaire.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.evlarix.solitaire.analytics.Analytics;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    /**
     * The config whose caches and parameter handler onComplete reads; it must be non-null, since
     * onComplete checks it before anything else.
     */
    public final FirebaseRemoteConfig config;

    public RemoteConfigFetchListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        FirebaseRemoteConfig firebaseRemoteConfig = this.config;
        Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "$config");
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            Task fetched = firebaseRemoteConfig.fetchedConfigsCache.get();
            Task activated = firebaseRemoteConfig.activatedConfigsCache.get();
            // Activation waits for both cache reads, then runs the config's activate lambda on its
            // executor. The returned task is not kept, so the flag reads below run at once against
            // whatever the activated cache holds at that moment.
            Task whenAllComplete = Tasks.whenAllComplete(fetched, activated);
            FirebaseRemoteConfig$$ExternalSyntheticLambda0 activate = new FirebaseRemoteConfig$$ExternalSyntheticLambda0(firebaseRemoteConfig, fetched, activated, 0);
            whenAllComplete.continueWithTask(firebaseRemoteConfig.executor, activate);
            // Each key is resolved and reported on its own; value starts false and only a string
            // matching the true pattern sets it true.
            for (String str : (List<String>) CollectionsKt.listOf(new String[]{"should_upload_wins_android", "android_seed_win_rate"})) {
                boolean value = false;
                Pair[] pairArr = new Pair[1];
                ConfigGetParameterHandler configGetParameterHandler = firebaseRemoteConfig.getHandler;
                ConfigCacheClient configCacheClient = configGetParameterHandler.activatedConfigsCache;
                String stringFromCache = ConfigGetParameterHandler.getStringFromCache(configCacheClient, str);
                Pattern falsePattern = ConfigGetParameterHandler.FALSE_REGEX;
                Pattern truePattern = ConfigGetParameterHandler.TRUE_REGEX;
                // The activated value is used when it matches either boolean pattern, and in both
                // cases the handler's listeners are called with the key and the activated configs.
                if (stringFromCache != null && truePattern.matcher(stringFromCache).matches()) {
                    configGetParameterHandler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(configCacheClient), str);
                    value = true;
                } else if (stringFromCache != null && falsePattern.matcher(stringFromCache).matches()) {
                    configGetParameterHandler.callListeners(ConfigGetParameterHandler.getConfigsFromCache(configCacheClient), str);
                } else {
                    // Fall back to the default values when the activated value is missing or not a boolean
                    String defaultString = ConfigGetParameterHandler.getStringFromCache(configGetParameterHandler.defaultConfigsCache, str);
                    // With no default for the key, a warning is logged and the key is reported as
                    // false.
                    if (defaultString == null) {
                        ConfigGetParameterHandler.logParameterValueDoesNotExist(str, "Boolean");
                    } else if (truePattern.matcher(defaultString).matches()) {
                        value = true;
                    } else if (!falsePattern.matcher(defaultString).matches()) {
                        ConfigGetParameterHandler.logParameterValueDoesNotExist(str, "Boolean");
                    }
                }
                // One key goes out per call, and the Boolean reaches Firebase as "true" or
                // "false". For example, with nothing activated and the default "false" from
                // SolitaireApp, should_upload_wins_android is reported as "false".
                pairArr[0] = new Pair(str, Boolean.valueOf(value));
                Analytics.setUserProperties(pairArr);
            }
        }
    }
}
