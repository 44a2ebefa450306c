/*
 * Formats a byte count as a localised size string, picking B, KiB, MiB or GiB by magnitude in
 * powers of 1024, and returns an empty string when the Context is null.
 */
package app.download;

import android.content.Context;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

public class FileSizeUtils {
    public static String formatFileSize(long bytes, Context context){
        String returnStr="";

        if(context==null)
            return returnStr;


        // E.g. 1536 bytes is below 1024^2, so the KiB format gets 1.5; negative counts fall into
        // the bytes branch.
        if (bytes < Math.pow(1024, 1)) {
            returnStr=String.format(context.getString(R.string.app_size_b),(double)(bytes));
        } else if (bytes < Math.pow(1024, 2)) {
            returnStr=String.format(context.getString(R.string.app_size_kib),(bytes/1024.0));
        } else if (bytes < Math.pow(1024, 3)) {
            returnStr=String.format(context.getString(R.string.app_size_mib),(bytes/Math.pow(1024, 2)));
        } else {
            returnStr=String.format(context.getString(R.string.app_size_gib),(bytes/Math.pow(1024, 3)));
        }

        return returnStr;
    }
}
