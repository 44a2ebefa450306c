/*
 * Runs the app's home screen: a navigation drawer, buttons that open per-site download screens or
 * an in-app browser, and several ad surfaces. The ad surfaces are an interstitial shown after a
 * short delay, a native banner, a promo dialog and a rotating promo entry in the drawer. Links
 * arrive two ways: as launch-intent extras, which openByLink routes by host substring, and as
 * copied clipboard text matching the same substrings, which raises a notification that relaunches
 * this activity with the link as an extra. Ad lists come in through the three loader listener
 * callbacks and fill adList, which both the promo dialog and the drawer entry read, with adIndex
 * walking it. Receivers registered in onCreate and onResume are unregistered in onDestroy and
 * onPause respectively.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import app.download.ClipboardChangeListener;
import app.download.DownloadHelper;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.ExitActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.HotAppsActivityExit;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.HotAppsActivitySplash;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import helper.AppConfig;
import apps.AppInfo;
import loader.AdListLoader;
import loader.AppCounter;
import loader.AppDataLoader;
import prefs.PrefsHelper;
import receiver.NetworkReceiver;

/**
 * Implements the three loader listener interfaces so that loaders registered in loadAllAds deliver
 * their lists and counts straight to this activity's callbacks.
 */
public class MainActivity extends AppCompatActivity implements AdListLoader.AdListListener, AppDataLoader.DataListener, AppCounter.CountListener {

    /**
     * Static, so the share URI outlives this instance; shareImage overwrites it on every run.
     */
    public static Uri sharedUri;
    /**
     * Static code set to 1, 2, 3 or 4 by the four open methods just before each launch of
     * FacebookActivity; all four launch the same target with the same extra, so this value is the
     * only thing that tells the calls apart.
     */
    public static int shareType;
    /**
     * Set to this in onCreate before the clipboard listener is added, and again in onResume; the
     * open methods and the notification code use it as their Context, so they must not run before
     * onCreate assigns it.
     */
    MainActivity activityRef;
    public ClipboardManager clipboardManager;
    public FrameLayout frameLayout;
    public ProgressBar progressBar;
    /**
     * Cursor into adList for the drawer promo entry; it is advanced and wrapped back to 0 on each
     * entry click and each drawer close.
     */
    int adIndex = 0;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Replaced as a whole by onAdListLoaded; shared with AppConfig.adItems as the same object and
     * shuffled in place by showAdDialog.
     */
    ArrayList<AppInfo> adList = new ArrayList<>();
    LinearLayout sliderAdLayout;
    ImageView topAdImage;
    TextView countTopText;
    TextView countSliderText;
    Toolbar toolbar;
    /**
     * Set only when showAdDialog opens the promo dialog and never reset here, so the delayed
     * auto-show in onAdListLoaded happens at most once per activity instance.
     */
    private boolean dialogShown = false;
    private AppDataLoader splashListLoader;
    private AdListLoader topListLoader;
    private AppCounter exitListLoader;
    private ListView drawerList;
    private DrawerLayout drawerLayout;
    private String[] drawerItems;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Created in loadInterstitialAd during onCreate; onDestroy clears all its pending callbacks,
     * so it must exist before onDestroy runs.
     */
    private Handler handler;
    private Runnable adLoadRunnable;
    private ProgressDialog progressDialog;
    private PrefsHelper prefsHelper;
    /**
     * A new instance is created and registered in each onResume and unregistered in onPause.
     */
    private NetworkReceiver connectivityReceiver;
    /**
     * Last key visited while scanning the launch intent's extras in onCreate.
     */
    String extraKey = "";
    /**
     * Value of the EXTRA_TEXT launch extra, or empty; the FacebookActivity launchers forward it
     * under the CopyIntent key.
     */
    String copiedText = "";

