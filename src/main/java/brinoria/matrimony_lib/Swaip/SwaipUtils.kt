package brinoria.matrimony_lib.Swaip

import android.content.res.Resources
import android.view.View

/** This many dp in pixels. */
fun Int.getPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** A short beat of the view (a button's answer to a tap). */
fun pulse(view: View) {
    // Grows to 120% in 100 ms, then back to 100% in 100 ms.
    view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
    }.start()
}
