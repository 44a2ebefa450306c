/*
 * Robolectric test that opens DownloadSheetDialog on a real DetectVideoList activity. It checks
 * that the title is shown, that a tapped row reports its item and that the sheet then reports its
 * dismissal, in that order.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DetectVideoList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import media.DownloadItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadSheetDialogTest {
    @Test
    public void listsItemsAndReportsTheChoiceThenTheClose() {
        DetectVideoList activity = Robolectric.buildActivity(DetectVideoList.class).setup().get();
        List<DownloadItem> items = Arrays.asList(new DownloadItem("http://cdn.test/a.mp4", "video/mp4", 2048),
                new DownloadItem("http://cdn.test/b.mp4", "video/mp4", -1));
        final List<Object> events = new ArrayList<>();
        new DownloadSheetDialog(activity).showDownloadSheet("Videos", "", items, "dir", new DownloadSheetDialog.DownloadSheetListener() {
            @Override
            public void onItemSelected(DownloadItem item) {
                events.add(item);
            }

            @Override
            public void onSheetDismissed() {
                events.add("closed");
            }
        });
        // Lets the sheet finish showing before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Videos", ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText().toString());
        RecyclerView rv = sheet.findViewById(R.id.recyclerDownloadSheetList);
        // Laying out the list forces its rows to be created, so a view holder exists for position
        // 1.
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the posted dismissal, so onSheetDismissed has fired before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        // assertSame proves the listener gets the caller's own instance. Exactly two events show
        // that one tap closed the sheet once.
        assertSame(items.get(1), events.get(0));
        assertEquals("closed", events.get(1));
    }
}
