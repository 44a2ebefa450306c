/*
 * Walks the launch path as a user would: the splash screen, then the start screen once 5 seconds
 * of main-looper time pass, then its start button leads to the home screen, whose drawer is opened
 * last. Robolectric does not follow started intents, so each captured intent is replayed into a
 * freshly built activity. Every screen is drawn into a 480x800 bitmap, saved as a PNG under
 * target/screens and checked for not being blank. NATIVE graphics mode is needed so drawing
 * produces real pixels.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.MainActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.*;
import java.io.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command ({@code mvn -q test -Dtest=StartAppTest}): launches the launcher activity,
 * follows it to the home screen and writes a screenshot of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startsAtTheSplashAndReachesHome() throws Exception {
        Activity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        shot(splash, "1-splash");
        // Advancing the looper clock by 5 seconds fires the splash's delayed start of the next
        // screen, which is then read back as the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(SecondSplashActivity.class, next).setup().get();
        shot(start, "2-start");
        start.findViewById(R.id.btn_start).performClick();
        next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shot(home, "3-home");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        shot(home, "4-home-drawer");
    }

    private static void shot(Activity activity, String name) throws IOException {
        // Pending posted work and layout requests are run before measuring so the drawn frame is
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // There is no real window, so the decor view is forced to exactly 480x800 before layout
        // and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        int drawn = 0;
        // Every 8th pixel in both directions is sampled, 60 columns by 100 rows = 6000 samples;
        // more than 100 non-white samples counts as a drawn screen.
        for (int y = 0; y < 800; y += 8) for (int x = 0; x < 480; x += 8) if (bmp.getPixel(x, y) != Color.WHITE) drawn++;
        assertTrue(name + " is blank", drawn > 100);
    }
}
