/*
 * Cancel listener bound to the find test activity; cancelling the dialog it is attached to
 * triggers no further action here.
 */
package mfe.com.mfewordcard.activity;

import android.content.DialogInterface;

class FindDialogCancelListener implements DialogInterface.OnCancelListener {
    final WordBookTestFindActivity activity;
    FindDialogCancelListener(WordBookTestFindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
