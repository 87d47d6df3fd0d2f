package _COROUTINE;

import com.evlarix.solitaire.data.Stats;

import net.sarazan.bismarck.impl.BaseBismarck;

/** The two stats stores, filled by SolitaireApp.onCreate: draw-1 games and draw-3 games. */
public final class _BOUNDARY {
    public static BaseBismarck<Stats.StatData> bismarck1;
    public static BaseBismarck<Stats.StatData> bismarck3;
}
