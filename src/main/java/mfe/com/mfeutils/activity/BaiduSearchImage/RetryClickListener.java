/*
 * Retry action for the image-load failure message: shows the progress wheel again and repeats
 * loadImage, whose outcome goes to a new ImageLoadListener.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.support.design.widget.Snackbar;
import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final ImageLoadListener loadListener;
    final Snackbar snackbar;
    RetryClickListener(ImageLoadListener loadListener, Snackbar snackbar){
        this.loadListener = loadListener;
        this.snackbar = snackbar;
    }
    @Override
    public void onClick(View view) {
        snackbar.dismiss();// Hide the text
        loadListener.activity.progressWheel.spin();
        loadListener.activity.progressWheel.setVisibility(View.VISIBLE);
        loadListener.activity.loadImage();
    }
};
