package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;
    private View source;

    public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
        this.target = target;
        this.source = source;

        // One click on source runs all four target handlers, always in this order.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickImgIcHome();
                target.onClickCvDownload();
                target.onClickClear();
                target.onClickRefresh();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
        // Clearing the listener drops the view's hold on the callback, which captures target.
        source.setOnClickListener(null);
        source = null;
    }
}
