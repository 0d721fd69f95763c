/*
 * Glide listener for the full-size image in BigImageActivity. On failure it hides the progress
 * wheel and offers a retry through RetryClickListener. On success it hides the wheel and enables
 * tap-to-crop.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.support.design.widget.Snackbar;
import android.view.View;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final BigImageActivity activity;
    ImageLoadListener(BigImageActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onException(Exception e, String model
            , com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        Snackbar snackbar = Snackbar.make(activity.imageView, "加载失败", Snackbar.LENGTH_LONG);
        snackbar.setAction("重试", new  RetryClickListener(this,snackbar)
                ).show();
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model
            , com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        // Attached only here, so taps cannot open the crop layer before an image is on screen.
        activity.imageView.setSingleTapListener(activity.touchListener);
        return false;
    }
}
