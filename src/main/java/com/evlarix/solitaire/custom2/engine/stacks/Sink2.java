/*
 * Builds a foundation: it grows one suit upward from value 0, accepts one card per move, keeps all
 * its cards face up, and lets only its top card be picked back out.
 */
package com.evlarix.solitaire.custom2.engine.stacks;

import com.evlarix.solitaire.custom2.engine.Card2;
import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.Stack2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Sink2 extends Stack2 {
    public Sink2(Game2 game) {
        super(game);
    }

    @Override
    public final boolean canTake(List cards) {
        int size = cards.size();
        // Multi-card moves are refused, so cards arrive strictly one at a time.
        if (size != 1) {
            return false;
        }
        Card2 card = (Card2) cards.get(0);
        Card2 top = (Card2) CollectionsKt.lastOrNull(this.cards);
        if (top != null) {
            // The incoming card must share the top card's suit and be one higher; for example, a
            // value-4 card lands only on a value-3 card of its own suit.
            return top.getSuit() == card.getSuit() && card.getValue() == top.getValue() + 1;
        }
        // An empty foundation accepts only a card of value 0.
        if (card.getValue() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void onValidate() {
        Iterator<Card2> it = this.cards.iterator();
        while (it.hasNext()) {
            Card2 card = it.next();
            this.game.setCardHidden(card, false);
        }
    }

    @Override
    public final boolean validateMove(ArrayList cards) {
        return 1 == cards.size() && Intrinsics.areEqual(cards.get(0), CollectionsKt.last(this.cards));
    }
}
