/*
 * Gathers the library's colour resource ids as named int constants, so code elsewhere can refer to
 * them through this class instead of R.color. Each value is a resource id, not a colour value, and
 * needs a Context lookup to resolve.
 */
package brinoria.book.store.library.core;

import brinoria.book.store.library.R;

/** The store's colours. */
public class AppColors {
    public static final int brinoria_book_lib_line_color = R.color.brinoria_book_lib_line_color;
    public static final int brinoria_book_lib_menu_color = R.color.brinoria_book_lib_menu_color;
    public static final int brinoria_book_lib_sub_title_color = R.color.brinoria_book_lib_sub_title_color;
    public static final int go_top_background = R.color.brinoria_book_lib_go_top_background;
    public static final int link_color = R.color.brinoria_book_lib_link_color;
    public static final int refresh_color = R.color.brinoria_book_lib_refresh_color;
    public static final int tab_selected = R.color.brinoria_book_lib_tab_selected;
    public static final int tab_unselected = R.color.brinoria_book_lib_tab_unselected;
}
