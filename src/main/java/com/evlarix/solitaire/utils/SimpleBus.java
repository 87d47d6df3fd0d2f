/*
 * Extends an Otto bus so that register and unregister always take effect on the Android main
 * thread. Callers on other threads post the same call to a Handler bound to the main looper, which
 * re-enters the method there.
 */
package com.evlarix.solitaire.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public final class SimpleBus extends Bus {

    public final Handler mainThread = new Handler(Looper.getMainLooper());

    public SimpleBus() {
        super();
    }

    // Registration happens on the main thread; calls from other threads are reposted there.
    @Override
    public final void register(final Object obj) {
        // Comparing loopers tells whether the caller is on the main thread. Background callers
        // only queue the work, so for them registration happens later and asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.register(obj);
        } else {
            this.mainThread.post(new Runnable() {
                @Override
                public final void run() {
                    register(obj);
                }
            });
        }
    }

    @Override
    public final void unregister(final Object obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                super.unregister(obj);
            } catch (IllegalArgumentException e) {
                // Not registered; nothing to do.
            }
        } else {
            this.mainThread.post(new Runnable() {
                @Override
                public final void run() {
                    unregister(obj);
                }
            });
        }
    }
}
