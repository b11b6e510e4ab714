/*
 * Requests the next page of a non-home tab when the inherited scroll logic calls onLoadMore. The
 * selected tab position picks the link name that HomeTabRunnable branches on, and the activity's
 * categoryOffset gates the request so only one load starts until it is cleared.
 */
package brinoria.book.store.library.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.book.store.library.core.listener.CacheManager;
import brinoria.book.store.library.core.utils.AppUtils;

    class HomeTabScrollListener extends CacheManager {
        final HomeTabRunnable runnable;
        HomeTabScrollListener(HomeTabRunnable r, GridLayoutManager mGridLayoutManager) {
            super(mGridLayoutManager);
            this.runnable = r;
        }
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // With no network the call returns before the latch is set, so a later scroll can
            // still trigger the load.
            if (!AppUtils.isNetworkAvailable(runnable.handler.activity)) {
                return;
            }
            // categoryOffset acts as a one-shot latch: once set to 1 here, further onLoadMore calls
            // do nothing until other code clears it.
            if (runnable.handler.activity.categoryOffset == 0) {
                if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 1) {

                    // Positions 1 to 5 map to get_category, newarrivals, offer_zone_head,
                    // get_author and get_publisher; each branch calls the inherited reset() before
                    // loadMoreCategories.
                    runnable.handler.activity.link = "get_category";
                    reset();
                    runnable.handler.activity.loadMoreCategories();

                } else if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 2) {

                    runnable.handler.activity.link = "newarrivals";
                    reset();
                    runnable.handler.activity.loadMoreCategories();

                } else if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 3) {

                    runnable.handler.activity.link = "offer_zone_head";
                    reset();
                    runnable.handler.activity.loadMoreCategories();

                } else if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 4) {

                    runnable.handler.activity.link = "get_author";
                    reset();
                    runnable.handler.activity.loadMoreCategories();

                } else if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 5) {
                    runnable.handler.activity.link = "get_publisher";
                    reset();
                    runnable.handler.activity.loadMoreCategories();
                }
                // Set even when the position matched no branch, such as 0, so that case also
                // blocks later loads until the offset is cleared.
                runnable.handler.activity.categoryOffset = 1;
            }
        }
    }
