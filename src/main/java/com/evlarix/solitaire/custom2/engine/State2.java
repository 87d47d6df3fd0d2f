/*
 * Serializable snapshot of a board as four card collections: deck, hand, sinks and piles, the last
 * two as lists of lists. It stores the lists it is given and compares and hashes them by their
 * contents.
 */
package com.evlarix.solitaire.custom2.engine;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class State2 implements Serializable {
    private static final long serialVersionUID = -370572327099580995L;
    private final List<Card2> deck;
    private final List<Card2> hand;
    private final List<List<Card2>> piles;
    private final List<List<Card2>> sinks;

    /**
     * The parameters are raw List types and are assigned without copying, so mutating them
     * afterwards changes the snapshot and its hashCode.
     */
    public State2(List deck, List hand, List sinks, List piles) {
        this.deck = deck;
        this.hand = hand;
        this.sinks = sinks;
        this.piles = piles;
    }

    public final List<Card2> getDeck() {
        return this.deck;
    }

    public final List<Card2> getHand() {
        return this.hand;
    }

    public final List<List<Card2>> getSinks() {
        return this.sinks;
    }

    public final List<List<Card2>> getPiles() {
        return this.piles;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof State2)) {
            return false;
        }
        State2 state2 = (State2) obj;
        // Card comparison goes through Card2.equals, which ignores hidden, so two states that
        // differ only in which cards are face up compare equal.
        return Intrinsics.areEqual(this.deck, state2.deck) && Intrinsics.areEqual(this.hand, state2.hand) && Intrinsics.areEqual(this.sinks, state2.sinks) && Intrinsics.areEqual(this.piles, state2.piles);
    }

    public final int hashCode() {
        return (((((this.deck.hashCode() * 31) + this.hand.hashCode()) * 31) + this.sinks.hashCode()) * 31) + this.piles.hashCode();
    }

    public final String toString() {
        return "State2(deck=" + this.deck + ", hand=" + this.hand + ", sinks=" + this.sinks + ", piles=" + this.piles + ')';
    }
}
