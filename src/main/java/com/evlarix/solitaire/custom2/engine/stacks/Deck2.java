/*
 * Acts as a stock pile that keeps every card face down and never lets a move start from it. Cards
 * are hidden as they arrive, and revalidation hides the whole stack again.
 */
package com.evlarix.solitaire.custom2.engine.stacks;

import com.evlarix.solitaire.custom2.engine.Card2;
import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.Stack2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Deck2 extends Stack2 {
    public Deck2(Game2 game) {
        super(game);
    }

    /**
     * Returning false for every selection means no card can ever be picked up from here, whatever
     * the list holds.
     */
    @Override
    public final boolean validateMove(ArrayList arrayList) {
        return false;
    }

    @Override
    public final void onAdd(List cards) {
        Iterator<Card2> iterator = cards.iterator();
        while (iterator.hasNext()) {
            game.setCardHidden(iterator.next(), true);
        }
    }

    @Override
    public final void onValidate() {
        Iterator<Card2> iterator = cards.iterator();
        while (iterator.hasNext()) {
            Card2 card = iterator.next();
            game.setCardHidden(card, true);
        }
    }
}
