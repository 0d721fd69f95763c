/*
 * Cancel listener bound to the test activity; its onCancel body is empty, so a cancel triggers no
 * extra work.
 */
package mfe.com.mfewordcard.activity;

import android.content.DialogInterface;

class CancelListener implements  DialogInterface.OnCancelListener {
    final WordTestFindActivity activity;

    CancelListener(WordTestFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
