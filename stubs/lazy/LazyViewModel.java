package lazy;

import java.util.function.Supplier;

/** Stand-in for Kotlin's lazy: makes its value once through its producer, then returns the same. */
public final class LazyViewModel {
    public Supplier<Object> producer;
    public Object value;

    public LazyViewModel(Supplier<Object> producer) {
        this.producer = producer;
    }

    public synchronized Object get() {
        if (producer != null) {
            value = producer.get();
            producer = null;
        }
        return value;
    }
}
