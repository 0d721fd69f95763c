/*
 * Background body of the voice thread: it asks WordCardUtils to generate voices for the current
 * category, passing the regenerate flag and a new VoiceGenerateCallback bound to this task's
 * dialog.
 */
package mfe.com.mfewordcard.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class VoiceGenerateTask implements Runnable {

    final VoiceGenerateDialogShowListener parent;
    final MaterialDialog dialog;

    VoiceGenerateTask(VoiceGenerateDialogShowListener parent, MaterialDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        WordCardUtils.generateVoices(this.parent.activity, this.parent.activity.category.getWord(), new VoiceGenerateCallback(this), this.parent.regenerate);
    }
}
