/*
 * Serializable record of a move between two stacks, stored as stack indices plus a reverse flag,
 * that can be inverted and resolved against a Game2 into the actual Stack2 objects.
 */
package com.evlarix.solitaire.custom;

import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.Stack2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class StackChange implements Serializable {
    private static final long serialVersionUID = -6245367800417187482L;
    private final int from;
    private final boolean reverse;
    private final int to;

    public StackChange(int from, int to, boolean reverse) {
        this.from = from;
        this.to = to;
        this.reverse = reverse;
    }

    public final int getFrom() {
        return this.from;
    }

    public final int getTo() {
        return this.to;
    }

    public final boolean getReverse() {
        return this.reverse;
    }

    /**
     * Swaps from and to but keeps the reverse flag, e.g. StackChange(2, 5, true) becomes
     * StackChange(5, 2, true); reversing twice gives an equal object.
     */
    public final StackChange reverse() {
        return new StackChange(this.to, this.from, this.reverse);
    }

    /**
     * Resolves the index through game.stack, so the index must be valid for that game; toStack
     * does the same for the destination.
     */
    public final Stack2 fromStack(Game2 game) {
        Intrinsics.checkNotNullParameter(game, "game");
        return game.stack(this.from);
    }

    public final Stack2 toStack(Game2 game) {
        Intrinsics.checkNotNullParameter(game, "game");
        return game.stack(this.to);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StackChange)) {
            return false;
        }
        StackChange stackChange = (StackChange) obj;
        return this.from == stackChange.from && this.to == stackChange.to && this.reverse == stackChange.reverse;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return (((this.from * 31) + this.to) * 31) + (this.reverse ? 1231 : 1237);
    }

    public final String toString() {
        return "StackChange(from=" + this.from + ", to=" + this.to + ", reverse=" + this.reverse + ')';
    }
}
