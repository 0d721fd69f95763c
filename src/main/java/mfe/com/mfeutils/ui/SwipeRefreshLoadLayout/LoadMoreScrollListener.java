/*
 * Asks the layout's LoadMoreListener for more once a downward scroll reaches the end of the list,
 * unless a load is already in progress.
 */
package mfe.com.mfeutils.ui.SwipeRefreshLoadLayout;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SwipeRefreshLoadLayout layout;
    LoadMoreScrollListener(SwipeRefreshLoadLayout layout){
        this.layout = layout;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !layout.loadingMore
                && layout.loadMoreListener != null) {
            layout.loadMoreListener.onLoadMore();
        }
    }
}
