/*
 * Checks the single-video screen: launched with a DOWNURL and a FILESIZE label, it shows "Video"
 * and that size, and its download button enqueues the URL with DownloadManager. The file goes
 * under the public Download folder as Video_ plus a timestamp and .mp4, after which the screen
 * toasts and finishes. An empty URL instead toasts a failure, enqueues nothing and stays open.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import app.download.StoragePermissions;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetectVideoListTest {
    private final DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);

    private DetectVideoList clickDownload(String url) {
        // Storage permissions are granted before launch so the click reaches DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.permissions);
        Intent intent = new Intent().putExtra("DOWNURL", url).putExtra("FILESIZE", "2.0 KiB");
        DetectVideoList a = Robolectric.buildActivity(DetectVideoList.class, intent).setup().get();
        assertEquals("Video", ((TextView) a.findViewById(R.id.tvTitleLayoutDownloadSheetSimple)).getText().toString());
        assertEquals("2.0 KiB", ((TextView) a.findViewById(R.id.tvSizeDownloadSheetSimple)).getText().toString());
        a.findViewById(R.id.btnDownloadSheetSimple).performClick();
        return a;
    }

    @Test
    public void downloadEnqueuesIntoTheVideoDownloaderFolder() {
        // The hour is read before the click so the check below can accept either this reading or a
        // later one across an hour change.
        String hour = new SimpleDateFormat("HH").format(new Date());
        DetectVideoList a = clickDownload("http://cdn.test/clip.mp4");
        DownloadManager.Request request = shadowOf(dm).getRequest(DetectVideoList.lastDownloadId);
        assertEquals("http://cdn.test/clip.mp4", shadowOf(request).getUri().toString());
        String dir = Environment.getExternalStoragePublicDirectory("Download") + "/VideoDownloader/VideoDownloader/Video_";
        String path = new File(shadowOf(request).getDestination().getPath()).getPath();
        // The file name is Video_ plus year-month-day-hour-minute-second, each field
        // dash-separated, then .mp4.
        assertTrue(path, path.matches(dir + "\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4"));
        // the folder is made along with its missing parents
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/VideoDownloader/VideoDownloader").isDirectory());
        // 24-hour clock: the hour is the current HH (or the next one, at a change of hour)
        String fileHour = path.substring(dir.length() + 11, dir.length() + 13);
        // Offset 11 past "Video_" skips the ten-character date and its dash, so characters 11 and
        // 12 are the two-digit hour.
        assertTrue(fileHour, fileHour.equals(hour) || fileHour.equals(new SimpleDateFormat("HH").format(new Date())));
        assertEquals("Download start...", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyAddressToastsAndStays() {
        // An empty address must be rejected before any request is made.
        DetectVideoList a = clickDownload("");
        assertEquals("Failed to download", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(dm).getRequestCount());
        assertFalse(a.isFinishing());
    }
}
