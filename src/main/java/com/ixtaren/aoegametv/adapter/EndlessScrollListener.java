package com.ixtaren.aoegametv.adapter;

import android.widget.AbsListView;

/**
 * Calls onLoadMore when the list's last row comes into sight. It asks once each time the end is
 * reached: a list resting at its end, as after an empty page, asks again only after the end has
 * left the screen.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int currentPage = 1;
    private boolean endLeftScreen = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            // Emptied, as by a refresh: the list starts again from its first page.
            currentPage = 1;
        }
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            endLeftScreen = true;
        } else if (endLeftScreen) {
            endLeftScreen = false;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
