package brinoria.matrimony_lib.Fragments

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.ArrayList
import brinoria.matrimony_lib.Mat_SharedPreference

/**
 * Detail screen for a blocked profile. Holds the view references, lists and settings
 * used by the screen.
 */
class Mat_Blocked_full_view_fragment : Fragment() {

    /**
     * Every view below is lateinit and must be bound before first access, or the read throws.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var toolbar: Toolbar
    /**
     * Starts at zero, so before any other value is set it points at the first entry.
     */
    var pos = 0

    lateinit var profile_image: ImageView
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var next_pro: ImageView
    lateinit var previous_pro: ImageView
    /**
     * Strings declared lateinit throw UninitializedPropertyAccessException if read before
     * assignment, so status must be set before any code reads it.
     */
    lateinit var status: String
    lateinit var note_message: String
    lateinit var resend_img: ImageView
    lateinit var sp: Mat_SharedPreference
    lateinit var avLoadingIndicatorView: com.airbnb.lottie.LottieAnimationView

    lateinit var line_is_child: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var sec_one: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_last_call: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_expectation_details: LinearLayout

    /**
     * This list is lateinit rather than an empty list, so reading it before assignment throws
     * instead of behaving as if there were no images.
     */
    lateinit var img_List : ArrayList<String>
    /**
     * Like img_List, this must be assigned before first use; use isInitialized to check it.
     */
    lateinit var jathagam_List : ArrayList<String>
}
