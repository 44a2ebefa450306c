/*
 * Shows each DownloadItem in the platform's two-line row, name above size, and passes the tapped
 * row's item to the listener. The list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package sheet;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.FileSizeUtils;
import media.DownloadItem;

import java.util.List;

/**
 * Lists download items (file name and size); a tap reports the item.
 */
public class DownloadSheetAdapter extends RecyclerView.Adapter<DownloadSheetAdapter.Holder> {
    public interface DownloadSheetListener {
        void onDownloadClicked(DownloadItem item);
    }

    private final Context context;
    private final List<DownloadItem> items;
    private final DownloadSheetListener listener;

    /**
     * tag names the caller (or its download folder); it does not change the list.
     */
    public DownloadSheetAdapter(Context context, List<DownloadItem> items, String tag, DownloadSheetListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        Holder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            size = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform two-line layout supplies the text1 and text2 views that the holder looks
        // up.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final DownloadItem item = items.get(position);
        // Shows the last path segment of the URL, so a path ending in /a.mp4 shows a.mp4. A URL
        // with no path has no segment, and the whole URL is shown instead.
        String name = Uri.parse(item.getUrl()).getLastPathSegment();
        holder.name.setText(name != null ? name : item.getUrl());
        // A negative size means the size is unknown, and the second line is left blank instead of
        // being formatted.
        holder.size.setText(item.getSize() < 0 ? "" : FileSizeUtils.formatFileSize(item.getSize(), context));
        // The click handler captures the bound item, so the listener receives that exact instance.
        holder.itemView.setOnClickListener(v -> listener.onDownloadClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
