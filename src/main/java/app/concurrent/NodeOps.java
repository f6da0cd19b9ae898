package app.concurrent;

/** Base of the future's compare-and-set operations. */
public abstract class NodeOps {
    /** Moves the future's state from expected to StateEntry.CLOSED. */
    public abstract boolean casStateToClosed(FutureState future, StateEntry expected);

    /** Sets the future's value from expected to update. */
    public abstract boolean casValue(FutureState future, Object expected, Object update);

    /** Swaps the head of the future's waiter list from expected to update. */
    public abstract boolean casHead(FutureState future, WaiterNode expected, WaiterNode update);

    /** Sets the node's next node. */
    public abstract void putNext(WaiterNode waiterNode, WaiterNode next);

    /** Sets the node's waiting thread. */
    public abstract void putThread(WaiterNode waiterNode, Thread thread);
}
