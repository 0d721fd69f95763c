/*
 * Restarts the current search from offset 0 in replace mode when the layout asks for a refresh, so
 * the list is rebuilt from the first page.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import mfe.com.mfeutils.ui.SwipeRefreshLoadLayout.SwipeRefreshLoadLayout;

class RefreshListener implements SwipeRefreshLoadLayout.SwipeRefreshListener {
    final BaiduSearchImageActivity activity;
    RefreshListener(BaiduSearchImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.swipeRefreshLayout.setRefreshing(false);
        // With no keyword yet there is nothing to reload, so the gesture only stops the refresh
        // indicator.
        if(!activity.keyword.isEmpty()) {
            activity.swipeRefreshLayout.setLoadMore(true);
            activity.loadingMore = false;
            activity.pageOffset = 0;
            activity.new SearchTask(activity.keyword, activity.pageOffset, BaiduSearchImageActivity.PAGE_SIZE).execute();
        }

    }
};
