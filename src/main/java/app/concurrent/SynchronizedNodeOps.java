/*
 * Provides the same NodeOps operations as the updater-based version by locking on the future
 * itself, so each compare-and-set is a read, an identity check and a write under that one monitor.
 * putNext and putThread are plain assignments to WaiterNode's volatile fields and take no lock.
 */
package app.concurrent;

public final class SynchronizedNodeOps extends NodeOps {
    @Override // app.concurrent.NodeOps
    public final boolean casStateToClosed(FutureState future, StateEntry expected) {
        // Only code that also synchronizes on this future is excluded while the check and write
        // run.
        synchronized (future) {
            // Identity, not equals: an equal but distinct StateEntry does not match.
            if (future._state == expected) {
                future._state = StateEntry.CLOSED;
                return true;
            }
            return false;
        }
    }

    @Override // app.concurrent.NodeOps
    public final boolean casValue(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future._value == expected) {
                future._value = update;
                return true;
            }
            return false;
        }
    }

    @Override // app.concurrent.NodeOps
    public final boolean casHead(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            if (future._head == expected) {
                future._head = update;
                return true;
            }
            return false;
        }
    }

    @Override // app.concurrent.NodeOps
    public final void putNext(WaiterNode waiterNode, WaiterNode next) {
        waiterNode.next = next;
    }

    @Override // app.concurrent.NodeOps
    public final void putThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
}
