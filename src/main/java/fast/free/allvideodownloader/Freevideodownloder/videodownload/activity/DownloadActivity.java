/*
 * Lists the app's downloaded media and shows two ads. onCreate schedules an interstitial for one
 * second later, loads a native banner and registers three download-complete receivers. Each
 * onPostResume runs a FileLoadTask, which sorts the files newest first on a background thread and
 * keeps only mp4, jpg and png entries. It then sets a new adapter and shows or hides the empty
 * view on the main thread. handler, loadingDialog and interstitialAd are shared between the ad
 * callbacks and onDestroy, which cancels pending callbacks, closes the wait dialog and destroys
 * both ads.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.HistoryEntry;

import adapter.DownloadedFilesAdapter;
import app.download.DownloadHelper;
import util.FileUtils;
import util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DownloadActivity extends AppCompatActivity {

    /**
     * Stays null until the delayed runnable in showInterstitialAd runs, which is why each use
     * checks it first.
     */
    private ProgressDialog loadingDialog;
    public DownloadedFilesAdapter adapter;

    public ListView listView;

    /**
     * Replaced with a new list by each task's background step, then read on the main thread in
     * onPostExecute.
     */
    public ArrayList<HistoryEntry> files;
    public TextView emptyView;
    /**
     * Created in showInterstitialAd, which onCreate always calls, so onDestroy can use it without
     * a null check.
     */
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Creates the banner ad and starts loading it. When the listener is told the ad has loaded, it
     * inflates the ad layout into nativeAdLayout and fills it from the ad's data.
     */
    private void loadNativeBannerAd(final Context context, NativeAdLayout nativeAdLayout) {
        // A one-element array lets the anonymous listener assign the inflated view, because a
        // captured local must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("diversity", "onError: "+adError.getErrorMessage() );
                // On error the card holding the ad is hidden, so no empty space is left.
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("divrsity", "onAdLoaded: "+ad );
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
                // This ignores a load callback for any ad other than the current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                // Clearing the container first stops repeated loads from stacking ad views.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView[0]);

                // Add the AdOptionsView
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks; the icon view is
                // passed separately for the ad's image.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // This only schedules the ad; the wait dialog appears one second later from the handler.
        showInterstitialAd(DownloadActivity.this);

        loadNativeBannerAd(this, findViewById(R.id.native_banner_ad_container));

        // Each registration here is undone in onDestroy, and the two lists must stay matched.
        registerReceiver(DownloadHelper.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        listView = findViewById(R.id.lv_downloaded);
        emptyView = findViewById(R.id.noimage);

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(DetectVideoList.downloadCompleteReceiver);
        // This cancels the interstitial if the activity is destroyed within the first second, and
        // the five-second timeout posted inside it; a dialog already showing is closed.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // nativeBannerAd is always set in onCreate through loadNativeBannerAd, so it is non-null
        // here.
        nativeBannerAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the activity, but the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Files are reloaded on every resume, so files downloaded while the user was away appear;
        // each reload shows its own loading dialog.
        loadFiles();
    }

    /**
     * Reads the download folder on a background thread and publishes the result to the list on the
     * main thread.
     */
    private class FileLoadTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        public String doInBackground(Void... params) {
            File[] listFiles = FileUtils.getInstance(DownloadActivity.this).getFiles();
            // Newest files first
            Arrays.sort(listFiles, new Comparator<File>() {

                @Override
                public int compare(File file, File file1) {
                    // For example, a file modified at 200 against one at 100 returns -1, so the
                    // newer file sorts first; equal times return 0.
                    if (file.lastModified() > file1.lastModified()) {
                        return -1;
                    }
                    return file.lastModified() < file1.lastModified() ? 1 : 0;
                }
            });
            files = new ArrayList<>();
            // Any non-null result means there are no files at all; the list is then shown empty.
            if (listFiles.length <= 0) {
                return "OK";
            }
            for (File file : listFiles) {
                String file_Extn;
                // Directories are never added to the list; they only get a label for the log line
                // below.
                if (file.isDirectory()) {
                    file_Extn = "Is directory";
                } else {
                    String name = file.getName();
                    file_Extn = FileUtils.getExtension(name);
                    // The extension check ignores case, so "MP4" is kept and "webm" is skipped.
                    if (file_Extn.toLowerCase().equals("mp4") ||
                            file_Extn.toLowerCase().equals("jpg") ||
                            file_Extn.toLowerCase().equals("png")) {
                        String filenameWithoutExtn = FileUtils.getNameWithoutExtension(name);
                        String filepath = file.getPath();
                        // The size is read through MediaUtils from a file URI built from the path.
                        long sizeVideo = MediaUtils.getSize(DownloadActivity.this, Uri.fromFile(new File(filepath)));
                        java.util.Date date = FileUtils.getFileDate(filepath);
                        files.add(new HistoryEntry(filenameWithoutExtn, file_Extn, filepath, sizeVideo, date));
                        // continue skips the log, so only directories and filtered-out files are
                        // logged.
                        continue;
                    } else {
                        file_Extn = "Do not add";
                    }
                }
                Log.d("myLog", file_Extn);
            }
            // null means the folder held files, even if the filter kept none of them.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                Toast.makeText(DownloadActivity.this, "You do not have any video!", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is built on every load instead of updating the old one.
            adapter = new DownloadedFilesAdapter(DownloadActivity.this, files);
            listView.setAdapter(adapter);

            // The empty view is shown when the folder is empty or the filter kept no files.
            emptyView.setVisibility(files.size() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each task makes its own dialog, which onPostExecute dismisses.
            this.progressDialog = new ProgressDialog(DownloadActivity.this);
            this.progressDialog.setMessage(DownloadActivity.this.getString(R.string.loading));
            this.progressDialog.show();
        }
    }

    private void loadFiles() {
        // A new task is created on each call because an AsyncTask instance can run only once.
        new FileLoadTask().execute(new Void[0]);
    }

    /**
     * After a one-second delay, shows a wait dialog that cannot be cancelled and starts loading
     * the interstitial. The dialog closes when the ad loads, when loading fails, or after a
     * five-second timeout, which also clears interstitialAd. If the ad then loads late, onAdLoaded
     * finds the field null and does not show it. Every timer here runs on handler, so onDestroy
     * can cancel all of them at once.
     */
    private void showInterstitialAd(final Context context) {
        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled; it closes only on load, error, the five-second
                // timeout or onDestroy. Exceptions from dismissing it are caught and ignored.
                loadingDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                loadingDialog.setMessage("Please wait ad is loading..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // Give up waiting for the ad after five seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();
                                interstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                loadingDialog.setCancelable(false);
                interstitialAd = new InterstitialAd(context, getString(R.string.fb_inter));
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the field once the ad is dismissed means onDestroy has nothing
                        // more to destroy.
                        interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // Clearing the field after an error means onDestroy skips destroy for the
                        // failed ad.
                        interstitialAd = null;
                        try {
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // This check keeps an ad that finishes loading after the five-second
                        // timeout from being shown.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            try {
                                if (loadingDialog.isShowing() && loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            interstitialAd.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.setAdListener(interstitialAdListener);
                interstitialAd.loadAd();

            }
        };
        // A 1000 ms delay; onDestroy removes this runnable if it has not yet run.
        handler.postDelayed(adRunnable, 1000);
    }
}
