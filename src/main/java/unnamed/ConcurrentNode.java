/*
 * Links nodes into a doubly linked list under one lock shared by every instance of the class,
 * while getNext reads without locking through the volatile fields.
 */
package unnamed;

/** A node of a doubly linked list; a new node links itself after prev. */
public abstract class ConcurrentNode {
    private volatile ConcurrentNode next;
    private volatile ConcurrentNode prev;

    /**
     * Calling new B(A) on A<->C gives A<->B<->C: B takes A's old next, that node points back to B,
     * and then A points to B. With a null prev the node stands alone.
     */
    public ConcurrentNode(ConcurrentNode prev) {
        this.prev = prev;
        if (prev != null) {
            synchronized (ConcurrentNode.class) {
                next = prev.next;
                if (next != null) {
                    next.prev = this;
                }
                prev.next = this;
            }
        }
    }

    public final ConcurrentNode getNext() {
        return next;
    }

    /** Unlinks this node: its neighbours link to each other. */
    public final void remove() {
        // On A<->B<->C, B.remove() leaves A<->C, and B's own links are left as they were.
        synchronized (ConcurrentNode.class) {
            ConcurrentNode before = prev;
            ConcurrentNode after = next;
            if (before != null) {
                before.next = after;
            }
            if (after != null) {
                after.prev = before;
            }
        }
    }

    public abstract boolean isRemoved();
}
