/*
 * Checks the many-videos screen: launched with only a FILESIZE label, it fills its helper and
 * preferences fields, and clicking a detected HLS item starts DownloadService with the stream URL,
 * a timestamped title and the public download folder, then finishes itself.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.Download_HLS.DownloadService;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import media.DownloadItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectManyDownloadListTest {
    private DetectManyDownloadList launch() {
        Intent intent = new Intent().putExtra("FILESIZE", "Videos found: 1");
        return Robolectric.buildActivity(DetectManyDownloadList.class, intent).setup().get();
    }

    @Test
    public void injectDetectListFillsHelperAndPrefs() {
        DetectManyDownloadList a = launch();
        assertNotNull(a.downloadHelper);
        assertNotNull(a.prefs);
    }

    @Test
    public void detectedItemStartsTheServiceWithItsThreeExtras() {
        BrowserActivity.detectedVideos.clear();
        // An m3u8 item with an unknown size of -1; it is expected to go to DownloadService rather
        // than straight to DownloadManager.
        BrowserActivity.detectedVideos.add(new DownloadItem("http://cdn.test/live.m3u8", "application/x-mpegurl", -1));
        DetectManyDownloadList a = launch();
        RecyclerView rv = a.findViewById(R.id.recyclerDownloadSheetList);
        // A manual layout makes the RecyclerView bind position 0 so it can be clicked.
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://cdn.test/live.m3u8", service.getStringExtra("URL"));
        // The title is "Video_" followed by a four-digit year and five dash-separated two-digit
        // fields.
        assertTrue(service.getStringExtra("TITLE").matches("Video_\\d{4}(-\\d\\d){5}"));
        // PATH ends in a slash so the service can append the title directly.
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader/",
                service.getStringExtra("PATH"));
        assertTrue(a.isFinishing());
    }
}
