package c;

import android.content.Intent;

/** Stand-in for androidx.activity's ActivityResult: result code {@code a}, data {@code b}. */
public final class b_2 {
    public final int a;
    public final Intent b;

    public b_2(int a, Intent b) {
        this.a = a;
        this.b = b;
    }
}
