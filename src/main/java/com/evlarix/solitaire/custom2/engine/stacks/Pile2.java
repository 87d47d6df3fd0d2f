/*
 * Models a column that accepts a run only onto a top card one value higher whose suit it
 * canStackOnto, or onto an empty column only when the run starts at value 12. Any number of cards
 * may be picked up at once. Removing cards turns the new top face up, and revalidation hides all
 * cards but the top.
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
import kotlin.collections.EmptyList;

public final class Pile2 extends Stack2 {
    public Pile2(Game2 game) {
        super(game);
    }

    @Override
    public final boolean canTake(List cards) {
        Card2 card = (Card2) CollectionsKt.first(cards);
        int value = card.getValue();
        // A leading card of value 0 is refused outright, even onto an empty column.
        if (value == 0) {
            return false;
        }
        // Only the moved run's first card is compared with the top. For example, a value-7 card
        // fits on a value-8 top only when its suit can stack onto that suit.
        Card2 top = (Card2) CollectionsKt.lastOrNull(this.cards);
        if (top != null) {
            if (!card.getSuit().canStackOnto(top.getSuit())) {
                return false;
            }
            if (card.getValue() != top.getValue() - 1) {
                return false;
            }
        } else if (card.getValue() != 12) {
            return false;
        }
        return true;
    }

    @Override
    public final void onRemove(List cards) {
        super.onRemove(cards);
        // After the superclass removes the cards, the exposed card is flipped face up; nothing
        // happens if the column is now empty.
        Card2 card = (Card2) CollectionsKt.lastOrNull(this.cards);
        if (card != null) {
            this.game.setCardHidden(card, false);
        }
    }

    @Override
    public final boolean validateMove(ArrayList arrayList) {
        return true;
    }

    @Override
    public final boolean getSinglePickupOnly() {
        return false;
    }

    @Override
    public final void onValidate() {
        // Every card except the top one lies face down.
        List hidden;
        Stack cards = this.cards;
        int i = 0;
        // Number of cards to hide: the count minus one, clamped at 0 so an empty pile gives 0
        // rather than -1.
        int size = cards.size() - 1;
        if (size < 0) {
            size = 0;
        }
        if (size < 0) {
            throw new IllegalArgumentException("Requested element count " + size + " is less than zero.");
        }
        if (size == 0) {
            hidden = EmptyList.INSTANCE;
        } else if (size >= cards.size()) {
            hidden = CollectionsKt.toList(cards);
        } else if (size == 1) {
            hidden = CollectionsKt.listOf(CollectionsKt.first(cards));
        } else {
            // With five cards, size is 4, so the loop copies the first four cards and stops when i
            // reaches 4.
            ArrayList arrayList = new ArrayList(size);
            Iterator it = cards.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                arrayList.add(it.next());
                i++;
                if (i == size) {
                    break;
                }
            }
            int size2 = arrayList.size();
            hidden = size2 != 0 ? size2 != 1 ? arrayList : CollectionsKt.listOf(arrayList.get(0)) : EmptyList.INSTANCE;
        }
        // This is the top card alone, or nothing for an empty pile. It is shown only after the
        // hidden cards have been processed.
        List shown = CollectionsKt.takeLast(cards, 1);
        Iterator<Card2> iterator = hidden.iterator();
        while (iterator.hasNext()) {
            Card2 card = iterator.next();
            this.game.setCardHidden(card, true);
        }
        Iterator<Card2> iterator2 = shown.iterator();
        while (iterator2.hasNext()) {
            Card2 card = iterator2.next();
            this.game.setCardHidden(card, false);
        }
    }
}
