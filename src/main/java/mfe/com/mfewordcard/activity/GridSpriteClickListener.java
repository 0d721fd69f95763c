/*
 * Opens SpriteActivity from the grid screen with a plain intent that carries no extras; the grid
 * activity stays beneath it.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class GridSpriteClickListener implements View.OnClickListener {

    final WordGridActivity activity;

    GridSpriteClickListener(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
