/*
 * Click listener that starts SpriteActivity from the grid activity, using a plain intent with no
 * extras.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class SpriteLaunchClickListener implements View.OnClickListener {
    final WordBookGridActivity activity;

    SpriteLaunchClickListener(WordBookGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
