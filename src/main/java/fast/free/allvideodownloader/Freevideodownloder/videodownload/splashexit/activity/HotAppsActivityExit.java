/*
 * Keeps the parent's grid and only changes the source: load registers with AppCounter for the exit
 * list instead of AdListLoader, and that callback feeds the same show method.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity;

import java.util.ArrayList;

import apps.AppInfo;
import loader.AppCounter;

/**
 * Lists the exit list of promoted apps, as HotAppsActivitySplash does the top list.
 */
public class HotAppsActivityExit extends HotAppsActivitySplash implements AppCounter.CountListener {

    @Override
    void load() {
        new AppCounter().register(this);
    }

    @Override
    public void onSliderCountUpdated(ArrayList<AppInfo> apps) {
        show(apps);
    }
}
