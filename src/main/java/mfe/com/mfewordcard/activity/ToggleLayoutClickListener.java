/*
 * Click listener that switches the grid between edit and normal mode by inverting the adapter's
 * current edit state.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class ToggleLayoutClickListener implements View.OnClickListener {
    final WordBookGridActivity activity;

    ToggleLayoutClickListener(WordBookGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditMode(!activity.wordAdapter.isEditMode());
    }
}
