package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference

// Lazily assigned view references and profile data used by the full profile view.
class Mat_See_full_view_fragment : Fragment() {

    /**
     * Reading any lateinit property here before it is assigned throws
     * UninitializedPropertyAccessException, so every use must come after the code that sets it;
     * isInitialized is the only check that avoids that.
     */
    lateinit var sp: Mat_SharedPreference

    /**
     * These lists are declared as non-null ArrayList, so an absent value needs an empty list
     * rather than null.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    lateinit var last_log: String
    lateinit var note_message: String
    /**
     * Unlike the lateinit fields, pos has a usable value from construction, starting at 0.
     */
    var pos = 0

    /**
     * View references are fragment fields, so they keep pointing at old views after the fragment's
     * view is destroyed until reassigned.
     */
    lateinit var profile_image: ImageView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var toolbar: Toolbar
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var line_call: LinearLayout
    lateinit var resend_img: ImageView
    lateinit var line_report: LinearLayout

    /**
     * Each of these is a separate layout reference; nothing here groups them.
     */
    lateinit var no_data: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout

    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var line_block: LinearLayout
}
