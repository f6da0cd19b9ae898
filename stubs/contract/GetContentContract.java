package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import c.b_2;

/** Stand-in for the start-for-result contract: the given intent is launched, its answer comes back as a b_2. */
public final class GetContentContract extends ActivityResultContract<Intent, b_2> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public b_2 parseResult(int resultCode, Intent intent) {
        return new b_2(resultCode, intent);
    }
}
