/*
 * Runs the settings screen for the downloader's browser. It reads three values from the private
 * preferences file "video_downloader_settings" on every resume: the home page URL, the start-up
 * page mode and the save-history flag. The switch and the dialogs change these values only in the
 * activity's fields, and the fields are written back on pause and on destroy. So a dialog change
 * reaches storage only when saveSettings runs, apart from the save-history row, which saves at
 * once. onCreate also schedules an interstitial ad, fills a native banner ad and registers three
 * download-complete receivers, which onDestroy unregisters and releases.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import database.HistoryDatabase;

import app.download.DownloadHelper;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.DownloadReceiverHolder;

import java.util.ArrayList;

import utils.UrlHelper;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Save-history flag: 1 means on and 0 means off. The switch listener keeps it in step with the
     * switch.
     */
    public int saveHistory = 1;
    /**
     * Start-up page mode, as loadSettings reads it: 0 shows the blank page label, 1 the home page
     * label, and any other value the last visited page label. The dialog only ever writes 1 or 2.
     */
    public int startUpPage = 0;
    /**
     * "google.com" also serves as the unset marker. When the field equals it, loadSettings and the
     * home page dialog show the enter_home_page hint instead of the URL.
     */
    public String homePageUrl = "google.com";
    public Switch saveHistorySwitch;
    private LinearLayout clearHistoryLayout;
    public TextView homePageUrlText;
    private LinearLayout homePageLayout;
    public TextView startUpPageText;
    private LinearLayout startUpPageLayout;
    private LinearLayout saveHistoryLayout;
    private LinearLayout downloadsLayout;
    private LinearLayout showHistoryLayout;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private ProgressDialog progressDialog;
    /**
     * The handler and the runnable are kept as fields so that onDestroy can remove the delayed ad
     * start and its timeout.
     */
    private Handler handler;
    private Runnable adLoadRunnable;

    private void loadNativeBannerAd(Context context, NativeAdLayout nativeAdLayout) {
        // A one-element array lets the anonymous listener store the inflated view, because
        // captured locals must be effectively final.
        LinearLayout[] nativeBannerAdView = new LinearLayout[1];
        nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                // The card becomes visible on any load callback, before the identity check below.
                // onError hides it again.
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
                // Only the ad this activity currently holds is rendered. unregisterView drops an
                // earlier binding before the new view is registered.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    nativeBannerAd.unregisterView();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    nativeBannerAdView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                    // Clearing the container first makes a repeated load replace the banner view
                    // instead of stacking a second one.
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(nativeBannerAdView[0]);
                    RelativeLayout relativeLayout = nativeBannerAdView[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adOptionsView, 0);
                    TextView nativeAdTitle = nativeBannerAdView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = nativeBannerAdView[0].findViewById(R.id.native_ad_social_context);
                    TextView nativeAdSponsoredLabel = nativeBannerAdView[0].findViewById(R.id.native_ad_sponsored_label);
                    AdIconView nativeIconView = nativeBannerAdView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = nativeBannerAdView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the banner layout
                    // does not shift when there is no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button are registered as clickable.
                    // The icon view is passed to registerViewForInteraction as a separate
                    // argument.
                    ArrayList clickableViews = new ArrayList();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeBannerAd.registerViewForInteraction(nativeBannerAdView[0], nativeIconView, clickableViews);
                }
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onAdClicked(Ad ad) {

            }
        });
        // loadAd returns at once. The rendering above runs later, from onAdLoaded.
        nativeBannerAd.loadAd();
    }

    private void initViews() {
        homePageLayout = findViewById(R.id.ll_home_page_url);
        homePageUrlText = findViewById(R.id.tv_home_page_url);

        startUpPageLayout = findViewById(R.id.ll_start_up_page);
        startUpPageText = findViewById(R.id.tv_start_up_page);

        showHistoryLayout = findViewById(R.id.llshowhistory);
        showHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, HistoryActivity.class));
            }
        });

        saveHistoryLayout = findViewById(R.id.ll_save_history);
        saveHistorySwitch = findViewById(R.id.sw_save_history);
        // The listener mirrors every checked-state change into saveHistory, including those made
        // by toggleSaveHistory and by loadSettings. It does not save, so a change made on the
        // switch itself persists on the next onPause.
        saveHistorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                saveHistorySwitch.setChecked(checked ? true : false);
                saveHistory = checked ? 1 : 0;
            }
        });

        clearHistoryLayout = findViewById(R.id.ll_clear_history);
        downloadsLayout = findViewById(R.id.ll_downloads);

        homePageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.showHomePageDialog();
            }
        });

        startUpPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.showStartUpPageDialog();
            }
        });

        // Tapping the row flips the switch and writes the preferences immediately. The home and
        // start-up dialogs only change fields, which onPause later saves.
        saveHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.toggleSaveHistory();
                SettingsActivity.this.saveSettings();
            }
        });

        clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.showClearHistoryDialog();
            }
        });
    }

    private void loadSettings() {
        // The defaults match the field initializers. On a first launch with an empty file the
        // result is "google.com", 0 and 1, which shows the hint, the blank page label and a
        // checked switch.
        SharedPreferences sharedPreferences = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        homePageUrl = sharedPreferences.getString("settings_home_page_url", "google.com");
        startUpPage = sharedPreferences.getInt("settings_start_up_page", 0);
        saveHistory = sharedPreferences.getInt("settings_save_history", 1);
        // Example: a stored "example.org" is shown as is, while the default "google.com" shows the
        // enter_home_page text instead.
        homePageUrlText.setText(!homePageUrl.equals("google.com") ? homePageUrl : getResources().getString(R.string.enter_home_page));

        if (startUpPage == 0) {
            startUpPageText.setText(getResources().getString(R.string.blank_page));
        } else if (startUpPage == 1) {
            startUpPageText.setText(getResources().getString(R.string.home_page));
        } else {
            startUpPageText.setText(getResources().getString(R.string.last_visited_page));
        }
        // A stored value other than 0 or 1 leaves the switch as it already was.
        if (saveHistory == 1) {
            saveHistorySwitch.setChecked(true);
        } else if (saveHistory == 0) {
            saveHistorySwitch.setChecked(false);
        }
    }

    // Shows a loading dialog after one second, loads the interstitial and gives up after five more seconds.
    private void loadInterstitialAd(Context context) {
        // Timeline: after 1000 ms the dialog opens and the request starts; 5000 ms later the
        // dialog is closed if still showing. onDestroy cancels both steps and closes the dialog.
        handler = new Handler();
        adLoadRunnable = new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the context passed in, which is the activity. It cannot
                // be cancelled, so the user waits until the ad loads, fails, or the timeout fires.
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The timeout starts when the dialog opens, not when the request starts. The
                // request follows within the same run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                // Nulling the field makes a late onAdLoaded fail its null check,
                                // so an ad that arrives after the wait has ended is not shown.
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
                        interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // An error ends the wait early: the dialog closes without waiting for the
                        // timeout.
                        interstitialAd = null;
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (
                                Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // The ad is shown only if the timeout has not already nulled the field and
                        // the SDK reports it loaded. The dialog is closed first so it is not left
                        // behind the ad.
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
        // Nothing happens for the first second. If onDestroy removes this callback before then, no
        // dialog or request is made.
        handler.postDelayed(adLoadRunnable, 1000);
    }

    public void toggleSaveHistory() {
        // Which way the value flips depends on the switch's current state. setChecked also fires
        // the switch listener, which writes the same value to saveHistory.
        if (saveHistorySwitch.isChecked()) {
            saveHistorySwitch.setChecked(false);
            this.saveHistory = 0;
        } else if (!saveHistorySwitch.isChecked()) {
            saveHistorySwitch.setChecked(true);
            saveHistory = 1;
        }
    }

    public void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ask_clear_history));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the positive button clears stored history, through the HistoryDatabase
                // singleton. Cancel just closes the dialog.
                HistoryDatabase.getInstance(SettingsActivity.this).clearHistory();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void showHomePageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.set_home_page_url));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(60, 0, 60, 0);
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine(true);
        // The text box is prefilled with the current value, so it shows "google.com" when no home
        // page has been set.
        editText.setText(homePageUrl);
        linearLayout.addView(editText);
        builder.setView(linearLayout);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty or whitespace-only input resets to the unset marker. For example, "   "
                // stores "google.com" and shows the hint. Other input is passed untrimmed to
                // UrlHelper.normalizeUrl, and the result is both stored and displayed.
                if (editText.getText().toString().trim().equals("")) {
                    SettingsActivity.this.homePageUrl = "google.com";
                    homePageUrlText.setText(getResources().getString(R.string.enter_home_page));
                } else {
                    SettingsActivity.this.homePageUrl = UrlHelper.normalizeUrl(editText.getText().toString());
                    homePageUrlText.setText(homePageUrl);
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void showStartUpPageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_startup_type));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RadioGroup radioGroup = new RadioGroup(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(60, 0, 60, 0);
        radioGroup.setLayoutParams(layoutParams);
        final RadioButton homeRadioBtn = new RadioButton(this);
        homeRadioBtn.setText(getResources().getString(R.string.home_page));
        homeRadioBtn.setPadding(30, 30, 30, 30);
        radioGroup.addView(homeRadioBtn);
        final RadioButton lastVisitedPageRadioBtn = new RadioButton(this);
        lastVisitedPageRadioBtn.setText(getResources().getString(R.string.last_visited_page));
        lastVisitedPageRadioBtn.setPadding(30, 30, 30, 30);
        radioGroup.addView(lastVisitedPageRadioBtn);
        // Only mode 1 preselects Home page. Any other mode, including the default 0, preselects
        // Last visited, so confirming without a change turns 0 into 2.
        if (startUpPage == 1) {
            homeRadioBtn.setChecked(true);
        } else {
            lastVisitedPageRadioBtn.setChecked(true);
        }
        linearLayout.addView(radioGroup);
        builder.setView(linearLayout);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog offers two choices only, so mode 0 (blank page) cannot be chosen
                // again here once it is replaced.
                if (homeRadioBtn.isChecked()) {
                    SettingsActivity.this.startUpPage = 1;
                    startUpPageText.setText(getResources().getString(R.string.home_page));
                } else {
                    SettingsActivity.this.startUpPage = 2;
                    startUpPageText.setText(getResources().getString(R.string.last_visited_page));
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void saveSettings() {
        SharedPreferences.Editor editor = getSharedPreferences("video_downloader_settings", MODE_PRIVATE).edit();
        // clear removes every key in this preferences file, not just the three rewritten below.
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.clear();
        editor.putString("settings_home_page_url", homePageUrl);
        editor.putInt("settings_start_up_page", startUpPage);
        editor.putInt("settings_save_history", saveHistory);
        editor.commit();
    }

    public void onBackPressed() {

        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        // Both ad loads come after setContentView, because the banner needs its container and card
        // from the inflated layout. The interstitial only schedules work and returns.
        loadInterstitialAd(this);
        loadNativeBannerAd(this, findViewById(R.id.native_banner_ad_container));
        // The same three download-complete receivers, held in static fields of other classes, are
        // unregistered one by one in onDestroy. Each register call must keep a matching
        // unregister.
        registerReceiver(DownloadHelper.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DownloadReceiverHolder.completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(DetectVideoList.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The views must exist before onPostResume calls loadSettings, which writes to the labels
        // and the switch.
        initViews();
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same path as the system back key.
                onBackPressed();
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // The fields are saved again on destroy, after the onPause save, so the last in-memory
        // values win.
        saveSettings();

        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        unregisterReceiver(DownloadReceiverHolder.completeReceiver);
        unregisterReceiver(DetectVideoList.downloadCompleteReceiver);
        // Cancels the delayed ad start and its timeout, closes a dialog already showing and
        // releases the ads.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // nativeBannerAd is assigned in onCreate through loadNativeBannerAd, so it is set by the
        // time the activity is destroyed.
        nativeBannerAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow closes the screen. The item is still passed to super, and super's
        // result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
        // Saving on every pause keeps dialog changes when the screen is left or covered, before
        // onPostResume reloads them.
        saveSettings();

    }

    public void onPostResume() {
        super.onPostResume();
        // Each resume overwrites the fields with the stored values. Because onPause saves first,
        // edits survive a round trip to another screen.
        loadSettings();
    }
}
