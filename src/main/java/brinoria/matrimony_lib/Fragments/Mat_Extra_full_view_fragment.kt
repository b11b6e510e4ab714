package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Extra_full_view
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import org.json.JSONArray
import org.json.JSONObject
import brinoria.matrimony_lib.Model.Get_Message_Claim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Shows one profile in full. Both result launchers are set up in property initializers, so they
 * register while the fragment is being constructed. registerForActivityResult requires that:
 * calling it once the fragment has been created throws IllegalStateException.
 *
 * Full profile screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by the "pos"
 * argument that onCreate reads.
 *
 * Full-profile screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by pos. It
 * binds the profile fields and handles block, report, notes, favorite, retry and porutham actions.
 *
 * Full-profile screen for one entry of Mat_Extra_profile.get_extra_profiles. Its views are reached
 * through the lateinit fields and are filled by first_load.
 *
 * Full profile view fragment. Holds helpers that read and compare partner
 * preference values from the local database, plus the resume and
 * menu-visibility handling.
 *
 * Full view of one extra profile. Contact details and the horoscope download are released only
 * after a server check against the entry at index pos.
 *
 * Detail screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by pos. The menu
 * actions hide, block, report or favourite that entry.
 */
class Mat_Extra_full_view_fragment : Fragment() {
    // Holds the layout rows, views and data fields used to show a profile's full details.
    // Late-initialised view references and related state properties used by the fragment.

