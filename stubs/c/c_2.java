package c;

/** Stand-in for androidx.activity's ActivityResultCallback: {@code a} receives the result. */
public interface c_2 {
    void a(Object obj);
}
