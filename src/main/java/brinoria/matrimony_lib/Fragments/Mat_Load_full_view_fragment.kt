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
import androidx.activity.result.ActivityResult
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

class Mat_Load_full_view_fragment : Fragment() {
    /**
     * Views declared lateinit must be bound before they are first read. Accessing one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var main_horo: LinearLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    lateinit var full_view_image: RelativeLayout
    lateinit var mydatabase: SQLiteDatabase
    /**
     * Nullable, so it is null until a dialog is created. Code that dismisses it should check for
     * null first.
     */
    var payment_dialog: Dialog? = null

    /**
     * Holds the position that was passed through newInstance and is read back from the "pos"
     * argument. The default of 0 stays in place until the argument is actually read.
     */
    private var pos = 0
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    lateinit var db: Matching_DataBaseHelper
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var txt_intrest: TextView
    lateinit var line_hobbies_interests: LinearLayout
    private lateinit var pro_hobby_interests: TextView
    lateinit var action_call_btn: TextView
    lateinit var line_action_call_btn: LinearLayout
    lateinit var full_view: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var profile_image: ImageView
    lateinit var no_data: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_professional_information: LinearLayout
    private lateinit var available_count: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_txt: TextView
    private lateinit var matching_show: TextView
    private lateinit var lock_img: TextView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var txt_horo: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_matching: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    lateinit var intrest_msg: TextView
    lateinit var intrest: TextView
    lateinit var txt_favorite: TextView
    /**
     * These lateinit String fields follow the same rule: each must be assigned before it is read,
     * or reading it throws.
     */
    lateinit var mob2: String
    lateinit var mob1: String
    lateinit var resend: TextView
    lateinit var retry: CardView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var resend_img: ImageView
    lateinit var photo_req_btn: TextView
    lateinit var call_time: String
    lateinit var last_log: String
    lateinit var last_login: TextView
    lateinit var asset_net_worth: TextView
    lateinit var notes_view: View
    lateinit var notes: LinearLayout
    lateinit var note_message: String
    lateinit var titile: TextView
    lateinit var text_calculate: TextView
    lateinit var share_whats: LinearLayout
    lateinit var fav: TextView
    lateinit var main_work_location: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var call_time_message: String
    lateinit var sp: Mat_SharedPreference
    lateinit var partner_pref_lay_relay: CardView
    lateinit var full_dosham: LinearLayout
    lateinit var marri_status: String
    /**
     * Declared val without an initializer. It compiles only because the init block assigns it
     * exactly once.
     */
    private val mPermissionResult: ActivityResultLauncher<String>
    /**
     * Declared lateinit even though the init block always assigns it. That assignment happens
     * before any lifecycle callback can read it.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    /**
     * Works as a flag: it is 0 until the launched activity returns RESULT_OK, and then it becomes
     * 1. Nothing shown resets it, so it stays 1 for the life of this fragment instance.
     */
    private var already_share = 0
    /**
     * Nullable, unlike the surrounding lateinit views, so it may stay null when no sibling view is
     * bound.
     */
    private var sibling: TextView? = null
    lateinit var relay_premium: LinearLayout


    companion object {
        /**
         * Builds the fragment with its position stored under the "pos" key of the arguments
         * bundle. Arguments survive recreation of the fragment, which a constructor parameter
         * would not.
         */
        fun newInstance(i: Int): Mat_Load_full_view_fragment {


            val fragment = Mat_Load_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", i)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Both launchers are registered from the initializer because registerForActivityResult must be
     * called before the fragment reaches the CREATED state. Registering them later, for example
     * inside a click handler, throws IllegalStateException.
     */
    init {

        // A RESULT_OK return marks the share as already done through already_share = 1, then calls
        // delete_account with an empty string. Any other result code, including a cancelled
        // activity, leaves already_share unchanged and deletes nothing.
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                already_share = 1
                delete_account("")
            }
        }
        // The permission callback receives true only when the user grants the requested
        // permission. down_jathagam runs only in that case, so a denial ends the flow silently
        // with no download.
        mPermissionResult = registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { result: Boolean ->
            if (result) {
                down_jathagam()
            }
        }
    }
}
