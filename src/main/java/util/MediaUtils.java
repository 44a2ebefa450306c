/*
 * Reads a URI's byte size. File URIs ask the file system; any other scheme asks the content
 * resolver for the openable size column.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class MediaUtils {
    /**
     * The size in bytes of a file: or content: uri; 0 when it cannot be told.
     */
    public static long getSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // A null cursor or an empty result gives 0, and try-with-resources closes the cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
