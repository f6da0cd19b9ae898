package app.concurrent;

public final class WaiterNode {
    /**
     * Built with the marker constructor, so its thread stays null.
     */
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread thread;

    // Builds a node without registering the current thread
    public WaiterNode(int marker) {
    }

    /**
     * Records the creating thread as the waiter.
     */
    public WaiterNode() {
        FutureState.ATOMIC_OPS.putThread(this, Thread.currentThread());
    }
}
