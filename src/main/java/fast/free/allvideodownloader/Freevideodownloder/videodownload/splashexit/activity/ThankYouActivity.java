/*
 * Builds its only view in code, a centred text at size 24, and then posts finish to run 2000 ms
 * later.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/**
 * Last screen on the way out: thanks the user and closes the app after two seconds.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(android.view.Gravity.CENTER);
        text.setTextSize(24);
        text.setText(R.string.thank_you);
        setContentView(text);
        // The Handler uses the looper of the thread running onCreate, which is the main one; the
        // delayed finish runs even if the user has already left the screen.
        new Handler().postDelayed(this::finish, 2000);
    }
}
