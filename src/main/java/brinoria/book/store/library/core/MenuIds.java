/*
 * Holds the id of the quantity menu resource under a short name.
 */
package brinoria.book.store.library.core;

import brinoria.book.store.library.R;

/** The store's menus. */
public class MenuIds {
    public static final int quantityMenu = R.menu.brinoria_book_lib_quantity_menu;
}
