package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference

/**
 * Android recreates a Fragment through its public no-argument constructor, so any input it needs
 * must come through arguments or saved state, not constructor parameters.
 */
class Mat_Anto_full_view_fragment : Fragment() {
    var pos = 0
    /**
     * Every lateinit field below throws UninitializedPropertyAccessException if read before it is
     * assigned, so view lookups must run before any code touches these.
     */
    lateinit var toolbar: androidx.appcompat.widget.Toolbar

    lateinit var line_report: LinearLayout
    lateinit var profile_image: ImageView
    lateinit var line_call: LinearLayout
    /**
     * These lists start unassigned rather than empty, so reading one before it is filled throws
     * instead of giving zero items.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    lateinit var line_is_child: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var sp: Mat_SharedPreference
    /**
     * A lateinit String cannot hold null, so it must be given a real value before first use.
     */
    lateinit var last_log: String
    lateinit var avLoadingIndicatorView: LottieAnimationView

    lateinit var note_message: String

    lateinit var line_professional_information: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var line_family_information: LinearLayout

    lateinit var line_family_value: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_employed:LinearLayout

    lateinit var line_father_name:LinearLayout
    lateinit var line_mother_name:LinearLayout

    lateinit var line_mainwork_country:LinearLayout
    lateinit var line_mainwork_state:LinearLayout
    lateinit var line_mainwork_city:LinearLayout

    lateinit var line_occupation:LinearLayout
    lateinit var line_employed_professional:LinearLayout
    lateinit var line_occupation_remarks:LinearLayout

    lateinit var line_other_information:LinearLayout
    lateinit var line_education:LinearLayout
    lateinit var line_asset_detail:LinearLayout
    lateinit var line_alternative:LinearLayout

    lateinit var line_child_details:LinearLayout
    lateinit var line_eating_habit:LinearLayout
    lateinit var line_expectation_details:LinearLayout
    lateinit var line_hobbies_interests:LinearLayout

    lateinit var full_dosham:LinearLayout
    lateinit var full_view:LinearLayout
    lateinit var no_data:LinearLayout
    lateinit var resend_img:ImageView
    lateinit var collapsingToolbarLayout:CollapsingToolbarLayout

}
