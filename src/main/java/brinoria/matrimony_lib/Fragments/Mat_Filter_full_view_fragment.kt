/*
 * Shows the full details of one profile from the shared filter list: it loads the record from the
 * server and lays it out field by field. onCreate reads the list index. onCreateView binds the
 * views through intialize_variyable and attaches the listeners that need no server data.
 * first_load posts GetFullView_v1, fills every section, attaches the response-bound listeners and
 * builds the partner-preference score; it runs when the menu becomes visible, on retry, and from
 * onResume when a preference flag asks for a reload. The contact, horoscope and call controls go
 * through delete_account, whose check_payment answer reloads the profile, dials, or opens a
 * payment, claim or share dialog. A finished share comes back through mLauncher and repeats that
 * check with already_shared set. View tags on pro_mobile, fav, intrest and photo_req_btn, plus the
 * lateinit strings set by first_load, carry the state that later taps read.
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
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty
import android.util.Log
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import org.json.JSONObject
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.Model.Get_Message_Claim
import com.google.gson.Gson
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
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

// View, list, preference and state fields of the fragment, each exposed as a property
// that must be set before it is read.
// Holds the view references, data strings and launcher state
// used by the filter full view screen, each exposed as a property.
/**
 * Holds the views and state for one full profile screen. Most views are lateinit and are only safe
 * to touch after they have been bound from the inflated layout, otherwise access throws
 * UninitializedPropertyAccessException.
 *
 * Shows one profile from the list held in Mat_Match_List_New.get_filter_profiles, which pos
 * indexes. Every action here reads that list again at click time, so the list must still hold the
 * same profile at pos when a button is pressed. If it shrinks below pos, the click throws an index
 * exception.
 */
class Mat_Filter_full_view_fragment : Fragment() {
    /**
     * Index passed in through newInstance and stored under the "pos" argument key. It stays 0
     * until it is read back from arguments.
     *
     * pos starts at 0, so it is readable before anything assigns it, unlike the lateinit fields.
     */
    var pos = 0

