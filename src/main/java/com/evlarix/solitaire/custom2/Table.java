/*
 * Builds the UI-side layout of a table for one UiGame and exposes all of its anchors through a
 * single iteration order. The constructor creates one deck, one hand, four sinks for indices 0 to
 * 3 and seven piles for indices 0 to 6. It then concatenates them into list, which iterator walks,
 * giving 13 anchors in all.
 */
package com.evlarix.solitaire.custom2;

import com.evlarix.solitaire.custom.UiGame;
import com.evlarix.solitaire.custom2.anchors.UiDeck;
import com.evlarix.solitaire.custom2.anchors.UiHand;
import com.evlarix.solitaire.custom2.anchors.UiPile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

public final class Table implements Iterable {
    public final UiDeck deck;
    public final UiGame game;
    public final UiHand hand;
    public final List list;
    public final ArrayList sinks;

    public Table(UiGame game) {
        Intrinsics.checkNotNullParameter(game, "game");
        this.game = game;
        this.deck = new UiDeck(game);
        this.hand = new UiHand(game);
        // IntRange is inclusive, so 0..3 yields four sinks, each UiPile built with third argument
        // 1.
        IntRange sinkRange = new IntRange(0, 3);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sinkRange, 10));
        Iterator it = sinkRange.iterator();
        while (it.hasNext()) {
            arrayList.add(new UiPile(this.game, ((IntProgressionIterator) it).nextInt(), 1));
        }
        this.sinks = arrayList;
        // 0..6 yields seven piles built with third argument 0; they are kept only inside list,
        // whereas sinks also has its own field.
        IntRange pileRange = new IntRange(0, 6);
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(pileRange, 10));
        Iterator it2 = pileRange.iterator();
        while (it2.hasNext()) {
            arrayList2.add(new UiPile(this.game, ((IntProgressionIterator) it2).nextInt(), 0));
        }
        // Piles first, then sinks, hand and deck.
        this.list = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus((Collection) arrayList2,
                (Iterable) this.sinks),
                this.hand),
                this.deck);
    }

    public final Iterator iterator() {
        return this.list.iterator();
    }
}
