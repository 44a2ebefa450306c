/*
 * Robolectric tests of ColorUtils. They cover theme attribute lookup through a context or a view,
 * the fallback colour when the theme lacks the attribute, and blending one colour over another at
 * a given alpha.
 */
package app.colorutil;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {
    /**
     * Wrapping the application in AppTheme gives the lookups a theme that sets colorPrimary.
     */
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void themeColourResolvesAndUnknownAttributeFallsBack() {
        int primary = themed.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ColorUtils.resolveThemeColor(themed, R.attr.colorPrimary, Color.GREEN));
        // AppTheme does not set chipIconTint, so the supplied fallback comes back.
        assertEquals(Color.GREEN, ColorUtils.resolveThemeColor(themed, R.attr.chipIconTint, Color.GREEN));
        // resolveViewColor takes its theme from the view's context.
        assertEquals(primary, ColorUtils.resolveViewColor(new View(themed), R.attr.colorPrimary));
    }

    @Test
    public void translucentColourIsLaidOverTheOther() {
        // White at half alpha over black is mid grey; an opaque overlay covers the base.
        assertEquals(Color.rgb(128, 128, 128), ColorUtils.withAlpha(Color.BLACK, Color.WHITE, 0.5f));
        assertEquals(Color.RED, ColorUtils.withAlpha(Color.BLUE, Color.RED, 1f));
        assertEquals(Color.BLUE, ColorUtils.withAlpha(Color.BLUE, Color.RED, 0f));
    }
}
