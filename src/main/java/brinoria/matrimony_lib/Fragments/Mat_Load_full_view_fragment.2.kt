package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference

/**
 * Keeps the no-argument constructor, which Android uses to recreate the fragment, so any input has
 * to arrive some other way than through constructor parameters.
 */
class Mat_Load_full_view_fragment : Fragment() {

    /**
     * Reading any lateinit field here before it has been assigned throws
     * UninitializedPropertyAccessException, so each read has to come after its assignment.
     */
    lateinit var sp: Mat_SharedPreference
    lateinit var profile_image: ImageView
    /**
     * Starts at 0, so a read before it is set gets the first index rather than a null.
     */
    var pos: Int = 0
    /**
     * There is no empty default, so the list must be assigned before anything iterates it.
     */
    lateinit var jathagam_List : ArrayList<String>
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var img_List: ArrayList<String>
    lateinit var last_log: String
    lateinit var resend_img:ImageView
    lateinit var note_message: String

    /**
     * These view references still point at the old views after the fragment's view is destroyed,
     * until they are assigned again.
     */
    lateinit var line_education : LinearLayout
    lateinit var line_occupation : LinearLayout
    lateinit var line_occupation_remarks : LinearLayout
    lateinit var line_employed : LinearLayout
    lateinit var line_mainwork_country : LinearLayout
    lateinit var line_mainwork_state : LinearLayout
    lateinit var line_mainwork_city : LinearLayout
    lateinit var line_father_name : LinearLayout
    lateinit var line_mother_name : LinearLayout
    lateinit var line_father_status : LinearLayout
    lateinit var line_mother_status : LinearLayout
    lateinit var line_child_details : LinearLayout
    lateinit var line_professional_information : LinearLayout
    lateinit var line_employed_professional : LinearLayout
    lateinit var line_family_information : LinearLayout
    lateinit var line_family_status : LinearLayout
    lateinit var line_family_type : LinearLayout
    lateinit var line_is_child : LinearLayout
    lateinit var line_family_value : LinearLayout
    lateinit var line_eating_habit : LinearLayout
    lateinit var line_other_information  :  LinearLayout
    lateinit var line_asset_detail :  LinearLayout
    lateinit var line_expectation_details  : LinearLayout
    lateinit var line_hobbies_interests  : LinearLayout
    lateinit var line_block : LinearLayout
    lateinit var line_report : LinearLayout
    lateinit var line_alternative : LinearLayout
    lateinit var line_call : LinearLayout
    lateinit var full_dosham :  LinearLayout
    lateinit var bro_one : LinearLayout
    lateinit var bro_two : LinearLayout
    lateinit var bro_three : LinearLayout
    lateinit var bro_four : LinearLayout
    lateinit var no_data : LinearLayout
    lateinit var toolbar : Toolbar
    lateinit var avLoadingIndicatorView : LottieAnimationView

}
