/*
 * A list node whose two counters are packed into one atomically updated int. The node counts as
 * removed once that int equals expectedCount() while a next node exists. Subclasses supply
 * expectedCount and release.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class RefCountedPointer extends ConcurrentNode implements NodeMarker {

    public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater =
            AtomicIntegerFieldUpdater.newUpdater(RefCountedPointer.class, "cleanedAndPointers");

    public final long address;

    private volatile int cleanedAndPointers;

    public RefCountedPointer(long address, RefCountedPointer parentJob, int expectedCount) {
        super(parentJob);
        this.address = address;

        // Pointer count lives in the upper 16 bits, cleaned slots in the lower ones.
        cleanedAndPointersUpdater.set(this, expectedCount << 16);
    }

    public abstract int expectedCount();

    public abstract void release(int counts, CancellationContext context);

    @Override
    public final boolean isRemoved() {
        return cleanedAndPointersUpdater.get(this) == expectedCount() && getNext() != null;
    }

    public final boolean tryRelease() {
        // Subtracts one unit from the upper half in a single atomic step.
        int released = cleanedAndPointersUpdater.addAndGet(this, -1 << 16);
        return released == expectedCount() && getNext() != null;
    }

    public final void incrementPointer() {
        // Adds one to the lower half; the caller that brings the total to exactly expectedCount()
        // unlinks the node.
        int pointers = cleanedAndPointersUpdater.incrementAndGet(this);
        if (pointers == expectedCount()) remove();
    }

    public final boolean tryRetain() {
        // Retries the compare-and-set until a pointer unit is added, or returns false once the
        // node counts as removed.
        for (; ; ) {
            final int current = cleanedAndPointersUpdater.get(this);
            if (current == expectedCount() && getNext() != null) return false;
            if (cleanedAndPointersUpdater.compareAndSet(this, current, current + (1 << 16))) return true;
        }
    }
}
