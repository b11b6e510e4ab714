package brinoria.book.store.library.core.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a grid: calls onLoadMore once the last rows come into view. The paging state is kept
 * for the list being shown; clearCache starts it again from the first page.
 */
public abstract class CacheManager extends RecyclerView.OnScrollListener {
    /**
     * Static, so every instance shares one page count and total. A new list must call clearCache
     * or reset before scrolling.
     */
    static int currentPage = 0;
    static int previousTotal = 0;
    static boolean loading = true;
    final GridLayoutManager layoutManager;

    public CacheManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static void clearCache() {
        currentPage = 0;
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A grown item count means the requested page has arrived, which ends the wait.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Fires when the last visible position is within one row of the end, e.g. 20 items with
        // span 2 fire at position 18.
        if (!loading && layoutManager.findLastVisibleItemPosition() + layoutManager.getSpanCount() >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Set after the call so no second load starts until the item count grows.
            loading = true;
        }
    }

    public void reset() {
        clearCache();
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
