package brinoria.matrimony_lib.imageview

import android.content.Context
import android.graphics.BitmapFactory

/** Helps decode a large picture at a reduced size (Mat_Utils' image compression). */
class Mat_ImageLoadingUtils(context: Context) {

    /**
     * The largest power of two by which the picture measured in [options] can be sampled while
     * staying at least [reqWidth] x [reqHeight].
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            // Doubling stops before either side would go under the asked size: 4000 x 3000 for
            // 1000 x 1000 gives 2 (2000 x 1500); 4 would leave 750 high.
            while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
