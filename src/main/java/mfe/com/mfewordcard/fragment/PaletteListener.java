/*
 * Colours the word card from a palette generated from its picture. With a muted swatch, it stores
 * the swatch colours against the word through WordCardUtils.setProgress and applies them to the
 * card background and all four text lines. Without a muted swatch, it falls back to the default
 * colour resources.
 */
package mfe.com.mfewordcard.fragment;

import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class PaletteListener implements ImageLoadCallback.PaletteListener {
    final WordCardFragment fragment;

    PaletteListener(WordCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaletteGenerated(android.support.v7.graphics.Palette p) {
        android.support.v7.graphics.Palette.Swatch s = p.getMutedSwatch();
        // WordCardFragment reads these stored colours back through getProgress. When they are
        // present it applies them directly and does not request a palette again.
        if (s != null) {
            WordCardUtils.setProgress(fragment.word.getWord(), s.getRgb(), s.getTitleTextColor(), s.getBodyTextColor());

            fragment.card.setCardBackgroundColor(s.getRgb());
            fragment.primaryText.setTextColor(s.getBodyTextColor());
            fragment.secondaryText.setTextColor(s.getTitleTextColor());
            fragment.primarySubText.setTextColor(s.getTitleTextColor());
            fragment.secondarySubText.setTextColor(s.getTitleTextColor());
        } else {
            // getResources throws while the fragment is detached, so the defaults are applied only
            // while it is added. The swatch branch needs no resources and runs either way.
            if (fragment.isAdded()) {
                fragment.card.setCardBackgroundColor(fragment.getResources().getColor(R.color.card_default_bg_color));
                fragment.primaryText.setTextColor(fragment.getResources().getColor(R.color.card_primary_text_color));
                fragment.secondaryText.setTextColor(fragment.getResources().getColor(R.color.card_secondary_text_color));
                fragment.primarySubText.setTextColor(fragment.getResources().getColor(R.color.card_secondary_text_color));
                fragment.secondarySubText.setTextColor(fragment.getResources().getColor(R.color.card_secondary_text_color));
            }
        }
    }
}
