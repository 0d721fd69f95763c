/*
 * Glide listener for one grid thumbnail: on success it makes the holder's size label visible. On
 * failure it does nothing, so the label keeps whatever visibility the recycled holder already had.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.view.View;

class ThumbnailLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ResultAdapter adapter;
    final ResultAdapter.ImageViewHolder holder;
    ThumbnailLoadListener(ResultAdapter adapter
            , ResultAdapter.ImageViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean onException(Exception e, String model
            , com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model
            , com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.sizeText.setVisibility(View.VISIBLE);
        return false;
    }
};
