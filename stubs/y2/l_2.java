package y2;

/** Stand-in for Kotlin's one-argument function type (Function1): {@code c} is its invoke. */
public interface l_2 {
    Object c(Object obj);
}
