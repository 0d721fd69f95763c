/*
 * Asks for the page at the current pageOffset and sets loadingMore, so SearchTask appends the hits
 * instead of replacing the list.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import mfe.com.mfeutils.ui.SwipeRefreshLoadLayout.SwipeRefreshLoadLayout;

class LoadMoreListener implements SwipeRefreshLoadLayout.LoadMoreListener {
    final BaiduSearchImageActivity activity;
    LoadMoreListener(BaiduSearchImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        // Ignored until a keyword has been searched.
        if(!activity.keyword.isEmpty()) {
            activity.swipeRefreshLayout.setLoadMore(true);
            activity.loadingMore = true;
            activity.new SearchTask(activity.keyword, activity.pageOffset, BaiduSearchImageActivity.PAGE_SIZE).execute();
        }
    }
};
