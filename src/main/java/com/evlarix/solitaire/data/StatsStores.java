package com.evlarix.solitaire.data;

import net.sarazan.bismarck.impl.BaseBismarck;

/** The two stats stores, filled by SolitaireApp.onCreate: draw-1 games and draw-3 games. */
public final class StatsStores {
    public static BaseBismarck<Stats.StatData> bismarck1;
    public static BaseBismarck<Stats.StatData> bismarck3;
}
