package mfe.com.mfewordcard.activity;

import android.view.View;

/**
 * Starts the grid's speech search from the toolbar.
 */
class GridVoiceClickListener implements View.OnClickListener {

    final WordGridActivity activity;

    GridVoiceClickListener(WordGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVoiceRecognition();
    }
}
