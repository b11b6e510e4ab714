/*
 * Maps names used in the store's screens to the library's drawable resource ids, so callers
 * reference images through this class rather than R.drawable. Several names share one drawable, so
 * swapping a resource file changes every screen that uses any of its names.
 */
package brinoria.book.store.library.core;

import brinoria.book.store.library.R;

/** The store's images. */
public class DrawableIds {
    public static final int CHECKED_RADIO = R.drawable.brinoria_book_lib_checked_radio;
    public static final int SELECTED_BACKGROUND = R.drawable.brinoria_book_lib_selected_background;
    public static final int UNCHECKED_RADIO = R.drawable.brinoria_book_lib_unchecked_radio;
    public static final int UNSELECTED_BACKGROUND = R.drawable.brinoria_book_lib_unselected_background;
    public static final int cartAddIcon = R.drawable.brinoria_book_lib_cart_add_icon;
    public static final int cartAddedIcon = R.drawable.brinoria_book_lib_cart_added_icon;
    /**
     * emptyCartImage, empty_wishlist, noData, noResultsImage and no_orders all point to the same
     * empty image; give one its own drawable here to change only that screen.
     */
    public static final int emptyCartImage = R.drawable.brinoria_book_lib_empty;
    public static final int empty_wishlist = R.drawable.brinoria_book_lib_empty;
    public static final int errorImage = R.drawable.brinoria_book_lib_error_image;
    public static final int home_indicator = R.drawable.brinoria_book_lib_home_indicator;
    public static final int image_placeholder = R.drawable.brinoria_book_lib_image_placeholder;
    public static final int loading_animation = R.drawable.brinoria_book_lib_loading_animation;
    public static final int noData = R.drawable.brinoria_book_lib_empty;
    public static final int noResultsImage = R.drawable.brinoria_book_lib_empty;
    public static final int no_internet = R.drawable.brinoria_book_lib_no_internet;
    public static final int no_orders = R.drawable.brinoria_book_lib_empty;
    public static final int profile_female = R.drawable.brinoria_book_lib_profile_female;
    public static final int profile_male = R.drawable.brinoria_book_lib_profile_male;
    /**
     * The timeline markers reuse the radio drawables, so timelineDone equals CHECKED_RADIO and
     * timelinePending equals UNCHECKED_RADIO.
     */
    public static final int timelineDone = R.drawable.brinoria_book_lib_checked_radio;
    public static final int timelinePending = R.drawable.brinoria_book_lib_unchecked_radio;
    /**
     * Sub-category and URL items share the link icon.
     */
    public static final int subcatItemIcon = R.drawable.brinoria_book_lib_link_icon;
    public static final int urlItemIcon = R.drawable.brinoria_book_lib_link_icon;
    public static final int wishlistFilledIcon = R.drawable.brinoria_book_lib_wishlist_filled_icon;
    public static final int wishlistIcon = R.drawable.brinoria_book_lib_wishlist_icon;
}
