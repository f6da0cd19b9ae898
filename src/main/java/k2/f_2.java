package k2;

import app.concurrent.FutureState;
import app.concurrent.StateEntry;
import app.concurrent.WaiterNode;

/** Base of the future's compare-and-set operations. */
public abstract class f_2 {
    public f_2(Object marker) {
    }

    /** Moves the future's state from expected to StateEntry.CLOSED. */
    public abstract boolean q(FutureState future, StateEntry expected);

    /** Sets the future's value from expected to update. */
    public abstract boolean r(FutureState future, Object expected, Object update);

    /** Swaps the head of the future's waiter list from expected to update. */
    public abstract boolean s(FutureState future, WaiterNode expected, WaiterNode update);

    /** Sets the node's next node. */
    public abstract void h1(WaiterNode waiterNode, WaiterNode next);

    /** Sets the node's waiting thread. */
    public abstract void i1(WaiterNode waiterNode, Thread thread);
}
