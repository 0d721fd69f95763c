package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SpriteActivity on top of the slide activity when clicked.
 */
class SlideSpriteClickListener implements View.OnClickListener {
    final WordBookSlideActivity activity;
    SlideSpriteClickListener(WordBookSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
