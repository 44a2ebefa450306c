/*
 * Robolectric tests of app.download.DownloadHelper. They cover which strings count as empty, how a
 * download is queued with the system DownloadManager, and how another app is launched by package,
 * with a toast when it cannot be. Toasts, queued requests and started activities are read back
 * through Robolectric shadows.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nullZeroAndEmptyCountAsEmpty() {
        for (String v : new String[]{null, "", "null", "NULL", "0"}) assertTrue(v, DownloadHelper.isEmptyValue(v));
        // "00" is not treated as empty, so the check compares text, not numeric value.
        assertFalse(DownloadHelper.isEmptyValue("00"));
        assertFalse(DownloadHelper.isEmptyValue("video"));
    }

    @Test
    public void downloadFileEnqueuesUnderPublicDownloads() {
        DownloadHelper.downloadFile("http://example.com/a.mp4", DownloadHelper.videoRelativePath, app, "clip.mp4");

        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        // downloadId holds the id returned by the enqueue call, which is used to find the request
        // in the shadow manager.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(DownloadHelper.downloadId));
        assertEquals("http://example.com/a.mp4", request.getUri().toString());
        // videoRelativePath resolves under the public Downloads folder to
        // VideoDownloader/VideoDownloader, with the given file name last.
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "VideoDownloader/VideoDownloader/clip.mp4");
        assertEquals(expected, new File(request.getDestination().getPath()));
        // The given file name also becomes the request's title.
        assertEquals("clip.mp4", request.getTitle());
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAppStartsItsLaunchIntentOrToasts() {
        DownloadHelper.openApp(app, "com.whatsapp");
        assertEquals("App is not installed", ShadowToast.getTextOfLatestToast());
        // No launch intent exists for the package yet, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "com.whatsapp.Main";
        // Registering a launcher activity for the package lets the package manager build a launch
        // intent for it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        DownloadHelper.openApp(app, "com.whatsapp");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent targets the activity that was registered.
        assertEquals("com.whatsapp.Main", started.getComponent().getClassName());
    }
}
