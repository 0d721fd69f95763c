/*
 * Glide listener for one grid thumbnail: on success it makes the holder's size label visible. On
 * failure it does nothing, so the label keeps whatever visibility the recycled holder already had.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.view.View;

class ThumbnailLoadListener implements com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2> {
    final ResultAdapter adapter;
    final ResultAdapter.ImageViewHolder holder;
    ThumbnailLoadListener(ResultAdapter adapter
            , ResultAdapter.ImageViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean a(Exception e, String s
            , com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> mSim, boolean b) {
        return false;
    }

    @Override
    public boolean a(com.bumptech.glide.load.resource.b.b_2 resource, String s
            , com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> mSim, boolean b, boolean b1) {
        holder.sizeText.setVisibility(View.VISIBLE);
        return false;
    }
};
