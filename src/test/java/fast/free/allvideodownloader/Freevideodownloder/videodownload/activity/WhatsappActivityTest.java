/*
 * Robolectric tests for WhatsappActivity, which lists files from a statuses folder on external
 * storage in two tabs and copies one to the app's video folder when it is saved. status writes a
 * small file with a chosen modification time so that the list order can be checked. launch builds
 * the activity and drains the main looper so each tab's list is bound. page, row, name and count
 * reach into a tab's fragment and its RecyclerView by adapter position. Files are made before
 * launch because the lists are filled while the screen is set up.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.download.DownloadHelper;
import com.google.android.material.tabs.TabLayout;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {
    /**
     * The hidden statuses folder under external storage that the screen lists.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    private File status(String name, long modified) throws Exception {
        // mkdirs does nothing when the folder already exists, so one test can call status several
        // times.
        statuses.mkdirs();
        File f = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each file's bytes include its own name, so the copy check can tell the files apart.
            out.write(("bytes of " + name).getBytes("UTF-8"));
        }
        // Sets the sort key; only the relative order of these millisecond values matters.
        f.setLastModified(modified);
        return f;
    }

    private WhatsappActivity launch() {
        WhatsappActivity a = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The tab's page, i = 0 images, 1 videos. */
    private View page(WhatsappActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // requireView throws if the returned fragment has no view yet, so this relies on the pager
        // having built both tabs during launch.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).requireView();
    }

    private View row(View page, int position) {
        RecyclerView rv = page.findViewById(R.id.rv_status);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here; these lists are short enough to lay out fully.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(View page, int position) {
        return ((TextView) row(page, position).findViewById(R.id.tv_status_name)).getText().toString();
    }

    private int count(View page) {
        return ((RecyclerView) page.findViewById(R.id.rv_status)).getAdapter().getItemCount();
    }

    @Test
    public void tabsListStatusesNewestFirstAndSaveCopies() throws Exception {
        // Times run against name order: images are new.png (3) then old.jpg (1), videos are
        // new.mp4 (4) then old.mp4 (2), and note.txt is newest but belongs to neither list.
        status("old.jpg", 1_000_000L);
        status("new.png", 3_000_000L);
        status("old.mp4", 2_000_000L);
        File video = status("new.mp4", 4_000_000L);
        status("note.txt", 5_000_000L);
        WhatsappActivity a = launch();

        TabLayout tabs = a.findViewById(R.id.tabs);
        // The tabs use custom text views, so their labels are read from getCustomView.
        assertEquals("Images", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Videos", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        View images = page(a, 0), videos = page(a, 1);
        assertEquals(2, count(images));
        assertEquals("new.png", name(images, 0));
        assertEquals("old.jpg", name(images, 1));
        assertEquals(2, count(videos));
        assertEquals("new.mp4", name(videos, 0));
        assertEquals("old.mp4", name(videos, 1));
        assertEquals(View.GONE, images.findViewById(R.id.tv_status_empty).getVisibility());

        // Saving the top video must copy it byte for byte into DownloadHelper.videoDirFile under
        // the same name.
        row(videos, 0).findViewById(R.id.btn_status_save).performClick();
        File saved = new File(DownloadHelper.videoDirFile, "new.mp4");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusGoneBeforeSaveToastsError() throws Exception {
        File image = status("gone.jpg", 1_000_000L);
        WhatsappActivity a = launch();
        // The file is deleted after listing, so its row still shows while the source is gone.
        image.delete();
        row(page(a, 0), 0).findViewById(R.id.btn_status_save).performClick();
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        // A failed save must not leave a partial file in the target folder.
        assertFalse(new File(DownloadHelper.videoDirFile, "gone.jpg").exists());
    }

    @Test
    public void emptyFolderShowsEmptyState() {
        // Guards the precondition that no earlier test left the statuses folder behind.
        assertFalse(statuses.exists());
        WhatsappActivity a = launch();
        for (int i = 0; i < 2; i++) {
            View page = page(a, i);
            assertEquals(0, count(page));
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_status_empty).getVisibility());
        }
    }

    @Test
    public void openButtonLaunchesWhatsappOrToasts() {
        WhatsappActivity a = launch();
        // No package with a launcher activity is registered yet, so the tap only shows a toast and
        // starts nothing.
        a.findViewById(R.id.cardopen).performClick();
        assertEquals("App is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a MAIN/LAUNCHER activity for the package, so the package manager now reports a
        // launch target for it.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);
        a.findViewById(R.id.cardopen).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getComponent().getPackageName());
    }
}
