/*
 * Starts file downloads through the system DownloadManager and recognises their completion,
 * alongside shared helpers for toasts, launching another app, a progress dialog, an emptiness
 * check and a network check. downloadFile stores the enqueued id in the static downloadId, which
 * downloadCompleteReceiver compares against each completion broadcast; every call overwrites the
 * id, so only the latest download is recognised. The directory fields start with one identical
 * path under the external Download folder, and createDirectories makes them if missing. The
 * receiver only fires once registered, and isNetworkConnected needs an instance built with a
 * Context.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import java.io.File;

public class DownloadHelper {
    /**
     * Static, so each new DownloadHelper replaces the context that isNetworkConnected uses for all
     * instances.
     */
    private static Context appContext;

    public DownloadHelper(Context context){
        this.appContext=context;
    }
    public static Dialog progressDialog;
    public static void showToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public static void  openApp(Context context, String package_app_name) {
        PackageManager manager = context.getPackageManager();
        // Null when the package is not installed or has no launcher activity, which leads to the
        // toast below.
        Intent need_to_open = manager.getLaunchIntentForPackage(package_app_name);
        if (need_to_open != null) {
            context.startActivity(need_to_open);
        } else {
            showToast(context, context.getResources().getString(R.string.app_not_available));
        }
    }
    /**
     * Meant as downloadFile's downloadDirPath: it is appended under the public Downloads
     * directory, e.g. with filename "a.mp4" it gives
     * Download/VideoDownloader/VideoDownloader/a.mp4, the same folder as videoDirFile.
     */
    public static String videoRelativePath = "/VideoDownloader/VideoDownloader/";
    public static File videoDirFile = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");
    public static String videoRelativePathCopy ="/VideoDownloader/VideoDownloader/";
    public static File videoDirFileCopy = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");
    public static File videoDirFileExtra = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");
    public static String videoRelativePathAlt ="/VideoDownloader/VideoDownloader/";
    public static File videoDirFileAlt = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");
    public static String videoRelativePathBackup = "/VideoDownloader/VideoDownloader/";
    public static File videoDirFileBackup = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");
    public static File videoDirFileSpare = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/VideoDownloader");

    /**
     * Id of the most recent enqueued download; 0 until downloadFile is first called.
     */
    public static long downloadId;
    /**
     * mkdirs also creates missing parent folders; while the fields still share their initial path,
     * the first check creates the folder and the later ones find it present.
     */
    public static void createDirectories(){
        if(!videoDirFile.exists())
            videoDirFile.mkdirs();
        if(!videoDirFileCopy.exists())
            videoDirFileCopy.mkdirs();
        if(!videoDirFileAlt.exists())
            videoDirFileAlt.mkdirs();
        if(!videoDirFileBackup.exists())
            videoDirFileBackup.mkdirs();
        if(!videoDirFileSpare.exists())
            videoDirFileSpare.mkdirs();
        if(!videoDirFileExtra.exists())
            videoDirFileExtra.mkdirs();


    }
    public static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast without an id; completions of any other download, including an
            // earlier one whose id was overwritten, are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(downloadId == id) {
                DownloadHelper.showToast(context, "Download successful");
            }
        }
    };
    public static void hideProgressDialog(Activity act) {
        System.out.println("Hide");
        // Only dismisses; the field keeps the dialog, which showProgressDialog discards on the
        // next show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showProgressDialog(Activity act) {
        System.out.println("Show");
        // Any previous dialog is dismissed and dropped first so two never stack.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(act);
        View v = LayoutInflater.from(act).inflate(R.layout.progress_dialog, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(v);
        // Showing a dialog for a finishing activity can fail with a bad window token, so the show
        // is skipped then.
        if (!progressDialog.isShowing() && !act.isFinishing())
            progressDialog.show();
    }
    /**
     * The literal strings "null" and "0" in any case count as empty too, so "0" and "NULL" give
     * true while "00" and " " give false.
     */
    public static boolean isEmptyValue(String value) {
        return value == null || value.length() == 0 ||
                value.equalsIgnoreCase("null") || value.equalsIgnoreCase("0");
    }

    /**
     * getActiveNetworkInfo is null with no default network; isConnected requires a usable
     * connection, not one still connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection ConstantConditions
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static void downloadFile(String url, String downloadDirPath, Context context, String filename) {
        DownloadHelper.showToast(context, context.getResources().getString(R.string.download_started));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        // The notification stays after completion so the user can open the file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(filename+"");
        request.setVisibleInDownloadsUi(true);
        // The path is plain concatenation, so downloadDirPath needs its trailing slash or the
        // folder and file name run together.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS ,downloadDirPath+filename);

        DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with the id that downloadCompleteReceiver compares against.
        downloadId = downloadManager.enqueue(request);


        try {

            // API 19 and later ask MediaScannerConnection to index the target path; older versions
            // broadcast ACTION_MEDIA_MOUNTED for that file instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                MediaScannerConnection.scanFile(context,
                        new String[] { new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadDirPath+filename).getAbsolutePath() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadDirPath+filename))));
            }
        } catch (Exception e) {
            // Scan failures are only logged; the download is already queued either way.
            e.printStackTrace();
        }



    }

}
