package brinoria.book.store.library.core.utils;

/** The book store's messages, and the markers its server puts in an answer. */
public class AppStrings {
    /** In an answer that holds nothing. */
    public static final String noDataMarker = "nodata";
    /** In an answer to an action that was done. */
    public static final String successMarker = "success";
    /**
     * Shown in a screen's message line in place of a request when isNetworkAvailable is false.
     */
    public static final String noInternet = "Please check your internet connection";
    /**
     * Shown when an answer can't be read as the expected JSON, or when it holds noDataMarker.
     */
    public static final String errorMessage = "Something went wrong, please try again";
    public static final String addedToCart = "Added to cart";
    public static final String addedToWishlist = "Added to wishlist";
    public static final String removedFromWishlist = "Removed from wishlist";
    public static final String itemRemovedText = "Book removed from cart";
    public static final String emptyCartText = "Your cart is empty";
    public static final String emptyWishlist = "Your wishlist is empty";
    public static final String emptyMessage = "No books here yet";
    public static final String noResultsText = "No books found";
    public static final String NO_ORDERS = "You have no orders yet";
    public static final String loadingMessage = "Loading please wait...";
    public static final String otpSentMessage = "OTP has been sent to your mobile";
    public static final String enterOtp = "Enter the OTP";
    public static final String invalidOtp = "Invalid OTP";
    /** Marks a category row that opens its own link. */
    public static final String subCatMarker = "sub_cat_link";
}
