/*
 * On each start, scans WhatsApp's hidden status folder on external storage and keeps the files
 * whose lower-cased names end with one of the subclass's extensions. It sorts them newest first
 * and gives them to a new RecyclerView adapter. Each row shows a Glide thumbnail, the file name
 * and a save button. save copies the chosen file byte for byte into DownloadHelper.videoDirFile
 * under the same name and then asks the media scanner to index the copy. Subclasses only choose
 * the extensions.
 */
package fragments;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.download.DownloadHelper;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One tab of the status saver: lists the WhatsApp statuses of one kind, newest first, and copies a
 * chosen one into {@link DownloadHelper#videoDirFile}.
 */
public abstract class StatusFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyView;

    /** Lower-case file name endings this tab lists, e.g. ".mp4". */
    protected abstract String[] extensions();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        recyclerView = view.findViewById(R.id.rv_status);
        emptyView = view.findViewById(R.id.tv_status_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /** Scans again on every start, so statuses seen in WhatsApp meanwhile show on return. */
    @Override
    public void onStart() {
        super.onStart();
        List<File> statuses = listStatuses();
        recyclerView.setAdapter(new StatusAdapter(statuses));
        // The list and the empty message are both in the layout; only the message's visibility
        // changes with the count.
        emptyView.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<File> listStatuses() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        List<File> statuses = new ArrayList<>();
        // null when the folder is missing or cannot be read.
        if (files != null) {
            for (File file : files) {
                // Locale.ROOT keeps lower-casing independent of the device language, so "X.JPG"
                // matches ".jpg" on every device.
                String name = file.getName().toLowerCase(Locale.ROOT);
                for (String extension : extensions()) {
                    // isFile leaves out folders whose names end in an extension, and break keeps a
                    // file from being added twice when two endings match it.
                    if (file.isFile() && name.endsWith(extension)) {
                        statuses.add(file);
                        break;
                    }
                }
            }
        }
        // Comparing b before a puts the largest lastModified first: files modified at 200 and 100
        // come out as 200, then 100.
        Collections.sort(statuses, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return statuses;
    }

    private void save(File status) {
        // A file already saved under this name is overwritten. The target folder must already
        // exist, or opening the output stream fails and the error toast shows.
        File target = new File(DownloadHelper.videoDirFile, status.getName());
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file and never 0 for this non-empty 8192-byte buffer, so
            // the test "> 0" stops exactly at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Both streams are already closed when catch runs; the partial copy is deleted so no
            // truncated file is left behind.
            target.delete();
            DownloadHelper.showToast(requireContext(), getString(R.string.error_occurred));
            return;
        }
        // With no MIME types and no callback, the scanner infers the type from the file and
        // reports nothing back.
        MediaScannerConnection.scanFile(requireContext(), new String[]{target.getPath()}, null, null);
        DownloadHelper.showToast(requireContext(), getString(R.string.status_saved, target.getPath()));
    }

    /**
     * Caches the row's three views once, so binding does not search the view tree again.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View save;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_status_thumb);
            name = view.findViewById(R.id.tv_status_name);
            save = view.findViewById(R.id.btn_status_save);
        }
    }

    private class StatusAdapter extends RecyclerView.Adapter<Holder> {
        private final List<File> statuses;

        StatusAdapter(List<File> statuses) {
            this.statuses = statuses;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            File status = statuses.get(position);
            // Glide draws a frame for videos as well as the picture for images.
            Glide.with(StatusFragment.this).load(status).into(holder.thumb);
            holder.name.setText(status.getName());
            // The listener captures this position's file; a recycled holder gets a new listener at
            // each bind, so a tap always saves the file shown.
            holder.save.setOnClickListener(v -> save(status));
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }
}
