/*
 * Serializable wrapper around a list of Change entries that can produce its inverse and compares
 * and hashes by the list's contents.
 */
package com.evlarix.solitaire.custom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeList implements Serializable {
    private static final long serialVersionUID = 2394522804659048265L;
    private final List<Change> changes;

    /**
     * Keeps the given list itself rather than a copy, so later edits to that list show through
     * getChanges, equals and hashCode.
     */
    public ChangeList(ArrayList<Change> changes) {
        this.changes = changes;
    }

    public final List<Change> getChanges() {
        return this.changes;
    }

    /**
     * Builds a new list of the same size and calls reverse on each change in the original order;
     * the sequence is not flipped, only each entry.
     */
    public final ChangeList reverse() {
        List<Change> list = this.changes;
        ArrayList<Change> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Change change : list) {
            arrayList.add(change.reverse());
        }
        return new ChangeList(arrayList);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeList)) {
            return false;
        }
        return Intrinsics.areEqual(this.changes, ((ChangeList) obj).changes);
    }

    public final int hashCode() {
        return this.changes.hashCode();
    }

    public final String toString() {
        return "ChangeList(changes=" + this.changes + ')';
    }
}
