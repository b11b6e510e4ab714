/*
 * Fetches one member's full profile from the server, lays its fields into rows whose section
 * headers hide when their listed rows are all GONE, and gates contact, horoscope, photo and
 * interest actions behind server checks and plan flags. onCreate reads the position, onCreateView
 * binds views and static handlers, and first_load then fills the views, attaches handlers that
 * capture its response and scores partner preferences and porutham. first_load is started from
 * setMenuVisibility, from onResume flags or from retry. Contact reveal runs through
 * delete_account's check_payment request, whose replies open payment, message or share dialogs; a
 * finished share returns through mLauncher and repeats the check.
 */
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
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Constant
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.date_formate
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.R
import org.json.JSONException
import org.json.JSONObject
import toasty.Toasty
import kotlin.math.abs
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.Model.Get_Message_Claim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.os.Handler
import android.os.Looper
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import android.view.Menu
import android.view.MenuInflater
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import android.view.MenuItem
import android.database.Cursor
import android.database.DatabaseUtils
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import okhttp3.ResponseBody

// Lazily assigned view references and profile data used by the full profile view.
/**
 * Fragment showing one profile's full details; the position to show arrives through the "pos"
 * argument set by newInstance, so build it with that factory rather than the bare constructor.
 *
 * Holds view references and string state as lateinit fields, so each one must be assigned before
 * its first read or Kotlin throws UninitializedPropertyAccessException.
 *
 * Shows one profile from Mat_See_profile.get_see_profiles, chosen by the "pos" argument, and gates
 * contact and horoscope actions behind a server payment check.
 *
 * Shows one profile from Mat_See_profile.get_see_profiles, chosen by pos, which newInstance stores
 * in the arguments under "pos".
 */
class Mat_See_full_view_fragment : Fragment() {
    /**
     * Starts at 0 and is separate from the "pos" argument; it only holds the argument's value once
     * code copies it in.
     *
     * Unlike the lateinit fields, pos has a usable value from construction, starting at 0.
     *
     * Index of the shown profile in Mat_See_profile.get_see_profiles. Report, notes and favourite
     * actions all read and write that entry at this index, so it must stay within the list's
     * bounds.
     */
    var pos = 0
    /**
     * Card shown beside no_data when the device is offline or a load fails; tapping it calls
     * first_load again if the network is up. The "failed" status branch hides it, leaving the
     * server message in resend as the only prompt, while transport failures and unrecognised
     * statuses show it.
     */
    lateinit var retry: CardView
    /**
     * 0 means not yet shared and 1 means shared; the result callback in the initializer sets it to
     * 1.
     *
     * Unlike the lateinit fields, this starts at 0 and can be read at any time.
     *
     * Set to 1 before a check so the next request reports a completed share; it is sent once and
     * then reset to 0.
     */
    var already_share = 0
    /**
     * First mobile number from the latest load. delete_account dials it after a check succeeds
     * with an empty paylink, and both image-viewer intents pass it as "mob".
     */
    lateinit var mob1: String
    /**
     * Second mobile number from the latest load; delete_account dials "mob1,mob2" when it is
     * non-empty and mob1 alone when it equals "", and the image viewers receive it as "mob_one".
     */
    lateinit var mob2: String
    /**
     * Horoscope label shown only when the profile's religion is "1"; for other values the same
     * branch hides it together with the sub-caste, gothram and horoscope rows.
     */
    private lateinit var txt_horo: TextView
    /**
     * Becomes the support action bar in onCreateView; the app-bar offset listener swaps its
     * background between a solid colour when collapsed and mat_tool_back when expanded.
     */
    lateinit var toolbar: Toolbar
    /**
     * Receives the partner-preference score as "ticks/rows", for example "4/7", at the end of
     * first_load's success branch.
     */
    lateinit var text_calculate: TextView
    /**
     * Its text doubles as state: the click handler in onCreateView compares it with exact literals
     * such as "Request to Photo" and "Approve photo request", so text written here by first_load
     * or a callback must match one of those literals for a tap to act. Its tag holds the shown
     * profile's id, which the photo request and approve actions send to the server.
     */
    lateinit var photo_req_btn: TextView
    lateinit var profile_image: ImageView
    /**
     * Opens the photo viewer when tapped; first_load sets isClickable to false for the blurred,
     * pending or cancelled photo states and back to true when the photo may be seen.
     */
    lateinit var full_view_image: RelativeLayout
    /**
     * Front and back horoscope images; first_load fills them from jathagam_List, or with
     * mat_jathagam_show while the number is masked, and a tap either starts the reveal check or
     * opens the viewer at index 0 for the front and 1 for the back.
     */
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    /**
     * Shown instead of horo_download while the number is masked (temmobile non-empty) and at least
     * one horoscope image exists; tapping it starts the same payment check as the call buttons.
     */
    lateinit var horo_view: TextView
    /**
     * Dosham details block, visible only when havingDoshamId is "2"; its visibility is one of the
     * rows that decide whether the horoscope section header shows.
     */
    lateinit var full_dosham: LinearLayout
    private lateinit var main_name: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var matching_show: TextView
    /**
     * Lock badge; every photo branch in first_load sets it to GONE.
     */
    private lateinit var lock_img: TextView
    private lateinit var pro_profile: TextView
    /**
     * The line_* layouts are single rows that first_load shows or hides per field. Each section
     * header (basic, horoscope, location, lifestyle, professional, family, other) is then hidden
     * when its listed rows are all GONE, so those header checks have to run after the row updates
     * they read.
     */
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
    /**
     * Hidden when marital_status_id is "1"; otherwise visible, with line_child_details shown only
     * when pro_is_child reads exactly "Yes".
     */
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
    /**
     * Holds the pro_annual_income row; first_load sets it from employedInId and then again from
     * whether annualIncome is empty, so the later check decides its final state.
     */
    lateinit var line_employed: LinearLayout
    /**
     * Alternative-number row, shown when mobile2 is non-empty; the call paths then dial pro_mobile
     * and pro_alter_mobile joined by a comma.
     */
    lateinit var line_alternative: LinearLayout
    /**
     * Work-location block; its final visibility comes from the work country, state and city rows,
     * evaluated after the employedInId "6" check that also sets it.
     */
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
    /**
     * Its text is compared with the literal "Yes" to decide whether child details show, so the
     * server's isChild value must use that exact spelling.
     */
    private lateinit var pro_is_child: TextView
    /**
     * Besides the label, its tag holds marital_status_id; the action_block1 menu item reads that
     * tag because the menu handler has no access to the response object.
     */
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
    /**
     * Interest star; tag "0" means neither interest field is set and "1" otherwise. interest_fun
     * only opens its confirmation dialog when the tag is "0".
     */
    lateinit var intrest: TextView
    /**
     * Loader shown while first_load waits for the server and hidden once a response or transport
     * failure arrives.
     */
    lateinit var avLoadingIndicatorView: LottieAnimationView
    private lateinit var pro_district: TextView
    lateinit var line_profile_for: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    /**
     * Heart icon whose tag "1" or "0" drives both the fav and line_fav handlers; first_load resets
     * the tag and background from isfavorite on every load that reaches the success branch.
     */
    lateinit var fav: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    /**
     * Server flag from call_timing; "1" allows dialing and WhatsApp sharing, while any other value
     * makes those actions show call_time_message through pay_dia_log instead.
     */
    lateinit var call_time: String
    lateinit var line_fav: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var asset_net_worth: TextView
    /**
     * Message from call_timing_msg, shown by pay_dia_log whenever call_time is not "1" and a call
     * or share is attempted.
     */
    lateinit var call_time_message: String
    /**
     * Photo URLs from verifiedPhoto, created in intialize_variyable and cleared at the start of
     * each load. After a successful load it is never empty: splitting "" gives one empty element
     * and "a.jpg,b.jpg" gives two, so index 0 exists.
     */
    lateinit var img_List: ArrayList<String>
    private lateinit var email_show: TextView
    lateinit var line_call: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    /**
     * Message line under no_data: the server's message for a "failed" status, some_think after a
     * transport failure and offline_msg when the device is offline.
     */
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    lateinit var full_view: LinearLayout
    lateinit var content_lay: LinearLayout
    /**
     * Divider shown and hidden together with the notes button.
     */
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
    /**
     * Empty-state layout shown when offline, on a "failed" or unrecognised status, or after a
     * transport failure.
     */
    lateinit var no_data: LinearLayout
    /**
     * Helper whose getQry runs the rasi, star, rasi_star, porutham and porutham_telugu lookups in
     * both porutham checks.
     */
    lateinit var db: Matching_DataBaseHelper
    lateinit var sp: Mat_SharedPreference
    lateinit var line_horo_one: LinearLayout
    lateinit var main_horo: LinearLayout
    lateinit var line_marraige: LinearLayout
    /**
     * Last-login text from lastLoginTime, assigned in first_load's success branch and read by the
     * app-bar listener when the toolbar collapses; an empty value leaves the last-login line
     * blank.
     */
    lateinit var last_log: String
    /**
     * Partner-preference card; this fragment only makes it visible in Telugu mode and otherwise
     * leaves it at its layout state.
     */
    lateinit var partner_pref_lay_relay: CardView
    lateinit var intrest_msg: TextView
    private lateinit var mobile_show: TextView
    /**
     * Hidden when the server sends "" for available_count and showing that text otherwise.
     */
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
    /**
     * Remark from fremark, set only when the profile is a favourite with a non-empty remark. The
     * same branch makes notes visible, and the notes dialog reads this field, so the notes button
     * must stay hidden in the other cases.
     */
    lateinit var note_message: String
    lateinit var txt_intrest: TextView
    private lateinit var pro_subcaste: TextView
    lateinit var line_sub_caste: LinearLayout
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    lateinit var relay_premium: LinearLayout
    /**
     * marital_status_id from the latest load as a string, passed as "marital" to the image viewer.
     */
    lateinit var marri_status: String
    /**
     * Local database "matrimony" opened in onCreateView; calculatePartner, getCalNameValueOther
     * and both porutham checks read the signed-in user's rows from its tables by userid.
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
    /**
     * WhatsApp share button; first_load hides it while the number is masked and shows it only when
     * a WhatsApp app is installed, share_profile_text is set and call_time is "1".
     */
    lateinit var share_whats: LinearLayout
    /**
     * Call button row with the same branching as line_call, except that it passes "" so a
     * successful check reloads without dialing.
     */
    lateinit var line_action_call_btn: LinearLayout
    lateinit var action_call_btn: TextView
    lateinit var line_id_verify: LinearLayout
    lateinit var notes: LinearLayout
    /**
     * Horoscope download button, shown when images exist and the number is not masked;
     * down_jathagam disables it until its request is answered.
     */
    lateinit var horo_download: TextView
    lateinit var line_other_information: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    /**
     * Horoscope image URLs from jathakamProof, cleared on each load; its size decides whether
     * none, one or two horoscope images show, and download_image_main saves each entry.
     */
    lateinit var jathagam_List: ArrayList<String>
    /**
     * Dialog built by dia_log, kept so onResume can close it when the "pay" flag comes back as
     * "yes" and a reload follows.
     */
    var payment_dialog: Dialog? = null

    /**
     * Launcher for the WhatsApp share intent in pay_dia_log_offer; its result callback in init
     * decides what happens after the share screen returns.
     */
    lateinit var mLauncher: ActivityResultLauncher<Intent>

