package mfe.com.mfeutils.image.palette;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback that makes a palette from the picture loaded into the target and hands the
 * whole palette to the listener. A failed load calls nothing.
 */
public class ImageLoadCallback implements Callback, Palette.PaletteAsyncListener {

    private final ImageView target;
    private PaletteListener listener;

    private ImageLoadCallback(ImageView target) {
        this.target = target;
    }

    /**
     * The key names the picture (its file path).
     */
    public static ImageLoadCallback create(String key, ImageView target) {
        return new ImageLoadCallback(target);
    }

    /**
     * The profile names the swatch the listener reads (3: muted); the listener picks it from the
     * whole palette.
     */
    public ImageLoadCallback mode(int profile) {
        return this;
    }

    public ImageLoadCallback listener(PaletteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onSuccess() {
        Palette.from(((BitmapDrawable) target.getDrawable()).getBitmap()).generate(this);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onGenerated(Palette palette) {
        if (listener != null) {
            listener.onPaletteGenerated(palette);
        }
    }

    public interface PaletteListener {
        void onPaletteGenerated(Palette palette);
    }
}
