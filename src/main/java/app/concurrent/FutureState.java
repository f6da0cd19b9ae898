/*
 * Holds a future's state, value and waiter-list head, and picks the NodeOps that compare-and-sets
 * them and a WaiterNode's thread and next fields. The pick is made once, when the class loads.
 * FutureStateTest checks that both possible picks behave alike.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** The fields a future's compare-and-set operations work on, and those operations. */
public final class FutureState {
    /** Field updaters where they can be made, otherwise locking on the future. */
    public static final NodeOps ATOMIC_OPS;

    /**
     * Updaters find these fields by name and need them volatile; renaming one or dropping volatile
     * makes newUpdater throw, which quietly switches every operation to SynchronizedNodeOps.
     */
    public volatile StateEntry _state;
    public volatile Object _value;
    public volatile WaiterNode _head;

    static {
        NodeOps ops;
        try {
            ops = new AtomicNodeOps(
                    AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "thread"),
                    AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, WaiterNode.class, "_head"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, StateEntry.class, "_state"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "_value"));
        } catch (Throwable unavailable) {
            ops = new SynchronizedNodeOps();
        }
        ATOMIC_OPS = ops;
    }
}
