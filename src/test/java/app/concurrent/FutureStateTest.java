/*
 * Runs one check over both NodeOps choices, so the field-updater path and the lock fallback must
 * agree. Each compare-and-set succeeds once from the expected value, fails when repeated with the
 * now stale one, and leaves the first update in place.
 */
package app.concurrent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The future's compare-and-set operations, through field updaters and through locks. */
public class FutureStateTest {
    @Test
    public void futureStateBuildsAtomicOpsAndNewNodeRecordsItsThread() {
        // Field updaters must be buildable in this JVM, and a WaiterNode made without arguments is
        // expected to record the current thread.
        assertTrue(FutureState.ATOMIC_OPS instanceof AtomicNodeOps);
        assertSame(Thread.currentThread(), new WaiterNode().thread);
    }

    @Test
    public void atomicOpsSetOnceFromExpected() {
        check(FutureState.ATOMIC_OPS);
    }

    @Test
    public void synchronizedOpsSetOnceFromExpected() {
        check(new SynchronizedNodeOps());
    }

    static void check(NodeOps ops) {
        FutureState future = new FutureState();
        StateEntry open = new StateEntry();
        future._state = open;
        assertTrue(ops.casStateToClosed(future, open));
        assertSame(StateEntry.CLOSED, future._state);
        assertFalse(ops.casStateToClosed(future, open));

        Object value = new Object();
        assertTrue(ops.casValue(future, null, value));
        assertFalse(ops.casValue(future, null, new Object()));
        assertSame(value, future._value);

        // WaiterNode(0) serves as a plain node; putNext and putThread then write its fields
        // directly.
        WaiterNode head = new WaiterNode(0);
        assertTrue(ops.casHead(future, null, head));
        assertFalse(ops.casHead(future, null, new WaiterNode(0)));
        assertSame(head, future._head);

        WaiterNode next = new WaiterNode(0);
        ops.putNext(head, next);
        ops.putThread(head, Thread.currentThread());
        assertSame(next, head.next);
        assertSame(Thread.currentThread(), head.thread);
    }
}
