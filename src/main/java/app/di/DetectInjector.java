/*
 * Defines the three injection entry points, one per screen type, that DaggerBrowserComponent
 * implements; the caller passes the instance whose members are filled.
 */
package app.di;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.BrowserActivity;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DetectManyDownloadList;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.activity.DownloadFragment;

public interface DetectInjector {

    void injectFragment(DownloadFragment activity);
    void injectDetectList(DetectManyDownloadList activity);
    void injectBrowser(BrowserActivity activity);


}
