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
 * Holds the views and state for one full profile screen. Most views are lateinit and are only safe
 * to touch after they have been bound from the inflated layout, otherwise access throws
 * UninitializedPropertyAccessException.
 */
class Mat_Filter_full_view_fragment : Fragment() {
    /**
     * Index passed in through newInstance and stored under the "pos" argument key. It stays 0
     * until it is read back from arguments.
     */
    private var pos = 0

    // A successful result marks the profile as shared and continues the account deletion
    private var mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (result.resultCode == Activity.RESULT_OK) {
            // Set before delete_account runs so that the deletion sees the profile as already
            // shared and does not start the share step again.
            already_share = 1
            // Called with an empty string here. This path is reached only after the launched
            // activity returns RESULT_OK; a cancelled or failed result leaves already_share
            // unchanged and skips deletion.
            delete_account("")
        }

    }
    lateinit var sp: Mat_SharedPreference
    lateinit var db: Matching_DataBaseHelper
    private lateinit var pro_name: TextView

    companion object {
        /**
         * The index goes into the arguments Bundle instead of a constructor parameter because the
         * system rebuilds fragments through the no-argument constructor and restores only the
         * arguments.
         */
        fun newInstance(pos: Int): Mat_Filter_full_view_fragment {
            val fragment = Mat_Filter_full_view_fragment()
            val args = Bundle()
            // The key "pos" must match the key used when the value is read back, or the lookup
            // silently falls back to its default.
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var pro_profile: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var email_show: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var sibling: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_employed: TextView
    private lateinit var lock_img: TextView
    /**
     * Unlike the views, these strings are not bound from the layout, so each must be assigned
     * before it is first read.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_matching: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_district_prefrence: TextView
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    /**
     * The lists must be created before items are added or they are handed to an adapter; lateinit
     * gives no empty default.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    private lateinit var txt_intrest: TextView
    private lateinit var fav: TextView
    private lateinit var txt_favorite: TextView
    private lateinit var intrest: TextView
    lateinit var main_horo: LinearLayout
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    lateinit var line_report: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var text_calculate: TextView
    lateinit var line_intrest: LinearLayout
    lateinit var note_message: String
    lateinit var notes_view: View
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    private lateinit var pro_txt: TextView

    // Downloads the horoscope once the requested permission is granted
    private val mPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Runs only when the permission is granted. A denial does nothing, so the
                // horoscope is not downloaded and no message is shown from this callback.
                down_jathagam()
            }
        }

    private lateinit var pro_mobile: TextView
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var full_view: LinearLayout
    lateinit var relay_premium: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var action_call_btn: TextView
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var bro_four: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var titile: TextView
    lateinit var bro_three: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var retry: CardView
    lateinit var bro_two: LinearLayout
    lateinit var last_login: TextView
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var last_log: String
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var line_block: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var share_whats: LinearLayout
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var content_lay: LinearLayout
    /**
     * Acts as a flag: 0 means not yet shared, 1 means shared. Only the share result callback sets
     * it to 1.
     */
    private var already_share = 0
    lateinit var matching_lay: LinearLayout
    lateinit var no_data: LinearLayout
    private lateinit var matching_show: TextView
    lateinit var call_time_message: String
    lateinit var call_time: String
    lateinit var notes: LinearLayout
    /**
     * Nullable rather than lateinit because the dialog may never be created. Callers must
     * null-check before dismissing it.
     */
    var payment_dialog: Dialog? = null
    lateinit var toolbar: Toolbar
    lateinit var profile_image: ImageView

    private lateinit var main_name: TextView
    lateinit var marri_status: String
    lateinit var photo_req_btn: TextView
    lateinit var partner_pref_lay_relay: CardView
    lateinit var main_work_location: LinearLayout

    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var asset_net_worth: TextView

    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout

    /**
     * Must be opened before any query runs. Whoever opens it is responsible for closing it so the
     * connection is not leaked past the fragment's lifetime.
     */
    lateinit var mydatabase: SQLiteDatabase
    /**
     * Nullable, unlike the other text views, so reads need a safe call. The view may be absent
     * from the layout.
     */
    private var txt_horo: TextView? = null
    lateinit var app_bar: AppBarLayout
    lateinit var intrest_msg: TextView
    private lateinit var available_count: TextView


}
