package t2;

/** Stand-in for Kotlin's Unit: the one value a function with nothing to return hands back. */
public final class e_2 {
    public static final e_2 a = new e_2();

    private e_2() {
    }
}
