/*
 * Robolectric tests that draw ScaleCirclesIndicator into a 68 by 68 bitmap and read single pixels.
 * They check the resting layout of three equal white circles in a row and the three staggered
 * animators whose current values shrink the circles.
 */
package app.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleCirclesIndicatorTest {

    private static Bitmap draw(ScaleCirclesIndicator indicator) {
        Bitmap bitmap = Bitmap.createBitmap(68, 68, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void threeCirclesSizedFromTheBounds() {
        ScaleCirclesIndicator indicator = new ScaleCirclesIndicator();
        indicator.setBounds(0, 0, 68, 68);
        Bitmap bitmap = draw(indicator);
        // Radius (68 - 8) / 6 = 10: centres at 10, 34 and 58, with 4px gaps between them.
        for (int x : new int[]{10, 34, 58, 2, 66}) {
            assertEquals("x=" + x, Color.WHITE, bitmap.getPixel(x, 34));
        }
        // x = 22 falls in the gap from 20 to 24. y = 22 is 12 above the middle centre, beyond its
        // radius of 10.
        assertEquals(0, bitmap.getPixel(22, 34));
        assertEquals(0, bitmap.getPixel(34, 22));
    }

    @Test
    public void staggeredRepeatingAnimatorsChangeTheScales() {
        ScaleCirclesIndicator indicator = new ScaleCirclesIndicator();
        indicator.setBounds(0, 0, 68, 68);
        ArrayList<ValueAnimator> animators = indicator.onCreateAnimators();
        assertEquals(3, animators.size());
        for (int i = 0; i < 3; i++) {
            // Delays of 120, 240 and 360 ms stagger the circles' pulses.
            assertEquals(120L * (i + 1), animators.get(i).getStartDelay());
            assertEquals(ValueAnimator.INFINITE, shadowOf(animators.get(i)).getActualRepeatCount());
        }
        animators.get(0).setCurrentFraction(0.5f);
        Bitmap bitmap = draw(indicator);
        // The first circle shrinks to 30% (radius 3); the others stay full size.
        assertEquals(Color.WHITE, bitmap.getPixel(10, 34));
        // 15 is 5 from the first centre, outside radius 3. The same offset at 29 and 53 stays
        // white, because those circles keep radius 10.
        assertEquals(0, bitmap.getPixel(15, 34));
        assertTrue(bitmap.getPixel(29, 34) == Color.WHITE && bitmap.getPixel(53, 34) == Color.WHITE);
    }
}
