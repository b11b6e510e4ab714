/*
 * Holds at most two card views at once, the next card under the current one, and moves through the
 * adapter's items with an index that only grows as cards are swiped. Touches drag the top card. A
 * release past a third of the width animates it off and reports the side; otherwise it slides back
 * and a cancel is reported. show() rebuilds the children each time, reports the shown item, asks
 * the adapter for more once the last card is up, and reports completion when a swipe runs past the
 * end. Nothing appears until an adapter is assigned.
 */
package brinoria.matrimony_lib.Swaip

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A stack of cards from a CardContainerAdapter, the top one in front. Dragging the top card far
 * enough to a side swipes it away and brings the next; a shorter drag puts it back. Assigning the
 * adapter again (after its data grew) keeps the place in the stack: it goes on after the last
 * card shown when that card is still in the data, else starts from the first.
 */
class CardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var listener: CardListener? = null
    private var position = 0
    /**
     * These let a reassigned adapter find its place. lastShown is matched by identity (===), so an
     * equal but distinct object doesn't count.
     */
    private var lastShown: Any? = null
    private var lastSwiped = false
    private var downX = 0f

    var adapter: CardContainerAdapter? = null
        set(value) {
            val previous = field
            field = value
            value?.container = this
            position = 0
            // Only the same adapter resumes; a different one starts at 0. Example: lastShown found
            // at index 4 after it was swiped gives position 5; if it was not swiped, position is 4
            // again.
            if (value != null && value === previous && lastShown != null) {
                for (i in 0 until value.getCount()) {
                    if (value.getItem(i) === lastShown) {
                        position = if (lastSwiped) i + 1 else i
                        break
                    }
                }
            }
            show()
        }

    fun setOnCardActionListener(listener: CardListener) {
        this.listener = listener
    }

    fun setMargin(margin: Int) {
        setPadding(margin, margin, margin, margin)
    }

    private fun show() {
        removeAllViews()
        val cards = adapter ?: return
        if (position >= cards.getCount()) {
            // Reassigning the adapter while still past the end finds lastShown swiped again, so
            // onSwipeCompleted fires again each time.
            if (lastShown != null && lastSwiped) listener?.onSwipeCompleted()
            return
        }
        // The next card is added first so it lies underneath; the current card is added last and
        // becomes the top child that top() and the touch code act on.
        if (position + 1 < cards.getCount()) addView(cards.getView(position + 1))
        addView(cards.getView(position))
        lastShown = cards.getItem(position)
        lastSwiped = false
        listener?.onItemShow(position, cards.getItem(position))
        // loading is cleared only by the adapter's setLoading(false), so loadMoreData isn't called
        // again until the adapter does that.
        if (position == cards.getCount() - 1 && !cards.loading) {
            cards.setLoading(true)
            cards.loadMoreData()
        }
    }

    private fun top(): View? = if (childCount == 0) null else getChildAt(childCount - 1)

    internal fun swipe(left: Boolean) {
        val cards = adapter ?: return
        val card = top() ?: return
        if (position >= cards.getCount()) return
        val item = cards.getItem(position)
        card.animate().translationX(if (left) -width.toFloat() else width.toFloat()).setDuration(200).withEndAction {
            if (left) listener?.onLeftSwipe(position, item) else listener?.onRightSwipe(position, item)
            lastSwiped = true
            // Advancing and rebuilding only after the animation ends leaves the swiped view on
            // screen until it has slid off.
            position++
            show()
        }.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val card = top() ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> card.translationX = event.x - downX
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val moved = event.x - downX
                // Example: width 900 px; a release 320 px right of the down point is past 300 and
                // swipes right, while one at 250 px slides back.
                if (abs(moved) > width / 3f) {
                    swipe(moved < 0)
                } else {
                    card.animate().translationX(0f).setDuration(200).start()
                    adapter?.let { if (position < it.getCount()) listener?.onSwipeCancel(position, it.getItem(position)) }
                }
            }
        }
        // Returning true claims the gesture from ACTION_DOWN, so the MOVE and UP events keep
        // coming here.
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // downX is recorded here because onTouchEvent misses the DOWN when a child on the card
        // takes it. Taps stay with the children; only a horizontal drag of more than 10 dp is
        // taken, and the rest of that gesture then goes to onTouchEvent.
        if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
        return event.action == MotionEvent.ACTION_MOVE && abs(event.x - downX) > 10 * resources.displayMetrics.density
    }
}
