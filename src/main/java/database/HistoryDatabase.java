/*
 * Keeps browser history in one SQLite table holding a title, the url and the visit time in
 * milliseconds. addPage inserts a row on every call, so a revisited page appears again. getPages
 * reads the rows back newest first as HistoryEntry objects, and clearHistory empties the table.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.HistoryEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pages visited in the in-app browser, newest first.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static HistoryDatabase instance;
    private final Context appContext;

    /**
     * Keeps one helper per application context. If a different application context arrives, the
     * old helper is closed before a new one replaces it. synchronized keeps two threads from
     * creating two helpers at once.
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) instance.close();
            instance = new HistoryDatabase(appContext);
        }
        return instance;
    }

    private HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
        this.appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL, visited_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addPage(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("visited_at", System.currentTimeMillis());
        getWritableDatabase().insert("history", null, values);
    }

    public List<HistoryEntry> getPages() {
        List<HistoryEntry> pages = new ArrayList<>();
        // Ties on visited_at, such as two visits in the same millisecond, fall back to _id, so the
        // later insert comes first. The try block closes the cursor even if building an entry
        // throws.
        try (Cursor cursor = getReadableDatabase().query("history", new String[]{"title", "url", "visited_at"},
                null, null, null, null, "visited_at DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                pages.add(new HistoryEntry(cursor.getString(0), null, cursor.getString(1), 0, new Date(cursor.getLong(2))));
            }
        }
        return pages;
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }
}