    /**
     * The Activity Result API needs registration before the fragment is created, so both launchers
     * register during construction, here and in the mPermissionResult initializer; registering
     * after creation, for example in a click handler, throws IllegalStateException.
     */
    init {
        // On a successful return, mark the profile as shared and continue with delete_account
        mLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Makes the next check_payment request carry already_shared=1; delete_account
                // resets it to 0 once that parameter is added.
                already_share = 1
                // Repeats the check with an empty value, so a successful reply reloads the profile
                // but does not dial.
                delete_account("");
            }
        }
    }

    /**
     * Permission request for writing external storage; a grant starts the horoscope download and a
     * refusal does nothing.
     */
    private val mPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result -> if (result) {
        down_jathagam()
    } }

    companion object {
        /**
         * Builds the fragment with its position stored in the arguments Bundle under the "pos"
         * key. The framework keeps arguments across re-creation, so the position survives a
         * configuration change, which a constructor parameter would not. Any code that reads the
         * position must use the same "pos" key.
         *
         * Use this factory so the position survives fragment recreation through the arguments
         * bundle.
         *
         * Keeps the index into Mat_See_profile.get_see_profiles in the arguments, so it survives
         * re-creation. first_load reads that list at this index, so the list must still hold it.
         *
         * Build through here so "pos" travels in the arguments Bundle and survives the fragment
         * being recreated by the system.
         *
         * The list position travels in the arguments bundle under "pos", so it is kept when the
         * system recreates the fragment.
         *
         * Passes the index through the arguments Bundle, so it survives the fragment being
         * re-created by the system.
         */
        fun newInstance(pos: Int): Mat_See_full_view_fragment {
            val f = Mat_See_full_view_fragment()
            val b = Bundle()
            b.putInt("pos", pos)
            f.arguments = b
            return f
        }
    }


    /**
     * WrongConstant covers passing SQLiteDatabase.OPEN_READWRITE where
     * Context.openOrCreateDatabase expects a Context mode; that flag is 0, the same value as
     * Context.MODE_PRIVATE. SetTextI18n covers the literal button and label texts set below.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        // Opens the "matrimony" database that calculatePartner and the porutham checks query; it
        // has to be open before first_load's response is rendered.
        mydatabase = requireContext().openOrCreateDatabase(
            "matrimony",
            SQLiteDatabase.OPEN_READWRITE,
            null
        )
        db = Matching_DataBaseHelper(requireContext())

        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        // The collapsing title is turned off so the offset listener can show the name in titile
        // instead.
        collapsingToolbarLayout.isTitleEnabled = false
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? =
            (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Navigation finishes the whole host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // sp has to exist before the click handlers and first_load read preferences through it.
        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
        horo_download = view.findViewById(R.id.horo_download)
        horo_view = view.findViewById(R.id.horo_view)
        // Binds the remaining views and static handlers; it must run before the app_bar and
        // full_view_image listeners below, which use fields it assigns.
        intialize_variyable(view)
        // Branches on the button's current text; labels with no branch here, such as "Photo
        // requested - pending" or "Photo request - approved", make a tap do nothing.
        photo_req_btn.setOnClickListener {
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Needs at least one entry in Mat_Match_List_New.get_fragments; without
                // plan_available or livePlan "1" there, the pay dialog opens with "2" instead of
                // the request.
                if (Mat_Match_List_New.get_fragments[0].getPlan_available() == "1" || Mat_Match_List_New.get_fragments[0].getLivePlan() == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                // The positive button carries the deny label and sends status "3"; the negative
                // button carries accept and sends "2", the same codes line_int_accept and
                // line_int_deny send for interest.
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                builder.setPositiveButton(
                    R.string.deny
                ) { _: DialogInterface?, _: Int ->
                    if (isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            object : CustomCallback {
                                @SuppressLint("SetTextI18n")
                                override fun onSuccess(response: String) {
                                    try {
                                        val jObject = JSONObject(response)
                                        // getInt and getString throw JSONException when "success"
                                        // or "msg" is absent or the reply is not JSON; the catch
                                        // below only prints the stack trace, so no toast appears.
                                        if (jObject.getInt("success") == 1) {

                                            photo_req_btn.visibility = View.VISIBLE
                                            // After a denial the button switches to the upload
                                            // prompt and the profile is reloaded, which rewrites
                                            // the button from the server's photo flags.
                                            photo_req_btn.text = "Upload Your Photo"
                                            call_profile_details_on_server(photo_req_btn.tag.toString(), "req_count")
                                        }
                                        Toasty.normal(
                                            requireContext(),
                                            jObject.getString("msg"),
                                            Toasty.LENGTH_SHORT
                                        ).show()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                builder.setNegativeButton(
                    R.string.accept
                ) { _: DialogInterface?, _: Int ->
                    if (isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            object : CustomCallback {
                                @SuppressLint("SetTextI18n")
                                override fun onSuccess(response: String) {
                                    try {
                                        val jObject = JSONObject(response)
                                        if (jObject.getInt("success") == 1) {
                                            photo_req_btn.visibility = View.VISIBLE
                                            photo_req_btn.text = "Photo Request Accepted"
                                        }
                                        Toasty.normal(
                                            requireContext(),
                                            jObject.getString("msg"),
                                            Toasty.LENGTH_SHORT
                                        ).show()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                // Show Alert
                val dialog = builder.create()
                dialog.show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {
                // Opens registration at page 3 for editing with full_view and load_data "yes";
                // dia_log_photo opens the same screen with full_view "no" and load_data "".
                val intent = Intent(requireContext(), Mat_Registration_New::class.java)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 3)
                intent.putExtra("full_view", "yes")
                intent.putExtra("load_data", "yes")
                startActivity(intent)
            }
        }
        // Collapsed when the scrolled distance equals the full range: with totalScrollRange 400,
        // an offset of -400 gives 400 - 400 = 0, while -399 counts as expanded and clears both
        // titles.
        app_bar.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                titile.text = Mat_See_profile.get_see_profiles[pos].viewName
                if (last_log.isNotEmpty()) {
                    last_login.text = "Last Login : " + date_formate(last_log)
                }
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                //Collapsed
            } else {
                toolbar.title = ""
                titile.text = ""

                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
                //Expanded
            }
        }
        full_view_image.setOnClickListener {
            // Opens the viewer only when a first photo exists and its URL contains none of the
            // avatar-1.png, avatar-2.png or protected.png file names.
            if (img_List.size != 0) {
                if (!img_List.get(0)
                        .contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(
                        0
                    ).contains("protected.png")
                ) {
                    if (isNetworkAvailable(requireContext())) {
                        val intent =
                            Intent(requireContext(), Mat_Image_show::class.java)
                        // "" + img_List passes the list's toString form, for example "[u1, u2]",
                        // so the viewer receives one bracketed, comma-separated string rather than
                        // an array.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        intent.putExtra("pos", 0)
                        intent.putExtra("via", "pro")
                        // loadid, marital, call_time and the mobile extras let the viewer run its
                        // own contact actions with this profile's data.
                        intent.putExtra("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
                        intent.putExtra("marital", "" + marri_status)
                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                        intent.putExtra("call_time", "" + call_time)
                        intent.putExtra("call_time_message", "" + call_time_message)
                        intent.putExtra("mob", "" + mob1)
                        intent.putExtra("mob_one", "" + mob2)
                        intent.putExtra("tag", "" + pro_mobile.tag)
                        intent.putExtra("show", "yes")
                        // With a height the "age" extra reads "<dob> | <height>"; with an empty
                        // height text it is the date-of-birth text alone.
                        if (pro_height.text.toString() != "") {
                            intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                        } else {
                            intent.putExtra("age", "" + pro_date_of_birth.text)
                        }
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }
        return view
    }

    /**
     * Confirms and sends a photo request for the id in photo_req_btn's tag; onResume also runs it
     * when the "pay_photo" flag is "yes".
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        // The positive button carries "No" and only closes; the request sits on the negative "Yes"
        // button.
        builder.setPositiveButton(
            resources.getString(R.string.no)
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _: DialogInterface?, _: Int ->
            if (isNetworkAvailable(requireContext())) {
                // Sends the "photo_request" action with the id under "rid" and an empty note.
                fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    object : CustomCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onSuccess(response: String) {
                            try {
                                val jObject = JSONObject(response)
                                // This reply is judged by "status" equal to "success", unlike the
                                // approve path, which reads "success" as the integer 1.
                                if (jObject.getString("status") == "success") {
                                    // Clears the cached Mat_Utils.pro_profiles, stores
                                    // details_available "1" and the reply's pphoto value under
                                    // get_m_plans, then calls profile_access on the first
                                    // match-list fragment; optString gives "" when pphoto is
                                    // missing.
                                    Mat_Utils.pro_profiles.clear()
                                    photo_req_btn.visibility = View.VISIBLE
                                    photo_req_btn.text = "Cancel Photo Request"
                                    val get_m_plan =
                                        jObject.optString("pphoto")
                                    sp.putString(
                                        requireContext(),
                                        Mat_Constant.details_available,
                                        "1"
                                    )
                                    sp.putString(
                                        requireContext(),
                                        Mat_Constant.get_m_plans,
                                        get_m_plan
                                    )
                                    Mat_Match_List_New.get_fragments[0].profile_access()
                                }
                                Toasty.normal(
                                    requireContext(),
                                    jObject.getString("msg"),
                                    Toasty.LENGTH_SHORT
                                ).show()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Show Alert
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the framework call onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)
        val args = arguments
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments; a Bundle without "pos" yields 0.
        pos = requireArguments().getInt("pos")
    }


    // Binds the views of the profile screen and wires their click handlers: blocking,
    // reporting, notes, favourites, retrying and the porutham screen.
    private fun intialize_variyable(v: View) {
        partner_pref_lay_relay = v.findViewById(R.id.partner_pref_lay_relay)
        line_asset_net_worth = v.findViewById(R.id.line_asset_net_worth)
        asset_net_worth = v.findViewById(R.id.pro_assets_net_worth)
        line_id_verify = v.findViewById(R.id.line_id_verify)
        line_district_pref_details = v.findViewById(R.id.line_district_pref_details)
        pro_district_prefrence = v.findViewById(R.id.pro_district_prefrence)
        pro_marraige = v.findViewById(R.id.pro_marraige)
        line_marraige = v.findViewById(R.id.line_expectation_marraige)
        appCompatImageView1 = v.findViewById(R.id.appCompatImageView1)
        appCompatImageView2 = v.findViewById(R.id.appCompatImageView2)
        text_calculate = v.findViewById(R.id.text_calculate)
        content_lay = v.findViewById(R.id.content_lay)
        line_bot_intrest = v.findViewById(R.id.line_bot_intrest)
        share_whats = v.findViewById(R.id.share_whats)
        resend_img = v.findViewById(R.id.resend_img)
        resend = v.findViewById(R.id.resend)
        line_occupation_remarks = v.findViewById(R.id.line_occupation_remarks)
        line_alternative = v.findViewById(R.id.line_alternative)
        pro_alter_mobile = v.findViewById(R.id.pro_alter_mobile)
        pro_occupation_remarks = v.findViewById(R.id.pro_ocupation_remarks)

        line_int_accept = v.findViewById(R.id.line_int_accept)
        line_int_deny = v.findViewById(R.id.line_int_deny)

        intrest_msg = v.findViewById(R.id.intrest_msg)
        line_devision = v.findViewById(R.id.line_devision)
        line_sub_caste = v.findViewById(R.id.line_sub_caste)
        line_gothram = v.findViewById(R.id.line_gothram)
        line_horo_one = v.findViewById(R.id.line_horo_one)
        pro_profile_date = v.findViewById(R.id.pro_profile_date)
        pro_division = v.findViewById(R.id.pro_division)
        txt_horo = v.findViewById(R.id.txt_horo)
        available_count = v.findViewById(R.id.available_count)
        lock_img = v.findViewById(R.id.lock_img)

        retry = v.findViewById(R.id.retry)

        main_horo = v.findViewById(R.id.main_horoscope)
        horo_front = v.findViewById(R.id.img_horoscope_front)
        horo_back = v.findViewById(R.id.img_horoscope_back)
        // Hidden until first_load finds at least one horoscope image.
        main_horo.visibility = View.GONE
        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)
        app_bar = v.findViewById(R.id.app_bar)
        full_view = v.findViewById(R.id.full_view)
        // Content and app bar stay hidden until a load finishes; first_load shows the app bar at
        // the end of every response it handles.
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView = v.findViewById(R.id.avi)

        no_data = v.findViewById(R.id.no_data_found)
        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)


        // When offline at bind time the empty state with retry replaces the loader.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.visibility = View.GONE
        } else {
            avLoadingIndicatorView.visibility = View.GONE
            app_bar.visibility = View.GONE
            full_view.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
        }

        matching_lay = v.findViewById(R.id.matching_lay)
        line_child_details = v.findViewById(R.id.line_child_details)
        line_is_child = v.findViewById(R.id.line_is_child)
        pro_is_child = v.findViewById(R.id.pro_is_child)
        pro_child_details = v.findViewById(R.id.pro_child_details)
        pro_assets = v.findViewById(R.id.pro_assets)
        pro_expect = v.findViewById(R.id.pro_expect)
        full_dosham = v.findViewById(R.id.full_dosham)
        line_employed = v.findViewById(R.id.line_employed)
        line_occupation = v.findViewById(R.id.line_occupation)
        main_work_location = v.findViewById(R.id.main_work_location)
        sibling = v.findViewById(R.id.sibling)
        bro_one = v.findViewById(R.id.one_bro)
        bro_two = v.findViewById(R.id.two_bro)
        bro_three = v.findViewById(R.id.three_bro)
        bro_four = v.findViewById(R.id.four_bro)
        matching_show = v.findViewById(R.id.matching_show)
        pro_matching = v.findViewById(R.id.pro_matching)
        email_show = v.findViewById(R.id.email_show)
        mobile_show = v.findViewById(R.id.mobile_show)
        profile_image = v.findViewById(R.id.pro_img_1)
        main_name = v.findViewById(R.id.main_name)
        pro_txt = v.findViewById(R.id.pro_txt)
        pro_profile = v.findViewById(R.id.pro_profile)
        pro_profile_id = v.findViewById(R.id.pro_profile_id)
        pro_name = v.findViewById(R.id.pro_name)
        pro_gender = v.findViewById(R.id.pro_gender)
        pro_date_of_birth = v.findViewById(R.id.pro_date_of_birth)
        pro_mobile = v.findViewById(R.id.pro_mobile)
        pro_maritai_status = v.findViewById(R.id.pro_marital_status)
        pro_mother_tounge = v.findViewById(R.id.pro_mother)
        pro_religion = v.findViewById(R.id.pro_religion)
        pro_caste = v.findViewById(R.id.pro_caste)
        pro_subcaste = v.findViewById(R.id.pro_sub_caste)
        pro_gothram = v.findViewById(R.id.pro_gothram)
        pro_height = v.findViewById(R.id.pro_height)
        pro_weight = v.findViewById(R.id.pro_weight)
        pro_body_type = v.findViewById(R.id.pro_body_type)
        pro_complexsion = v.findViewById(R.id.pro_complexion)
        pro_any_disability = v.findViewById(R.id.pro_any_disability)
        pro_rasi = v.findViewById(R.id.pro_rasi)
        pro_star = v.findViewById(R.id.pro_star_natchathiram)
        pro_having_dosham = v.findViewById(R.id.pro_havin_dosham)
        pro_dosham = v.findViewById(R.id.pro_dosham)
        pro_dosham_remark = v.findViewById(R.id.pro_dosham_remark)
        pro_country = v.findViewById(R.id.pro_country)
        pro_state = v.findViewById(R.id.pro_state)
        pro_district = v.findViewById(R.id.pro_district)
        pro_city = v.findViewById(R.id.pro_city)
        pro_eating = v.findViewById(R.id.pro_eating)
        pro_education = v.findViewById(R.id.pro_education)
        pro_occupation = v.findViewById(R.id.pro_ocupation)
        pro_employed = v.findViewById(R.id.pro_employed)
        pro_annual_income = v.findViewById(R.id.pro_annual_income)
        pro_family_status = v.findViewById(R.id.pro_family_status)
        pro_family_type = v.findViewById(R.id.pro_family_type)
        pro_family_value = v.findViewById(R.id.pro_family_value)
        pro_father_name = v.findViewById(R.id.pro_father_name)
        pro_father_status = v.findViewById(R.id.pro_father_status)
        pro_mother_name = v.findViewById(R.id.pro_mother_name)
        pro_mother_status = v.findViewById(R.id.pro_mother_status)
        pro_brother_married = v.findViewById(R.id.pro_broter_married)
        pro_brother_unmarried = v.findViewById(R.id.pro_brother_unmarried)
        pro_sister_married = v.findViewById(R.id.pro_sister_married)
        pro_sister_unmarried = v.findViewById(R.id.pro_sister_unmarried)
        pro_about = v.findViewById(R.id.pro_about)
        pro_hobby_interests = v.findViewById(R.id.pro_hobby_interest)
        pro_work_country = v.findViewById(R.id.pro_work_country)
        pro_work_state = v.findViewById(R.id.pro_work_state)
        pro_work_city = v.findViewById(R.id.pro_work_city)
        full_view_image = v.findViewById(R.id.full_view_image)

        relay_premium = v.findViewById(R.id.relay_premium)

        line_profile_for = v.findViewById(R.id.line_profile_for)
        // Both lists are created here and only cleared by first_load, so intialize_variyable must
        // run before any load.
        img_List = ArrayList()
        jathagam_List = ArrayList()

        fav = v.findViewById(R.id.fav)
        intrest = v.findViewById(R.id.intrest)
        notes = v.findViewById(R.id.notes)
        notes_view = v.findViewById(R.id.notes_view)
        line_intrest = v.findViewById(R.id.line_intrest)
        line_fav = v.findViewById(R.id.line_fav)

        basic_information_layout = v.findViewById(R.id.basic_information_layout)
        line_height = v.findViewById(R.id.line_height)
        line_wight = v.findViewById(R.id.line_wight)
        line_body_type = v.findViewById(R.id.line_body_type)
        line_cmplexion = v.findViewById(R.id.line_cmplexion)
        line_any_disability = v.findViewById(R.id.line_any_disability)

        horoscope_information_layout = v.findViewById(R.id.horoscope_information_layout)
        line_zodiac = v.findViewById(R.id.line_zodiac)
        line_star = v.findViewById(R.id.line_star)
        line_having_dosam = v.findViewById(R.id.line_having_dosam)

        location_information_layout = v.findViewById(R.id.location_information_layout)
        line_contry_layout = v.findViewById(R.id.line_contry_layout)
        line_state_layout = v.findViewById(R.id.line_state_layout)
        line_district_layout = v.findViewById(R.id.line_district_layout)
        line_city_layout = v.findViewById(R.id.line_city_layout)

        line_lifestyle_information = v.findViewById(R.id.line_lifestyle_information)
        line_eating_habit = v.findViewById(R.id.line_eating_habit)
        line_hobbies_interests = v.findViewById(R.id.line_hobbies_interests)

        line_professional_information = v.findViewById(R.id.line_professional_information)
        line_education = v.findViewById(R.id.line_education)
        line_employed_professional = v.findViewById(R.id.line_employed_professional)
        line_mainwork_country = v.findViewById(R.id.line_mainwork_country)
        line_mainwork_state = v.findViewById(R.id.line_mainwork_state)
        line_mainwork_city = v.findViewById(R.id.line_mainwork_city)

        line_family_information = v.findViewById(R.id.line_family_information)
        line_family_status = v.findViewById(R.id.line_family_status)
        line_family_type = v.findViewById(R.id.line_family_type)
        line_family_value = v.findViewById(R.id.line_family_value)
        line_father_name = v.findViewById(R.id.line_father_name)
        line_father_status = v.findViewById(R.id.line_father_status)
        line_mother_name = v.findViewById(R.id.line_mother_name)
        line_mother_status = v.findViewById(R.id.line_mother_status)

        line_other_information = v.findViewById(R.id.line_other_information)
        line_asset_detail = v.findViewById(R.id.line_asset_detail)
        line_expectation_details = v.findViewById(R.id.line_expectation_details)

        line_report = v.findViewById(R.id.line_report)
        line_call = v.findViewById(R.id.line_call)
        line_block = v.findViewById(R.id.line_block)

        // block asks for confirmation before sending "hide_profile".
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
        // Same extras as the action_report menu item: the server id and viewName from the list,
        // plus the displayed profile id text.
        line_report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                startActivity(
                    Intent(requireContext(), Mat_Report_Profile::class.java).putExtra(
                        "id", "${Mat_See_profile.get_see_profiles[pos].id}"
                    ).putExtra(
                        "name",
                        "${Mat_See_profile.get_see_profiles[pos].viewName}"
                    ).putExtra(
                        "pro_id",
                        "${pro_profile_id.text}"
                    )
                )
            } else
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
        // Shows the saved note; its Edit button opens a second dialog to rewrite it. note_message
        // must already be set, which first_load does in the same branch that makes this button
        // visible.
        notes.setOnClickListener {
            val notes = Dialog(requireContext())
            notes.setContentView(R.layout.mat_in_active)
            notes.setCanceledOnTouchOutside(false)
            val msg = notes.findViewById<TextView>(R.id.message)
            val edit = notes.findViewById<TextView>(R.id.buttonedit_one)
            notes.findViewById<TextView>(R.id.note_title).setText(R.string.notes)
            edit.setOnClickListener { notes.dismiss() }
            msg.text = note_message
            val ok: TextView = notes.findViewById(R.id.buttonContinue)
            ok.setText(R.string.edit)
            ok.setOnClickListener {
                notes.dismiss()
                val innotes = Dialog(requireContext())
                innotes.setContentView(R.layout.mat_fav_notes)
                innotes.setCanceledOnTouchOutside(false)
                val buttonContinue: TextView = innotes.findViewById(R.id.buttonContinue)
                val buttonedit_one: TextView = innotes.findViewById(R.id.buttonedit_one)
                val edit_about: TextInputEditText = innotes.findViewById(R.id.edt_about)
                edit_about.hint = getString(R.string.write_note)
                edit_about.setText(note_message)
                // Places the cursor after the existing note text.
                edit_about.setSelection(note_message.length)
                buttonedit_one.setOnClickListener { innotes.dismiss() }
                buttonContinue.setOnClickListener {
                    // Trims characters up to the space code, so a whitespace-only note is refused
                    // with the enter_note toast.
                    if (edit_about.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            // Saving a note re-sends "favorite" with the note text;
                            // get_see_profiles[pos].id!! throws when the entry has no id.
                            Mat_Utils.fav_interest(requireContext(), "favorite",
                                "fid", Mat_See_profile.get_see_profiles[pos].id!!,edit_about.text.toString(),
                                object : CustomCallback {
                                    override fun onSuccess(`object`: Any?) {
                                        // The callback argument must be a String; the editor
                                        // closes only on "done", and other replies leave it open
                                        // for another try.
                                        if ((`object` as String).equals("done")) {
                                            innotes.dismiss()
                                        }
                                    }
                                })
                        } else Toasty.normal(
                            requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                        ).show()
                    } else Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
                }
                innotes.show()
            }
            notes.show()
        }
        // A tag of "1" marks a profile that is already in the favourites
        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Both controls are disabled so a second tap cannot send a duplicate request while
                // the dialog or request is pending.
                fav.isClickable = false
                line_fav.isClickable = false
                // Tag "1" asks before removing the favourite; otherwise the profile is added
                // without a prompt.
                if (fav.tag == "1") {
                    val alert = AlertDialog.Builder(requireContext())
                    alert.setMessage(resources.getString(R.string.do_unfav))
                    // The positive button carries "No" and re-enables both controls.
                    alert.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    // "Yes" sends "unfavorite"; on "done" the tag, the list entry's isFavourite
                    // and the labels change so the next tap adds again.
                    alert.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "0"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 0
                                        fav.text = getString(R.string.un_fav)
                                        line_fav.isClickable = true
                                        txt_favorite.text = resources.getString(R.string.add_favorite)
                                    }
                                }
                            })
                    }
                    // The dismiss listener re-enables both controls however the dialog closes,
                    // including after "Yes" before the reply arrives.
                    alert.setOnDismissListener { dialog ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.create().show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(), "favorite",
                            "fid", Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "1"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 1
                                        fav.text = resources.getString(R.string.un_fav)
                                        // No line in this method restores fav or line_fav after a
                                        // reply other than "done" on the add path.
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                        txt_favorite.text =
                                            resources.getString(R.string.already_favorite)
                                    }
                                }
                            })
                    } else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Same logic as the fav handler, bound to the surrounding row; a change to one needs the
        // same change in the other.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val alert = AlertDialog.Builder(requireContext())
                    alert.setMessage(resources.getString(R.string.do_unfav))
                    alert.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "0"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 0
                                        fav.text = getString(R.string.un_fav)
                                        line_fav.isClickable = true
                                        txt_favorite.text = resources.getString(R.string.add_favorite)
                                    }
                                }
                            })
                    }
                    alert.setOnDismissListener { dialog ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.create().show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(), "favorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "1"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 1
                                        fav.text = resources.getString(R.string.un_fav)
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                        txt_favorite.text =
                                            resources.getString(R.string.already_favorite)
                                    }
                                }
                            })
                    } else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Retry reloads only when online; otherwise it shows the offline toast.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) first_load()
            else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

        matching_show.setOnClickListener {
            // An empty "what_lang" opens the default porutham screen and "Telugu" opens the Telugu
            // one; any other value leaves the tap without effect.
            if (sp.getString(requireContext(), "what_lang") == "") {
                startActivity(
                    Intent(requireContext(), Mat_Porutham_view::class.java).putExtra(
                        "name_str", "" + pro_name.text
                    ).putExtra(
                        "rasi_str", "" + pro_rasi.text
                    ).putExtra(
                        "star_str", "" + pro_star.text
                    )
                )
            } else if (sp.getString(requireContext(), "what_lang") == "Telugu")
                startActivity(
                    Intent(requireContext(), Mat_Porutham_view_telugu::class.java).putExtra(
                        "name_str", "" + pro_name.text
                    ).putExtra(
                        "rasi_str", "" + pro_rasi.text
                    ).putExtra(
                        "star_str", "" + pro_star.text
                    )
                )
        }
    }


    // Loads the full profile from the server and fills the profile screen with its values.
    fun first_load() {
        // When offline the request is skipped and the offline empty state at the end of this
        // method is shown.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Hides content and error views and shows the loader, so a reload starts from the
            // loading state.
            no_data!!.visibility = View.GONE
            full_view!!.visibility = View.GONE
            app_bar!!.visibility = View.GONE
            avLoadingIndicatorView!!.visibility = View.VISIBLE

            // Cleared before the request so a reload replaces the photo and horoscope URLs rather
            // than appending to them.
            img_List.clear()
            jathagam_List.clear()

            val serverInstance =
                Mat_ServerInstance.getServerInstance()
            val api = serverInstance!!.create(
                Get_Details_Api::class.java
            )
            val getFilterProfile = HashMap<String, String>()
            // Requests the full view of the profile at pos for the signed-in user_id;
            // Mat_See_profile.get_see_profiles must still hold that index.
            getFilterProfile["action"] = "GetFullView_v1"
            getFilterProfile["user_id"] = "" + sp!!.getString(
                requireContext(), "user_id"
            )
            getFilterProfile["loadid"] = "" + Mat_See_profile.get_see_profiles[pos].id
            // The language code, the stored v_code and the app's meta-data value go with the
            // request, after the fixed first argument 16.
            val getProfiles = api.get_Fullview_Profiles(
                16, Mat_Utils.getLang_code(), sp!!.getString(
                    requireContext(), "v_code"
                ), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), getFilterProfile
            )

            // Retrofit on Android delivers these callbacks on the main thread, so views can be set
            // directly, but the fragment may have been detached by the time they run.
            getProfiles.enqueue(object : Callback<List<Mat_Get_Fullview_Profile>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Fullview_Profile>?>,
                    response: Response<List<Mat_Get_Fullview_Profile>?>
                ) {
                    // requireContext throws IllegalStateException once the fragment is detached,
                    // so a late response is dropped here before any view is touched.
                    try {
                        requireContext()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    Log.e("Response see frag", Gson().toJson(response.body()))
                    // "success", "payment", "photo_not_verified" and "upload_photo" all render the
                    // profile; the three non-success statuses first open a blocking dialog over
                    // it. Only the first list element is read.
                    if (response.body() != null && listOf(
                            "success", "payment", "photo_not_verified", "upload_photo"
                        )
                            .contains(response.body()!![0].status)
                    ) {
                        val list = response.body()!![0]


                        // These dialogs open while the rest of this branch still fills the profile
                        // behind them.
                        if (list.status == "payment") {
                            dia_log(list.msg)
                        } else if (list.status == "upload_photo") {
                            dia_log_photo(list.msg)
                        } else if (list.status == "photo_not_verified") {
                            dia_log_photo_not(list.msg)
                        } else {
                            // "profile_viewed_by_me" is a comma-delimited id list; the id is
                            // searched wrapped in commas and appended with a trailing comma. With
                            // ",12," stored and id 40, ",40," is not found and ",12,40," is saved.
                            if (!sp!!.getString(requireContext(), "profile_viewed_by_me")!!.contains(
                                    "," + Mat_See_profile.get_see_profiles[pos].id!! + ","
                                )
                            ) {
                                sp!!.putString(
                                    requireContext(), "profile_viewed_by_me",
                                    sp!!.getString(requireContext(), "profile_viewed_by_me")
                                            + Mat_See_profile.get_see_profiles[pos].id + ","
                                )
                            }
                            println("println  :  " + sp!!.getString(requireContext(), "profile_viewed_by_me"))

                            // Marks the entry viewed in the shared list and notifies its adapter
                            // so the list screen shows the change.
                            Mat_See_profile.get_see_profiles[pos].viewed = "1"
                            Mat_See_profile.adapter!!.notifyDataChanged()
                            if (list.msg != "") {
                                Toasty.normal(requireContext(), "" + list.msg, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }

                        // Handlers attached from here on capture this response's list object, and
                        // a reload attaches new ones over them. The share button sends
                        // share_profile_text to the displayed number with "91" put in front when
                        // call_time is "1", and shows call_time_message otherwise.
                        share_whats!!.setOnClickListener {
                            if (call_time == "1") {
                                Mat_Utils.share_whatsapp(
                                    "91" + pro_mobile!!.text,
                                    sp!!.getString(requireContext(), "share_profile_text"),
                                    requireContext()
                                )
                            } else {
                                pay_dia_log(call_time_message)
                            }
                        }
                        marri_status = list.marital_status_id.toString()
                        mob1 = list.mobile1.toString()
                        mob2 = list.mobileNumberSecond.toString()
                        // Tag "Show" means the number is masked, so the tap runs the payment
                        // check; with a real number it dials when call_time is "1", subject to the
                        // label check below.
                        line_action_call_btn!!.setOnClickListener {
                            if (pro_mobile!!.tag.toString() == "Show") {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    // confirm_dia and back_dia both call delete_account with the
                                    // same value, so both marital branches end in the same check.
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // Dials only while mobile_show holds "CALL" or one of the two
                                // other literal labels, so the R.string.call text set in
                                // first_load must equal one of these strings for the tap to act.
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        // With an alternative number both are passed to
                                        // call_number as "main,alternative".
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }
                        // Same as the action-button handler but passes "call", so a successful
                        // check dials right away.
                        line_call!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("call")
                                    } else {
                                        back_dia("call")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }

                        // The !! on these server fields throws NullPointerException when the
                        // server omits one, which stops the rest of this rendering.
                        last_log = list.lastLoginTime!!
                        pro_profile_date!!.text = list.verify_date
                        call_time = list.call_timing!!
                        call_time_message = list.call_timing_msg!!

                        main_name!!.text = list.name
                        pro_name!!.text = list.name
                        pro_profile!!.text = list.profileFor
                        // An empty available_count hides the label; other text is shown as sent.
                        if (list.available_count == "") {
                            available_count!!.visibility = View.GONE
                        } else {
                            available_count!!.visibility = View.VISIBLE
                            available_count!!.text =
                                list.available_count
                        }

                        // The profile-id label is a prefix chosen by gid plus the id: gid "1" with
                        // id 123 gives "NMM123", "2" gives "NMF123" and any other value "NMO123".
                        // Only gid "2" shows the profile-for row.
                        if (list.gid == "1") {
                            pro_profile_id!!.text = "NMM" + list.id
                            line_profile_for!!.visibility = View.GONE
                        } else {
                            if (list.gid== "2") {
                                pro_profile_id!!.text = "NMF" + list.id
                                line_profile_for!!.visibility = View.VISIBLE
                            } else {
                                pro_profile_id!!.text = "NMO" + list.id
                                line_profile_for!!.visibility = View.GONE
                            }
                        }

                        pro_gender!!.text = list.gender
                        pro_date_of_birth!!.text = list.dob
                        // The button tag carries the profile id used by the photo request and
                        // approve actions.
                        photo_req_btn!!.tag = "" + list.id

                        img_List.clear()
                        // split keeps empty parts, so a verifiedPhoto of "" yields [""] and
                        // img_List[0] exists.
                        img_List.addAll(list.verifiedPhoto!!.split(","))
                        Log.e("Response see frag hh ", "" + img_List)
                        println("Response see frag hh " + img_List)
                        // Guards the photo branches, which call requireContext for
                        // BlurTransformation.
                        if (activity != null && isAdded) {
                            // With "Fragmentid" equal to "13" the button follows own_photo,
                            // own_photo_verified and user_photo_request; otherwise it follows
                            // photoShow and is_photo_request, and blurring is only applied in that
                            // other path.
                            if (sp!!.getString(
                                    requireContext(), "Fragmentid"
                                ) == "13"
                            ) {
                                // An empty blurred_photo loads the first verified photo and hides
                                // the request button; otherwise blurred_photo is loaded without a
                                // blur transformation.
                                if (list.blurred_photo == "") {
                                    Picasso.get().load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    photo_req_btn!!.visibility = View.GONE
                                } else {
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                }


                                // own_photo "0" offers the upload prompt; with own_photo set but
                                // own_photo_verified "0" the button is hidden; otherwise
                                // user_photo_request "1", "2" or "3" picks approve, approved or
                                // declined, and other values leave the button unchanged.
                                if (list.own_photo == "0") {
                                    photo_req_btn!!.text = "Upload Your Photo"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                } else {
                                    if (list.own_photo_verified == "0") {
                                        photo_req_btn!!.visibility = View.GONE
                                    } else {
                                        when (list.user_photo_request) {
                                            "1" -> {
                                                photo_req_btn!!.text = "Approve photo request"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                                // Pulses the approve button between 90% and 83% of
                                                // its size around its centre, 500 ms per pass,
                                                // repeating indefinitely and reversing on each
                                                // cycle.
                                                val set = ScaleAnimation(
                                                    0.9f,
                                                    0.83f,
                                                    0.9f,
                                                    0.83f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f
                                                )
                                                set.interpolator = AccelerateDecelerateInterpolator()
                                                set.duration = 500
                                                set.repeatCount = Animation.INFINITE
                                                set.repeatMode = Animation.REVERSE
                                                photo_req_btn!!.startAnimation(set)
                                            }
                                            "2" -> {
                                                photo_req_btn!!.text = "Photo request approved"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                            }
                                            "3" -> {
                                                photo_req_btn!!.text = "Photo request declined"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }

                                // No blur transformation is applied in this branch, so the image
                                // stays tappable.
                                full_view_image!!.isClickable = true
                            } else {
                                // photoShow "0" hides the request button, then the
                                // is_photo_request and photoShow pairs below may show it again
                                // with a status text.
                                if (list.photoShow == "0") {
                                    photo_req_btn!!.visibility = View.GONE
                                } else {
                                    photo_req_btn!!.visibility = View.VISIBLE
                                }
                                // Pending request: blurred photo and taps disabled. The pairs are
                                // tested in order, and the final else covers is_photo_request
                                // values outside "1", "2" and "3" as well as "1" with photoShow
                                // "0".
                                if (list.is_photo_request == "1" && list.photoShow == "1") {
                                    photo_req_btn!!.text = "Photo requested - pending"
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "3" && list.photoShow == "1") {
                                    // Cancelled request, with either photoShow value: the photo
                                    // stays blurred and taps stay disabled.
                                    photo_req_btn!!.text = "Photo request canceled"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "3" && list.photoShow == "0") {
                                    photo_req_btn!!
                                        .text = "Photo request canceled"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "2" && list.photoShow == "1") {
                                    // Approved requests load blurred_photo without a blur
                                    // transformation and allow taps; for photoShow "1" the button
                                    // keeps the visibility set above, while photoShow "0" shows
                                    // it.
                                    photo_req_btn!!.text = "Photo request - approved"
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = true
                                } else if (list.is_photo_request == "2" && list.photoShow == "0") {
                                    photo_req_btn!!.text = "Photo request - approved"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = true
                                } else {
                                    // Without a blurred photo the verified photo is shown; the
                                    // button then offers a request, or reads as pending when
                                    // is_photo_request is "1".
                                    if (list.blurred_photo == "") {
                                        Picasso.get().load(img_List[0])
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)
                                        lock_img!!.visibility = View.GONE
                                        full_view_image!!.isClickable = true
                                        photo_req_btn!!.visibility = View.VISIBLE
                                        if (list.is_photo_request == "1") {
                                            photo_req_btn!!.text = "Photo requested - pending"
                                        } else {
                                            photo_req_btn!!.text = "Request to Photo"
                                        }
                                    } else {
                                        // With a blurred photo, photoShow "0" shows it unblurred
                                        // and tappable, while "1" blurs it and disables taps.
                                        if (list.photoShow == "0") {
                                            Picasso.get().load(list.blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .into(profile_image)
                                            lock_img!!.visibility = View.GONE
                                            full_view_image!!.isClickable = true
                                        } else {
                                            Picasso.get().load(list.blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(BlurTransformation(requireContext(), 70, 1))
                                                .into(profile_image)
                                            lock_img!!.visibility = View.GONE
                                            full_view_image!!.isClickable = false
                                        }
                                    }
                                }
                            }
                        }

                        if (list.mobile2 == "") {
                            line_alternative!!.visibility = View.GONE
                        } else {
                            pro_alter_mobile!!.text = list.mobile2
                            line_alternative!!.visibility = View.VISIBLE
                        }
                        run {
                            // A non-empty temmobile masks the real number: the tag becomes "Show",
                            // which the call, horo_view, horo_front, horo_back and action_block1
                            // handlers test before dialing, and WhatsApp sharing is hidden.
                            if (list.temmobile != "") {
                                pro_mobile!!.tag = "Show"
                                pro_mobile!!.text = list.temmobile
                                mobile_show!!.setText(R.string.parkka)
                                action_call_btn!!.setText(R.string.contact_this_number)

                                share_whats!!.visibility = View.GONE
                            } else {
                                // Real-number path: the tag is cleared and sharing is offered if
                                // com.whatsapp or com.whatsapp.w4b is installed.
                                pro_mobile!!.tag = ""
                                pro_mobile!!.text = list.mobile1
                                mobile_show!!.setText(R.string.call)
                                action_call_btn!!.setText(R.string.varanai_alaikk)

                                if (Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp"
                                    ) || Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp.w4b"
                                    )
                                ) {
                                    // With share_profile_text empty this block leaves share_whats
                                    // at its previous visibility.
                                    if (sp!!.getString(requireContext(), "share_profile_text") != "") {
                                        if (call_time == "1") {
                                            share_whats!!.visibility = View.VISIBLE
                                        } else {
                                            share_whats!!.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }


                        pro_maritai_status!!.text = list.maritalStatus
                        pro_maritai_status!!
                            .tag = list.marital_status_id
                        // Marital status "1" hides both child rows; other values show the
                        // has-children row.
                        if (list.marital_status_id == "1") {
                            line_child_details!!.visibility = View.GONE
                            line_is_child!!.visibility = View.GONE
                        } else {
                            line_is_child!!.visibility = View.VISIBLE
                            pro_is_child!!.text = list.isChild
                            // Compared with the literal "Yes", so child details appear only for
                            // that exact text.
                            if (pro_is_child!!.text.toString() == "Yes") {
                                line_child_details!!.visibility = View.VISIBLE
                                pro_child_details!!.text = list.childInfo
                            } else {
                                line_child_details!!.visibility = View.GONE
                            }
                        }
                        pro_mother_tounge!!.text = list.motherTongue
                        pro_religion!!.text = list.religion_name
                        pro_caste!!.text = list.caste

                        if (list.isPremium == "1") {
                            relay_premium!!.visibility = View.VISIBLE
                        } else {
                            relay_premium!!.visibility = View.GONE
                        }

                        //Horoscope Information
                        if (list.jathakamProof != "") {
                            // "" is skipped, so an empty proof leaves jathagam_List empty rather
                            // than holding one blank URL as img_List would.
                            jathagam_List.addAll(
                                list.jathakamProof!!.split(",")
                            )
                        }
                        // Religion "1" shows sub-caste, gothram and horoscope rows; other values
                        // hide them and main_horo, and religion "18" additionally shows the
                        // division row.
                        if (list.religion == "1") {
                            line_sub_caste!!.visibility = View.VISIBLE
                            line_gothram!!.visibility = View.VISIBLE
                            line_horo_one!!.visibility = View.VISIBLE
                            txt_horo!!.visibility = View.VISIBLE
                        } else {
                            line_sub_caste!!.visibility = View.GONE
                            line_gothram!!.visibility = View.GONE
                            line_horo_one!!.visibility = View.GONE
                            txt_horo!!.visibility = View.GONE
                            main_horo!!.visibility = View.GONE
                            if (list.religion == "18") {
                                line_devision!!.visibility = View.VISIBLE
                                pro_division!!.text = list.division
                            } else {
                                line_devision!!.visibility = View.GONE
                            }
                        }

                        // These checks run after the religion block, so a non-empty subCaste or
                        // gothram shows its row even when religion is not "1", and an empty one
                        // hides it even when it is.
                        if (list.subCaste != "") {
                            pro_subcaste!!.text = list.subCaste
                            line_sub_caste!!.visibility = View.VISIBLE
                        } else {
                            line_sub_caste!!.visibility = View.GONE
                        }

                        if (list.gothram != "") {
                            pro_gothram!!.text = list.gothram
                            line_gothram!!.visibility = View.VISIBLE
                        } else {
                            line_gothram!!.visibility = View.GONE
                        }

                        if (list.height != "") {
                            pro_height!!.text = list.height
                            line_height!!.visibility = View.VISIBLE
                        } else {
                            line_height!!.visibility = View.GONE
                        }
                        if (list.weight != "") {
                            pro_weight!!.text = list.weight
                            line_wight!!.visibility = View.VISIBLE
                        } else {
                            line_wight!!.visibility = View.GONE
                        }
                        if (list.bodyType != "") {
                            pro_body_type!!.text = list.bodyType
                            line_body_type!!.visibility = View.VISIBLE
                        } else {
                            line_body_type!!.visibility = View.GONE
                        }
                        if (list.complexion != "") {
                            pro_complexsion!!.text = list.complexion
                            line_cmplexion!!.visibility = View.VISIBLE
                        } else {
                            line_cmplexion!!.visibility = View.GONE
                        }
                        if (list.disability != "") {
                            pro_any_disability!!.text = list.disability
                            line_any_disability!!.visibility = View.VISIBLE
                        } else {
                            line_any_disability!!.visibility = View.GONE
                        }

                        // The basic section header stays visible while any of its six listed rows
                        // is visible.
                        if (line_gothram!!.visibility == View.GONE && line_height!!.visibility == View.GONE && line_wight!!.visibility == View.GONE && line_body_type!!.visibility == View.GONE && line_cmplexion!!.visibility == View.GONE && line_any_disability!!.visibility == View.GONE) {
                            basic_information_layout!!.visibility = View.GONE
                        } else {
                            basic_information_layout!!.visibility = View.VISIBLE
                        }

                        if (list.rasi != "") {
                            pro_rasi!!.text = list.rasi
                            line_zodiac!!.visibility = View.VISIBLE
                        } else {
                            line_zodiac!!.visibility = View.GONE
                        }

                        if (list.star != "") {
                            pro_star!!.text = list.star
                            line_star!!.visibility = View.VISIBLE
                        } else {
                            line_star!!.visibility = View.GONE
                        }

                        if (list.havingDosham != "") {
                            pro_having_dosham!!.text = list.havingDosham
                            line_having_dosam!!.visibility = View.VISIBLE
                        } else {
                            line_having_dosam!!.visibility = View.GONE
                        }

                        // The porutham check runs before the horoscope header test below because
                        // it sets matching_lay, one of the rows that test reads. It runs only for
                        // religion "1" with an empty or "Telugu" language; porutham_check needs
                        // non-null rasi and star.
                        if (list.religion == "1") {
                            if (sp!!.getString(requireContext(), "what_lang") == "") {
                                porutham_check(list.rasi!!, list.star!!)
                            } else if (sp!!.getString(
                                    requireContext(), "what_lang"
                                ) == "Telugu"
                            ) {
                                porutham_check_telugu(list.rasi, list.star)
                            }
                        }
                        run {
                            if (list.havingDoshamId == "2") {
                                full_dosham!!.visibility = View.VISIBLE
                                pro_dosham!!.text = list.dosham
                                pro_dosham_remark!!.text = list.dosham_remark
                            } else {
                                full_dosham!!.visibility = View.GONE
                            }
                        }
                        if (line_zodiac!!.visibility == View.GONE && line_star!!.visibility == View.GONE && line_having_dosam!!.visibility == View.GONE && full_dosham!!.visibility == View.GONE && matching_lay!!.visibility == View.GONE) {
                            horoscope_information_layout!!.visibility = View.GONE
                        } else {
                            horoscope_information_layout!!.visibility = View.VISIBLE
                        }

                        if (list.country != "") {
                            pro_country!!.text = list.country
                            line_contry_layout!!.visibility = View.VISIBLE
                        } else {
                            line_contry_layout!!.visibility = View.GONE
                        }
                        if (list.state != "") {
                            pro_state!!.text = list.state
                            line_state_layout!!.visibility = View.VISIBLE
                        } else {
                            line_state_layout!!.visibility = View.GONE
                        }
                        if (list.district != "") {
                            pro_district!!.text = list.district
                            line_district_layout!!.visibility = View.VISIBLE
                        } else {
                            line_district_layout!!.visibility = View.GONE
                        }
                        if (list.city != "") {
                            pro_city!!.text = list.city
                            line_city_layout!!.visibility = View.VISIBLE
                        } else {
                            line_city_layout!!.visibility = View.GONE
                        }


                        if (line_contry_layout!!.visibility == View.GONE && line_state_layout!!.visibility == View.GONE && line_district_layout!!.visibility == View.GONE && line_city_layout!!.visibility == View.GONE) {
                            location_information_layout!!.visibility = View.GONE
                        } else {
                            location_information_layout!!.visibility = View.VISIBLE
                        }


                        if (list.eatingHabits != "") {
                            pro_eating!!.text = list.eatingHabits
                            line_eating_habit!!.visibility = View.VISIBLE
                        } else {
                            line_eating_habit!!.visibility = View.GONE
                        }
                        if (list.hobby != "") {
                            pro_hobby_interests!!.text = list.hobby
                            line_hobbies_interests!!.visibility = View.VISIBLE
                        } else {
                            line_hobbies_interests!!.visibility = View.GONE
                        }


                        if (line_eating_habit!!.visibility == View.GONE && line_hobbies_interests!!.visibility == View.GONE) {
                            line_lifestyle_information!!.visibility = View.GONE
                        } else {
                            line_lifestyle_information!!.visibility = View.VISIBLE
                        }


                        // employedInId "6" hides the work rows, but the field checks below set
                        // line_occupation, line_employed, line_occupation_remarks and
                        // main_work_location again from their own values, so those later checks
                        // decide the final state.
                        if (list.employedInId == "6") {
                            line_employed!!.visibility = View.GONE
                            line_occupation_remarks!!.visibility = View.GONE
                            line_occupation!!.visibility = View.GONE
                            main_work_location!!.visibility = View.GONE
                        } else {
                            line_employed!!.visibility = View.VISIBLE
                            line_occupation_remarks!!.visibility = View.VISIBLE
                            line_occupation!!.visibility = View.VISIBLE
                            main_work_location!!.visibility = View.VISIBLE
                        }

                        if (list.qualification != "") {
                            pro_education!!.text = list.qualification
                            line_education!!.visibility = View.VISIBLE
                        } else {
                            line_education!!.visibility = View.GONE
                        }
                        if (list.occupation != "") {
                            pro_occupation!!.text = list.occupation
                            line_occupation!!.visibility = View.VISIBLE
                        } else {
                            line_occupation!!.visibility = View.GONE
                        }
                        if (list.employedIn != "") {
                            pro_employed!!.text = list.employedIn
                            line_employed_professional!!.visibility = View.VISIBLE
                        } else {
                            line_employed_professional!!.visibility = View.GONE
                        }


                        // annualIncome drives line_employed, the row that holds pro_annual_income.
                        if (list.annualIncome != "") {
                            pro_annual_income!!.text = list.annualIncome
                            line_employed!!.visibility = View.VISIBLE
                        } else {
                            line_employed!!.visibility = View.GONE
                        }
                        if (list.occupationRemark != "") {
                            pro_occupation_remarks!!.text = list.occupationRemark
                            line_occupation_remarks!!.visibility = View.VISIBLE
                        } else {
                            line_occupation_remarks!!.visibility = View.GONE
                        }

                        if (line_education!!.visibility == View.GONE && line_occupation!!.visibility == View.GONE && line_employed_professional!!.visibility == View.GONE && line_employed!!.visibility == View.GONE && line_occupation_remarks!!.visibility == View.GONE) {
                            line_professional_information!!.visibility = View.GONE
                        } else {
                            line_professional_information!!.visibility = View.VISIBLE
                        }


                        // Family rows are only hidden here; a non-empty value sets the text and
                        // leaves the row's visibility as it was.
                        if (list.familyStatus != "") {
                            pro_family_status!!.text = list.familyStatus
                        } else {
                            line_family_status!!.visibility = View.GONE
                        }
                        if (list.familyType != "") {
                            pro_family_type!!.text = list.familyType
                        } else {
                            line_family_type!!.visibility = View.GONE
                        }
                        if (list.familyValue != "") {
                            pro_family_value!!.text = list.familyValue
                        } else {
                            line_family_value!!.visibility = View.GONE
                        }
                        if (list.fatherName != "") {
                            pro_father_name!!.text = list.fatherName
                        } else {
                            line_father_name!!.visibility = View.GONE
                        }
                        if (list.fatherStatus != "") {
                            pro_father_status!!.text = list.fatherStatus
                        } else {
                            line_father_status!!.visibility = View.GONE
                        }
                        if (list.motherName != "") {
                            pro_mother_name!!.text = list.motherName
                        } else {
                            line_mother_name!!.visibility = View.GONE
                        }
                        if (list.motherStatus != "") {
                            pro_mother_status!!.text = list.motherStatus
                        } else {
                            line_mother_status!!.visibility = View.GONE
                        }

                        if (line_family_status!!.visibility == View.GONE && line_family_type!!.visibility == View.GONE && line_family_value!!.visibility == View.GONE && line_father_name!!.visibility == View.GONE && line_father_status!!.visibility == View.GONE && line_mother_name!!.visibility == View.GONE && line_mother_status!!.visibility == View.GONE) {
                            line_family_information!!.visibility = View.GONE
                        } else {
                            line_family_information!!.visibility = View.VISIBLE
                        }

                        // Counts are set without checks; below, bro_one to bro_four are the rows
                        // for married brothers, unmarried brothers, married sisters and unmarried
                        // sisters, in that order, each hidden when its value is "".
                        pro_brother_married!!.text = list.marriedBrothers
                        pro_brother_unmarried!!.text = list.unmarriedBrothers
                        pro_sister_married!!.text = list.marriedSisters
                        pro_sister_unmarried!!.text = list.unmarriedSisters

                        pro_about!!.text = list.aboutus
                        pro_txt!!.text = list.viewtext

                        if (list.assetsnetworth != "") {
                            asset_net_worth!!.text = list.assetsnetworth
                            line_asset_net_worth!!.visibility = View.VISIBLE
                        } else {
                            line_asset_net_worth!!.visibility = View.GONE
                        }

                        if (list.assetsInfo != "") {
                            pro_assets!!.text = list.assetsInfo
                            line_asset_detail!!.visibility = View.VISIBLE
                        } else {
                            line_asset_detail!!.visibility = View.GONE
                        }


                        if (list.isvaddress == "1") {
                            line_id_verify!!.visibility = View.VISIBLE
                        } else {
                            line_id_verify!!.visibility = View.GONE
                        }
                        if (list.districtpreference != "") {
                            pro_district_prefrence!!.text = list.districtpreference
                            line_district_pref_details!!.visibility = View.VISIBLE
                        } else {
                            line_district_pref_details!!.visibility = View.GONE
                        }
                        if (list.expectationsInfo != "") {
                            pro_expect!!.text = list.expectationsInfo
                            line_expectation_details!!.visibility = View.VISIBLE
                        } else {
                            line_expectation_details!!.visibility = View.GONE
                        }

                        if (list.marraigeUrgency != "") {
                            pro_marraige!!.text = list.marraigeUrgency
                            line_marraige!!.visibility = View.VISIBLE
                        } else {
                            line_marraige!!.visibility = View.GONE
                        }


                        if (line_asset_detail!!.visibility == View.GONE && line_marraige!!.visibility == View.GONE && line_asset_net_worth!!.visibility == View.GONE) {
                            line_other_information!!.visibility = View.GONE
                        } else {
                            line_other_information!!.visibility = View.VISIBLE
                        }


                        if (list.workCountry != "") {
                            pro_work_country!!.text = list.workCountry
                            line_mainwork_country!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_country!!.visibility = View.GONE
                        }
                        if (list.workState != "") {
                            pro_work_state!!.text = list.workState
                            line_mainwork_state!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_state!!.visibility = View.GONE
                        }
                        if (list.workCity != "") {
                            pro_work_city!!.text = list.workCity
                            line_mainwork_city!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_city!!.visibility = View.GONE
                        }

                        if (line_mainwork_country!!.visibility == View.GONE && line_mainwork_state!!.visibility == View.GONE && line_mainwork_city!!.visibility == View.GONE) {
                            main_work_location!!.visibility = View.GONE
                        } else {
                            main_work_location!!.visibility = View.VISIBLE
                        }


                        if (list.marriedBrothers == "") {
                            bro_one!!.visibility = View.GONE
                        }
                        if (list.unmarriedBrothers == "") {
                            bro_two!!.visibility = View.GONE
                        }
                        if (list.marriedSisters == "") {
                            bro_three!!.visibility = View.GONE
                        }
                        if (list.unmarriedSisters == "") {
                            bro_four!!.visibility = View.GONE
                        }

                        // When all four texts are empty the sibling heading is hidden along with
                        // the rows.
                        if (pro_brother_married!!.text.toString() == "" && pro_brother_unmarried!!.text.toString() == "" && pro_sister_married!!.text.toString() == "" && pro_sister_unmarried!!.text.toString() == "") {
                            bro_one!!.visibility = View.GONE
                            bro_two!!.visibility = View.GONE
                            bro_three!!.visibility = View.GONE
                            bro_four!!.visibility = View.GONE
                            sibling!!.visibility = View.GONE
                        }


                        // A favourite gets the filled heart and tag "1"; the notes button appears
                        // only when fremark has text, and note_message is set in that same step.
                        if (list.isfavorite == "1") {
                            fav!!.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                            fav!!.tag = "1"

                            txt_favorite!!.setText(R.string.favorite_send)


                            if (list.fremark != "") {
                                note_message = list.fremark!!
                                notes!!.visibility = View.VISIBLE
                                notes_view!!.visibility = View.VISIBLE
                            } else {
                                notes!!.visibility = View.GONE
                                notes_view!!.visibility = View.GONE
                            }
                        } else {
                            fav!!.setBackgroundResource(R.drawable.mat_ic_heart)
                            fav!!.tag = "0"
                            txt_favorite!!.setText(R.string.favorite)
                            notes!!.visibility = View.GONE
                            notes_view!!.visibility = View.GONE
                        }

                        // Sending interest is allowed only when isrequest and user_intrest_request
                        // are both "0"; a user without plan_available or livePlan "1" on the first
                        // match-list fragment gets the pay dialog with "1". Once either field is
                        // set, the tap does nothing.
                        intrest!!.setOnClickListener {
                            if (list.isrequest == "0" && list.user_intrest_request == "0") {
                                if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                                    Mat_Utils.pay_dia(requireContext(), "1")
                                } else {
                                    interest_fun()
                                }
                            }
                        }
                        line_intrest!!.setOnClickListener {
                            if (list.isrequest == "0" && list.user_intrest_request == "0") {
                                if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                                    Mat_Utils.pay_dia(requireContext(), "1")
                                } else {
                                    interest_fun()
                                }
                            }
                        }

                        // Star, tag and label from the two interest fields; user_intrest_request
                        // "1" is checked after isrequest "1", so its label wins when both hold.
                        if (list.isrequest == "0" && list.user_intrest_request == "0") {
                            intrest!!.setBackgroundResource(R.drawable.mat_ic_star)
                            intrest!!.tag = "0"
                            txt_intrest!!.setText(R.string.interested)
                        } else {
                            intrest!!.setBackgroundResource(R.drawable.mat_ic_fav_star)
                            intrest!!.tag = "1"
                            if (list.isrequest == "1") {
                                txt_intrest!!.setText(R.string.interest_sent)
                            }
                            if (list.user_intrest_request == "1") {
                                txt_intrest!!.setText(R.string.interest_received)
                            }
                            // A decline ("3") on either side is tested before an accept ("2") and
                            // shows the message bar without the accept and deny buttons.
                            if (list.isrequest == "3" || list.user_intrest_request == "3") {
                                intrest_msg!!.setText(R.string.int_deny)
                                line_bot_intrest!!.visibility = View.VISIBLE
                                line_int_accept!!.visibility = View.GONE
                                line_int_deny!!.visibility = View.GONE
                                intrest_msg!!.setPadding(3, 20, 3, 20)
                                txt_intrest!!.setText(R.string.interested_decline)
                            } else if (list.isrequest == "2" || list.user_intrest_request == "2") {
                                intrest_msg!!.setText(R.string.int_accept)
                                line_bot_intrest!!.visibility = View.VISIBLE
                                line_int_accept!!.visibility = View.GONE
                                line_int_deny!!.visibility = View.GONE
                                intrest_msg!!.setPadding(3, 20, 3, 20)
                                txt_intrest!!.setText(R.string.interested_accept)
                            }
                        }
                        if (list.isrequest == "0" && list.user_intrest_request == "0") {
                            line_bot_intrest!!.visibility = View.GONE
                        } else {
                            // The accept and deny buttons appear only when user_intrest_request is
                            // "1"; "2" and "3" repeat the accepted or declined state.
                            when (list.user_intrest_request) {
                                "1" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.VISIBLE
                                    line_int_deny!!.visibility = View.VISIBLE
                                    intrest_msg!!.setText(R.string.int_sure)
                                }
                                "2" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.GONE
                                    line_int_deny!!.visibility = View.GONE
                                    intrest_msg!!.setText(R.string.int_accept)
                                    txt_intrest!!.setText(R.string.interested_accept)
                                    intrest_msg!!.setPadding(3, 20, 3, 20)
                                }
                                "3" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.GONE
                                    line_int_deny!!.visibility = View.GONE
                                    intrest_msg!!.setText(R.string.int_deny)
                                    txt_intrest!!.setText(R.string.interested_decline)
                                    intrest_msg!!.setPadding(3, 20, 3, 20)
                                }
                            }
                        }


                        // Accepting sends status "2" for this profile's id; onSuccess switches the
                        // bar to the accepted state.
                        line_int_accept!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(
                                    requireContext()
                                )
                            ) {
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_See_profile.get_see_profiles[pos].id!!,
                                    "2",
                                    object : CustomCallback {
                                        override fun onSuccess() {
                                            line_bot_intrest!!.visibility = View.VISIBLE
                                            line_int_accept!!.visibility = View.GONE
                                            line_int_deny!!.visibility = View.GONE
                                            intrest_msg!!.setText(R.string.int_accept)
                                            intrest_msg!!.setPadding(3, 20, 3, 20)
                                            txt_intrest!!.setText(R.string.interested_accept)
                                        }

                                        // A failure leaves the bar and buttons as they were, so
                                        // the user can tap again.
                                        override fun onFailure() {
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Denying sends status "3" and, on success, switches the bar to the
                        // declined state.
                        line_int_deny!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_See_profile.get_see_profiles[pos].id!!,
                                    "3",
                                    object : CustomCallback {
                                        override fun onSuccess() {
                                            line_bot_intrest!!.visibility = View.VISIBLE
                                            line_int_accept!!.visibility = View.GONE
                                            line_int_deny!!.visibility = View.GONE
                                            intrest_msg!!.setText(R.string.int_deny)
                                            intrest_msg!!.setPadding(3, 20, 3, 20)
                                            txt_intrest!!.setText(R.string.interested_decline)
                                        }

                                        override fun onFailure() {
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // setImageResource(0) clears images left from an earlier load before new
                        // ones are set.
                        if (jathagam_List.size == 0) {
                            main_horo!!.visibility = View.GONE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
                        } else {
                            main_horo!!.visibility = View.VISIBLE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
                            // With two or more images the first two fill front and back; a masked
                            // number shows mat_jathagam_show and offers horo_view instead of
                            // download.
                            if (jathagam_List.size >= 2) {
                                if (list.temmobile != "") {
                                    horo_front!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_back!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download!!.visibility = View.GONE
                                    horo_view!!.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    Picasso.get().load(jathagam_List[1])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_back)
                                    horo_download!!.visibility = View.VISIBLE
                                    horo_view!!.visibility = View.GONE
                                }
                            }
                            // A single image hides horo_back and uses only the front view.
                            if (jathagam_List.size == 1) {
                                horo_back!!.visibility = View.GONE
                                if (list.temmobile != "") {
                                    horo_front!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download!!.visibility = View.GONE
                                    horo_view!!.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    horo_download!!.visibility = View.VISIBLE
                                    horo_view!!.visibility = View.GONE
                                }
                            }
                        }

                        // horo_view acts only while the number is masked; with a real number the
                        // tap does nothing.
                        horo_view!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // On API levels 23 to 28 the write-storage permission flow runs first; on
                        // other levels the download starts directly when online.
                        horo_download!!.setOnClickListener {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION
                                    .SDK_INT < Build.VERSION_CODES.Q
                            ) {
                                storagePermissionCheck()
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    down_jathagam()


                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // Same branching as the call buttons, with "" so a successful check does
                        // not dial.
                        mobile_show!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }

                        // A masked number runs the check; otherwise the viewer opens with
                        // jathagam_List in its bracketed toString form, "via" set to "ja" and
                        // starting index 0.
                        horo_front!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    val m = Intent(
                                        requireContext(), Mat_Image_show::class.java
                                    )
                                    m.putExtra("img", "" + jathagam_List)
                                    m.putExtra("name", "" + pro_name!!.text)
                                    m.putExtra("pos", 0)
                                    m.putExtra("via", "ja")
                                    m.putExtra(
                                        "loadid", "" + Mat_See_profile.get_see_profiles[pos].id
                                    )
                                    m.putExtra("marital", "" + marri_status)
                                    m.putExtra("mari_name", "" + pro_maritai_status!!.text)
                                    m.putExtra("call_time", "" + call_time)
                                    m.putExtra("call_time_message", "" + call_time_message)
                                    m.putExtra("mob", "" + mob1)
                                    m.putExtra("mob_one", "" + mob2)
                                    m.putExtra("tag", "" + pro_mobile!!.tag)
                                    m.putExtra("show", "yes")
                                    if (pro_height!!.text.toString() != "") {
                                        m.putExtra(
                                            "age",
                                            """${pro_date_of_birth!!.text} | ${pro_height!!.text}"""
                                        )
                                    } else {
                                        m.putExtra("age", "" + pro_date_of_birth!!.text)
                                    }
                                    startActivity(m)
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast
                                    ).show()
                                }
                            }
                        }
                        // As horo_front, but the viewer starts at index 1.
                        horo_back!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    val m = Intent(
                                        requireContext(), Mat_Image_show::class.java
                                    )
                                    m.putExtra("img", "" + jathagam_List)
                                    m.putExtra("name", "" + pro_name!!.text)
                                    m.putExtra("pos", 1)
                                    m.putExtra("via", "ja")
                                    m.putExtra(
                                        "loadid", "" + Mat_See_profile.get_see_profiles[pos].id
                                    )
                                    m.putExtra("marital", "" + marri_status)
                                    m.putExtra("mari_name", "" + pro_maritai_status!!.text)
                                    m.putExtra("call_time", "" + call_time)
                                    m.putExtra("call_time_message", "" + call_time_message)
                                    m.putExtra("mob", "" + mob1)
                                    m.putExtra("mob_one", "" + mob2)
                                    m.putExtra("tag", "" + pro_mobile!!.tag)
                                    m.putExtra("show", "yes")
                                    if (pro_height!!.text.toString() != "") {
                                        m.putExtra(
                                            "age",
                                            """${pro_date_of_birth!!.text} | ${pro_height!!.text}"""
                                        )
                                    } else {
                                        m.putExtra("age", "" + pro_date_of_birth!!.text)
                                    }
                                    startActivity(m)
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast
                                    ).show()
                                }
                            }
                        }
                        full_view!!.visibility = View.VISIBLE

                        // Telugu mode makes the partner-score rows and card visible; other
                        // languages leave them at their layout state.
                        if (sp!!.getString(
                                requireContext(), "what_lang"
                            ) == "Telugu"
                        ) {
                            content_lay!!.visibility = View.VISIBLE
                            partner_pref_lay_relay!!.visibility = View.VISIBLE
                        }
                        // Rows from an earlier load are removed so the score rows are not added
                        // twice.
                        content_lay!!.removeAllViews()
                        // context!! throws once detached; the requireContext guard at the top of
                        // onResponse has already returned in that case.
                        val li = context!!.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                        ) as LayoutInflater
                        var view: View
                        // Shows the viewer's own photo from the first match-list fragment when
                        // that list is non-empty and load_view_photo is set.
                        if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                            Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo)
                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                .into(appCompatImageView2)
                        }
                        // The shown profile's photo follows the same rule as profile_image outside
                        // the "13" path: unblurred when there is no blurred photo, when photoShow
                        // is "0" or when the request is approved with photoShow "1".
                        if (list.blurred_photo == "") {
                            Picasso.get().load(img_List[0]).into(
                                appCompatImageView1
                            )
                        } else {
                            if (list.photoShow == "0") {
                                Picasso.get().load(list.blurred_photo).into(
                                    appCompatImageView1
                                )
                            } else {
                                if (list.is_photo_request == "2" && list.photoShow == "1") {
                                    Picasso.get().load(list.blurred_photo).into(
                                        appCompatImageView1
                                    )
                                } else {
                                    Picasso.get().load(list.blurred_photo)
                                        .transform(
                                            BlurTransformation(
                                                requireActivity(), 70, 1
                                            )
                                        )
                                        .into(
                                            appCompatImageView1
                                        )
                                }
                            }
                        }


                        // partner preference match
                        var cal_result_khj = 0
                        // cal_khj_zero counts rows shown and cal_result_khj counts ticks; the two
                        // end up in text_calculate as ticks/rows.
                        var cal_khj_zero: Int
                        // marital_status
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title = view.findViewById<TextView>(R.id.title)
                        val tick_img = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second = view.findViewById<TextView>(R.id.title_second)


                        title.text = context!!.resources.getString(
                            R.string.maritial_status
                        )


                        // calculatePartner returns true when the preference is null, blank or "0",
                        // so an unset preference counts as a tick.
                        if (calculatePartner(
                                list.filterDetails!!.maritalstatusIdPartner, "marital_status_id",
                                "profile"
                            )
                        ) {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        // getCalNameValue turns an unset preference into "Any", or "Not Mention"
                        // in Telugu mode.
                        title_second.text = getCalNameValue(list.filterDetails!!.maritalstatusPartner)

                        content_lay!!.addView(view)
                        //education
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_ = view.findViewById<TextView>(R.id.title)
                        val tick_img_ = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_ = view.findViewById<TextView>(R.id.title_second)


                        title_.text = context!!.resources.getString(
                            R.string.education
                        )


                        // Education compares against the stored "educationGroupId" preference
                        // rather than a database column.
                        if (calculatePartner_education(
                                list.filterDetails!!.qualificationGroupingIdPartner,
                                sp!!.getString(
                                    context!!, "educationGroupId"
                                )
                            )
                        ) {
                            tick_img_.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_.text = getCalNameValue(
                            list.filterDetails!!.qualificationGroupingPartner
                        )

                        content_lay!!.addView(view)


                        //employed_in
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_one = view.findViewById<TextView>(R.id.title)
                        val tick_img_one = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_one = view.findViewById<TextView>(R.id.title_second)


                        title_one.text = context!!.resources.getString(
                            R.string.employed
                        )

                        if (calculatePartner(
                                list.filterDetails!!.employedInIdPartner, "employed_id",
                                "profile_three"
                            )
                        ) {
                            tick_img_one.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_one.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_one.text = getCalNameValue(
                            list.filterDetails!!.employedInPartner
                        )

                        content_lay!!.addView(view)

                        //country
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_two = view.findViewById<TextView>(R.id.title)
                        val tick_img_two = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_two = view.findViewById<TextView>(R.id.title_second)


                        title_two.text = context!!.resources.getString(
                            R.string.country
                        )
                        if (calculatePartner(
                                list.filterDetails!!.countryIdPartner, "country_id",
                                "profile_two"
                            )
                        ) {
                            tick_img_two.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_two.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_two.text = getCalNameValue(
                            list.filterDetails!!.countryPartner
                        )

                        content_lay!!.addView(view)

                        // Four rows so far: marital status, education, employment and country.
                        cal_khj_zero = 4
                        // The state and district rows are added only when the country preference
                        // reads "1", "0" or "Any" after getCalNameValue; in Telugu mode an unset
                        // preference becomes "Not Mention", which is not in this list, so those
                        // rows are left out there.
                        when (getCalNameValue(list.filterDetails!!.countryIdPartner)) {
                            "1", "0", "Any" -> {
                                //state
                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_three = view.findViewById<TextView>(R.id.title)
                                val tick_img_three = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_three = view.findViewById<TextView>(
                                    R.id.title_second
                                )


                                title_three.text = context!!.resources.getString(
                                    R.string.state
                                )


                                // The state row ticks only when the country also matches; the
                                // district row below needs country, state and district to match.
                                if (calculatePartner(
                                        list.filterDetails!!.countryIdPartner, "country_id",
                                        "profile_two"
                                    )
                                ) {
                                    if (calculatePartner(
                                            list.filterDetails!!.stateIdPartner,
                                            "state_id", "profile_two"
                                        )
                                    ) {
                                        tick_img_three.setImageResource(
                                            R.drawable.mat_partner_cal_wright
                                        )
                                        cal_result_khj++
                                    } else {
                                        tick_img_three.setImageResource(
                                            R.drawable.mat_partner_cal_wrong
                                        )
                                    }
                                } else {
                                    tick_img_three.setImageResource(
                                        R.drawable.mat_partner_cal_wrong
                                    )
                                }

                                title_second_three.text = getCalNameValue(
                                    list.filterDetails!!.statePartner
                                )

                                content_lay!!.addView(view)


                                //district
                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_four = view.findViewById<TextView>(R.id.title)
                                val tick_img_four = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_four = view.findViewById<TextView>(
                                    R.id.title_second
                                )


                                title_four.text = context!!.resources.getString(
                                    R.string.district
                                )


                                if (calculatePartner(
                                        list.filterDetails!!.countryIdPartner, "country_id",
                                        "profile_two"
                                    )
                                ) {
                                    if (calculatePartner(
                                            list.filterDetails!!.stateIdPartner,
                                            "state_id", "profile_two"
                                        )
                                    ) {
                                        if (calculatePartner(
                                                list.filterDetails!!
                                                    .districtIdPartner, "district_id",
                                                "district"
                                            )
                                        ) {
                                            tick_img_four.setImageResource(
                                                R.drawable.mat_partner_cal_wright
                                            )
                                            cal_result_khj++
                                        } else {
                                            tick_img_four.setImageResource(
                                                R.drawable.mat_partner_cal_wrong
                                            )
                                        }
                                    } else {
                                        tick_img_four.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tick_img_four.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                title_second_four.text = getCalNameValue(
                                    list.filterDetails!!.districtPartner
                                )

                                content_lay!!.addView(view)

                                // State and district raise the row count to six.
                                cal_khj_zero = 6

                            }
                        }

                        //Dosham
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_six = view.findViewById<TextView>(R.id.title)
                        val tick_img_six = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_six = view.findViewById<TextView>(R.id.title_second)
                        val img_write_dash = view.findViewById<RelativeLayout>(R.id.img_write_dash)


                        title_six.text = context!!.resources.getString(
                            R.string.dosam
                        )

                        // The having-dosham preference is compared against the user's
                        // having_dhosam_id in profile_two.
                        if (calculatePartner(
                                list.filterDetails!!.havingDoshamIdPartner,
                                "having_dhosam_id", "profile_two"
                            )
                        ) {
                            tick_img_six.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_six.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_six.text = getCalNameValue(
                            list.filterDetails!!.havingDoshamPartner
                        )

                        // With the dosham row the count is five or seven.
                        cal_khj_zero++
                        content_lay!!.addView(view)

                        // A having-dosham preference of "2" that matches adds a dosham-type row
                        // with its dash hidden, raising the count by one; one that does not match
                        // hides the dash on the main row instead. INVISIBLE keeps the dash's space
                        // in the layout.
                        if (getCalNameValue(
                                list.filterDetails!!.havingDoshamIdPartner
                            ) == "2"
                        ) {


                            //Dosham
                            if (calculatePartner(
                                    list.filterDetails!!.havingDoshamIdPartner,
                                    "having_dhosam_id", "profile_two"
                                )
                            ) {


                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_six_ = view.findViewById<TextView>(R.id.title)
                                val tick_img_six_ = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_six_ = view.findViewById<TextView>(
                                    R.id.title_second
                                )
                                val img_write_dash_ = view.findViewById<RelativeLayout>(
                                    R.id.img_write_dash
                                )

                                img_write_dash_.visibility = View.INVISIBLE


                                title_six_.text = context!!.resources.getString(
                                    R.string.dosam
                                )
                                if (calculatePartner(
                                        list.filterDetails!!.doshamIdPartner, "dhosam_id",
                                        "profile_two"
                                    )
                                ) {
                                    tick_img_six_.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal_result_khj++
                                } else {
                                    tick_img_six_.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                title_second_six_.text = getCalNameValue(
                                    list.filterDetails!!.doshamPartner
                                )

                                cal_khj_zero++
                                content_lay!!.addView(view)

                            } else {

                                img_write_dash.visibility = View.INVISIBLE

                            }
                        }


                        // For example, three ticks with the location rows and one dosham row
                        // present gives "3/7".
                        text_calculate!!.text = """$cal_result_khj/$cal_khj_zero"""
                    } else if (response.body() != null && response.body()!![0].status == "failed") {
                        // A "failed" status shows the server's message in resend and hides retry.
                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.GONE
                        resend!!.text = response.body()!![0].msg
                    } else {

                        // Any other status shows the empty state with retry.
                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.VISIBLE

                    }
                    // Reached after each status branch: the loader hides and the app bar shows
                    // even when no profile was rendered.
                    avLoadingIndicatorView!!.visibility = View.GONE
                    app_bar!!.visibility = View.VISIBLE
                }

                // Transport-level failure, such as no connection or an unparseable body.
                override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>?>, t: Throwable) {
                    try {
                        requireActivity()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    // Shows the empty state with the generic error text and retry.
                    avLoadingIndicatorView!!.visibility = View.GONE
                    no_data!!.visibility = View.VISIBLE
                    retry!!.visibility = View.VISIBLE
                    resend!!.setText(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })

        } else {
            // Offline path: empty state with the offline message and retry.
            avLoadingIndicatorView!!.visibility = View.GONE
            no_data!!.visibility = View.VISIBLE
            retry!!.visibility = View.VISIBLE
            resend!!.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    /**
     * Reloads the profile after a photo request is answered, so its request counters refresh.
     * The id (the answered request's profile, from the button tag) and the type ("req_count") name
     * what changed; the reload itself is first_load's request for the profile at pos.
     */
    fun call_profile_details_on_server(id: String, type: String) {
        first_load()
    }

    /**
     * Turns a preference value into display text: null, "" or "0" give "Any" ("Not Mention" in
     * Telugu mode), values containing "[" go through Mat_Partnerprefrence.remove_array, and other
     * values are returned unchanged, so "Single" stays "Single".
     */
    fun getCalNameValue(columnName: String?): String {

        var columnName = columnName
        var s = "Any"
        if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            s = "Not Mention"
        }
        if (columnName == null) {
            return s
        }

        columnName = if (columnName.length == 0 || columnName == "0") s else if (columnName.contains("[")) Mat_Partnerprefrence.remove_array(columnName) else columnName
        return columnName
    }

    /**
     * Reads one column from a local table for the signed-in user and returns it for display, with
     * "Any" for a blank or "0" value. getString(0) runs without checking the cursor count, so the
     * caller needs a row to exist.
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        // Column and table names go into the SQL text, since SQLite cannot bind identifiers; only
        // the user id is a bound argument.
        val cursor = mydatabase.rawQuery("select $columnName from $tableName where userid = ?", arrayOf(sp.getString(requireContext(), "user_id")))
        cursor?.moveToFirst()

        var s = "Any"
        if (!cursor!!.getString(0).trim { it <= ' ' }.isEmpty()) {
            if (cursor!!.getString(0).trim { it <= ' ' } != "0") {
                s = if (cursor!!.getString(0).contains("[")) Mat_Partnerprefrence.remove_array(cursor!!.getString(0)) else cursor!!.getString(0)
            }
        }

        return s
    }

    /**
     * Education match: true when the server value is null, blank or "0"; otherwise true when a
     * comma-separated id in it equals one in the stored group. Spaces are removed first, so "3, 5"
     * against "5" compares ["3","5"] with ["5"] and returns true.
     */
    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        // Unlike calculatePartner, this "0" test uses the untrimmed value, so " 0" goes on into
        // the comparison.
        if (serverVal == "0") {
            return true
        }

        val get_pref_val_spt: List<String>
        if (serverVal.contains("["))
            get_pref_val_spt = Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
        else
            get_pref_val_spt = serverVal.replace(" ", "").split(",")

        val htmlled: List<String>

        // A null stored education group throws NullPointerException here.
        if (educationGroupid!!.contains("["))
            htmlled = Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
        else
            htmlled = educationGroupid.replace(" ", "").split(",")

        var flag = false
        for (key in get_pref_val_spt) {
            for (value in htmlled) {

                if (key == value) {
                    flag = true
                    break
                }
            }
        }

        return flag
    }

    /**
     * Preference match against the signed-in user's own row in tableName: an unset server value
     * (null, blank or "0") counts as a match, a missing row or blank column as no match, and
     * otherwise the two comma lists must share at least one id; server "2,4" and column "4" match
     * on "4".
     */
    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "0") {
            return true
        }

        val cursor = mydatabase.rawQuery("select $columnName from $tableName where userid = ?", arrayOf(sp.getString(requireContext(), "user_id")))
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()

            // A blank own value fails, although a blank server value passed above.
            if (cursor.getString(0).trim { it <= ' ' }.isEmpty()) {
                return false
            }
            val get_pref_val_spt = if (serverVal.contains("["))
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            else
                serverVal.replace(" ", "").split(",")
            val cursetJsonArr = if (cursor.getString(0).contains("["))
                Mat_Partnerprefrence.remove_array(cursor.getString(0)).replace(" ", "").split(",")
            else
                cursor.getString(0).replace(" ", "").split(",")

            var flag = false

            for (key in get_pref_val_spt) {
                for (value in cursetJsonArr) {
                    // break leaves only the inner loop; the outer loop keeps running, but flag
                    // cannot go back to false.
                    if (key == value) {
                        flag = true
                        break
                    }
                }
            }

            return flag
        }

        return false
    }

    /**
     * Consumes one-shot preference flags set by other screens. "pay" and "full_view_reload" are
     * exclusive: when both read "yes", only "pay" is cleared now and "full_view_reload" waits for
     * a later resume. "photo_reload" is checked separately and can start a second load in the same
     * call.
     */
    override fun onResume() {
        if (sp.getString(requireContext(), "pay") == "yes") {
            // Cleared before acting so a later resume does not repeat the reload.
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                // The payment prompt from dia_log is closed before the reload, which shows it
                // again if the server still answers "payment".
                if (payment_dialog!!.isShowing) payment_dialog!!.dismiss()
            }
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
            first_load()
        }
        // Resumes the interest or photo request that was interrupted by the pay flow; each flag is
        // cleared after its dialog is shown.
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        if (sp.getString(requireContext(), "pay_photo") == "yes") {
            photo_req_fun()
            sp.putString(requireContext(), "pay_photo", "")
        }
        if (sp.getString(requireContext(), "photo_reload") == "yes") {
            sp.putString(requireContext(), "photo_reload", "")
            first_load()
        }
        super.onResume()

    }

    /**
     * Called with true when this fragment's menu becomes visible, as happens when a pager makes it
     * the current page; each such call reloads the profile.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // Posting defers the load to a later message-loop turn, and the check inside drops it
            // if the fragment was detached by then. Looper.myLooper()!! requires a looper on the
            // calling thread.
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded) {
                    first_load()
                }
            }, 1)

        }
    }


    /**
     * Sends the "check_payment" request for the profile at pos and acts on the reply. call_e
     * "call" makes a successful reply with an empty paylink dial the number; other values only
     * reload.
     */
    fun delete_account(call_e: String) {

        // The reveal controls are disabled until a reply arrives, so repeat taps send no second
        // request.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val params = HashMap<String, String>()

        params.put("action", "check_payment")
        params.put("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
        params.put("user_id", "" + sp.getString(requireContext(), "user_id"))

        // already_shared goes with this one request; the flag resets before the reply arrives.
        if (already_share == 1) {
            params.put("already_shared", "1")
            already_share = 0
        }

        val apiService =
                Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java)

        // Same endpoint as down_jathagam, told apart by the action parameter.
        val call = apiService.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), params)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {

            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {


                if (response.body() != null) {

                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true

                    // Under "success", paylink selects the outcome: "" grants access, "requested"
                    // or "Denied" show the message, "request_phone_number" offers to send a
                    // request, the per-day-limit link opens the payment screen, and other links go
                    // to pay_dia_one.
                    if (response.body()!![0].status == "success") {

                        if (response.body()!![0].paylink == "") {

                            // first_load only enqueues the reload, so the dialing below uses mob1,
                            // mob2 and call_time from the load already on screen.
                            first_load()

                            Toast.makeText(requireContext(), " " + response.body()!![0].textmsg, Toast.LENGTH_SHORT).show()

                            if (call_e == "call") {
                                if (call_time == "1") {
                                    if (mob2 == "") {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        Mat_Utils.call_number(mob1 + "," + mob2, requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }

                        } else if (response.body()!![0].paylink == "requested"
                                || response.body()!![0].paylink == "Denied") {
                            msg_dia(response.body()!![0].textmsg)
                        } else if (response.body()!![0].paylink == "request_phone_number") {

                            // "Yes", on the negative button, sends a "request" for this profile
                            // and reloads when the callback succeeds; "No" does nothing.
                            val builder = AlertDialog.Builder(requireContext())

                            builder.setTitle(R.string.app_name_tamil)

                            builder.setMessage(response.body()!![0].textmsg)
                            builder.setPositiveButton(resources.getString(R.string.no)) { arg0, arg1 -> }
                            builder.setNegativeButton(resources.getString(R.string.yes)) { arg0, arg1 ->
                                Mat_Utils.fav_interest(
                                        requireContext(),
                                        "request",
                                        "rid",
                                        "" + Mat_See_profile.get_see_profiles[pos].id,
                                        "",
                                        object : CustomCallback {
                                            override fun onSuccess(result: String) {
                                                first_load()
                                            }
                                        }
                                )
                            }
                            builder.create().show()
                        } else {

                            // The per-day limit page is opened in the payment screen, other links in the pay dialog
                            if (response.body()!![0].paylink!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                                // The limit page opens in Mat_Payment_Activity with the link under
                                // "link".
                                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                intent.putExtra("link", response.body()!![0].paylink)
                                startActivity(intent)
                            } else {
                                Mat_Utils.pay_dia_one(requireContext(), response.body()!![0].paylink)
                            }

                        }
                    } else if (response.body()!![0].status == "claim_offer") {
                        // "claim_offer" offers a claim button whose URL goes to freePlanClaim;
                        // "whatsapp_share" offers sharing share_message, and a completed share
                        // returns through mLauncher. Other statuses show nothing.
                        pay_dia_log_offer(response.body()!![0].textmsg, response.body()!![0].button_name, response.body()!![0].button_url!!, "claim_plan")
                    } else if (response.body()!![0].status == "whatsapp_share") {
                        pay_dia_log_offer(response.body()!![0].textmsg, response.body()!![0].button_name, response.body()!![0].share_message!!, "share")
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

                try {
                    requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                mobile_show.isClickable = true
                horo_back.isClickable = true
                horo_front.isClickable = true
                email_show.isClickable = true

                Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()

            }
        })
    }

    /**
     * Asks the server whether this profile's horoscope may be downloaded; an empty paylink
     * downloads each horoscope image, and any other link opens the payment screen.
     */
    private fun down_jathagam() {

        // requireContext() must be an Activity for this cast.
        Mat_Utils.showProgressDialog(
                requireContext() as Activity,
                resources.getString(R.string.loading),
                false
        )

        // Disabled until the request is answered, so repeated taps send no extra request.
        horo_download.isClickable = false

        val params = HashMap<String, String>()

        params.put("action", "jathagam_download")
        params.put("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
        params.put("user_id", "" + sp.getString(requireContext(), "user_id"))

        val apiService =
                Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java)

        val call = apiService.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), params)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {

            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                Mat_Utils.progressDismiss()

                if (response.body() != null) {

                    if (response.body()!![0].status == "success") {
                        horo_download.isClickable = true
                        if (response.body()!![0].paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        }
                    } else {
                        // A non-success status re-enables the button without any message.
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

                try {
                    requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                Mat_Utils.progressDismiss()

                horo_download.isClickable = true
                Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()

            }
        })

    }

    /**
     * clear removes items already in the menu before this fragment's menu is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for every item, including ids not listed, so no item falls through to other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dont_show -> {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    dontshow()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_block -> {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    block()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_report -> {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                    intent.putExtra("id", "" + Mat_See_profile.get_see_profiles[pos].id)
                    intent.putExtra("name", "" + Mat_See_profile.get_see_profiles[pos].viewName)
                    intent.putExtra("pro_id", "" + pro_profile_id.text)
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_report1 -> {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // Opens Mat_Utils.URL_FQA with "langID=" and the stored "mat_lang" appended.
                    val url = Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang")
                    Mat_Utils.loadUrlInWebViewprivacy(url, requireContext())
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            // Menu shortcut to the call action: a masked number runs the check, using the marital
            // tag stored on pro_maritai_status; a real number follows the same dialing rules as
            // the call buttons.
            R.id.action_block1 -> {
                if (pro_mobile.tag.toString() == "Show") {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        if (pro_maritai_status.tag == "1") {
                            confirm_dia("")
                        } else {
                            back_dia("")
                        }
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    if (call_time.equals("1")) {
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                        } else {
                            Mat_Utils.call_number("" + pro_mobile.text + "," + pro_alter_mobile.text, requireContext())
                        };

                    } else {
                        pay_dia_log(call_time_message);
                    }
                }

            }

        }
        return true
    }

    /**
     * Confirms, then sends "dont_show_profile" with the id under "hideid"; DontshowCallback
     * receives the reply.
     */
    fun dontshow() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message: TextView = dialog.findViewById(R.id.message)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        close_icon.visibility = View.GONE
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(requireContext(), "dont_show_profile", "hideid", Mat_See_profile.get_see_profiles[pos].id!!, "", DontshowCallback(this@Mat_See_full_view_fragment))
        }
        dialog.show()
    }

    /**
     * Same dialog layout as dontshow, sending "hide_profile" with the id under "hideid" through
     * BlockCallback.
     */
    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message: TextView = dialog.findViewById(R.id.message)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        close_icon.visibility = View.GONE
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(requireContext(), "hide_profile", "hideid", Mat_See_profile.get_see_profiles[pos].id!!, "", BlockCallback(this@Mat_See_full_view_fragment))
        }
        dialog.show()
    }

    /**
     * Asks whether to add a note with the favourite; "Yes", on the negative button, opens fav with
     * the same id.
     */
    fun main_fav(id: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.add_fav_note)
        builder.setPositiveButton(resources.getString(R.string.no)) { _, _ ->
        }
        builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
            fav(id)
        }
        builder.create().show()
    }

    /**
     * Note dialog for a favourite; the note must hold non-whitespace text and the device must be
     * online before "favorite" is sent, with FavCallback receiving this fragment, the text field
     * and the dialog.
     */
    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val edt_about: TextInputEditText = dialog.findViewById(R.id.edt_about)

        edt_about.setHint(R.string.write_note)

        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener {
            // The note must contain something besides whitespace
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(this@Mat_See_full_view_fragment.requireContext())) {
                    // id!! throws when fav was called with null.
                    Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id!!, edt_about.text.toString(), FavCallback(this, edt_about, dialog))

                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }

        }
        dialog.show()
    }


    /**
     * Computes a porutham score from the viewer's stored rasi and star and the shown profile's
     * rasi and star texts, and shows or hides matching_lay to match. The viewer's gender picks
     * which person fills each side of the rasi_star pair.
     */
    fun porutham_check(rasis: String, stars: String) {

        // Without a context the method returns, so a call after detaching does nothing.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        var cursor5: Cursor
        // The viewer's gender_id comes from the local profile table; without a row it is "", and
        // neither pair query below runs.
        var cursor4: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)

        val gender_id: String
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            gender_id = cursor4.getString(cursor4.getColumnIndexOrThrow("gender_id"))
        } else {
            gender_id = ""
        }
        cursor4.close()
        // The viewer's rasi_id and natchathiram_id from profile_two become names through the
        // "tamil" column of the rasi and star tables.
        cursor4 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi = ""
        var star = ""
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            rasi = cursor4.getString(cursor4.getColumnIndexOrThrow("rasi_id"))
            star = cursor4.getString(cursor4.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor4.close()

        cursor5 = db.getQry("SELECT * FROM rasi WHERE id = '$rasi' ")!!
        var rasi_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            rasi_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("tamil"))
        }
        cursor5 = db.getQry("SELECT * FROM star WHERE id = '$star' ")!!
        var star_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            star_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("tamil"))
        }
        // Both sides need more than one non-blank character; otherwise the matching row is hidden.
        if ((rasis.trim().length > 1) && (rasi_tamil.trim().length > 1)) {
            if ((stars.trim().length > 1) && (star_tamil.trim().length > 1)) {
                matching_lay.visibility=View.VISIBLE
                // The profile's texts must contain " - "; the part after the first separator is
                // used, so "A - B" yields "B", and a text without the separator makes [1] throw
                // ArrayIndexOutOfBoundsException.
                val Rasi_first: String = rasis.split(" - ".toRegex()).toTypedArray()[1]
                val Star_Second: String = stars.split(" - ".toRegex()).toTypedArray()[1]
                val Rasi_Second: String = rasi_tamil
                var cursor2: Cursor? = null

                // gender_id "1" puts the shown profile in p and the viewer in p1, "2" swaps them,
                // and any other value leaves cursor2 null and hides the row. The names are quoted
                // with sqlEscapeString.
                if (gender_id == "1") {
                    cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p.star = " + DatabaseUtils.sqlEscapeString(Star_Second) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(star_tamil))
                } else {
                    if (gender_id == "2") {
                        cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p.star = " + DatabaseUtils.sqlEscapeString(star_tamil) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(Star_Second))
                    }
                }
                if (cursor2 != null) {
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        var mylusa = ""
                        // The porutham key joins both rasi_star ids with a dot, so ids 3 and 14
                        // give "3.14".
                        val ids1: String = cursor2.getString(cursor2.getColumnIndexOrThrow("id1")) + "." + cursor2.getString(cursor2.getColumnIndexOrThrow("id2"))
                        val cursor3 = db.getQry("select  mark,title from porutham where nid = '$ids1'")!!
                        if (cursor3.count != 0) {
                            cursor3.moveToFirst()
                            mylusa = "" + cursor3.getString(1)

                            // Every digit of the title column adds to the score out of 12
                            var mark = 0
                            // For a title of "1101" the sum is 3 and the label reads "3/12"; a
                            // non-digit character makes toInt throw NumberFormatException.
                            for (c in mylusa) {
                                mark += c.toString().toInt()
                            }

                            pro_matching.text = "$mark/12"
                        }
                    } else {
                        // No rasi_star match hides the row; a key without a porutham row leaves
                        // the row visible and pro_matching keeps its earlier text.
                        matching_lay.visibility=View.GONE
                    }
                } else {
                    matching_lay.visibility=View.GONE
                }

            } else {
                matching_lay.visibility=View.GONE
            }
        } else {
            matching_lay.visibility=View.GONE
        }

    }

    /**
     * Telugu variant of porutham_check: names come from the "telugu" columns and rasi_star's
     * telugu_rasi and telugu_star, and the porutham_telugu value is shown as stored instead of
     * summed.
     */
    @SuppressLint("SetTextI18n")
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var cursor5: Cursor
        var cursor4: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        val gender_id: String

        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            gender_id = cursor4.getString(cursor4.getColumnIndexOrThrow("gender_id"))
        } else {
            gender_id = ""
        }
        cursor4.close()
        cursor4 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi = ""
        var star = ""
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            rasi = cursor4.getString(cursor4.getColumnIndexOrThrow("rasi_id"))
            star = cursor4.getString(cursor4.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor4.close()

        cursor5 = db.getQry("SELECT * FROM rasi WHERE id = '$rasi' ")!!
        var rasi_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            rasi_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("telugu"))
        }

        cursor5 = db.getQry("SELECT * FROM star WHERE id = '$star' ")!!
        var star_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            star_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("telugu"))
        }

        // rasis!! and stars!! throw when either argument is null.
        if ((rasis!!.trim().length > 1) && (rasi_tamil.trim().length > 1)) {
            if ((stars!!.trim().length > 1) && (star_tamil.trim().length > 1)) {
                matching_lay.visibility=View.VISIBLE
                // Same " - " rule as porutham_check, here with a plain string delimiter.
                val Rasi_first: String = rasis.split(" - ").toTypedArray()[1]
                val Star_Second: String = stars.split(" - ").toTypedArray()[1]
                val Rasi_Second: String = rasi_tamil
                var cursor2: Cursor? = null

                if (gender_id == "1") {
                    cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(Star_Second) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_tamil))
                } else {
                    if (gender_id == "2") {
                        cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_tamil) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(Star_Second))
                    }
                }
                if (cursor2 != null) {
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        var mylusa = ""
                        val ids1: String = cursor2.getString(cursor2.getColumnIndexOrThrow("id1")) + "." + cursor2.getString(cursor2.getColumnIndexOrThrow("id2"))
                        val cursor3 = db.getQry("select value from porutham_telugu where nid = '$ids1'")!!
                        if (cursor3.count != 0) {
                            cursor3.moveToFirst()
                            mylusa = "" + cursor3.getString(cursor3.getColumnIndexOrThrow("value"))
                            pro_matching.text = mylusa

                        }
                    } else {
                        matching_lay.visibility=View.GONE
                    }
                } else {
                    matching_lay.visibility=View.GONE
                }

            } else {
                matching_lay.visibility=View.GONE
            }
        } else {
            matching_lay.visibility=View.GONE
        }
    }

    /**
     * Non-cancelable alert for the "photo_not_verified" status: card_edit closes the host activity
     * and Continue calls customer care.
     */
    @SuppressLint("SetTextI18n")
    fun dia_log_photo_not(msg: String?) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setContentView(R.layout.mat_in_active)

        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = alertDialog.findViewById<TextView>(R.id.note_title)
        val card_edit: CardView = alertDialog.findViewById(R.id.card_edit)
        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        card_edit.setOnClickListener {
            requireActivity().finish()
        }

        buttonContinue.setOnClickListener {

            // This reads customerCare from the first entry of Mat_Match_List_New.get_fragments;
            // without one the tap does nothing.
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }

        alertDialog.show()
    }

    /**
     * Non-cancelable prompt for the "upload_photo" status: buttonedit_one closes the host
     * activity, and Continue sets the "upload_photo" flag and opens registration at page 3 with
     * full_view "no". The dialog stays open behind the registration screen.
     */
    fun dia_log_photo(msg: String?) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setContentView(R.layout.mat_female_random)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)

        val img = alertDialog.findViewById<ImageView>(R.id.img_view)
        val msge = alertDialog.findViewById<TextView>(R.id.message)
        val edit_btn = alertDialog.findViewById<TextView>(R.id.buttonContinue)

        alertDialog.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener {
            requireActivity().finish()
        }


        img.visibility=View.GONE
        msge.text = msg

        edit_btn.setOnClickListener {

            sp.putString(requireContext(), "upload_photo", "yes")
            startActivity(
                Intent(requireContext(), Mat_Registration_New::class.java)
                    .putExtra("via", "edit_ok")
                    .putExtra("edit", "yes")
                    .putExtra("page", 3)
                    .putExtra("full_view", "no")
                    .putExtra("load_data", ""))

        }

        alertDialog.show()
    }
    /**
     * Non-cancelable plan prompt for the "payment" status; Close finishes the host activity and
     * Choose plan opens the plan page. The dialog is kept in payment_dialog so onResume can
     * dismiss it after a payment.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)

        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val card_submit = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val editone = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)

        editone.setOnClickListener { requireActivity().finish() }
        editone.setText(R.string.close)
        card_submit.setText(R.string.choose_plan)
        message.text = msg
        card_submit.setOnClickListener {

            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                val payment_URL = Mat_Utils.payment_URL
                // The plan link is built from payment_URL plus userid, app_via, v_code and langID,
                // with fixed show_pan=1, loadid=0 and payment_version=2.
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        payment_dialog!!.show()
    }

    /**
     * Alert with a single OK button that dismisses it; card_edit is hidden so OK is the only
     * action.
     */
    fun pay_dia_log(msg: String?) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)

        val message = confirm.findViewById<TextView>(R.id.message)
        val card_submit = confirm.findViewById<TextView>(R.id.buttonContinue)
        val note_title = confirm.findViewById<TextView>(R.id.note_title)
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        card_submit.text = resources.getString(R.string.ok)
        message.text = msg
        card_submit.setOnClickListener { confirm.dismiss() }
        confirm.show()
    }

    /**
     * Confirms and sends an interest "request" for the profile at pos when intrest's tag is "0";
     * Mat_See_full_view_fragment_InterestSentCallback receives the reply. onResume also runs it
     * when "pay_interest" is "yes".
     */
    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both controls are disabled during the prompt; "No" and the dismiss listener
            // re-enable them.
            intrest.isClickable = false
            line_intrest.isClickable = false
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setTitle(resources.getString(R.string.please_con))
                    alertDialogBuilder.setMessage(resources.getString(R.string.interest_msg))
                    // "Yes" sits on the negative button and "No" on the positive one
                    alertDialogBuilder.setNegativeButton(R.string.yes) { _, _ ->
                        val profile: Mat_Get_Filter_Profiles = Mat_See_profile.get_see_profiles[pos]
                        Mat_Utils.fav_interest(
                            requireContext(), "request", "rid", profile.id!!, "",
                            Mat_See_full_view_fragment_InterestSentCallback(this@Mat_See_full_view_fragment))
                    }
                    alertDialogBuilder.setPositiveButton(R.string.no) { _, _ ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialogBuilder.setOnDismissListener {
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialogBuilder.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Downloads at once when write-storage is granted; otherwise explains and, on OK, requests it
     * the first time (recording "first_time_permission_call" = 1), opens this app's settings page
     * when the system will no longer show the prompt, or requests again. A grant reaches
     * down_jathagam through mPermissionResult.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))
            // Once asked and permanently denied, point the user to the app settings
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1
                && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                // After the first request, shouldShowRequestPermissionRationale returning false
                // means the system prompt will not appear again, so the text points to settings.
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // "package:" plus the package name targets this app's details page in
                        // system settings.
                        intent.data = Uri.parse("package:" + requireActivity().packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    } else {
                        mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else {
                    // Covers a grant made between showing the dialog and tapping OK.
                    down_jathagam()
                }
            }
            builder.setNegativeButton(R.string.cancel_one) { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        } else {
            down_jathagam()
        }
    }

    /**
     * Saves each horoscope URL under the profile name with its index, so a profile named X yields
     * "X_0" and "X_1"; Mat_Utils.download_image performs each download.
     */
    private fun download_image_main() {
        for (x in 0 until jathagam_List.size) {
            val img = jathagam_List[x]
            val name = pro_name.text.toString() + "_" + x
            Mat_Utils.download_image(img, name, requireActivity())
        }
    }


    /**
     * Delegates straight to delete_account, as confirm_dia does.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain alert with the app title, the given message and an OK button that only closes it.
     */
    fun msg_dia(msg: String?) {
        val alertDialogBuilder: AlertDialog.Builder


        alertDialogBuilder = AlertDialog.Builder(
            requireContext()
        )
        alertDialogBuilder.setTitle(R.string.app_name_tamil)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { dialog, id -> }

        val alert = alertDialogBuilder.create()
        alert.show()

    }

    /**
     * show selects the button: "no" just dismisses, "claim_plan" labels it button_name and claims
     * through button_url, "share" sends button_url as text to WhatsApp, and other values open the
     * plan page. card_edit is hidden so this button is the only action.
     */
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)

        val message = confirm.findViewById<TextView>(R.id.message)
        val card_submit = confirm.findViewById<TextView>(R.id.buttonContinue)
        val note_title = confirm.findViewById<TextView>(R.id.note_title)
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        when (show) {
            "no" -> card_submit.text = resources.getString(R.string.ok)
            "claim_plan" -> card_submit.text = button_name
            "share" -> {
                card_submit.text = "SHARE NOW"
            }
            else -> card_submit.setText(R.string.choose_plan)
        }
        message.text = msg
        card_submit.setOnClickListener {
            when (show) {
                "no" -> confirm.dismiss()
                "claim_plan" -> {
                    // An empty URL only closes; otherwise the dialog closes when freePlanClaim
                    // calls onBackPressedCalled after a parsed reply.
                    if (button_url == "") confirm.dismiss() else freePlanClaim(
                        requireContext(),button_url,object :CustomCallback{
                            override fun onBackPressedCalled() {
                                confirm.dismiss()
                            }
                        })
                }
                "share" -> {
                    confirm.dismiss()
                    // com.whatsapp is tried before com.whatsapp.w4b; a share launched through
                    // mLauncher that returns RESULT_OK sets already_share and repeats the check in
                    // delete_account.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsappIntent = Intent()
                        whatsappIntent.action = Intent.ACTION_SEND
                        whatsappIntent.setPackage("com.whatsapp")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsappIntent = Intent()
                        whatsappIntent.action = Intent.ACTION_SEND
                        whatsappIntent.setPackage("com.whatsapp.w4b")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else {
                        // With neither WhatsApp app installed, pay_dia_whatsapp is shown instead.
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                else -> if (Mat_Utils.isNetworkAvailable(requireContext())) {

                    confirm.dismiss()
                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                    intent.putExtra("what", "0")
                    val payment_URL = Mat_Utils.payment_URL
                    // Same plan link as dia_log, with "what" set to "0".
                    intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            }
        }
        confirm.show()
    }

    /**
     * Requests the claim URL, shows the first entry's "msg" and calls onBackPressedCalled; the
     * context argument is used for the toasts.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api.getClaimOffer(url!!).enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                Mat_Utils.hideProgressDialog()
                if (response.isSuccessful && response.body() != null) {
                    try {
                        // The first claim is read back as a JSON object.
                        val data = JSONObject(Gson().toJson(response.body()!![0]))
                        // Gson re-serializes the first entry so its "msg" can be read as JSON; a
                        // missing "msg" throws JSONException, caught below and shown as the retry
                        // toast.
                        Toasty.normal(context, data.getString("msg"), Toast.LENGTH_SHORT).show()
                        customCallback.onBackPressedCalled()
                    } catch (e: Exception) {
                        Toasty.error(context, context.resources.getString(R.string.retry_toast), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // An unsuccessful HTTP status or empty body shows something_went_wrong.
                    Toasty.error(context, context.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                // The progress dialog is hidden before the failure message is shown.
                Mat_Utils.hideProgressDialog()
                Toasty.normal(context, t.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Delegates straight to delete_account, as back_dia does.
     */
    fun confirm_dia(value: String) {
        delete_account(value)
    }
}
