/*
 * Shows the first splash for five seconds, then opens SecondSplashActivity and shows an
 * interstitial ad if one has loaded by then. onCreate starts the ad load, posts the timer,
 * registers an AppDataLoader whose result is ignored, and runs a launch task. The gm preference
 * gates FirstLaunchTask: it moves from unset to "0" to "1", and this class starts the task only
 * while it is "0" and the device is online. Back is ignored, and onDestroy cancels an open that is
 * still pending.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import helper.AppConfig;

import apps.AppInfo;

import java.util.ArrayList;

import loader.AppDataLoader;

import task.FirstLaunchTask;

public class FirstSplashActivity extends AppCompatActivity implements AppDataLoader.DataListener {

    private AppDataLoader splashListLoader;

    private InterstitialAd interstitialAd;
    private Handler handler;
    private Runnable runnable;

    /**
     * The static fields are shared by every instance and are reassigned on each runFirstLaunchTask
     * call.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    /**
     * gm preference value: empty means unset, "0" means the task is still due and "1" means it has
     * been started.
     */
    String gmFlag;
    /**
     * Never assigned in this class, so it stays 0 and the check below depends only on gm.
     */
    private int launchCount;

    /**
     * The Handler binds to the calling thread's looper, here the main one; the open runs after
     * 5000 ms unless onDestroy removes it first.
     */
    private void startSplashTimer() {
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {

                openSecondSplash();

            }
        };
        handler.postDelayed(runnable, 5000);
        // The app list loads only after the timer is posted; onAdListLoaded ignores the result.
        initSplashListLoader();
    }

    /**
     * The ad unit id comes from resources. Every listener callback only calls the base AdListener,
     * so ad events trigger nothing here. loadAd must follow for the ad to load.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Does nothing once interstitialAd is null, which openSecondSplash can set.
     */
    private void loadAd() {
        if (interstitialAd != null)
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void initSplashListLoader() {
        splashListLoader = new AppDataLoader();
        splashListLoader.register(this);
    }

    /**
     * For a first launch that starts offline, gm goes from unset to "0" and stays there. A later
     * online launch then starts the task and sets gm to "1".
     */
    private void runFirstLaunchTask(String app_name) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");

        if (launchCount == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the read just after it sees "0".
            editor.commit();

            gmFlag = prefs.getString("gm", "");
        }

        if (AppConfig.isOnline(FirstSplashActivity.this)) {

            try {
                if (gmFlag.equals("0")) {
                    FirstLaunchTask gmSender = new FirstLaunchTask(getApplicationContext());
                    gmSender.execute(new String[]{app_name});

                    // gm becomes "1" only after execute returns. If execute throws, the catch
                    // below logs the error and gm stays "0", so the next online launch tries
                    // again.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

                Log.e("AA", "Error : " + e);
            }

        }
    }

    private void openSecondSplash() {
        // Every branch opens SecondSplashActivity and finishes; show() is called only when
        // isLoaded() returns true.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                startActivity(new Intent(this, SecondSplashActivity.class));
                interstitialAd.show();
            } else {
                startActivity(new Intent(this, SecondSplashActivity.class));
                interstitialAd = null;
            }

        } else {
            startActivity(new Intent(this, SecondSplashActivity.class));
            interstitialAd = null;
        }
        finish();
    }

    /**
     * The loaded list is ignored; registering the loader only starts the load.
     */
    @Override
    public void onAdListLoaded(ArrayList<AppInfo> ads) {

    }

    /**
     * An empty body ignores back, so the splash cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_first_splash);

        // The ad request starts before the timer, giving the ad up to five seconds to load.
        loadInterstitialAd(FirstSplashActivity.this);
        loadAd();

        startSplashTimer();

        runFirstLaunchTask(getResources().getString(R.string.app_name));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is always set in onCreate. Removing the runnable stops a destroyed splash from
        // opening SecondSplashActivity later.
        handler.removeCallbacks(runnable);
    }

}
