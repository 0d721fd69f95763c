/*
 * Handles the two buttons of the test-mode dialog. It dismisses the dialog, then starts
 * WordBookTestFindActivity with the show-picture extra set to true for the picture button or false
 * for the text button.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.R;

class TestModeClickListener implements View.OnClickListener {
    final WordBookGridActivity activity;
    final MaterialDialog dialog;
    final View picButton;
    final View textButton;

    TestModeClickListener(WordBookGridActivity activity, MaterialDialog dialog, View picButton, View textButton) {
        this.activity = activity;
        this.dialog = dialog;
        this.picButton = picButton;
        this.textButton = textButton;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Buttons are matched by reference against the stored views; any other view only dismisses
        // the dialog.
        if (v == picButton) {
            Intent viewIntent = new Intent(activity, WordBookTestFindActivity.class);
            viewIntent.putExtra(activity.getString(R.string.intent_test_show_pic), true);
            activity.startActivity(viewIntent);
        } else if (v == textButton) {
            Intent viewIntent = new Intent(activity, WordBookTestFindActivity.class);
            viewIntent.putExtra(activity.getString(R.string.intent_test_show_pic), false);
            activity.startActivity(viewIntent);
        }
    }
}
