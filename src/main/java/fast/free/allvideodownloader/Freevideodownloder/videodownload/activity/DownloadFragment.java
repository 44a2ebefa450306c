/*
 * Gets its two fields from the application's injector in onAttach, so prefs and downloadHelper are
 * null before the fragment attaches and can be used from onAttach on.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.VideoDownloaderApp;

import presenter.DownloadHelper;

/**
 * A fragment that receives the settings preferences and the download presenter when attached.
 */
public class DownloadFragment extends Fragment {
    SharedPreferences prefs;
    DownloadHelper downloadHelper;

    @Override
    public void onAttach(Context context) {
        // The superclass runs first; the application context must be a VideoDownloaderApp, or the
        // cast below throws ClassCastException.
        super.onAttach(context);
        ((VideoDownloaderApp) context.getApplicationContext()).getInjector().injectFragment(this);
    }
}
