/*
 * A click runs the test activity's back handling first, then starts SpriteActivity with that same
 * activity as the context.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class BackToSpriteClickListener implements View.OnClickListener {
    final WordTestFindActivity activity;

    BackToSpriteClickListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
