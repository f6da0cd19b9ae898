package f;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in name for AppCompat's activity class. */
public abstract class l_2 extends AppCompatActivity {
}
