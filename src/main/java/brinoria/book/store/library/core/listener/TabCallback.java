package brinoria.book.store.library.core.listener;

/** Lets a page of the main screen switch to its second tab. */
public interface TabCallback {
    /**
     * The second tab is the categories page in MainPagerAdapter.
     */
    void selectSecondTab();
}
