package appcompat;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

import lazy.ActivityProducer;
import lazy.LazyViewModel;

/**
 * Stand-in for the app's AppCompat activity base: a lazily made back dispatcher and result
 * registration, both handed on to androidx.activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final LazyViewModel backDispatcherProvider = new LazyViewModel(new ActivityProducer(this, 0));

    public final ActivityResultLauncher registerResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}
