/*
 * Draws a crop guide from four values that the owner sets instead of from the view's own size: a
 * band view_width wide and view_width * h_ratio / w_ratio tall, centred vertically in view_height.
 * The area above and below the band is darkened, and the band is outlined. Each setter stores one
 * value and invalidates, so the guide redraws as soon as any value changes.
 */
package mfe.com.mfeutils.image.ImageViewTouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the crop band: full view_width wide, w_ratio:h_ratio, centred in view_height. Outside the
 * band is shaded and the band is framed.
 */
public class RatioCropFrameView extends View {
    private int view_height;
    private int view_width;
    private int w_ratio;
    private int h_ratio;
    private final Paint paint = new Paint();

    public RatioCropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView_height(int view_height) {
        this.view_height = view_height;
        invalidate();
    }

    public void setView_width(int view_width) {
        this.view_width = view_width;
        invalidate();
    }

    public void setW_ratio(int w_ratio) {
        this.w_ratio = w_ratio;
        invalidate();
    }

    public void setH_ratio(int h_ratio) {
        this.h_ratio = h_ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic truncates: with view_width 1080 at 4:3 the band is 1080 * 3 / 4 =
        // 810. w_ratio must be non-zero by the first draw, since it divides here.
        int bandHeight = view_width * h_ratio / w_ratio;
        // With view_height 1920 the band starts at (1920 - 810) / 2 = 555 and ends at 1365.
        int top = (view_height - bandHeight) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x99 (153 of 255) lets the picture show through the shade.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, view_width, top, paint);
        canvas.drawRect(0, top + bandHeight, view_width, view_height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        // The frame is drawn last, in STROKE style, so it lies over the shade. Half of the 4 px
        // line falls outside the band.
        canvas.drawRect(0, top, view_width, top + bandHeight, paint);
    }
}
