/*
 * Singleton long-click listener that consumes every long press by returning true and doing nothing
 * else.
 */
package brinoria.marriage_service_library.java

import android.view.View

internal object DialogPreviewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return true
    }
}
