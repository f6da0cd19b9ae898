package androidx.lifecycle;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Date;

/** The watermark text: the device's maker and model and today's date. */
public final class u0_2 {
    private u0_2() {
    }

    public static String g(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " · " + DateFormat.getDateFormat(context).format(new Date());
    }
}
