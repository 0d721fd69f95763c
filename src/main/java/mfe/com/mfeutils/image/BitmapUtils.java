/*
 * Provides image helpers: a colour darkener, two touch listeners that pan and pinch-zoom an
 * ImageView through its image matrix, and a JPEG writer. Each listener stores a saved matrix at
 * the start of a gesture and rebuilds its working matrix from it on every move. Offsets and scale
 * factors are therefore measured from the gesture start instead of piling up. ImageTouchListener
 * starts from the view's current matrix and applies no limits. FitToScreenTouchListener keeps its
 * own matrix and clamps and re-centres it against the screen size after every event.
 */
package mfe.com.mfeutils.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Each colour channel is multiplied by 0.9 and rounded down: 200 becomes 180, and 255 gives
     * 229.5, which becomes 229.
     */
    public static int darkenColor(int color){
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        double mul = 0.9;
        red = (int)Math.floor(red * mul);
        green = (int)Math.floor(green * mul);
        blue = (int)Math.floor(blue * mul);
        color = Color.rgb(red,green,blue);
        return color;
    }

    /**
     * Drags with one finger and pinch-zooms with two, writing the result straight into the view's
     * image matrix.
     */
    public static class ImageTouchListener implements View.OnTouchListener{
        private static final int MODE_DRAG =1;
        private static final int MODE_ZOOM =2;

        /**
         * Mode 0 means neither dragging nor zooming; moves then change nothing, and the matrix is
         * only reapplied.
         */
        private int mode = 0;

        /**
         * Where the first finger went down; drag offsets are measured from here.
         */
        private PointF startPoint = new PointF();
        private Matrix matrix = new Matrix();
        /**
         * Matrix at the start of the current drag or zoom; every move copies it into matrix before
         * adding its own change.
         */
        private Matrix savedMatrix = new Matrix();

        /**
         * Finger spacing when zoom began; the scale is the new spacing over this, so 100 px
         * growing to 150 px gives 1.5.
         */
        private float oldDist;
        private PointF midPoint;

        private ImageView imageView;

        public ImageTouchListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    // Reading the view's current matrix keeps what earlier gestures did instead of
                    // resetting the image.
                    savedMatrix.set(imageView.getImageMatrix());
                    matrix.set(savedMatrix);
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Zoom starts only when the fingers are more than 10 px apart, with its own
                    // midpoint and saved matrix; closer fingers leave the mode as it was.
                    if(oldDist > 10f){
                        mode = MODE_ZOOM;
                        midPoint = calculateMidPoint(event);
                        savedMatrix.set(imageView.getImageMatrix());
                    }
                    break;
                // Lifting any finger ends the gesture; a finger left on the screen does not drag
                // again until a new down event.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG){
                        // A finger that started at (100, 50) and is now at (120, 80) moves the
                        // image 20 px right and 30 px down from the saved matrix.
                        float translateX = event.getX() - startPoint.x;
                        float translateY = event.getY() - startPoint.y;
                        matrix.set(savedMatrix);
                        matrix.postTranslate(translateX,translateY);
                    }else if(mode == MODE_ZOOM){
                        float newDist = spacing(event);
                        // oldDist is above 10 here, because zoom mode is entered only then.
                        if(newDist > 10f){
                            float scale = newDist / oldDist;
                            matrix.set(savedMatrix);
                            // Scales about the midpoint taken when the second finger landed, so
                            // that point stays fixed on screen.
                            matrix.postScale(scale,scale,midPoint.x,midPoint.y);
                        }
                    }
                    break;
            }
            // An ImageView uses its image matrix only under the MATRIX scale type, so the type is
            // switched on the first event.
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            }
            imageView.setImageMatrix(matrix);
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }

        /**
         * Distance between pointers 0 and 1; fingers at (0, 0) and (30, 40) give 50. It needs two
         * pointers, so it is called only on a second finger landing and while zooming.
         */
        private float spacing(MotionEvent e){
            float x = e.getX(1) - e.getX(0);
            float y = e.getY(1) - e.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Average of the first two pointers, e.g. (0, 0) and (30, 40) give (15, 20).
         */
        private PointF calculateMidPoint(MotionEvent e){
            float x = e.getX(1) + e.getX(0);
            float y = e.getY(1) + e.getY(0);
            return new PointF(x/2,y/2);
        }
    }

    /**
     * Like ImageTouchListener, but it keeps its own matrix, starting from identity, and after each
     * event keeps the image centred or edge-to-edge on the screen.
     */
    public static class FitToScreenTouchListener implements View.OnTouchListener {
        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        ImageView imageView;
        DisplayMetrics metrics;
        Bitmap bitmap;

        /**
         * Lower bound for the x scale while zooming; it stays 1.0 unless fitToScreen sets it.
         */
        float minScale = 1.0f;
        static final int MODE_NONE = 0;
        static final int MODE_DRAG = 1;
        static final int MODE_ZOOM = 2;
        int mode = MODE_NONE;

        PointF startPoint = new PointF();
        PointF midPoint = new PointF();
        float oldDist = 1f;
        /**
         * Pixel threshold used both to start a pinch and to apply each pinch move.
         */
        static final float MIN_SPACING = 10f;

        public FitToScreenTouchListener(DisplayMetrics metrics, ImageView imageView) {
            this.imageView = imageView;
            this.metrics = metrics;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Saves this listener's own matrix, already constrained, so a drag continues
                    // from what is on screen.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = MODE_DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = MODE_NONE;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = MODE_NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Recorded even when the fingers are too close to start zooming; it is read
                    // only in zoom mode.
                    oldDist = spacing(event);
                    if (spacing(event) > MIN_SPACING) {
                        savedMatrix.set(matrix);
                        calculateMidPoint(midPoint, event);
                        mode = MODE_ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x,
                                event.getY() - startPoint.y);
                    } else if (mode == MODE_ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > MIN_SPACING) {
                            matrix.set(savedMatrix);
                            // With oldDist 200 and newDist 300, the image is scaled 1.5 times
                            // about the saved midpoint.
                            float scale = (newDist / oldDist);
                            matrix.postScale(scale, scale,
                                    midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }

            // Clamps and centres the matrix before it is applied, so the view shows the
            // corrected image.
            constrainMatrix();

            // perform the transformation
            imageView.setImageMatrix(matrix);

            return true; // indicate event was handled
        }

        private void constrainMatrix(){
            float[] matValues = new float[9];
            matrix.getValues(matValues);

            if (mode == MODE_ZOOM) {
                // Falling below minScale on the x scale resets to a pure scale, which drops any
                // translation.
                if (matValues[Matrix.MSCALE_X] < minScale)
                    matrix.setScale(minScale, minScale);

                if (matValues[Matrix.MSCALE_X] > MIN_SPACING)
                    matrix.set(savedMatrix);
            }

            // Centring runs on every event, including down and up, so the matrix is corrected even
            // when nothing moved.
            centerImage();
        }

        private void fitToScreen() {
            // Picks the smaller of the width and height ratios so the whole drawable fits. A
            // 2000x1000 bitmap on a 1080x1920 screen gives 0.54. The image is only ever shrunk,
            // never enlarged.
            minScale = Math.min((float) metrics.widthPixels / (float) imageView.getDrawable().getIntrinsicWidth(),
                    (float) metrics.heightPixels / (float) imageView.getDrawable().getIntrinsicHeight());
            if (minScale < 1.0) {
                matrix.postScale(minScale, minScale);
            }
        }

        /**
         * Applies the edge rules to both axes.
         */
        private void centerImage(){
            translateToCenter(true, true);
        }

        /**
         * Measures the image view's drawable. An axis smaller than the screen gets centred. A
         * larger axis is pulled back so that no gap remains at either edge.
         */
        public void translateToCenter(boolean x, boolean y) {
            float deltaX = 0f;
            float deltaY = 0f;

            Matrix m = new Matrix();
            m.set(matrix);

            // The drawable's bounds are mapped through the current matrix to get its on-screen
            // rectangle. The view must therefore hold a drawable whenever a touch arrives. Limits
            // are the screen's pixel sizes from DisplayMetrics, not the view's size.
            RectF bitmapRect = new RectF(0, 0,
                    imageView.getDrawable().getIntrinsicWidth(),
                    imageView.getDrawable().getIntrinsicHeight());
            m.mapRect(bitmapRect);

            float bitMapHeight = bitmapRect.height();
            float bitMapWidth = bitmapRect.width();

            if(y){
                if(bitMapHeight < metrics.heightPixels) {
                    // bitmap smaller than viewable area - center the bitmap
                    deltaY = ((metrics.heightPixels - bitMapHeight) / 2) - bitmapRect.top;
                }else if(bitmapRect.top > 0) {
                    // A tall image with a gap above it is moved up until its top is at 0, e.g. a
                    // top at 50 gives -50.
                    deltaY = -bitmapRect.top;
                }else if(bitmapRect.bottom < metrics.heightPixels) {
                    // A tall image with a gap below it is moved down: a bottom at 1800 on a 1920
                    // px screen gives +120.
                    deltaY = metrics.heightPixels - bitmapRect.bottom;
                }
            }

            if(x){
                // The width follows the same three cases as the height above.
                if(bitMapWidth < metrics.widthPixels) {
                    // bitmap is horizontally smaller than viewable area - Center the bitmap
                    deltaX = ((metrics.widthPixels - bitMapWidth) / 2)  - bitmapRect.left;
                }else if(bitmapRect.left > 0) {
                    deltaX = -bitmapRect.left;
                }else if(bitmapRect.right < metrics.widthPixels) {
                    deltaX = metrics.widthPixels - bitmapRect.right;
                }
            }

            // set the position of the actual bitmap
            matrix.postTranslate(deltaX, deltaY);
        }

        /**
         * Same distance as in ImageTouchListener, with the subtraction reversed, which squaring
         * makes irrelevant.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Writes into the given point instead of allocating, so midPoint keeps its object.
         */
        private void calculateMidPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }

    /**
     * Returns false without writing for a null bitmap, a null or empty path, or an existing file
     * when overwrite is false. Missing parent folders are created first.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean overwrite) {
        if(bitmap == null || path == null || "".equals(path)) {
            return false;
        }
        File f = new File(path);

        if(!overwrite && f.exists()) {
            return false;
        }

        try {
            // getParentFile is null for a bare filename, which has no folder to make.
            if(f.getParentFile() != null && !f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            // With overwrite on, an existing file is kept here and truncated when the stream
            // opens.
            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);
            boolean compressed;
            try {
                // Always JPEG at quality 50, whatever extension the path has.
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            } finally {
                // Closing in finally releases the stream even if compress throws.
                fos.close();
            }
            // A failed compression removes the file it left, as the errors below do.
            if (!compressed) f.delete();
            return compressed;
        } catch (FileNotFoundException e) {
            f.delete();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
        return false;
    }
}
