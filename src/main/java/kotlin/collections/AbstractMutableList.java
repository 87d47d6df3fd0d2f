/*
 * Removes an element by index from an ArrayDeque, a ring buffer stored in elementData starting at
 * head. Removing the last index clears that slot and shrinks size, and index 0 delegates to
 * removeFirst. Any other index shifts whichever side of the gap is shorter by one slot, wrapping
 * around the array end when needed. size() reads the deque's count directly.
 */
package kotlin.collections;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.io.ByteStreamsKt;

/**
 * Both methods cast this to ArrayDeque, so a subclass that is not one fails with
 * ClassCastException.
 */
public abstract class AbstractMutableList extends java.util.AbstractList implements List {
    @Override
    public final Object remove(int index) {
        ArrayDeque deque = (ArrayDeque) this;
        int size = deque.size;
        // Valid indices run from 0 to size - 1; anything else throws before the buffer is touched.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        if (index == ByteStreamsKt.getLastIndex(deque)) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int head = deque.head;
            // Maps the logical last index onto the array. For example, with capacity 8, head 6 and
            // size 4, lastIndex 3 plus head 6 gives 9, which positiveMod brings into range.
            int lastPos = deque.positiveMod(ByteStreamsKt.getLastIndex(deque) + head);
            Object[] elements = deque.elementData;
            Object removed = elements[lastPos];
            elements[lastPos] = null;
            deque.size--;
            return removed;
        }
        if (index == 0) {
            return deque.removeFirst();
        }
        int pos = deque.positiveMod(deque.head + index);
        Object[] elements = deque.elementData;
        Object removed = elements[pos];
        // Shifting the front part needs fewer copies when index lies before the midpoint; for
        // example, with size 10 and index 3, only the three elements before it move.
        if (index < (deque.size >> 1)) {
            // Closer to the head: shift the leading elements one slot towards the gap.
            int head = deque.head;
            if (pos >= head) {
                ArraysKt___ArraysKt.copyInto(head + 1, head, pos, elements, elements);
            } else {
                // Here the gap sits before head in wrapped storage. Slots 0 to pos - 1 shift right
                // by one, the last array slot carries into slot 0, and then slots from head to the
                // end shift right.
                ArraysKt___ArraysKt.copyInto(1, 0, pos, elements, elements);
                Object[] wrapped = deque.elementData;
                wrapped[0] = wrapped[wrapped.length - 1];
                int wrappedHead = deque.head;
                ArraysKt___ArraysKt.copyInto(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
            }
            Object[] current = deque.elementData;
            int oldHead = deque.head;
            // After the shift, the old head slot holds a duplicate, so it is nulled and head
            // advances by one.
            current[oldHead] = null;
            deque.head = deque.incremented(oldHead);
        } else {
            // Closer to the tail: shift the trailing elements one slot towards the gap.
            int head = deque.head;
            int lastPos = deque.positiveMod(ByteStreamsKt.getLastIndex(deque) + head);
            Object[] current = deque.elementData;
            int next = pos + 1;
            if (pos <= lastPos) {
                ArraysKt___ArraysKt.copyInto(pos, next, lastPos + 1, current, current);
            } else {
                // Here the trailing run wraps. Slots from pos + 1 to the array end shift left,
                // slot 0 moves into the last array slot, and then slots 1 to lastPos shift left.
                ArraysKt___ArraysKt.copyInto(pos, next, current.length, current, current);
                Object[] wrapped = deque.elementData;
                wrapped[wrapped.length - 1] = wrapped[0];
                ArraysKt___ArraysKt.copyInto(0, 1, lastPos + 1, wrapped, wrapped);
            }
            // Clears the tail slot, which now holds a duplicate; head stays unchanged in this
            // branch.
            deque.elementData[lastPos] = null;
        }
        deque.size--;
        return removed;
    }

    @Override
    public final int size() {
        return ((ArrayDeque) this).size;
    }
}
