package app.download;

import android.Manifest;

/**
 * Permission list for external storage reads and writes.
 */
public class StoragePermissions {

    // Storage permissions requested by the app
    public static final String[] permissions=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

}
