/*
 * Turns a WebView download into a DownloadManager request that carries the page's cookies and user
 * agent, so a download behind the signed-in session is fetched with that session. The file is
 * saved under the public Downloads folder, and the system notification stays after completion.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.elbevex.weberp.R;

/** Hands a page's download to DownloadManager with the page's cookies, saving it in Downloads. */
public final class FileDownloadListener implements DownloadListener {
    public final Context context;

    public FileDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The name comes from Content-Disposition when present, else from the URL and MIME type;
        // it serves as both the notification title and the saved file's name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // Shown right after enqueueing; progress and completion are left to the system
        // notification.
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
    }
}
