/*
 * Checks the downloads screen, which scans the shared video folder and lists only videos and
 * images, newest first by modification time, with title, size and date per row. AsyncTask work is
 * made to run inline and the folder is emptied before each test, so every scan sees exactly the
 * files a test writes. Reopening the screen rescans, and an emptied folder shows a toast, an empty
 * list and the no-image placeholder.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.download.DownloadHelper;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final File dir = DownloadHelper.videoDirFile;

    @Before
    public void emptyFolder() {
        // AsyncTask work runs inline on the calling thread, so the folder scan completes during
        // setup or resume.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir.mkdirs();
        // The folder is static and shared, so files left by earlier tests are deleted to keep
        // counts exact.
        for (File f : dir.listFiles()) f.delete();
    }

    private File write(String name, int size, long modified) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        // The modification time drives the newest-first ordering checked below.
        f.setLastModified(modified);
        return f;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsVideosAndImagesNewestFirstWithSizes() throws Exception {
        write("older clip.mp4", 2048, 1500000000000L);
        write("newer photo.jpg", 10, 1600000000000L);
        // The .txt file is newest but must not be listed, since only videos and images are shown.
        write("notes.txt", 5, 1700000000000L);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListAdapter rows = a.listView.getAdapter();
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, a.listView);
        // Row titles drop the file extension.
        assertEquals("newer photo", text(first, R.id.tv_file_title));
        // Sizes use binary units: 10 bytes shows as "10 B", and 2048 bytes below as "2.0 KiB".
        assertEquals("10 B", text(first, R.id.tv_file_size));
        // Dates use the default time zone with this pattern, so the expected text is built the
        // same way.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1600000000000L)),
                text(first, R.id.tv_file_date));
        View second = rows.getView(1, null, a.listView);
        assertEquals("older clip", text(second, R.id.tv_file_title));
        assertEquals("2.0 KiB", text(second, R.id.tv_file_size));
        assertEquals(View.GONE, a.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void emptiedFolderToastsAndDropsTheOldRows() throws Exception {
        File clip = write("clip.mp4", 100, 1500000000000L);
        ActivityController<DownloadActivity> c = Robolectric.buildActivity(DownloadActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, c.get().listView.getAdapter().getCount());

        clip.delete();
        // Pausing and resuming rescans the folder, which is now empty.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("You do not have any video!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, c.get().listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.noimage).getVisibility());
    }
}
