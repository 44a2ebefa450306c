/*
 * Robolectric tests for three small classes: DisplayItem's title fallback and selected flag,
 * HistoryEntry's shortened title and date text, and SquareView's measuring. Each test builds the
 * object directly and checks its getters, with no activity involved.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void displayItemFallsBackToSubtitleAndAnyNonZeroSelects() {
        // An empty title falls back to the subtitle, and -1 counts as selected, so any non-zero
        // value selects while 0 does not.
        DisplayItem empty = new DisplayItem("", "sub", -1);
        assertEquals("sub", empty.getTitle());
        assertTrue(empty.isSelected());
        DisplayItem named = new DisplayItem("title", "sub", 0);
        assertEquals("title", named.getTitle());
        assertFalse(named.isSelected());
    }

    @Test
    public void historyEntryShortensTitleAndFormatsDate() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 14, 7);
        HistoryEntry entry = new HistoryEntry("fifteen chars!!", "mp4", "/x/a.mp4", 10, c.getTime());
        // A limit of 10 gives 9 characters of the 15-character title, while 15 returns it whole.
        assertEquals("fifteen c", entry.getShortTitle(10));
        assertEquals("fifteen chars!!", entry.getShortTitle(15));
        // The pattern is year/month/day then 24-hour hours and minutes, so seconds left over from
        // getInstance never show.
        assertEquals("2024/03/05 14:07", entry.getFormattedDate());
        assertEquals("/x/a.mp4", entry.getUrl());
    }

    @Test
    public void squareViewTakesItsWidthAsHeight() {
        SquareView view = new SquareView(RuntimeEnvironment.getApplication(), null);
        // The exact 40 px height spec is overridden: the measured height copies the 120 px width.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }
}
