package mfe.com.mfeutils.ui.SwipeRefreshLoadLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that also asks for more when its RecyclerView is scrolled to the end.
 * setLoadMore(true) marks a load in progress; no further load-more is asked until it is cleared.
 */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {
    public interface SwipeRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    LoadMoreListener loadMoreListener;
    boolean loadingMore = false;

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new LoadMoreScrollListener(this));
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMore(boolean loading) {
        this.loadingMore = loading;
    }
}
