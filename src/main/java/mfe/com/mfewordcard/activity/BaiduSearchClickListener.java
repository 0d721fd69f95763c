/*
 * Opens BaiduSearchImageActivity when clicked. The MainActivity given at construction serves as
 * both the intent context and the activity that starts it.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import mfe.com.mfeutils.activity.BaiduSearchImage.BaiduSearchImageActivity;

class BaiduSearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    BaiduSearchClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(activity,
                BaiduSearchImageActivity.class);
        activity.startActivity(intent);
    }
}
