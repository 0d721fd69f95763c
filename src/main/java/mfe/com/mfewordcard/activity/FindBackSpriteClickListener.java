/*
 * Click listener that first runs the find test activity's back handling and then launches
 * SpriteActivity, using that same activity as the Intent context.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

class FindBackSpriteClickListener implements View.OnClickListener {
    final WordBookTestFindActivity activity;
    FindBackSpriteClickListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        Intent intent = new Intent(activity, SpriteActivity.class);
        activity.startActivity(intent);
    }
}
