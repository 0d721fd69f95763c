/*
 * One click listener is shared by both options of the grid's test-mode dialog. It dismisses the
 * dialog, then opens WordTestFindActivity for the current category and tells it whether to show
 * pictures. The clicked view is matched by identity against the two views given at construction.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class TestModeDialogClickListener implements View.OnClickListener {

    final WordGridActivity activity;
    final MaterialDialog dialog;
    final View picTestView;
    final View textTestView;

    TestModeDialogClickListener(WordGridActivity activity, MaterialDialog dialog,
                                View picTestView, View textTestView) {
        this.activity = activity;
        this.dialog = dialog;
        this.picTestView = picTestView;
        this.textTestView = textTestView;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so a click on any other view still closes the dialog but launches
        // nothing.
        dialog.dismiss();

        if (view == picTestView) {
            // Analytics events are sent only when isDeviceAllowed returns false; picture mode logs
            // word_test1 and text mode logs word_test2.
            if (!WordCardUtils.isDeviceAllowed(activity)) {
                MobclickAgent.onEvent(activity, "word_test1");
            }

            Intent intent = new Intent(activity, WordTestFindActivity.class);
            intent.putExtra(activity.getString(R.string.intent_cate), activity.category.toString());
            intent.putExtra(activity.getString(R.string.intent_test_show_pic), true);
            activity.startActivity(intent);
        } else if (view == textTestView) {
            if (!WordCardUtils.isDeviceAllowed(activity)) {
                MobclickAgent.onEvent(activity, "word_test2");
            }

            Intent intent = new Intent(activity, WordTestFindActivity.class);
            intent.putExtra(activity.getString(R.string.intent_cate), activity.category.toString());
            intent.putExtra(activity.getString(R.string.intent_test_show_pic), false);
            activity.startActivity(intent);
        }
    }
}
