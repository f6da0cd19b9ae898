package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import k2.f_2;

/**
 * Compare-and-set operations on FutureState and WaiterNode fields done through field updaters.
 * Constructor arguments must come in the order thread, next, head, state, value.
 */
public final class AtomicNodeOps extends f_2 {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicNodeOps(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        super(null);
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.headUpdater = atomicReferenceFieldUpdater3;
        this.stateUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    // Each compare-and-set is retried while the field still holds the expected value
    @Override // k2.f_2
    public final boolean q(FutureState future, StateEntry expected) {
        boolean compareAndSet;
        StateEntry closed = StateEntry.CLOSED;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.stateUpdater;
            // Moves the state from expected to CLOSED. It returns false only once the state holds
            // something other than expected.
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, closed)) {
                return true;
            }
            compareAndSet = atomicReferenceFieldUpdater.get(future) != expected;
            continue;
        } while (!compareAndSet);
        return false;
    }

    @Override // k2.f_2
    public final boolean r(FutureState future, Object expected, Object update) {
        boolean compareAndSet;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.valueUpdater;
            // Returns false only when _value no longer holds expected; a spurious failure is
            // retried.
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
            compareAndSet = atomicReferenceFieldUpdater.get(future) != expected;
            continue;
        } while (!compareAndSet);
        return false;
    }

    @Override // k2.f_2
    public final boolean s(FutureState future, WaiterNode expected, WaiterNode update) {
        boolean compareAndSet;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.headUpdater;
            // Swaps the waiter list head. It returns false only when the head has moved away from
            // expected.
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
            compareAndSet = atomicReferenceFieldUpdater.get(future) != expected;
            continue;
        } while (!compareAndSet);
        return false;
    }

    @Override // k2.f_2
    public final void h1(WaiterNode waiterNode, WaiterNode waiterNode2) {
        // lazySet is an ordered write that need not be visible to other threads at once. Later
        // publication of the node is relied on for visibility.
        this.nextUpdater.lazySet(waiterNode, waiterNode2);
    }

    @Override // k2.f_2
    public final void i1(WaiterNode waiterNode, Thread thread) {
        this.threadUpdater.lazySet(waiterNode, thread);
    }
}
