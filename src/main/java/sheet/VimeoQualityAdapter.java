/*
 * Shows each quality string in the platform's single-line row. On a tap it reports the row's
 * adapter position as text, for example "2" for the third row. The holder needs no fields because
 * the row itself is the TextView.
 */
package sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists video qualities; a tap reports the position as a decimal string.
 */
public class VimeoQualityAdapter extends RecyclerView.Adapter<VimeoQualityAdapter.Holder> {
    public interface VimeoQualityListener {
        void onQualitySelected(String pos);
    }

    private final Context context;
    private final List<String> qualities;
    private final VimeoQualityListener listener;

    /**
     * tag names the caller; it does not change the list.
     */
    public VimeoQualityAdapter(Context context, List<String> qualities, String tag, VimeoQualityListener listener) {
        this.context = context;
        this.qualities = qualities;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(qualities.get(position));
        // The position is read at tap time, not at bind time, so it reflects any moves since
        // binding. The listener gets an index, not the quality text, and must look the quality up
        // in its own list.
        holder.itemView.setOnClickListener(v -> listener.onQualitySelected(String.valueOf(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }
}