    /**
     * Requests a native banner ad and, when one arrives, fills adContainer with an inflated ad
     * layout; on error the surrounding card is hidden. Loading is asynchronous, so both callbacks
     * run after this method returns, and both look up cv_native_ad, which must exist in the
     * content view set before the call.
     */
    private void loadBannerNativeAd(Context context, NativeAdLayout adContainer) {
        // One-element array so the anonymous listener can assign the inflated view through a
        // captured, effectively final local.
        final LinearLayout[] adView = new LinearLayout[1];
        nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.VISIBLE);
                // The card is shown first, but the layout is filled only when the callback is for
                // the ad currently held in nativeBannerAd; a stale or cleared ad leaves the
                // container untouched.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Drops any earlier view registration before a new layout is bound, so interaction
                // tracking is not left on a discarded view.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                // Clearing first keeps exactly one ad layout in the container even if the callback
                // fires more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView[0]);
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are registered as click targets;
                // the icon is passed separately as the ad's icon view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Routes a link to a site screen by the first substring that matches, checked in this order; a
     * link matching none does nothing. Because these are plain contains tests, a URL holding two
     * of the host strings goes to whichever is checked first. A null url throws inside the try,
     * and the exception is only printed.
     */
    private void openByLink(String url) {
        try {

            if (url.contains("likee")) {
                // likee links are not opened here
            } else if (url.contains("instagram.com")) {
                openInstagram();
            } else if (url.contains("facebook.com")) {
                openFacebook();
            } else if (url.contains("tiktok.com")) {
                openTikTok();
            } else if (url.contains("twitter.com")) {
                openTwitter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar, so these two calls
     * must stay in this order.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Wires each home button; the browser buttons pass a fixed start URL, and btnsearch passes an
     * empty string.
     */
    private void setupSocialButtons() {
        findViewById(R.id.btnsearch).setOnClickListener(view -> BrowserActivity.openInBrowser(MainActivity.this, ""));
        findViewById(R.id.ivFacebook).setOnClickListener(v -> openFacebook());
        findViewById(R.id.ivInsta).setOnClickListener(v -> openInstagram());
        findViewById(R.id.ivTwitter).setOnClickListener(v -> openTwitter());
        findViewById(R.id.btnwhatsapp).setOnClickListener(view -> openWhatsapp());
        findViewById(R.id.btntiktok).setOnClickListener(v -> openTikTok());
        findViewById(R.id.btnvidstatus).setOnClickListener(view -> BrowserActivity.openInBrowser(MainActivity.this, "https://www.vidstatusapp.com/"));
        findViewById(R.id.ivDailymotion).setOnClickListener(view -> BrowserActivity.openInBrowser(MainActivity.this, "https://www.dailymotion.com"));
        findViewById(R.id.ivVimeo).setOnClickListener(view -> BrowserActivity.openInBrowser(MainActivity.this, "https://vimeo.com/watch"));
    }

    /**
     * Looks up views, so it must run after setContentView; it also caches frameLayout and
     * progressBar in public fields.
     */
    private void setupViews() {
        setupSocialButtons();
        findViewById(R.id.llDownload).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DownloadActivity.class)));
        findViewById(R.id.llSettings).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SettingsActivity.class)));
        frameLayout = findViewById(R.id.frameLayout);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * The three loaders are created in onCreate, so this must run after it; each register call
     * makes this activity the target of that loader's callbacks.
     */
    private void loadAllAds() {
        topListLoader.register(this);  // register listener
        splashListLoader.register(this);
        exitListLoader.register(this);
    }

    /**
     * The four open methods differ only in the shareType they set, and that value must be assigned
     * before startActivity.
     */
    public void openFacebook() {
        shareType = 1;
        Intent i = new Intent(activityRef, FacebookActivity.class);
        i.putExtra("CopyIntent", copiedText);
        startActivity(i);
    }

    public void openInstagram() {
        shareType = 2;
        Intent i = new Intent(activityRef, FacebookActivity.class);
        i.putExtra("CopyIntent", copiedText);
        startActivity(i);
    }

    /**
     * Code 4 is used here even though this method comes third in the group; openTwitter uses 3.
     */
    public void openTikTok() {
        shareType = 4;
        Intent i = new Intent(activityRef, FacebookActivity.class);
        i.putExtra("CopyIntent", copiedText);
        startActivity(i);
    }

    public void openTwitter() {
        shareType = 3;
        Intent i = new Intent(activityRef, FacebookActivity.class);
        i.putExtra("CopyIntent", copiedText);
        startActivity(i);
    }

    /**
     * Starts WhatsappActivity without setting shareType or passing copiedText.
     */
    public void openWhatsapp() {
        startActivity(new Intent(activityRef, WhatsappActivity.class));
    }

    /**
     * Records the Rate_Dialog flag before trying the store, so the flag stays set even when no app
     * handles the market URI and only the toast appears.
     */
    public void rateApp() {
        AppConfig.putBoolean(this, "Rate_Dialog", true);
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException err) {
            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Displays the static AdListLoader.topCount rather than the size of the list passed in.
     */
    @Override
    public void onTopCountUpdated(ArrayList<AppInfo> list) {
        countTopText.setText(String.valueOf(AdListLoader.topCount));
    }

    /**
     * When offline, nothing is loaded and no retry is scheduled here.
     */
    public void loadAdsIfOnline() {
        if (AppConfig.isOnline(this)) {
            loadAllAds();
        }
    }

    /**
     * The two string resources are the accessibility descriptions for opening and closing;
     * syncState aligns the toggle icon with the drawer's current state.
     */
    void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    /**
     * Displays the static AppCounter.sliderCount rather than the size of the list passed in.
     */
    @Override
    public void onSliderCountUpdated(ArrayList<AppInfo> list) {
        countSliderText.setText(String.valueOf(AppCounter.sliderCount));
    }

    void initToolbarState() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * A null list becomes an empty list in both AppConfig.adItems and adList, so later size checks
     * never see null from this path. With entries present, showAdDialog runs 1.5 seconds later
     * unless a dialog was already shown, and any RuntimeException it throws is swallowed.
     */
    @Override
    public void onAdListLoaded(ArrayList<AppInfo> list) {
        if (list != null) {
            AppConfig.adItems = list;
        } else {
            AppConfig.adItems = new ArrayList<>();
            list = new ArrayList<>();
        }
        adList = list;
        if (AppConfig.adItems.size() > 0) {
            // The no-argument Handler binds to the calling thread's looper, so this callback must
            // arrive on a looper thread; this runnable is not posted on the handler field, so
            // onDestroy does not remove it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialogShown == false) {
                            showAdDialog();
                        }
                    } catch (RuntimeException e) {
                    }
                }
            }, 1500);
        }
    }

    /**
     * Back first closes an open drawer; otherwise it opens ExitActivity without calling super, so
     * this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the native banner looks up its container; the
        // interstitial call only schedules its own start one second later.
        setContentView(R.layout.activity_main);
        loadInterstitialAd(this);
        loadBannerNativeAd(this, findViewById(R.id.native_banner_ad_container));

        // Three receivers listen for the same download-complete action; onDestroy unregisters
        // exactly these three, so adding or removing one here needs the matching change there.
        registerReceiver(DownloadHelper.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        this.drawerItems = getResources().getStringArray(R.array.navigation_drawer_items_array);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerList = findViewById(R.id.left_drawer);
        this.topAdImage = findViewById(R.id.iv_adtop);
        this.countTopText = findViewById(R.id.tv_counttop);
        this.sliderAdLayout = findViewById(R.id.ll_sliderad);
        this.countSliderText = findViewById(R.id.tv_countslider);

        // The loaders are created but not registered; registration happens in loadAllAds.
        this.topListLoader = new AdListLoader();
        this.splashListLoader = new AppDataLoader();
        this.exitListLoader = new AppCounter();
        initToolbarState();
        // Row order fixes the positions handled in onDrawerItemSelected, from 0 for Home to 8 for
        // Policy; drawerItems is indexed with the same position to set the title, so that string
        // array needs at least nine entries.
        MenuItem2[] drawerOptions = {new MenuItem2(R.drawable.navhome, "Home"), new MenuItem2(R.drawable.navhow, "How to Download?"), new MenuItem2(R.drawable.navvideo, "Try Download Demo Video"), new MenuItem2(R.drawable.navhistory, "History"), new MenuItem2(R.drawable.navsetting, "Settings"), new MenuItem2(R.drawable.navdownload, "Downloaded Files"), new MenuItem2(R.drawable.ad_ic_rate_drawer, "Rate for us"), new MenuItem2(R.drawable.ad_ic_share_drawer, "Share"), new MenuItem2(R.drawable.ad_ic_privacy_drawer, "Policy")};
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.drawerList.setAdapter(new OptionAdapter(this, R.layout.ad_list_view_item_row, drawerOptions));
        this.drawerList.setOnItemClickListener(new DrawerItemClickListener());
        this.drawerLayout = findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        // setDrawerListener installs the toggle, and addDrawerListener below appends another
        // listener, so the toggle and the promo entry both receive drawer events.
        this.drawerLayout.setDrawerListener(this.drawerToggle);
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View view, float slideOffset) {
            }

            // Fills the promo entry from adList at adIndex, or with the app's own name and
            // launcher icon when adList is null; an empty non-null list leaves the entry as it
            // was.
            public void onDrawerOpened(View view) {
                TextView tv_appname;
                RequestBuilder<Drawable> requestBuilder;
                if (adList != null) {
                    if (adList.size() > 0) {
                        tv_appname = findViewById(R.id.tv_appname);
                        tv_appname.setText(adList.get(adIndex).getTitle());
                        requestBuilder = Glide.with(MainActivity.this).load(adList.get(adIndex).getImageUrl());
                        requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into((ImageView) findViewById(R.id.iv_appicon));
                    }
                } else {
                    tv_appname = findViewById(R.id.tv_appname);
                    tv_appname.setText(getResources().getString(R.string.app_name));

                    requestBuilder = Glide.with(MainActivity.this).load(R.mipmap.ic_launcher);
                    requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into((ImageView) findViewById(R.id.iv_appicon));
                }

                LinearLayout ll_applayout = findViewById(R.id.ll_applayout);

                // The listener is set again on every open, replacing the previous one. A click
                // opens the current entry's link, advances adIndex with wraparound and refreshes
                // the entry; for example, with 3 entries and adIndex 2 it becomes 0. With no
                // entries it opens this app's own store page.
                ll_applayout.setOnClickListener(v1 -> {

                    if (adList.size() > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adList.get(adIndex).getLink()));
                        startActivity(intent);
                        if (adList != null && ++adIndex >= adList.size()) {
                            adIndex = 0;
                        }
                        if (adList.size() > 0) {
                            TextView appNameView = findViewById(R.id.tv_appname);
                            appNameView.setText(adList.get(adIndex).getTitle());
                            Glide.with(MainActivity.this).load(adList.get(adIndex).getImageUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                    .into((ImageView) findViewById(R.id.iv_appicon));
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                });
            }

            // Closing also advances the cursor, so each open shows the next entry; with 2 entries
            // the sequence is 0, 1, 0. With an empty list, ++adIndex gives 1, which is >= 0, so it
            // resets to 0.
            public void onDrawerClosed(View view) {
                if (adList != null && ++adIndex >= adList.size()) {
                    adIndex = 0;
                }
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
        // Both promo views open their list screens and close the drawer.
        this.topAdImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, HotAppsActivitySplash.class));
                MainActivity.this.drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        this.sliderAdLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, HotAppsActivityExit.class));
                MainActivity.this.drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // Show a notification when a supported link is copied
        this.activityRef = this;
        // Any copied text reaches showClipboardNotification, which does its own host filtering;
        // the listener is added on each onCreate.
        this.clipboardManager = (ClipboardManager) this.activityRef.getSystemService(Context.CLIPBOARD_SERVICE);
        if (this.clipboardManager != null) {
            this.clipboardManager.addPrimaryClipChangedListener(new ClipboardChangeListener() {
                @Override
                public void onPrimaryClipChanged() {
                    try {
                        // A null clip, a clip with no items or a non-text item throws here; the
                        // exception is printed and no notification is shown.
                        showClipboardNotification(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
        }
        // Each launch extra is treated as a possible link, and its string value goes to
        // openByLink, so several matching extras can start several screens. copiedText is set for
        // the same key just before openByLink, so a launch driven by EXTRA_TEXT carries that text,
        // while one driven by another key, such as the Notification extra, carries an empty
        // string. A non-string extra yields null, which openByLink catches.
        if (this.activityRef.getIntent().getExtras() != null) {
            Iterator it = this.activityRef.getIntent().getExtras().keySet().iterator();
            while (it.hasNext()) {
                this.extraKey = (String) it.next();
                String urlWeb = this.activityRef.getIntent().getExtras().getString(this.extraKey);
                if (!this.extraKey.equals(Intent.EXTRA_TEXT)) {
                    copiedText = "";
                } else {
                    copiedText = this.activityRef.getIntent().getExtras().getString(this.extraKey);
                }
                openByLink(urlWeb);

            }
        }
        // Runs after the drawer is set up; setupViews comes after setContentView because it looks
        // up views.
        initToolbar();
        this.prefsHelper = PrefsHelper.getInstance(this);

        // Initialize views
        setupViews();

        this.drawerList = findViewById(R.id.left_drawer);
        this.drawerLayout = findViewById(R.id.drawer_layout);
    }

    /**
     * Undoes onCreate: the three download receivers, the handler's pending interstitial steps and
     * the ad objects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(DetectVideoList.downloadCompleteReceiver);
        // handler is created in loadInterstitialAd during onCreate. Removing its callbacks stops
        // the delayed load and its timeout, and a dialog already showing is closed.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Assigned during onCreate by loadBannerNativeAd, so it is non-null here.
        nativeBannerAd.destroy();
        // May already be null after a dismissal, an error or the five-second timeout.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Positions follow the drawerOptions array built in onCreate. Rate and Share do not close the
     * drawer inside the switch, but every case reaches the shared tail, which checks the row, sets
     * the title from drawerItems and closes the drawer. A position outside 0 to 8 skips the switch
     * but still indexes drawerItems.
     */
    private void onDrawerItemSelected(int position) {

        switch (position) {
            case 0:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 1:
                startActivity(new Intent(this, Howtodownload.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 2:
                BrowserActivity.openInBrowser(this, "https://vimeo.com/360972207");
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 3:
                startActivity(new Intent(this, HistoryActivity.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 4:
                startActivity(new Intent(this, SettingsActivity.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 5:
                startActivity(new Intent(this, DownloadActivity.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 6:
                rateApp();
                break;
            case 7:
                shareImage();
                break;
            case 8:
                // Policy opens only when the device is online and AppConfig.privacyLink has been set.
                if (AppConfig.isOnline(this) && AppConfig.privacyLink != null) {
                    startActivity(new Intent(this, WebActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        this.drawerList.setItemChecked(position, true);
        this.drawerList.setSelection(position);
        setTitle(this.drawerItems[position]);
        this.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Writes the bundled banner bitmap to the external cache directory, always as image.png so
     * each share overwrites the last file, then offers it with this app's store link through a
     * chooser. Any I/O failure is rethrown unchecked and ends the share. From API 23 the file is
     * exposed through a FileProvider whose authority is the package name plus .provider, which
     * must match the provider declared for the app; older versions use a file URI.
     */
    private void shareImage() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);

        File imageFile = new File(getExternalCacheDir() + "/image.png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sharedUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        } else {
            sharedUri = Uri.fromFile(imageFile);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    /**
     * Offline shows one toast and an empty list shows another; otherwise a full-screen translucent
     * dialog presents one randomly chosen entry. The dialog cannot be cancelled with back or an
     * outside touch, and its dismiss icon is hidden, so it closes only through No thanks or the
     * download button.
     */
    private void showAdDialog() {
        String message;
        if (!AppConfig.isOnline(this)) {
            message = "Check Your Internet Conncetion!!!";
        } else if (adList.size() > 0) {
            // apps is the same list object as adList, not a copy. The shuffle reorders adList
            // too, so the download click below, which reads adList.get(0), opens the entry whose
            // title and icon are shown. It also changes which entry the drawer header shows at
            // adIndex.
            ArrayList<AppInfo> apps = adList;
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ad_dialog_ad);

            ImageView dialogdismiss = dialog.findViewById(R.id.dialog_dismiss);
            TextView dialogDownload = dialog.findViewById(R.id.dialog_download);
            TextView dialogAdTitle = dialog.findViewById(R.id.dialog_ad_title);
            TextView tvDescription = dialog.findViewById(R.id.tv_description);
            TextView tvNoThanks = dialog.findViewById(R.id.tv_nothanks);
            ImageView dialogadicon = dialog.findViewById(R.id.dialog_ad_icon);

            dialogdismiss.setVisibility(View.GONE);
            dialogAdTitle.setSelected(true);
            // Shuffling and then reading index 0 picks one entry at random.
            Collections.shuffle(apps);
            dialogAdTitle.setText(apps.get(0).getTitle());
            tvDescription.setText(apps.get(0).getDescription());

            Glide.with(MainActivity.this).load(apps.get(0).getImageUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                    .into(dialogadicon);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_shake);
            animation.setRepeatCount(Animation.INFINITE); // animation repeat count

            tvNoThanks.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialogDownload.setOnClickListener(v -> {
                String url = adList.get(0).getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                dialog.dismiss();
            });
            dialogdismiss.setOnClickListener(v -> dialog.dismiss());
            // Set before show so the delayed callback in onAdListLoaded will not open a second
            // dialog.
            dialogShown = true;
            dialog.show();
            return;
        } else {
            message = "No Data Found!!";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Schedules the interstitial flow on handler: after one second a blocking progress dialog
     * appears and the ad load starts, and five seconds after that a timeout dismisses the dialog
     * and clears interstitialAd. If the load finishes after the timeout, it finds interstitialAd
     * null and the ad is not shown. For example, called at 0 ms, the dialog shows at 1000 ms and
     * the timeout fires at 6000 ms.
     */
    private void loadInterstitialAd(Context context) {
        handler = new Handler();
        adLoadRunnable = new Runnable() {
            @Override
            public void run() {
                // context must still be a live window context when this runs a second later;
                // onDestroy removes this runnable if it has not run yet.
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing()) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    interstitialAd = null;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, 5000);

                progressDialog.setCancelable(false);
                interstitialAd = new InterstitialAd(context, getString(R.string.fb_inter));
                // Set listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing on dismissal leaves onDestroy nothing to destroy.
                        interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                        // An error clears the ad and closes the wait dialog before the timeout
                        // does.
                        interstitialAd = null;
                        try {
                            if (progressDialog.isShowing()) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the ad only if neither the timeout nor an error has cleared the
                        // field; the wait dialog is closed first so it does not sit over the ad.
                        if (interstitialAd != null) {
                            if (interstitialAd.isAdLoaded()) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        if (progressDialog != null)
                                            progressDialog.dismiss();
                                    }
                                } catch (Exception ex) {

                                }
                                interstitialAd.show();
                            }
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
        handler.postDelayed(adLoadRunnable, 1000);
    }

    /**
     * The toggle consumes the home button to open or close the drawer; other items fall through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with onResume: the receiver created there is unregistered here, so each resume
     * registers a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(this.connectivityReceiver);
    }

    /**
     * Syncs the toggle after state restore, so the indicator matches whether the drawer was left
     * open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.syncState();
    }

    /**
     * Refreshes activityRef and clipboardManager; the clipboard listener added in onCreate stays
     * on the manager obtained there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.activityRef = this;
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


        this.connectivityReceiver = new NetworkReceiver(this);
        registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Only text containing one of the listed substrings raises a notification; other text is
     * ignored. The notification relaunches MainActivity with the text in the Notification extra,
     * which the extras scan in onCreate passes to openByLink. Notification id 1 is fixed, so a
     * newer copied link replaces the earlier notification.
     */
    public void showClipboardNotification(String url) {
        if (url.contains("instagram.com") || url.contains("facebook.com") ||
                url.contains("tiktok.com") || url.contains("twitter.com") || url.contains("likee")) {
            Intent intent = new Intent(this.activityRef, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("Notification", url);
            // Request code 0 and a fixed intent target, so the same PendingIntent slot is reused
            // for every copied link; FLAG_UPDATE_CURRENT puts the latest link into it.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this.activityRef, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) this.activityRef.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and name are both the app name string; creating a channel whose
                // id already exists adds no second channel, so calling this on every copy keeps a
                // single channel.
                NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.app_name), this.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.activityRef, getResources().getString(R.string.app_name));
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setColor(getResources().getColor(R.color.black));
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.activityRef.getResources(), R.mipmap.ic_launcher));
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentTitle("Copied text");
            mBuilder.setContentText(url);
            // Must equal the channel id created above for the notification to post on API 26 and
            // later.
            mBuilder.setChannelId(getResources().getString(R.string.app_name));
            // Together with the high priority, the full-screen intent lets the system show the
            // link prominently or open the activity directly, depending on device state.
            mBuilder.setFullScreenIntent(resultPendingIntent, true);
            manager.notify(1, mBuilder.build());
        }
    }

    /**
     * Forwards each row click, with its position, to onDrawerItemSelected.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        private DrawerItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.this.onDrawerItemSelected(position);
        }
    }
}
