/*
 * Checks FileSizeUtils.formatFileSize across units in binary steps of 1024. 1536 is 1.5 × 1024,
 * which gives 1.5 KiB, and gigabytes show two decimals. A null context gives an empty string.
 */
package app.download;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachUnitKeepsItsFraction() {
        assertEquals("512 B", FileSizeUtils.formatFileSize(512, context));
        assertEquals("1.5 KiB", FileSizeUtils.formatFileSize(1536, context));
        assertEquals("1.5 MiB", FileSizeUtils.formatFileSize(1572864, context));
        assertEquals("2.00 GiB", FileSizeUtils.formatFileSize(2L * 1024 * 1024 * 1024, context));
        assertEquals("", FileSizeUtils.formatFileSize(1, null));
    }
}
