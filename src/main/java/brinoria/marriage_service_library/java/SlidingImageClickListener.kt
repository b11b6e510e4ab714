/*
 * Opens the full-screen image slider for the tapped slide when the device is online. The
 * comma-separated image list and the tapped position go through shared preferences, not intent
 * extras. When offline, or when the first entry is too short, it only shows a toast.
 */
package brinoria.marriage_service_library.java

import android.content.Intent
import android.view.View

import brinoria.marriage_service_library.image_slider.MarriageServiceImageSlider
import brinoria.marriage_service_library.support.MarriageServiceUtils

internal class SlidingImageClickListener(private val adapter: MarriageServiceActivityAdd.SlidingImage_Adapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        if (MarriageServiceUtils.isNetworkAvailable(adapter.context)) {
            val data = adapter.activity.list_images.split(",".toRegex()).toTypedArray()
            // A first entry of five characters or fewer, such as "a.jpg", is treated as no images.
            if (data[0].length > 5) {
                val imageIntent = Intent(adapter.activity, MarriageServiceImageSlider::class.java)
                // Both preferences are written before the slider activity is started.
                adapter.activity.marriageServiceSharedPreference.putString(adapter.activity , "imageurl", adapter.activity.list_images)
                adapter.activity.marriageServiceSharedPreference.putInt(adapter.activity, "image_poss_val", position)
                adapter.activity.startActivity(imageIntent)
            } else {
                MarriageServiceUtils.toast_center(adapter.activity, "படம் ஏதும் இல்லை")
            }
        } else {
            MarriageServiceUtils.toast_center(adapter.activity, "இணையதள சேவையை சரிபார்க்கவும் ")
        }
    }
}
