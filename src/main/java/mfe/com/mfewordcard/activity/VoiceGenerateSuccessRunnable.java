/*
 * Posted to the UI thread once the successes equal the dialog's count: it shows the success label
 * on the positive button, enables the button and makes the dialog cancelable again.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.DialogAction;

import mfe.com.mfewordcard.R;

class VoiceGenerateSuccessRunnable implements Runnable {

    final VoiceGenerateCallback callback;

    VoiceGenerateSuccessRunnable(VoiceGenerateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.dialog.setActionButton(DialogAction.POSITIVE, R.string.word_gen_voice_generating_success);
        this.callback.task.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        this.callback.task.dialog.setCancelable(true);
    }
}
