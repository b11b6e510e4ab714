package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference

// Holds the layout rows, views and data fields used to show a profile's full details.
class Mat_Extra_full_view_fragment : Fragment() {

    lateinit var sp: Mat_SharedPreference
    /**
     * pos is a plain Int defaulting to 0 because lateinit cannot be used on primitive types, so 0
     * is indistinguishable from a real first position.
     */
    var pos: Int = 0
    /**
     * These lists start unassigned, not empty; reading one before it is set throws
     * UninitializedPropertyAccessException, so fill them before any row is bound.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>

    /**
     * These strings have no default; check ::note_message.isInitialized or
     * ::last_log.isInitialized before reading when assignment may have been skipped.
     */
    lateinit var note_message: String
    lateinit var last_log: String

    lateinit var toolbar: Toolbar

    /**
     * Every view reference below must be assigned before use, or access throws.
     */
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout

    lateinit var full_view: LinearLayout
    lateinit var line_call: LinearLayout

    lateinit var line_professional_information: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_employed_professional: LinearLayout

    lateinit var line_family_information: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout

    lateinit var line_eating_habit: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_asset_detail: LinearLayout


    lateinit var full_dosham: LinearLayout

    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout

    lateinit var profile_image: ImageView
    lateinit var resend_img: ImageView

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    lateinit var avLoadingIndicatorView: LottieAnimationView

    lateinit var no_data: LinearLayout
}
