package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.ArrayList

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

class Mat_Anto_full_view_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference
    /**
     * This starts at 0 until it is taken from the "pos" argument written by newInstance.
     */
    private var pos = 0
    lateinit var main_horo: LinearLayout
    var txt_intrest: TextView? = null
    private var txt_horo: TextView? = null
    var txt_favorite: TextView? = null
    var fav: TextView? = null
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    /**
     * These lateinit strings throw UninitializedPropertyAccessException if they are read before
     * assignment. They must be set before any code reads them.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var mydatabase: SQLiteDatabase
    lateinit var db: Matching_DataBaseHelper
    /**
     * These lists must be assigned before use. A lateinit property cannot be null-checked; only
     * ::img_List.isInitialized tells whether it has been set.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var line_action_call_btn: LinearLayout
    lateinit var action_call_btn: TextView
    lateinit var text_calculate: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var photo_req_btn: TextView
    lateinit var share_whats: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var notes_view: View
    lateinit var profile_image: ImageView
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var titile: TextView
    lateinit var toolbar: Toolbar
    lateinit var no_data: LinearLayout
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var app_bar: AppBarLayout
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var notes: LinearLayout
    private var main_name: TextView? = null
    private var pro_name: TextView? = null
    private var pro_txt: TextView? = null
    private var pro_profile_id: TextView? = null
    private var pro_profile_date: TextView? = null
    private var pro_mobile: TextView? = null
    private var pro_alter_mobile: TextView? = null
    private var pro_profile: TextView? = null
    private var pro_gender: TextView? = null
    private var pro_caste: TextView? = null
    private var pro_rasi: TextView? = null
    private var pro_religion: TextView? = null
    private var pro_mother_tounge: TextView? = null
    private var pro_subcaste: TextView? = null
    private var pro_star: TextView? = null
    private var pro_maritai_status: TextView? = null
    private var pro_child_details: TextView? = null
    private var pro_having_dosham: TextView? = null
    private var pro_dosham: TextView? = null
    private var pro_dosham_remark: TextView? = null
    private var pro_annual_income: TextView? = null
    private var pro_date_of_birth: TextView? = null
    private var pro_height: TextView? = null
    private var pro_weight: TextView? = null
    private var pro_body_type: TextView? = null
    private var pro_complexsion: TextView? = null
    private var pro_any_disability: TextView? = null
    private var pro_eating: TextView? = null
    private var pro_employed: TextView? = null
    private var pro_assets: TextView? = null
    private var pro_city: TextView? = null
    private var pro_state: TextView? = null
    private var pro_country: TextView? = null
    private var pro_occupation: TextView? = null
    private var pro_family_value: TextView? = null
    private var pro_family_type: TextView? = null
    private var pro_family_status: TextView? = null
    private var pro_mother_name: TextView? = null
    private var pro_mother_status: TextView? = null
    private var pro_father_name: TextView? = null
    private var pro_father_status: TextView? = null
    private var pro_marraige: TextView? = null
    private var pro_brother_married: TextView? = null
    private var pro_brother_unmarried: TextView? = null
    private var pro_sister_married: TextView? = null
    private var pro_sister_unmarried: TextView? = null
    private var pro_education: TextView? = null
    private var pro_occupation_remarks: TextView? = null
    private var pro_work_country: TextView? = null
    private var pro_work_state: TextView? = null
    private var pro_work_city: TextView? = null
    private var pro_about: TextView? = null
    private var pro_expect: TextView? = null
    private var pro_gothram: TextView? = null
    private var pro_hobby_interests: TextView? = null
    private var pro_is_child: TextView? = null
    private var pro_division: TextView? = null
    private var pro_district: TextView? = null
    private var pro_district_prefrence: TextView? = null
    private var lock_img: TextView? = null
    var intrest: TextView? = null
    lateinit var intrest_msg: TextView
    private var available_count: TextView? = null
    var payment_dialog: Dialog? = null
    /**
     * Values used here are 0 and 1. Only the activity-result callback sets it to 1.
     */
    private var already_share = 0
    private var email_show: TextView? = null
    private var mobile_show: TextView? = null
    private var matching_show: TextView? = null
    private var sibling: TextView? = null
    private var pro_matching: TextView? = null
    lateinit var marri_status: String
    lateinit var line_professional_information: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    lateinit var note_message: String
    lateinit var retry: CardView
    lateinit var last_login: TextView
    lateinit var call_time: String
    lateinit var call_time_message: String
    lateinit var last_log: String
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    /**
     * This is declared non-null without lateinit, so the compiler requires the init block to
     * assign it on every path. The init block always does that.
     */
    private var mLauncher: ActivityResultLauncher<Intent>
    lateinit var full_view: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var relay_premium: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    /**
     * This is val rather than lateinit because it is assigned exactly once, in init, during
     * construction. The launcher cannot be swapped later.
     */
    private val mPermissionResult: ActivityResultLauncher<String>

    companion object {
        // The position goes through the arguments Bundle instead of a constructor parameter. The
        // framework keeps the Bundle when it recreates the fragment with its no-argument
        // constructor, so the value survives a configuration change.
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val anto_full_view_fragment = Mat_Anto_full_view_fragment()
            val bundle = Bundle()
            // The "pos" key has to match the key used when the argument is read back. If they
            // differ, the read silently falls back to the default, and the field pos stays 0.
            bundle.putInt("pos", pos)
            anto_full_view_fragment.arguments = bundle
            return anto_full_view_fragment
        }
    }

    /**
     * register the launchers
     */
    init {
        // Registering in init runs while the fragment is still being constructed, which the
        // AndroidX Activity Result API requires, since registration must happen before the
        // fragment reaches STARTED. Moving this into a click handler or a late lifecycle callback
        // would throw IllegalStateException. Registering here also lets the callback be delivered
        // again after the activity is recreated.
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The flag is set before delete_account is called, so that call sees the value 1.
                // Any other result code, including a cancel, leaves already_share unchanged and
                // skips the call.
                already_share = 1
                delete_account("")
            }
        }
        // The permission name is passed when launch is called, not here, so this one launcher can
        // request whichever permission the download path asks for.
        mPermissionResult = registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                // The download only starts after the user grants the permission. A denial returns
                // false, so nothing is downloaded and no retry is made from this callback.
                down_jathagam()
            }
        }
    }
}
