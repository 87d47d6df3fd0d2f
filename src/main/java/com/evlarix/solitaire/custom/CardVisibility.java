/*
 * Immutable pair of an int visibility value and a PointF translation, with value equality over
 * both fields so instances can be compared or used as hash keys.
 */
package com.evlarix.solitaire.custom;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

public final class CardVisibility {
    public final int visibility;
    public final PointF translation;

    public CardVisibility(int visibility, PointF translation) {
        this.visibility = visibility;
        this.translation = translation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardVisibility)) {
            return false;
        }
        CardVisibility cardVisibility = (CardVisibility) obj;
        return this.visibility == cardVisibility.visibility && Intrinsics.areEqual(this.translation, cardVisibility.translation);
    }

    public final int hashCode() {
        // Combines the two fields with the usual 31 multiplier; translation must be non-null here,
        // while equals tolerates null through areEqual.
        return (this.visibility * 31) + this.translation.hashCode();
    }

    public final String toString() {
        return "CardVisibility(visibility=" + this.visibility + ", translation=" + this.translation + ')';
    }
}
