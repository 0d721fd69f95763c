/*
 * Keeps a target progress and a shown progress. setProgress clamps the target. onDraw moves the
 * shown value toward the target by at most ANIMATION_STEP per frame and asks for another frame
 * until the two meet. Indeterminate mode ignores both values and redraws every frame, with an arc
 * whose start angle follows the uptime clock. The ring is painted over the button's own drawing.
 */
package mfe.com.mfeutils.myfab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * A floating action button with a progress ring along its edge: a sweep from 0 to 100, or a
 * turning arc while indeterminate. No ring is drawn at 0.
 */
public class MyFloatingActionButton extends FloatingActionButton {

    private static final int MAX_PROGRESS = 100;
    private static final int ANIMATION_STEP = 2;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress = 0;
    private int shownProgress = 0;
    private boolean indeterminate = false;

    public MyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    /**
     * With animate the ring sweeps to the new value over the next frames.
     */
    public void setProgress(int progress, boolean animate) {
        // Clamped to 0 to MAX_PROGRESS, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        if (!animate) {
            // Without animate the shown value jumps straight to the target, so onDraw has nothing
            // to step.
            shownProgress = this.progress;
        }
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setColorNormalResId(int colorResId) {
        setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResId)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // The bounds are inset by a whole stroke width, so the stroke, which is centred on these
        // bounds, stays inside the view.
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            // The start angle turns one degree every 3 ms, a full turn every 1080 ms, and the arc
            // spans a quarter circle.
            canvas.drawArc(ringBounds, (SystemClock.uptimeMillis() / 3) % 360, 90, false, ringPaint);
            postInvalidateOnAnimation();
        } else {
            if (shownProgress != progress) {
                // The step is clamped to ±2. Going from 10 toward 25, the shown value runs 12, 14,
                // and so on to 24, then 25, one frame each.
                shownProgress += Math.max(-ANIMATION_STEP, Math.min(progress - shownProgress, ANIMATION_STEP));
                postInvalidateOnAnimation();
            }
            if (shownProgress > 0) {
                // The ring starts at the top (-90°) and sweeps clockwise; a progress of 25 sweeps
                // 90°.
                canvas.drawArc(ringBounds, -90, 360f * shownProgress / MAX_PROGRESS, false, ringPaint);
            }
        }
    }
}
