/*
 * Wires click handling for four views of a BrowserActivity layout. The constructor looks up each
 * id in IDS and gives every view one shared debouncing listener, which sends each click to the
 * matching target method. unbind clears the target and detaches that listener from the same views,
 * so it must run after the constructor while source is still set.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    /**
     * Both the constructor and unbind walk this array, so an id added here is looked up and
     * detached in step; it also needs a case in the switch, or its clicks do nothing.
     */
    private static final int[] IDS = {R.id.imgIcHome, R.id.cvDownload, R.id.imgClear, R.id.imgRefresh};
    private BrowserActivity target;
    private View source;

    public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
        this.target = target;
        this.source = source;

        // Each of the four views runs its own handler.
        View.OnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                switch (view.getId()) {
                    case R.id.imgIcHome:
                        target.onClickImgIcHome();
                        break;
                    case R.id.cvDownload:
                        target.onClickCvDownload();
                        break;
                    case R.id.imgClear:
                        target.onClickClear();
                        break;
                    case R.id.imgRefresh:
                        target.onClickRefresh();
                        break;
                }
            }
        };
        for (int id : IDS) {
            // findRequiredView fails when the layout has no view with the id, so every id in IDS
            // must exist in the bound layout.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        target = null;
        // Clearing the listeners drops the views' hold on the callback, which captures target.
        for (int id : IDS) {
            // source is still set at this point, because it is nulled only after the loop.
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
