/*
 * Implements the NodeOps field operations for FutureState and WaiterNode through reflective atomic
 * field updaters passed in at construction. The three compare-and-set methods swap a future's
 * state (always to StateEntry.CLOSED), value or waiter-list head by reference identity and report
 * whether this call made the swap. The two put methods write a waiter node's next link and thread
 * with lazySet, an ordered store that does not wait until other threads can see it.
 * SynchronizedNodeOps offers the same operations using a lock.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicNodeOps extends NodeOps {
    /**
     * Each updater is a raw type, so a mismatched field or holder class shows up only at run time
     * as a ClassCastException.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments are stored positionally, so the caller must pass each updater in the slot named
     * for its field.
     */
    public AtomicNodeOps(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    // Each compare-and-set is retried while the field still holds the expected value
    @Override // app.concurrent.NodeOps
    public final boolean casStateToClosed(FutureState future, StateEntry expected) {
        boolean moved;
        StateEntry closed = StateEntry.CLOSED;
        do {
            AtomicReferenceFieldUpdater updater = this.stateUpdater;
            if (updater.compareAndSet(future, expected, closed)) {
                return true;
            }
            // The loop ends with false only once the field holds another reference; e.g. if
            // another thread already stored CLOSED, get returns CLOSED rather than expected.
            moved = updater.get(future) != expected;
        } while (!moved);
        return false;
    }

    @Override // app.concurrent.NodeOps
    public final boolean casValue(FutureState future, Object expected, Object update) {
        boolean moved;
        do {
            AtomicReferenceFieldUpdater updater = this.valueUpdater;
            if (updater.compareAndSet(future, expected, update)) {
                return true;
            }
            moved = updater.get(future) != expected;
        } while (!moved);
        return false;
    }

    @Override // app.concurrent.NodeOps
    public final boolean casHead(FutureState future, WaiterNode expected, WaiterNode update) {
        boolean moved;
        do {
            AtomicReferenceFieldUpdater updater = this.headUpdater;
            if (updater.compareAndSet(future, expected, update)) {
                return true;
            }
            moved = updater.get(future) != expected;
        } while (!moved);
        return false;
    }

    @Override // app.concurrent.NodeOps
    public final void putNext(WaiterNode waiterNode, WaiterNode next) {
        // lazySet publishes the link without a full fence; a reader sees it after a later volatile
        // write or CAS.
        this.nextUpdater.lazySet(waiterNode, next);
    }

    @Override // app.concurrent.NodeOps
    public final void putThread(WaiterNode waiterNode, Thread thread) {
        // Same ordered store as putNext.
        this.threadUpdater.lazySet(waiterNode, thread);
    }
}
