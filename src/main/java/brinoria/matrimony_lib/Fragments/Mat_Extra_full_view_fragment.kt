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

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

/**
 * Shows one profile in full. Both result launchers are set up in property initializers, so they
 * register while the fragment is being constructed. registerForActivityResult requires that:
 * calling it once the fragment has been created throws IllegalStateException.
 */
class Mat_Extra_full_view_fragment : Fragment() {

    // Once the launched screen reports success, the profile counts as shared and the
    // account deletion goes ahead.
    private val mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The flag is set before delete_account runs, so it already reads 1 during that call.
            already_share = 1
            delete_account("")
        }
    }

    companion object {

        /**
         * Use this instead of the constructor so the position survives recreation. Android
         * rebuilds fragments with the no-argument constructor and restores only the arguments
         * Bundle.
         */
        fun newInstance(position: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val bundle = Bundle()
            // "pos" is the key the position is stored under; whatever reads it back must use the
            // same key.
            bundle.putInt("pos", position)
            // Arguments must be attached here, before the fragment is added. Android does not
            // allow setting them once the fragment's state is saved.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds 0 until a value is assigned, so a missing "pos" argument looks the same as position 0.
     */
    private var pos: Int = 0
    /**
     * The lateinit fields below must be bound before they are first read. Reading one earlier
     * throws UninitializedPropertyAccessException rather than returning null.
     */
    private lateinit var matching_show: TextView

    /**
     * Starts at 0, and the shown code changes it only to 1, when the launched screen returns
     * RESULT_OK.
     */
    private var already_share: Int = 0

    private lateinit var email_show: TextView


    private lateinit var mobile_show: TextView
    private lateinit var lock_img: TextView
    private lateinit var main_name: TextView
    lateinit var main_work_location: LinearLayout
    lateinit var resend_img: ImageView
    lateinit var retry: CardView
    /**
     * Unlike the view fields, this one is nullable, so it can be checked for null instead of
     * having to be bound first.
     */
    var payment_dialog: Dialog? = null
    private lateinit var pro_profile: TextView
    lateinit var resend: TextView
    private lateinit var txt_horo: TextView
    lateinit var asset_net_worth: TextView


    private lateinit var pro_txt: TextView

    private lateinit var pro_name: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var sibling: TextView

    private lateinit var pro_city: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_expect: TextView

    private lateinit var pro_rasi: TextView
    private lateinit var pro_matching: TextView


    lateinit var matching_lay: LinearLayout

    lateinit var full_view_image: RelativeLayout

    private lateinit var available_count: TextView


    private lateinit var pro_profile_id: TextView



    private lateinit var pro_mobile: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_star: TextView

    lateinit var line_int_deny: LinearLayout



    lateinit var line_int_accept: LinearLayout

    lateinit var db: Matching_DataBaseHelper

    lateinit var line_action_call_btn: LinearLayout

    lateinit var line_block: LinearLayout

    /**
     * Like the views, mob1 and mob2 are lateinit and must be assigned before first use.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var line_profile_for: LinearLayout
    lateinit var relay_premium: LinearLayout
    lateinit var line_intrest: LinearLayout



    lateinit var line_fav: LinearLayout
    internal lateinit var fav: TextView
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_devision: LinearLayout

    lateinit var main_horo: LinearLayout
    lateinit var no_data: LinearLayout
    lateinit var titile: TextView
    lateinit var toolbar: Toolbar
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var call_time_message: String
    lateinit var horo_download: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    lateinit var share_whats: LinearLayout
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var call_time: String
    lateinit var mydatabase: SQLiteDatabase
    lateinit var notes: LinearLayout
    private lateinit var pro_body_type: TextView
    lateinit var profile_image: ImageView
    lateinit var full_view: LinearLayout
    lateinit var last_log: String
    lateinit var last_login: TextView
    /**
     * Both lists are lateinit and have no starting value, so they must be assigned before any
     * read.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    lateinit var line_call: LinearLayout


    lateinit var avLoadingIndicatorView: com.airbnb.lottie.LottieAnimationView
    private lateinit var pro_about: TextView
    lateinit var content_lay: LinearLayout
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var full_dosham: LinearLayout
    lateinit var app_bar: AppBarLayout
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var partner_pref_lay_relay: androidx.cardview.widget.CardView
    lateinit var sp: Mat_SharedPreference
    internal lateinit var txt_intrest: TextView
    lateinit var intrest_msg: TextView
    lateinit var line_bot_intrest: LinearLayout

    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout

    lateinit var line_child_details: LinearLayout
    lateinit var notes_view: View
    lateinit var line_any_disability: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_height: LinearLayout
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_father_name: TextView
    lateinit var line_mother_status: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    private lateinit var pro_family_status: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_mother_tounge: TextView
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    lateinit var line_family_information: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    private lateinit var pro_occupation_remarks: TextView
    lateinit var line_occupation_remarks: LinearLayout
    private lateinit var pro_occupation: TextView
    lateinit var line_occupation: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    private lateinit var pro_district_prefrence: TextView
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_other_information: LinearLayout

    lateinit var action_call_btn: TextView
    lateinit var bro_four: LinearLayout
    lateinit var horo_view: TextView
    internal lateinit var intrest: TextView
    internal lateinit var txt_favorite: TextView
    lateinit var line_alternative: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var marri_status: String
    lateinit var note_message: String
    lateinit var photo_req_btn: TextView
    lateinit var text_calculate: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_weight: TextView

    // Downloads the horoscope once the requested permission is granted.
    private val mPermissionResult: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) down_jathagam()
    }


}
