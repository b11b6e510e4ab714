package brinoria.matrimony_lib.imageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its picture inside a circle (the profile photos of the drawer and the
 * profile pages).
 */
class Mat_CircularImageView_One @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * One Path kept and reset each draw, so drawing allocates nothing.
     */
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        // A centred circle of the shorter side: a 200 x 120 view shows a circle 120 across.
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        // save/restore keeps the clip from reaching whatever is drawn after.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
