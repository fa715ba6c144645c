/*
 * Plain JUnit tests for coroutine support pieces. They cover RefCountedPointer's packed counter
 * word and its unlinking, the parked frames of ResumeHolder and SuspendFunctionHolder,
 * ResultThrowingContinuation, SuspendResultAdapter and CallbackInvoker. Nodes are linked by
 * constructing each with its predecessor.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CoroutinePiecesTest {
    /**
     * Minimal node with expectedCount 2 and a release that does nothing; as the first test checks,
     * a fresh node's word is 2 << 16.
     */
    static class Node extends RefCountedPointer {
        Node(Node prev) {
            super(0, prev, 2);
        }

        public int expectedCount() {
            return 2;
        }

        public void release(int counts, CancellationContext context) {
        }
    }

    /**
     * Reads the packed word directly through the class's atomic field updater.
     */
    static int word(Node n) {
        return RefCountedPointer.cleanedAndPointersUpdater.get(n);
    }

    /** Brings the word down to expectedCount(): two releases, two increments. */
    static void drain(Node n) {
        // Each tryRelease takes 1 << 16 off the word and each increment adds 1, so 2 << 16 ends at
        // 2.
        n.tryRelease();
        n.tryRelease();
        n.incrementPointer();
        n.incrementPointer();
    }

    @Test
    public void incrementPointerRemovesNodeWhenWordReachesExpectedCount() {
        // Three linked nodes a, node and c; only the middle one is drained.
        Node a = new Node(null), node = new Node(a), c = new Node(node);
        assertEquals(2 << 16, word(node));
        node.tryRelease();
        node.tryRelease();
        // After one increment the word is 1, still short of expectedCount 2, so node stays linked
        // after a.
        node.incrementPointer();
        assertSame(node, a.getNext());
        // The second increment brings the word to 2, equal to expectedCount, and node is unlinked,
        // so a's next becomes c.
        node.incrementPointer();
        assertEquals(2, word(node));
        assertSame(c, a.getNext());
    }

    @Test
    public void retainReleaseAndRemovedDependOnSuccessor() {
        Node last = new Node(null);
        // With no successor, a drained node does not count as removed, so tryRetain succeeds and
        // adds 1 << 16, giving 2 + 65536.
        drain(last);
        assertFalse(last.isRemoved());
        assertTrue(last.tryRetain());
        assertEquals(2 + (1 << 16), word(last));
        // Releasing returns false for this tail node, while the same word on a node with a
        // successor returns true below.
        assertFalse(last.tryRelease());

        Node node = new Node(new Node(null));
        new Node(node);
        drain(node);
        // With a successor, the drained node counts as removed and refuses retain, so its word
        // stays at 2.
        assertTrue(node.isRemoved());
        assertFalse(node.tryRetain());
        assertEquals(2, word(node));
        // Forcing a retained word back in makes the node live again, and tryRelease then returns
        // true.
        RefCountedPointer.cleanedAndPointersUpdater.set(node, 2 + (1 << 16));
        assertFalse(node.isRemoved());
        assertTrue(node.tryRelease());
    }

    @Test
    public void suspendedCallsParkAndResumeWithValue() {
        ResumeHolder r = new ResumeHolder();
        // A null caller continuation is accepted. The first call parks its frame, and invoking
        // that frame with "v" re-enters await and returns "v".
        assertSame(ContinuationImpl.SUSPENDED, r.await("x", null));
        assertEquals("v", r.parked.invokeSuspend("v"));
        SuspendFunctionHolder s = new SuspendFunctionHolder();
        assertSame(ContinuationImpl.SUSPENDED, SuspendFunctionHolder.execute(s, true, null));
        assertEquals(7, s.parked.invokeSuspend(7));
        // ResultThrowingContinuation passes a plain result straight through.
        assertEquals(5, new ResultThrowingContinuation(null, null).invokeSuspend(5));
    }

    @Test
    public void failedResultsRethrowTheirException() {
        RuntimeException e = new RuntimeException();
        // A Failure delivered on resume must come back as the same exception object, not a
        // wrapper, on all three paths.
        Object failure = new Results.Failure(e);
        ResumeHolder r = new ResumeHolder();
        r.await("x", null);
        assertSame(e, assertThrows(RuntimeException.class, () -> r.parked.invokeSuspend(failure)));
        SuspendFunctionHolder s = new SuspendFunctionHolder();
        SuspendFunctionHolder.execute(s, false, null);
        assertSame(e, assertThrows(RuntimeException.class, () -> s.parked.invokeSuspend(failure)));
        assertSame(e, assertThrows(RuntimeException.class,
                () -> new ResultThrowingContinuation(null, null).invokeSuspend(failure)));
    }

    @Test
    public void suspendResultAdapterAppliesHandlerAndNeedsThrowable() {
        List<Object> seen = new ArrayList<>();
        // The handler is called with the stored "arg". The first invoke argument is cast to
        // Throwable before that call, so a String fails with ClassCastException and the handler
        // does not run a second time.
        SuspendResultAdapter adapter = new SuspendResultAdapter(seen::add, "arg");
        assertSame(UnitValue.INSTANCE, adapter.invoke(new Exception(), null, null));
        assertEquals(List.of("arg"), seen);
        assertThrows(ClassCastException.class, () -> adapter.invoke("no", null, null));
        assertEquals(1, seen.size());
    }

    @Test
    public void callbackInvokerRunsAtOnceOnCallingThread() {
        List<Thread> ran = new ArrayList<>();
        // invoke runs the task synchronously on the caller's thread instead of posting it.
        new CallbackInvoker().invoke(() -> ran.add(Thread.currentThread()));
        assertEquals(List.of(Thread.currentThread()), ran);
    }
}
