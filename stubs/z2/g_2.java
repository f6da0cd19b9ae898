package z2;

import kotlin.jvm.internal.Lambda;

/** Stand-in for the Kotlin lambda base class: hands its arity on to kotlin-stdlib's Lambda. */
public abstract class g_2 extends Lambda<Object> {
    public g_2(int arity) {
        super(arity);
    }
}
