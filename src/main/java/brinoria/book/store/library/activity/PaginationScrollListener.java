/*
 * Calls load_more when a downward scroll reaches the end of the grid, reaching the activity
 * through the given runnable's handler. Upward or zero scrolls, and scrolls while offline, request
 * nothing.
 */
package brinoria.book.store.library.activity;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.book.store.library.core.utils.AppUtils;

class PaginationScrollListener extends RecyclerView.OnScrollListener {
  final BooksListLoadRunnable runnable;

  PaginationScrollListener(BooksListLoadRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dy > 0) {
      if (AppUtils.isNetworkAvailable(runnable.handler.activity)) {
        runnable.handler.activity.firstVisible =
            runnable.handler.activity.layoutManager.getChildCount();
        runnable.handler.activity.totalCount =
            runnable.handler.activity.layoutManager.getItemCount();
        runnable.handler.activity.visibleCount =
            runnable.handler.activity.layoutManager.findFirstVisibleItemPosition();
        // check if no new loading currently
        // and the end of the list is about to be reached,
        // launch a new loading

        if (runnable.handler.activity.loadMoreState == 0
            && (runnable.handler.activity.firstVisible
                    + runnable.handler.activity.visibleCount)
                >= runnable.handler.activity.totalCount) {
          // The check adds the child count held in firstVisible to the first visible position held
          // in visibleCount; e.g. 6 children from position 14 with 20 items gives 20 ≥ 20. Setting
          // loadMoreState to 1 first keeps later scroll events from starting a second request.
          runnable.handler.activity.loadMoreState = 1;
          runnable.handler.activity.load_more();
        }
      }
    }
  }
}
