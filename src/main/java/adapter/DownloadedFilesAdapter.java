/*
 * Fills list rows for downloaded-file entries: each HistoryEntry becomes one row showing its title
 * as cut by getShortTitle(TITLE_LENGTH), its formatted date and its byte size as formatted by
 * FileSizeUtils.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.download.FileSizeUtils;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.model.HistoryEntry;

import java.util.ArrayList;

/**
 * One row per downloaded file: short title, date and size.
 */
public class DownloadedFilesAdapter extends ArrayAdapter<HistoryEntry> {
    /**
     * The limit handed to getShortTitle for every row.
     */
    private static final int TITLE_LENGTH = 40;

    public DownloadedFilesAdapter(Context context, ArrayList<HistoryEntry> files) {
        super(context, 0, files);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is; a new row is inflated without being attached,
        // because the list adds it to parent itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_downloaded_file, parent, false);
        HistoryEntry file = getItem(position);
        ((TextView) row.findViewById(R.id.tv_file_title)).setText(file.getShortTitle(TITLE_LENGTH));
        ((TextView) row.findViewById(R.id.tv_file_date)).setText(file.getFormattedDate());
        ((TextView) row.findViewById(R.id.tv_file_size)).setText(FileSizeUtils.formatFileSize(file.getSizeBytes(), getContext()));
        return row;
    }
}
