package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull down to refresh, and, for a list scrolled to its last row, load more (OnLoadListener).
 * The mode says which of the two the user may start.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private Mode mode = Mode.BOTH;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private AbsListView listView;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setEnabled(mode != Mode.PULL_FROM_END);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    listView = (AbsListView) child;
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState == SCROLL_STATE_IDLE) {
                                loadIfAtEnd();
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        }
                    });
                }
            }
        }
    }

    private void loadIfAtEnd() {
        if (onLoadListener == null || loading || isRefreshing() || mode == Mode.PULL_FROM_START) {
            return;
        }
        int count = listView.getCount();
        if (count > 0 && listView.getLastVisiblePosition() == count - 1) {
            onLoadListener.onLoad();
        }
    }
}
