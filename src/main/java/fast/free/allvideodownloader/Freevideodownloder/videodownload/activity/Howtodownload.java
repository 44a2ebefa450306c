/*
 * Only inflates activity_howtodownload and wires no buttons, so the user leaves it with the system
 * back action.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/**
 * Help screen: the steps to download a video.
 */
public class Howtodownload extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtodownload);
    }
}
