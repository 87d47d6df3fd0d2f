/*
 * Abstract base for a pile of Card2 held in a java.util.Stack whose last element is the top card.
 * Subclasses supply onValidate and validateMove. add pushes cards and then calls the onAdd hook,
 * and canMove screens a pickup before delegating to validateMove.
 */
package com.evlarix.solitaire.custom2.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class Stack2 {
    public final Stack<Card2> cards;
    public final Game2 game;
    public int index;
    public final boolean singlePickupOnly;
    public Object userInfo;

    public Stack2(Game2 game) {
        Intrinsics.checkNotNullParameter(game, "game");
        this.game = game;
        this.singlePickupOnly = true;
        this.cards = new Stack<>();
        // index stays -1 until something assigns the stack its position.
        this.index = -1;
    }

    public boolean getSinglePickupOnly() {
        return this.singlePickupOnly;
    }

    public abstract void onValidate();

    public final void add(List<Card2> list) {
        // Cards are pushed in list order, so the list's last card becomes the top.
        for (Card2 card : list) {
            this.cards.push(card);
        }
        onAdd(list);
    }

    public void onAdd(List<Card2> list) {
    }

    public void onRemove(List<Card2> list) {
        Intrinsics.checkNotNullParameter(list, "cards");
    }

    /**
     * The default refuses every drop; subclasses that accept cards override it.
     */
    public boolean canTake(List<Card2> list) {
        Intrinsics.checkNotNullParameter(list, "cards");
        return false;
    }

    public final boolean canMove(List<Card2> arrayList) {
        // With single pickup on, any list of two or more cards is rejected at once; the field is
        // always true, but subclasses can override the getter.
        if (!getSinglePickupOnly() || arrayList.size() <= 1) {
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (((Card2) it.next()).getHidden()) {
                        return false;
                    }
                }
            }
            // The moved cards must end with the top card of this stack.
            Card2 movedTop = (Card2) CollectionsKt.lastOrNull(arrayList);
            Card2 stackTop = (Card2) CollectionsKt.lastOrNull(this.cards);
            // An empty list passes only against an empty stack, because both lastOrNull results
            // are then null; validateMove receives a fresh ArrayList copy.
            if (!Intrinsics.areEqual(movedTop, stackTop) || !validateMove(new ArrayList<>(arrayList))) {
                return false;
            }
            return true;
        }
        return false;
    }

    public abstract boolean validateMove(ArrayList<Card2> arrayList);

    public final String toString() {
        return getClass().getSimpleName() + "(cards=" + this.cards + ')';
    }
}
