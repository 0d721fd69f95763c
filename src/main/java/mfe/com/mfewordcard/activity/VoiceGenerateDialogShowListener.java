/*
 * When the voice-generation dialog appears, it shows a generating label on the positive button,
 * disables that button and starts VoiceGenerateTask on a new thread.
 */
package mfe.com.mfewordcard.activity;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.R;

class VoiceGenerateDialogShowListener implements DialogInterface.OnShowListener {

    final WordListActivity activity;
    /**
     * Expected number of successes; VoiceGenerateCallback reports success when its count reaches
     * this value.
     */
    final int count;
    /**
     * Passed on to generateVoices; the edit button passes false on a click and true on a long
     * click.
     */
    final boolean regenerate;

    VoiceGenerateDialogShowListener(WordListActivity activity, int count, boolean regenerate) {
        this.activity = activity;
        this.count = count;
        this.regenerate = regenerate;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MaterialDialog dialog = (MaterialDialog) dialogInterface;
        dialog.setActionButton(DialogAction.POSITIVE, R.string.word_gen_voice_generating);
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        new Thread(new VoiceGenerateTask(this, dialog)).start();
    }
}
