/*
 * Starts a new SaveCropTask on each click; the task reaches the activity through this listener's
 * activity field.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
    final BigImageActivity activity;
    SaveClickListener(BigImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SaveCropTask(this).execute();
    }
};
