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

/**
 * Fragment showing one profile's full details; the position to show arrives through the "pos"
 * argument set by newInstance, so build it with that factory rather than the bare constructor.
 */
class Mat_See_full_view_fragment : Fragment() {
    /**
     * Starts at 0 and is separate from the "pos" argument; it only holds the argument's value once
     * code copies it in.
     */
    private var pos = 0
    lateinit var retry: CardView
    /**
     * 0 means not yet shared and 1 means shared; the result callback in the initializer sets it to
     * 1.
     */
    private var already_share = 0
    lateinit var mob1: String
    lateinit var mob2: String
    private lateinit var txt_horo: TextView
    lateinit var toolbar: Toolbar
    lateinit var text_calculate: TextView
    lateinit var photo_req_btn: TextView
    lateinit var profile_image: ImageView
    lateinit var full_view_image: RelativeLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_view: TextView
    lateinit var full_dosham: LinearLayout
    private lateinit var main_name: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var matching_show: TextView
    private lateinit var lock_img: TextView
    private lateinit var pro_profile: TextView
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    private lateinit var pro_mother_name: TextView
    lateinit var line_father_status: LinearLayout
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_status: TextView
    lateinit var line_mother_status: LinearLayout
    private lateinit var pro_name: TextView
    lateinit var line_gothram: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_txt: TextView
    lateinit var intrest: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    private lateinit var pro_district: TextView
    lateinit var line_profile_for: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var fav: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var call_time: String
    lateinit var line_fav: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var call_time_message: String
    lateinit var img_List: ArrayList<String>
    private lateinit var email_show: TextView
    lateinit var line_call: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    lateinit var full_view: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var notes_view: View
    private lateinit var pro_about: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_matching: TextView
    lateinit var app_bar: AppBarLayout
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var titile: TextView
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var no_data: LinearLayout
    lateinit var db: Matching_DataBaseHelper
    lateinit var sp: Mat_SharedPreference
    lateinit var line_horo_one: LinearLayout
    lateinit var main_horo: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var last_log: String
    lateinit var partner_pref_lay_relay: CardView
    lateinit var intrest_msg: TextView
    private lateinit var mobile_show: TextView
    private lateinit var available_count: TextView
    private lateinit var sibling: TextView
    lateinit var last_login: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_assets: TextView
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    private lateinit var pro_expect: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_district_prefrence: TextView
    lateinit var note_message: String
    lateinit var txt_intrest: TextView
    private lateinit var pro_subcaste: TextView
    lateinit var line_sub_caste: LinearLayout
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    lateinit var relay_premium: LinearLayout
    lateinit var marri_status: String
    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * the same applies to every lateinit field here, including the views, which are only usable
     * once they have been bound.
     */
    lateinit var mydatabase: SQLiteDatabase
    lateinit var line_family_information: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var share_whats: LinearLayout
    lateinit var line_action_call_btn: LinearLayout
    lateinit var action_call_btn: TextView
    lateinit var line_id_verify: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var horo_download: TextView
    lateinit var line_other_information: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var jathagam_List: ArrayList<String>
    /**
     * Nullable because the dialog exists only while a payment prompt is built; check it for null
     * before calling dismiss or show.
     */
    var payment_dialog: Dialog? = null

    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    /**
     * Registration runs in the initializer because activity-result launchers must be registered
     * before the fragment reaches the STARTED state; registering later, for example in a click
     * handler, throws an IllegalStateException.
     */
    init {
        // On a successful return, mark the profile as shared and continue with delete_account
        mLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The flag is set before delete_account runs, so that call already sees the share
                // as done; swapping the two lines would let delete_account run with the old value
                // of 0.
                already_share = 1
                // An empty string is passed here; delete_account must accept it as a valid
                // argument, since this is the only input it gets on this path.
                delete_account("");
            }
        }
    }

    /**
     * As with mLauncher, this launcher is created during construction so it is registered before
     * the fragment starts; moving it into a later lifecycle callback would break the request.
     */
    private val mPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result -> if (result) {
        // The download starts only when the permission is granted; on denial the callback does
        // nothing, so the user gets no feedback from this path.
        down_jathagam()
    } }

    companion object {
        /**
         * Builds the fragment with its position stored in the arguments Bundle under the "pos"
         * key. The framework keeps arguments across re-creation, so the position survives a
         * configuration change, which a constructor parameter would not. Any code that reads the
         * position must use the same "pos" key.
         */
        fun newInstance(pos: Int): Mat_See_full_view_fragment {
            val f = Mat_See_full_view_fragment()
            val b = Bundle()
            b.putInt("pos", pos)
            f.arguments = b
            return f
        }
    }
}
