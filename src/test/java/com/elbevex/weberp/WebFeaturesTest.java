/*
 * Robolectric tests for MainActivity's web features. Each test builds a fully set up activity and
 * takes its WebView's WebChromeClient from the shadow. It then calls the client's file chooser and
 * window callbacks, or the WebView's download listener, directly. Finally it checks what the
 * activity started, requested, toasted or showed. Every value the page's file callback receives is
 * added to answers in arrival order, so a test reads those values by index; JUnit builds fresh
 * fields for each test method.
 */
package com.elbevex.weberp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** File upload, the camera permission, downloads and popup windows. */
@RunWith(RobolectricTestRunner.class)
public class WebFeaturesTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so the binding and the
     * WebView's clients exist before the fields below read them; each field depends on the one
     * before it.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final WebView webView = activity.binding.webView;
    final WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
    /**
     * One entry per answer the page's file callback got; a null entry is a request that was
     * cancelled or superseded.
     */
    final List<Uri[]> answers = new ArrayList<>();

    /**
     * Only mode and accept types carry values; capture is off and the title, filename hint and
     * createIntent are all null.
     */
    static WebChromeClient.FileChooserParams params(int mode, String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /**
     * answers::add plays the page's ValueCallback; true from onShowFileChooser means the request
     * was taken. getNextStartedActivityForResult consumes the intent, so a second call yields the
     * next one started.
     */
    Intent openChooser(int mode, String... types) {
        assertTrue(chromeClient.onShowFileChooser(webView, answers::add, params(mode, types)));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickedFilesCancelAndCameraPhotoReachThePage() {
        // Granted up front so opening the chooser prepares a camera capture instead of asking for
        // the permission, as the next test does.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent chooser = openChooser(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*");
        // The chooser wraps the real picker as EXTRA_INTENT and offers the camera intent as the
        // first EXTRA_INITIAL_INTENTS entry.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The capture URI the activity prepared must be the EXTRA_OUTPUT the camera intent writes
        // to.
        Uri cameraUri = activity.cameraImageUri;
        assertNotNull(cameraUri);
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(cameraUri, camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));

        Uri first = Uri.parse("content://files/1"), second = Uri.parse("content://files/2");
        // A multiple selection arrives as ClipData items, not as the intent's data; both must
        // reach the page as one array, in order.
        ClipData clip = ClipData.newRawUri("files", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[] {first, second}, answers.get(0));

        chooser = openChooser(WebChromeClient.FileChooserParams.MODE_OPEN, "");
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A cancel answers the page with null rather than leaving its callback waiting; that null
        // is answers index 1.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(1));

        // This first request is left unanswered; opening the second must answer it with null at
        // index 2.
        openChooser(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*");
        chooser = openChooser(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*");
        assertNull("an unanswered request gets null first", answers.get(2));
        // Read after the second open, so it is the capture URI in place for the request being
        // answered.
        Uri photo = activity.cameraImageUri;
        // RESULT_OK with neither data nor ClipData counts as a camera capture, so the page gets
        // just the photo URI at index 3.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[] {photo}, answers.get(3));
    }

    @Test
    public void missingCameraPermissionIsAskedForAndRefusalToasts() {
        // With CAMERA not granted, opening the chooser requests the permission instead of
        // preparing a capture, so cameraImageUri stays null.
        openChooser(WebChromeClient.FileChooserParams.MODE_OPEN, "*/*");
        assertNull(activity.cameraImageUri);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // Robolectric does not answer permission requests itself, so the denial is fed in with the
        // recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsHandedToDownloadManagerWithCookies() {
        String url = "https://portal.example/erp/export?id=7";
        // Stored under the download URL so a cookie lookup for that URL returns it and it can be
        // checked as a Cookie header.
        CookieManager.getInstance().setCookie(url, "session=abc");
        // Arguments are URL, user agent, content disposition, MIME type and length; the quoted
        // filename decides the destination name.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "TestAgent", "attachment; filename=\"report.pdf\"",
                "application/pdf", 10);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("Cookie", "session=abc")));
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent")));
        // The destination keeps the report.pdf name taken from the Content-Disposition value.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupOpensInDialogClosesOnRequestAndOnDestroy() {
        // The first popup is closed by its own client's onCloseWindow; the second stays open so
        // destroying the activity must dismiss it.
        Dialog[] dialogs = new Dialog[2];
        for (int i = 0; i < 2; i++) {
            WebView.WebViewTransport transport = webView.new WebViewTransport();
            // Per the WebView contract, the message's obj is the transport the activity must put
            // the popup WebView into.
            Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
            assertTrue(chromeClient.onCreateWindow(webView, false, true, message));
            assertNotNull(transport.getWebView());
            // Read right after each creation, since the next popup becomes the latest dialog.
            dialogs[i] = ShadowDialog.getLatestDialog();
            assertTrue(dialogs[i].isShowing());
            if (i == 0) {
                // The popup WebView has its own chrome client; its onCloseWindow is what a page's
                // window.close() would trigger.
                shadowOf(transport.getWebView()).getWebChromeClient().onCloseWindow(transport.getWebView());
                assertFalse(dialogs[0].isShowing());
            }
        }
        // Taking the activity through destroy must dismiss the second popup, which is still
        // showing.
        controller.pause().stop().destroy();
        assertFalse(dialogs[1].isShowing());
    }
}
