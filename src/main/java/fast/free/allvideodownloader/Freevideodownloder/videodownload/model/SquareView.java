package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height always follows its width. The two-argument constructor lets it be
 * inflated from XML layouts.
 */
public class SquareView extends RelativeLayout
{
    public SquareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // The width spec is used for both dimensions to keep the view square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
