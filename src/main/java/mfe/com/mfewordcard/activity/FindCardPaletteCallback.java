/*
 * Colours one word card once an image palette is ready. If a muted swatch exists, it drives the
 * card background and three text colours. Otherwise fixed resource colours are used. The activity,
 * the word and the card's views are held in final fields, so the later palette result lands on
 * exactly those views.
 */
package mfe.com.mfewordcard.activity;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class FindCardPaletteCallback implements ImageLoadCallback.PaletteListener {
    final WordBookTestFindActivity activity;
    final WordCardUtils.NewWordEntry word;
    final CardView cardView;
    final TextView titleView;
    final TextView textModeWordView;
    final TextView detailView;
    FindCardPaletteCallback(WordBookTestFindActivity activity,
                            WordCardUtils.NewWordEntry word,
                            CardView cardView,
                            TextView titleView,
                            TextView textModeWordView,
                            TextView detailView) {
        this.activity = activity;
        this.word = word;
        this.cardView = cardView;
        this.titleView = titleView;
        this.textModeWordView = textModeWordView;
        this.detailView = detailView;
    }
    @Override
    public void onPaletteGenerated(android.support.v7.graphics.Palette palette) {
        // Only the muted swatch is consulted, so a palette without one falls back to the default
        // colours even if other swatches exist.
        android.support.v7.graphics.Palette.Swatch muteSwatch = palette.getMutedSwatch();
        // When a swatch exists, its colours are stored for the word and then applied to the card
        // background, the title and text-mode word, and the detail text.
        if (muteSwatch != null) {
            WordCardUtils.setProgress(word.getEntry().getWord(), muteSwatch.getRgb(), muteSwatch.getTitleTextColor(), muteSwatch.getBodyTextColor());
            cardView.setCardBackgroundColor(muteSwatch.getRgb());
            // The colours cross over: the title and the text-mode word take the swatch's body-text
            // colour, while the detail text takes its title-text colour.
            titleView.setTextColor(muteSwatch.getBodyTextColor());
            textModeWordView.setTextColor(muteSwatch.getBodyTextColor());
            detailView.setTextColor(muteSwatch.getTitleTextColor());
        } else {
            // Without a muted swatch, colours come from the activity's resources: the default card
            // background, primary text for the title and word, and secondary text for the detail.
            cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_default_bg_color));
            titleView.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            textModeWordView.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            detailView.setTextColor(activity.getResources().getColor(R.color.card_secondary_text_color));
        }
    }
}
