/*
 * Runs BigImageActivity.saveCrop off the main thread, showing the progress wheel around it, then
 * reports the outcome. The outcome is read from the activity's cropSucceeded, which saveCrop sets
 * before it returns.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

class SaveCropTask extends  AsyncTask<Void, String, Void> {
    final SaveClickListener clickListener;
    SaveCropTask(SaveClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.progressWheel.spin();
        clickListener.activity.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        clickListener.activity.saveCrop();
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        clickListener.activity.progressWheel.stopSpinning();
        clickListener.activity.progressWheel.setVisibility(View.GONE);

        String text;
        // On failure the screen stays open so the user can try again; on success the message names
        // the saved file.
        if (!clickListener.activity.cropSucceeded)
            text = "截图失败";
        else
            text = "截图保存成功："+clickListener.activity.cropSaveFile;

        // On success the activity finishes with RESULT_OK, which makes the search screen finish as
        // well; the message goes in a toast, which outlives the screen.
        if(clickListener.activity.cropSucceeded){
            Toast.makeText(clickListener.activity, text, Toast.LENGTH_LONG).show();
            clickListener.activity.setResult(Activity.RESULT_OK);
            clickListener.activity.finish();
        } else {
            Snackbar snackbar = Snackbar.make(clickListener.activity.imageView
                    , text, Snackbar.LENGTH_LONG);
            snackbar.setAction("取消", new SaveSnackbarDismissListener(this,snackbar)).show();
        }
    }

}
