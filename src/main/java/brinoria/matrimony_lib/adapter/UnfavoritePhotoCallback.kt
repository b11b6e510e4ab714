package brinoria.matrimony_lib.adapter

import android.widget.TextView
import android.widget.Toast

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * A photo card's photo is no longer a favourite (Mat_Photo_Adapter, "unfavorite_photo"): the heart
 * empties and can be tapped again.
 */
class UnfavoritePhotoCallback(private val favirotes: TextView, private val profile: Mat_Get_Filter_Profiles) : CustomCallback {
    override fun result(value: Boolean) {
        // Set on the profile object itself, so a rebind shows the empty heart; the heart is
        // tappable again afterwards.
        profile.pho_fav = "0"
        favirotes.setBackgroundResource(R.drawable.mat_ic_heart)
        favirotes.isClickable = true
        Toasty.normal(favirotes.context, R.string.unfav_success, Toast.LENGTH_SHORT).show()
    }
}
