/*
 * Shared constants: the shop API and payment base URLs, which the shop.url and shop.payment.url
 * system properties can override, the fixed policy page addresses, and user-facing network and
 * error messages.
 */
package brinoria.diya_library;

public class UseString {

    public static String BASE_URL = System.getProperty("shop.url", "https://shop.example/admin/api/");
    public static String BASE_URL_PAYMENT = System.getProperty("shop.payment.url", "https://shop.example/paytm/");

    /**
     * Built once when the class initializes, so assigning BASE_URL_PAYMENT later does not change
     * this value.
     */
    public static String URL_PAYMENT = BASE_URL_PAYMENT + "pgRedirect.php";
    public static String URL_ABOUT = "https://shop.example/admin/about_us.php";
    public static String URL_SHIPPING = "https://shop.example/admin/shipping_policy.php";
    public static String URL_REFUND = "https://shop.example/admin/refund_policy.php";
    public static String URL_TERMS = "https://shop.example/admin/terms_conditions.php";
    public static String URL_PRIVACY = "https://shop.example/admin/privacy_policy.php";

    public static String NET_CHECK = "Check Your Internet Connection";
    public static String NET_CHECK_LOAD = "Please check your internet connectivity and try again";
    public static String RESPONSE_MSG = "Something went wrong. Please try after some time";


}
