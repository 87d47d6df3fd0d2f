/*
 * Holds cards face up and lets only its top card leave, one card at a time, while refusing every
 * card offered to it by a move.
 */
package com.evlarix.solitaire.custom2.engine.stacks;

import com.evlarix.solitaire.custom2.engine.Card2;
import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.Stack2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Hand2 extends Stack2 {

    public Hand2(Game2 game) {
        super(game);
    }

    @Override
    public final void onValidate() {
        for (Card2 card : (Stack<Card2>) cards) {
            game.setCardHidden(card, false);
        }
    }

    @Override
    public final boolean validateMove(ArrayList arrayList) {
        // True only for a one-card selection equal, by equals, to the last element of this stack.
        // If one card is offered while this stack is empty, last() throws NoSuchElementException.
        return 1 == arrayList.size() && Intrinsics.areEqual(arrayList.get(0), CollectionsKt.last(cards));
    }

    @Override
    public final boolean canTake(List cards) {
        // The superclass check still runs, but its answer is discarded, so the hand accepts
        // nothing.
        super.canTake(cards);
        return false;
    }

    @Override
    public final void onAdd(List list) {
        Iterator<Card2> iterator = list.iterator();
        while (iterator.hasNext()) {
            game.setCardHidden(iterator.next(), false);
        }
    }
}
