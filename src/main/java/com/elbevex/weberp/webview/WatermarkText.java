/*
 * Builds the watermark as maker and model, a dot, then the current date in the user's short date
 * format for the given context.
 */
package com.elbevex.weberp.webview;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Date;

/** The watermark text: the device's maker and model and today's date. */
public final class WatermarkText {
    private WatermarkText() {
    }

    public static String create(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " · " + DateFormat.getDateFormat(context).format(new Date());
    }
}
