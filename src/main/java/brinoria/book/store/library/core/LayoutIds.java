/*
 * Gives each of the store's layout resources a short Java name, so code elsewhere inflates a
 * layout through LayoutIds instead of spelling out its prefixed resource name. Each field holds
 * the matching R.layout id unchanged.
 */
package brinoria.book.store.library.core;

import brinoria.book.store.library.R;

/** The store's layouts. */
public class LayoutIds {
    /**
     * Fields run in ASCII order of their names, capitals before small letters, which is why
     * ONLINE_PAYMENT comes first; a new field goes where its name sorts.
     */
    public static final int ONLINE_PAYMENT = R.layout.brinoria_book_lib_online_payment;
    public static final int activityCartList = R.layout.brinoria_book_lib_activity_cart_list;
    public static final int activity_books_view = R.layout.brinoria_book_lib_activity_books_view;
    public static final int activity_main_book = R.layout.brinoria_book_lib_activity_main_book;
    public static final int activity_my_orders = R.layout.brinoria_book_lib_activity_my_orders;
    public static final int activity_order_view = R.layout.brinoria_book_lib_activity_order_view;
    public static final int activity_profile_books = R.layout.brinoria_book_lib_activity_profile_books;
    public static final int activity_wish_list = R.layout.brinoria_book_lib_activity_wish_list;
    public static final int address_view = R.layout.brinoria_book_lib_address_view;
    public static final int banner_section = R.layout.brinoria_book_lib_banner_section;
    public static final int bookItem = R.layout.brinoria_book_lib_book_item;
    public static final int bookSearchActivity = R.layout.brinoria_book_lib_book_search_activity;
    public static final int bookSearchItem = R.layout.brinoria_book_lib_book_search_item;
    /**
     * Inflated by BookAdapter for every book card; the layout must contain views with the ids
     * bookCard, bookImage, bookTitle and discountAmount, or the holder's lookups return null and
     * binding fails.
     */
    public static final int book_card = R.layout.brinoria_book_lib_book_card;
    public static final int booksList = R.layout.brinoria_book_lib_books_list;
    /**
     * This field and the next keep the whole resource name, prefix included, as their Java name.
     */
    public static final int brinoria_book_lib_main_otp = R.layout.brinoria_book_lib_main_otp;
    public static final int brinoria_book_lib_popup = R.layout.brinoria_book_lib_popup;
    public static final int category_page = R.layout.brinoria_book_lib_category_page;
    public static final int checkOut = R.layout.brinoria_book_lib_check_out;
    public static final int contact_dialog = R.layout.brinoria_book_lib_contact_dialog;
    public static final int dialogConfirmRemove = R.layout.brinoria_book_lib_dialog_confirm_remove;
    public static final int dialog_confirm = R.layout.brinoria_book_lib_dialog_confirm;
    public static final int dialog_image_viewer = R.layout.brinoria_book_lib_dialog_image_viewer;
    public static final int exit_dialog = R.layout.brinoria_book_lib_exit_dialog;
    public static final int home_page = R.layout.brinoria_book_lib_home_page;
    public static final int horizontal_section = R.layout.brinoria_book_lib_horizontal_section;
    public static final int itemCartBook = R.layout.brinoria_book_lib_item_cart_book;
    public static final int itemCartSummary = R.layout.brinoria_book_lib_item_cart_summary;
    /**
     * Shared by ImagePagerAdapter and SliderAdapter, one inflation per page; both look up
     * slider_image in it, so that view must stay in the layout.
     */
    public static final int item_image_slider = R.layout.brinoria_book_lib_item_image_slider;
    public static final int item_my_order = R.layout.brinoria_book_lib_item_my_order;
    public static final int logout_dialog = R.layout.brinoria_book_lib_logout_dialog;
    public static final int main_home = R.layout.brinoria_book_lib_main_home;
    public static final int main_profile = R.layout.brinoria_book_lib_main_profile;
    public static final int mobileRegistration = R.layout.brinoria_book_lib_mobile_registration;
    public static final int orderConfirmDialog = R.layout.brinoria_book_lib_order_confirm_dialog;
    public static final int order_item_card = R.layout.brinoria_book_lib_order_item_card;
    public static final int paymentWebview = R.layout.brinoria_book_lib_payment_webview;
    public static final int progress_dialog = R.layout.brinoria_book_lib_progress_dialog;
    public static final int publisher_section = R.layout.brinoria_book_lib_publisher_section;
    public static final int single_banner = R.layout.brinoria_book_lib_single_banner;
    public static final int slide_menu = R.layout.brinoria_book_lib_slide_menu;
    public static final int slider_section = R.layout.brinoria_book_lib_slider_section;
    public static final int subcatItem = R.layout.brinoria_book_lib_subcat_item;
    public static final int subcatList = R.layout.brinoria_book_lib_subcat_list;
    /**
     * The row LinkRowAdapter inflates for every subclass (categories, publishers, drawer pages);
     * its text view must have the id rowTitle.
     */
    public static final int text_row = R.layout.brinoria_book_lib_text_row;
    /**
     * Inflated by TimelineAdapter; it must hold timelineTitle, timelineDate and a TimelineView
     * with the id timelineMarker.
     */
    public static final int timeline_row = R.layout.brinoria_book_lib_timeline_row;
    public static final int wishlist_item = R.layout.brinoria_book_lib_wishlist_item;
}
