package app.concurrent;

import k2.f_2;

/**
 * Lock-based counterpart of AtomicNodeOps with the same contract. Each compare step locks the
 * FutureState itself.
 */
public final class SynchronizedNodeOps extends f_2 {
    public SynchronizedNodeOps() {
        super(null);
    }

    @Override // k2.f_2
    public final boolean q(FutureState future, StateEntry expected) {
        // Compares by reference, so an equal but distinct entry does not match.
        synchronized (future) {
            if (future._state == expected) {
                future._state = StateEntry.CLOSED;
                return true;
            }
            return false;
        }
    }

    @Override // k2.f_2
    public final boolean r(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future._value == expected) {
                future._value = update;
                return true;
            }
            return false;
        }
    }

    @Override // k2.f_2
    public final boolean s(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            if (future._head == expected) {
                future._head = update;
                return true;
            }
            return false;
        }
    }

    @Override // k2.f_2
    public final void h1(WaiterNode waiterNode, WaiterNode waiterNode2) {
        // Plain write, but WaiterNode.next and thread are volatile, so other threads see it.
        waiterNode.next = waiterNode2;
    }

    @Override // k2.f_2
    public final void i1(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
}
