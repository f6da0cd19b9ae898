/*
 * Marker states compared by identity; CLOSED is the one shared closed state.
 */
package app.concurrent;

/** A state of a FutureState; CLOSED is the one the state moves to when it is closed. */
public final class StateEntry {
    public static final StateEntry CLOSED = new StateEntry();
}
