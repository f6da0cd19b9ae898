package appcompat;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import lazy.ActivityProducer;

/**
 * Stand-in for the app's AppCompat activity base: a lazily made back dispatcher and result
 * registration, both handed on to androidx.activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final Lazy<Object> backDispatcherProvider = LazyKt.lazy(new ActivityProducer(this, 0));

    public final ActivityResultLauncher registerResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}
