package appcompat;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.n0_2;

import c.c_2;

import f.l_2;

import lazy.LazyViewModel;

import result.ActivityResultLauncher;

/**
 * Stand-in for the app's AppCompat activity base: a lazily made back dispatcher and result
 * registration, both handed on to androidx.activity.
 */
public abstract class BaseActivity extends l_2 {
    public final LazyViewModel backDispatcherProvider = new LazyViewModel(new n0_2(this, 0));

    public final ActivityResultLauncher registerResult(c_2 callback, ActivityResultContract contract) {
        return new ActivityResultLauncher(registerForActivityResult(contract, callback::a));
    }
}
