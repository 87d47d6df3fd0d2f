/*
 * Four card suits, each with a color code and a resource name; Club and Spade share color 1,
 * Diamond and Heart color 0.
 */
package com.evlarix.solitaire.custom2.engine;

import kotlin.jvm.internal.Intrinsics;

public enum Suit2 {
    Club(1, "clubs"),
    Diamond(0, "diamond"),
    Spade(1, "spade"),
    Heart(0, "heart");
    
    private final int color;
    private final String resName;

    private Suit2(int color, String resName) {
        this.resName = resName;
        this.color = color;
    }

    public final String getResName() {
        return this.resName;
    }

    public final boolean canStackOnto(Suit2 other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Only opposite colors stack, e.g. Heart onto Spade is true and Heart onto Diamond is
        // false.
        return this.color != other.color;
    }
}
