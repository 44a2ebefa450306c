/*
 * A fixed help layout; its back button calls finish, which returns to whichever screen opened it.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/** Shows how to copy a post's link in its app and paste it into the link downloader. */
public class HowToUse extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        findViewById(R.id.btnback).setOnClickListener(v -> finish());
    }
}
