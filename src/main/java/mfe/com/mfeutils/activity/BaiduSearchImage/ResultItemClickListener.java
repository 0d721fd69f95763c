/*
 * Opens BigImageActivity for the tapped ImageItem's full-size URL, started for a result so the
 * search screen learns of a successful crop.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.content.Intent;

import mfe.com.mfeutils.R;

class ResultItemClickListener implements ResultAdapter.OnItemClickListener {
    final BaiduSearchImageActivity activity;
    ResultItemClickListener(BaiduSearchImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position, Object item) {
        Intent intent = new Intent(activity,BigImageActivity.class);
        intent.putExtra(activity.getString(R.string.intent_img_url)
                ,((ImageItem)item).getObjUrl());
        // Keyword and save path are forwarded only as a pair; if either is missing, neither is
        // sent and the big-image screen stays view-only.
        if (activity.originalKeyword!=null && activity.cropSaveFile!=null) {
            intent.putExtra(activity.getString(R.string.intent_ori_search_keyword), activity.originalKeyword);
            intent.putExtra(activity.getString(R.string.intent_crop_img_save_file), activity.cropSaveFile);
        }
        activity.startActivityForResult(intent, BaiduSearchImageActivity.REQUEST_BIG_IMAGE);
    }
};
