/*
 * Runs the exit screen: a three-column grid of promoted apps and, when back is pressed, a rating
 * dialog that can also promote one app not yet installed. Apps arrive online from AppCounter
 * through onSliderCountUpdated, which stores them in AppConfig.exitApps and items. Offline, they
 * are parsed from the JSON cached under exit_json. showItems builds the adapter once, only updates
 * it after that, and relies on layoutManager from onCreate. The stored Rate_Dialog flag decides
 * whether back opens the dialog or goes straight to ThankYouActivity.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.ExitAppAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mlsdev.animatedrv.AnimatedRecyclerView;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import helper.AppConfig;

import apps.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import loader.AppCounter;

import receiver.NetworkReceiver;

public class ExitActivity extends AppCompatActivity implements AppCounter.CountListener {
    /**
     * Made visible only when no cached exit JSON exists while offline.
     */
    ImageView noDataImage;
    /**
     * Null until the first showItems call, which creates it.
     */
    private ExitAppAdapter adapter;
    private GridLayoutManager layoutManager;
    private AnimatedRecyclerView recyclerView;
    private AppCounter exitListLoader;
    private NetworkReceiver receiver;
    /**
     * Holds a copy of the stored Rate_Dialog flag, read again from AppConfig before each use.
     */
    private boolean rated = false;
    /**
     * Index into items of the app the dialog promotes; the Install button opens this app's link.
     */
    private int shownApp;
    /**
     * Starts empty and is set to the same list as AppConfig.exitApps in onSliderCountUpdated.
     */
    ArrayList<AppInfo> items = new ArrayList<>();


    /**
     * Must run after setContentView, or findViewById returns null for both views.
     */
    private void initViews(){

        noDataImage = findViewById(R.id.iv_nodata);
        recyclerView= findViewById(R.id.rvAppList);
    }


    private void initExtras(){

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * this returns false in that case.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Builds a new dialog on each back press while Rate_Dialog is false. The dialog is cancelable,
     * so back or a tap outside closes it without setting the flag. Rate, each of the five stars
     * and the don't-show toggle change Rate_Dialog; Cancel leaves the screen.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_dialog_exit);
        dialog.setCancelable(true);
        final ImageView dont_show = dialog.findViewById(R.id.noshowagain);
        RelativeLayout rl_ad = dialog.findViewById(R.id.rl_ad);
        RelativeLayout no_layout = dialog.findViewById(R.id.noshowagain_layout);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_description = dialog.findViewById(R.id.tv_description);
        TextView btn_install = dialog.findViewById(R.id.btn_install);
        ImageView iv_icon = dialog.findViewById(R.id.iv_icon);
        ImageView iv_img1 = dialog.findViewById(R.id.rate_star_img1);
        ImageView iv_img2 = dialog.findViewById(R.id.rate_star_img2);
        ImageView iv_img3 = dialog.findViewById(R.id.rate_star_img3);
        ImageView iv_img4 = dialog.findViewById(R.id.rate_star_img4);
        ImageView iv_img5 = dialog.findViewById(R.id.rate_star_img5);

        TextView cancel_rate = dialog.findViewById(R.id.cancel_rate);
        TextView done_rate = dialog.findViewById(R.id.done_rate);

        // items is filled only by onSliderCountUpdated. Until then it is empty and the promo block
        // stays hidden.
        if(items.size() < 1){

            rl_ad.setVisibility(View.GONE);

        } else {

             rl_ad.setVisibility(View.VISIBLE);

                   // Show the first listed app that is not installed yet
                   shownApp = 0;
                   // Each link must contain "id=", because index 1 of the split is the text after
                   // the first "id=". For example, "...details?id=a.b.c" gives "a.b.c". A link
                   // without "id=" yields a one-element array, and index 1 throws.
                   if (isPackageInstalled(ExitActivity.this, items.get(0).getLink().split("id=")[1])) {
                    // The first app that is not installed wins. For example, with items
                    // [installed, installed, not installed], shownApp becomes 2. If every listed
                    // app is installed, no text or icon is set and shownApp stays 0.
                    for (int j = 1; j < items.size() ; j++) {
                        if(!isPackageInstalled(ExitActivity.this, items.get(j).getLink().split("id=")[1])){
                            int num = j;
                            shownApp = num;

                            tv_title.setText(items.get(num).getTitle());

                            tv_description.setText(items.get(num).getDescription());

                            // The launcher icon is shown as a placeholder until Glide loads the
                            // remote image.
                            Glide.with(ExitActivity.this).load(items.get(num).getImageUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iv_icon);

                            break;
                        }
                    }
                   }else {

                int num = 0;
                tv_title.setText(items.get(num).getTitle());

                tv_description.setText(items.get(num).getDescription());

                Glide.with(ExitActivity.this).load(items.get(num).getImageUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iv_icon);

            }

            // shownApp is read at click time. If no app can handle the link,
            // ActivityNotFoundException is caught and a toast is shown instead.
            btn_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(shownApp).getLink())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Each tap reads the stored flag and writes its opposite, and the radio image follows. For
        // example, stored false becomes true and shows the checked radio, so the next back press
        // skips the dialog.
        no_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
               rated = AppConfig.getBoolean(ExitActivity.this, "Rate_Dialog");
                if (!rated)
                {
                    dont_show.setImageResource(R.drawable.ad_score_button_radio_on);
                    AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                }
                else {
                    dont_show.setImageResource(R.drawable.ad_score_button_radio);
                    AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", false);
                }
            }
        });

        // The flag is set before the store is opened, so the dialog is suppressed from then on
        // even when no store app can handle the intent.
        done_rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                // The market URI points at this app's own package listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Goes to ThankYouActivity in a fresh task that clears the back stack, then closes the
        // dialog and finishes this screen.
        cancel_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        // All five star images behave exactly like the Rate button: any star marks the app as
        // rated and opens its store listing.
        iv_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        iv_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        iv_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        iv_img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        iv_img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.putBoolean(ExitActivity.this, "Rate_Dialog", true);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Any exception from show() is swallowed, so the dialog simply does not appear.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }


    /**
     * Registers this activity as the listener; the loaded apps come back through
     * onSliderCountUpdated.
     */
    private void requestAds() {
        exitListLoader.register(this);
    }

    /**
     * The first call creates the adapter and attaches layoutManager, so it must come after
     * onCreate has built layoutManager. Later calls pass the new list to updateItems and keep the
     * existing adapter.
     */
    private void showItems(ArrayList<AppInfo> ads) {
        if (adapter == null) {
            adapter = new ExitAppAdapter(ExitActivity.this, ads);
            recyclerView.setLayoutManager(this.layoutManager);
            recyclerView.setAdapter(this.adapter);
        } else {
            adapter.updateItems(ads);
        }
    }

    /**
     * Parses the exit_json string from AppConfig and refreshes AppConfig.acLink,
     * AppConfig.privacyLink and AppConfig.exitApps, then shows the apps. Without a cached string
     * it shows the no-data image and hides the list.
     */
    private void loadCachedItems() {
        String json = AppConfig.getString(ExitActivity.this, "exit_json");
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject obj = new JSONObject(json);

                // Only a non-empty ac_link replaces AppConfig.acLink; otherwise the current value
                // is kept.
                if (obj.optString("ac_link") != null
                        && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                    AppConfig.acLink = obj.optString("ac_link");
                }
                //Get Privacy
                if (obj.optString("privacy_link") != null
                        && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                    AppConfig.privacyLink = obj.optString("privacy_link");
                }

                // A missing or non-array data field throws JSONException, which is caught below.
                // The links may already be updated by then, but no list is shown.
                JSONArray jArray = obj.getJSONArray("data");
                ArrayList<AppInfo> ads;
                // An empty data array yields an empty list without calling exitListLoader.
                if(jArray.length() == 0){
                    ads = new ArrayList<>();
                    AppConfig.exitApps = ads;
                } else {
                    // A non-empty array is handed to exitListLoader for parsing, and the result
                    // becomes the shared AppConfig.exitApps.
                    ads = exitListLoader.parseApps(getApplicationContext(), jArray);
                    AppConfig.exitApps = ads;
                }

                showItems(ads);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            noDataImage.setImageResource(R.drawable.ad_no_data);
            noDataImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Online, it asks exitListLoader for fresh apps and at once shows any non-empty
     * AppConfig.exitApps already held. Offline, it falls back to the cache.
     */
    public void loadItems(){
        if(AppConfig.isOnline(ExitActivity.this)){
            requestAds();
            if(AppConfig.exitApps.size() > 0){
                showItems(AppConfig.exitApps);
            } else{
                requestAds();
            }
        } else {
            loadCachedItems();
        }
    }

    @Override
    public void onSliderCountUpdated(ArrayList<AppInfo> ads) {
         if(ads == null){
             ads = new ArrayList<>();
             AppConfig.exitApps = ads;
         } else {
             AppConfig.exitApps = ads;
         }

        items = AppConfig.exitApps;
        showItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Once Rate_Dialog is true, back skips the dialog and opens ThankYouActivity in a cleared
        // task.
        rated = AppConfig.getBoolean(ExitActivity.this, "Rate_Dialog");
        if (!rated) {
            showExitDialog();
        }else{
            Intent intent = new Intent(ExitActivity.this, ThankYouActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set on the window before the content view is attached.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ad_activity_exit);
        // The loader must exist before requestAds runs, because requestAds registers on it.
        exitListLoader = new AppCounter();
        initViews();
        initExtras();

        // Lays the list out as a vertical grid of three columns. showItems attaches it when it
        // first creates the adapter.
        layoutManager = new GridLayoutManager(ExitActivity.this, 3,GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in the most recent onResume; the two calls must stay
        // paired.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new NetworkReceiver for connectivity changes is registered on every resume; onPause
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkReceiver(ExitActivity.this);
        registerReceiver(receiver, intentFilter);
    }

}
