package brinoria.matrimony_lib.Swaip

import android.view.View

/**
 * The cards of a CardContainer. loadMoreData() is asked for once the last card is on top, unless
 * a load is still running (setLoading).
 */
abstract class CardContainerAdapter {

    internal var container: CardContainer? = null
    /**
     * Set true before loadMoreData(); only the host sets it false, after which the last card may
     * ask again.
     */
    internal var loading = false

    abstract fun getItem(position: Int): Any
    abstract fun getView(position: Int): View
    abstract fun getCount(): Int
    abstract fun loadMoreData()

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** Sends the top card away to the left, as a swipe would. */
    fun swipeLeft() {
        container?.swipe(true)
    }

    fun swipeRight() {
        container?.swipe(false)
    }

    /** Shows the cards again after the data grew or the top card was put back. */
    fun notifyAppendData() {
        // Reassigning makes the container rebuild its views and find its place again.
        container?.adapter = this
    }
}
