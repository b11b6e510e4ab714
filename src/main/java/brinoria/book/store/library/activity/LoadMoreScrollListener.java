/*
 * Triggers paging from the search grid. On each downward scroll while online, it copies the layout
 * manager's child count, item count and first visible position into activity fields. It calls
 * loadMore with the trimmed search text once the child count plus the first visible position
 * reaches the item count. For example, 6 children from position 14 with 20 items gives 20, which
 * triggers.
 */
package brinoria.book.store.library.activity;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.book.store.library.core.utils.AppUtils;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultRunnable runnable;

    LoadMoreScrollListener(SearchResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Loads the next page when scrolling down to the end of the list
        if (dy > 0) {
            if (AppUtils.isNetworkAvailable(runnable.handler.activity)) {
                runnable.handler.activity.firstVisibleItem = runnable.handler.activity.layoutManager.getChildCount();
                runnable.handler.activity.totalItemCount = runnable.handler.activity.layoutManager.getItemCount();
                runnable.handler.activity.visibleItemCount = runnable.handler.activity.layoutManager.findFirstVisibleItemPosition();
                if (runnable.handler.activity.loadState == 0) {
                    if ((runnable.handler.activity.firstVisibleItem + runnable.handler.activity.visibleItemCount) >= runnable.handler.activity.totalItemCount) {
                        runnable.handler.activity.loadMore(runnable.handler.activity.searchInput.getText().toString().trim());
                        // Set after the call so further scroll events do nothing until a loadMore
                        // reply with books resets it to 0.
                        runnable.handler.activity.loadState = 1;
                    }
                }
            }
        }
    }
}
