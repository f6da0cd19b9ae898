/*
 * Receives activity results for the main screen, chosen by kind. Kind 0 completes a WebView file
 * chooser request: it takes and clears the activity's pending filePathCallback, builds a Uri array
 * from a multi-selection ClipData, a single data Uri or the stored camera capture Uri, and hands
 * the array or null back. Any other kind treats the result as a permission grant and shows a toast
 * only on denial.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elbevex.weberp.MainActivity;
import com.elbevex.weberp.R;

import kotlin.jvm.internal.Intrinsics;

public final class FileChooserCallback implements ActivityResultCallback<Object> {
    /**
     * 0 expects an ActivityResult, every other value a Boolean.
     */
    public final int kind;
    public final MainActivity activity;

    public FileChooserCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityResult, "result");
                ValueCallback valueCallback = mainActivity.filePathCallback;
                // Cleared before delivering, so the same WebView request can be answered at most
                // once.
                mainActivity.filePathCallback = null;
                // With no pending callback the result is dropped and cameraImageUri is left as it
                // was.
                if (valueCallback != null) {
                    Uri[] uris = null;
                    // Any result code other than RESULT_OK leaves uris null, and null
                    // is what is handed back.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = activityResult.getData();
                        boolean hasData = false;
                        // ClipData wins over getData; e.g. three selected files give a
                        // three-element array in ClipData item order.
                        if ((intent != null ? intent.getClipData() : null) != null) {
                            Intrinsics.checkNotNull(intent);
                            ClipData clipData = intent.getClipData();
                            Intrinsics.checkNotNull(clipData);
                            int itemCount = clipData.getItemCount();
                            uris = new Uri[itemCount];
                            for (int index = 0; index < itemCount; index++) {
                                ClipData.Item itemAt = clipData.getItemAt(index);
                                Uri uri = itemAt.getUri();
                                // An item without a Uri, such as a text-only item, throws here and
                                // the callback gets no answer.
                                Intrinsics.checkNotNullExpressionValue(uri, "clipData.getItemAt(i).uri");
                                uris[index] = uri;
                            }
                        } else {
                            if (intent != null) {
                                if (intent.getData() != null) {
                                    hasData = true;
                                }
                            }
                            if (hasData) {
                                Uri[] picked = new Uri[1];
                                Intrinsics.checkNotNull(intent);
                                Uri data = intent.getData();
                                Intrinsics.checkNotNull(data);
                                picked[0] = data;
                                uris = picked;
                            } else {
                                // No picked content: fall back to the photo taken with the camera
                                Uri cameraUri = mainActivity.cameraImageUri;
                                if (cameraUri != null) {
                                    uris = new Uri[]{cameraUri};
                                }
                            }
                        }
                    }
                    // The WebView gets null on cancel or when nothing was found, otherwise the
                    // array.
                    valueCallback.onReceiveValue(uris);
                    // Reset after every delivered result, so an old camera Uri is not offered to
                    // the next chooser.
                    mainActivity.cameraImageUri = null;
                    return;
                }
                return;
            default:
                // Unboxing throws if the result is not a Boolean.
                boolean granted = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (!granted) {
                    // A granted permission does nothing here.
                    Toast.makeText(mainActivity, R.string.permission_denied_generic, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
