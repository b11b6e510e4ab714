package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference

// View, list, preference and state fields of the fragment, each exposed as a property
// that must be set before it is read.
class Mat_Filter_full_view_fragment : Fragment() {

    /**
     * Every lateinit property here throws UninitializedPropertyAccessException if read before
     * assignment, so each must be set before any code reads it.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var sp: Mat_SharedPreference
    lateinit var profile_image: ImageView
    lateinit var no_data: LinearLayout
    lateinit var avLoadingIndicatorView: LottieAnimationView

    lateinit var toolbar: Toolbar
    /**
     * A lateinit String has no default, so note_message must be assigned before it is read.
     */
    lateinit var note_message: String

    lateinit var full_view: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var resend_img: ImageView

    lateinit var line_report: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_call: LinearLayout

    lateinit var line_professional_information: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout

    lateinit var line_family_information: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_alternative: LinearLayout

    lateinit var line_expectation_details: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_education: LinearLayout

    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_other_information: LinearLayout

    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    /**
     * The list itself is lateinit, so it must be assigned before items are added or read.
     */
    lateinit var jathagam_List: java.util.ArrayList<String>
    lateinit var img_List: java.util.ArrayList<String>
    /**
     * pos starts at 0, so it is readable before anything assigns it, unlike the lateinit fields.
     */
    var pos = 0
    /**
     * The four bro_ layouts are separate fields rather than a list, so each is set and read on its
     * own.
     */
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
}
