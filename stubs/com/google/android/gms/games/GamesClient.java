package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play Games sign-in client (Play Games is not served; no real account, no network).
 * A connect answers on the main thread: connected once the player has signed in through GamesActivity,
 * otherwise failed with the intent that opens it.
 */
public final class GamesClient {
    /** Whether the player has signed in, for this process. */
    static boolean signedIn;

    public interface Listener {
        void onConnected();

        void onConnectionFailed(Intent resolution);
    }

    private final Context context;
    private final Listener listener;
    private boolean connecting;
    private boolean connected;

    public GamesClient(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = signedIn;
            if (connected) {
                listener.onConnected();
            } else {
                listener.onConnectionFailed(new Intent(context, GamesActivity.class).setAction(GamesActivity.SIGN_IN));
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public void signOut() {
        signedIn = false;
        disconnect();
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(context, GamesActivity.class).setAction(GamesActivity.LEADERBOARDS);
    }
}
