package brinoria.diya_library.activity;

/** Asked for the next page when a list is scrolled to its end. */
public interface DiyaOnLoadMoreListener {
    /**
     * The implementer starts loading the next page; nothing is handed back to the caller.
     */
    void onLoadMore();
}
