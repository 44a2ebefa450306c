/*
 * Offers a list of download choices for videos detected by BrowserActivity, and reads its title
 * from the FILESIZE extra. When that extra is "Vimeo_video", the list shows
 * BrowserActivity.vimeoQualities, and choosing one passes every Vimeo entry of that quality to the
 * injected DownloadHelper along with a title and thumbnail from prefs. Any other value lists
 * BrowserActivity.detectedVideos, and a tap starts DownloadService with the item URL, a
 * timestamped name and a fixed folder. Three static download-complete receivers shared with other
 * activities are registered in onCreate and unregistered in onDestroy, so the two sets of calls
 * must stay paired.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.Download_HLS.DownloadService;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.entity.VideoEntityJson;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import media.DownloadItem;
import presenter.DownloadHelper;
import sheet.DownloadSheetAdapter;
import sheet.VimeoQualityAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetectManyDownloadList extends BaseVideoActivity implements VideoListListener {

    @Override
    public void onVideosLoaded(List<VideoEntityJson> videoList) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister undoes one registerReceiver call from onCreate; adding or removing a
        // receiver there needs the same change here.
        unregisterReceiver(app.download.DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(DetectVideoList.downloadCompleteReceiver);
    }

    private String sizeType;
    /**
     * This captures the list object BrowserActivity.vimeoVideos refers to when the activity is
     * constructed, so a later reassignment of that static is not seen here.
     */
    List<VideoEntityJson> videoEntries = BrowserActivity.vimeoVideos;
    SharedPreferences prefs;

    /**
     * Set by the injection in onCreate, not by a constructor, so it stays null until that call.
     */
    DownloadHelper downloadHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_many_download_list);


        registerReceiver(app.download.DownloadHelper.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        registerReceiver(DownloadReceiverHolder.completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fills downloadHelper and prefs
        getActivityComponent().injectDetectList(this);
        // Must follow the injection on the line above, because downloadHelper is null until then.
        downloadHelper.attachView(this);

        TextView tvTitle = findViewById(R.id.tvTitleLayoutDownloadSheetList);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerDownloadSheetList);
        Intent intent = getIntent();
        // The FILESIZE extra is required, since sizeType is dereferenced on the line after next to
        // pick the list kind.
        sizeType = intent.getStringExtra("FILESIZE");
        tvTitle.setText(sizeType);

        // For example, FILESIZE "Vimeo_video" builds the quality list, and any other text such as
        // "12 MB" builds the detected-video list.
        if (sizeType.equals("Vimeo_video")) {
            VimeoQualityAdapter vimeoAdapter = new VimeoQualityAdapter(this, BrowserActivity.vimeoQualities, "tag_vimeo", new VimeoQualityAdapter.VimeoQualityListener() {
                @Override
                public void onQualitySelected(String pos) {
                    if (pos != null) {
                        // pos is the tapped row's index as text, so "1" picks the second quality
                        // string, which is then matched against each entry's quality.
                        String quality = BrowserActivity.vimeoQualities.get(Integer.parseInt(pos));
                        // The loop does not stop at the first match, so each entry with an equal
                        // quality starts its own download once permission is granted.
                        for (VideoEntityJson entry : videoEntries) {
                            if (quality.equals(entry.quality)) {

                                runWithPermission(new ActionCallback() {
                                    @Override
                                    public void onGranted() {
                                        // The title and thumbnail come from prefs under
                                        // string-resource keys, and fall back to an empty string
                                        // when no value is stored.
                                        downloadHelper.downloadVideo(entry.url,
                                                prefs.getString(getString(R.string.video_title_key), ""),
                                                prefs.getString(getString(R.string.video_thumbnail_key), ""));
                                        Toast.makeText(DetectManyDownloadList.this, "Download start...", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(vimeoAdapter);
        } else {
            DownloadSheetAdapter mAdapter = new DownloadSheetAdapter(this, BrowserActivity.detectedVideos, "BrowserActivity", new DownloadSheetAdapter.DownloadSheetListener() {
                @Override
                public void onDownloadClicked(DownloadItem item) {
                    // The name is precise to the second, so two downloads started within the same
                    // second get the same TITLE.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    String filename = "Video_" + timeStamp;
                    String path = Environment.getExternalStorageDirectory() + File.separator + "Download" +
                            File.separator + "VideoDownloader/VideoDownloader" + File.separator;

                    Intent intent = new Intent(DetectManyDownloadList.this, DownloadService.class);
                    Toast.makeText(DetectManyDownloadList.this, "Download start...", Toast.LENGTH_SHORT).show();
                    // finish only schedules the activity to close, so the extras below are still
                    // set and the service is still started.
                    finish();
                    intent.putExtra("URL", item.getUrl());
                    intent.putExtra("TITLE", filename);
                    intent.putExtra("PATH", path);

                    // From Android O on, starting a service from the background requires
                    // startForegroundService, and the service must then call startForeground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }

                }
            });
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