    // Once the launched screen reports success, the profile counts as shared and the
    // account deletion goes ahead.
    private val mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Set before the call on the next line so that the check_payment request it sends
            // carries already_shared=1; delete_account clears the flag again as soon as it has
            // read it.
            already_share = 1
            // The empty value means a successful check reloads and shows its toast but places no
            // call, unlike the "call" value that line_call passes.
            delete_account("")
        }
    }
    /**
     * Holds 0 until a value is assigned, so a missing "pos" argument looks the same as position 0.
     *
     * pos is a plain Int defaulting to 0 because lateinit cannot be used on primitive types, so 0
     * is indistinguishable from a real first position.
     *
     * Every handler here reads Mat_Extra_profile.get_extra_profiles[pos]. When a tap happens, pos
     * must be a valid index into that list, or the lookup throws IndexOutOfBoundsException.
     *
     * Index into Mat_Extra_profile.get_extra_profiles. Every request and action on this screen
     * uses the entry at this index.
     */
    var pos: Int = 0
    /**
     * Tapping it opens Mat_Porutham_view when what_lang is empty, or Mat_Porutham_view_telugu when
     * it is "Telugu". Any other language value makes the tap do nothing. The name, rasi and star
     * texts on screen travel as extras.
     */
    private lateinit var matching_show: TextView
    /**
     * Starts at 0 for every new fragment instance.
     *
     * One-shot flag. When it is 1, the next check_payment request carries already_shared=1 and the
     * flag drops back to 0.
     */
    private var already_share: Int = 0
    /**
     * Only its clickability is handled here. delete_account turns it off while the check_payment
     * request runs and turns it back on when a body arrives or the call fails.
     */
    private lateinit var email_show: TextView
    /**
     * Its label decides what a tap does. It shows R.string.parkka while the server still sends
     * temmobile and R.string.call otherwise. The call path compares the rendered text with three
     * literal labels before dialing.
     */
    private lateinit var mobile_show: TextView
    /**
     * Every photo branch in first_load sets this GONE, and no line in this class makes it visible
     * again.
     */
    private lateinit var lock_img: TextView
    private lateinit var main_name: TextView
    lateinit var main_work_location: LinearLayout
    lateinit var resend_img: ImageView
    lateinit var retry: CardView
    /**
     * Kept as a field so onResume can close the plan dialog from dia_log when the "pay" flag
     * returns as "yes". It stays null until dia_log runs, and each dia_log call replaces the
     * previous dialog.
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
    /**
     * Hidden when the server sends an empty available_count; otherwise it shows that text exactly
     * as received.
     */
    private lateinit var available_count: TextView
    /**
     * Holds a prefix chosen by gid followed by the server id. For example, gid "2" with id "123"
     * gives "NMF123". Both report actions pass this displayed text as the pro_id extra.
     */
    private lateinit var pro_profile_id: TextView
    /**
     * Its tag is the lock state that every contact tap reads. It is "Show" while the server sends
     * temmobile, and then the text is temmobile. It is "" once mobile1 is shown, and then calls go
     * straight through when call_time allows.
     */
    private lateinit var pro_mobile: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_star: TextView
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var db: Matching_DataBaseHelper
    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_block: LinearLayout
    /**
     * mob1 and mob2 hold mobile1 and mobileNumberSecond from the latest successful load.
     * delete_account dials them after a passing "call" check, and they also travel to
     * Mat_Image_show as mob and mob_one.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var line_profile_for: LinearLayout
    lateinit var relay_premium: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_fav: LinearLayout
    /**
     * Its tag tracks favorite state, with "1" for favorited and "0" for not. first_load sets it
     * from isfavorite, and the fav handlers flip it only after the server answers "true".
     */
    lateinit var fav: TextView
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
    /**
     * Text from call_timing_msg. pay_dia_log shows it whenever a call or share is refused because
     * call_time is not "1".
     */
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
    /**
     * Server flag from call_timing. Only "1" lets direct calls and sharing go ahead; any other
     * value shows call_time_message instead.
     */
    lateinit var call_time: String
    /**
     * Opened in onCreateView on the app-private "matrimony" database. calculatePartner,
     * getCalNameValueOther and both porutham checks read the user's own rows from it by user_id.
     */
    lateinit var mydatabase: SQLiteDatabase
    lateinit var notes: LinearLayout
    private lateinit var pro_body_type: TextView
    lateinit var profile_image: ImageView
    lateinit var full_view: LinearLayout
    /**
     * Set from lastLoginTime by each successful load. The app bar listener reads it when the bar
     * fully collapses and prints it through Mat_Utils.date_formate only when it is non-empty.
     */
    lateinit var last_log: String
    lateinit var last_login: TextView
    /**
     * Both lists are lateinit and have no starting value, so they must be assigned before any
     * read.
     *
     * These lists start unassigned, not empty; reading one before it is set throws
     * UninitializedPropertyAccessException, so fill them before any row is bound.
     *
     * Photo URLs split from verifiedPhoto. Index 0 is the one displayed.
     */
    lateinit var img_List: ArrayList<String>
    /**
     * Horoscope image URLs split from jathakamProof. first_load clears the list before each
     * request, so entries never pile up across reloads. Its size of 0, 1, or 2 or more selects how
     * the horoscope block is drawn.
     */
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
    /**
     * Created in onCreateView. Every preference read and write in this class goes through it, so
     * it must exist before first_load or onResume touches a flag.
     */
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
    /**
     * Its tag is "0" only when first_load sees neither side's interest request and "1" otherwise.
     * interest_fun opens its confirm dialog only for "0".
     */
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
    /**
     * marital_status_id from the latest response, passed to Mat_Image_show as the marital extra by
     * the photo and horoscope taps.
     */
    lateinit var marri_status: String
    /**
     * These strings have no default; check ::note_message.isInitialized or
     * ::last_log.isInitialized before reading when assignment may have been skipped.
     *
     * The notes dialog and its editor read this directly. If it is still unassigned when notes is
     * tapped, the tap throws UninitializedPropertyAccessException.
     */
    lateinit var note_message: String
    /**
     * Its visible text is also its state. The click handler in onCreateView compares the text with
     * the exact English labels that first_load sets, and its tag holds the profile id sent with
     * photo requests.
     */
    lateinit var photo_req_btn: TextView
    /**
     * Shows the partner-preference score as matching rows over rows shown, for example "5/7",
     * rebuilt by each successful load.
     */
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
    var fragment: Fragment? = null
    var act: Mat_Extra_full_view? = null
    var tv_partenerplease_view_name: TextView? = null
    private var backk: ImageView? = null
    private var img_count: TextView? = null
    private var add_layout: FrameLayout? = null
    var home_api: String? = null
    var last_time: String? = null
    var progress: ProgressDialog? = null
    var prof_image: ImageView? = null
    // Counts the interest accept and deny answers received on this screen.
    var interest_count = 0

    companion object {

        /**
         * Stores the position under "pos" in the arguments bundle, which onCreate reads back.
         * Android keeps arguments across fragment recreation, so the index survives where a
         * constructor argument would not.
         */
        fun newInstance(position: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflates the profile layout, opens the local database and helper, installs the toolbar as
     * the activity's action bar and binds views through intialize_variyable. Then it wires the
     * photo button, the app bar collapse listener and the header photo tap. No profile data is
     * fetched here; first_load fills the views later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        // Opened on every view creation. Every rawQuery in this class runs against this handle.
        mydatabase = requireContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = rootView.findViewById(R.id.toolbar)
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout)
        // Titles are drawn by the titile TextView, so the collapsing layout and toolbar titles are
        // kept off.
        collapsingToolbarLayout.isTitleEnabled = false
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        // The host must be an AppCompatActivity for these casts. The !! below relies on
        // setSupportActionBar having just installed an action bar.
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        // The toolbar gets the same fragment_menu that onCreateOptionsMenu also inflates into the
        // options menu.
        toolbar.inflateMenu(R.menu.fragment_menu)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // The up arrow finishes the whole host activity, not just this page.
        toolbar.setNavigationOnClickListener {  requireActivity().finish() }
        sp = Mat_SharedPreference()
        photo_req_btn = rootView.findViewById(R.id.photo_req_btn)
        action_call_btn = rootView.findViewById(R.id.action_call_btn)
        line_action_call_btn = rootView.findViewById(R.id.line_action_call_btn)
        horo_download = rootView.findViewById(R.id.horo_download)
        horo_view = rootView.findViewById(R.id.horo_view)
        intialize_variyable(rootView)
        // Each branch matches one exact label set by first_load. Labels not listed here, such as
        // the pending, approved or declined states, make the tap do nothing.
        photo_req_btn.setOnClickListener {
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Requires Mat_Match_List_New.get_fragments to have at least one entry.
                // plan_available or livePlan equal to "1" lets the request go ahead; otherwise the
                // pay dialog opens with "2".
                if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                // The positive slot carries the deny label and sends status "3", and the negative
                // slot carries accept and sends "2". These are the same codes the interest accept
                // and deny buttons send.
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                builder.setPositiveButton(
                    R.string.deny
                ) { _, _ ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        // The callback is empty, so the button keeps its approve label until the
                        // next reload.
                        Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "3", object : CustomCallback {
                            override fun onCompleted(needed: Boolean) {
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                builder.setNegativeButton(R.string.accept) { _, _ ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "2", object : CustomCallback {
                            override fun onCompleted(needed: Boolean) {
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                builder.create().show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {
                // Opens registration editing at page 3 so the user can add their own photo. It
                // passes full_view "yes" and load_data "yes", where dia_log_photo passes "no" and
                // "".
                val ia = Intent(requireContext(), Mat_Registration_New::class.java)
                ia.putExtra("via", "edit_ok")
                ia.putExtra("edit", "yes")
                ia.putExtra("page", 3)
                ia.putExtra("full_view", "yes")
                ia.putExtra("load_data", "yes")
                startActivity(ia)
            }
        }
        // Show the profile name in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                titile.text = Mat_Extra_profile.get_extra_profiles[pos]?.viewName
                // last_log is assigned only by a successful load, so this read expects first_load
                // to have bound a profile first.
                if (last_log.length != 0) last_login.text =
                    "Last Login : "+ Mat_Utils.date_formate(last_log)
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                // Expanding even slightly clears the title texts and restores the drawable
                // background.
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        })
        // The tap opens the viewer only when img_List has an entry and its first URL contains none
        // of avatar-1.png, avatar-2.png or protected.png. first_load sets isClickable after this
        // listener is attached, so the blurred states switch taps off again.
        full_view_image.setOnClickListener {
            if (img_List.size != 0) {
                val url = img_List[0]
                if (!url.contains("avatar-1.png") && !url.contains("avatar-2.png") && !url.contains(
                        "protected.png"
                    )
                ) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val imageIntent = Intent(requireContext(), Mat_Image_show::class.java)
                        // The list travels as its toString form, for example "[a.jpg, b.jpg]", so
                        // the viewer receives one string rather than an array.
                        imageIntent.putExtra("img", img_List.toString() + "")
                        imageIntent.putExtra("name", pro_name.text.toString() + "")
                        imageIntent.putExtra("pos", 0)
                        imageIntent.putExtra("via", "pro")
                        imageIntent.putExtra("loadid", Mat_Extra_profile.get_extra_profiles[pos]!!.id + "")
                        imageIntent.putExtra("marital", marri_status + "")
                        imageIntent.putExtra("mari_name",pro_maritai_status.text.toString()+"")
                        imageIntent.putExtra("call_time", call_time + "")
                        imageIntent.putExtra("call_time_message", call_time_message + "")
                        imageIntent.putExtra("mob", mob1 + "")
                        imageIntent.putExtra("mob_one", mob2 + "")
                        imageIntent.putExtra("tag", pro_mobile.tag.toString() + "")
                        imageIntent.putExtra("show", "yes")
                        // The age extra joins the birth date and height texts with " | " when
                        // height is present, for example "X | Y". Otherwise it carries the date
                        // text alone.
                        if (pro_height.text.toString() != "") {
                            imageIntent.putExtra(
                                "age",
                                pro_date_of_birth.text.toString() + " | " + pro_height.text.toString()
                            )
                        } else {
                            imageIntent.putExtra("age", pro_date_of_birth.text.toString() + "")
                        }
                        startActivity(imageIntent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }

        return rootView
    }

    /**
     * Asks for confirmation, then sends a "photo_request" for the id in photo_req_btn's tag. Yes
     * sits in the negative slot and No in the positive. The empty callback leaves the label
     * unchanged until a reload. onResume also calls this after the "pay_photo" flag is set.
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(requireContext(), "photo_request", "rid", photo_req_btn.tag.toString(), "", object : CustomCallback {
                    override fun onCompleted(needed: Boolean) {
                    }
                })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        builder.create().show()
    }

    /**
     * Runs before onCreateView, so pos is set before any view code reads it. setHasOptionsMenu
     * makes onCreateOptionsMenu and onOptionsItemSelected apply to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val arg = arguments
        // requireArguments throws when the fragment was created without newInstance's bundle;
        // getInt returns 0 when the bundle lacks "pos".
        pos = requireArguments().getInt("pos")
    }

    /**
     * Finds every view by id, then puts the screen into its loading state (content and app bar
     * hidden) or its offline state. It attaches the listeners that need no response data: block,
     * report, notes, favorite, retry and porutham. Listeners that read response fields are
     * attached later inside first_load. Every lateinit view that first_load touches is assigned
     * here, so first_load must not run before this method.
     */
    private fun intialize_variyable(v: View){
        partner_pref_lay_relay = v.findViewById(R.id.partner_pref_lay_relay)
        line_asset_net_worth = v.findViewById(R.id.line_asset_net_worth)
        asset_net_worth = v.findViewById(R.id.pro_assets_net_worth)
        line_id_verify = v.findViewById(R.id.line_id_verify)
        line_district_pref_details = v.findViewById<LinearLayout>(R.id.line_district_pref_details)
        pro_district_prefrence = v.findViewById<TextView>(R.id.pro_district_prefrence)
        pro_marraige = v.findViewById<TextView>(R.id.pro_marraige)
        line_marraige = v.findViewById(R.id.line_expectation_marraige)
        appCompatImageView1 = v.findViewById(R.id.appCompatImageView1)
        appCompatImageView2 = v.findViewById(R.id.appCompatImageView2)
         text_calculate = v.findViewById(R.id.text_calculate)
        content_lay = v.findViewById(R.id.content_lay)
        share_whats = v.findViewById(R.id.share_whats)
        resend_img = v.findViewById(R.id.resend_img)

        resend = v.findViewById(R.id.resend)
        line_occupation_remarks = v.findViewById(R.id.line_occupation_remarks)
        line_alternative = v.findViewById(R.id.line_alternative)

        pro_alter_mobile = v.findViewById(R.id.pro_alter_mobile)
        pro_occupation_remarks = v.findViewById(R.id.pro_ocupation_remarks)

        line_bot_intrest = v.findViewById(R.id.line_bot_intrest)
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
        // The horoscope block stays hidden until a load finds at least one horoscope image.
        main_horo.setVisibility(View.GONE)

        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)

        app_bar = v.findViewById(R.id.app_bar)

        full_view = v.findViewById(R.id.full_view)
        full_view.setVisibility(View.GONE)
        // Content and app bar stay hidden until a reply arrives. onResponse shows the app bar in
        // every branch past its detach check.
        app_bar.setVisibility(View.GONE)

        avLoadingIndicatorView = v.findViewById(R.id.avi)
        no_data = v.findViewById(R.id.no_data_found)

        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)

        // When online, only the empty state is hidden and the loader is left for first_load. When
        // offline, the empty state and retry show at once, because no request will be sent until
        // retry is tapped.
        if (isNetworkAvailable(requireContext())) {
            no_data.setVisibility(View.GONE)
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE)
            app_bar.setVisibility(View.GONE)
            full_view.setVisibility(View.GONE)
            no_data.setVisibility(View.VISIBLE)
            retry.setVisibility(View.VISIBLE)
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
        line_profile_for = v.findViewById<LinearLayout>(R.id.line_profile_for)

        // Assigned empty here, before first_load can clear or fill them.
        img_List = arrayListOf()
        jathagam_List = arrayListOf()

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

        // Block needs the network; block() then asks the user to confirm before anything is sent.
        line_block.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Passes the list entry's id and view name plus the displayed profile id text. These are
        // the same extras the action_report menu item sends.
        line_report.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                val report_intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                report_intent.putExtra("id", "" + Mat_Extra_profile.get_extra_profiles[pos].id)
                report_intent.putExtra("name", "" + Mat_Extra_profile.get_extra_profiles[pos].viewName)
                report_intent.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(report_intent)

            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Shows the saved note read-only, and Edit swaps to an editor prefilled with it.
        // note_message is assigned only for a favorited profile with a non-empty fremark, which is
        // also the only case that makes notes visible.
        notes.setOnClickListener {

            val purposesDialog = Dialog(requireContext())
            purposesDialog.setContentView(R.layout.mat_in_active)
            purposesDialog.setCanceledOnTouchOutside(false)
            val message = purposesDialog.findViewById<TextView>(R.id.message)
            val no = purposesDialog.findViewById<TextView>(R.id.buttonedit_one)
            val notes_title = purposesDialog.findViewById<TextView>(R.id.note_title)
            notes_title.setText(R.string.notes)
            no.setOnClickListener { purposesDialog.dismiss() }
            message.setText(note_message)
            val yes = purposesDialog.findViewById<TextView>(R.id.buttonContinue)
            yes.setText(R.string.edit)
            yes.setOnClickListener {

                purposesDialog.dismiss()
                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val btn_ok =  dialog.findViewById<TextView>(R.id.buttonContinue)
                val btn_cancel =  dialog.findViewById<TextView>(R.id.buttonedit_one)
                val etMessage = dialog.findViewById<View>(R.id.edt_about) as TextInputEditText
                etMessage.setHint(R.string.write_note)
                etMessage.setText(note_message)
                // Places the cursor after the last character of the prefilled note.
                etMessage.setSelection(note_message.length)
                btn_cancel.setOnClickListener { dialog.dismiss() }
                btn_ok.setOnClickListener {
                    // A note made only of whitespace counts as empty and is refused, but the
                    // untrimmed text is what gets sent.
                    if (etMessage.text.toString().trim { it <= ' ' }.length > 0) {
                        if (isNetworkAvailable(requireContext())) {
                            // Saving a note reuses the "favorite" action with the note as its
                            // extra value. Success means the callback's second string is "true",
                            // and only then does the editor close.
                            fav_interest(requireContext(), "favorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "" + etMessage.text.toString(),
                                object : CustomCallback {
                                    override fun onSuccess(s: String, ss: String) {

                                        if (ss == "true") {
                                            Toasty.normal(requireContext(), R.string.updated, Toast.LENGTH_SHORT).show()
                                            dialog.dismiss()
                                        } else {
                                            Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })
                        } else {
                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
                    }
                }

                dialog.show()
            }
            purposesDialog.show()
        }

        // Toggles the favorite on the server. Tag "1" asks first and then sends "unfavorite"; any
        // other tag sends "favorite" at once. Icon, label and tag change only after the reply's
        // second value is "true".
        fav.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(requireContext())) {
                // Both fav and line_fav are made unclickable together, since either one starts the
                // same request. Every exit path below must set both back. The exits are the "no"
                // button, dismissal, or the reply to an add.
                fav.isClickable = false
                line_fav.isClickable = false
                // The tag is compared by equality with "1", so a null tag before the first load,
                // or "0", takes the add path.
                if (fav.tag == "1") {
                    val ok_cancel = AlertDialog.Builder(requireContext())
                    ok_cancel.setMessage(resources.getString(R.string.do_unfav))
                    ok_cancel.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        fav_interest(requireContext(), "unfavorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                if (ss == "true") {
                                    fav.setBackgroundResource(R.drawable.mat_unselect_circle)
                                    txt_favorite.setText(R.string.favorite)
                                    // Tag "0" sends the next tap down the add path without a
                                    // confirm dialog.
                                    fav.setTag("0")
                                    fav.setBackgroundResource(R.drawable.fav_off_bg)
                                } else {
                                    fav.isClickable = true

                                    line_fav.isClickable = true
                                    Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    }
                    ok_cancel.setOnDismissListener {
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.create().show()

                } else {
                    if (isNetworkAvailable(requireContext())) {
                        fav_interest(requireContext(), "favorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                if (ss == "true") {
                                    fav.setTag("1")
                                    fav.isClickable = true
                                    line_fav.isClickable = true
                                    txt_favorite.setText(R.string.liked)
                                    fav.setBackgroundResource(R.drawable.fav_on_bg)
                                } else {
                                    fav.isClickable = true
                                    line_fav.isClickable = true
                                    Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Same flow as fav's listener, so tapping either view toggles the favorite. A change to
        // one listener needs the same change in the other.
        line_fav.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val ok_cancel = AlertDialog.Builder(requireContext())
                    ok_cancel.setMessage(resources.getString(R.string.do_unfav))
                    ok_cancel.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        fav_interest(requireContext(), "unfavorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                if (ss == "true") {
                                    fav.setBackgroundResource(R.drawable.mat_unselect_circle)
                                    txt_favorite.setText(R.string.favorite)
                                    fav.setTag("0")
                                    fav.setBackgroundResource(R.drawable.fav_off_bg)

                                } else {
                                    fav.isClickable = true
                                    line_fav.isClickable = true
                                    Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    }
                    ok_cancel.setOnDismissListener {
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.create().show()

                } else {
                    if (isNetworkAvailable(requireContext())) {
                        fav_interest(requireContext(), "favorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                if (ss == "true") {
                                    fav.setTag("1")
                                    fav.isClickable = true
                                    line_fav.isClickable = true
                                    txt_favorite.setText(R.string.liked)
                                    fav.setBackgroundResource(R.drawable.fav_on_bg)
                                } else {
                                    fav.isClickable = true
                                    line_fav.isClickable = true
                                    Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Retry reloads only when online; offline it just shows a toast and leaves the empty state
        // in place.
        retry.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Opens the porutham view matching the selected language
        matching_show.setOnClickListener(View.OnClickListener {

            // An empty what_lang selects the default porutham screen. The three extras are the
            // displayed name, rasi and star texts.
            if (sp.getString(requireContext(), "what_lang") == "") {
                val report_intent = Intent(requireContext(), Mat_Porutham_view::class.java)
                report_intent.putExtra("name_str", "" + pro_name.text)
                report_intent.putExtra("rasi_str", "" + pro_rasi.text)
                report_intent.putExtra("star_str", "" + pro_star.text)
                startActivity(report_intent)

            } else {
                if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                    val report_intent = Intent(requireContext(), Mat_Porutham_view_telugu::class.java)
                    report_intent.putExtra("name_str", "" + pro_name.text)
                    report_intent.putExtra("rasi_str", "" + pro_rasi.text)
                    report_intent.putExtra("star_str", "" + pro_star.text)
                    startActivity(report_intent)
                }
            }

        })
    }

    // Loads the selected profile from the server and fills the screen with it.
    fun first_load() {
        // When offline, the request is skipped and the offline empty state with its icon is shown
        // instead.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {

            // Switches to the loading state and empties both lists so a reload starts clean;
            // onResponse fills them again.
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            img_List.clear()
            jathagam_List.clear()

            val retrofit = Mat_ServerInstance.getServerInstance()
            val retrofitInterface = retrofit!!.create(Get_Details_Api::class.java)
            val map = HashMap<String, String>()

            // The request sends the GetFullView_v1 action with the signed-in user_id and the list
            // entry's id as loadid.
            map["action"] = "GetFullView_v1"
            map["user_id"] = "" + sp.getString(requireContext(), "user_id")
            map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
            retrofitInterface.get_Fullview_Profiles(
                16,
                Mat_Utils.lang_code,
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
                map
            ).enqueue(object :
                Callback<List<Mat_Get_Fullview_Profile>> {
                override fun onResponse(call: Call<List<Mat_Get_Fullview_Profile>>, response: Response<List<Mat_Get_Fullview_Profile>>) {

                    // requireContext throws once the fragment is detached, and returning here
                    // keeps a late reply from touching views that are gone.
                    try {
                        requireContext()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    Log.e("Response see frag", "" + Gson().toJson(response.body()))
                    // A null body, as Retrofit gives for an unsuccessful HTTP status, falls to the
                    // retry state near the end.
                    if (response.body() as List<Mat_Get_Fullview_Profile>? != null) {

                        // Four statuses bind the profile. payment, upload_photo and
                        // photo_not_verified first open a blocking dialog, but the binding below
                        // still runs behind it. The status failed shows the server message without
                        // retry, and any other status shows retry.
                        if (((response.body()!![0].status == "success") || (response.body()!![0].status == "payment") || (response.body()!![0].status == "photo_not_verified") || (response.body()!![0].status == "upload_photo"))) {

                            if (response.body()!![0].status == "payment") {
                                dia_log(response.body()!![0].msg)
                            } else if (response.body()!![0].status == "upload_photo") {
                                dia_log_photo(response.body()!![0].msg)
                            } else if (response.body()!![0].status == "photo_not_verified") {
                                dia_log_photo_not(response.body()!![0].msg)
                            } else {

                                // profile_viewed_by_me is a comma-separated id list. The id plus a
                                // trailing comma is appended only when ",id," is not yet in it.
                                // The stored value must be non-null for the !! here.
                                if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + Mat_Extra_profile.get_extra_profiles[pos].id!! + ",")) {
                                    sp.putString(requireContext(), "profile_viewed_by_me", (sp.getString(requireContext(), "profile_viewed_by_me") + Mat_Extra_profile.get_extra_profiles[pos].id + ","))
                                }
                                println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                                // Marks the list entry as viewed and asks the shared list adapter
                                // to redraw, so the list reflects the visit.
                                Mat_Extra_profile.get_extra_profiles[pos].setViewed("1")
                                Mat_Extra_profile.adapter.notifyDataChanged()

                                // A non-empty msg on success is shown as a long toast.
                                if (response.body()!![0].msg != "") {
                                    Toasty.normal(requireContext(), "" + response.body()!![0].msg, Toast.LENGTH_LONG).show()
                                }

                            }

                            // call_time is read at tap time, not when the listener is
                            // attached, so the value stored further down by setCall_time is the
                            // one used. The number gets a "91" prefix before sharing.
                            share_whats.setOnClickListener {
                                if (call_time == "1") {
                                    Mat_Utils.share_whatsapp("91" + pro_mobile.text, sp.getString(requireContext(), "share_profile_text"), requireContext())
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }

                            // "" + turns a null field into the text "null". These values are kept
                            // for later taps and intents.
                            marri_status = "" + response.body()!![0].marital_status_id
                            mob1 = "" + response.body()!![0].mobile1
                            mob2 = "" + response.body()!![0].mobileNumberSecond

                            // Attached again on each successful load, capturing that load's
                            // response, so marital_status_id comes from the latest reply. While
                            // locked (tag "Show"), the tap runs the check_payment flow with an
                            // empty value, so a success reloads without dialing. Once unlocked it
                            // dials when call_time is "1", joining both numbers as "a,b" when an
                            // alternate exists.
                            line_action_call_btn.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        // Both branches reach delete_account with the same value,
                                        // so marital status does not change the request sent.
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // Dialing needs the rendered label to equal one of the three
                                    // literals. If R.string.call renders differently in the active
                                    // language, the tap does nothing.
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (call_time == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(call_time_message)
                                        }
                                    }
                                }
                            }

                            // Unlike line_action_call_btn, the locked path passes "call", so a
                            // passing check dials right after the reload is enqueued.
                            line_call.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("call")
                                        } else {
                                            back_dia("call")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (call_time == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(call_time_message)
                                        }
                                    }
                                }

                            }
                            // The !! here makes a null lastLoginTime, call_timing or
                            // call_timing_msg throw inside onResponse, stopping the rest of the
                            // binding.
                            last_log = response.body()!![0].lastLoginTime!!
                            pro_profile_date.text = response.body()!![0].verify_date
                            call_time = response.body()!![0].call_timing!!
                            call_time_message = response.body()!![0].call_timing_msg!!
                            main_name.text = response.body()!![0].name
                            pro_name.text = response.body()!![0].name

                            pro_profile.text = response.body()!![0].profileFor

                            if (response.body()!![0].available_count == "") {
                                available_count.visibility = View.GONE
                            } else {
                                available_count.visibility = View.VISIBLE
                                available_count.text = response.body()!![0].available_count
                            }

                            // gid picks the id prefix and whether the profile-for row shows. "1"
                            // gives NMM with the row hidden, "2" gives NMF with it shown, and any
                            // other value gives NMO with it hidden.
                            if (response.body()!![0].gid == "1") {
                                pro_profile_id.text = "NMM" + response.body()!![0].id
                                line_profile_for.visibility = View.GONE
                            } else if (response.body()!![0].gid == "2") {
                                pro_profile_id.text = "NMF" + response.body()!![0].id
                                line_profile_for.visibility = View.VISIBLE
                            } else {
                                pro_profile_id.text = "NMO" + response.body()!![0].id
                                line_profile_for.visibility = View.GONE
                            }

                            pro_gender.text = response.body()!![0].gender
                            pro_date_of_birth.text = response.body()!![0].dob
                            // The photo button's tag carries this profile's id for photo_req_fun
                            // and the approve dialog.
                            photo_req_btn.tag = "" + response.body()!![0].id
                            img_List.clear()
                            // verifiedPhoto is split on commas, and an empty string still yields
                            // one entry, the empty string. So img_List[0] exists after this line;
                            // a null field throws on the !!.
                            val photoVerify = response.body()!![0].verifiedPhoto!!.split(",".toRegex()).toTypedArray()
                            img_List.addAll(listOf(*photoVerify))
                            Log.e("Response see frag hh ", img_List.toString())
                            println("Response see frag hh " + img_List)
                            // Photo binding is skipped when the fragment has no activity or is not
                            // added, while all later fields still bind.
                            if (activity != null) {
                                if (isAdded) {
                                    // Fragmentid "13" picks a flow driven by own_photo,
                                    // own_photo_verified and user_photo_request. Any other value
                                    // uses this profile's photoShow and is_photo_request.
                                    if (sp.getString(requireContext(), "Fragmentid") == "13") {
                                        // An empty blurred_photo loads the first verified photo
                                        // and hides the request button. Otherwise blurred_photo
                                        // loads without any blur transform.
                                        if (response.body()!![0].blurred_photo == "") {
                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                        }

                                        // own_photo "0" turns the button into an upload prompt.
                                        // own_photo_verified "0" hides it. Otherwise
                                        // user_photo_request "1" shows approve with a pulsing
                                        // animation, "2" approved and "3" declined; other values
                                        // leave the button as it was.
                                        if (response.body()!![0].own_photo == "0") {
                                            photo_req_btn.setText("Upload Your Photo")
                                            photo_req_btn.visibility = View.VISIBLE
                                        } else {
                                            if (response.body()!![0].own_photo_verified == "0") {
                                                photo_req_btn.visibility = View.GONE
                                            } else {
                                                if (response.body()!![0].user_photo_request == "1") {
                                                    photo_req_btn.setText("Approve photo request")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                    // The button scales between 90% and 83% of its size
                                                    // around its centre, reversing every 500 ms and
                                                    // repeating without end.
                                                    val animation = ScaleAnimation(0.9f, 0.83f, 0.9f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                                                    animation.interpolator = AccelerateDecelerateInterpolator()
                                                    animation.duration = 500
                                                    animation.repeatCount = Animation.INFINITE
                                                    animation.repeatMode = Animation.REVERSE
                                                    photo_req_btn.startAnimation(animation)
                                                } else if (response.body()!![0].user_photo_request == "2") {
                                                    photo_req_btn.setText("Photo request approved")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                } else if (response.body()!![0].user_photo_request == "3") {
                                                    photo_req_btn.setText("Photo request declined")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                }
                                            }
                                        }

                                        full_view_image.isClickable = true

                                    } else {
                                        // photoShow "0" hides the button to start with, and the
                                        // branches below may show it again.
                                        if (response.body()!![0].photoShow == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            photo_req_btn.visibility = View.VISIBLE
                                        }

                                        // The pair (is_photo_request, photoShow) picks label, blur
                                        // and tap. "1" or "3" blur the photo and block taps, "2"
                                        // loads it plain and allows taps. Pairs not listed, such
                                        // as "1" with photoShow "0", fall to the last branch.
                                        if (response.body()!![0].is_photo_request == "1" && response.body()!![0].photoShow == "1") {
                                            photo_req_btn.setText("Photo requested - pending")
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            photo_req_btn.visibility = View.VISIBLE
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false
                                        } else if (response.body()!![0].is_photo_request == "3" && response.body()!![0].photoShow == "1") {
                                            photo_req_btn.setText("Photo request canceled")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false
                                        } else if (response.body()!![0].is_photo_request == "3" && response.body()!![0].photoShow == "0") {
                                            photo_req_btn.setText("Photo request canceled")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false
                                        } else if (response.body()!![0].is_photo_request == "2" && response.body()!![0].photoShow == "1") {
                                            photo_req_btn.setText("Photo request - approved")
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true
                                        } else if (response.body()!![0].is_photo_request == "2" && response.body()!![0].photoShow == "0") {
                                            photo_req_btn.setText("Photo request - approved")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true
                                        } else {

                                            // With no blurred_photo, the first verified photo
                                            // shows plain and the button offers a request, or
                                            // reads pending when is_photo_request is "1". With a
                                            // blurred_photo, photoShow "0" shows it plain and
                                            // tappable, and any other value blurs it and blocks
                                            // taps.
                                            if (response.body()!![0].blurred_photo == "") {

                                                Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                                lock_img.visibility = View.GONE
                                                full_view_image.isClickable = true
                                                photo_req_btn.visibility = View.VISIBLE

                                                if (response.body()!![0].is_photo_request == "1") {
                                                    photo_req_btn.setText("Photo requested - pending")
                                                } else {
                                                    photo_req_btn.setText("Request to Photo")
                                                }
                                            } else {

                                                if (response.body()!![0].photoShow == "0") {
                                                    Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                                    lock_img.visibility = View.GONE
                                                    full_view_image.isClickable = true
                                                } else {
                                                    Picasso.get().load(response.body()!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                                    lock_img.visibility = View.GONE
                                                    full_view_image.isClickable = false
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                            // An empty mobile2 hides the alternate row. The alternate text is what
                            // call taps append after a comma.
                            if (response.body()!![0].mobile2 == "") {
                                line_alternative.visibility = View.GONE
                            } else {
                                pro_alter_mobile.text = response.body()!![0].mobile2
                                line_alternative.visibility = View.VISIBLE
                            }

                            // A non-empty temmobile means the number is still locked: the tag
                            // becomes "Show", the locked labels appear and sharing hides.
                            // Otherwise mobile1 shows, and sharing appears only when a WhatsApp
                            // package is installed, share text exists and call_time is "1".
                            if (response.body()!![0].temmobile != "") {
                                pro_mobile.tag = "Show"
                                pro_mobile.text = response.body()!![0].temmobile
                                mobile_show.setText(R.string.parkka)
                                action_call_btn.setText(R.string.contact_this_number)
                                share_whats.visibility = View.GONE

                            } else {
                                pro_mobile.tag = ""
                                pro_mobile.text = response.body()!![0].mobile1
                                mobile_show.setText(R.string.call)
                                action_call_btn.setText(R.string.varanai_alaikk)
                                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                                    if (sp.getString(requireContext(), "share_profile_text") != "") {
                                        if (call_time == "1") {
                                            share_whats.visibility = View.VISIBLE
                                        } else {
                                            share_whats.visibility = View.GONE
                                        }
                                    }
                                }

                            }

                            pro_maritai_status.text = response.body()!![0].maritalStatus
                            pro_maritai_status.tag = response.body()!![0].marital_status_id

                            // marital_status_id "1" hides both child rows. Any other value shows
                            // isChild, and shows the details row only when that text is exactly
                            // "Yes".
                            if (response.body()!![0].marital_status_id == "1") {
                                line_child_details.visibility = View.GONE
                                line_is_child.visibility = View.GONE
                            } else {
                                line_is_child.visibility = View.VISIBLE
                                pro_is_child.text = response.body()!![0].isChild
                                if (pro_is_child.text.toString() == "Yes") {
                                    line_child_details.visibility = View.VISIBLE
                                    pro_child_details.text = response.body()!![0].childInfo
                                } else {
                                    line_child_details.visibility = View.GONE
                                }
                            }

                            pro_mother_tounge.text = response.body()!![0].motherTongue
                            pro_religion.text = response.body()!![0].religion_name
                            pro_caste.text = response.body()!![0].caste

                            if (response.body()!![0].isPremium == "1") {
                                relay_premium.visibility = View.VISIBLE
                            } else {
                                relay_premium.visibility = View.GONE
                            }

                            // An empty jathakamProof leaves jathagam_List empty, which hides the
                            // horoscope block further down.
                            if (response.body()!![0].jathakamProof != "") {
                                val json_horo_photo = response.body()!![0].jathakamProof!!.split(",".toRegex()).toTypedArray()
                                jathagam_List.addAll(listOf<String>(*json_horo_photo))
                            }

                            // religion "1" shows the sub-caste, gothram and horoscope rows, and
                            // the checks below can still hide sub-caste and gothram when empty.
                            // For other religions "18" shows the division row and any other value
                            // hides it.
                            if (response.body()!![0].religion == "1") {

                                line_sub_caste.visibility = View.VISIBLE
                                line_gothram.visibility = View.VISIBLE
                                line_horo_one.visibility = View.VISIBLE

                                txt_horo.visibility = View.VISIBLE

                            } else {
                                line_sub_caste.visibility = View.GONE
                                line_gothram.visibility = View.GONE
                                line_horo_one.visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                main_horo.visibility = View.GONE

                                if (response.body()!![0].religion == "18") {
                                    line_devision.visibility = View.VISIBLE
                                    pro_division.text = response.body()!![0].division
                                } else {
                                    line_devision.visibility = View.GONE
                                }
                            }

                            // From here each optional field follows one rule: non-empty text fills
                            // its TextView and shows its row, and empty text hides the row. A
                            // section header is then hidden when all the rows it tests are GONE.
                            if (response.body()!![0].subCaste != "") {
                                pro_subcaste.text = response.body()!![0].subCaste
                                line_sub_caste.visibility = View.VISIBLE

                            } else {
                                line_sub_caste.visibility = View.GONE
                            }

                            if (response.body()!![0].gothram != "") {
                                pro_gothram.text = response.body()!![0].gothram
                                line_gothram.visibility = View.VISIBLE

                            } else {
                                line_gothram.visibility = View.GONE
                            }

                            if (response.body()!![0].height != "") {
                                pro_height.text = response.body()!![0].height
                                line_height.visibility = View.VISIBLE

                            } else {
                                line_height.visibility = View.GONE
                            }

                            if (response.body()!![0].weight != "") {
                                pro_weight.text = response.body()!![0].weight
                                line_wight.visibility = View.VISIBLE

                            } else {
                                line_wight.visibility = View.GONE
                            }

                            if (response.body()!![0].bodyType != "") {
                                pro_body_type.text = response.body()!![0].bodyType
                                line_body_type.visibility = View.VISIBLE

                            } else {
                                line_body_type.visibility = View.GONE
                            }

                            if (response.body()!![0].complexion != "") {
                                pro_complexsion.text = response.body()!![0].complexion
                                line_cmplexion.visibility = View.VISIBLE

                            } else {
                                line_cmplexion.visibility = View.GONE
                            }

                            if (response.body()!![0].disability != "") {
                                pro_any_disability.text = response.body()!![0].disability
                                line_any_disability.visibility = View.VISIBLE

                            } else {
                                line_any_disability.visibility = View.GONE
                            }

                            // The test covers gothram, height, weight, body type, complexion and
                            // disability; the sub-caste row does not count toward it.
                            if (line_gothram.visibility == View.GONE
                                    && line_height.visibility == View.GONE
                                    && line_wight.visibility == View.GONE
                                    && line_body_type.visibility == View.GONE
                                    && line_cmplexion.visibility == View.GONE
                                    && line_any_disability.visibility == View.GONE) {

                                basic_information_layout.visibility = View.GONE
                            } else {
                                basic_information_layout.visibility = View.VISIBLE
                            }

                            if (response.body()!![0].rasi != "") {
                                pro_rasi.text = response.body()!![0].rasi
                                line_zodiac.visibility = View.VISIBLE

                            } else {
                                line_zodiac.visibility = View.GONE
                            }

                            if (response.body()!![0].star != "") {
                                pro_star.text = response.body()!![0].star
                                line_star.visibility = View.VISIBLE

                            } else {
                                line_star.visibility = View.GONE
                            }

                            if (response.body()!![0].havingDosham != "") {
                                pro_having_dosham.text = response.body()!![0].havingDosham
                                line_having_dosam.visibility = View.VISIBLE

                            } else {
                                line_having_dosam.visibility = View.GONE
                            }

                            // Porutham runs only for religion "1", and only when what_lang is
                            // empty (default tables) or "Telugu". Any other language leaves
                            // matching_lay as it was. porutham_check needs non-null rasi and star
                            // because of the !!.
                            if (response.body()!![0].religion == "1") {
                                if (sp.getString(requireContext(), "what_lang") == "") {
                                    porutham_check(response.body()!![0].rasi!!, response.body()!![0].star!!)
                                } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    porutham_check_telugu(response.body()!![0].rasi, response.body()!![0].star)
                                }
                            }

                            // havingDoshamId "2" shows the dosham name and remark block; any other
                            // value hides it.
                            if (response.body()!![0].havingDoshamId == "2") {
                                full_dosham.visibility = View.VISIBLE

                                pro_dosham.text = response.body()!![0].dosham
                                pro_dosham_remark.text = response.body()!![0].dosham_remark
                            } else {
                                full_dosham.visibility = View.GONE
                            }

                            // matching_lay is read as it stands after the porutham calls
                            // above, so those calls must stay before this test.
                            if (line_zodiac.visibility == View.GONE
                                    && line_star.visibility == View.GONE
                                    && line_having_dosam.visibility == View.GONE
                                    && full_dosham.visibility == View.GONE
                                    && matching_lay.visibility == View.GONE) {

                                horoscope_information_layout.visibility = View.GONE
                            } else {
                                horoscope_information_layout.visibility = View.VISIBLE
                            }

                            if (response.body()!![0].country != "") {
                                pro_country.text = response.body()!![0].country
                                line_contry_layout.visibility = View.VISIBLE

                            } else {
                                line_contry_layout.visibility = View.GONE
                            }

                            if (response.body()!![0].state != "") {
                                pro_state.text = response.body()!![0].state
                                line_state_layout.visibility = View.VISIBLE

                            } else {
                                line_state_layout.visibility = View.GONE
                            }

                            if (response.body()!![0].district != "") {
                                pro_district.text = response.body()!![0].district
                                line_district_layout.visibility = View.VISIBLE

                            } else {
                                line_district_layout.visibility = View.GONE
                            }

                            if (response.body()!![0].city != "") {
                                pro_city.text = response.body()!![0].city
                                line_city_layout.visibility = View.VISIBLE

                            } else {
                                line_city_layout.visibility = View.GONE
                            }

                            if (line_contry_layout.visibility == View.GONE
                                    && line_state_layout.visibility == View.GONE
                                    && line_district_layout.visibility == View.GONE
                                    && line_city_layout.visibility == View.GONE) {

                                location_information_layout.visibility = View.GONE
                            } else {
                                location_information_layout.visibility = View.VISIBLE
                            }

                            if (response.body()!![0].eatingHabits != "") {
                                pro_eating.text = response.body()!![0].eatingHabits
                                line_eating_habit.visibility = View.VISIBLE

                            } else {
                                line_eating_habit.visibility = View.GONE
                            }

                            if (response.body()!![0].hobby != "") {
                                pro_hobby_interests.text = response.body()!![0].hobby
                                line_hobbies_interests.visibility = View.VISIBLE

                            } else {
                                line_hobbies_interests.visibility = View.GONE
                            }

                            if (line_eating_habit.visibility == View.GONE && line_hobbies_interests.visibility == View.GONE) {
                                line_lifestyle_information.visibility = View.GONE
                            } else {
                                line_lifestyle_information.visibility = View.VISIBLE
                            }

                            // employedInId "6" hides the employment, remarks, occupation and
                            // work-location rows. The field checks that follow can show each of
                            // them again when its text is non-empty.
                            if (response.body()!![0].employedInId == "6") {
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

                            if (response.body()!![0].qualification != "") {
                                pro_education.text = response.body()!![0].qualification
                                line_education.visibility = View.VISIBLE

                            } else {
                                line_education.visibility = View.GONE
                            }

                            if (response.body()!![0].occupation != "") {
                                pro_occupation.text = response.body()!![0].occupation
                                line_occupation.visibility = View.VISIBLE

                            } else {
                                line_occupation.visibility = View.GONE
                            }

                            if (response.body()!![0].employedIn != "") {
                                pro_employed.text = response.body()!![0].employedIn
                                line_employed_professional.visibility = View.VISIBLE

                            } else {
                                line_employed_professional.visibility = View.GONE
                            }

                            if (response.body()!![0].annualIncome != "") {
                                pro_annual_income.text = response.body()!![0].annualIncome
                                // Annual income controls line_employed. The employedIn text
                                // uses line_employed_professional instead.
                                line_employed.visibility = View.VISIBLE
                            } else {
                                line_employed.visibility = View.GONE
                            }

                            if (response.body()!![0].occupationRemark != "") {
                                pro_occupation_remarks.text = response.body()!![0].occupationRemark
                                line_occupation_remarks.visibility = View.VISIBLE

                            } else {
                                line_occupation_remarks.visibility = View.GONE
                            }

                            if (line_education.visibility == View.GONE
                                    && line_occupation.visibility == View.GONE
                                    && line_employed_professional.visibility == View.GONE
                                    && line_employed.visibility == View.GONE
                                    && line_occupation_remarks.visibility == View.GONE) {

                                line_professional_information.visibility = View.GONE
                            } else {
                                line_professional_information.visibility = View.VISIBLE
                            }

                            // Family rows are only set GONE here, on empty values. A non-empty
                            // value fills the text and leaves the row's visibility as it already
                            // is.
                            if (response.body()!![0].familyStatus != "") {
                                pro_family_status.text = response.body()!![0].familyStatus
                            } else {
                                line_family_status.visibility = View.GONE
                            }

                            if (response.body()!![0].familyType != "") {
                                pro_family_type.text = response.body()!![0].familyType
                            } else {
                                line_family_type.visibility = View.GONE
                            }

                            if (response.body()!![0].familyValue != "") {
                                pro_family_value.text = response.body()!![0].familyValue
                            } else {
                                line_family_value.visibility = View.GONE
                            }

                            if (response.body()!![0].fatherName != "") {
                                pro_father_name.text = response.body()!![0].fatherName
                            } else {
                                line_father_name.visibility = View.GONE
                            }

                            if (response.body()!![0].fatherStatus != "") {
                                pro_father_status.text = response.body()!![0].fatherStatus
                            } else {
                                line_father_status.visibility = View.GONE
                            }

                            if (response.body()!![0].motherName != "") {
                                pro_mother_name.text = response.body()!![0].motherName
                            } else {
                                line_mother_name.visibility = View.GONE
                            }

                            if (response.body()!![0].motherStatus != "") {
                                pro_mother_status.text = response.body()!![0].motherStatus
                            } else {
                                line_mother_status.visibility = View.GONE
                            }

                            if (line_family_status.visibility == View.GONE
                                    && line_family_type.visibility == View.GONE
                                    && line_family_value.visibility == View.GONE
                                    && line_father_name.visibility == View.GONE
                                    && line_father_status.visibility == View.GONE
                                    && line_mother_name.visibility == View.GONE
                                    && line_mother_status.visibility == View.GONE) {
                                line_family_information.visibility = View.GONE
                            } else {
                                line_family_information.visibility = View.VISIBLE
                            }
                            // Sibling values are written to their TextViews first, so the combined
                            // emptiness test below reads them back from there.
                            pro_brother_married.text = response.body()!![0].marriedBrothers
                            pro_brother_unmarried.text = response.body()!![0].unmarriedBrothers
                            pro_sister_married.text = response.body()!![0].marriedSisters
                            pro_sister_unmarried.text = response.body()!![0].unmarriedSisters

                            pro_about.text = response.body()!![0].aboutus
                            pro_txt.text = response.body()!![0].viewtext

                            if (response.body()!![0].assetsnetworth != "") {
                                asset_net_worth.text = response.body()!![0].assetsnetworth
                                line_asset_net_worth.visibility = View.VISIBLE
                            } else {
                                line_asset_net_worth.visibility = View.GONE
                            }

                            if(response.body()!![0].assetsInfo !=  ""){
                                pro_assets.text =response.body()!![0].assetsInfo
                                line_asset_detail.visibility =  View.VISIBLE
                            }else{
                                line_asset_detail.visibility =  View.GONE
                            }

                            if (response.body()!![0].isvaddress == "1") {
                                line_id_verify.visibility = View.VISIBLE
                            } else {
                                line_id_verify.visibility = View.GONE
                            }

                            if (response.body()!![0].districtpreference != "") {
                                pro_district_prefrence.text = response.body()!![0].districtpreference
                                line_district_pref_details.visibility = View.VISIBLE

                            } else {
                                line_district_pref_details.visibility = View.GONE
                            }

                            if (response.body()!![0].expectationsInfo != "") {
                                pro_expect.text = response.body()!![0].expectationsInfo
                                line_expectation_details.visibility = View.VISIBLE

                            } else {
                                line_expectation_details.visibility = View.GONE
                            }

                            if (response.body()!![0].marraigeUrgency != "") {
                                pro_marraige.text = response.body()!![0].marraigeUrgency
                                line_marraige.visibility = View.VISIBLE

                            } else {
                                line_marraige.visibility = View.GONE
                            }

                            if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                                line_other_information.visibility = View.GONE
                            } else {
                                line_other_information.visibility = View.VISIBLE
                            }

                            if (response.body()!![0].workCountry != "") {
                                pro_work_country.text = response.body()!![0].workCountry
                                line_mainwork_country.visibility = View.VISIBLE

                            } else {
                                line_mainwork_country.visibility = View.GONE
                            }

                            if (response.body()!![0].workState != "") {
                                pro_work_state.text = response.body()!![0].workState
                                line_mainwork_state.visibility = View.VISIBLE

                            } else {
                                line_mainwork_state.visibility = View.GONE
                            }

                            if (response.body()!![0].workCity != "") {
                                pro_work_city.text = response.body()!![0].workCity
                                line_mainwork_city.visibility = View.VISIBLE

                            } else {
                                line_mainwork_city.visibility = View.GONE
                            }

                            if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE && line_mainwork_city.visibility == View.GONE) {
                                main_work_location.visibility = View.GONE
                            } else {
                                main_work_location.visibility = View.VISIBLE
                            }

                            // Each empty sibling value hides its own row; bro_three and bro_four
                            // carry the two sister values.
                            if (response.body()!![0].marriedBrothers == "") {
                                bro_one.visibility = View.GONE
                            }

                            if (response.body()!![0].unmarriedBrothers == "") {
                                bro_two.visibility = View.GONE
                            }

                            if (response.body()!![0].marriedSisters == "") {
                                bro_three.visibility = View.GONE
                            }

                            if (response.body()!![0].unmarriedSisters == "") {
                                bro_four.visibility = View.GONE
                            }

                            // The sibling header hides only when all four sibling texts are empty.
                            if (pro_brother_married.text.toString() == "") {
                                if (pro_brother_unmarried.text.toString() == "") {
                                    if (pro_sister_married.text.toString() == "") {
                                        if (pro_sister_unmarried.text.toString() == "") {
                                            bro_one.visibility = View.GONE
                                            bro_two.visibility = View.GONE
                                            bro_three.visibility = View.GONE
                                            bro_four.visibility = View.GONE
                                            sibling.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                            // isfavorite "1" sets tag "1" and shows notes only when fremark is
                            // non-empty. Otherwise the tag becomes "0" and notes stay hidden.
                            if (response.body()!![0].isfavorite == "1") {
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                fav.tag = "1"
                                txt_favorite.setText(R.string.favorite_send)

                                if (response.body()!![0].fremark != "") {
                                    note_message = response.body()!![0].fremark!!
                                    notes.visibility = View.VISIBLE
                                    notes_view.visibility = View.VISIBLE
                                } else {
                                    notes.visibility = View.GONE
                                    notes_view.visibility = View.GONE
                                }

                            } else {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart)
                                fav.tag = "0"
                                txt_favorite.setText(R.string.favorite)
                                notes.visibility = View.GONE
                                notes_view.visibility = View.GONE

                            }

                            // The interest tap acts only when both isrequest and
                            // user_intrest_request are "0". A plan, meaning plan_available or
                            // livePlan "1" on get_fragments[0], leads to interest_fun, and no plan
                            // opens the pay dialog with "1". The listener reads the response from
                            // this load.
                            intrest.setOnClickListener {
                                if (response.body()!![0].isrequest == "0") {
                                    if (response.body()!![0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        } else {
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }
                                }
                            }
                            line_intrest.setOnClickListener {
                                if (response.body()!![0].isrequest == "0") {
                                    if (response.body()!![0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        } else {
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }

                                }
                            }

                            // Codes as used below: "1" picks the sent or received label, "2" the
                            // accept texts and "3" the deny texts, with "3" tested before "2". For
                            // example, isrequest "0" with user_intrest_request "1" sets tag "1"
                            // and the received label, and the when block then shows the accept and
                            // deny buttons.
                            if (response.body()!![0].isrequest == "0") {
                                if (response.body()!![0].user_intrest_request == "0") {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                    intrest.tag = "0"
                                    txt_intrest.setText(R.string.interested)

                                } else {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                    intrest.tag = "1"

                                    if (response.body()!![0].isrequest == "1") {
                                        txt_intrest.setText(R.string.interest_sent)

                                    }
                                    if (response.body()!![0].user_intrest_request == "1") {
                                        txt_intrest.setText(R.string.interest_received)

                                    }
                                    if (response.body()!![0].isrequest == "3" || response.body()!![0].user_intrest_request == "3") {
                                        intrest_msg.setText(R.string.int_deny)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_decline)

                                    } else if (response.body()!![0].isrequest == "2" || response.body()!![0].user_intrest_request == "2") {
                                        intrest_msg.setText(R.string.int_accept)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_accept)
                                    }

                                }
                            } else {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                intrest.tag = "1"

                                if (response.body()!![0].isrequest == "1") {
                                    txt_intrest.setText(R.string.interest_sent)

                                }
                                if (response.body()!![0].user_intrest_request == "1") {
                                    txt_intrest.setText(R.string.interest_received)

                                }
                                if (response.body()!![0].isrequest == "3" || response.body()!![0].user_intrest_request == "3") {
                                    intrest_msg.setText(R.string.int_deny)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_decline)
                                } else if (response.body()!![0].isrequest == "2" || response.body()!![0].user_intrest_request == "2") {
                                    intrest_msg.setText(R.string.int_accept)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_accept)
                                }
                            }

                            // Bottom interest bar, depending on the request received from the other user
                            when {
                                (response.body()!![0].isrequest == "0") && (response.body()!![0].user_intrest_request == "0") -> {

                                    // Reached only when both sides are "0"; the bottom bar then
                                    // hides.
                                    line_bot_intrest.visibility = View.GONE

                                }
                                // The first true branch wins. A received request "1" shows accept
                                // and deny with the confirm text, and "2" or "3" show the final
                                // message without buttons. States set only by isrequest match no
                                // branch here.
                                response.body()!![0].user_intrest_request == "1" -> {

                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.VISIBLE
                                    line_int_deny.visibility = View.VISIBLE
                                    intrest_msg.setText(R.string.int_sure)
                                }
                                response.body()!![0].user_intrest_request == "2" -> {

                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_accept)
                                    txt_intrest.setText(R.string.interested_accept)
                                    intrest_msg.setPadding(3, 20, 3, 20)

                                }
                                response.body()!![0].user_intrest_request == "3" -> {

                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_deny)
                                    txt_intrest.setText(R.string.interested_decline)
                                    intrest_msg.setPadding(3, 20, 3, 20)

                                }
                            }

                            // Accept sends status "2" for the list entry's id, and deny below
                            // sends "3". On the callback the screen switches to the loading state
                            // with the loading_interest text and reloads after 500 ms.
                            line_int_accept.setOnClickListener {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", Mat_Extra_profile.get_extra_profiles[pos].id!!, "2", object : CustomCallback {
                                        override fun getPosition(pos: Int, status: String, message: String) {

                                            interest_count++

                                            full_view.visibility = View.GONE
                                            no_data.visibility = View.VISIBLE
                                            retry.visibility = View.GONE
                                            app_bar.visibility = View.GONE
                                            resend.setText(R.string.loading_interest)
                                            avLoadingIndicatorView.visibility = View.VISIBLE
                                            resend_img.visibility = View.GONE

                                            // Handler() posts on the current thread's looper, so
                                            // first_load runs there 500 ms later.
                                            Handler().postDelayed(java.lang.Runnable {
                                                first_load()
                                            }, 500)
                                        }
                                    })
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                }
                            }

                            line_int_deny.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", Mat_Extra_profile.get_extra_profiles[pos].id!!, "3", object : CustomCallback {
                                        override fun getPosition(pos: Int, status: String, message: String) {

                                            interest_count++

                                            full_view.visibility = View.GONE
                                            no_data.visibility = View.VISIBLE
                                            retry.visibility = View.GONE
                                            app_bar.visibility = View.GONE
                                            resend.setText(R.string.loading_interest)
                                            avLoadingIndicatorView.visibility = View.VISIBLE
                                            resend_img.visibility = View.GONE

                                            Handler().postDelayed(java.lang.Runnable {
                                                first_load()
                                            }, 500)

                                        }
                                    })
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                }
                            }

                            // With no horoscope images the block is cleared and hidden. Image
                            // resources are reset to 0 on every load before new ones are set.
                            if (jathagam_List.size == 0) {
                                main_horo.visibility = View.GONE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                            } else {
                                main_horo.visibility = View.VISIBLE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                                // While the number is locked (temmobile set), the
                                // mat_jathagam_show drawable fills both slots and only the view
                                // button shows. Once unlocked, the real images load and download
                                // is offered. Two or more images fill front and back, and exactly
                                // one hides the back slot.
                                if (jathagam_List.size >= 2) {
                                    if (response.body()!![0].temmobile != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_back.setImageResource(R.drawable.mat_jathagam_show)

                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE
                                    } else {
                                        Picasso.get().load(jathagam_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                                        Picasso.get().load(jathagam_List[1]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_back)
                                        horo_download.visibility = View.VISIBLE
                                        horo_view.visibility = View.GONE
                                    }
                                }

                                if (jathagam_List.size == 1) {
                                    horo_back.visibility = View.GONE
                                    if (response.body()!![0].temmobile != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE
                                    } else {
                                        Picasso.get().load(jathagam_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                                        horo_download.visibility = View.VISIBLE
                                        horo_view.visibility = View.GONE
                                    }
                                }

                            }

                            // Acts only while the number is locked, running the check_payment flow
                            // with an empty value.
                            horo_view.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }

                            // The storage permission is checked only on API 23 to 28. Below 23 and
                            // from 29 on, the download goes straight to the online check and the
                            // server request.
                            horo_download.setOnClickListener {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    storagePermissionCheck()
                                } else if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    down_jathagam()
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                }

                            }

                            // Same locked and unlocked handling as line_action_call_btn, including
                            // the empty value for the check.
                            mobile_show.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (call_time == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(call_time_message)
                                        }

                                    }
                                }
                            }

                            // While locked, the tap runs the check_payment flow. Once unlocked it
                            // opens Mat_Image_show on the horoscope list at index 0 with via "ja";
                            // horo_back does the same at index 1.
                            horo_front.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        var intent = Intent(requireContext(), Mat_Image_show::class.java)
                                        intent.putExtra("img", "" + jathagam_List)
                                        intent.putExtra("name", "" + pro_name.text)
                                        intent.putExtra("pos", 0)
                                        intent.putExtra("via", "ja")
                                        intent.putExtra("loadid", "" + Mat_Extra_profile.get_extra_profiles[pos].id)
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra("call_time_message", "" + call_time_message)
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")
                                        if (pro_height.text.toString() != "") {
                                            intent.putExtra("age", "" + pro_date_of_birth.text.toString() + " | " + pro_height.text)
                                        }else{
                                            intent.putExtra("age", "" + pro_date_of_birth.text)
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                                    }
                                }
                            }

                            // Mirror of horo_front's listener, differing only in the pos extra of
                            // 1.
                            horo_back.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if (response.body()!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        var intent = Intent(requireContext(), Mat_Image_show::class.java)
                                        intent.putExtra("img", "" + jathagam_List)
                                        intent.putExtra("name", "" + pro_name.text)
                                        intent.putExtra("pos", 1)
                                        intent.putExtra("via", "ja")
                                        intent.putExtra("loadid", "" + Mat_Extra_profile.get_extra_profiles[pos].id)
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra("call_time_message", "" + call_time_message)
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")
                                        if (pro_height.text.toString() != "") {
                                            intent.putExtra("age", "" + pro_date_of_birth.text.toString() + " | " + pro_height.text)
                                        }else{
                                            intent.putExtra("age", "" + pro_date_of_birth.text)
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                                    }
                                }
                            }

                            // Content becomes visible only after every field above is bound.
                            full_view.visibility = View.VISIBLE

                            // Telugu forces the partner-preference area visible; for other
                            // languages its visibility is left as it already is.
                            if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                content_lay.visibility = View.VISIBLE
                                partner_pref_lay_relay.visibility = View.VISIBLE
                            }
                            // Rows are appended below on every load, so the previous rows are
                            // removed first.
                            content_lay.removeAllViews()

                            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                            // appCompatImageView2 loads load_view_photo from the first
                            // get_fragments entry when one exists and the value is non-empty.
                            if (Mat_Match_List_New.get_fragments.isNotEmpty()) {
                                if (Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                                    Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(appCompatImageView2)
                                }
                            }

                            // appCompatImageView1 follows the header's rules. An empty
                            // blurred_photo uses the first verified photo, photoShow "0" or an
                            // approved request shows blurred_photo plain, and anything else blurs
                            // it. blurred_photo must be non-null because of the !!.
                            if (response.body()!![0].blurred_photo!! == "") {
                                Picasso.get().load(img_List[0]).into(appCompatImageView1)
                            } else {

                                if (response.body()!![0].photoShow == "0") {
                                    Picasso.get().load(response.body()!![0].blurred_photo!!).into(appCompatImageView1)
                                } else if (response.body()!![0].is_photo_request == "2" && response.body()!![0].photoShow == "1") {
                                    Picasso.get().load(response.body()!![0].blurred_photo!!).into(appCompatImageView1)
                                } else {
                                    Picasso.get().load(response.body()!![0].blurred_photo!!).transform(BlurTransformation(requireActivity(), 70, 1)).into(appCompatImageView1)
                                }
                            }
                            // countPartner: matching rows, countProfile: rows shown
                            var countPartner = 0
                            var countProfile = 0
                            // Inflated with a null parent, so the root's layout attributes are
                            // ignored and the row takes the default params of content_lay on
                            // addView.
                            var view: View = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            var title: TextView = view.findViewById(R.id.title)
                            var tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            var titleSecond = view.findViewById<TextView>(R.id.title_second)
                            var imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.maritial_status)
                            // Each row gets a title, then a tick or cross from calculatePartner,
                            // which compares the other profile's preference ids with the same
                            // column in the user's local row, then the preference names as text.
                            // Marital status reads column marital_status_id of table profile.
                            if (calculatePartner(response.body()!![0].filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                // A cross does not add to countPartner, but countProfile still
                                // counts the row.
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.maritalstatusPartner)
                            countProfile += 1
                            content_lay.addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.education)

                            // Education is compared with the educationGroupId preference rather
                            // than a local table row.
                            if (calculatePartner_education(response.body()!![0].filterDetails!!.qualificationGroupingIdPartner, sp.getString(context!!, "educationGroupId"))) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }

                            titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.qualificationGroupingPartner)
                            countProfile += 1
                            content_lay.addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.employed)
                            // Employment compares employed_id in table profile_three.
                            if (calculatePartner(response.body()!![0].filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.employedInPartner)
                            countProfile += 1
                            content_lay.addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.country)
                            // Country compares country_id in table profile_two.
                            if (calculatePartner(response.body()!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.countryPartner)
                            countProfile += 1
                            content_lay.addView(view)

                            // State and district rows appear only when the country preference
                            // reads "1", "0" or "Any" after getCalNameValue. With what_lang
                            // "Telugu", a missing or "0" preference becomes "Not Mention", which
                            // matches none of these, so both rows are skipped.
                            var countryId: String? = getCalNameValue(response.body()!![0].filterDetails!!.countryIdPartner)

                            if (countryId.equals("1") || countryId.equals("0") || countryId.equals("Any")) {

                                view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = view.findViewById(R.id.title)
                                tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                titleSecond = view.findViewById<TextView>(R.id.title_second)
                                imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                title.text = context!!.getResources().getString(R.string.state)

                                // A state tick needs both country and state to match, and a
                                // district tick needs country, state and district. The text always
                                // shows the preference names.
                                if (calculatePartner(response.body()!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    if (calculatePartner(response.body()!![0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                        countPartner += 1
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.statePartner)
                                countProfile += 1
                                content_lay.addView(view)

                                view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = view.findViewById(R.id.title)
                                tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                titleSecond = view.findViewById<TextView>(R.id.title_second)
                                imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                title.text = context!!.getResources().getString(R.string.district)
                                if (calculatePartner(response.body()!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    if (calculatePartner(response.body()!![0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                        // District compares district_id in table district.
                                        if (calculatePartner(response.body()!![0].filterDetails!!.districtIdPartner, "district_id", "district")) {
                                            tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                            countPartner += 1
                                        } else {
                                            tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.districtPartner)
                                countProfile += 1
                                content_lay.addView(view)
                            }

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.dosam)
                            // Having-dosham compares having_dhosam_id in profile_two.
                            if (calculatePartner(response.body()!![0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.havingDoshamPartner)
                            countProfile += 1
                            content_lay.addView(view)

                            // The dosham detail row is added only when the having-dosham
                            // preference reads "2" and that check passed, and its dash is hidden.
                            // If the check fails, the dash of the having-dosham row just added is
                            // hidden instead.
                            var havingDosahm: String? = getCalNameValue(response.body()!![0].filterDetails!!.havingDoshamIdPartner)

                            if (havingDosahm == "2") {

                                if (calculatePartner(response.body()!![0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                    view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                    title = view.findViewById(R.id.title)
                                    tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                    titleSecond = view.findViewById<TextView>(R.id.title_second)
                                    imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                    imgWriteDash.visibility = View.INVISIBLE
                                    title.text = context!!.getResources().getString(R.string.dosam)
                                    // The detail row compares dhosam_id in profile_two.
                                    if (calculatePartner(response.body()!![0].filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                        countPartner += 1
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                    titleSecond.text = getCalNameValue(response.body()!![0].filterDetails!!.doshamPartner)

                                    countProfile += 1
                                    content_lay.addView(view)
                                } else {
                                    imgWriteDash.visibility = View.INVISIBLE
                                }
                            }

                            // For example, 4 ticks over 6 rows shows "4/6".
                            text_calculate.text = "$countPartner/$countProfile"
                        } else if (response.body()!![0].status == "failed") {
                            // The status failed shows the server's msg in the empty state without
                            // a retry button.
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.GONE
                            resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                        } else {
                            // An unknown status shows the empty state with retry.
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.VISIBLE
                        }
                    } else {
                        // A null body shows the empty state with retry.
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.VISIBLE
                    }
                    // Runs after every branch past the detach check, so the loader stops and the
                    // app bar shows even on error statuses.
                    avLoadingIndicatorView.visibility = View.GONE
                    app_bar.visibility = View.VISIBLE
                }

                // On a transport failure the loader hides and the empty state shows with retry and
                // the generic error text and icon. The app bar is not shown here, unlike
                // onResponse.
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

            // Offline branch of first_load: the same empty state with the offline text and icon,
            // and no request is made.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    /**
     * Turns a preference value into display text. Null, empty or "0" become "Any", or "Not
     * Mention" when what_lang is "Telugu". A value containing "[" goes through
     * Mat_Partnerprefrence.remove_array, and anything else is returned as is. For example, "0" in
     * the default language gives "Any".
     */
    fun getCalNameValue(columnName: String?): String? {
        val variablePattern = if (sp.getString(requireContext(), "what_lang") == "Telugu") "Not Mention" else "Any"

        return if (columnName == null || columnName.isEmpty() || columnName == "0") {
            variablePattern
        } else if (columnName.contains("[")) {
            Mat_Partnerprefrence.remove_array(columnName)
        } else {
            columnName
        }
    }

    /**
     * Same mapping as getCalNameValue, but for the user's own value in column columnName of local
     * table tableName, with "Any" as the only fallback. The query must return a row, because
     * getString on an empty cursor throws.
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        var variablePattern = "Any"

        val c = mydatabase.rawQuery(
            "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
            null
        )

        c?.moveToFirst()

        // Trimmed blank or "0" keeps "Any"; a bracketed value goes through remove_array.
        if (c!!.getString(0).trim().isEmpty() || c.getString(0).trim() == "0") {
            // keeps the default "Any"
        } else if (c.getString(0).contains("[")) {
            variablePattern = Mat_Partnerprefrence.remove_array(c.getString(0))
        } else {
            variablePattern = c.getString(0)
        }
        return variablePattern
    }

    /**
     * Returns true when the server list holds no preference (null, blank or "0") or when any id in
     * it equals any id in educationGroupid. Both sides drop spaces and split on commas, and
     * bracketed values go through remove_array first. For example, "3, 5" against "5" gives
     * ["3","5"] and ["5"], so true. educationGroupid must be non-null.
     */
    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        // No preference on the other side counts as a match.
        serverVal ?: return true
        if (serverVal.toString().trim() == "") return true
        if (serverVal == "0") return true
        var valid = false

        val giveVal = if (serverVal.contains("[")) {
            Mat_Partnerprefrence.remove_array(serverVal).replace(
                " ", ""
            ).split(",")
        } else {
            serverVal.replace(" ", "").split(",")
        }
        val userVal = if (educationGroupid!!.contains("[")) {
            Mat_Partnerprefrence.remove_array(educationGroupid).replace(
                " ", ""
            ).split(",")
        } else {
            educationGroupid.replace(" ", "").split(",")
        }

        for (m in giveVal) {
            for (n in userVal) {
                // break ends only the inner loop. The outer loop keeps going, which cannot change
                // a result that is already true.
                if (m == n) {
                    valid = true
                    break
                }
            }
        }
        return valid
    }

    /**
     * Compares the other profile's preference list with the user's own value in column columnName
     * of local table tableName. An empty preference (null, blank or "0") counts as a match. A
     * missing local row, or a blank local value, counts as a miss. Otherwise any shared id after
     * removing spaces and splitting on commas gives true, so "1,2" against "2" is true and "1,2"
     * against "3" is false.
     */
    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        serverVal ?: return true
        if (serverVal.toString().trim() == "") return true
        if (serverVal.toString().trim() == "0") return true

        var valid = false
        val c1 = mydatabase.rawQuery(
            "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
            null
        )
        // With no local row, valid stays false, so the row shows a cross.
        if (c1 != null && c1.count > 0) {
            c1.moveToFirst()
            // A blank local value returns false before any comparison.
            if (c1.getString(0).trim().isEmpty()) {
                return false
            }

            // The server side is normalised as in calculatePartner_education: bracketed values
            // through remove_array, then spaces removed and split on commas.
            val giveVal = if (serverVal.contains("[")) {
                Mat_Partnerprefrence.remove_array(serverVal).replace(
                    " ", ""
                ).split(",")
            } else {
                serverVal.replace(" ", "").split(",")
            }
            // The local value gets the same normalisation, so "[1, 2]" and "1,2" are compared in
            // the same way whenever remove_array strips the brackets.
            val userVal = if (c1.getString(0).contains("[")) {
                Mat_Partnerprefrence.remove_array(c1.getString(0)).replace(
                    " ", ""
                ).split(",")
            } else {
                c1.getString(0).replace(" ", "").split(",")
            }

            for (m in giveVal) {
                for (n in userVal) {
                    if (m == n) {
                        valid = true
                        break
                    }
                }
            }
        }
        return valid
    }

    /**
     * Other screens leave one-shot "yes" flags in preferences. The reload flags are cleared before
     * first_load runs, and pay_interest and pay_photo are cleared right after their dialog opens.
     * "pay" and "full_view_reload" are exclusive: when both are set, only pay is handled and the
     * other waits for the next resume. photo_reload is tested separately, so one resume can run
     * first_load twice.
     */
    override fun onResume() {
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                if (payment_dialog!!.isShowing) payment_dialog!!.dismiss()
            }
            // After a payment, the plan dialog from dia_log is closed before the reload.
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
            first_load()
        }

        // Reopens the interest confirmation for the current profile.
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        // Reopens the photo request confirmation.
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
     * Each time the menu becomes visible, a reload is posted one millisecond later on the current
     * looper, so it runs after this call returns. The activity and isAdded check drops it if the
     * fragment was removed in between.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded) {
                    first_load()
                }
            }, 1)
        }
    }

    // Asks the server whether the contact details of the current profile may be shown;
    // the contact views stay unclickable until the server answers.
    fun delete_account(value: String) {
        // Taps on the contact views are blocked while the check runs. They are turned back on when
        // a reply body arrives or the call fails.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map: MutableMap<String, String> = HashMap()
        map["action"] = "check_payment"
        map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")

        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }
        // Sent with the check_payment action, the list entry's id as loadid and the user_id, plus
        // already_shared when the flag was set.
        val ser_api_get: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val responseCall = ser_api_get.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"), Mat_Utils.getOtherAppContentFromMetaData(
            requireContext()
        ),map)

        responseCall.enqueue(object : Callback<List<Mat_Get_Payment_Details>?> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>?>, response: Response<List<Mat_Get_Payment_Details>?>) {
                // The views are re-enabled for any non-null body, whatever its status.
                if (response.body() != null) {

                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                    // Status success branches on paylink. "" unlocks: reload, toast textmsg and,
                    // for value "call", dial. "requested" or "Denied" show textmsg.
                    // "request_phone_number" offers to send a request. A link containing
                    // tc_max_perday_limit.php? opens Mat_Payment_Activity, and any other link goes
                    // to pay_dia_one.
                    if (response.body()!![0].status == "success") {

                        if (response.body()!![0].paylink == "") {
                            // first_load is only enqueued here, so the dial below uses mob1 and
                            // mob2 from the load before this one.
                            first_load()
                            Toast.makeText(requireContext(), " " + response.body()!![0].textmsg, Toast.LENGTH_SHORT).show()
                            if (value == "call") {
                                if (call_time == "1") {
                                    // An empty mob2 dials mob1 alone; otherwise both are joined as
                                    // "mob1,mob2".
                                    if (mob2.equals("")) {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }

                        } else if (response.body()!![0].paylink == "requested" || response.body()!![0].paylink == "Denied") {

                            // Shown in a plain OK alert; the contact stays locked.
                            msg_dia(response.body()!![0].textmsg)

                        } else if (response.body()!![0].paylink == "request_phone_number") {
                            // Yes sends a "request" for this profile and reloads when the
                            // callback's onSuccess() fires; No only closes.
                            val alertDialog = AlertDialog.Builder(requireContext())
                            alertDialog.setTitle(R.string.app_name_tamil)
                            alertDialog.setMessage(response.body()!![0].textmsg)
                            alertDialog.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> }
                            alertDialog.setNegativeButton(resources.getString(R.string.yes)) { dialog, which -> Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Extra_profile.get_extra_profiles[pos].id, "", object : CustomCallback {
                                    override fun onSuccess() {
                                        first_load()
                                    }
                                })
                            }
                            alertDialog.create().show()
                        } else if (response.body()!![0].paylink!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        } else {
                            // Any other link goes to Mat_Utils.pay_dia_one.
                            Mat_Utils.pay_dia_one(requireContext(),response.body()!![0].paylink)
                        }
                    }
                else if (response.body()!![0].status == "claim_offer") {
                        // claim_offer and whatsapp_share both open pay_dia_log_offer, in claim and
                        // share mode. button_url and share_message must be non-null because of the
                        // !!. Any other status only re-enables the views.
                        pay_dia_log_offer(
                            response.body()!![0].textmsg,
                            response.body()!![0].button_name,
                            response.body()!![0].button_url!!,
                            "claim_plan"
                        )
                    } else if (response.body()!![0].status == "whatsapp_share") {
                        pay_dia_log_offer(
                            response.body()!![0].textmsg,
                            response.body()!![0].button_name,
                            response.body()!![0].share_message!!,
                            "share"
                        )
                    }
                }
            }

            // On a transport failure the views are re-enabled and a generic toast shows, unless
            // the fragment has been detached.
            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>?>, t: Throwable) {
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
     * Shows a progress dialog, blocks the download button and sends a "jathagam_download" request
     * for this profile. Success with an empty paylink saves every horoscope image, and a non-empty
     * paylink opens the payment page. Called from the download button and from the permission
     * launcher once storage access is granted.
     */
    private fun down_jathagam(){
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading),false)
        // The button is re-enabled on a success, on another status with a body, and on failure.
        horo_download.isClickable = false

        val map: MutableMap<String, String> = HashMap()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val ser_api_get: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val responseCall = ser_api_get.getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()) ,map)

        responseCall.enqueue(object : Callback<List<Mat_Get_Payment_Details>?> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>?>, response: Response<List<Mat_Get_Payment_Details>?>) {
                // The progress dialog closes on any reply, before the body is read.
                Mat_Utils.progressDismiss()
                if (response.body() != null) {

                    if (response.body()!![0].status == "success") {

                        horo_download.isClickable = true
                        // An empty paylink means the download is allowed, so every image in
                        // jathagam_List is saved.
                        if (response.body()!![0].paylink == "") {
                            download_image_main()
                        } else{
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", response.body()!![0].paylink)
                            startActivity(intent)
                        }
                    }
                    else{
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>?>, t: Throwable) {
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // menu.clear() drops items already placed by the activity or other fragments before
        // fragment_menu is inflated, so only these items remain.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for every item, marking even unlisted ids as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_dont_show -> {
                    // Hiding the profile needs the network and a confirmation in dontshow().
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
                        // Same extras as the report row in intialize_variyable.
                        val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                        intent.putExtra("id", ("" + Mat_Extra_profile.get_extra_profiles[pos].id))
                        intent.putExtra("name", ("" + Mat_Extra_profile.get_extra_profiles[pos].viewName))
                        intent.putExtra("pro_id", "" + pro_profile_id.text)
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                R.id.action_report1 -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        // Opens the FAQ page with the user's mat_lang value as langID.
                        Mat_Utils.loadUrlInWebViewprivacy(
                            Mat_Utils.URL_FQA
                                + "langID=" + sp.getString(requireContext(), "mat_lang"), requireContext()
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                // Repeats the contact logic of the call buttons. While locked it goes through
                // check_payment with an empty value, where pro_maritai_status.tag holds
                // marital_status_id. Once unlocked it dials when call_time is "1", and the label
                // must match one of the three literals.
                R.id.action_block1-> if (pro_mobile.tag.toString() == "Show") {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                    else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else if (listOf("CALL",
                        "அழைக்க",
                        "కాల్ చేయండి"
                    ).contains(mobile_show.getText().toString())
                ) {
                    // The alternate number, when present, is joined after a comma, as in the other
                    // call paths.
                    if (call_time == "1") if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            "" + pro_mobile.getText(),
                            requireContext()
                        )
                    } else {
                        Mat_Utils.call_number(
                            "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                            requireContext()
                        )
                    }
                    else {
                        pay_dia_log(call_time_message)
                    }
                }
            }

        return true
    }

    /**
     * Confirms, then sends "dont_show_profile" for the entry at pos. On the callback the entry is
     * removed from the shared list, and the activity finishes when the list becomes empty.
     */
    fun dontshow() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val msg = dialog.findViewById<TextView>(R.id.message)
        val button = dialog.findViewById<TextView>(R.id.buttonContinue)
        val button1 = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        button.text = ("Ok")
        button1.text = (resources.getString(R.string.cancel))
        msg.text = (resources.getString(R.string.dont_msg))
        button1.setOnClickListener { v: View? -> dialog.dismiss() }
        button.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile", "hideid",
                Mat_Extra_profile.get_extra_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun callback(jsonElement: JsonElement) {
                        // removeAt shifts every later entry down by one index, so the entry that
                        // followed now sits at pos.
                        Mat_Extra_profile.get_extra_profiles.removeAt(pos)
                        // Only an empty list finishes the host activity; otherwise the screen
                        // stays open.
                        if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                            requireActivity().finish()
                        }
                    }
                })
        }
        dialog.show()
    }

    /**
     * Same steps as dontshow, sending "hide_profile" behind a Block button; the callback removes
     * the entry and finishes on an empty list.
     */
    fun block() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val msg = dialog.findViewById<TextView>(R.id.message)
        val button = dialog.findViewById<TextView>(R.id.buttonContinue)
        val button1 = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        button.text = ("Block")
        button1.text = (resources.getString(R.string.cancel))
        msg.text = (resources.getString(R.string.block_msg))
        button1.setOnClickListener { v: View? -> dialog.dismiss() }
        button.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile", "hideid",
                Mat_Extra_profile.get_extra_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun callback(jsonElement: JsonElement) {
                        // As in dontshow, the removal shifts later entries down one index.
                        Mat_Extra_profile.get_extra_profiles.removeAt(pos)
                        if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                            requireActivity().finish()
                        }
                    }
                })
        }
        dialog.show()
    }

    /**
     * Asks for a note and sends "favorite" with that note for user_id. On the callback it sets
     * favorite_items.favorite to "1" on the entry at pos, which must have non-null favorite_items.
     * Blank notes are refused with a toast.
     */
    fun fav(user_id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val save = dialog.findViewById<TextView>(R.id.buttonContinue)
        val cancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val about: TextInputEditText = dialog.findViewById(R.id.edt_about)
        about.setHint(R.string.write_note)
        cancel.setOnClickListener { v: View? -> dialog.dismiss() }
        save.setOnClickListener {
            // The trimmed text decides whether the note is empty, but the raw text is what gets
            // sent.
            val s = about.getText().toString().trim { it <= ' ' }
            if (s.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite", "fid",
                        user_id!!, about.getText().toString(),
                        object : CustomCallback {
                            override fun callback(jsonElement: JsonElement) {
                                Mat_Extra_profile.get_extra_profiles[pos].favorite_items!!.favorite =
                                    "1"
                                dialog.dismiss()
                            }

                        })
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
     * Asks whether to add a favorite note, then opens fav with the given value. This String
     * parameter pos hides the Int field inside the method and is passed on as the user id.
     */
    fun main_fav(pos: String?) {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.app_name_tamil)
        alert.setMessage(R.string.add_fav_note)
        alert.setPositiveButton(resources.getString(R.string.no)) { _: DialogInterface?, _: Int -> }
        alert.setNegativeButton(resources.getString(R.string.yes)) { dialog1: DialogInterface?, which: Int -> fav(pos) }
        alert.create().show()
    }

    /**
     * Computes the porutham score in pro_matching from local tables. It reads the user's gender_id
     * from profile and rasi_id and natchathiram_id from profile_two, and turns those ids into
     * names through the helper's rasi and star tables (tamil column). The other profile's names
     * come from the text after " - " in rasis and stars. gender_id decides which pair is p and
     * which is p1, and the summed title digits appear as "n/12".
     */
    fun porutham_check(rasis: String, stars: String) {

        // Nothing to do once the fragment is detached
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }

        var porutham_count_it = 0

        var status = ""
        // Bound parameters carry user_id in both profile queries; a missing row leaves the value
        // "", which fails the length test below.
        val cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor.also {
            if (it.count != 0) {
                it.moveToFirst()
                status = it.getString(it.getColumnIndexOrThrow("gender_id"))
            }
        }
        cursor.close()
        var rasi_id = ""
        var star_id = ""

        val cursor1 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor1.also {
            if (it.count != 0) {
                it.moveToFirst()
                rasi_id = it.getString(it.getColumnIndexOrThrow("rasi_id"))
                star_id = it.getString(it.getColumnIndexOrThrow("natchathiram_id"))
            }
        }
        cursor1.close()

        // sqlEscapeString quotes the id as an SQL string literal, so an empty id still forms a
        // valid query that finds no row.
        val c = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(rasi_id)} ")!!
        var ras1 = ""
        var sta1 = ""
        c.also {
            if (it.count != 0) {
                it.moveToFirst()
                ras1 = it.getString(it.getColumnIndexOrThrow("tamil"))
            }
        }

        val c1 = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(star_id)} ")!!
        c1.also {
            if (it.count != 0) {
                it.moveToFirst()
                sta1 = it.getString(it.getColumnIndexOrThrow("tamil"))
            }
        }

        // All four names must be longer than one character; otherwise matching_lay hides. rasis
        // and stars need a " - " separator, because index 1 of the split is read. For example, "A
        // - B" gives "B".
        if (rasis.trim().length > 1 && ras1.trim().length > 1 && stars.trim().length > 1 && sta1.trim().length > 1) {

            matching_lay.visibility = View.VISIBLE

            val two_p_rasi = rasis.split(" - ".toRegex())[1]
            val two_p_star = stars.split(" - ".toRegex())[1]

            var cc: Cursor? = null

            // gender_id "1" puts the other profile's pair first and "2" puts the user's first. Any
            // other value leaves cc null, which hides matching_lay.
            if (status == "1") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p.star = ${DatabaseUtils.sqlEscapeString(two_p_star)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p1.star = ${DatabaseUtils.sqlEscapeString(sta1)}")

            } else if (status == "2") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p.star = ${DatabaseUtils.sqlEscapeString(sta1)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p1.star = ${DatabaseUtils.sqlEscapeString(two_p_star)}")
            }

            cc?.also { c2 ->
                if (c2.count != 0) {
                    c2.moveToFirst()
                    // Builds the lookup key from both rasi_star ids, for example ids 4 and 17 give
                    // "4.17".
                    val id1 = c2.getString(c2.getColumnIndexOrThrow("id1")) + "." + c2.getString(c2.getColumnIndexOrThrow("id2"))

                    // The query selects mark and title, and only column 1, the title, is read.
                    val p1 = db.getQry("select  mark,title from porutham where nid = ${DatabaseUtils.sqlEscapeString(id1)}")!!
                        p1.also {
                            if (it.count != 0) {
                                it.moveToFirst()
                                // The title must hold only digits, because any other character
                                // makes toInt throw. For example, "101101" sums to 4 and shows
                                // "4/12".
                                val porutham_count = "" + it.getString(1)

                                // Each digit of the title is one matched porutham
                                for (po in porutham_count) {
                                    porutham_count_it += "$po".toInt()
                                }
                                pro_matching.text = "$porutham_count_it/12"
                            }
                        }
                } else {
                    // No rasi_star match for either pair hides the score row.
                    matching_lay.visibility = View.GONE
                }
            } ?: run {
                // A null cc, which comes from an unknown gender_id, also hides the row.
                matching_lay.visibility = View.GONE
            }
        } else {
            matching_lay.visibility = View.GONE
        }
    }

    /**
     * Same lookup as porutham_check, but through the telugu columns of rasi, star and rasi_star.
     * It shows the value column of porutham_telugu as is, with no digit summing. rasis and stars
     * must be non-null and contain " - ".
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        // Nothing to do once the fragment is detached
        try {
            requireContext()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }

        var status = ""
        val cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor.also {
            if (it.count != 0) {
                it.moveToFirst()
                status = it.getString(it.getColumnIndexOrThrow("gender_id"))
            }
        }
        cursor.close()
        var rasi_id = ""
        var star_id = ""

        val cursor1 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor1.also {
            if (it.count != 0) {
                it.moveToFirst()
                rasi_id = it.getString(it.getColumnIndexOrThrow("rasi_id"))
                star_id = it.getString(it.getColumnIndexOrThrow("natchathiram_id"))
            }
        }
        cursor1.close()

        val c = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(rasi_id)} ")!!
        var ras1 = ""
        var sta1 = ""
        c.also {
            if (it.count != 0) {
                it.moveToFirst()
                ras1 = it.getString(it.getColumnIndexOrThrow("telugu"))
            }
        }

        val c1 = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(star_id)} ")!!
        c1.also {
            if (it.count != 0) {
                it.moveToFirst()
                sta1 = it.getString(it.getColumnIndexOrThrow("telugu"))
            }
        }

        // Same four length checks as porutham_check; the !! throws for null rasi or star.
        if (rasis!!.trim().length > 1 && ras1.trim().length > 1 && stars!!.trim().length > 1 && sta1.trim().length > 1) {

            matching_lay.visibility = View.VISIBLE

            val two_p_rasi = rasis.split(" - ")[1]
            val two_p_star = stars.split(" - ")[1]

            var cc: Cursor? = null

            if (status == "1") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(two_p_star)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(sta1)}")

            } else if (status == "2") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(sta1)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(two_p_star)}")
            } else {
                // Any gender_id other than "1" or "2" leaves no query, so matching_lay hides.
                cc = null
            }

            cc?.also { c2 ->
                if (c2.count != 0) {
                    c2.moveToFirst()
                    val id = c2.getString(c2.getColumnIndexOrThrow("id1")) + "." + c2.getString(c2.getColumnIndexOrThrow("id2"))

                    // The key has the same "id1.id2" form as in porutham_check, but the score
                    // comes from porutham_telugu.
                    val p1 = db.getQry("select value from porutham_telugu where nid = ${DatabaseUtils.sqlEscapeString(id)}")!!
                        p1.also {
                            if (it.count != 0) {
                                it.moveToFirst()

                                val value = "" + it.getString(it.getColumnIndexOrThrow("value"))
                                // The stored value is shown as is, with no "/12" suffix added.
                                pro_matching.text = value

                            }
                        }
                } else {
                    matching_lay.visibility = View.GONE
                }
            } ?: run {
                matching_lay.visibility = View.GONE
            }

        } else {
            matching_lay.visibility = View.GONE
        }

    }

    /**
     * Non-cancelable alert for the photo_not_verified status. The edit card finishes the host
     * activity, and Continue dials customerCare from the first get_fragments entry while the
     * dialog stays open.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    fun dia_log_photo_not(msg: String?) {
        val dialog_no1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog_no1.setCanceledOnTouchOutside(false)
        dialog_no1.setCancelable(false)
        dialog_no1.setContentView(R.layout.mat_in_active)

        val message = dialog_no1.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog_no1.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog_no1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog_no1.findViewById<CardView>(R.id.card_edit)

        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        card_edit.setOnClickListener { requireActivity().finish() }

        buttonContinue.setOnClickListener {
            // The number is read from the first entry of Mat_Match_List_New.get_fragments; without
            // one the tap does nothing.
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }

        dialog_no1.show()
    }

    /**
     * Non-cancelable dialog for the upload_photo status. The secondary button finishes the host
     * activity. Continue sets the upload_photo preference to "yes" and opens registration editing
     * at page 3 with full_view "no", leaving the dialog open behind it.
     */
    @SuppressLint("MissingInflatedId")
    fun dia_log_photo(msg: String?) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)

        buttonedit_one.setOnClickListener { requireActivity().finish() }

        img_view.visibility = View.GONE

        message.text = msg

        buttonContinue.setOnClickListener {

            sp.putString(requireContext(), "upload_photo", "yes")
            val ii = Intent(requireContext(), Mat_Registration_New::class.java)
            ii.putExtra("via", "edit_ok")
            ii.putExtra("edit", "yes")
            ii.putExtra("page", 3)
            ii.putExtra("full_view", "no")
            ii.putExtra("load_data", "")
            startActivity(ii)

        }

        dialog.show()
    }

    /**
     * If access is already granted, the download starts at once. Otherwise an explanation dialog
     * appears. On OK the first ever attempt (first_time_permission_call 0) launches the system
     * request and records 1. Later attempts open the app's settings page when no rationale would
     * be shown, or else launch the request again. mPermissionResult starts the download on grant.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val alertDialogBuilder = android.app.AlertDialog.Builder(requireActivity())
            alertDialogBuilder.setMessage(resources.getString(R.string.download_image))
            // After the first request, a false shouldShowRequestPermissionRationale swaps the
            // message for the settings hint.
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    alertDialogBuilder.setMessage(resources.getString(R.string.enable_settings))
                }
            }
            alertDialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    // The counter is written after launch, so every later OK takes the
                    // settings-or-retry path.
                    mPermissionResult.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:" + requireActivity().packageName)
                        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the settings page in
                        // its own task, leave it off the back stack once left, and keep it out of
                        // recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    } else {
                        mPermissionResult.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else down_jathagam()
            }
            // Cancel only closes the dialog; nothing is downloaded.
            alertDialogBuilder.setNegativeButton(R.string.cancel_one) { arg0, _ -> arg0.dismiss() }
            alertDialogBuilder.create().show()
        } else down_jathagam()
    }

    /**
     * Saves each horoscope image through Mat_Utils.download_image, named by the profile name plus
     * its index, for example "Name_0" and "Name_1".
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(jathagam_List[i], pro_name.text.toString() + "_" + i, requireActivity())
        }
    }

    /**
     * back_dia and confirm_dia both forward straight to delete_account, so the marital-status
     * choice made by callers leads to the same request.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain OK alert with the app title, used for the "requested" and "Denied" replies.
     */
    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(resources.getString(R.string.ok)) { _: DialogInterface?, _: Int -> }
        builder.create().show()
    }

    /**
     * Non-cancelable plan dialog for the payment status, kept in payment_dialog so onResume can
     * close it after a payment. Close finishes the host activity.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message = payment_dialog!!.findViewById<TextView>(R.id.message)
        val buttonContinue = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val buttonClose = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        buttonClose.setOnClickListener { requireActivity().finish() }
        buttonClose.setText(R.string.close)
        buttonContinue.setText(R.string.choose_plan)
        message.text = msg
        buttonContinue.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan link is built from payment_URL plus the user id, app source, v_code and
                // language.
                intent.putExtra("link", Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + ("&langID=" + sp.getString(requireContext(), "mat_lang")) + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        payment_dialog!!.show()
    }

    /**
     * Single-button alert that shows msg, used when call_time blocks a call or share. The edit
     * card is hidden, and OK only closes the dialog.
     */
    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    fun pay_dia_log(msg: String?) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setContentView(R.layout.mat_in_active)
        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val title = alertDialog.findViewById<TextView>(R.id.note_title)
        val edit = alertDialog.findViewById<CardView>(R.id.card_edit)
        edit.visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        buttonContinue.text = resources.getString(R.string.ok)
        message.text = msg
        buttonContinue.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Sends an interest request after confirmation. Both interest views become unclickable first,
     * and No or any dismissal of the dialog re-enables them. The reply goes to
     * Mat_Extra_full_view_fragmentDeleteAccountCallback with this fragment.
     */
    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            intrest.isClickable = false
            line_intrest.isClickable = false
            // The confirm dialog is built only for tag "0"; other tags open no dialog.
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    // Yes sits in the negative slot and sends "request" for the entry at pos.
                    builder.setNegativeButton(R.string.yes) { _: DialogInterface?, _: Int ->
                        Mat_Utils.fav_interest(requireContext(), "request", "rid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", Mat_Extra_full_view_fragmentDeleteAccountCallback(this))
                    }
                    builder.setPositiveButton(R.string.no) { _: DialogInterface?, _: Int ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    builder.setOnDismissListener { _: DialogInterface? ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    builder.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Offer dialog whose button label and action depend on show. "share" sends button_url as text
     * to WhatsApp or WhatsApp Business through mLauncher, so a RESULT_OK return reruns
     * delete_account with already_shared. "claim_plan" claims through freePlanClaim and closes on
     * success. "no" only closes, and any other value opens the plan payment page.
     */
    @SuppressLint("SetTextI18n")
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setContentView(R.layout.mat_in_active)
        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val title = alertDialog.findViewById<TextView>(R.id.note_title)
        val edit = alertDialog.findViewById<CardView>(R.id.card_edit)
        edit.visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        when (show) {
            "share" -> buttonContinue.text = "SHARE NOW"
            "claim_plan" -> buttonContinue.text = button_name
            "no" -> buttonContinue.text = resources.getString(R.string.ok)
            else -> buttonContinue.setText(R.string.choose_plan)
        }
        message.text = msg
        buttonContinue.setOnClickListener {
            when (show) {
                "no" -> alertDialog.dismiss()
                "share" -> {
                    alertDialog.dismiss()
                    // The standard package is tried first and the business package second. With
                    // neither installed, Mat_Utils.pay_dia_whatsapp is shown instead.
                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsIntent = Intent(Intent.ACTION_SEND)
                        whatsIntent.setPackage("com.whatsapp")
                        whatsIntent.type = "text/*"
                        whatsIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsIntent)
                    } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsIntent = Intent(Intent.ACTION_SEND)
                        whatsIntent.setPackage("com.whatsapp.w4b")
                        whatsIntent.type = "text/*"
                        whatsIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsIntent)
                    } else {
                        Mat_Utils.pay_dia_whatsapp(requireContext())
                    }
                }
                "claim_plan" -> {
                    // An empty url closes the dialog without a request.
                    if (button_url != "") {
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun onSuccess(value: String?) {
                                // A finishing activity skips the dismiss.
                                if (requireActivity().isFinishing) return
                                alertDialog.dismiss()
                            }

                        })
                    } else alertDialog.dismiss()
                }
                else -> {
                    // Needs the network; the dialog closes before the payment screen opens, with
                    // "what" set to "0".
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        alertDialog.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        intent.putExtra("link", Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + ("&langID=" + sp.getString(requireContext(), "mat_lang")) + "&payment_version=2")
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        alertDialog.show()
    }

    /**
     * Shows a progress dialog, sends the claim request to url, and on a reply passes the first
     * item's message field to customCallback.onSuccess. A null body, an empty list or a failure
     * only closes the progress dialog. url must be non-null because of the !!.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val claimOffer = api.getClaimOffer(url!!)
        claimOffer.enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                Mat_Utils.dismissProgressDialog()
                if (response.body() != null) {
                    // The claims are turned back into JSON text and re-parsed so the org.json opt*
                    // accessors can be used.
                    val array = JSONArray(Gson().toJson(response.body()))
                    // optJSONObject(0) returns null for an empty array, so an empty reply reports
                    // nothing and the offer dialog stays open.
                    if (array.optJSONObject(0) != null) {
                        customCallback.onSuccess(array.optJSONObject(0).optString("message"))
                    }
                }
            }

            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                Mat_Utils.dismissProgressDialog()
            }
        })
    }
}
