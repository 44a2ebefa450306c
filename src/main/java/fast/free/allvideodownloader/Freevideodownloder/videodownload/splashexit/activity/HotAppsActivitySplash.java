/*
 * Sets up a three-column grid and then calls load, which a subclass overrides to choose the list.
 * The loader's callback hands the apps to show, which builds a new ExitAppAdapter each time a list
 * arrives.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ExitAppAdapter;
import apps.AppInfo;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import loader.AdListLoader;

/**
 * Lists the "top" promoted apps in a grid; a tap opens the app's store link.
 */
public class HotAppsActivitySplash extends AppCompatActivity implements AdListLoader.AdListListener {
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_hot_apps);
        list = findViewById(R.id.rv_hot_apps);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // load must come after list and its layout manager are set, because the callback ends in
        // show, which uses list.
        load();
    }

    void load() {
        new AdListLoader().register(this);
    }

    @Override
    public void onTopCountUpdated(ArrayList<AppInfo> apps) {
        show(apps);
    }

    void show(ArrayList<AppInfo> apps) {
        // A loader passes null when no answer could be had, so an empty grid is shown rather than
        // handing null to the adapter.
        list.setAdapter(new ExitAppAdapter(this, apps == null ? new ArrayList<>() : apps));
    }
}
