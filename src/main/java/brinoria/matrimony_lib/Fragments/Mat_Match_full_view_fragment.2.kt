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
 * Every lateinit property here must be assigned before its first read. Reading one earlier throws
 * UninitializedPropertyAccessException rather than returning null.
 */
class Mat_Match_full_view_fragment : Fragment() {

    lateinit var sp: Mat_SharedPreference
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var resend_img: ImageView
    /**
     * Typed as java.util.ArrayList, so only ArrayList instances can be assigned here, not any
     * other List implementation.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    /**
     * Starts at 0 and, unlike the lateinit properties, can be read before anything assigns it.
     */
    var pos = 0

    /**
     * A lateinit String has no empty-string default, so this cannot be read until a value is set.
     */
    lateinit var note_message: String

    /**
     * Layout references are non-null lateinit, so each one can only be assigned a view that was
     * actually found.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var toolbar: Toolbar

    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_expectation_details: LinearLayout


    lateinit var line_family_information: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_is_child: LinearLayout

    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_eating_habit: LinearLayout

    lateinit var line_professional_information: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_country: LinearLayout

    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_other_information: LinearLayout

    lateinit var line_employed_professional: LinearLayout
    lateinit var line_occupation: LinearLayout

    lateinit var profile_image: ImageView

    lateinit var bro_one: LinearLayout
    lateinit var full_dosham: LinearLayout

}
