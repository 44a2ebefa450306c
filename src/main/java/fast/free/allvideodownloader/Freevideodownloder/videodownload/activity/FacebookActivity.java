/*
 * Lets the user paste or type a post link for one of four services and saves the media it points
 * to on the device, with the service chosen in onCreate from MainActivity.shareType (1 Facebook, 2
 * Instagram, 3 Twitter, 4 TikTok). Each init*Banner method wires the download, paste and banner
 * buttons for that service. A download click checks the text, then a search* method checks the
 * host and starts a fetch: Jsoup page scraping in an AsyncTask for Facebook and TikTok, or
 * MediaApiClient with an Rx observer for Instagram and Twitter. Each fetch result goes to
 * DownloadHelper.downloadFile with a file name taken from the URL path. currentUrl and imageUrl
 * carry the media URL from fetch to hand-off. onCreate registers three download-complete receivers
 * and schedules the ads, and onDestroy undoes both.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import app.download.DownloadHelper;
import app.download.SessionPrefs;

import models.Edge;
import models.InstagramResponse;
import models.MediaResponse;
import models.Sidecar;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonObject;

import api.MediaApiClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookActivity extends AppCompatActivity {

    /**
     * View references are looked up in onCreate and stay null until then, so no click handler or
     * callback may run before onCreate has finished its findViewById calls.
     */
    public ImageView bannerImage;
    public LinearLayout downloadLayout;
    public RelativeLayout loginLayout;
    public RelativeLayout editTextLayout;
    public RelativeLayout topLayout;
    public TextView titleText;
    public EditText urlEditText;
    public LinearLayout mainLayout;
    public ImageView downloadButton;
    public ImageView pasteButton;
    public ImageView useButton;

    /**
     * Set by whichever init*Banner runs and read only by the paste methods; if shareType is
     * outside 1 to 4, no init runs and no paste button gets a listener, so the null field is never
     * reached.
     */
    private ClipboardManager clipboardManager;
    /**
     * Holds the media URL between the fetch result and the DownloadHelper.downloadFile call, and
     * is reset to "" afterwards. TikTokDownloadTask reads it on its background thread, so it must
     * be assigned before that task is executed.
     */
    public String currentUrl;
    /**
     * Image counterpart of currentUrl, used only by the Instagram observer and cleared right after
     * each hand-off.
     */
    public String imageUrl;
    /**
     * Mirrors the stored KEY_LOGGED_IN flag; it is refreshed in initInstagramBanner, after the
     * logout dialog and in onActivityResult, not by the user toggling it directly.
     */
    public Switch loginSwitch;


    /**
     * Alias of this, assigned in onCreate only after both ad loaders have been started, which is
     * why those loaders take their Context as a parameter instead of reading this field.
     */
    FacebookActivity activity;


    /**
     * Wait dialog of the interstitial ad only; the media fetches use DownloadHelper's own progress
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as fields so onDestroy can cancel pending ad callbacks and release both ad objects.
     */
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd;
    private NativeBannerAd bannerAd;


    /**
     * Obtained in onCreate; downloadInstagram and downloadTwitter skip the request silently while
     * it is null.
     */
    MediaApiClient mediaApiClient;

    /**
     * Decides the TikTok path: true downloads the contentUrl read from the page, false sends
     * currentUrl through TikTokDownloadTask. Each TikTok download click sets it back to true.
     */
    boolean downloadDirectly = true;


    private void searchFacebook() {
        try {
            DownloadHelper.createDirectories();
            // A link without a scheme can pass Patterns.WEB_URL in the click handler but makes new
            // URL throw here; the user is then asked for a valid link.
            String host = new URL(urlEditText.getText().toString()).getHost();
            Log.e("initViews: ", host);
            if (host.contains("facebook.com")) {
                DownloadHelper.showProgressDialog(activity);
                // The page is fetched off the main thread because Jsoup.connect().get() does
                // blocking network I/O.
                new FacebookPageTask().execute(urlEditText.getText().toString());
            } else {
                DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (MalformedURLException e) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void searchInstagram() {
        try {
            DownloadHelper.createDirectories();
            String host = new URL(urlEditText.getText().toString()).getHost();
            Log.e("initViews: ", host);
            if (host.equals("www.instagram.com")) {
                downloadInstagram(urlEditText.getText().toString());
            } else {
                DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (MalformedURLException e) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as searchFacebook with a TikTokPageTask; "contains" lets any subdomain of
     * tiktok.com through.
     */
    private void searchTikTok() {
        try {
            DownloadHelper.createDirectories();
            String host = new URL(urlEditText.getText().toString()).getHost();
            if (host.contains("tiktok.com")) {
                DownloadHelper.showProgressDialog(activity);
                new TikTokPageTask().execute(urlEditText.getText().toString());
            } else {
                DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (MalformedURLException e) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If the host passes but parseTweetId returns null, no request is made and no toast is shown,
     * so the field keeps its text.
     */
    private void searchTwitter() {
        try {
            DownloadHelper.createDirectories();
            String host = new URL(urlEditText.getText().toString()).getHost();
            if (host.contains("twitter.com")) {
                // The tweet id is taken from the full text of the field, not from the host or path
                // parsed above.
                Long tweetId = parseTweetId(urlEditText.getText().toString());
                if (tweetId != null) {
                    downloadTwitter(String.valueOf(tweetId));
                }
            } else {
                DownloadHelper.showToast(activity, getResources().getString(R.string.enter_url));
            }
        } catch (MalformedURLException e) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a native banner and builds its view inside adLayout once it arrives. The card holding
     * it is shown in onAdLoaded and hidden in onError, so it is visible only while an ad is
     * present.
     */
    private void loadBannerNativeAd(final Context context, final NativeAdLayout adLayout) {

        // A one-element array lets the anonymous listener assign the inflated view, since a
        // captured local must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        bannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        bannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);

                // The card is made visible before the identity check below, so it shows even for a
                // callback that then returns early.
                final CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.VISIBLE);

                if (bannerAd != null) {
                    // Callbacks for any ad other than the one held in bannerAd are ignored, so
                    // only the current request fills the layout.
                    if (bannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    bannerAd.unregisterView();

                    // Add the Ad view into the ad container.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflate the Ad view.
                    adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adLayout, false);
                    // Emptying the container first keeps exactly one ad view in it if onAdLoaded
                    // fires more than once.
                    adLayout.removeAllViews();
                    adLayout.addView(adView[0]);

                    // Add the AdOptionsView
                    RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adLayout);
                    adChoicesContainer.removeAllViews();
                    // Index 0 puts the options view first inside its container.
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                    AdIconView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                    // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not
                    // shift when an ad has no call to action.
                    nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Set the Text.
                    nativeAdTitle.setText(bannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                    sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button respond to clicks; the icon
                    // view is passed separately as the ad's icon.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    bannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                // On a load failure the card is collapsed with GONE, so no empty ad space remains
                // on screen.
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                final CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.GONE);
            }

            public void onLoggingImpression(Ad ad) {
            }
        });


        // Loading is asynchronous; the listener above runs later on the main thread.
        bannerAd.loadAd();
    }


    /**
     * Clears the field, then fills it from the "CopyIntent" extra if that is non-empty, otherwise
     * from the first clipboard item. Text is taken only when it contains "instagram.com", so a
     * non-matching source leaves the field empty. Both mime-type branches read item 0's text the
     * same way; anything thrown on the way is printed and the field stays cleared.
     */
    private void pasteInstagramLink() {
        try {
            String linkExtra = "";
            urlEditText.setText("");
            linkExtra = getIntent().getStringExtra("CopyIntent");
            if (linkExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        String copiedUrl = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedUrl.contains("instagram.com")) {
                            urlEditText.setText(copiedUrl);
                        }
                    } else {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                            urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (linkExtra.contains("instagram.com")) {
                    urlEditText.setText(linkExtra);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same precedence as pasteInstagramLink (intent extra first, then clipboard), accepting only
     * text containing "facebook.com".
     */
    private void pasteFacebookLink() {
        try {
            String linkExtra = "";
            urlEditText.setText("");
            linkExtra = getIntent().getStringExtra("CopyIntent");
            if (linkExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        String copiedUrl = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedUrl.contains("facebook.com")) {
                            urlEditText.setText(copiedUrl);
                        }
                    } else {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("facebook.com")) {
                            urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (linkExtra.contains("facebook.com")) {
                    urlEditText.setText(linkExtra);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same precedence as pasteInstagramLink, accepting only text containing "tiktok.com".
     */
    private void pasteTikTokLink() {
        try {
            String linkExtra = "";
            urlEditText.setText("");
            linkExtra = getIntent().getStringExtra("CopyIntent");
            if (linkExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        String copiedUrl = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedUrl.contains("tiktok.com")) {
                            urlEditText.setText(copiedUrl);
                        }
                    } else {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("tiktok.com")) {
                            urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (linkExtra.contains("tiktok.com")) {
                    urlEditText.setText(linkExtra);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same precedence as pasteInstagramLink, accepting only text containing "twitter.com".
     */
    private void pasteTwitterLink() {
        try {
            String linkExtra = "";
            urlEditText.setText("");
            linkExtra = getIntent().getStringExtra("CopyIntent");
            if (linkExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        String copiedUrl = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedUrl.contains("twitter.com")) {
                            urlEditText.setText(copiedUrl);
                        }
                    } else {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
                            urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                }
            } else {
                if (linkExtra.contains("twitter.com")) {
                    urlEditText.setText(linkExtra);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the post's data through MediaApiClient and lets instagramObserver download the
     * media it lists.
     */
    private void downloadInstagram(String baseUrl) {
        baseUrl = normalizeUrl(baseUrl) + "?__a=1";
        try {
            DownloadHelper downloadHelper = new DownloadHelper(activity);
            // The connectivity check runs before any dialog is shown, so the offline case needs
            // only a toast and no hide.
            if (!downloadHelper.isNetworkConnected()) {
                DownloadHelper.showToast(activity, getResources().getString(R.string.no_net_conn));
                return;
            }
            if (mediaApiClient != null) {
                DownloadHelper.showProgressDialog(activity);
                // The cookie header is built from the stored user and session ids as
                // "ds_user_id=<id>; sessionid=<id>"; after a logout both ids hold the empty
                // strings the logout dialog stored.
                mediaApiClient.fetchInstagramData(instagramObserver, baseUrl, "ds_user_id=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.KEY_USER_ID) + "; sessionid=" + SessionPrefs.getInstance(activity).getString(SessionPrefs.KEY_SESSION_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the numeric tweet id to a fixed endpoint through MediaApiClient; twitterObserver
     * receives the media list and hides the progress dialog.
     */
    private void downloadTwitter(String tweetId) {

        try {
            DownloadHelper downloadHelper = new DownloadHelper(activity);
            if (!downloadHelper.isNetworkConnected()) {
                DownloadHelper.showToast(activity, getResources().getString(R.string.no_net_conn));
                return;
            }
            if (mediaApiClient != null) {
                DownloadHelper.showProgressDialog(activity);
                mediaApiClient.fetchTweetVideo(twitterObserver, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Long parseTweetId(String tweetUrl) {
        Long tweetId = null;
        try {
            tweetId = Long.parseLong(tweetUrl.split("\\/")[5].split("\\?")[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
        }
        return tweetId;
    }


    /**
     * Receives the Instagram JSON. Held in a field so onDestroy can dispose it and stop late
     * results from touching a destroyed activity.
     */
    private DisposableObserver<JsonObject> instagramObserver = new DisposableObserver<JsonObject>() {
        @Override
        public void onComplete() {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
        }

        @Override
        public void onError(Throwable e) {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            e.printStackTrace();
        }

        @Override
        public void onNext(JsonObject jsonResponse) {
            // The dialog is hidden at the start of onNext so it goes away even if parsing below
            // fails.
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            try {
                Log.e("onNext: ", jsonResponse.toString());
                // Gson maps the whole response onto InstagramResponse; any field the code reads
                // below that is missing shows up as a null and ends in the catch.
                InstagramResponse instagramResponse = new Gson().fromJson(jsonResponse.toString(), new TypeToken<InstagramResponse>() {
                }.getType());
                // A sidecar means a post with several items; each edge is handed to
                // DownloadHelper.downloadFile separately, video or image by its own flag.
                Sidecar sidecar = instagramResponse.getGraphql().getShortcodeMedia().getSidecar();
                if (sidecar != null) {
                    List<Edge> edges = sidecar.getEdges();
                    for (int i = 0; i < edges.size(); i++) {
                        if (edges.get(i).getNode().isVideo()) {
                            FacebookActivity.this.currentUrl = edges.get(i).getNode().getVideoUrl();
                            DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePathCopy, FacebookActivity.this.activity, videoFileName(FacebookActivity.this.currentUrl));
                            FacebookActivity.this.urlEditText.setText("");
                            // currentUrl and imageUrl are cleared after each hand-off, so
                            // neither keeps a URL from an earlier edge or post.
                            FacebookActivity.this.currentUrl = "";
                        } else {
                            // Picks the last entry of the display resources list, index size-1;
                            // with three entries it takes index 2.
                            FacebookActivity.this.imageUrl = edges.get(i).getNode().getDisplayResources().get(edges.get(i).getNode().getDisplayResources().size() - 1).getSrc();
                            DownloadHelper.downloadFile(FacebookActivity.this.imageUrl, DownloadHelper.videoRelativePathCopy, FacebookActivity.this.activity, imageFileName(FacebookActivity.this.imageUrl));
                            FacebookActivity.this.imageUrl = "";
                            FacebookActivity.this.urlEditText.setText("");
                        }
                    }
                } else if (instagramResponse.getGraphql().getShortcodeMedia().isVideo()) {
                    FacebookActivity.this.currentUrl = instagramResponse.getGraphql().getShortcodeMedia().getVideoUrl();
                    DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePathCopy, FacebookActivity.this.activity, videoFileName(FacebookActivity.this.currentUrl));
                    FacebookActivity.this.currentUrl = "";
                    FacebookActivity.this.urlEditText.setText("");
                } else {
                    FacebookActivity.this.imageUrl = instagramResponse.getGraphql().getShortcodeMedia().getDisplayResources().get(instagramResponse.getGraphql().getShortcodeMedia().getDisplayResources().size() - 1).getSrc();
                    DownloadHelper.downloadFile(FacebookActivity.this.imageUrl, DownloadHelper.videoRelativePathCopy, FacebookActivity.this.activity, imageFileName(FacebookActivity.this.imageUrl));
                    FacebookActivity.this.imageUrl = "";
                    FacebookActivity.this.urlEditText.setText("");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Receives the media list for a tweet. Failures inside onNext, such as an empty item list
     * making get(0) throw, show the "no media" toast.
     */
    private DisposableObserver<MediaResponse> twitterObserver = new DisposableObserver<MediaResponse>() {
        @Override
        public void onComplete() {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
        }

        @Override
        public void onError(Throwable e) {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            e.printStackTrace();
        }

        @Override
        public void onNext(MediaResponse mediaResponse) {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            try {
                FacebookActivity.this.currentUrl = mediaResponse.getItems().get(0).getUrl();
                // The first item's type decides: "image" downloads that first item and returns;
                // anything else is treated as video.
                if (mediaResponse.getItems().get(0).getType().equals("image")) {
                    DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePathBackup, FacebookActivity.this.activity, imageOrVideoName(FacebookActivity.this.currentUrl, "image"));
                    FacebookActivity.this.urlEditText.setText("");
                    return;
                }
                // For video the last item is used, so with three items the URL at index 2 is
                // downloaded.
                FacebookActivity.this.currentUrl = mediaResponse.getItems().get(mediaResponse.getItems().size() - 1).getUrl();
                DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePathBackup, FacebookActivity.this.activity, imageOrVideoName(FacebookActivity.this.currentUrl, "mp4"));
                FacebookActivity.this.urlEditText.setText("");
            } catch (Exception e) {
                e.printStackTrace();
                DownloadHelper.showToast(FacebookActivity.this.activity, FacebookActivity.this.getResources().getString(R.string.no_media_on_tweet));
            }
        }
    };


    /**
     * Downloads the page HTML in doInBackground; onPostExecute runs on the main thread and reads
     * the og:video meta tag.
     */
    class FacebookPageTask extends AsyncTask<String, Void, Document> {
        Document result;

        FacebookPageTask() {
        }

        public Document doInBackground(String... args) {
            try {
                // On IOException the result stays null, and the select call in onPostExecute then
                // throws NullPointerException, which its outer catch handles.
                this.result = Jsoup.connect(args[0]).get();
            } catch (IOException exception) {
                exception.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return this.result;
        }

        public void onPostExecute(Document result) {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            try {
                // Jsoup's first() returns null when no og:video tag exists, so a page without one
                // also ends in the NullPointerException catch with nothing downloaded.
                FacebookActivity.this.currentUrl = result.select("meta[property=\"og:video\"]").first().attr("content");
                Log.e("onPostExecute: ", FacebookActivity.this.currentUrl);
                // An empty content attribute stops here with no toast; the field keeps the link.
                if (FacebookActivity.this.currentUrl.equals("")) {
                    return;
                }
                try {
                    // Facebook saves go to videoRelativePath, named by fileNameFromUrl.
                    DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePath, FacebookActivity.this.activity, fileNameFromUrl(FacebookActivity.this.currentUrl));
                    FacebookActivity.this.currentUrl = "";
                    FacebookActivity.this.urlEditText.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Downloads the TikTok page and reads the JSON inside the script element with id videoObject,
     * whose contentUrl is the video to save.
     */
    class TikTokPageTask extends AsyncTask<String, Void, Document> {
        Document result;

        TikTokPageTask() {
        }

        public Document doInBackground(String... args) {
            try {
                this.result = Jsoup.connect(args[0]).get();
            } catch (IOException exception) {
                exception.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return this.result;
        }

        public void onPostExecute(Document result) {
            DownloadHelper.hideProgressDialog(FacebookActivity.this.activity);
            try {
                String videoObjectString = result.select("script[id=\"videoObject\"]").first().data();
                // Both scripts must exist: a missing one makes first() return null and data()
                // throw, which ends in the NullPointerException catch before the empty check.
                String nextDataString = result.select("script[id=\"__NEXT_DATA__\"]").first().data();
                if (videoObjectString.equals("")) {
                    return;
                }
                try {
                    JSONObject videoObjectJSON = new JSONObject(videoObjectString);
                    // The __NEXT_DATA__ text is parsed and discarded, so if it isn't valid JSON
                    // the JSONException stops the download.
                    new JSONObject(nextDataString);
                    FacebookActivity.this.currentUrl = videoObjectJSON.getString("contentUrl");
                    if (FacebookActivity.this.downloadDirectly) {
                        // The name "tiktok_" plus current milliseconds plus ".mp4" keeps saves
                        // apart even when the same video is fetched twice.
                        DownloadHelper.downloadFile(FacebookActivity.this.currentUrl, DownloadHelper.videoRelativePathAlt, FacebookActivity.this.activity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                        FacebookActivity.this.urlEditText.setText("");
                        return;
                    }
                    // Alternative path: currentUrl, now the contentUrl, is resolved again by
                    // fetchTikTokVideoUrl off the main thread.
                    new TikTokDownloadTask().execute(new String[0]);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Runs fetchTikTokVideoUrl on a background thread with currentUrl, then downloads whatever URL
     * it returns on the main thread.
     */
    private class TikTokDownloadTask extends AsyncTask<String, String, String> {
        String result;

        private TikTokDownloadTask() {
        }

        public String doInBackground(String... args) {
            try {
                // An exception leaves result null, and a null or "" result is still passed to
                // DownloadHelper.downloadFile in onPostExecute.
                this.result = FacebookActivity.this.fetchTikTokVideoUrl(FacebookActivity.this.currentUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.result;
        }

        public void onPostExecute(String result) {
            try {
                DownloadHelper.downloadFile(result, DownloadHelper.videoRelativePathAlt, FacebookActivity.this.activity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                FacebookActivity.this.currentUrl = "";
                FacebookActivity.this.urlEditText.setText("");
            } catch (Exception e) {
                // Only a failure thrown by the download hand-off shows the error toast; currentUrl
                // and the field then keep their values.
                DownloadHelper.showToast(FacebookActivity.this.activity, FacebookActivity.this.getResources().getString(R.string.error_occurred));
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    private String normalizeUrl(String videoUrl) {
        try {
            URI uri = new URI(videoUrl);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
            return "";
        }
    }


    /**
     * Instagram is the only service that shows the login row. Its switch starts from the stored
     * flag; a click opens LoginActivity when logged out, or a confirmation dialog that clears the
     * stored session when logged in.
     */
    private void initInstagramBanner() {
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.bannerImage.setImageResource(R.drawable.iinstabanner);
        this.loginLayout.setVisibility(View.VISIBLE);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String urlToDownload = FacebookActivity.this.urlEditText.getText().toString();
                // Checks run in order: empty text, then Patterns.WEB_URL, then the host test
                // inside searchInstagram.
                if (urlToDownload.equals("")) {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(urlToDownload).matches()) {
                    searchInstagram();
                } else {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FacebookActivity.this.pasteInstagramLink();
            }
        });
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DownloadHelper.openApp(FacebookActivity.this.activity, "com.instagram.android");
            }
        });

        this.loginSwitch.setChecked(SessionPrefs.getInstance(activity).getBoolean(SessionPrefs.KEY_LOGGED_IN));
        this.loginLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SessionPrefs.getInstance(FacebookActivity.this.activity).getBoolean(SessionPrefs.KEY_LOGGED_IN)) {
                    // Request code 100 is the one onActivityResult checks to refresh the switch
                    // after login.
                    startActivityForResult(new Intent(FacebookActivity.this.activity, LoginActivity.class), 100);
                    return;
                }
               AlertDialog.Builder builder = new AlertDialog.Builder(FacebookActivity.this.activity);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // All five session values are cleared, so the next Instagram request sends
                        // empty ids in its cookie header.
                        SessionPrefs.getInstance(FacebookActivity.this.activity).putBoolean(SessionPrefs.KEY_LOGGED_IN, false);
                        SessionPrefs.getInstance(FacebookActivity.this.activity).putString(SessionPrefs.KEY_USERNAME, "");
                        SessionPrefs.getInstance(FacebookActivity.this.activity).putString(SessionPrefs.KEY_PASSWORD, "");
                        SessionPrefs.getInstance(FacebookActivity.this.activity).putString(SessionPrefs.KEY_SESSION_ID, "");
                        SessionPrefs.getInstance(FacebookActivity.this.activity).putString(SessionPrefs.KEY_USER_ID, "");

                        // Re-reads the flag just written as false, so the switch is unchecked
                        // after a confirmed logout.
                        if (SessionPrefs.getInstance(FacebookActivity.this.activity).getBoolean(SessionPrefs.KEY_LOGGED_IN)) {
                            FacebookActivity.this.loginSwitch.setChecked(true);
                        } else {
                            FacebookActivity.this.loginSwitch.setChecked(false);
                        }
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(FacebookActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.setTitle(FacebookActivity.this.getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
                alert.show();
            }
        });
    }


    /**
     * Sets up the Facebook mode: login row hidden, download routed to searchFacebook, paste
     * limited to facebook.com links.
     */
    private void initFacebookBanner() {
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.bannerImage.setImageResource(R.drawable.fbbanner);
        this.loginLayout.setVisibility(View.GONE);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String urlToDownload = FacebookActivity.this.urlEditText.getText().toString();
                if (urlToDownload.equals("")) {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(urlToDownload).matches()) {
                    searchFacebook();
                } else {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FacebookActivity.this.pasteFacebookLink();
            }
        });
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The banner tries to open the given app package through DownloadHelper.openApp.
                DownloadHelper.openApp(FacebookActivity.this.activity, "com.facebook.katana");
            }
        });
    }


    /**
     * Sets up the TikTok mode; the banner tries two launch intents in order and toasts when
     * neither package can be launched.
     */
    private void initTikTokBanner() {
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.bannerImage.setImageResource(R.drawable.tiktokbanner);
        this.loginLayout.setVisibility(View.GONE);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Set before validation, so each click starts on the direct-download path even if
                // the click then fails a check.
                FacebookActivity.this.downloadDirectly = true;
                String urlToDownload = FacebookActivity.this.urlEditText.getText().toString();
                if (urlToDownload.equals("")) {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(urlToDownload).matches()) {
                    searchTikTok();
                } else {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FacebookActivity.this.pasteTikTokLink();
            }
        });
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent goIntent = FacebookActivity.this.activity.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
                Intent mainIntent = FacebookActivity.this.activity.getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
                if (goIntent != null) {
                    FacebookActivity.this.activity.startActivity(goIntent);
                } else if (mainIntent != null) {
                    FacebookActivity.this.activity.startActivity(mainIntent);
                } else {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.app_not_available));
                }
            }
        });
    }


    /**
     * Sets up the Twitter mode: login row hidden, download routed to searchTwitter, paste limited
     * to twitter.com links.
     */
    private void initTwitterBanner() {
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.bannerImage.setImageResource(R.drawable.twitterbanner);
        this.loginLayout.setVisibility(View.GONE);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String urlToDownload = FacebookActivity.this.urlEditText.getText().toString();
                if (urlToDownload.equals("")) {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(urlToDownload).matches()) {
                    searchTwitter();
                } else {
                    DownloadHelper.showToast(FacebookActivity.this.activity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FacebookActivity.this.pasteTwitterLink();
            }
        });
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DownloadHelper.openApp(FacebookActivity.this.activity, "com.twitter.android");
            }
        });
    }

    /**
     * Shows a non-cancelable wait dialog, loads an interstitial and shows it as soon as it loads.
     * The handler and runnable live in fields so onDestroy can remove what is still pending.
     */
    private void loadInterstitialAd(final Context context) {
        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Timeout: 5000 ms after the dialog appears, a still-showing dialog is closed and
                // interstitialAd set to null, so an ad loading later fails the null check in
                // onAdLoaded and is not shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                interstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                progressDialog.setCancelable(false);

                interstitialAd = new InterstitialAd(context, getString(R.string.fb_inter));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the reference after dismissal leaves onDestroy nothing to
                        // destroy.
                        interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // On failure the reference is dropped and the wait dialog closed, so the
                        // user is not held for the full 5000 ms.
                        interstitialAd = null;
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the ad only if the timeout or an error has not already dropped the
                        // reference.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            try {
                                if (progressDialog.isShowing() && progressDialog != null) {
                                    progressDialog.dismiss();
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
                });
                interstitialAd.loadAd();

            }
        };
        // The wait dialog and ad request start 1000 ms after onCreate. onDestroy removes
        // adRunnable so they never start for a destroyed activity within that second, and the
        // timeout with it.
        handler.postDelayed(adRunnable, 1000);
    }

    /**
     * Names a Facebook video from the last path segment plus ".mp4": a path "/video/12345" gives
     * "12345.mp4". getPath excludes the query, so "?x=1" never reaches the name. A malformed URL
     * gives the current milliseconds plus ".mp4".
     */
    public String fileNameFromUrl(String url) {
        try {
            return new File(new URL(url).getPath()).getName() + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Both branches return the last path segment as is; mediaType changes only the fallback on a
     * malformed URL, millis plus ".jpg" for "image" and millis plus ".mp4" otherwise.
     */
    public String imageOrVideoName(String url, String mediaType) {
        if (mediaType.equals("image")) {
            try {
                return "" + new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        }
        try {
            return "" + new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Last path segment of the image URL, or current milliseconds plus ".png" when the URL is
     * malformed.
     */
    public String imageFileName(String imgUrl) {
        try {
            return new File(new URL(imgUrl).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Last path segment of the video URL, or current milliseconds plus ".mp4" when the URL is
     * malformed.
     */
    public String videoFileName(String videoUrl) {
        try {
            return new File(new URL(videoUrl).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }


    /**
     * Blocking network read, so it must be called off the main thread, as TikTokDownloadTask does.
     * Returns a URL built from an id found after "vid:", or "" when the stream ends without one or
     * any I/O error occurs.
     */
    public String fetchTikTokVideoUrl(String urlInput) {
        try {
            URL url = new URL(urlInput);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");

            conn.connect();
            // The status code is read but not checked; for an error status getInputStream throws,
            // and the outer catch returns "".
            conn.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuffer strBuffer = new StringBuffer();
            // Read the page until a "vid:" marker appears and build the playback URL from the id after it
            while (true) {
                String read;
                if ((read = in.readLine()) != null) {
                    strBuffer.append(read);
                    // The whole buffer is searched after each line, so a marker split across lines
                    // is still found once the second line is appended.
                    if (strBuffer.toString().contains("vid:")) {
                        try {
                            String urlStart = strBuffer.substring(strBuffer.indexOf("vid:"));
                            if (urlStart.substring(0, 4).equals("vid:")) {
                                // The id runs from after "vid:" up to the next "%": for
                                // "...vid:v0a1b2%22..." it yields "v0a1b2". Without a "%" yet,
                                // substring throws, the inner catch logs it and reading continues
                                // with more lines.
                                String urlPart = urlStart.substring(4, urlStart.indexOf("%"));
                                // Non-alphanumeric characters are removed from the id before it is
                                // appended as the video_id value of a fixed base URL.
                                return "http://api2.musical.ly/aweme/v1/playwm/?video_id=" + urlPart.replaceAll("[^A-Za-z0-9]", "").trim();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    return "";
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }


    /**
     * Handles the LoginActivity result: only request code 100 with RESULT_OK refreshes the switch
     * from the stored flag; a cancelled login leaves it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100 && resultCode == RESULT_OK) {
                data.getStringExtra("key");
                if (SessionPrefs.getInstance(activity).getBoolean(SessionPrefs.KEY_LOGGED_IN)) {
                    loginSwitch.setChecked(true);
                } else {
                    loginSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Ads are started before the activity field is set, so both loaders receive this directly. The
     * view lookups must finish before the init*Banner call, since those methods attach listeners
     * to the fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        loadInterstitialAd(this);
        loadBannerNativeAd(this, findViewById(R.id.native_banner_ad_container));
        // Three download-complete receivers held in static fields are registered here and
        // unregistered in onDestroy; each registration must stay paired with that unregister.
        registerReceiver(DownloadHelper.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Set after the ad loaders start; their callbacks run later on the main thread, by which
        // time this field is set.
        this.activity = this;
        mediaApiClient = MediaApiClient.getInstance(this);

        DownloadHelper.createDirectories();
        useButton = findViewById(R.id.btnuse);
        bannerImage = findViewById(R.id.cardopen);
        downloadLayout = findViewById(R.id.RLDownloadLayout);
        editTextLayout = findViewById(R.id.RLEdittextLayout);
        loginLayout = findViewById(R.id.RLLoginInstagram);
        topLayout = findViewById(R.id.RLTopLayout);
        titleText = findViewById(R.id.TVTitle);
        urlEditText = findViewById(R.id.et_text);
        mainLayout = findViewById(R.id.lnr_main);
        downloadButton = findViewById(R.id.login_btn1);
        pasteButton = findViewById(R.id.tv_paste);
        loginSwitch = findViewById(R.id.SwitchLogin);
        // A shareType outside 1 to 4 runs no init, leaving the download, paste and banner buttons
        // without listeners.
        if (MainActivity.shareType == 1) {
            initFacebookBanner();
        } else if (MainActivity.shareType == 2) {
            initInstagramBanner();
        } else if (MainActivity.shareType == 3) {
            initTwitterBanner();
        } else if (MainActivity.shareType == 4) {
            initTikTokBanner();
        }
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(FacebookActivity.this, HowToUse.class);
                FacebookActivity.this.startActivity(intentMain);
            }
        });
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Releases what onCreate set up: disposes the Instagram observer, unregisters the three
     * receivers, clears pending handler work and frees both ads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instagramObserver.dispose();
        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(DetectVideoList.downloadCompleteReceiver);
        // Passing null removes every queued callback, both the 1000 ms ad start and the 5000 ms
        // timeout, so neither runs after destruction.
        handler.removeCallbacksAndMessages(null); // Remove the runnables from the handler
        // The wait dialog is dismissed here so a dialog still open at destruction does not outlive
        // the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        bannerAd.destroy();
        // interstitialAd is null after a timeout, an error or a dismissal, so only an ad still
        // held here is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
