package brinoria.matrimony_lib

/**
 * The load list's admin settings: the preference keys they are kept under (Mat_SharedPreference)
 * and whether the Recombee rows (the promotion post and the web page) are shown.
 */
object Mat_Admin_NavConstants {

    const val Recombee_post_image = "Recombee_post_image"
    const val adap_clos_count_nav = "adap_clos_count_nav"
    const val no_prof_new = "no_prof_new"
    const val no_prof_one = "no_prof_one"
    const val close_all_fil = "close_all_fil"
    const val offer_price = "offer_price"

    /**
     * These are kept in memory only, not in preferences, so both are false after each process
     * start.
     */
    var Recombee_enable = false
    var Recombee_webview = false
}
