package mfe.com.mfewordcard.activity;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import mfe.com.mfeutils.image.loader.ImageLoadCallback;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

/**
 * Colours a word card from the generated palette, falling back to resource colours when no swatch
 * is available.
 */
class FindCardPaletteCallback implements ImageLoadCallback.PaletteListener {
    final WordBookTestFindActivity activity;
    final WordCardUtils.NewWordEntry word;
    final CardView cardView;
    final TextView titleView;
    final TextView meaningView;
    final TextView detailView;
    FindCardPaletteCallback(WordBookTestFindActivity activity,
                            WordCardUtils.NewWordEntry word,
                            CardView cardView,
                            TextView titleView,
                            TextView meaningView,
                            TextView detailView) {
        this.activity = activity;
        this.word = word;
        this.cardView = cardView;
        this.titleView = titleView;
        this.meaningView = meaningView;
        this.detailView = detailView;
    }
    @Override
    public void onPaletteGenerated(android.support.v7.c.d palette) {
        android.support.v7.c.d.d_2 muteSwatch = palette.e();
        // When a swatch exists, its colours are stored for the word and then applied to the card
        // background, the title and meaning text, and the detail text.
        if (muteSwatch != null) {
            WordCardUtils.setProgress(word.getEntry().getWord(), muteSwatch.a(), muteSwatch.d(), muteSwatch.e());
            cardView.setCardBackgroundColor(muteSwatch.a());
            titleView.setTextColor(muteSwatch.e());
            meaningView.setTextColor(muteSwatch.e());
            detailView.setTextColor(muteSwatch.d());
        } else {
            cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_default_bg_color));
            titleView.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            meaningView.setTextColor(activity.getResources().getColor(R.color.card_primary_text_color));
            detailView.setTextColor(activity.getResources().getColor(R.color.card_secondary_text_color));
        }
    }
}
