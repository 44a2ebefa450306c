/*
 * Screen with two tabs, images and videos, backed by ImagesFragment and VideosFragment in a
 * ViewPager, plus a button that launches an external app and a back button. onCreate starts two
 * ads: an interstitial whose request waits one second and then runs behind a blocking progress
 * dialog, and a native banner that fills its container when it loads. It also registers three
 * download-complete receivers, which onDestroy unregisters while clearing pending handler
 * callbacks and destroying the ads. The activity field must be set before initViews, because the
 * pager adapter, tab inflation and open button read it.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;

import app.download.DownloadHelper;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import fragments.ImagesFragment;
import fragments.VideosFragment;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {

    public ImageView openButton;
    public RelativeLayout topLayout;
    public TextView titleView;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private ProgressDialog progressDialog;
    private Handler handler;
    private Runnable adLoadRunnable;

    /**
     * Self reference read by initViews, setupViewPager and the open-button lambda; assigned in
     * onCreate before initViews runs, and again in onResume.
     */
    private WhatsappActivity activity;

    /**
     * Builds the banner ad and its listener, then starts the request; the result arrives later in
     * onError or onAdLoaded, which hide or show the cv_native_ad card and fill adContainer.
     */
    private void loadNativeBannerAd(Context context, NativeAdLayout adContainer) {
        // One-element array so the anonymous listener, which can only capture effectively final
        // locals, can still assign the inflated layout.
        LinearLayout[] adView = new LinearLayout[1];
        nativeBannerAd = new NativeBannerAd(context,
                getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // On failure the whole ad card is hidden, so no empty frame remains on screen.
                WhatsappActivity.this.findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                WhatsappActivity.this.findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
                // Fills the layout only when the callback belongs to the ad created here;
                // unregisterView clears any earlier binding before the views are registered again.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    nativeBannerAd.unregisterView();
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    adView[0] = (LinearLayout) layoutInflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                    // The container is emptied first, so repeated loads leave a single ad layout
                    // in it.
                    adContainer.removeAllViews();
                    adContainer.addView(adView[0]);
                    RelativeLayout relativeLayout = adView[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adOptionsView, 0);
                    TextView tvNativeAd_title = adView[0].findViewById(R.id.native_ad_title);
                    TextView tvNativeAd_social_context = adView[0].findViewById(R.id.native_ad_social_context);
                    TextView tvNativeAd_sponsored_label = adView[0].findViewById(R.id.native_ad_sponsored_label);
                    AdIconView ivNativeAd_icon = adView[0].findViewById(R.id.native_icon_view);
                    Button call_to_action = adView[0].findViewById(R.id.native_ad_call_to_action);
                    call_to_action.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    call_to_action.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    tvNativeAd_title.setText(nativeBannerAd.getAdvertiserName());
                    tvNativeAd_social_context.setText(nativeBannerAd.getAdSocialContext());
                    tvNativeAd_sponsored_label.setText(nativeBannerAd.getSponsoredTranslation());
                    // Only the title and the button are registered as click targets; the icon view
                    // is passed separately as the ad's icon.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(tvNativeAd_title);
                    clickViews.add(call_to_action);
                    nativeBannerAd.registerViewForInteraction(adView[0], ivNativeAd_icon, clickViews);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Must run after the views are found and activity is set; tabs exist only once
     * setupWithViewPager has run, so the custom views are attached afterwards, one per page, two
     * here.
     */
    private void initViews() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Inflated with no parent, so the custom_tab root must be a TextView for the cast to
            // succeed.
            tabLayout.getTabAt(i).setCustomView((TextView) LayoutInflater.from(activity).inflate(R.layout.custom_tab, null));
        }

        // Hands a fixed package name to DownloadHelper.openApp to launch that app.
        openButton.setOnClickListener(v -> DownloadHelper.openApp(activity, "com.whatsapp"));

    }

    private void setupViewPager(ViewPager viewPager) {

        // With this behavior only the visible page's fragment reaches the resumed state.
        ViewPagerAdapter fragmentPagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Page order is images then videos; each title is stored at the same index as its
        // fragment.
        fragmentPagerAdapter.addFragment(new ImagesFragment(), getResources().getString(R.string.images));
        fragmentPagerAdapter.addFragment(new VideosFragment(), getResources().getString(R.string.videos));
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of one keeps the neighbouring page alive, which with two pages means both
        // fragments stay created.
        viewPager.setOffscreenPageLimit(1);

    }

    /**
     * The handler binds to the calling thread's looper, the main thread when called from onCreate.
     * Timeline from the post: at 1 s the dialog shows and the load starts, and at 6 s the timeout
     * runs. If the ad loads at 3 s, the dialog is dismissed and the ad shown, and at 6 s the
     * timeout finds no dialog showing and does nothing. If nothing loads by 6 s, the dialog closes
     * and interstitialAd is cleared, so a later onAdLoaded skips show().
     */
    private void loadInterstitialAd(Context context) {
        handler = new Handler();
        adLoadRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context,
                        R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                // Not cancelable, so the user waits until the ad loads, fails or the timeout
                // fires.
                progressDialog.show();

                // Stop waiting for the ad after five seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                // Clearing the field makes a late onAdLoaded fail its null check,
                                // so an ad that arrives after the timeout is never shown.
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
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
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

                        // Checks that the field is still set, since the timeout or an error may
                        // have cleared it, and that the ad reports itself loaded before showing
                        // it.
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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dropping the reference once the ad is closed means onDestroy skips
                        // destroy for it.
                        interstitialAd = null;
                    }
                });
                interstitialAd.loadAd();
            }
        };
        // Runs one second after being posted; onDestroy removes it if the activity ends first.
        handler.postDelayed(adLoadRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatsapp);
        // Both ad flows start before the other views are looked up; they touch only the dialog,
        // the ad card and the container passed in, all of which exist once the layout is set.
        loadInterstitialAd(WhatsappActivity.this);
        loadNativeBannerAd(WhatsappActivity.this,
                findViewById(R.id.native_banner_ad_container));
        // Three receivers listen for the same download-complete broadcast; each registration here
        // is undone in onDestroy, and unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(DownloadHelper.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Must come before initViews, which reads activity.
        this.activity = this;

        DownloadHelper.createDirectories();
        openButton = findViewById(R.id.cardopen);
        topLayout = findViewById(R.id.RLTopLayout);
        titleView = findViewById(R.id.TVTitle);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        initViews();
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through the same path as the system back key.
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
        // Stops the delayed ad request if it has not run yet, and its timeout; a dialog already
        // showing is closed.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // nativeBannerAd is created in every onCreate call, so it is non-null by the time
        // onDestroy runs.
        nativeBannerAd.destroy();
        // The interstitial may already be null after an error, a timeout or a dismissal.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
    }

    /**
     * Pager adapter backed by two parallel lists; addFragment keeps them index-aligned, so
     * position i maps to the i-th fragment and the i-th title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return mFragmentTitleList.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance rather than building a new one; FragmentPagerAdapter
            // calls this only when no fragment for that position is already attached.
            return mFragmentList.get(i);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }

}
