package mfe.com.mfeutils.image.ImageViewTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import mfe.com.mfeutils.image.BitmapUtils;

/**
 * ImageView that drags and pinch-zooms its image through the image matrix and reports confirmed
 * single taps (not part of a double tap) to its SingleTapListener.
 */
public class ZoomableImageView extends ImageView {
    public interface SingleTapListener {
        boolean onSingleTap(MotionEvent e);
    }

    SingleTapListener singleTapListener;
    private final BitmapUtils.ImageTouchListener touchListener = new BitmapUtils.ImageTouchListener(this);
    private final GestureDetector tapDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new SingleTapGestureListener(this));
    }

    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return touchListener.onTouch(this, event);
    }
}
