/*
 * Helpers for the download folder. getFiles lists DownloadHelper.videoDirFile, and the static
 * helpers split names at their last dot and read modification times. The instance carries no state
 * and ignores the context it is given.
 */
package util;

import android.content.Context;

import app.download.DownloadHelper;

import java.io.File;
import java.util.Date;

/**
 * The files of the app's download folder and the parts of their names.
 */
public class FileUtils {
    private static FileUtils instance;

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Everything in the download folder; empty, never null, when the folder is missing or unreadable.
     */
    public File[] getFiles() {
        File[] files = DownloadHelper.videoDirFile.listFiles();
        return files != null ? files : new File[0];
    }

    /**
     * The text after the last dot, or "" when the name has none.
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "clip.final.mp4" gives "mp4", and ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Mirrors getExtension: "clip.final.mp4" gives "clip.final", and a name with no dot comes
        // back whole.
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * When the file was last modified.
     */
    public static Date getFileDate(String path) {
        // A missing file reports 0, which yields the epoch date.
        return new Date(new File(path).lastModified());
    }
}
