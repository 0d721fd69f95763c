/*
 * Passes ZoomableImageView's confirmed single taps to its SingleTapListener, if one is set.
 */
package mfe.com.mfeutils.image.ImageViewTouch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomableImageView view;
    SingleTapGestureListener(ZoomableImageView view){
        this.view = view;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return view.singleTapListener != null && view.singleTapListener.onSingleTap(e);
    }
}
