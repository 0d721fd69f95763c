/*
 * Colours a word card from the palette generated for its image. When the palette has a muted
 * swatch, its three colours are passed to WordCardUtils.setProgress under the word text and
 * applied to the card. Otherwise the card takes the default background colour and the primary and
 * secondary text colours from the app's resources. Both branches set all four views, so a recycled
 * card never keeps colours from an earlier word.
 */
package mfe.com.mfewordcard.activity;

import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

class PaletteColorCallback implements ImageLoadCallback.PaletteListener {
    final WordTestFindActivity activity;
    final WordEntry word;
    final CardView card;
    final TextView titleText;
    final TextView subtitleText;
    final TextView detailText;

    PaletteColorCallback(WordTestFindActivity activity,
                         WordEntry word,
                         CardView card,
                         TextView titleText,
                         TextView subtitleText,
                         TextView detailText) {

        this.activity = activity;
        this.word = word;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    public void onPaletteGenerated(Palette palette) {
        // Use generated instance
        Palette.Swatch swatch = palette.getMutedSwatch();

        // Assign the text colors of the title, subtitle and brief
        if (swatch != null) {
            // The colours are passed in the order background RGB, title text colour, body text
            // colour.
            WordCardUtils.setProgress(word.getWord(),
                    swatch.getRgb(),
                    swatch.getTitleTextColor(),
                    swatch.getBodyTextColor());

            card.setCardBackgroundColor(swatch.getRgb());
            // Title and subtitle use the swatch's body text colour, and the detail line uses its
            // title text colour.
            titleText.setTextColor(swatch.getBodyTextColor());
            subtitleText.setTextColor(swatch.getBodyTextColor());
            detailText.setTextColor(swatch.getTitleTextColor());
        } else {
            // The fallback gives title and subtitle the primary colour and detail the secondary
            // colour, which mirrors how the swatch branch pairs them.
            card.setCardBackgroundColor(activity.getResources().getColor(R.color.card_default_bg_color));
            titleText.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            subtitleText.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            detailText.setTextColor(activity.getResources().getColor(R.color.card_secondary_text_color));
        }
    }
}
