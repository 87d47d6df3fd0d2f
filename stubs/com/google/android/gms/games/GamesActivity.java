package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Play Games screens (Play Games is not served): the sign-in screen signs the player in
 * and returns RESULT_OK at once; the leaderboard screen shows nothing and closes.
 */
public final class GamesActivity extends Activity {
    public static final String SIGN_IN = "com.google.android.gms.games.SIGN_IN";
    public static final String LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SIGN_IN.equals(getIntent().getAction())) {
            GamesClient.signedIn = true;
            setResult(RESULT_OK);
        }
        finish();
    }
}