    // A successful result marks the profile as shared and continues the account deletion
    private var mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (result.resultCode == Activity.RESULT_OK) {
            // Setting the flag before delete_account makes that one request carry
            // already_shared=1. delete_account clears it again while building the map, so only the
            // check right after a completed share sends it.
            already_share = 1
            delete_account("")
        }

    }
    /**
     * Preferences wrapper used for the signed-in user id, what_lang, v_code, mat_lang and the
     * flags that onResume reads and clears. onCreateView creates it, and onCreateView runs before
     * onResume in the fragment lifecycle, so it is set before onResume first reads it.
     */
    lateinit var sp: Mat_SharedPreference
    /**
     * Helper whose getQry answers the lookup tables behind the match score: rasi, star, rasi_star,
     * porutham and porutham_telugu. The signed-in user's own answers come from mydatabase instead,
     * so both handles must exist before porutham_check or porutham_check_telugu runs.
     */
    lateinit var db: Matching_DataBaseHelper
    /**
     * Name of the viewed profile. Besides showing it, the code sends its text to the image viewer
     * and the match screens, and download_image_main uses it as the base of every saved horoscope
     * file name.
     */
    private lateinit var pro_name: TextView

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
    /**
     * Holds the display id that first_load builds from a three-letter prefix, chosen by getGid,
     * plus the server id. The report actions send this text as pro_id, so it is still blank if
     * someone reports before the first successful load.
     */
    private lateinit var pro_profile_id: TextView
    /**
     * Receives getVerify_date as the server sends it, with no reformatting.
     */
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_expect: TextView
   //professional
    private lateinit var pro_education: TextView
    private lateinit var pro_employed: TextView
    /**
     * first_load hides this view in every photo branch and nothing in this class shows it again,
     * so its layout visibility matters only until the first successful load.
     */
    private lateinit var lock_img: TextView
    /**
     * Primary number from the latest full-view response, stored as text so it can go to the image
     * viewer and be dialled after a check_payment success. A null value becomes the text 'null'
     * through the '' + concatenation.
     */
    lateinit var mob1: String
    /**
     * Second number from the same response. delete_account dials 'mob1,mob2' when this is not
     * empty; for example '111' and '222' give '111,222', and an empty mob2 dials mob1 alone.
     */
    lateinit var mob2: String
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_work_state: TextView
    /**
     * Alternate number. When its text is empty the call handlers dial pro_mobile alone; otherwise
     * they dial both, joined by a comma.
     */
    private lateinit var pro_alter_mobile: TextView
    /**
     * Contact button whose label also acts as state. The call handlers compare its text with the
     * call label in the three languages they check, so a new wording of R.string.call would stop
     * those handlers from dialling.
     */
    private lateinit var mobile_show: TextView
   //occupation
    private lateinit var pro_work_country: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_assets: TextView
    /**
     * Receives the match result: 'sum/12' from porutham_check, or the raw porutham_telugu value
     * from porutham_check_telugu.
     */
    private lateinit var pro_matching: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_gender: TextView
   //family
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_district_prefrence: TextView
    /**
     * Message line inside the no-data panel. first_load writes the server's failure message, the
     * generic error text or the offline text here, depending on how the load ended.
     */
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    /**
     * Photo URLs from getVerifiedPhoto, split on commas. first_load clears the list at the start
     * of each run, so a reload does not append to the previous profile's photos.
     */
    lateinit var img_List: ArrayList<String>
    /**
     * Horoscope image URLs from getJathakamProof. Its size (zero, one, or two and more) decides
     * which horoscope images are shown, and download_image_main saves every entry in it.
     */
    lateinit var jathagam_List: ArrayList<String>
    lateinit var txt_intrest: TextView
    /**
     * Favourite heart. first_load sets its tag to '1' or '0' from getIsfavorite; on a tap, '1'
     * asks to unfavourite and any other value sends a favourite request at once.
     */
    lateinit var fav: TextView
    lateinit var txt_favorite: TextView
    /**
     * Interest button. interest_fun opens its request dialog only while this tag is '0';
     * first_load sets '1' whenever either side already has an interest state.
     */
    lateinit var intrest: TextView
    /**
     * Horoscope block. intialize_variyable hides it at first, and first_load shows it only when
     * jathagam_List has at least one URL.
     */
    lateinit var main_horo: LinearLayout
    /**
     * Shown in place of the download action when getTemmobile is set. Its tap goes through
     * delete_account like the other contact controls in that state.
     */
    lateinit var horo_view: TextView
    /**
     * Download action for the horoscope images. down_jathagam turns its clickability off while its
     * request runs and turns it back on when the request ends.
     */
    lateinit var horo_download: TextView
    lateinit var line_report: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_fav: LinearLayout
    /**
     * Shows the partner-preference score as matched rows over built rows; for example five ticks
     * out of seven rows give '5/7'.
     */
    lateinit var text_calculate: TextView
    lateinit var line_intrest: LinearLayout
    /**
     * Favourite note text. first_load sets it in the same branch that shows the notes row, and the
     * note editor refreshes it from get_details after a save. The notes dialog reads it, so it
     * must be set before that row can be tapped.
     */
    lateinit var note_message: String
    /**
     * Divider or marker shown with the note. first_load and the note-refresh callback toggle it
     * with the presence of note text.
     */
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
    /**
     * Receives getViewtext unchanged.
     */
    private lateinit var pro_txt: TextView

    // Downloads the horoscope once the requested permission is granted
    private val mPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // This runs only after a grant. A denial does nothing here, and the next tap on
                // horo_download goes through storagePermissionCheck again.
                down_jathagam()
            }
        }

    /**
     * Number shown on the card. Its tag 'Show' means getTemmobile returned a value; the contact
     * handlers check this tag first and then choose between the check_payment request and dialling
     * directly.
     */
    private lateinit var pro_mobile: TextView
    /**
     * Back horoscope image. It is hidden when only one horoscope URL exists, and in the 'Show'
     * state it shows a placeholder drawable instead of the real image.
     */
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
   //full area
    lateinit var full_view: LinearLayout
    /**
     * Premium badge, visible only when isPremium is '1'.
     */
    lateinit var relay_premium: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    /**
     * Its label switches between contact_this_number in the 'Show' state and varanai_alaikk
     * otherwise. Taps are handled on line_action_call_btn.
     */
    lateinit var action_call_btn: TextView
    // circular image
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var bro_four: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var titile: TextView
    lateinit var bro_three: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var retry: CardView
    lateinit var bro_two: LinearLayout
    // text view
    lateinit var last_login: TextView
    /**
     * Shows load_view_photo from the first entry of Mat_Match_List_New.get_fragments, beside the
     * other profile's photo. It is left empty when that list is empty or the value is blank.
     */
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    /**
     * Last login text from getLastLoginTime. The app-bar listener formats it with
     * Mat_Utils.date_formate when it is not empty and shows it while the bar is collapsed.
     */
    lateinit var last_log: String
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var line_block: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var line_int_accept: LinearLayout
    /**
     * Tap target over the header photo. first_load turns its clickability off for blurred photos,
     * which keeps the full-screen viewer from opening on them.
     */
    lateinit var full_view_image: RelativeLayout
    lateinit var line_int_deny: LinearLayout
    /**
     * WhatsApp share row. first_load shows it only when a WhatsApp package is installed,
     * share_profile_text is set and call_time is '1'; the 'Show' state hides it.
     */
    lateinit var share_whats: LinearLayout
    /**
     * Loading animation. It is shown while GetFullView_v1 is in flight and hidden in every
     * onResponse and onFailure path.
     */
    lateinit var avLoadingIndicatorView: LottieAnimationView
    /**
     * Holds the inflated partner-preference rows. first_load empties it with removeAllViews before
     * adding new rows, so a reload does not stack a second set.
     */
    lateinit var content_lay: LinearLayout
    /**
     * Acts as a flag: 0 means not yet shared, 1 means shared. Only the share result callback sets
     * it to 1.
     *
     * This one starts at zero instead of being lateinit, because Kotlin does not allow lateinit on
     * primitive types such as Int.
     */
    private var already_share = 0
    /**
     * Match section. porutham_check and porutham_check_telugu show or hide it, and first_load
     * reads its visibility to decide whether the whole horoscope block is shown, so the match
     * check must run before that test.
     */
    lateinit var matching_lay: LinearLayout
    /**
     * Panel for no data, offline and error states. The retry card inside it calls first_load
     * again.
     */
    lateinit var no_data: LinearLayout
    private lateinit var matching_show: TextView
    /**
     * Text shown by pay_dia_log when a call or share is tapped while call_time is not '1'.
     */
    lateinit var call_time_message: String
    /**
     * Server flag read at tap time. Only the value '1' lets the call and share handlers dial or
     * share; any other value opens pay_dia_log with call_time_message instead.
     */
    lateinit var call_time: String
    /**
     * Row that opens the note dialog. first_load shows it only for a favourite whose remark is not
     * empty.
     */
    lateinit var notes: LinearLayout
    /**
     * Kept so onResume can close it after a payment returns. dia_log replaces it each time the
     * load answers 'payment'.
     */
    var payment_dialog: Dialog? = null
    lateinit var toolbar: Toolbar
    lateinit var profile_image: ImageView

   //basic
    private lateinit var main_name: TextView
    /**
     * Marital status id from the response, sent to the image viewer as 'marital'. A missing value
     * becomes the text 'null' through the '' + concatenation.
     */
    lateinit var marri_status: String
    /**
     * Its label and tag hold the photo-request state. The click handler branches on the label
     * text, and the tag holds the profile id that every photo request and photo action sends.
     */
    lateinit var photo_req_btn: TextView
    /**
     * first_load makes this visible only when what_lang is 'Telugu'; otherwise it keeps its layout
     * visibility.
     */
    lateinit var partner_pref_lay_relay: CardView
    lateinit var main_work_location: LinearLayout

    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var asset_net_worth: TextView

    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_devision: LinearLayout
    /**
     * first_load hides this section only when all six of its checked rows are hidden.
     */
    lateinit var basic_information_layout: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    /**
     * Hidden when the zodiac, star, dosham and match rows are all hidden, and shown otherwise.
     */
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    /**
     * Hidden when the country, state, district and city rows are all hidden.
     */
    lateinit var location_information_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout

    /**
     * Must be opened before any query runs. Whoever opens it is responsible for closing it so the
     * connection is not leaked past the fragment's lifetime.
     *
     * This handle is kept next to the helper instance db, and both are lateinit.
     */
    lateinit var mydatabase: SQLiteDatabase
    private lateinit var txt_horo: TextView
    // App bar layout
    lateinit var app_bar: AppBarLayout
    lateinit var intrest_msg: TextView
    /**
     * Hidden when getAvailable_count is empty; otherwise it shows that text unchanged.
     */
    private lateinit var available_count: TextView
    /**
     * fav() sets this to 1 after a note is saved; no code in this class reads it back.
     */
    var show_as_fav = 0

    companion object {
        /**
         * The index goes into the arguments Bundle instead of a constructor parameter because the
         * system rebuilds fragments through the no-argument constructor and restores only the
         * arguments.
         *
         * The list position is stored in the arguments bundle so it survives fragment re-creation.
         * It indexes the shared filter-profile list.
         */
        fun newInstance(pos: Int): Mat_Filter_full_view_fragment {
            val fragment = Mat_Filter_full_view_fragment()
            val args = Bundle()
            // The position is stored in the arguments bundle so it survives fragment recreation; the
            // fragment must read it back from there.
            // The key "pos" must match the key used when the value is read back, or the lookup
            // silently falls back to its default.
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflates the layout, opens the local database, installs the toolbar as the support action
     * bar and binds the views; it does not load any profile data, which waits for first_load.
     * requireContext() is cast to AppCompatActivity, so the host must be one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.mat_other_profile,container,false)

        Mat_Utils.local_lang(requireContext())

        // Mode 0 is Context.MODE_PRIVATE. The handle serves calculatePartner and both match
        // checks, which query the signed-in user's own rows by userid.
        mydatabase = requireContext().openOrCreateDatabase("matrimony", 0, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.setTitle("")
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        // supportActionBar is read right after setSupportActionBar(toolbar), which is what the !!
        // on the next use counts on.
        val actionBar: ActionBar? = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // The up arrow finishes the whole host activity; it does not pop this fragment from a back
        // stack.
        toolbar.setNavigationOnClickListener { this@Mat_Filter_full_view_fragment.requireActivity().finish() }
        // Created after inflation and before the listeners below, all of which read sp only when
        // tapped.
        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
        horo_download = view.findViewById(R.id.horo_download)
        horo_view = view.findViewById(R.id.horo_view)
        // Must run before the app-bar and header-photo listeners below, because they are attached
        // to lateinit views that this call binds.
        intialize_variyable(view)
        // Starting label chosen from the stored Fragmentid. first_load rewrites it in most photo
        // branches once the server answers.
        if (sp.getString(requireContext(), "Fragmentid") == "14") {
            photo_req_btn.text = "Photo requested - pending"
        } else if (sp.getString(requireContext(), "Fragmentid") == "13") {
            photo_req_btn.text = "Accept photo request"
        }
        // The handler branches on the exact label text, so the strings set here and in first_load
        // act as its states. 'Request to Photo' needs plan_available or livePlan to be '1' on the
        // first entry of get_fragments; otherwise pay_dia is called with '2'.
        photo_req_btn.setOnClickListener { if (photo_req_btn.text.toString() == "Request to Photo") {
            if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                Mat_Utils.pay_dia(requireContext(), "2")
            } else {
                photo_req_fun()
            }
        } else {
            // The "Accept photo request" label set above opens the accept/deny dialog; other
            // labels such as "Photo requested - pending" do nothing when clicked.
            if (photo_req_btn.text.toString() == "Accept photo request") {
                val alertDialog = AlertDialog.Builder(requireContext())
                alertDialog.setMessage(R.string.accept_request)
                // The positive button is labelled deny and sends '3'; the negative one is labelled
                // accept and sends '2'. These match the canceled and approved labels that
                // first_load shows for the same values.
                alertDialog.setPositiveButton(R.string.deny) { dialogInterface: DialogInterface?, i: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext()))
                    {
                        // photo_req_btn.tag holds the viewed profile's id, written by first_load.
                        // The answer goes to the decline callback class.
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            Mat_Filter_full_view_fragment_PhotoDeclineCallback(this@Mat_Filter_full_view_fragment)
                        )
                    }
                    else
                    {
                        Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }

                }
                alertDialog.setNegativeButton(R.string.accept) { dialogInterface: DialogInterface?, i: Int ->
                    if (Mat_Utils.isNetworkAvailable(requireContext()))
                    {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            Mat_Filter_full_view_fragment_PhotoApproveCallback(this@Mat_Filter_full_view_fragment)
                        )
                    }
                    else
                    {
                        Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }

                }
                alertDialog.create().show()
            }
        }   }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (Math.abs(i) - appBarLayout.totalScrollRange == 0) {
                // The title is read again from the shared list at pos on each collapse, not taken
                // from the response.
                titile.text = Mat_Match_List_New.get_filter_profiles[pos]!!.viewName
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                // An empty last_log leaves last_login blank instead of formatting an empty value.
                if (last_log.length != 0) {
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                }
            } else {
                toolbar.setTitle("")
                titile.text = ""
                // Expanded state: the title and last-login texts are emptied and the toolbar goes
                // back to its drawable background.
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
                last_login.text = ""
            }
        })
        // img_List is empty until a load fills it, so the size test stops a tap during loading
        // from reading index 0.
        full_view_image.setOnClickListener { if (img_List.size!=0)
        {
            // Placeholder and protected images are not opened in the viewer
            if (!img_List[0].contains("avatar-1.png")&&!img_List[0].contains("avatar-2.png")&&!img_List[0].contains("protected.png")) {

                if (Mat_Utils.isNetworkAvailable(requireContext()))
                {
                    val intent = Intent(requireContext(), Mat_Image_show::class.java)
                    // '' + img_List turns the list into its toString form, for example '[a.jpg,
                    // b.jpg]'; Mat_Image_show receives this text, not a list extra.
                    intent.putExtra("img", "" + img_List)
                    intent.putExtra("name", "" + pro_name.text)
                    intent.putExtra("pos", 0)
                    intent.putExtra("via", "pro")
                    // loadid is read from the shared list at pos, not from the response, so it
                    // follows whatever entry pos points to at tap time.
                    intent.putExtra("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.id)
                    intent.putExtra("marital", "" + marri_status)
                    intent.putExtra("mari_name", "" + pro_maritai_status.text)
                    intent.putExtra("call_time", "" + call_time)
                    intent.putExtra("call_time_message", "" + call_time_message)
                    intent.putExtra("mob", "" + mob1)
                    intent.putExtra("tag", "" + pro_mobile.tag)
                    intent.putExtra("mob_one", "" + mob2)
                    intent.putExtra("show", "yes")

                    // With a height the age extra reads 'DOB | HEIGHT' from the two text views;
                    // without one it is the birth text alone.
                    if (pro_height.text.toString() != "")
                    {
                        intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                    }
                    else
                    {
                        intent.putExtra("age", "" + pro_date_of_birth.text)
                    }
                    startActivity(intent)
                }
                else
                {
                    Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast).show()
                }

            }
        }

    }

        return view

    }

    /**
     * Asks for confirmation, then sends photo_request with the id held in photo_req_btn.tag. That
     * tag is written by first_load, so this needs a finished load. onResume also calls it when the
     * pay_photo flag is 'yes'.
     */
    private fun photo_req_fun() {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setMessage(R.string.request_photo)
        // In this dialog the positive slot is No and the negative slot is Yes; the request is sent
        // only from the negative button.
        alertDialog.setPositiveButton(resources.getString(R.string.no)) { dialog, i -> dialog.dismiss() }
        alertDialog.setNegativeButton(
            resources.getString(R.string.yes)
        ) { dialogInterface, i ->
            if (Mat_Utils.isNetworkAvailable(requireContext()))
            {
                // The request goes through Mat_Utils.fav_interest with key 'rid' and an empty
                // note; PhotoReqFunCallback handles the answer.
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    PhotoReqFunCallback(this@Mat_Filter_full_view_fragment)
                )
            }
            else
            {
                Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        alertDialog.create().show()
    }

    /**
     * setHasOptionsMenu lets this fragment add fragment_menu and receive onOptionsItemSelected.
     * pos is read back from the arguments that newInstance wrote; requireArguments throws if the
     * fragment was built without them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments
        pos = requireArguments().getInt("pos")

    }

   /**
    * Binds every view by id and attaches the listeners that need no response data; listeners that
    * capture the response are attached in first_load instead. It runs once per inflated view and
    * must finish before first_load touches any field.
    */
   private fun intialize_variyable(view: View) {
      partner_pref_lay_relay = view.findViewById(R.id.partner_pref_lay_relay)
      line_asset_net_worth = view.findViewById(R.id.line_asset_net_worth)
      asset_net_worth = view.findViewById(R.id.pro_assets_net_worth)
      line_id_verify = view.findViewById(R.id.line_id_verify)
      line_district_pref_details = view.findViewById(R.id.line_district_pref_details)
      pro_district_prefrence = view.findViewById(R.id.pro_district_prefrence)
      pro_marraige = view.findViewById(R.id.pro_marraige)
      line_marraige = view.findViewById(R.id.line_expectation_marraige)
      appCompatImageView1 = view.findViewById(R.id.appCompatImageView1)
      appCompatImageView2 = view.findViewById(R.id.appCompatImageView2)
      text_calculate = view.findViewById(R.id.text_calculate)
      content_lay = view.findViewById(R.id.content_lay)
      share_whats = view.findViewById(R.id.share_whats)
      resend_img = view.findViewById(R.id.resend_img)
      resend = view.findViewById(R.id.resend)
      line_occupation_remarks = view.findViewById(R.id.line_occupation_remarks)
      line_alternative = view.findViewById(R.id.line_alternative)
      pro_alter_mobile = view.findViewById(R.id.pro_alter_mobile)
      pro_occupation_remarks = view.findViewById(R.id.pro_ocupation_remarks)

      line_bot_intrest = view.findViewById(R.id.line_bot_intrest)
      line_int_accept = view.findViewById(R.id.line_int_accept)
      line_int_deny = view.findViewById(R.id.line_int_deny)
      intrest_msg = view.findViewById(R.id.intrest_msg)
      line_devision = view.findViewById(R.id.line_devision)
      line_sub_caste = view.findViewById(R.id.line_sub_caste)
      line_gothram = view.findViewById(R.id.line_gothram)
      line_horo_one = view.findViewById(R.id.line_horo_one)
      pro_profile_date = view.findViewById(R.id.pro_profile_date)
      pro_division = view.findViewById(R.id.pro_division)
      txt_horo = view.findViewById(R.id.txt_horo)
      available_count = view.findViewById(R.id.available_count)
      lock_img = view.findViewById(R.id.lock_img)
      retry = view.findViewById(R.id.retry)
      main_horo = view.findViewById(R.id.main_horoscope)
      horo_front = view.findViewById(R.id.img_horoscope_front)
      horo_back = view.findViewById(R.id.img_horoscope_back)
      // The horoscope block starts hidden; first_load shows it only when horoscope URLs arrive.
      main_horo.visibility = View.GONE

      titile = view.findViewById(R.id.tool_titil)
      app_bar = view.findViewById(R.id.app_bar)
      full_view = view.findViewById(R.id.full_view)
      // Both stay hidden until a response arrives, so a half-filled layout never appears.
      // onResponse shows app_bar in every branch and full_view on the branches that fill the
      // views.
      full_view.visibility = View.GONE
      app_bar.visibility = View.GONE
      avLoadingIndicatorView = view.findViewById(R.id.avi)
      no_data = view.findViewById(R.id.no_data_found)
      txt_intrest = view.findViewById(R.id.txt_intrest)
      txt_favorite = view.findViewById(R.id.txt_favorite)
      // Sets the starting panel from connectivity. Offline it shows no_data with retry at once;
      // online it hides no_data and waits for the load.
      if (isNetworkAvailable(requireContext())) {
         no_data.visibility = View.GONE
      } else {
         avLoadingIndicatorView.visibility = View.GONE
         app_bar.visibility = View.GONE
         full_view.visibility = View.GONE
         no_data.visibility = View.VISIBLE
         retry.visibility = View.VISIBLE
      }
      matching_lay = view.findViewById(R.id.matching_lay)
      matching_show = view.findViewById(R.id.matching_show)
      pro_matching = view.findViewById(R.id.pro_matching)
      line_child_details = view.findViewById(R.id.line_child_details)
      line_is_child = view.findViewById(R.id.line_is_child)
      pro_is_child = view.findViewById(R.id.pro_is_child)
      pro_child_details = view.findViewById(R.id.pro_child_details)
      pro_assets = view.findViewById(R.id.pro_assets)
      pro_expect = view.findViewById(R.id.pro_expect)
      full_dosham = view.findViewById(R.id.full_dosham)
      line_employed = view.findViewById(R.id.line_employed)
      line_occupation = view.findViewById(R.id.line_occupation)
      main_work_location = view.findViewById(R.id.main_work_location)
      sibling = view.findViewById(R.id.sibling)
      bro_one = view.findViewById(R.id.one_bro)
      bro_two = view.findViewById(R.id.two_bro)
      bro_three = view.findViewById(R.id.three_bro)
      bro_four = view.findViewById(R.id.four_bro)
      email_show = view.findViewById(R.id.email_show)
      mobile_show = view.findViewById(R.id.mobile_show)
      profile_image = view.findViewById(R.id.pro_img_1)
      main_name = view.findViewById(R.id.main_name)
      pro_txt = view.findViewById(R.id.pro_txt)
      pro_profile = view.findViewById(R.id.pro_profile)
      pro_profile_id = view.findViewById(R.id.pro_profile_id)
      pro_name = view.findViewById(R.id.pro_name)
      pro_gender = view.findViewById(R.id.pro_gender)
      pro_date_of_birth = view.findViewById(R.id.pro_date_of_birth)
      pro_mobile = view.findViewById(R.id.pro_mobile)
      pro_maritai_status = view.findViewById(R.id.pro_marital_status)
      pro_mother_tounge = view.findViewById(R.id.pro_mother)
      pro_religion = view.findViewById(R.id.pro_religion)
      pro_caste = view.findViewById(R.id.pro_caste)
      pro_subcaste = view.findViewById(R.id.pro_sub_caste)
      pro_gothram = view.findViewById(R.id.pro_gothram)
      pro_height = view.findViewById(R.id.pro_height)
      pro_weight = view.findViewById(R.id.pro_weight)
      pro_body_type = view.findViewById(R.id.pro_body_type)
      pro_complexsion = view.findViewById(R.id.pro_complexion)
      pro_any_disability = view.findViewById(R.id.pro_any_disability)
      pro_rasi = view.findViewById(R.id.pro_rasi)
      pro_star = view.findViewById(R.id.pro_star_natchathiram)
      pro_having_dosham = view.findViewById(R.id.pro_havin_dosham)
      pro_dosham = view.findViewById(R.id.pro_dosham)
      pro_dosham_remark = view.findViewById(R.id.pro_dosham_remark)
      pro_country = view.findViewById(R.id.pro_country)
      pro_state = view.findViewById(R.id.pro_state)
      pro_district = view.findViewById(R.id.pro_district)
      pro_city = view.findViewById(R.id.pro_city)
      pro_eating = view.findViewById(R.id.pro_eating)

      pro_education = view.findViewById(R.id.pro_education)
      pro_occupation = view.findViewById(R.id.pro_ocupation)
      pro_employed = view.findViewById(R.id.pro_employed)
      pro_annual_income = view.findViewById(R.id.pro_annual_income)

      pro_family_status = view.findViewById(R.id.pro_family_status)
      pro_family_type = view.findViewById(R.id.pro_family_type)
      pro_family_value = view.findViewById(R.id.pro_family_value)
      pro_father_name = view.findViewById(R.id.pro_father_name)
      pro_father_status = view.findViewById(R.id.pro_father_status)
      pro_mother_name = view.findViewById(R.id.pro_mother_name)
      pro_mother_status = view.findViewById(R.id.pro_mother_status)
      pro_brother_married = view.findViewById(R.id.pro_broter_married)
      pro_brother_unmarried = view.findViewById(R.id.pro_brother_unmarried)
      pro_sister_married = view.findViewById(R.id.pro_sister_married)
      pro_sister_unmarried = view.findViewById(R.id.pro_sister_unmarried)

      pro_about = view.findViewById(R.id.pro_about)
      pro_hobby_interests = view.findViewById(R.id.pro_hobby_interest)

      pro_work_country = view.findViewById(R.id.pro_work_country)
      pro_work_state = view.findViewById(R.id.pro_work_state)
      pro_work_city = view.findViewById(R.id.pro_work_city)

      full_view_image = view.findViewById(R.id.full_view_image)
      relay_premium = view.findViewById(R.id.relay_premium)

      line_profile_for = view.findViewById(R.id.line_profile_for)

      // The two lists are created here, and first_load clears and fills them, so first_load must
      // not run before this method has finished.
      img_List = java.util.ArrayList()
      jathagam_List = java.util.ArrayList()

      fav = view.findViewById(R.id.fav)
      intrest = view.findViewById(R.id.intrest)

      notes = view.findViewById(R.id.notes)
      notes_view = view.findViewById(R.id.notes_view)

      line_intrest = view.findViewById(R.id.line_intrest)
      line_fav = view.findViewById(R.id.line_fav)

      last_login = view.findViewById(R.id.last_login)

      basic_information_layout = view.findViewById(R.id.basic_information_layout)
      line_height = view.findViewById(R.id.line_height)
      line_wight = view.findViewById(R.id.line_wight)
      line_body_type = view.findViewById(R.id.line_body_type)
      line_cmplexion = view.findViewById(R.id.line_cmplexion)
      line_any_disability = view.findViewById(R.id.line_any_disability)
      horoscope_information_layout = view.findViewById(R.id.horoscope_information_layout)
      line_zodiac = view.findViewById(R.id.line_zodiac)
      line_star = view.findViewById(R.id.line_star)
      line_having_dosam = view.findViewById(R.id.line_having_dosam)
      location_information_layout = view.findViewById(R.id.location_information_layout)
      line_contry_layout = view.findViewById(R.id.line_contry_layout)
      line_state_layout = view.findViewById(R.id.line_state_layout)
      line_district_layout = view.findViewById(R.id.line_district_layout)
      line_city_layout = view.findViewById(R.id.line_city_layout)
      line_lifestyle_information = view.findViewById(R.id.line_lifestyle_information)
      line_eating_habit = view.findViewById(R.id.line_eating_habit)
      line_hobbies_interests = view.findViewById(R.id.line_hobbies_interests)
      line_professional_information = view.findViewById(R.id.line_professional_information)
      line_education = view.findViewById(R.id.line_education)
      line_employed_professional = view.findViewById(R.id.line_employed_professional)
      line_mainwork_country = view.findViewById(R.id.line_mainwork_country)
      line_mainwork_state = view.findViewById(R.id.line_mainwork_state)
      line_mainwork_city = view.findViewById(R.id.line_mainwork_city)
      line_family_information = view.findViewById(R.id.line_family_information)
      line_family_status = view.findViewById(R.id.line_family_status)
      line_family_type = view.findViewById(R.id.line_family_type)
      line_family_value = view.findViewById(R.id.line_family_value)
      line_father_name = view.findViewById(R.id.line_father_name)
      line_father_status = view.findViewById(R.id.line_father_status)
      line_mother_name = view.findViewById(R.id.line_mother_name)
      line_mother_status = view.findViewById(R.id.line_mother_status)
      line_other_information = view.findViewById(R.id.line_other_information)
      line_asset_detail = view.findViewById(R.id.line_asset_detail)
      line_expectation_details = view.findViewById(R.id.line_expectation_details)
      line_report = view.findViewById(R.id.line_report)
      line_block = view.findViewById(R.id.line_block)
      line_call = view.findViewById(R.id.line_call)


      // Network is checked before block() opens its confirmation dialog; offline only the toast
      // appears.
      line_block.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {
            block()
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }

      // Opens the report screen with the profile id and name from the shared list and the display
      // id shown on screen.
      line_report.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {
            val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
            intent.putExtra("id", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.id)
            intent.putExtra("name", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.viewName)
            intent.putExtra("pro_id", "" + pro_profile_id.text)
            startActivity(intent)
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }

      // Two-step flow: the first dialog shows note_message as read-only text, its edit button
      // opens a second dialog filled with it, and saving sends 'favorite' with the new text, then
      // 'get_details' to read the stored note back.
      notes.setOnClickListener {
         val pd = Dialog(requireContext())
         pd.setContentView(R.layout.mat_in_active)
         pd.setCanceledOnTouchOutside(false)

         val msg = pd.findViewById<TextView>(R.id.message)
         val buttonedit_one = pd.findViewById<TextView>(R.id.buttonedit_one)

         val note_title = pd.findViewById<TextView>(R.id.note_title)
         note_title.setText(R.string.notes)

         buttonedit_one.setOnClickListener {
            pd.dismiss()
         }

         msg.text = note_message

         val buttonContinue = pd.findViewById<TextView>(R.id.buttonContinue)
         buttonContinue.setText(R.string.edit)

         buttonContinue.setOnClickListener {
            pd.dismiss()

            val pd1 = Dialog(requireContext())
            pd1.setContentView(R.layout.mat_fav_notes)
            pd1.setCanceledOnTouchOutside(false)
            val buttonContinue = pd1.findViewById<TextView>(R.id.buttonContinue)
            val buttonedit_one = pd1.findViewById<TextView>(R.id.buttonedit_one)
            val text = pd1.findViewById<TextInputEditText>(R.id.edt_about)
            text.setHint(R.string.write_note)
            text.setText(note_message)
            // Places the cursor after the existing text, so the user can append to it.
            text.setSelection(note_message.length)
            buttonedit_one.setOnClickListener {
               pd1.dismiss()
            }
            buttonContinue.setOnClickListener {

               // trim with it <= ' ' strips spaces and control characters, so a note made only of
               // spaces is refused with the enter_note toast.
               if (text.text.toString().trim { it <= ' ' }.length > 0) {

                  if (isNetworkAvailable(requireContext())) {


                     fav_interest(requireContext(),
                        "favorite",
                        "fid",
                        Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                        text.text.toString(),
                        object : CustomCallback {
                           override fun callBackMethod(response: String?) {

                              // The note is read back from the server instead of copied from the
                              // edit box, so note_message ends up holding what the server stored.
                              fav_interest(requireContext(),
                                 "get_details",
                                 "fid",
                                 Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                                 "",
                                 object : CustomCallback {
                                    override fun callBackMethod(response: String?) {

                                       try {
                                          Log.e("AAAAAAAAAAAAAA", response)
                                          val js = JSONObject(response)
                                          // Only status '1' updates state. A favinfo with empty
                                          // notes hides notes_view and clears note_message; a
                                          // missing favinfo clears note_message and leaves
                                          // notes_view as it was.
                                          if (js.getString("status") == "1") {
                                             if (js.optJSONObject("favinfo") != null) {
                                                val note =
                                                   js.optJSONObject("favinfo").getString("notes")
                                                note_message = if (note == "") {
                                                   notes_view.visibility = View.GONE
                                                   ""
                                                } else {
                                                   notes_view.visibility = View.VISIBLE
                                                   note
                                                }
                                             } else {
                                                note_message = ""
                                             }
                                          }
                                          Log.e("AAAAAAAAAAAAA_new", note_message)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }

                                    }
                                 })
                              // The edit dialog closes as soon as the favourite answer arrives,
                              // before the get_details answer comes back.
                              pd1.dismiss()
                           }

                        })


                  } else {
                     Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                        .show()
                  }


               } else {
                  Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
               }
            }
            pd1.show()

         }
         pd.show()
      }

      fav.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {

            // Both targets are disabled at once so a second tap cannot start a second request
            // while the first is pending; the answer's callback turns them back on.
            fav.isClickable = false
            line_fav.isClickable = false
            // Tag '1', set by first_load from getIsfavorite, means the profile is already a
            // favourite, so a tap asks to remove it.
            if (fav.tag == "1") {
               val builder = AlertDialog.Builder(requireContext())
               builder.setMessage(resources.getString(R.string.do_unfav))
               // Choosing No turns both targets back on right away.
               builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                  fav.isClickable = true
                  line_fav.isClickable = true
               }
               builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                  fav_interest(requireContext(),
                     "unfavorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                     "",
                     Mat_Filter_full_view_fragment_UnfavoriteCallback(this@Mat_Filter_full_view_fragment))
               }
               // The dismiss listener also covers back-press and outside-tap dismissals, so no way
               // out of the dialog leaves both targets disabled.
               builder.setOnDismissListener { dialog: DialogInterface? ->
                  line_fav.isClickable = true
                  fav.isClickable = true
               }
               val alertDialog = builder.create()
               alertDialog.show()

            } else {

               // Not yet a favourite: the request goes straight out with an empty note and
               // FavoriteCallback handles the answer.
               if (isNetworkAvailable(requireContext())) {
                  fav_interest(requireContext(),
                     "favorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                     "",
                     Mat_Filter_full_view_fragment_FavoriteCallback(this@Mat_Filter_full_view_fragment))
               } else {
                  Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                     .show()
               }
            }


         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }

      }

      // Same flow as fav, but the answers go to the Row callback classes instead of the plain
      // ones.
      line_fav.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {

            fav.isClickable = false
            line_fav.isClickable = false
            if (fav.tag == "1") {

               val builder = AlertDialog.Builder(requireContext())
               builder.setMessage(resources.getString(R.string.do_unfav))
               builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                  fav.isClickable = true
                  line_fav.isClickable = true
               }
               builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                  fav_interest(requireContext(),
                     "unfavorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                     "",
                     Mat_Filter_full_view_fragment_RowUnfavoriteCallback(this@Mat_Filter_full_view_fragment))
               }
               builder.setOnDismissListener { dialog: DialogInterface? ->
                  line_fav.isClickable = true
                  fav.isClickable = true
               }
               val alertDialog = builder.create()
               alertDialog.show()

            } else {

               if (isNetworkAvailable(requireContext())) {
                  fav_interest(requireContext(),
                     "favorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                     "",
                     Mat_Filter_full_view_fragment_RowFavoriteCallback(this@Mat_Filter_full_view_fragment))
               } else {
                  Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                     .show()
               }
            }
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }

      }

      // Retry runs the whole load again; offline it only shows the toast and leaves the panel as
      // it is.
      retry.setOnClickListener {

         if (isNetworkAvailable(requireContext())) {
            first_load()
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }


      // Opens the match detail screen for the current language: '' picks Mat_Porutham_view and
      // 'Telugu' picks the Telugu screen. Any other what_lang value does nothing.
      matching_show.setOnClickListener {

         if (sp.getString(requireContext(), "what_lang") == "") {
            val intent = Intent(requireContext(), Mat_Porutham_view::class.java)
            intent.putExtra("name_str", "" + pro_name.text)
            intent.putExtra("rasi_str", "" + pro_rasi.text)
            intent.putExtra("star_str", "" + pro_star.text)
            startActivity(intent)

         } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            val intent = Intent(requireContext(), Mat_Porutham_view_telugu::class.java)
            intent.putExtra("name_str", "" + pro_name.text)
            intent.putExtra("rasi_str", "" + pro_rasi.text)
            intent.putExtra("star_str", "" + pro_star.text)
            startActivity(intent)
         }
      }


   }

    // Fetches a filtered profile's full details, fills the detail views and wires
    // the contact, interest and photo buttons.
    fun first_load() {
        // Offline, no request is made; the else branch shows the no-internet panel with retry.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Hides the content and clears both URL lists before the request, so a reload starts
            // empty and shows only what the new response fills in.
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            img_List.clear()
            jathagam_List.clear()
            // getServerInstance() is unwrapped with !!, so it must return an instance before any
            // load.
            val getDetailsApi: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
                Get_Details_Api::class.java)

            val hashMap: HashMap<String, String> = HashMap()
            hashMap.put("action", "GetFullView_v1")
            hashMap.put("user_id", "" + sp.getString(requireContext(), "user_id"));
            hashMap.put(
                "loadid",
                "" + Mat_Match_List_New.get_filter_profiles[pos]!!.getId()
            )

            // 16, the language code, v_code and the app-content value are passed as fixed request
            // arguments; the map carries the action, the signed-in user and the profile id at pos.
            getDetailsApi.get_Fullview_Profiles(
                16,
                Mat_Utils.getLang_code(),
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
                hashMap
            )
                .enqueue(object : Callback<List<Mat_Get_Fullview_Profile>> {
                    @SuppressLint("InlinedApi")
                    override fun onResponse(call: Call<List<Mat_Get_Fullview_Profile>>, response: Response<List<Mat_Get_Fullview_Profile>>) {
                        // requireContext() throws IllegalStateException once the fragment is
                        // detached; catching it drops a late answer instead of touching views that
                        // are gone.
                        try {
                            requireContext()
                        } catch (e: Exception) {
                            return
                        }
                        // Four statuses reach the fill-in code. 'payment', 'upload_photo' and
                        // 'photo_not_verified' first open their own dialog, and the views below
                        // are filled for them too, so the layout is ready behind the dialog.
                        if (response.body() != null && ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "success" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo")) {
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment") {
                                dia_log((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo") {
                                dia_log_photo((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified") {
                                dia_log_photo_not((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else {
                                // profile_viewed_by_me is a comma-wrapped id list. For example,
                                // with stored ',12,' and id 34, ',34,' is not found, so the value
                                // becomes ',12,34,'; a second view finds ',34,' and leaves it
                                // unchanged.
                                if (!sp.getString(
                                        requireContext(),
                                        "profile_viewed_by_me"
                                    )!!.contains("," + Mat_Match_List_New.get_filter_profiles[pos]!!.getId()!! + ",")
                                ) {
                                    sp.putString(
                                        requireContext(),
                                        "profile_viewed_by_me",
                                        sp.getString(
                                            requireContext(),
                                            "profile_viewed_by_me"
                                        ).toString() + Mat_Match_List_New.get_filter_profiles[pos]!!.getId() + ","
                                    )
                                }
                                // Marks the list entry as viewed and refreshes
                                // Mat_Filter_profile's adapter, so the filter list shows the
                                // change when the user goes back.
                                Mat_Match_List_New.get_filter_profiles[pos]!!.setViewed("1")
                                Mat_Filter_profile.adapter.notifyDataChanged()

                                // The same id is marked in Mat_Matched_profile's list as well. Ids
                                // are compared as strings, entries with a null id are skipped, and
                                // the adapter is refreshed once for each match.
                                for (i in Mat_Matched_profile.get_match_profiles.indices) {
                                    if (Mat_Matched_profile.get_match_profiles[i].getId() != null && Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[pos]!!.getId()
                                    ) {
                                        Mat_Matched_profile.get_match_profiles[i].setViewed("1")
                                        Mat_Matched_profile.adapter.notifyDataChanged()
                                    }

                                }
                                // A non-empty server message is shown as a long toast after the
                                // viewed marks are stored.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg != "") {
                                    Toasty.normal(
                                        requireContext(),
                                        "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].msg,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            // Reads pro_mobile at tap time and prefixes it with '91', so it shares
                            // whatever number the card shows then. When call_time is not '1', the
                            // call_time_message dialog opens instead.
                            share_whats.setOnClickListener {
                                if (call_time == "1") {
                                    Mat_Utils.share_whatsapp(
                                        "91" + pro_mobile.getText().toString(),
                                        sp.getString(requireContext(), "share_profile_text"),
                                        requireContext()
                                    )
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                            marri_status = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id()
                            mob1 = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile1()
                            mob2 = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobileNumberSecond()
                            // The lambda keeps this response, so each tap reads the marital id of
                            // the load that attached it. In the 'Show' state both marital branches
                            // reach delete_account(''); with the call label it dials directly
                            // after the call_time check.
                            line_action_call_btn.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                            // Same as the action button, except it passes 'call', which makes
                            // delete_account dial after a plain success.
                            line_call.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("call")
                                        } else {
                                            back_dia("call")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }


                            // These three fields are unwrapped with !!, so the response must carry
                            // them; a null throws NullPointerException inside onResponse.
                            last_log = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getLastLoginTime()!!
                            pro_profile_date.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getVerify_date())
                            call_time = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getCall_timing()!!
                            call_time_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getCall_timing_msg()!!
                            main_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getName())
                            pro_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getName())
                            pro_profile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getProfileFor())

                            // available_count shows the server text as given and hides when it is
                            // empty.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAvailable_count() == "") {
                                available_count.visibility = View.GONE
                            } else {
                                available_count.visibility = View.VISIBLE
                                available_count.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAvailable_count())
                            }

                            // '1' gives the prefix 'NMM', '2' gives 'NMF' and any other value
                            // gives 'NMO', each followed by the id; for example gid '2' and id 57
                            // give 'NMF57'. line_profile_for is shown only for '2'.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGid() == "1") {
                                pro_profile_id.setText("NMM" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.GONE
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGid() == "2") {
                                pro_profile_id.setText("NMF" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.VISIBLE
                            } else {
                                pro_profile_id.setText("NMO" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.GONE

                            }

                            // Stores the profile id on the photo button; every photo request and
                            // photo accept or deny reads it from here.
                            photo_req_btn.tag = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId()
                            val j = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getVerifiedPhoto()
                            // Splitting 'a.jpg,b.jpg' gives two URLs. An empty string still gives
                            // one empty entry, so img_List[0] exists whenever this split has run.
                            val st_one = j!!.split(",".toRegex()).toTypedArray()
                            img_List.addAll(st_one.toMutableList())


                            // getPhotoShow alone sets the button's visibility here; the
                            // request-state branches below may set it again.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.visibility=View.GONE
                            } else {
                                photo_req_btn.visibility=View.VISIBLE
                            }

                            // These branches choose the photo and the blur. The pending and
                            // canceled states load getBlurred_photo with a blur of radius 70 and
                            // sampling 1 and block the full-screen viewer; the approved states
                            // load it unblurred and allow the viewer; the last branch covers no
                            // request state.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "1" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {

                                photo_req_btn.setText("Photo requested - pending")
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)
                                photo_req_btn.visibility = View.VISIBLE

                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                photo_req_btn.setText("Photo request canceled")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.setText("Photo request canceled")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)

                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                photo_req_btn.setText("Photo request - approved")
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = true

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.setText("Photo request - approved")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = true
                            } else {
                                // No blurred URL means the first verified photo is shown directly
                                // and the viewer is allowed. The button reads 'Photo requested -
                                // pending' when is_photo_request is '1', and 'Request to Photo'
                                // otherwise.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo() == "") {
                                    Picasso.get()
                                        .load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                    photo_req_btn.visibility=View.VISIBLE
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "1") {
                                        photo_req_btn.setText("Photo requested - pending")

                                    } else {

                                        photo_req_btn.setText("Request to Photo")
                                    }
                                } else {
                                    // With getPhotoShow '0' the blurred URL is loaded without the
                                    // blur transform and the viewer stays usable; any other value
                                    // blurs it and blocks the viewer.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                        Picasso.get()
                                            .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                    } else {
                                        // Checks activity and isAdded before this load, because
                                        // BlurTransformation calls requireContext().
                                        if (activity != null && isAdded) {
                                            Picasso.get()
                                                .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(
                                                    BlurTransformation(
                                                        requireContext(),
                                                        70,
                                                        1
                                                    )
                                                )
                                                .into(profile_image)
                                        }
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = false
                                    }
                                }
                            }
                            pro_gender.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGender())
                            pro_date_of_birth.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDob())

                            // An empty second number hides the alternate row. The call handlers
                            // test pro_alter_mobile's text, so a row hidden here also means
                            // dialling pro_mobile alone.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile2() == "") {
                                line_alternative.visibility = View.GONE
                            } else {
                                pro_alter_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile2())
                                line_alternative.visibility = View.VISIBLE
                            }



                            // A non-empty getTemmobile puts the card in its 'Show' state: that
                            // value is shown, the tag becomes 'Show' and the contact taps go
                            // through delete_account. Otherwise the tag is cleared and the real
                            // number is shown with the call label.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                pro_mobile.tag = "Show"
                                pro_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile())
                                mobile_show.setText(R.string.parkka)
                                action_call_btn.setText(R.string.contact_this_number)
                                share_whats.visibility = View.GONE
                            } else {
                                pro_mobile.tag = ""
                                pro_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile1())
                                mobile_show.setText(R.string.call)
                                action_call_btn.setText(R.string.varanai_alaikk)
                                // The share row is shown only if either WhatsApp package is
                                // installed, share_profile_text is not empty and call_time is '1';
                                // when any test fails, its visibility is left as it was.
                                if (Mat_Utils.appInstalledOrNot(
                                        requireContext(),
                                        "com.whatsapp"
                                    ) || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")
                                ) {
                                    if (sp.getString(
                                            requireContext(),
                                            "share_profile_text"
                                        ) != ""
                                    ) {
                                        if (call_time == "1") {
                                            share_whats.visibility = View.VISIBLE
                                        } else {
                                            share_whats.visibility = View.GONE
                                        }

                                    }
                                }
                            }

                            // Premium badge follows isPremium exactly: '1' shows it, anything else
                            // hides it.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isPremium() == "1") {
                                relay_premium.visibility = View.VISIBLE
                            } else {
                                relay_premium.visibility = View.GONE
                            }

                            // The tag stores the marital id, which the action_block1 menu item
                            // reads to choose between confirm_dia and back_dia.
                            pro_maritai_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMaritalStatus())
                            pro_maritai_status.tag =
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id()
                            // Marital id '1' hides both child rows. Other ids show the has-child
                            // row, and the details row only when its text is exactly 'Yes'.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                line_child_details.visibility = View.GONE
                                line_is_child.visibility = View.GONE
                            } else {
                                line_is_child.visibility = View.VISIBLE
                                pro_is_child.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].isChild())
                                // The comparison is with the literal 'Yes', so a localized answer
                                // from the server keeps the details row hidden.
                                if (pro_is_child.getText()
                                        .toString() == "Yes"
                                ) {
                                    line_child_details.visibility = View.VISIBLE
                                    pro_child_details.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getChildInfo())
                                } else {
                                    line_child_details.visibility = View.GONE
                                }
                            }
                            pro_mother_tounge.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherTongue())
                            pro_religion.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion_name())
                            pro_caste.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCaste())
                            // Jathakam URLs are split on commas only when the field is not empty,
                            // so an empty field leaves jathagam_List empty and hides the horoscope
                            // block.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getJathakamProof() != "") {
                                val j = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getJathakamProof()
                                val st_one = j!!.split(",".toRegex())
                                jathagam_List.addAll(st_one)
                            }

                            // Religion '1' shows sub-caste, gothram and the horoscope rows; '18'
                            // shows division and hides the horoscope rows; any other value hides
                            // them all. The sub-caste and gothram checks below then set those two
                            // rows again from their own values.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "1") {
                                line_sub_caste.visibility = View.VISIBLE
                                line_gothram.visibility = View.VISIBLE
                                line_horo_one.visibility = View.VISIBLE
                                txt_horo.visibility = View.VISIBLE

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "18") {
                                line_sub_caste.visibility = View.GONE
                                line_gothram.visibility = View.GONE
                                line_devision.visibility = View.VISIBLE
                                pro_division.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDivision())
                                line_horo_one.visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                main_horo.visibility = View.GONE
                            } else {
                                line_sub_caste.visibility = View.GONE
                                line_gothram.visibility = View.GONE
                                line_horo_one.visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                main_horo.visibility = View.GONE
                                line_devision.visibility = View.GONE
                            }


                            // This overrides the religion branch above: a non-empty sub-caste
                            // shows its row for any religion, and an empty one hides it.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getSubCaste() != "") {
                                pro_subcaste.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getSubCaste())
                                line_sub_caste.visibility = View.VISIBLE
                            } else {
                                line_sub_caste.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGothram() != "") {
                                pro_gothram.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGothram())
                                line_gothram.visibility = View.VISIBLE
                            } else {
                                line_gothram.visibility = View.GONE
                            }


                            // Each physical attribute shows its row only when its text is not
                            // empty; the section test below reads these visibilities.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHeight() != "") {
                                pro_height.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHeight())
                                line_height.visibility = View.VISIBLE
                            } else {
                                line_height.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWeight() != "") {
                                pro_weight.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWeight())
                                line_wight.visibility = View.VISIBLE
                            } else {
                                line_wight.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBodyType() != "") {
                                pro_body_type.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBodyType())
                                line_body_type.visibility = View.VISIBLE
                            } else {
                                line_body_type.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getComplexion() != "") {
                                pro_complexsion.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getComplexion())
                                line_cmplexion.visibility = View.VISIBLE
                            } else {
                                line_cmplexion.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDisability() != "") {
                                pro_any_disability.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDisability())
                                line_any_disability.visibility = View.VISIBLE
                            } else {
                                line_any_disability.visibility = View.GONE
                            }


                            // The basic section hides only when gothram and all five physical rows
                            // are hidden; sub-caste is not part of this test.
                            if (line_gothram.visibility == View.GONE
                                && line_height.visibility == View.GONE
                                && line_wight.visibility == View.GONE
                                && line_body_type.visibility == View.GONE
                                && line_cmplexion.visibility == View.GONE
                                && line_any_disability.visibility == View.GONE
                            ) {
                                basic_information_layout.visibility = View.GONE
                            } else {
                                basic_information_layout.visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi() != "") {
                                pro_rasi.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi())
                                line_zodiac.visibility = View.VISIBLE
                            } else {
                                line_zodiac.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar() != "") {
                                pro_star.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar())
                                line_star.visibility = View.VISIBLE
                            } else {
                                line_star.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDosham() != "") {
                                pro_having_dosham.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDosham())
                                line_having_dosam.visibility = View.VISIBLE
                            } else {
                                line_having_dosam.visibility = View.GONE
                            }

                            // The match score is computed only for religion '1' and only when
                            // what_lang is '' or 'Telugu'; in every other case matching_lay keeps
                            // its current visibility. Both calls happen before the
                            // horoscope-section test below, which reads that visibility.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "1") {
                                if (sp.getString(requireContext(), "what_lang") == "") {
                                    porutham_check(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi()!!,
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar()!!
                                    )
                                } else if (sp.getString(
                                        requireContext(),
                                        "what_lang"
                                    ) == "Telugu"
                                ) {
                                    porutham_check_telugu(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi(),
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar()
                                    )
                                }
                            }

                            // The dosham detail block is shown only for getHavingDoshamId '2' and
                            // fills both the dosham and remark texts.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDoshamId() == "2") {
                                full_dosham.visibility = View.VISIBLE
                                pro_dosham.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDosham())
                                pro_dosham_remark.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDosham_remark())
                            } else {
                                full_dosham.visibility = View.GONE
                            }
                            // The horoscope section hides only when the zodiac, star, dosham and
                            // match rows are all hidden; matching_lay counts here, so a visible
                            // match score alone keeps the section shown.
                            if (line_zodiac.visibility == View.GONE
                                && line_star.visibility == View.GONE
                                && line_having_dosam.visibility == View.GONE
                                && full_dosham.visibility == View.GONE
                                && matching_lay.visibility == View.GONE
                            ) {
                                horoscope_information_layout.visibility = View.GONE
                            } else {
                                horoscope_information_layout.visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCountry() != "") {
                                pro_country.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCountry())
                                line_contry_layout.visibility = View.VISIBLE
                            } else {
                                line_contry_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getState() != "") {
                                pro_state.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getState())
                                line_state_layout.visibility = View.VISIBLE
                            } else {
                                line_state_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrict() != "") {
                                pro_district.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrict())
                                line_district_layout.visibility = View.VISIBLE
                            } else {
                                line_district_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCity() != "") {
                                pro_city.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCity())
                                line_city_layout.visibility = View.VISIBLE
                            } else {
                                line_city_layout.visibility = View.GONE
                            }
                            // The location section hides only when all four place rows are hidden.
                            if (line_contry_layout.visibility == View.GONE
                                && line_state_layout.visibility == View.GONE
                                && line_district_layout.visibility == View.GONE
                                && line_city_layout.visibility == View.GONE
                            ) {
                                location_information_layout.visibility = View.GONE
                            } else {
                                location_information_layout.visibility = View.VISIBLE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEatingHabits() != "") {
                                pro_eating.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEatingHabits())
                                line_eating_habit.visibility = View.VISIBLE
                            } else {
                                line_eating_habit.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHobby() != "") {
                                pro_hobby_interests.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHobby())
                                line_hobbies_interests.visibility = View.VISIBLE
                            } else {
                                line_hobbies_interests.visibility = View.GONE
                            }
                            // The lifestyle section depends only on the eating-habit and hobby
                            // rows.
                            if (line_eating_habit.visibility == View.GONE
                                && line_hobbies_interests.visibility == View.GONE
                            ) {
                                line_lifestyle_information.visibility = View.GONE
                            } else {
                                line_lifestyle_information.visibility = View.VISIBLE
                            }
                            // EmployedInId '6' hides the four work rows. The income, occupation
                            // and remark checks below can show line_employed, line_occupation and
                            // line_occupation_remarks again from their own values, and
                            // main_work_location is recomputed further down.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedInId() == "6") {
                                line_employed.visibility = View.GONE
                                line_occupation_remarks.visibility = View.GONE
                                line_occupation.visibility = View.GONE
                                main_work_location.visibility = View.GONE
                            } else {
                                line_employed.visibility = View.VISIBLE
                                line_occupation_remarks.visibility = View.VISIBLE
                                line_occupation.visibility = View.VISIBLE
                                main_work_location.visibility = View.VISIBLE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getQualification() != "") {
                                pro_education.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getQualification())
                                line_education.visibility = View.VISIBLE
                            } else {
                                line_education.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupation() != "") {
                                pro_occupation.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupation())
                                line_occupation.visibility = View.VISIBLE
                            } else {
                                line_occupation.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedIn() != "") {
                                pro_employed.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedIn())
                                line_employed_professional.visibility = View.VISIBLE
                            } else {
                                line_employed_professional.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAnnualIncome() != "") {
                                pro_annual_income.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAnnualIncome())
                                line_employed.visibility = View.VISIBLE
                            } else {
                                line_employed.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupationRemark() != "") {
                                pro_occupation_remarks.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupationRemark())
                                line_occupation_remarks.visibility = View.VISIBLE
                            } else {
                                line_occupation_remarks.visibility = View.GONE
                            }


                            // The professional section hides only when all five of its rows are
                            // hidden after the checks above.
                            if (line_education.visibility == View.GONE
                                && line_occupation.visibility == View.GONE
                                && line_employed_professional.visibility == View.GONE
                                && line_employed.visibility == View.GONE
                                && line_occupation_remarks.visibility == View.GONE
                            ) {
                                line_professional_information.visibility = View.GONE
                            } else {
                                line_professional_information.visibility = View.VISIBLE
                            }
                            // An empty family field hides its row, but a non-empty one does not
                            // set VISIBLE, so those rows keep whatever visibility they already
                            // have.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyStatus() != "") {
                                pro_family_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyStatus())
                            } else {
                                line_family_status.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyType() != "") {
                                pro_family_type.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyType())
                            } else {
                                line_family_type.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyValue() != "") {
                                pro_family_value.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyValue())
                            } else {
                                line_family_value.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherName() != "") {
                                pro_father_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherName())
                            } else {
                                line_father_name.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherStatus() != "") {
                                pro_father_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherStatus())
                            } else {
                                line_father_status.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherName() != "") {
                                pro_mother_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherName())
                            } else {
                                line_mother_name.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherStatus() != "") {
                                pro_mother_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherStatus())
                            } else {
                                line_mother_status.visibility = View.GONE
                            }
                            // The family section hides only when all seven family rows are hidden.
                            if (line_family_status.visibility == View.GONE
                                && line_family_type.visibility == View.GONE
                                && line_family_value.visibility == View.GONE
                                && line_father_name.visibility == View.GONE
                                && line_father_status.visibility == View.GONE
                                && line_mother_name.visibility == View.GONE
                                && line_mother_status.visibility == View.GONE
                            ) {
                                line_family_information.visibility = View.GONE
                            } else {
                                line_family_information.visibility = View.VISIBLE
                            }
                            // Sibling counts are set without checks; the blocks further down hide
                            // the rows for empty counts.
                            pro_brother_married.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedBrothers())
                            pro_brother_unmarried.setText(
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedBrothers()
                            )
                            pro_sister_married.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedSisters())
                            pro_sister_unmarried.setText(
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedSisters()
                            )
                            pro_about.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAboutus())
                            pro_txt.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getViewtext())


                            // Net-worth and asset rows each follow their own text, and the 'other
                            // information' section test below reads both.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsnetworth() != "") {
                                asset_net_worth.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsnetworth())
                                line_asset_net_worth.visibility = View.VISIBLE
                            } else {
                                line_asset_net_worth.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsInfo() != "") {
                                pro_assets.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsInfo())
                                line_asset_detail.visibility = View.VISIBLE
                            } else {
                                line_asset_detail.visibility = View.GONE
                            }
                            // The id-verified row is shown only when isvaddress is '1'.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isvaddress == "1") {
                                line_id_verify.visibility = View.VISIBLE
                            } else {
                                line_id_verify.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrictpreference() != "") {
                                pro_district_prefrence.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrictpreference())
                                line_district_pref_details.visibility = View.VISIBLE
                            } else {
                                line_district_pref_details.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getExpectationsInfo() != "") {
                                pro_expect.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getExpectationsInfo())
                                line_expectation_details.visibility = View.VISIBLE
                            } else {
                                line_expectation_details.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarraigeUrgency() != "") {
                                pro_marraige.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarraigeUrgency())
                                line_marraige.visibility = View.VISIBLE
                            } else {
                                line_marraige.visibility = View.GONE
                            }

                            // The other-information section hides only when the asset detail,
                            // marriage urgency and net-worth rows are all hidden.
                            if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                                line_other_information.visibility = View.GONE
                            } else {
                                line_other_information.visibility = View.VISIBLE
                            }



                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCountry() != "") {
                                pro_work_country.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCountry())
                                line_mainwork_country.visibility = View.VISIBLE
                            } else {
                                line_mainwork_country.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkState() != "") {
                                pro_work_state.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkState())
                                line_mainwork_state.visibility = View.VISIBLE
                            } else {
                                line_mainwork_state.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCity() != "") {
                                pro_work_city.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCity())
                                line_mainwork_city.visibility = View.VISIBLE
                            } else {
                                line_mainwork_city.visibility = View.GONE
                            }
                            // main_work_location is recomputed from the three work-place rows,
                            // which overrides the value set by the employed-in check above.
                            if (line_mainwork_country.visibility == View.GONE
                                && line_mainwork_state.visibility == View.GONE
                                && line_mainwork_city.visibility == View.GONE
                            ) {
                                main_work_location.visibility = View.GONE
                            } else {
                                main_work_location.visibility = View.VISIBLE
                            }

                            // Each empty sibling count hides only its own row; the block below
                            // also hides the heading when all four texts are empty.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedBrothers() == "") {
                                bro_one.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedBrothers() == "") {
                                bro_two.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedSisters() == "") {
                                bro_three.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedSisters() == "") {
                                bro_four.visibility = View.GONE
                            }

                            // The test reads the four text views set above, so an all-empty set
                            // hides every sibling row and the sibling heading.
                            if (pro_brother_married.getText().toString() == "" && pro_brother_unmarried.getText()
                                    .toString() == "" && pro_sister_married.getText()
                                    .toString() == "" && pro_sister_unmarried.getText()
                                    .toString() == ""
                            ) {
                                bro_one.visibility = View.GONE
                                bro_two.visibility = View.GONE
                                bro_three.visibility = View.GONE
                                bro_four.visibility = View.GONE
                                sibling.visibility = View.GONE
                            }


                            // A favourite shows the filled heart with tag '1', and the notes row
                            // only when getFremark has text, which is also copied to note_message.
                            // Otherwise the tag is '0' and both note views are hidden.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsfavorite() == "1") {
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                txt_favorite.setText(R.string.favorite_send)
                                fav.tag = "1"
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFremark() != "") {
                                    note_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFremark()!!
                                    notes.visibility = View.VISIBLE
                                    notes_view.visibility = View.VISIBLE
                                } else {
                                    notes.visibility = View.GONE
                                    notes_view.visibility = View.GONE
                                }
                            } else {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart)
                                fav.tag = "0"
                                notes.visibility = View.GONE
                                notes_view.visibility = View.GONE
                                txt_favorite.setText(R.string.favorite)
                            }

                            // Acts only when neither side has an interest state ('0' and '0'). The
                            // plan check reads the first entry of get_fragments, and pay_dia is
                            // called with '1' when neither plan_available nor livePlan is '1'.
                            intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                    if (Mat_Match_List_New.get_fragments.get(0).plan_available=="1"||Mat_Match_List_New.get_fragments.get(0).livePlan=="1") {
                                        interest_fun()
                                    }else{
                                        Mat_Utils.pay_dia(requireContext(),"1")
                                    }
                                }
                            }
                            // Same rules as the star button, attached to the surrounding row.
                            line_intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                    if (Mat_Match_List_New.get_fragments.get(0).plan_available=="1"||Mat_Match_List_New.get_fragments.get(0).livePlan=="1") {
                                        interest_fun()
                                    }else{
                                        Mat_Utils.pay_dia(requireContext(),"1")
                                    }
                                }
                            }


                            // Both fields at '0' give the empty star with tag '0'; any other value
                            // gives the filled star with tag '1', which stops interest_fun from
                            // sending again.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                intrest.tag = "0"
                                txt_intrest.setText(R.string.interested)
                            } else {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                intrest.tag = "1"
                                // When both fields are '1', the received text wins because it is
                                // written second.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "1") {
                                    txt_intrest.setText(R.string.interest_sent)
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "1") {
                                    txt_intrest.setText(R.string.interest_received)

                                }

                                // The int_deny branch is tested first, so '3' on either side shows
                                // the decline texts even when the other side has '2'.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "3" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "3") {
                                    intrest_msg.setText(R.string.int_deny)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_decline)

                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "2" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "2") {
                                    intrest_msg.setText(R.string.int_accept)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_accept)
                                }
                            }

                            // The received side alone decides the bottom bar: '1' shows the accept
                            // and deny buttons with int_sure, and '2' and '3' replace them with
                            // the matching message. A value only on the sent side leaves the bar
                            // as the block above set it.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                line_bot_intrest.visibility = View.GONE
                            } else {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "1") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.VISIBLE
                                    line_int_deny.visibility = View.VISIBLE
                                    intrest_msg.setText(R.string.int_sure)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "2") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_accept)
                                    txt_intrest.setText(R.string.interested_accept)
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "3") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_deny)
                                    txt_intrest.setText(R.string.interested_decline)
                                    intrest_msg.setPadding(3, 20, 3, 20)

                                }
                            }
                            // Accept sends '2' for the profile id at pos with the interest action;
                            // the answer goes to IntrestAcceptCallback.
                            line_int_accept.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(
                                        requireContext(),
                                        "intrest_request_action",
                                        "view_id",
                                        Mat_Match_List_New.get_filter_profiles.get(pos)!!.getId()!!,
                                        "2",
                                        IntrestAcceptCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                } else {
                                    Toasty.normal(
                                        requireContext(),
                                        R.string.internet_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                            // Deny sends '3' for the same id; the answer goes to
                            // IntrestDenyCallback.
                            line_int_deny.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(
                                        requireContext(),
                                        "intrest_request_action",
                                        "view_id",
                                        Mat_Match_List_New.get_filter_profiles.get(pos)!!.getId()!!,
                                        "3",
                                        IntrestDenyCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                } else {
                                    Toasty.normal(
                                        requireContext(),
                                        R.string.internet_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }


                            }

                            // No horoscope URLs: the block hides and both images are cleared, so a
                            // previous profile's images do not stay behind.
                            if (jathagam_List.size == 0) {
                                main_horo.visibility = View.GONE
                                // setImageResource(0) removes the current drawable before any new
                                // load.
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                            } else {

                                main_horo.visibility = View.VISIBLE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)
                                horo_download.visibility = View.VISIBLE
                                // With two or more URLs, the 'Show' state shows placeholder
                                // drawables and horo_view instead of the real images; otherwise
                                // the first two URLs load into front and back. URLs past the
                                // second are not displayed, but download_image_main saves them
                                // all.
                                if (jathagam_List.size >= 2) {
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_back.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE

                                    } else {
                                        Picasso.get()
                                            .load(jathagam_List.get(0))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_front)
                                        Picasso.get()
                                            .load(jathagam_List.get(1))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_back)

                                        horo_view.visibility = View.GONE
                                    }


                                }


                                // With exactly one URL the back image is hidden and only the front
                                // is filled, using the same 'Show' rule as above.
                                if (jathagam_List.size == 1) {
                                    horo_back.visibility = View.GONE
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE
                                    } else {
                                        Picasso.get()
                                            .load(jathagam_List.get(0))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_front)
                                        horo_view.visibility = View.GONE
                                    }

                                }

                            }
                            // Acts only in the 'Show' state; either marital branch ends in
                            // delete_account('') through confirm_dia or back_dia.
                            horo_view.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                            }
                            // The storage permission is asked for only on API levels from M up to
                            // but not including Q; on every other level the download starts
                            // directly after a network check.
                            horo_download.setOnClickListener {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    storagePermissionCheck()
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        down_jathagam()
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                }
                            }
                            // Same rules as the action button: the 'Show' state goes to
                            // delete_account, and the call label dials one or both numbers when
                            // call_time is '1'.
                            mobile_show.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }

                            // In the 'Show' state a tap goes to delete_account; otherwise it opens
                            // the viewer on jathagam_List at index 0 with via 'ja', sending the
                            // same profile extras as the header photo.
                            horo_front.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        val intent = Intent(requireContext(), Mat_Image_show::class.java);
                                        intent.putExtra(
                                            "img",
                                            "" + jathagam_List
                                        ) ;
                                        intent.putExtra("name", "" + pro_name.getText())
                                        intent.putExtra("pos", 0 )
                                        intent.putExtra("via", "ja")
                                        intent.putExtra(
                                            "loadid",
                                            "" + Mat_Match_List_New.get_filter_profiles[pos]!!.getId()
                                        )
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra(
                                            "mari_name",
                                            "" + pro_maritai_status.getText()
                                        )
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra(
                                            "call_time_message",
                                            "" + call_time_message
                                        )
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("show", "yes")
                                        if (pro_height.getText().toString() != "") {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText() + " | " + pro_height.getText()
                                            )
                                        } else {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText()
                                            )
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast
                                        ).show()
                                    }
                                }
                            }
                            // Same as the front image, except the viewer opens at index 1.
                            horo_back.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        val intent = Intent(requireContext(), Mat_Image_show::class.java);
                                        intent.putExtra(
                                            "img",
                                            "" + jathagam_List
                                        )
                                        intent.putExtra("name", "" + pro_name.getText())
                                        intent.putExtra("pos", 1 )
                                        intent.putExtra("via", "ja" )
                                        intent.putExtra(
                                            "loadid",
                                            "" + Mat_Match_List_New.get_filter_profiles[pos]!!.getId()
                                        )
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra(
                                            "mari_name",
                                            "" + pro_maritai_status.getText()
                                        )
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra(
                                            "call_time_message",
                                            "" + call_time_message
                                        )
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")

                                        if (pro_height.getText().toString() != "") {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText() + " | " + pro_height.getText()
                                            )
                                        } else {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText()
                                            )
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast
                                        ).show()
                                    }
                                }
                            }
                            // full_view becomes visible only here, after all the sections above
                            // are filled.
                            full_view.visibility = View.VISIBLE

                            // The preference rows below are built for every language, but these
                            // containers are made visible only for 'Telugu'; in other languages
                            // they keep their layout visibility.
                            if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                content_lay.visibility = View.VISIBLE
                                partner_pref_lay_relay.visibility = View.VISIBLE
                            }
                            // Removes the rows from a previous load before new ones are added.
                            content_lay.removeAllViews()

                            // context!! is used because this code runs only after the detach check
                            // at the top of onResponse.
                            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            // The signed-in user's own photo comes from the first entry of
                            // get_fragments and is loaded only when that list is not empty and the
                            // URL is not blank.
                            if (!Mat_Match_List_New.get_fragments.isEmpty()
                                && Mat_Match_List_New.get_fragments.get(0).load_view_photo != ""
                            ) {
                                Picasso.get().load(
                                        Mat_Match_List_New.get_fragments.get(
                                            0
                                        ).load_view_photo
                                    )
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(appCompatImageView2)
                            }
                            // The small photo follows the header rules: no blurred URL loads
                            // img_List[0], getPhotoShow '0' or an approved request loads the
                            // blurred URL without blur, and anything else blurs it.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!! == "") {
                                Picasso.get()
                                    .load(img_List[0])
                                    .into(appCompatImageView1)
                            } else {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .into(appCompatImageView1)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .into(appCompatImageView1)
                                } else {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .transform(BlurTransformation(requireActivity(), 70, 1))
                                        .into(appCompatImageView1)
                                }

                            }
                            // total_cal_count counts rows marked as matching and all_cal_count
                            // counts rows built. The four base rows and the dosham row are always
                            // built, state and district add two more, and the dosham detail row
                            // adds one, so the total runs from five to eight.
                            var total_cal_count: Int = 0
                            var all_cal_count: Int = 0

                            // marital status
                            var child: View = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            // Each row repeats the same steps: inflate, set the title, tick or
                            // cross from the match test, show the preference text through
                            // getCalNameValue, add it, and count it.
                            var title: TextView = child.findViewById(R.id.title)
                            var red_image: AppCompatImageView = child.findViewById(R.id.tick_img)
                            var title_second: TextView = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.maritial_status)
                            // Compares the profile's marital preference with marital_status_id in
                            // the signed-in user's local profile table.
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().maritalstatusIdPartner,
                                    "marital_status_id", "profile"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }

                            // getCalNameValue turns an empty or '0' preference into 'Any', or 'Not
                            // Mention' in Telugu.
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().maritalstatusPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.education)
                            // Education is matched against the stored educationGroupId preference,
                            // not against the local database.
                            if (calculatePartner_education(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().qualificationGroupingIdPartner,
                                    sp.getString(context!!, "educationGroupId")
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().qualificationGroupingPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.employed)
                            // Employment is matched against employed_id in profile_three, and
                            // country below against country_id in profile_two.
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().employedInIdPartner,
                                    "employed_id", "profile_three"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().employedInPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.country)
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                    "country_id", "profile_two"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            // getCalNameValue maps a null, empty or '0' id to 'Any', or to 'Not
                            // Mention' in Telugu. So a missing country preference passes the third
                            // test and adds the state and district rows in other languages, but
                            // not in Telugu.
                            if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "1"
                                || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "0"
                                || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "Any"
                            ) {
                                child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = child.findViewById(R.id.title)
                                red_image = child.findViewById(R.id.tick_img)
                                title_second = child.findViewById(R.id.title_second)
                                title.text = context!!.resources.getString(R.string.state)
                                // State counts as matching only if the country matches too. For
                                // example, if country matches but state does not, both the state
                                // and the district rows get a cross.
                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                        "country_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().stateIdPartner,
                                        "state_id", "profile_two"
                                    )
                                ) {
                                    total_cal_count = total_cal_count + 1
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second.text =
                                    getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().statePartner)
                                content_lay.addView(child)
                                all_cal_count =  all_cal_count + 1

                                child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = child.findViewById(R.id.title)
                                red_image = child.findViewById(R.id.tick_img)
                                title_second = child.findViewById(R.id.title_second)
                                title.text = context!!.resources.getString(R.string.district)
                                // District needs country, state and district_id to match in turn.
                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                        "country_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().stateIdPartner,
                                        "state_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().districtIdPartner,
                                        "district_id", "district"
                                    )
                                ) {
                                    total_cal_count = total_cal_count + 1
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second.text =
                                    getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().districtPartner)
                                content_lay.addView(child)
                                all_cal_count =  all_cal_count + 1
                            }
                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            // This is the first dosham row's dash; the else branch further down
                            // hides it.
                            val dash_relay: RelativeLayout = child.findViewById(R.id.img_write_dash)
                            title.text = context!!.resources.getString(R.string.dosam)
                            // Compares having_dhosam_id in profile_two with the profile's
                            // preference; a blank or '0' preference passes.
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner,
                                    "having_dhosam_id", "profile_two"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            // A preference of '2' adds a second dosham row, but only when the
                            // first dosham check passed.
                            if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner) == "2") {

                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner,
                                        "having_dhosam_id", "profile_two"
                                    )
                                ) {
                                    child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                    title = child.findViewById(R.id.title)
                                    red_image = child.findViewById(R.id.tick_img)
                                    title_second = child.findViewById(R.id.title_second)
                                    val dash_relay: RelativeLayout = child.findViewById(R.id.img_write_dash)
                                    // The detail row hides its own dash, so it reads as part of
                                    // the dosham row above.
                                    dash_relay.visibility = View.INVISIBLE
                                    title.text = context!!.resources.getString(R.string.dosam)
                                    if (calculatePartner(
                                            (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().doshamIdPartner,
                                            "dhosam_id", "profile_two"
                                        )
                                    ) {
                                        total_cal_count = total_cal_count + 1
                                        red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                    } else {
                                        red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                    title_second.text =
                                        getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().doshamPartner)
                                    content_lay.addView(child)
                                    all_cal_count =  all_cal_count + 1
                                } else {
                                    // This is the outer dash_relay of the first dosham row, which
                                    // is hidden when no detail row follows.
                                    dash_relay.visibility = View.INVISIBLE
                                }
                            }
                            // For example, five ticks over seven rows give '5/7'.
                            text_calculate.setText("" + total_cal_count + "/" + all_cal_count)


                        } else if (response.body() != null && (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "failed") {
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.GONE
                            resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                        } else {
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.VISIBLE

                        }
                        // Runs for every response branch, including the failed ones, so the loader
                        // hides and the app bar appears even above the no-data panel.
                        avLoadingIndicatorView.visibility = View.GONE
                        app_bar.visibility = View.VISIBLE

                    }

                    // requireActivity() throws after detach, which ends the callback before it
                    // touches the views.
                    override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>>, t: Throwable) {
                        try {
                            requireActivity()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }

                        avLoadingIndicatorView.visibility = View.GONE
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.VISIBLE
                        resend.setText(R.string.some_think)
                        resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)

                    }
                })
        } else {
            // Offline path: no request is sent; the offline text and icon are shown with retry.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    /**
     * Turns a preference value into display text. For example '' gives 'Any' ('Not Mention' in
     * Telugu), text containing '[' goes through remove_array, and any other value is returned
     * unchanged; the '[' test comes first, so '[0]' is not replaced by the default.
     */
    fun getCalNameValue(columnName: String?): String {
        val defaultValue = if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            "Not Mention"
        } else {
            "Any"
        }
        return when {
            // The safe call with == true makes a null value skip this branch and fall through to
            // the default.
            columnName?.contains("[") == true -> Mat_Partnerprefrence.remove_array(columnName)
            columnName == null || columnName.isEmpty() || columnName == "0" -> defaultValue
            else -> columnName
        }
    }

    /**
     * Reads one column of the signed-in user's row from the local table and formats it like
     * getCalNameValue, but with a fixed 'Any' default in every language.
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        val sQLiteDatabase = mydatabase
        val query = "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
            requireContext(),
            "user_id"
        )
        // The first row's value is read without checking the row count, so the user must have a
        // row in tableName.
        val cursor = sQLiteDatabase.rawQuery(query, null)
        cursor?.moveToFirst()
        // Blank or '0' after trimming gives 'Any'; text containing '[' goes through remove_array,
        // and other text is returned as stored.
        return if (cursor.getString(0).trim { it <= ' ' }.isNotEmpty() && cursor.getString(0)
                .trim { it <= ' ' } != "0"
        ) {
            if (cursor.getString(0).contains("[")) {
                Mat_Partnerprefrence.remove_array(cursor.getString(0))
            } else {
                cursor.getString(0)
            }
        } else {
            "Any"
        }
    }

    // True when no preference is set or any listed value appears in the education group list.
    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        // A null, blank or '0' preference counts as no preference and passes.
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        // Unlike calculatePartner, '0' is compared here without trimming, so ' 0' goes on to the
        // list comparison.
        if (serverVal == "0") {
            return true
        }
        // Spaces are removed before splitting on commas. For example '3, 7' and '7' give ['3','7']
        // and ['7'], which share '7', so the row passes.
        val strArr = if (serverVal.contains("[")) Mat_Partnerprefrence.remove_array(serverVal)
            .replace(" ", "").split(",") else serverVal.replace(" ", "").split(",")
        // educationGroupid is unwrapped with !!, so the preference must exist before the score is
        // built.
        val strArr1 = if (educationGroupid!!.contains("[")) Mat_Partnerprefrence.remove_array(educationGroupid)
            .replace(" ", "").split(",") else educationGroupid.replace(" ", "").split(",")
        // The loops keep scanning after a hit; z only records whether any pair matched.
        var z = false
        for (str2 in strArr) {
            for (str3 in strArr1) {
                if (str2 == str3) {
                    z = true
                }
            }
        }
        return z
    }

    // True when no preference is set or any listed value appears in the user's stored column value.
    fun calculatePartner(
        serverVal: String?,
        columnName: String,
        tableName: String
    ): Boolean {
        // A null, blank or '0' preference counts as no preference and passes without touching the
        // database.
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        // The value is trimmed before this test, so ' 0' also counts as no preference.
        if (serverVal.trim { it <= ' ' } == "0") {
            return true
        }
        // The column and table names come from the fixed strings in first_load; the user id is
        // read from preferences.
        val query = "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
            requireContext(),
            "user_id"
        )
        val cursor = mydatabase.rawQuery(query, null)
        var z = false
        // No row for the user leaves z false, so the row is marked as not matching.
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            // An empty stored value also fails, even though an empty preference would have passed
            // above.
            if (cursor.getString(0).trim { it <= ' ' }.isEmpty()) {
                return false
            }
            // Both sides get the same treatment: remove_array when there is a '[', spaces removed,
            // then split on commas.
            val strArr = if (serverVal.contains("[")) Mat_Partnerprefrence.remove_array(
                serverVal
            ).replace(" ", "").split(",") else serverVal.replace(" ", "").split(",")
            val strArr1 = if (cursor.getString(0).contains("[")) Mat_Partnerprefrence.remove_array(
                cursor.getString(0)
            ).replace(" ", "").split(",") else cursor.getString(0).replace(" ", "").split(",")
            // Any shared token makes the row match; for example '1,4' against '4' passes, and
            // '1,4' against '2' fails.
            for (str2 in strArr) {
                for (str3 in strArr1) {
                    if (str2 == str3) {
                        z = true
                    }
                }
            }
        }
        return z
    }

    /**
     * Each preference flag is read, acted on and cleared, so it fires once. 'pay' and
     * 'photo_reload' reload the profile, 'pay_interest' reopens the interest flow and 'pay_photo'
     * reopens the photo request.
     */
    override fun onResume() {
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            // The payment dialog is closed first, so the reload does not appear behind a stale
            // dialog.
            if (payment_dialog != null && payment_dialog?.isShowing == true) {
                payment_dialog!!.dismiss()
            }
            first_load()
        }
        // interest_fun runs before the flag is cleared; it still asks for confirmation and needs
        // the tag that the previous load set on intrest.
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
     * When the fragment becomes the visible page, the profile is loaded again on every such call,
     * not only the first.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // Posting with a 1 ms delay runs first_load as a later message on the current looper
            // instead of inside this call; myLooper() is unwrapped with !!, so the caller must be
            // on a looper thread.
            Handler(Looper.myLooper()!!).postDelayed({ this.first_load() }, 1)
        }
    }

    // Checks with the server whether this profile's contact details may be shown and acts on the answer.
    internal fun delete_account(call_type: String) {
        // Disables the contact views while the check runs; the callback turns them back on when a
        // body or a failure arrives.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val hashMap = HashMap<String, String>()
        hashMap.put("action", "check_payment")
        hashMap.put("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.id)
        hashMap.put(
            "user_id", "" + sp.getString(this.requireContext(), "user_id")
        )
        // already_shared is sent once after a completed share, and the flag is cleared here, so
        // the next check goes out without it.
        if (already_share == 1) {
            hashMap.put("already_shared", "1")
            already_share = 0
        }
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        // Uses the same fixed arguments as the full-view request, with action check_payment and
        // the profile id at pos.
        val call = api.getPayment(
            16, Mat_Utils.lang_code,
            sp.getString(
                this.requireContext(), "v_code"
            ), Mat_Utils.getOtherAppContentFromMetaData(
                this.requireContext()
            ), hashMap
        )
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                if (null != response.body()) {

                    // Re-enables the four contact views as soon as a body arrives, before the
                    // status branches run.
                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true
                    // On success the paylink chooses the outcome: '' reloads and may dial,
                    // 'requested' or 'Denied' shows a message, 'request_phone_number' offers a
                    // request, the daily-limit page opens in Mat_Payment_Activity, and any other
                    // link goes to pay_dia_one.
                    if (response.body()!!.get(0).status == "success") {
                        if (response.body()!!.get(0).paylink == "") {
                            // Reloads the profile so the card shows the server's new state, then
                            // shows textmsg as a toast.
                            first_load()
                            Toast.makeText(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                " " + response.body()!!.get(0).textmsg,
                                Toast.LENGTH_SHORT
                            ).show()

                            // Dials only for the 'call' value. mob1 and mob2 still hold the
                            // previous load's numbers here, because the reload above has not
                            // answered yet.
                            if (call_type == "call") {
                                if (call_time == "1") {
                                    if (mob2.equals("")) {
                                        Mat_Utils.call_number(
                                            mob1, this@Mat_Filter_full_view_fragment.requireContext()
                                        )
                                    } else {
                                        Mat_Utils.call_number(
                                            mob1 + "," + mob2,
                                            this@Mat_Filter_full_view_fragment.requireContext()
                                        )
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                        } else if (response.body()!!.get(0).paylink == "requested"
                            || response.body()!!.get(0).paylink == "Denied"
                        ) {
                            // Both 'requested' and 'Denied' show the server text in a plain OK
                            // dialog.
                            msg_dia(response.body()!!.get(0).textmsg)
                        } else if (response.body()!!.get(0).paylink == "request_phone_number") {
                            // Asks whether to send a number request; No closes the dialog without
                            // any action.
                            val alertDialog: AlertDialog.Builder =
                                AlertDialog.Builder(this@Mat_Filter_full_view_fragment.requireContext())
                            alertDialog.setTitle(R.string.app_name_tamil)
                            alertDialog.setMessage(response.body()!!.get(0).textmsg)
                            alertDialog.setPositiveButton(
                                this@Mat_Filter_full_view_fragment.resources.getString(R.string.no),
                                DialogInterface.OnClickListener { dialog, which ->
                                })


                            // Yes sends 'request' with key 'rid' for the profile id at pos, and
                            // RequestCallback handles the answer.
                            alertDialog.setNegativeButton(
                                this@Mat_Filter_full_view_fragment.resources.getString(R.string.yes),
                                DialogInterface.OnClickListener { dialog, which ->
                                    Mat_Utils.fav_interest(
                                        this@Mat_Filter_full_view_fragment.requireContext(),
                                        "request",
                                        "rid",
                                        "" + Mat_Match_List_New.get_filter_profiles.get(pos)!!.id,
                                        "",
                                        RequestCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                })
                            val alertDialog2: AlertDialog = alertDialog.create()
                            alertDialog2.show()
                        } else if (response.body()!!.get(0).paylink!!
                                .contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")
                        ) {
                            // A paylink containing Mat_Utils.payment_URL plus the daily-limit page
                            // opens inside Mat_Payment_Activity instead of the payment dialog.
                            val intent = Intent(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                Mat_Payment_Activity::class.java
                            )
                            intent.putExtra(
                                "link",
                                response.body()!!.get(0).paylink
                            )
                            startActivity(intent)
                        } else {
                            // Any other non-empty paylink goes to pay_dia_one.
                            Mat_Utils.pay_dia_one(
                                this@Mat_Filter_full_view_fragment.requireContext(), response.body()!!.get(0).paylink
                            )
                        }
                    } else if (response.body()!!.get(0).status == "claim_offer") {
                        // claim_offer shows an offer dialog whose button claims the plan through
                        // button_url; button_url is unwrapped with !!, so the server must send it.
                        pay_dia_log_offer(
                            response.body()!!.get(0).textmsg,
                            response.body()!!.get(0).button_name,
                            response.body()!!.get(0).button_url!!,
                            "claim_plan"
                        )
                    } else if (response.body()!!.get(0).status == "whatsapp_share") {
                        // whatsapp_share passes share_message as the text to share; the 'share'
                        // mode sends it through mLauncher, whose result brings control back to
                        // delete_account.
                        pay_dia_log_offer(
                            response.body()!!.get(0).textmsg,
                            response.body()!!.get(0).button_name,
                            response.body()!!.get(0).share_message!!,
                            "share"
                        )
                    }
                }
            }

            // Same detach check as the other callbacks, then the contact views are re-enabled and
            // a generic error toast is shown.
            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {


                try {
                    val context: android.content.Context = this@Mat_Filter_full_view_fragment.requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()

                    return
                }
                mobile_show.isClickable = true
                horo_back.isClickable = true
                horo_front.isClickable = true
                email_show.isClickable = true
                Toast.makeText(
                    this@Mat_Filter_full_view_fragment.requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    /**
     * Asks the server whether the horoscope download is allowed for the profile at pos. An empty
     * paylink on success saves every horoscope image, and a non-empty one opens the payment page.
     */
    private fun down_jathagam() {
        // requireContext() is cast to Activity for the progress dialog, so the host must be an
        // Activity.
        Mat_Utils.showProgressDialog(
            this@Mat_Filter_full_view_fragment
                .requireContext() as Activity, this@Mat_Filter_full_view_fragment
                .resources
                .getString(R.string.loading), false
        )
        // Disabled while the request runs; the success and other-status branches turn it back on.
        horo_download.isClickable = false
        val hashMap = HashMap<String, String>()
        hashMap.put("action", "jathagam_download")
        hashMap.put("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.id)
        hashMap.put(
            "user_id", "" + sp.getString(this.requireContext(), "user_id")
        )
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        // Same getPayment endpoint as delete_account, with action jathagam_download.
        val call = api.getPayment(
            16, Mat_Utils.lang_code, sp.getString(this.requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                this.requireContext()
            ), hashMap
        )
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                // The progress dialog closes before the body is checked.
                Mat_Utils.progressDismiss()
                if (null != response.body()) {
                    if (response.body()!!.get(0).status == "success") {
                        horo_download.isClickable = true
                        // An empty paylink means the download can go ahead; any other value opens
                        // Mat_Payment_Activity with that link.
                        if (response.body()!!.get(0).paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(
                                this@Mat_Filter_full_view_fragment.requireContext(),
                                Mat_Payment_Activity::class.java
                            )
                            intent.putExtra(
                                "link",
                                response.body()!!.get(0).paylink
                            )
                            startActivity(intent)
                        }
                    } else {
                        horo_download.isClickable = true
                    }
                }
            }

            // After the detach check, the dialog is closed, the button is re-enabled and a generic
            // error toast is shown.
            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {

                try {
                    val context: android.content.Context = this@Mat_Filter_full_view_fragment.requireContext()
                } catch (e: Exception) {
                    e.printStackTrace()

                    return
                }
                Mat_Utils.progressDismiss()
                horo_download.isClickable = true
                Toast.makeText(
                    this@Mat_Filter_full_view_fragment.requireContext(), R.string.some_think, Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    /**
     * menu.clear() drops items already in the menu, so only fragment_menu's items remain for
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for every item, including ids this method does not handle, so the host never
     * sees those selections.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every item except action_block1 needs a network connection and shows the internet toast
        // without one.
        if (item.itemId == R.id.action_dont_show) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                intent.putExtra("id", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.id)
                intent.putExtra("name", "" + Mat_Match_List_New.get_filter_profiles[pos]!!.viewName)
                intent.putExtra("pro_id", "" + pro_profile_id!!.text)
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Opens the FAQ page with the stored mat_lang appended as langID.
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang"),
                    requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block1) {
            // Mirrors the contact button: the 'Show' state goes to delete_account, and the call
            // label dials when call_time is '1'.
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // Reads the marital id that first_load stored in this view's tag.
                    if (pro_maritai_status != null && pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                // only act when the button shows the call label (English, Tamil or Telugu)
                if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    if (call_time == "1") {
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(
                                "" + pro_mobile.text.toString(),
                                requireContext()
                            )
                        } else {
                            Mat_Utils.call_number(
                                "${pro_mobile.text},${pro_alter_mobile.text}",
                                requireContext()
                            )
                        }
                    } else {
                        pay_dia_log(call_time_message)
                    }
                }
            }
        }
        // Always consumes the selection, whether or not one of the branches acted.
        return true
    }

    /**
     * Confirms and then sends dont_show_profile with key 'hideid' for the profile at pos. Success
     * shows a toast and onError does nothing, so the screen stays open either way.
     */
    fun dontshow() {
        val mat = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        mat.setContentView(R.layout.mat_in_active)
        mat.setCanceledOnTouchOutside(false)
        val message = mat.findViewById<TextView>(R.id.message)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = mat.findViewById<ImageView>(R.id.close_icon)
        val note_title = mat.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        // The Ok text is a literal, unlike the other button labels, which come from resources.
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener { mat.dismiss() }
        buttonContinue.setOnClickListener {
            mat.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                "",
                object : CustomCallback {
                    override fun onSuccess() {
                        Toasty.success(requireContext(), R.string.msg_success, Toast.LENGTH_SHORT).show()
                    }

                    override fun onError() {
                    }

                })
        }
        mat.show()
    }

    /**
     * Same dialog as dontshow, but it sends hide_profile; the screen stays open after success too.
     */
    fun block() {
        val mat = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        mat.setContentView(R.layout.mat_in_active)
        mat.setCanceledOnTouchOutside(false)
        val message = mat.findViewById<TextView>(R.id.message)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = mat.findViewById<ImageView>(R.id.close_icon)
        val note_title = mat.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        buttonedit_one.setOnClickListener { mat.dismiss() }

        buttonContinue.setOnClickListener {
            mat.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                "",
                object : CustomCallback {
                    override fun onSuccess() {
                        Toasty.success(requireContext(), R.string.msg_success, Toast.LENGTH_SHORT).show()
                    }

                    override fun onError() {
                    }

                })
        }
        mat.show()

    }

    /**
     * Asks whether to add a note; Yes opens fav(id), No does nothing.
     */
    fun main_fav(id: String?) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.app_name_tamil)
        dialog.setMessage(R.string.add_fav_note)
        dialog.setPositiveButton(resources.getString(R.string.no)) { arg0, arg1 -> }
        dialog.setNegativeButton(resources.getString(R.string.yes)) { dialog1, which -> fav(id) }
        dialog.create().show()
    }

    /**
     * Note editor for favouriting id. It refuses an empty note and sends 'favorite' with the text;
     * on success it sets show_as_fav, relabels the fav view with fav2, clears the box and closes.
     */
    fun fav(id: String?) {
        val mat = Dialog(requireContext())
        mat.setContentView(R.layout.mat_fav_notes)
        mat.setCanceledOnTouchOutside(false)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val edt_about = mat.findViewById<TextInputEditText>(R.id.edt_about)
        edt_about.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { mat.dismiss() }

        buttonContinue.setOnClickListener {
            // Empty or whitespace-only notes show the enter_note toast and keep the dialog open.
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite",
                        "fid",
                        id!!,
                        edt_about.text.toString(), object : CustomCallback {
                            // The dialog closes only on success; onError leaves it open with the
                            // text still in it.
                            override fun onSuccess() {
                                show_as_fav = 1
                                fav.text = resources.getString(R.string.fav2)
                                Toasty.success(requireContext(), R.string.msg_success, Toast.LENGTH_SHORT).show()
                                edt_about.setText("")
                                mat.dismiss()
                            }

                            override fun onError() {
                            }

                        })
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }
        }
        mat.show()
    }

    // Shows the porutham score between the logged-in user's rasi/star and the given ones.
    fun porutham_check(rasis: String, stars: String) {
        // Computes the Tamil-table match score between the signed-in user and the viewed profile,
        // and shows or hides matching_lay. rasis and stars are the server's display texts and must
        // contain ' - ' when they are long enough to pass the checks.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        // Reads the user's gender_id from the local profile table; no row gives '', which later
        // leads to the branch that hides the match section.
        val c1: Cursor = mydatabase.rawQuery(
            "select * from profile where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strgender_id: String
        if (c1.count != 0) {
            c1.moveToFirst()
            strgender_id = c1.getString(c1.getColumnIndexOrThrow("gender_id"))
        } else {
            strgender_id = ""
        }
        c1.close()

        // Reads the user's rasi and star ids; no row gives '', which finds nothing in the lookups
        // below.
        val c: Cursor = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strrasi_idp1: String
        var strnatchathiram_idp2: String
        if (c.count != 0) {
            c.moveToFirst()
            strrasi_idp1 = c.getString(c.getColumnIndexOrThrow("rasi_id"))
            strnatchathiram_idp2 = c.getString(c.getColumnIndexOrThrow("natchathiram_id"))

        } else {
            strrasi_idp1 = ""
            strnatchathiram_idp2 = ""
        }
        c.close()

        // Turns the user's ids into the 'tamil' names stored in rasi and star, which rasi_star
        // also uses.
        val cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '$strrasi_idp1' ")!!
        var rasi_tamiel_Four: String
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_tamiel_Four = cursor.getString(cursor.getColumnIndexOrThrow("tamil"))
        } else {
            rasi_tamiel_Four = ""
        }
        val cursor1: Cursor = db.getQry("SELECT * FROM star WHERE id = '$strnatchathiram_idp2' ")!!
        var star_tamil_Five = ""
        if (cursor1.count != 0) {
            cursor1.moveToFirst()
            star_tamil_Five = cursor1.getString(cursor1.getColumnIndexOrThrow("tamil"))
        }

        // Each of the four names must be longer than one character after trimming; any shorter one
        // hides the match section.
        if (rasis.trim { it <= ' ' }.length > 1) {
            if (rasi_tamiel_Four.trim { it <= ' ' }.length > 1) {
                if (stars.trim { it <= ' ' }.length > 1) {
                    if (star_tamil_Five.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE

                        // The part after ' - ' is the name looked up; for example 'A - B' gives
                        // 'B'. A text without ' - ' has no index 1, so the lookup needs that
                        // separator.
                        val array = rasis.split(" - ".toRegex()).toTypedArray()
                        val ras0 = array[1]

                        val val0 = stars.split(" - ".toRegex()).toTypedArray()
                        val sta0 = val0[1]

                        // gender_id decides the order: '1' puts the viewed profile's pair first
                        // (id1) and the user's second, '2' reverses them, and any other value
                        // skips the score.
                        val cursorOne: Cursor?
                        if (strgender_id == "1") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '$ras0' AND p.star = '$sta0' AND p1.rasi = '$rasi_tamiel_Four' AND p1.star = '$star_tamil_Five'")

                        } else if (strgender_id == "2") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '$rasi_tamiel_Four' AND p.star = '$star_tamil_Five' AND p1.rasi = '$ras0' AND p1.star = '$sta0'")

                        } else {

                            cursorOne = null

                        }
                        if (cursorOne != null) {
                            if (cursorOne.count != 0) {
                                cursorOne.moveToFirst()

                                // nid joins the two rasi_star ids with a dot; for example 12 and
                                // 40 give '12.40', and the order follows the gender branch above.
                                val nid =
                                    cursorOne.getString(cursorOne.getColumnIndexOrThrow("id1")) + "." + cursorOne.getString(
                                        cursorOne.getColumnIndexOrThrow("id2")
                                    )
                                // porutham keeps one row per ordered pair; no row leaves the score
                                // text unchanged while the section stays visible.
                                val cursorTwo: Cursor =
                                    db.getQry("select  mark,title from porutham where nid = '$nid'")!!

                                if (cursorTwo.count != 0) {
                                    cursorTwo.moveToFirst()
                                    // Column index 1 is 'title' in this select, and its characters
                                    // are summed as single digits.
                                    val stringWithMark = "" + cursorTwo.getString(1)

                                    var sum = 0
                                    // Each character must be a digit, because toInt throws
                                    // NumberFormatException on anything else; for example '110111'
                                    // sums to 5.
                                    for (i in 0 until stringWithMark.length) {
                                        val intChar = stringWithMark[i].toString()
                                        sum += intChar.toInt()
                                    }
                                    // The denominator is fixed at 12, so '110111' shows as '5/12'.
                                    pro_matching.text = "$sum/12"
                                }
                            } else {

                                matching_lay.visibility = View.GONE

                            }
                        } else {

                            matching_lay.visibility = View.GONE

                        }
                    } else {

                        matching_lay.visibility = View.GONE

                    }
                } else {

                    matching_lay.visibility = View.GONE

                }
            } else {

                matching_lay.visibility = View.GONE

            }
        } else {

            matching_lay.visibility = View.GONE

        }
    }

    /**
     * Telugu version of porutham_check. It matches on the telugu_rasi and telugu_star columns and
     * shows the 'value' column from porutham_telugu as the result.
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The same gender, rasi and star lookups as porutham_check, but the names come from the
        // 'telugu' columns.
        val c1: Cursor = mydatabase.rawQuery(
            "select * from profile where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strgender_id: String
        if (c1.count != 0) {
            c1.moveToFirst()
            strgender_id = c1.getString(c1.getColumnIndexOrThrow("gender_id"))
        } else {
            strgender_id = ""
        }
        c1.close()

        val c: Cursor = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strrasi_idp1: String
        var strNatchathiram_idp2: String
        if (c.count != 0) {
            c.moveToFirst()
            strrasi_idp1 = c.getString(c.getColumnIndexOrThrow("rasi_id"))
            strNatchathiram_idp2 = c.getString(c.getColumnIndexOrThrow("natchathiram_id"))

        } else {
            strrasi_idp1 = ""
            strNatchathiram_idp2 = ""
        }
        c.close()

        val cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '$strrasi_idp1' ")!!
        var mTitleThree: String
        if (cursor.count != 0) {
            cursor.moveToFirst()
            mTitleThree = cursor.getString(cursor.getColumnIndexOrThrow("telugu"))
        } else {
            mTitleThree = ""
        }
        val cursor1: Cursor = db.getQry("SELECT * FROM star WHERE id = '$strNatchathiram_idp2' ")!!
        var mTitle_star = ""
        if (cursor1.count != 0) {
            cursor1.moveToFirst()
            mTitle_star = cursor1.getString(cursor1.getColumnIndexOrThrow("telugu"))
        }

        // rasis and stars are unwrapped with !!, so the server values must not be null on this
        // path.
        if (rasis!!.trim { it <= ' ' }.length > 1) {
            if (mTitleThree.trim { it <= ' ' }.length > 1) {
                if (stars!!.trim { it <= ' ' }.length > 1) {
                    if (mTitle_star.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE
                        var cursorOne: Cursor? = null
                        // Split on the plain string ' - ', so 'A - B' again gives 'B'.
                        val array = rasis.split(" - ").toTypedArray()
                        val ras0 = array[1]

                        val val0 = stars.split(" - ").toTypedArray()
                        val sta0 = val0[1]

                        // A gender_id other than '1' or '2' leaves cursorOne null, which hides the
                        // match section.
                        if (strgender_id == "1") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '$ras0' AND p.telugu_star = '$sta0' AND p1.telugu_rasi = '$mTitleThree' AND p1.telugu_star = '$mTitle_star'")

                        } else if (strgender_id == "2") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '$mTitleThree' AND p.telugu_star = '$mTitle_star' AND p1.telugu_rasi = '$ras0' AND p1.telugu_star = '$sta0'")

                        }
                        if (cursorOne != null) {
                            if (cursorOne.count != 0) {
                                cursorOne.moveToFirst()

                                val nid =
                                    cursorOne.getString(cursorOne.getColumnIndexOrThrow("id1")) + "." + cursorOne.getString(
                                        cursorOne.getColumnIndexOrThrow("id2")
                                    )
                                // The stored value is shown as it is, not summed like the Tamil
                                // score.
                                val cursorTwo: Cursor =
                                    db.getQry("select value from porutham_telugu where nid = '$nid'")!!
                                if (cursorTwo.count != 0) {
                                    cursorTwo.moveToFirst()
                                    val stringWithMark =
                                        "" + cursorTwo.getString(cursorTwo.getColumnIndexOrThrow("value"))
                                    pro_matching.text = stringWithMark
                                }
                            } else {

                                matching_lay.visibility = View.GONE

                            }
                        } else {

                            matching_lay.visibility = View.GONE

                        }
                    } else {

                        matching_lay.visibility = View.GONE

                    }
                } else {

                    matching_lay.visibility = View.GONE

                }
            } else {

                matching_lay.visibility = View.GONE

            }
        } else {

            matching_lay.visibility = View.GONE

        }
    }

    /**
     * Blocking dialog for an unverified photo. It cannot be cancelled, card_edit finishes the host
     * activity, and the main button dials customerCare.
     */
    fun dia_log_photo_not(msg: String) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val bt = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)

        title.text = (resources.getString(R.string.alert))
        message.text = msg

        // The only way out of this dialog besides the call button is closing the whole activity.
        card_edit.setOnClickListener { requireActivity().finish() }

        // This reads customerCare from the first fragment held in
        // Mat_Match_List_New.get_fragments; without one the tap does nothing.
        bt.setOnClickListener {
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext()) }
        dialog.show()

    }

    /**
     * Blocking dialog asking for a photo upload. The secondary button finishes the activity, and
     * the main one opens the registration editor.
     */
    fun dia_log_photo(msg: String) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val bt = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)

        buttonedit_one.setOnClickListener { requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg

        bt.setOnClickListener {
            // The upload_photo flag is stored before the editor starts, and page 3 is passed with
            // the edit extras.
            sp.putString(requireContext(), "upload_photo", "yes")
            val send = Intent(requireContext(), Mat_Registration_New::class.java)
            send.putExtra("via", "edit_ok")
            send.putExtra("edit", "yes")
            send.putExtra("page", 3)
            send.putExtra("full_view", "no")
            send.putExtra("load_data", "")
            startActivity(send)
        }

        dialog.show()

    }

    /**
     * Blocking payment dialog kept in payment_dialog. Close finishes the activity, and choose_plan
     * opens the plan page; when the 'pay' flag is set, onResume closes this dialog and reloads.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val cancel = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val edit = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        // Close finishes the host activity instead of only dismissing the dialog.
        edit.setOnClickListener {
            requireActivity().finish()
        }
        edit.setText(R.string.close)
        cancel.setText(R.string.choose_plan)
        message.text = msg
        cancel.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan link carries the user id, the app-content value, v_code and mat_lang,
                // with loadid fixed at 0 and payment_version 2.
                intent.putExtra("link", Mat_Utils.getPayment_URL() + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        payment_dialog!!.show()

    }

    /**
     * Simple notice dialog used when call_time is not '1'. The edit card is hidden, and OK only
     * dismisses.
     */
    fun pay_dia_log(msg: String?) {
        val dialog1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog1.setContentView(R.layout.mat_in_active)
        val note_title = dialog1.findViewById<TextView>(R.id.message)
        val cancel = dialog1.findViewById<TextView>(R.id.buttonContinue)
        val edit = dialog1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog1.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        edit.text = resources.getString(R.string.alert)
        cancel.text = resources.getString(R.string.ok)
        note_title.text = msg
        cancel.setOnClickListener {
            dialog1.dismiss()
        }
        dialog1.show()

    }

    /**
     * Sends an interest request after confirmation, but only while intrest.tag is '0'. It disables
     * both interest targets first, and the dialog's dismiss listener turns them back on.
     */
    fun interest_fun() {

        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            intrest.isClickable = false
            line_intrest.isClickable = false
            // With any other tag nothing further happens here, and both targets stay disabled
            // until a later load or dialog turns them back on.
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                        .setMessage(resources.getString(R.string.interest_msg))
                        .setNegativeButton(R.string.yes) { dialog, which ->
                            Mat_Utils.fav_interest(
                                requireContext(),
                                "request",
                                "rid",
                                Mat_Match_List_New.get_filter_profiles[pos]!!.id!!,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(msg: String?) {
                                        Toasty.success(requireContext(), getString(R.string.int_toast), Toast.LENGTH_SHORT).show()

                                        // Tag '1' blocks a repeat request. The next line casts the
                                        // background to GradientDrawable, so the button's drawable
                                        // must be of that type.
                                        intrest.tag = "1"
                                        (intrest.background as GradientDrawable).setColor(ContextCompat.getColor(requireContext(), R.color.golden))
                                        intrest.text = resources.getString(R.string.interested)
                                    }

                                    // On error the tag goes back to '0', so the user can try
                                    // again.
                                    override fun onError(msg: String?) {
                                        Toasty.error(requireActivity(), msg.toString(), Toast.LENGTH_SHORT).show()
                                        intrest.tag = "0"
                                        intrest.text = resources.getString(R.string.interest)
                                    }
                                })
                        }
                        .setPositiveButton(R.string.no) { dialog, which ->
                            intrest.isClickable = true
                            line_intrest.isClickable = true
                        }
                        .setOnDismissListener {
                            // Runs after Yes as well, so both targets become clickable while the
                            // request is still pending.
                            intrest.isClickable = true
                            line_intrest.isClickable = true
                        }
                        .create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Storage permission flow before a horoscope download. first_time_permission_call is a 0 or 1
     * flag: the first OK launches the system request, and later OKs open the app settings once the
     * rationale can no longer be shown. A granted permission downloads at once.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
            var alertBuilder = android.app.AlertDialog.Builder(requireActivity())
            alertBuilder.setMessage(resources.getString(R.string.download_image))
            // After the first request, and once the system will not show a rationale, the message
            // changes to tell the user to enable the permission in settings.
            if (sp.getInt(requireActivity(), "first_time_permission_call") === 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                alertBuilder.setMessage(resources.getString(R.string.enable_settings))
            }
            alertBuilder.setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    // The first request goes to the system prompt; once that can no longer be shown, open the app settings
                    if (sp.getInt(requireActivity(), "first_time_permission_call") === 0) {
                        mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // The flag is stored right after the launch, so the next OK takes the else
                        // branch.
                        sp.putInt(requireActivity(), "first_time_permission_call", 1)
                    } else{
                        // The permission is checked again on OK because it may have been granted
                        // since the dialog opened.
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
                            // No rationale at this point means the system prompt will not appear,
                            // so the app details settings page is opened instead.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                val i = Intent()
                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                i.addCategory(Intent.CATEGORY_DEFAULT)
                                // The settings page is aimed at this app through a 'package:' URI
                                // built from the package name.
                                i.data = Uri.parse("package:" + requireActivity().packageName)
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                startActivity(i)
                            } else {
                                mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        } else {
                            // Already granted when OK is pressed, so the download starts directly.
                            down_jathagam()
                        }
                    }
                })
            // Cancel only closes the dialog; nothing is stored.
            alertBuilder.setNegativeButton(
                R.string.cancel_one,
                DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
            val dialog = alertBuilder.create()
            dialog.show()
        } else {
            // Permission already granted: the download request starts without a dialog.
            down_jathagam()
        }
    }

    /**
     * Saves every horoscope URL with the profile name and its index; for example the name 'Name'
     * and two URLs give 'Name_0' and 'Name_1'.
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[i],
                pro_name.text.toString() + "_" + i.toString(),
                requireActivity()
            )
        }
    }

    /**
     * Passes value straight to delete_account, so 'call' dials after a plain success and '' does
     * not.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain message dialog with the app title and an OK button that only closes it.
     */
    fun msg_dia(msg: String?) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.app_name_tamil)
            setMessage(msg)
            setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
            }
        }.create().show()
    }

    /**
     * Offer dialog with four modes. 'no' closes on OK, 'share' sends button_url through WhatsApp,
     * 'claim_plan' claims through freePlanClaim, and any other value opens the plan page. The
     * button label is chosen by the same mode.
     */
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val dialog1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog1.setContentView(R.layout.mat_in_active)
        val note_title = dialog1.findViewById<TextView>(R.id.message)
        val cancel = dialog1.findViewById<TextView>(R.id.buttonContinue)
        val edit = dialog1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog1.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        edit.text = resources.getString(R.string.alert)
        // The label follows the mode; 'claim_plan' uses the server's button_name, which may be
        // null.
        when (show) {
            "no" -> {
                cancel.text = resources.getString(R.string.ok)
            }
            "share" -> {
                cancel.text = "SHARE NOW"
            }
            "claim_plan" -> {
                cancel.text = button_name
            }
            else -> {
                cancel.setText(R.string.choose_plan)
            }
        }
        note_title.text = msg
        cancel.setOnClickListener {
            when (show) {
                "no" -> {
                    dialog1.dismiss()
                }
                "share" -> {
                    dialog1.dismiss()
                    // The WhatsApp package is tried first, then the business package; with neither
                    // installed, pay_dia_whatsapp is shown.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp")
                        share.type = "text/*"
                        share.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        share.putExtra(Intent.EXTRA_TEXT, button_url)
                        // mLauncher's result decides what follows: RESULT_OK sets already_share
                        // and calls delete_account(''); any other result does nothing.
                        mLauncher.launch(share)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val share = Intent()
                        share.action = Intent.ACTION_SEND
                        share.setPackage("com.whatsapp.w4b")
                        share.type = "text/*"
                        share.putExtra(
                            Intent.EXTRA_SUBJECT,
                            requireContext().resources.getString(R.string.app_name_tamil_one)
                        )
                        share.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(share)
                    } else {
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                "claim_plan" -> {
                    // An empty button_url only closes the dialog; otherwise the claim request runs
                    // with a progress dialog.
                    if (button_url != "") {
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun onSuccess(msg: String?) {
                                // responseCode picks the reaction: '101' or '1012' shows
                                // claim_message and finishes the activity on OK, '102' shows the
                                // response as a success toast, and any other code shows it as an
                                // error toast.
                                when ("${JSONObject(msg!!).getString("responseCode")}") {
                                    "101", "1012" -> {
                                        dialog1.dismiss();

                                        val note_title1 = android.app.AlertDialog.Builder(requireContext())
                                        note_title1.setTitle(getString(R.string.claim_message))
                                        note_title1.setPositiveButton(
                                            resources.getString(R.string.ok),
                                            DialogInterface.OnClickListener { dialog2, which ->
                                                requireActivity().finish()
                                            })
                                        note_title1.setCancelable(false).show()
                                    }
                                    "102" -> {
                                        Toasty.success(
                                            requireContext(),
                                            JSONObject(msg).getString("response"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    else -> {
                                        Toasty.error(
                                            requireActivity(),
                                            JSONObject(msg).getString("response"),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                // Runs for every code, after the branches above, including the
                                // branch that already dismissed the dialog.
                                dialog1.dismiss()
                            }

                            override fun onError(msg: String?) {
                                Toasty.normal(requireContext(), msg.toString(), Toast.LENGTH_SHORT).show()
                                dialog1.dismiss()
                            }
                        })
                    } else {
                        // Exits the click handler without any request.
                        dialog1.dismiss()
                        return@setOnClickListener
                    }

                }
                else -> {
                    // Default mode opens the plan page with what=0, built the same way as in
                    // dia_log.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        dialog1.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        intent.putExtra(
                            "link",
                            Mat_Utils.getPayment_URL() + "plan/1/index.php?userid=" + sp.getString(
                                requireContext(),
                                "user_id"
                            ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                                requireContext()
                            ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                                requireContext(),
                                "v_code"
                            ) + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                        )
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        dialog1.show()

    }

    /**
     * Fetches the claim URL and hands the first element back to the callback as JSON text. context
     * is cast to Activity for the progress dialog, and url is unwrapped with !!.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog((context as Activity), resources.getString(R.string.loading), false)

        // getClaimOffer takes the full URL from the server rather than a fixed path.
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java).getClaimOffer(url!!).enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                Mat_Utils.dismissProgressDialog()
                if (response.isSuccessful) {
                    // Gson serializes the first Get_Message_Claim object, so the callback's
                    // JSONObject reads its fields by their JSON names, such as responseCode and
                    // response.
                    customCallback.onSuccess(Gson().toJson(response.body()!![0]))
                } else {
                    customCallback.onError(response.errorBody()!!.toString())
                }
            }

            // A network failure closes the progress dialog and passes the throwable's text to
            // onError.
            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                Mat_Utils.dismissProgressDialog()
                customCallback.onError(t.toString())
            }
        })
    }

    /**
     * Same as back_dia: value goes straight to delete_account.
     */
    fun confirm_dia(value: String) {
        delete_account(value)
    }
}
