/*
 * Loading indicator drawing three circles in a row, each shrinking to 30% and growing back.
 * onCreateAnimators builds one endlessly repeating 750 ms animator per circle, started 120 ms
 * apart, whose updates write into the shared scales array and request a redraw; draw reads that
 * array to scale each circle about its own centre.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class ScaleCirclesIndicator extends Indicator {

    private float[] scales = {1, 1, 1};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters plus two 4px gaps fill the smaller side: e.g. 100 gives radius (100-8)/6
        // ≈ 15.33, and 3 × 30.67 + 8 = 100.
        float radius = (Math.min(getWidth(), getHeight()) - 8f) / 6f;
        // One circle step left of centre, so the middle circle lands on getWidth()/2.
        float x = getWidth() / 2 - (radius * 2 + 4);
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            // Translating first makes the scale shrink toward the circle's own centre rather than
            // the canvas origin.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};

        for (int i = 0; i < 3; i++) {
            final int circleIndex = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[circleIndex] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }

        return animators;
    }
}
