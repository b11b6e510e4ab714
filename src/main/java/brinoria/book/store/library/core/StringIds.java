package brinoria.book.store.library.core;

import brinoria.book.store.library.R;

/** The store's strings that the framework reads by id. */
public class StringIds {
    /**
     * Kept as ids because the drawer toggle takes its descriptions by id.
     */
    public static final int navigation_drawer_close = R.string.brinoria_book_lib_navigation_drawer_close;
    public static final int navigation_drawer_open = R.string.brinoria_book_lib_navigation_drawer_open;
}
