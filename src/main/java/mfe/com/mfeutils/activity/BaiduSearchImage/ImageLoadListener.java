/*
 * Glide listener for the full-size image in BigImageActivity. On failure it hides the progress
 * wheel and offers a retry through RetryClickListener. On success it hides the wheel and enables
 * tap-to-crop.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.support.design.widget.Snackbar;
import android.view.View;

class ImageLoadListener implements com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2> {
    final BigImageActivity activity;
    ImageLoadListener(BigImageActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean a(Exception e, String s
            , com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> mSim, boolean b) {
        Snackbar snackbar = Snackbar.a(activity.imageView, "加载失败", Snackbar.LENGTH_LONG);
        snackbar.a("重试", new  RetryClickListener(this,snackbar)
                ).c();
        activity.progressWheel.c();
        activity.progressWheel.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(com.bumptech.glide.load.resource.b.b_2 resource, String s
            , com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> mSim, boolean b, boolean b1) {
        activity.progressWheel.c();
        activity.progressWheel.setVisibility(View.GONE);
        // Attached only here, so taps cannot open the crop layer before an image is on screen.
        activity.imageView.setSingleTapListener(activity.touchListener);
        return false;
    }
}
