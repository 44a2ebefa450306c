/*
 * Forwards every broadcast to the screen it was built with. MainActivity reloads its ads if
 * online, and ExitActivity reloads its items. The intent and the receiving context are ignored.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.MainActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.splashexit.activity.ExitActivity;

/**
 * Registered by a screen for connectivity changes; on each one it has the screen load its
 * promoted apps (the screen itself checks whether it is online).
 */
public class NetworkReceiver extends BroadcastReceiver {
    private final Context screen;

    public NetworkReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For any other context type the broadcast does nothing.
        if (screen instanceof MainActivity) {
            ((MainActivity) screen).loadAdsIfOnline();
        } else if (screen instanceof ExitActivity) {
            ((ExitActivity) screen).loadItems();
        }
    }
}
