/*
 * Playing card model with an immutable value and suit and a mutable hidden flag. It also carries
 * transient runtime links to its owning Stack2, a picked-up flag and arbitrary user data, none of
 * which are serialized.
 */
package com.evlarix.solitaire.custom2.engine;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Card2 implements Serializable {
    private static final long serialVersionUID = -4330664842983901970L;
    public static final String[] VALUES = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
    private boolean hidden;
    private final Suit2 suit;
    private final int value;
    public transient boolean pickedUp;
    public transient Stack2 stack;
    public transient Object userInfo;

    public Card2(int value, Suit2 suit) {
        Intrinsics.checkNotNullParameter(suit, "suit");
        this.value = value;
        this.suit = suit;
        // New cards start face down until setHidden(false) is called.
        this.hidden = true;
    }

    public final int getValue() {
        return this.value;
    }

    public final Suit2 getSuit() {
        return this.suit;
    }

    public final boolean getHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * stack is assigned from outside; reading it before assignment, or after deserialization
     * because it is transient, throws UninitializedPropertyAccessException.
     */
    public final Stack2 getStack() {
        Stack2 stack2 = this.stack;
        if (stack2 != null) {
            return stack2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stack");
        throw null;
    }

    /**
     * Copies value, suit and hidden only; pickedUp, stack and userInfo take their defaults in the
     * copy.
     */
    public final Card2 deepCopy() {
        Card2 card2 = new Card2(this.value, this.suit);
        card2.hidden = this.hidden;
        return card2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card2)) {
            return false;
        }
        Card2 card2 = (Card2) obj;
        // Identity is value and suit only, so a hidden and a shown instance of the same card are
        // equal.
        return this.value == card2.value && this.suit == card2.suit;
    }

    public final int hashCode() {
        return (this.value * 31) + this.suit.hashCode();
    }

    public final String toString() {
        String pickedUpText = "";
        String hiddenText = this.hidden ? " [hidden]" : "";
        if (this.pickedUp) {
            pickedUpText = " [picked up]";
        }
        // Prints value plus one, e.g. value 0 of Heart while hidden prints "1 of Heart [hidden]".
        return (this.value + 1) + " of " + this.suit + hiddenText + pickedUpText;
    }
}
