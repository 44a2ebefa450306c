/*
 * Array adapter that turns MenuItem2 entries into list rows, each showing the entry's icon beside
 * its label in the row layout given at construction.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

public class OptionAdapter extends ArrayAdapter<MenuItem2> {
    Context context;
    int layoutRes;
    MenuItem2[] items = null;

    public OptionAdapter(Context context, int layoutResId, MenuItem2[] objects) {
        super(context, layoutResId, objects);
        this.layoutRes = layoutResId;
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The stored context is cast to Activity to reach its inflater, so the adapter must be
        // built with an Activity; a fresh row is inflated on each call and convertView is not
        // used.
        View v = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
        ImageView iconView = v.findViewById(R.id.imageViewIcon);
        TextView labelView = v.findViewById(R.id.textViewName);
        // Entries are read from the array kept at construction, indexed directly by position.
        MenuItem2 currentItem = items[position];
        iconView.setImageResource(currentItem.iconRes);
        labelView.setText(currentItem.label);
        return v;
    }

}
