/*
 * Builds what a page's file input opens: an ACTION_GET_CONTENT picker limited to the input's
 * accept types, shown in a system chooser. The chooser also lists a camera capture when a photo
 * URI is supplied. The caller makes that URI first with createCameraImageUri and then hands it to
 * createChooser.
 */
package chooser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

/** Builds the chooser a page's file input opens: a content picker and, when given, a camera capture. */
public final class FileChooser {
    public final Context context;

    public FileChooser(Context context) {
        this.context = context;
    }

    /** Where the camera writes its photo. */
    public Uri createCameraImageUri() {
        // Inserting a row into MediaStore's shared images gives a content URI the camera app can
        // write to; the millisecond timestamp keeps names apart.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "upload_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The page's accept types pick the content; several files when the page's mode asks for them. */
    public Intent createChooser(WebChromeClient.FileChooserParams params, Uri cameraImageUri) {
        List<String> types = new ArrayList<>();
        for (String type : params.getAcceptTypes()) {
            if (type != null && !type.trim().isEmpty()) {
                types.add(type.trim());
            }
        }
        Intent content = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.get(0) : "*/*");
        if (types.size() > 1) {
            content.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
        Intent chooser = Intent.createChooser(content, null);
        if (cameraImageUri != null) {
            // The write grant lets the camera app store the photo at the MediaStore URI.
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
        }
        return chooser;
    }
}
