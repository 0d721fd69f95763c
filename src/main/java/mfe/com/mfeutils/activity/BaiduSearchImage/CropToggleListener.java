/*
 * Flips the crop layer's visibility and BigImageActivity.viewMode between SHOW_ONLY and CROP on
 * each single tap. ImageLoadListener attaches it only after the image has loaded.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.view.MotionEvent;
import android.view.View;

import mfe.com.mfeutils.image.ImageViewTouch.ZoomableImageView;

class CropToggleListener implements ZoomableImageView.SingleTapListener {
    final BigImageActivity activity;
    CropToggleListener(BigImageActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onSingleTap(MotionEvent motionEvent) {
        // Cropping needs both a keyword and a save path; otherwise the tap is not consumed (false)
        // and nothing changes.
        if(activity.keyword !=null && activity.cropSaveFile!=null) {
            if(activity.viewMode == BigImageActivity.CropMode.SHOW_ONLY){
                activity.cropLayer.setVisibility(View.VISIBLE);
                activity.viewMode = BigImageActivity.CropMode.CROP;
            }else{
                activity.cropLayer.setVisibility(View.GONE);
                activity.viewMode = BigImageActivity.CropMode.SHOW_ONLY;
            }
            return true;
        }
        return false;
    }
};
