/*
 * Base screen that makes actions wait for the storage permissions listed in StoragePermissions and
 * exposes the application's injector. runWithPermission either runs the callback at once or saves
 * it and asks the system. onRequestPermissionsResult then runs the saved callback only if every
 * requested permission was granted.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.di.DetectInjector;
import app.download.StoragePermissions;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.VideoDownloaderApp;

/**
 * Base of the download screens: runs an action once the storage permissions are granted.
 */
public class BaseVideoActivity extends AppCompatActivity {
    private static final int STORAGE_PERMISSION_REQUEST = 1;
    /**
     * Only one action waits at a time, so a second request made before the answer replaces the
     * first.
     */
    private ActionCallback pendingAction;

    public interface ActionCallback {
        void onGranted();
    }

    public DetectInjector getActivityComponent() {
        return ((VideoDownloaderApp) getApplication()).getInjector();
    }

    public void runWithPermission(ActionCallback callback) {
        for (String permission : StoragePermissions.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingAction = callback;
                // The request asks for the whole list, not just the missing permission, so the
                // answer covers every permission the check needs.
                ActivityCompat.requestPermissions(this, StoragePermissions.permissions, STORAGE_PERMISSION_REQUEST);
                return;
            }
        }
        callback.onGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION_REQUEST || pendingAction == null) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        // The slot is cleared before the action runs, so an action that calls runWithPermission
        // again starts from an empty slot and cannot run twice.
        ActionCallback action = pendingAction;
        pendingAction = null;
        action.onGranted();
    }
}
