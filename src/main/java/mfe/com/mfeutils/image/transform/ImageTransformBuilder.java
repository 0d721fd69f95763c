/*
 * Collects one x and one y radius per corner in the eight-value layout that Path.addRoundRect
 * takes. It then paints the source through a clamping BitmapShader, filling only the rounded
 * rectangle, so pixels past each curve stay transparent. build() hands back this same object, so
 * later cornerRadius calls still change it.
 */
package mfe.com.mfeutils.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Builds a Picasso transformation that rounds the picture's corners. Corners count clockwise from
 * the top left (0 top left, 1 top right, 2 bottom right, 3 bottom left); radii are in pixels.
 */
public class ImageTransformBuilder implements Transformation {

    private final float[] radii = new float[8];

    public ImageTransformBuilder cornerRadius(int corner, float radius) {
        // corner must be 0 to 3, because corner 2 fills radii[4] and radii[5]. Any other value
        // indexes outside the array.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        return this;
    }

    public Transformation build() {
        return this;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(output).drawPath(path, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle its input itself.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // The key spells out all eight radii, for example "rounded[8.0, 8.0, 0.0, ...]", so
        // Picasso caches differently rounded results apart.
        return "rounded" + Arrays.toString(radii);
    }
}
