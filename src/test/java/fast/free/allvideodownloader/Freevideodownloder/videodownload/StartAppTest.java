package fast.free.allvideodownloader.Freevideodownloder.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.MainActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.FirstSplashActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.SecondSplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the launcher activity, follows it to the home screen and writes a
 * screenshot of each screen to target/screens/ ({@code mvn -q test -Dtest=StartAppTest}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startsAtTheSplashAndReachesHome() throws Exception {
        Activity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        shot(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondSplashActivity.class.getName(), next.getComponent().getClassName());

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

    private static void shot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        int drawn = 0;
        for (int y = 0; y < h; y += 8) for (int x = 0; x < w; x += 8) {
            int p = bmp.getPixel(x, y);
            if (p != Color.WHITE && p != 0) drawn++;
        }
        assertTrue(name + " is blank", drawn > 100);
    }
}
