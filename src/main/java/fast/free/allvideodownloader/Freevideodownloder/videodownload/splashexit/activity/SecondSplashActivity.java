/*
 * Shows the start layout and waits for Start, which opens MainActivity and then finishes this
 * screen, so going back from the home screen does not land here again.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.MainActivity;

/**
 * Second splash: the start screen; its Start button opens the home screen.
 */
public class SecondSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_second_splash);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
