/*
 * Reads the visited pages from the HistoryDatabase singleton and shows them in a ListView,
 * building a new adapter on every resume. Each row shows the page title, or the URL when the title
 * is empty, above the URL. A tap passes the tapped entry's URL to BrowserActivity.openInBrowser,
 * and the back button goes through onBackPressed. While the list has no rows, the tv_history_empty
 * view shows instead.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import database.HistoryDatabase;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.HistoryEntry;

/**
 * The pages visited in the in-app browser, newest first; a tap opens the page there again.
 */
public class HistoryActivity extends AppCompatActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        listView = findViewById(R.id.lv_history);
        // ListView switches to this view by itself whenever the adapter has no items, so no count
        // check is needed here.
        listView.setEmptyView(findViewById(R.id.tv_history_empty));
        // getItemAtPosition returns the adapter's own element, so the cast holds while the adapter
        // set in onResume is the one in use.
        listView.setOnItemClickListener((parent, view, position, id) ->
                BrowserActivity.openInBrowser(this, ((HistoryEntry) parent.getItemAtPosition(position)).getUrl()));
        findViewById(R.id.btnback).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so pages visited or cleared meanwhile show.
        listView.setAdapter(new ArrayAdapter<HistoryEntry>(this, R.layout.item_history, R.id.tv_history_title,
                HistoryDatabase.getInstance(this).getPages()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super reuses convertView and puts the entry's toString() into tv_history_title;
                // the lines below then overwrite that text with the title or the URL.
                View row = super.getView(position, convertView, parent);
                HistoryEntry page = getItem(position);
                ((TextView) row.findViewById(R.id.tv_history_title))
                        .setText(TextUtils.isEmpty(page.getTitle()) ? page.getUrl() : page.getTitle());
                ((TextView) row.findViewById(R.id.tv_history_url)).setText(page.getUrl());
                return row;
            }
        });
    }
}
