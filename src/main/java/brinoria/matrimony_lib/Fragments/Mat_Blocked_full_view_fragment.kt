package brinoria.matrimony_lib.Fragments

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Matching_DataBaseHelper

// Full profile view of a blocked profile; created through newInstance with a position argument.
class Mat_Blocked_full_view_fragment : Fragment() {
    /**
     * Holds the list position of the profile being viewed and starts at 0, so until something
     * assigns it, code that reads it sees the first entry.
     */
    private var pos: Int = 0
    /**
     * Every lateinit property below throws UninitializedPropertyAccessException if it is read
     * before being assigned. View references must therefore not be touched before the fragment's
     * view exists and its fields have been bound.
     */
    lateinit var toolbar: Toolbar
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var profile_image: ImageView
    /**
     * Declared lateinit although it is a collection, so it has no empty default; reading it before
     * it is assigned throws rather than yielding an empty list.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var line_horo_one: LinearLayout
    lateinit var jathagam_List: ArrayList<String>
    lateinit var no_data: LinearLayout
    lateinit var full_view: LinearLayout
    lateinit var next_pro: ImageView
    lateinit var previous_pro: ImageView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    private lateinit var pro_matching: TextView
    private lateinit var pro_annual_income: TextView
    lateinit var notes: LinearLayout
    private lateinit var mobile_show: TextView
    private lateinit var matching_show: TextView
    private lateinit var email_show: TextView
    private lateinit var intrest: TextView
    lateinit var lay_hide: CardView
    lateinit var hju: LinearLayout
    lateinit var photo_req_btn: TextView
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_last_call: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var relay_premium: LinearLayout
    /**
     * The database helper and the open database are separate fields. Both stay unusable until
     * assigned, and touching either one early fails the same way as an unbound view.
     */
    lateinit var db: Matching_DataBaseHelper
    lateinit var mydatabase: SQLiteDatabase
    lateinit var titile: TextView
    lateinit var basic_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout

    private lateinit var pro_name: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var retry_txt: TextView
    private lateinit var lock_img: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    lateinit var sec_one: LinearLayout
    /**
     * Non-null String fields with lateinit have no empty-string fallback. They must be assigned
     * before use, including on paths where a value may be absent.
     */
    lateinit var status: String
    lateinit var app_bar: AppBarLayout
    lateinit var call_time: String
    lateinit var call_time_message: String
    lateinit var last_log: String
    private lateinit var main_name: TextView
    lateinit var last_login: TextView
    lateinit var main_horo: LinearLayout
    private lateinit var pro_about: TextView
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    private lateinit var txt_horo: TextView
    lateinit var horo_download: TextView
    lateinit var full_view_image: RelativeLayout
    private lateinit var sibling: TextView
    lateinit var retry: CardView
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    lateinit var note_message: String
    /**
     * The preference wrapper is lateinit as well and needs a Context to be created, so it can only
     * be set once the fragment is attached.
     */
    lateinit var sp: Mat_SharedPreference
    private lateinit var fav: TextView
    private lateinit var available_count: TextView
    lateinit var notes_view: View

    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout

    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_cmplexion: LinearLayout

    lateinit var line_devision: LinearLayout
    lateinit var line_contry_layout: LinearLayout

    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout

    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var asset_net_worth: TextView

    private lateinit var pro_any_disability: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_value: TextView

    /**
     * Keeping the factory in the companion object lets callers create the fragment without an
     * instance, while the class itself keeps the required no-argument constructor.
     */
    companion object {
        /**
         * Use this factory instead of calling the constructor directly, so the position is always
         * attached as an argument. Any Int is accepted; no range check is made here, so a negative
         * or out-of-range position is passed through unchanged.
         */
        fun newInstance(pos: Int): Mat_Blocked_full_view_fragment {

            val blocked_full_view_fragment = Mat_Blocked_full_view_fragment()

            val bundle = Bundle()
            // The key "pos" is the contract with whatever reads these arguments back; renaming it
            // on one side only would silently give the reader the default instead of the passed
            // position.
            bundle.putInt("pos", pos)
            // The position travels in the arguments bundle rather than a constructor parameter
            // because Android recreates fragments through the no-argument constructor after
            // process death or a configuration change, and only the arguments bundle is restored
            // with them.
            blocked_full_view_fragment.arguments = bundle

            return blocked_full_view_fragment
        }
    }

}
