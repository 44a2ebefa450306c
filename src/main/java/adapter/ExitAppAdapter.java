/*
 * Shows promoted apps in a RecyclerView, one cell per AppInfo. Each cell gets the app's name, and
 * Glide loads its icon from the image address, showing the launcher icon until the image arrives.
 * A tap sends an ACTION_VIEW intent for the app's link, and if no installed app can handle it, a
 * long toast appears instead.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import apps.AppInfo;
import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

/**
 * Grid cells of promoted apps (icon and name); a tap opens the app's store link.
 */
public class ExitAppAdapter extends RecyclerView.Adapter<ExitAppAdapter.Holder> {
    private final Context context;
    private ArrayList<AppInfo> items;

    public ExitAppAdapter(Context context, ArrayList<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in a whole new list and redraws every cell; the adapter holds the caller's list
     * itself, so later changes to it show only after another notify call.
     */
    public void updateItems(ArrayList<AppInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo app = items.get(position);
        holder.name.setText(app.getTitle());
        Glide.with(context).load(app.getImageUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.icon);
        // The listener is set again on each bind and captures this position's app, so a recycled
        // cell opens the link of the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
