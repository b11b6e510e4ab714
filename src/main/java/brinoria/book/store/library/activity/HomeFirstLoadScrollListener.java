package brinoria.book.store.library.activity;

import android.view.View;

import brinoria.book.store.library.custom_views.BrinoriaBookStore_ScrollViewExt;

    /**
     * Scroll callback for the home tab; triggers the next page when the scroll view's last child
     * is scrolled exactly to its bottom edge.
     */
    class HomeFirstLoadScrollListener implements BrinoriaBookStore_ScrollViewExt.ScrollListener {
        final HomeFirstLoadRunnable runnable;
        HomeFirstLoadScrollListener(HomeFirstLoadRunnable r) {
            this.runnable = r;
        }
        @Override
        public void onScrollChange(BrinoriaBookStore_ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            // Zero means the bottom of the last child lines up with the visible bottom; any
            // overscroll or fractional offset gives a non-zero diff and loads nothing.
            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            // Bottom reached on the home tab: load the next page once per last id
            if (diff == 0) {
                if (runnable.handler.activity.tabLayout.getSelectedTabPosition() == 0) {
                    if (!runnable.handler.activity.lastId.equals("-1")) {
                        // pageIndex guards against firing loadMoreHome repeatedly for the same
                        // lastId while the user sits at the bottom; a "-1" lastId stops paging
                        // entirely.
                        if (runnable.handler.activity.pageIndex < Integer.parseInt(runnable.handler.activity.lastId)) {
                            runnable.handler.activity.pageIndex = Integer.parseInt(runnable.handler.activity.lastId);
                            runnable.handler.activity.loadMoreHome();
                        }
                    }
                }
            }
        }
    }
