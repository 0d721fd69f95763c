/*
 * Palette callback that tints a single CardView with the muted swatch of the palette it receives.
 */
package mfe.com.mfewordcard.activity;

import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;

import mfe.com.mfeutils.image.palette.ImageLoadCallback;

class PaletteCardListener implements ImageLoadCallback.PaletteListener {

    final MainActivity activity;
    final CardView     card;

    PaletteCardListener(MainActivity mainActivity, CardView cardView) {
        this.activity = mainActivity;
        this.card = cardView;
    }

    @Override public void onPaletteGenerated(Palette palette) {
        Palette.Swatch swatch = palette.getMutedSwatch();
        // getMutedSwatch returns null when the palette has no muted swatch; the card then keeps
        // its current background colour.
        if (null != swatch) {
            card.setCardBackgroundColor(swatch.getRgb());
        }
    }
}
