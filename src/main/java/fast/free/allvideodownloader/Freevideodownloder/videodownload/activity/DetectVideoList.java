/*
 * Shows one detected video with an optional size label and a download button. A tap on the button,
 * once permission is granted, makes sure the target folder exists and passes the DOWNURL address
 * to the system DownloadManager. The file is saved as a timestamped mp4 under the public Downloads
 * directory, and the returned id is kept in static lastDownloadId. The static receiver shows a
 * success toast only for the completion broadcast that carries that id. onCreate registers three
 * completion receivers and onDestroy unregisters the same three.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import app.download.DownloadHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetectVideoList extends BaseVideoActivity {
    /**
     * Holds only the id of the most recent enqueue from any instance, so an earlier download that
     * finishes later gets no toast.
     */
    public static long lastDownloadId;
    public static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast lacks the id extra, -1 is used instead.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (lastDownloadId == downloadId) {
                Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void startDownload(String url) {
        runWithPermission(new ActionCallback() {
            @Override
            public void onGranted() {

                // This builds the same folder that the relative title below points into under the
                // Downloads directory.
                String root = Environment.getExternalStorageDirectory() + File.separator +
                        "Download" + File.separator + "VideoDownloader/VideoDownloader" + File.separator;

                File folder = new File(root);
                if (!folder.exists()) {
                    // mkdirs creates any missing parent folders too.
                    folder.mkdirs();
                }

                // This is a path relative to DIRECTORY_DOWNLOADS rather than a bare file name, so
                // the file lands in the folder created above.
                String title = "/VideoDownloader/VideoDownloader/Video_" +
                        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".mp4";

                // A null or empty URL skips the enqueue and shows the failure toast.
                if (url != null && !TextUtils.isEmpty(url)) {

                    if (url != null) {
                        Uri downloadUri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        request
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);

                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        // The id returned by enqueue is what the static receiver compares each
                        // completion broadcast against.
                        lastDownloadId = downloadManager.enqueue(request);

                    }
                    Toast.makeText(DetectVideoList.this, "Download start...", Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(DetectVideoList.this, "Failed to download", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_video_list);
        registerReceiver(DownloadHelper.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Registered per activity instance even though the receiver is static; the matching
        // unregister is in onDestroy.
        registerReceiver(downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView btnDownload = findViewById(R.id.btnDownloadSheetSimple);
        TextView tvTitle = findViewById(R.id.tvTitleLayoutDownloadSheetSimple);
        TextView tvSize = findViewById(R.id.tvSizeDownloadSheetSimple);
        Intent intent = getIntent();
        String sizeType = intent.getStringExtra("FILESIZE");
        String downloadUrl = intent.getStringExtra("DOWNURL");
        tvTitle.setText("Video");

        // Without a non-empty FILESIZE extra, the size view keeps its layout text.
        if (sizeType != null && !TextUtils.isEmpty(sizeType))
            tvSize.setText(sizeType);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // downloadUrl is captured from the launch intent once, and a missing DOWNURL is
                // handled as a failure inside startDownload.
                startDownload(downloadUrl);
            }
        });

    }
}
