package brinoria.matrimony_lib.Fragments

import android.app.Activity.RESULT_OK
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
import java.util.ArrayList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import android.content.Context
import android.database.Cursor
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import android.database.DatabaseUtils
import android.os.Handler
import android.os.Looper
import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.view.MenuItem
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import org.json.JSONObject
import java.lang.ref.WeakReference
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brinoria.matrimony_lib.Activity.Mat_Payment_Success
import brinoria.matrimony_lib.Model.Mat_get_edit_address

/**
 * Fragment for one matched profile, created through newInstance with its list position under the
 * "pos" argument.
 *
 * Shows one matched profile picked by pos, an index into Mat_Matched_profile.get_match_profiles,
 * and gates its contact and horoscope actions behind a server payment check.
 *
 * Holds the views and values for one full match profile screen. Every lateinit field must be
 * assigned before its first read, or Kotlin throws UninitializedPropertyAccessException.
 *
 * Every lateinit property here must be assigned before its first read. Reading one earlier throws
 * UninitializedPropertyAccessException rather than returning null.
 */
class Mat_Match_full_view_fragment : Fragment() {

    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar
    /**
     * Layout references are non-null lateinit, so each one can only be assigned a view that was
     * actually found.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var full_view: LinearLayout
    lateinit var no_data: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var content_lay: LinearLayout

    /**
     * Many fields below are lateinit. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException, so views must be bound before any code touches them.
     */
    lateinit var sp: Mat_SharedPreference
    lateinit var action_call_btn: TextView
    lateinit var call_time: String
    lateinit var call_time_message: String
    lateinit var last_log: String
    lateinit var last_login: TextView
    /**
     * These strings are lateinit as well, so code that reads them must run only after they have
     * been assigned.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var txt_intrest: TextView
    lateinit var intrest: TextView
    lateinit var intrest_msg: TextView
    /**
     * Holds 0 or 1 and is set to 1 only by the mLauncher callback. It is a plain field and is not
     * saved in instance state, so it starts again at 0 when the fragment is recreated.
     *
     * This plain Int counter starts at 0 for each new fragment instance.
     */
    var already_share = 0
    /**
     * Defaults to 0 and is not read from arguments in what is shown here. The value given to
     * newInstance lives in arguments under the key "pos".
     *
     * Starts at 0 and, unlike the lateinit properties, can be read before anything assigns it.
     */
    var pos = 0
    lateinit var db: Matching_DataBaseHelper
    /**
     * This is nullable rather than lateinit, so code can check whether a dialog was ever created
     * before dismissing or reusing it.
     */
    var payment_dialog: Dialog? = null
    lateinit var fav: TextView
    lateinit var profile_image: ImageView
    /**
     * Both database fields are lateinit too, so any query run before they are set fails with the
     * same exception.
     */
    lateinit var mydatabase: SQLiteDatabase
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_complexsion: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var marri_status: String
    private lateinit var pro_gender: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_name: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_assets: TextView
    lateinit var asset_net_worth: TextView
    lateinit var photo_req_btn: TextView
    private lateinit var pro_matching: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var email_show: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_about: TextView
    private lateinit var mobile_show: TextView
    private lateinit var lock_img: TextView
    private lateinit var matching_show: TextView
    lateinit var matching_lay: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var share_whats: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var main_horo: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var jathagam_List: ArrayList<String>
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView

    private lateinit var available_count: TextView
    lateinit var retry: CardView
    lateinit var resend_img: ImageView
    lateinit var resend: TextView
    lateinit var notes_view: View
    lateinit var txt_horo: TextView
    /**
     * Typed as java.util.ArrayList, so only ArrayList instances can be assigned here, not any
     * other List implementation.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var titile: TextView
    lateinit var line_horo_one: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var relay_premium: LinearLayout
    lateinit var text_calculate: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_marraige: LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    private lateinit var sibling: TextView
    /**
     * Registered as a property initializer, so the callback is attached while the fragment is
     * still being constructed. The Activity Result API rejects registration once the fragment has
     * reached STARTED, so moving this into a click handler or a late lifecycle method would throw.
     *
     * This starts as null, so callers need a null check or safe call before launching.
     *
     * Both launchers are registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created; registering later
     * in a click handler throws.
     */
    var mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The flag is raised before delete_account runs, so that code sees the share as done.
            // Any result other than RESULT_OK, including the user backing out, leaves it at 0 and
            // skips the call.
            already_share = 1
            // An empty string is passed here on purpose. What delete_account does with it is
            // decided inside that method.
            delete_account("")
        }
    }
    /**
     * This has the same rule as mLauncher: it must be registered while the fragment is
     * constructed, not when the permission is first needed. Launch it with the permission name
     * string.
     *
     * Runs down_jathagam only when the user grants storage write access; a denial does nothing
     * here and storagePermissionCheck handles the next attempt.
     */
    private val mPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        if (result) {
            // Only a granted permission leads to down_jathagam. A denial, or the system refusing
            // without showing a prompt, does nothing, so no download is attempted without the
            // permission.
            down_jathagam()
        }
    }
    /**
     * A lateinit String has no empty-string default, so this cannot be read until a value is set.
     */
    var note_message: String = ""

    lateinit var long_int: LinearLayout
    var lin_layout: LinearLayout? = null
    var myRecentlyAdapter: RecentlyAdapter? = null
    var lin_layout_bottom: LinearLayout? = null
    private lateinit var email_req_btn: TextView
    lateinit var image_view_pager: ViewPager
    lateinit var my_tabs: TabLayout
    lateinit var desc: TextView
    var view_mode: RecyclerView? = null
    private lateinit var available_show: TextView
    var Code: String? = null
    var type: String? = null

    companion object {
        /**
         * Use this instead of the constructor. The framework rebuilds fragments with the
         * no-argument constructor and restores only the arguments Bundle, so pos survives
         * recreation only because it is stored there. For example, newInstance(3) gives arguments
         * with "pos" = 3.
         *
         * Builds the fragment with its list position stored under "pos" in the arguments, so the
         * position survives the fragment being recreated. That position indexes
         * Mat_Matched_profile.get_match_profiles in every click handler below.
         *
         * pos is stored in the arguments so it survives recreation of the fragment; it must be a
         * valid index into get_match_profiles.
         *
         * The position is stored in the arguments so that it survives fragment re-creation.
         *
         * The position is stored in the arguments Bundle so it survives the fragment being
         * recreated.
         */
        @JvmStatic
        fun newInstance(pos: Int): Mat_Match_full_view_fragment {
            val args = Bundle()
            // The key "pos" must match whatever reads it back from arguments. A missing key makes
            // Bundle.getInt return 0.
            args.putInt("pos", pos)
            val fragment = Mat_Match_full_view_fragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Stores pos in the arguments so it is restored when the system recreates the fragment.
        // Reading it back in onCreate relies on this.
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase("matrimony", AppCompatActivity.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout!!.setTitleEnabled(false)
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar: ActionBar? = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        // setSupportActionBar has just run, so the !! relies on supportActionBar being non-null
        // after it.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)

        sp = Mat_SharedPreference()
        // This must run before the listeners below, which read the lateinit views and fields it
        // sets up.
        intialize_variyable(view)
        photo_req_btn.setOnClickListener {
            // The branch is chosen by the button's exact displayed text. Any other label, such as
            // a translated one, makes a tap do nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Requesting is allowed only when the first fragment of Mat_Match_List_New reports
                // plan_available or livePlan as "1". Otherwise the payment dialog opens with code
                // "2".
                if (Mat_Match_List_New.get_fragments[0].plan_available.equals("1") || Mat_Match_List_New.get_fragments[0].livePlan.equals(
                        "1"
                    )
                ) {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                // Action code "3" denies the photo request, "2" accepts it
                builder.setPositiveButton(R.string.deny) { di, i ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag
                                .toString(),
                            "3",
                            PhotoAcceptCallback(this@Mat_Match_full_view_fragment)
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                builder.setNegativeButton(R.string.accept) { di, i ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(),
                            "2", PhotoDenyCallback(this@Mat_Match_full_view_fragment)
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                val dialog = builder.create()
                dialog.show()
            }
        }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i -> if (Math.abs(i) - appBarLayout.totalScrollRange == 0) {
            titile!!.text = (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).viewName
            // Empty last_log is skipped so date_formate never receives an empty value and the
            // label stays blank.
            if (last_log!!.length != 0) {
                last_login!!.text = "Last Login : " + Mat_Utils.date_formate(last_log)
            }
            toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
        } else {
            toolbar.title = ""
            titile!!.text = ""
            last_login!!.text = ""
            toolbar.setBackgroundResource(R.drawable.mat_tool_back) }})
        full_view_image!!.setOnClickListener {
            // The viewer opens only when the first image is a real photo, not one of the avatar or
            // protected placeholders. If img_List is null, get(0)?.contains yields null, which is
            // not false, so the tap is ignored.
            if (img_List?.size != 0 && img_List?.get(0)?.contains("avatar-1.png") == false && !img_List!![0].contains("avatar-2.png") && !img_List!![0].contains("protected.png")) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val i1 = Intent(requireContext(), Mat_Image_show::class.java)
                    // String concatenation turns a null value into the text "null", so each extra
                    // is always a non-null string.
                    i1.putExtra("img", "" + img_List)
                    i1.putExtra("name", "" + pro_name!!.text)
                    // The viewer starts at the first image.
                    i1.putExtra("pos", 0)
                    i1.putExtra("via", "pro")
                    i1.putExtra("loadid", "" + (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).id)
                    i1.putExtra("marital", "" + marri_status)
                    i1.putExtra("mari_name", "" + pro_maritai_status!!.text)
                    i1.putExtra("call_time", "" + call_time)
                    i1.putExtra("call_time_message", "" + call_time_message)
                    i1.putExtra("mob", "" + mob1)
                    i1.putExtra("mob_one", "" + mob2)
                    i1.putExtra("tag", "" + pro_mobile.tag)
                    i1.putExtra("show", "yes")
                    // Height is appended only when present. For example, a birth date text and "5
                    // ft 6 in" give "<dob> | 5 ft 6 in".
                    if (pro_height.text.toString() != "") {
                        i1.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                    } else {
                        i1.putExtra("age", "" + pro_date_of_birth.text)
                    }
                    startActivity(i1)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast).show()
                }
            }
        }
        return view

    }

    /**
     * Asks for confirmation before sending a photo request for the profile at pos. The "no" button
     * is the positive one and only dismisses the dialog; "yes" sends the request.
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, i -> dialog.dismiss() }
        builder.setNegativeButton(resources.getString(R.string.yes)) { di, i ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).id!!,
                    "",
                    PhotoRequestCallback(this@Mat_Match_full_view_fragment)
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is needed so the toolbar menu inflated in onCreateView receives options callbacks.
        setHasOptionsMenu(true)
        arguments
        // pos indexes Mat_Matched_profile.get_match_profiles throughout this fragment. It must be
        // in range, or the toolbar title and the photo request throw.
        pos = requireArguments().getInt("pos")

    }


    /**
     * Binds every view from the inflated layout and wires the click handlers. Some bindings must
     * come before the statements that use them: retry and no_data are bound before the network
     * check reads them, and pro_profile_id is bound before the report handler can run.
     */
    private fun intialize_variyable(view: View) {
        partner_pref_lay_relay = view.findViewById(R.id.partner_pref_lay_relay)
        line_asset_net_worth = view.findViewById(R.id.line_asset_net_worth)
        asset_net_worth = view.findViewById(R.id.pro_assets_net_worth)
        line_id_verify = view.findViewById(R.id.line_id_verify)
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
        line_int_accept = view.findViewById(R.id.line_int_accept)
        line_int_deny = view.findViewById(R.id.line_int_deny)
        intrest_msg = view.findViewById(R.id.intrest_msg)
        line_bot_intrest = view.findViewById(R.id.line_bot_intrest)
        horo_download = view.findViewById(R.id.horo_download)
        horo_view = view.findViewById(R.id.horo_view)
        line_profile_for = view.findViewById(R.id.line_profile_for)
        line_devision = view.findViewById(R.id.line_devision)
        line_sub_caste = view.findViewById(R.id.line_sub_caste)
        line_gothram = view.findViewById(R.id.line_gothram)
        line_horo_one = view.findViewById(R.id.line_horo_one)
        pro_profile_date = view.findViewById(R.id.pro_profile_date)
        pro_division = view.findViewById(R.id.pro_division)
        txt_horo = view.findViewById(R.id.txt_horo)
        lock_img = view.findViewById(R.id.lock_img)
        available_count = view.findViewById(R.id.available_count)
        retry = view.findViewById<CardView>(R.id.retry)
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        main_horo = view.findViewById(R.id.main_horoscope)
        horo_front = view.findViewById(R.id.img_horoscope_front)
        horo_back = view.findViewById(R.id.img_horoscope_back)
        // The horoscope block, the main content and the app bar start hidden, so an unfilled
        // profile never shows while data is loading.
        main_horo.visibility = View.GONE
        titile = view.findViewById(R.id.tool_titil)
        last_login = view.findViewById(R.id.last_login)
        app_bar = view.findViewById(R.id.app_bar)
        full_view = view.findViewById(R.id.full_view)
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView = view.findViewById(R.id.avi)
        no_data = view.findViewById(R.id.no_data_found)
        txt_intrest = view.findViewById(R.id.txt_intrest)
        txt_favorite = view.findViewById(R.id.txt_favorite)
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
        line_district_pref_details = view.findViewById(R.id.line_district_pref_details)
        line_report = view.findViewById(R.id.line_report)
        line_block = view.findViewById(R.id.line_block)
        line_call = view.findViewById(R.id.line_call)

        // Blocking needs a connection. Without one, only a toast is shown and nothing is sent.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // The report screen gets the profile's id and viewName from the shared match list at the
        // current position. It also gets the profile id text shown on screen right now, read at
        // click time rather than at bind time.
        line_report.setOnClickListener{
            if (Mat_Utils.isNetworkAvailable(requireContext())) {


                val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                // The "" + prefix turns each value into a String extra. A null value becomes the
                // text "null" instead of a missing extra.
                intent.putExtra("id", "" + Mat_Matched_profile.get_match_profiles[pos].id)
                intent.putExtra("name", "" + Mat_Matched_profile.get_match_profiles[pos].viewName)
                intent.putExtra("pro_id", "" +pro_profile_id.text)

                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // This check runs once, at bind time. When offline, the loader, app bar and content are
        // hidden and only the no-data view and the retry card show. retry must already be bound at
        // this point.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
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
        pro_district_prefrence = view.findViewById(R.id.pro_district_prefrence)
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
        // Both lists are created fresh each time the views are bound, so they start empty for this
        // view.
        img_List = ArrayList<String>()
        jathagam_List = ArrayList<String>()
        fav = view.findViewById(R.id.fav)
        intrest = view.findViewById(R.id.intrest)
        notes = view.findViewById(R.id.notes)
        line_intrest = view.findViewById(R.id.line_intrest)
        line_fav = view.findViewById(R.id.line_fav)
        notes_view = view.findViewById(R.id.notes_view)
        // Tapping notes first shows the saved note read-only, using the shared mat_in_active
        // layout with its title and button text replaced. Its continue button, relabelled "edit",
        // opens the editor.
        notes.setOnClickListener {
            val note_dialog=Dialog(requireContext())
            note_dialog.setContentView(R.layout.mat_in_active)
            note_dialog.setCanceledOnTouchOutside(false)
            val msg=note_dialog.findViewById<TextView>(R.id.message)
            val cancel=note_dialog.findViewById<TextView>(R.id.buttonedit_one)
            note_dialog.findViewById<TextView>(R.id.note_title).setText(R.string.notes)
            cancel.setOnClickListener {
                note_dialog.dismiss()
            }
            msg.setText(note_message)
            val okay_note=note_dialog.findViewById<TextView>(R.id.buttonContinue)
            okay_note.setText(R.string.edit)
            okay_note.setOnClickListener {
                // The viewer closes before the editor opens, so only one dialog is on screen at a
                // time.
                note_dialog.dismiss()

                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
                val cancel_button = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
                edt_about.hint = resources.getString(R.string.write_note)
                // The current note is prefilled. The cursor is placed after setText, so
                // note_message.length is always a valid index into the new text.
                edt_about.setText(note_message)
                edt_about.setSelection(note_message.length) // Set cursor position at the end
                cancel_button.setOnClickListener {
                    dialog.dismiss()
                }
                buttonContinue.setOnClickListener {
                    // trim { it <= ' ' } drops spaces and control characters, so a note of only
                    // whitespace counts as empty and is refused with a toast. The text actually
                    // sent is the untrimmed input.
                    if (edt_about.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {

                            // A note is saved through the "favorite" action with the "fid" key, so
                            // saving a note also goes through the favourite path for this profile.
                            Mat_Utils.fav_interest(requireContext(), "favorite", "fid",
                                Mat_Matched_profile.get_match_profiles[pos].id!!,
                                edt_about.text.toString(), object : CustomCallback{
                                    override fun refresh(error: String?, response: String?) {
                                        // Success needs both an empty error string and a response
                                        // longer than 4 characters. Only then is the profile
                                        // reloaded and the editor closed. On any other result the
                                        // editor stays open with the typed text, so the user can
                                        // try again.
                                        if (error!!.isEmpty()){

                                            if (response!!.length>4){
                                                first_load()
                                                dialog.dismiss()
                                            }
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


            note_dialog.show()


        }

        // fav and line_fav run the same logic. Both views are disabled together at the start so
        // that a second tap on either one can't send a duplicate request.
        fav.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                fav.setClickable(false)
                line_fav.setClickable(false)
                // A tag of "1" marks the profile as already a favourite. That branch asks for
                // confirmation and then sends "unfavorite". Any other tag sends "favorite"
                // straight away.
                if (fav.getTag() == "1") {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    // The button labels are swapped against their slots. The positive slot carries
                    // "no" and only re-enables the views. The negative slot carries "yes" and
                    // performs the unfavorite.
                    builder.setPositiveButton(
                        resources.getString(R.string.no)
                    ) { _, _ ->
                        fav.setClickable(true)
                        line_fav.setClickable(true)
                    }
                    builder.setNegativeButton(
                        resources.getString(
                            R.string.yes
                        )
                    ) { _, _ ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite", "fid",
                            Mat_Matched_profile.get_match_profiles[pos].id!!, "",
                            object : CustomCallback{
                                override fun refresh(error: String?, response: String?) {
                                    // As with notes, an empty error plus a response longer than 4
                                    // characters is treated as success. Only then is the profile
                                    // reloaded, which is what refreshes the tag and the shown
                                    // state.
                                    if (error!!.isEmpty()){

                                        if (response!!.length>4){
                                            first_load()
                                        }
                                    }
                                }
                            })
                    }
                    // Dismissing the dialog in any way, including back or either button,
                    // re-enables both views. Clickability is restored even when the request is
                    // still in flight or has failed.
                    builder.setOnDismissListener(DialogInterface.OnDismissListener {
                        fav.setClickable(true)
                        line_fav.setClickable(true)
                    })
                    val alert11 = builder.create()
                    alert11.show()
                } else {
                    // This repeats the connectivity check already made at the top of the handler,
                    // so the toast here only appears if the connection drops between the two
                    // checks.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Utils.fav_interest(requireContext(), "favorite", "fid",
                            Mat_Matched_profile.get_match_profiles[pos].id!!, "",
                            object : CustomCallback{
                                override fun refresh(error: String?, response: String?) {
                                    if (error!!.isEmpty()){

                                        if (response!!.length>4){
                                            first_load()
                                        }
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
        // Same flow as the fav handler. The container and its text are separately tappable, and
        // both lock and unlock together.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                fav.setClickable(false)
                line_fav.setClickable(false)
                // Reads the tag from fav, not from line_fav, so fav's tag is the single source of
                // the favourite state for both views.
                if (fav.getTag() == "1") {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    builder.setPositiveButton(
                        resources.getString(R.string.no)
                    ) { _, _ ->
                        fav.setClickable(true)
                        line_fav.setClickable(true)
                    }
                    builder.setNegativeButton(
                        resources.getString(
                            R.string.yes
                        )
                    ) { _, _ ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite", "fid",
                            Mat_Matched_profile.get_match_profiles[pos].id!!, "",
                            object : CustomCallback{
                                override fun refresh(error: String?, response: String?) {
                                    if (error!!.isEmpty()){

                                        if (response!!.length>4){
                                            first_load()
                                        }
                                    }
                                }
                            })
                    }
                    builder.setOnDismissListener(DialogInterface.OnDismissListener {
                        fav.setClickable(true)
                        line_fav.setClickable(true)
                    })
                    val alert11 = builder.create()
                    alert11.show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Utils.fav_interest(requireContext(), "favorite", "fid",
                            Mat_Matched_profile.get_match_profiles[pos].id!!, "",
                            object : CustomCallback{
                                override fun refresh(error: String?, response: String?) {
                                    if (error!!.isEmpty()){

                                        if (response!!.length>4){
                                            first_load()
                                        }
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
        }

        // Retry reloads the whole profile only when a connection is present. Otherwise it shows
        // the same toast and the offline views stay as they are.
        retry.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun getCalNameValue(columnName: String?): String? {
        var ee = ""
        if (sp.getString(requireContext(), "what_lang").equals(
                "Telugu"
            )
        ) {
            ee = "Not Mention"
        } else {
            ee = "Any"
        }
        var aaa: String? = ""
        // An empty or "0" value shows a placeholder, "Not Mention" in Telugu and "Any" otherwise.
        if (columnName.isNullOrEmpty()) {
            aaa = ee
        } else if (columnName == "0") {
            aaa = ee
        } else if (columnName.contains("[")) {
            aaa = Mat_Partnerprefrence.remove_array(columnName)
        } else {
            aaa = columnName
        }
        return aaa
    }

    fun getCalNameValueOther(columnName: String?, tableName: String): String? {
        val ee = "Any"
        var aaa: String? = ""
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )
        if (c != null) {
            c.moveToFirst()
        }
        // This expects the query to return a row for the user; the first row's value is shown with
        // the same empty and "0" placeholder rule, always "Any".
        if (c!!.getString(0).trim().length == 0) {
            aaa = ee
        } else if (c.getString(0).trim() == "0") {
            aaa = ee
        } else if (c.getString(0).contains("[")) {
            aaa = Mat_Partnerprefrence.remove_array(c.getString(0))
        } else {
            aaa = c.getString(0)
        }
        return aaa
    }

    fun calculatePartner_education(
        serverVal: String?,
        educationGroupid: String?
    ): Boolean {
        var str = ""
        var str1 = ""
        // Same rule as calculatePartner: an unset preference always matches. educationGroupid must
        // be non-null once serverVal is set.
        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal == "0") {
            return true
        }

        var matchFound = false
        serverVal.let { serverVal ->
            val loopListItem =
                if (serverVal.contains("[")) {
                    str = Mat_Partnerprefrence.remove_array(serverVal)
                    str.replace(" ", "").split(",")
                } else {
                    serverVal.replace(" ", "").split(",")
                }
            val loopListItem1 = if (educationGroupid!!.contains("[")) {
                str1 = Mat_Partnerprefrence.remove_array(educationGroupid)
                str1.replace(" ", "").split(",")
            } else {
                educationGroupid.replace(" ", "").split(",")
            }

            main@ for (x in loopListItem) {
                for (y in loopListItem1) {
                    if (x == y) {
                        matchFound = true
                        break@main
                    }
                }
            }
        }
        return matchFound
    }

    fun calculatePartner(
        serverVal: String?,
        columnName: String,
        tableName: String
    ): Boolean {

        // A missing, blank or "0" preference means the partner accepts anything, so it counts as a
        // match.
        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal.trim() == "0") {
            return true
        }

        var str = ""
        var matchFound = false
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )

        serverVal.let {
            // With no row for the user the result stays false.
            if (c != null && c.count > 0) {
                c.moveToFirst()
                // An empty own value can never meet a set preference, so it is a mismatch.
                if (c.getString(0).trim().length == 0) {
                    matchFound = false
                    return matchFound
                } else {
                    // Spaces are removed before splitting, so "1, 3" and "3,4" share "3" and
                    // match.
                    val loopListItem = if (it.contains("[")) {
                        str = Mat_Partnerprefrence.remove_array(it)
                        str.replace(" ", "").split(",")
                    } else {
                        serverVal.replace(" ", "").split(",")
                    }

                    val loopListItem1 = if (c.getString(0).contains("[")) {
                        str = Mat_Partnerprefrence.remove_array(c.getString(0))
                        str.replace(" ", "").split(",")
                    } else {
                        c.getString(0).toString().replace(" ", "").split(",")
                    }

                    // One shared token is enough; the labelled break leaves both loops at the
                    // first hit.
                    main@ for (x in loopListItem) {
                        for (y in loopListItem1) {
                            if (x == y) {
                                matchFound = true
                                break@main
                            }
                        }
                    }
                }
            }
        }
        return matchFound
    }


    override fun onResume() {
        println("pay---- ${sp.getString(requireContext(), "pay")}")
        // Each flag is cleared so its action runs only once per time it is set. "pay" is cleared
        // before the reload.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            // Any payment dialog still showing is dismissed before the data reloads.
            payment_dialog?.let { it ->
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            first_load()
        }
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            // The interest and photo flags are cleared after their actions run.
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        if (sp.getString(requireContext(), "pay_photo") == "yes") {
            photo_req_fun()
            sp.putString(requireContext(), "pay_photo", "")
        }

        if (sp.getString(requireContext(),"photo_reload")=="yes"){
            sp.putString(requireContext(),"photo_reload","")
            first_load()
        }

        super.onResume()
    }

    // Shows the porutham score (out of 12) between the partner's rasi/star and the user's own.
    fun porutham_check(rasis: String?, stars: String?) {

        // requireContext() throws once the fragment is detached, so this probe returns early
        // before any query or view access.
        try {
            val context: Context = requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var genders = ""

        // Only gender_id is read from the user's own profile row; it stays empty if no row exists,
        // and then neither pair query below runs.
        val c =
            mydatabase.rawQuery(
                "select * from profile where userid='" + sp.getString(
                    requireContext(),
                    "user_id"
                ) + "'",
                null
            )
        if (c.count != 0) {
            c.moveToFirst()
            genders = c.getString(c.getColumnIndexOrThrow("gender_id"))
        }
        c.close()

        var rasi_star_eng = ""
        var nata_star_eng = ""

        var rasi_star_tamil = ""
        var nata_star_tamil = ""

        val profiles = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(),
                "user_id"
            ) + "'", null
        )
        if (profiles.count != 0) {
            profiles.moveToFirst()
            rasi_star_eng = profiles.getString(profiles.getColumnIndexOrThrow("rasi_id"))
            nata_star_eng = profiles.getString(profiles.getColumnIndexOrThrow("natchathiram_id"))
        }
        profiles.close()

        val rasi_name =
            db.getQry("SELECT * FROM rasi WHERE id = '${quoteLiteral(rasi_star_eng)}' ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            rasi_star_tamil = rasi_name.getString(rasi_name.getColumnIndexOrThrow("tamil"))!!
        }
        val nata_name = db.getQry("SELECT * FROM star WHERE id = '${quoteLiteral(nata_star_eng)}' ")!!
        if (nata_name.count != 0) {
            nata_name.moveToFirst()
            nata_star_tamil = nata_name.getString(nata_name.getColumnIndexOrThrow("tamil"))!!
        }

        // All four names must be longer than one character after trimming; otherwise the matching
        // layout is hidden at the end.
        if (rasis!!.trim { it <= ' ' }.length > 1) {
            if (rasi_star_tamil.trim { it <= ' ' }.length > 1) {
                if (stars!!.trim { it <= ' ' }.length > 1) {
                    if (nata_star_tamil.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE

                        // The partner values are expected as "x - y", and only the part after " -
                        // " is matched against the rasi_star names.
                        val partne_rasi = rasis.split(" - ")
                        val partne_star = stars.split(" - ")

                        var point: String = ""

                        var c: Cursor? = null


                        // The gender decides which side of the porutham key each person takes: for
                        // "1" the partner's pair is id1 and the user's is id2, and for "2" they
                        // are swapped. For any other value c stays null and the layout is hidden.
                        if (genders == "1") {

                            c = db.getQry(
                                "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + quoteLiteral(partne_rasi[1]) + "'" +
                                        " AND p.star = '" + quoteLiteral(partne_star[1]) + "'" +
                                        " AND p1.rasi = '" + quoteLiteral(rasi_star_tamil) + "' AND p1.star = '" + quoteLiteral(nata_star_tamil) + "'"
                            )

                        } else if (genders == "2") {

                            c = db.getQry(
                                "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + quoteLiteral(rasi_star_tamil) + "'" +
                                        " AND p.star = '" + quoteLiteral(nata_star_tamil) + "'" +
                                        " AND p1.rasi = '" + quoteLiteral(partne_rasi[1]) + "' AND p1.star = '" + quoteLiteral(partne_star[1]) + "'"
                            )

                        }

                        if (c != null) {
                            if (c.count != 0) {
                                c.moveToFirst()
                                // The porutham lookup key joins the two rasi_star ids with a dot,
                                // for example ids 5 and 17 give "5.17".
                                val cps =
                                    c.getString(c.getColumnIndexOrThrow("id1")) + "." + c.getString(c.getColumnIndexOrThrow("id2"))
                                val point1 =
                                    db.getQry("select  mark,title from porutham where nid = '${quoteLiteral(cps)}'")!!
                                if (point1.count != 0) {

                                    point1.moveToFirst()
                                    // The title column (index 1) is used, not mark.
                                    point = point + point1.getString(1)

                                    var sumation_val: String = ""

                                    var sum = 0
                                    // Every character of the title is read as one digit and the
                                    // digits are added, so a title "110101" gives 4, shown as
                                    // "4/12".
                                    for (element in point) {
                                        sum = sum + element.toString().toInt()
                                    }

                                    sumation_val = sum.toString()

                                    pro_matching.text = sumation_val + "/12"

                                }
                            }else{
                                // No rasi_star row matched both pairs, so no score is shown.
                                matching_lay.visibility=View.GONE
                            }
                        } else {
                            matching_lay.visibility = View.GONE
                        }
                        // Returns here so the final hide does not undo a shown score.
                        return
                    }
                }
            }
        }
        matching_lay.visibility = View.GONE
    }

    // Escapes a value for use inside a single-quoted SQLite string literal.
    private fun quoteLiteral(value: String): String = value.replace("'", "''")


    // Reads the user's gender, rasi and star, looks up the Telugu porutham value
    // against the given rasi and star, and shows or hides the matching layout.
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        // requireContext throws once the fragment is detached; bail out before any query needs it.
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val myDB = mydatabase
        val cursor = myDB.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id")))
        val count = cursor.count

        var gender = ""
        if (count != 0) {
            cursor.moveToFirst()
            gender = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }

        cursor.close()

        val myDB1 = mydatabase
        val cursor1 = myDB1.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id")))
        val count1 = cursor1.count

        var my_rasi = ""
        var my_star = ""
        if (count1 != 0) {
            cursor1.moveToFirst()
            my_rasi = cursor1.getString(cursor1.getColumnIndexOrThrow("rasi_id"))
            my_star = cursor1.getString(cursor1.getColumnIndexOrThrow("natchathiram_id"))
        }

        cursor1.close()


        val cursor_rasi = db.getQry("SELECT * FROM rasi WHERE id = " + DatabaseUtils.sqlEscapeString(my_rasi) + " ")!!
        var rasi_val = ""
        if (cursor_rasi.count != 0) {
            cursor_rasi.moveToFirst()
            rasi_val = cursor_rasi.getString(cursor_rasi.getColumnIndexOrThrow("telugu"))!!
        }

        val cursor_star = db.getQry("SELECT * FROM star WHERE id = " + DatabaseUtils.sqlEscapeString(my_star) + " ")!!
        var star_val = ""
        if (cursor_star.count != 0) {
            cursor_star.moveToFirst()
            star_val = cursor_star.getString(cursor_star.getColumnIndexOrThrow("telugu"))!!
        }

        // Each value must be longer than one character after trimming; a missing profile row
        // leaves rasi_val or star_val empty and hides the layout.
        if (rasis!!.trim { it <= ' ' }.length > 1 && rasi_val.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && star_val.trim { it <= ' ' }.length > 1) {

            matching_lay.visibility = View.VISIBLE
            // The passed strings are split on " - " and element 1 is used, so each needs at least
            // one separator or indexing throws.
            val arr_rasi_pro = rasis.split(" - ").toTypedArray()
            val arr_star_pro = stars.split(" - ").toTypedArray()
            var cursor_porutham: Cursor? = null

            // Gender "1" puts the profile's rasi and star in slot p (id1) and the user's in p1
            // (id2); gender "2" swaps them, so the pid key always keeps the same side order.
            if (gender == "1") {
                cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]) + " AND " +
                        "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val))

            } else {
                // Any gender other than "1" or "2", including the empty default, leaves the cursor
                // null and hides the layout.
                if (gender == "2") {
                    cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                            "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val) + " AND " +
                            "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]))
                }
            }

            if (cursor_porutham != null) {
                if (cursor_porutham.count != 0) {
                    cursor_porutham.moveToFirst()

                    // The lookup key joins the two rasi_star ids with a dot, e.g. ids 12 and 40
                    // give "12.40", matched against porutham_telugu.nid.
                    val pid = cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id1")) + "." +
                            cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id2"))

                    val cursor_poru_val = db.getQry("select value from porutham_telugu where nid = " + DatabaseUtils.sqlEscapeString(pid))!!

                    // With no porutham value found, the layout stays visible and the previous text
                    // is kept.
                    if (cursor_poru_val.count != 0) {
                        cursor_poru_val.moveToFirst()
                        val pro_matching_telugu = "" + cursor_poru_val.getString(cursor_poru_val.getColumnIndexOrThrow("value"))

                        pro_matching.text = pro_matching_telugu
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


    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // Posting to the current looper defers first_load until after the visibility change
            // returns; myLooper is null on a thread without a looper.
            Handler(Looper.myLooper()!!).postDelayed(Runnable { first_load() }, 1)
        }
    }

    /**
     * Asks the server whether the profile's contact details may be revealed; value "call" also
     * dials once access is granted.
     */
    fun delete_account(value: String) {
        // Contact and horoscope views stay locked until the payment check answers
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        // The already_shared flag is sent once and then cleared, so only the first check after a
        // share reports it.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }
        map["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val scalarsApi = Mat_ServerInstance.getServerInstance()!!
            .create(Get_Details_Api::class.java)

        // The first result drives every branch below; an empty list throws on [0], and a body that
        // is not a list of Mat_Get_Payment_Details fails at the cast.
        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // A null body leaves the views unclickable until another check runs, since only a
                // non-null body or a failure unlocks them.
                if (response.body() != null) {
                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "success") {
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "") {
                            // An empty pay link means access is granted, so the profile is
                            // reloaded before the message and the optional call.
                            first_load()
                            Toast.makeText(requireContext(), " " + (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, Toast.LENGTH_SHORT).show()
                            if (value == "call") {
                                // Calls are allowed only when call_time is "1"; otherwise
                                // call_time_message is shown in the payment dialog instead.
                                if (call_time == "1") {
                                    if (mob2 == "") {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        // Both numbers are joined with a comma and passed as one
                                        // string when a second number exists.
                                        val t = "$mob1,$mob2"
                                        Mat_Utils.call_number(t, requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                        } else {
                            // "requested" and "Denied" are states of an earlier request, so only
                            // the server's message is shown.
                            if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "requested" || (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "Denied") {
                                msg_dia((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                            } else if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "request_phone_number") {
                                val builder = AlertDialog.Builder(
                                    requireContext()
                                )
                                builder.setTitle(R.string.app_name_tamil)
                                builder.setMessage((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                                // Yes and No sit on the negative and positive buttons
                                // respectively, so the requesting action is the negative one.
                                builder.setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
                                builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
                                    Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Matched_profile.get_match_profiles[pos].id, "",
                                            object : CustomCallback {
                                                override fun callAPI() {
                                                    first_load()
                                                }

                                                override fun onResume() {
                                                }
                                            })
                                }
                                val alertDialog = builder.create()
                                alertDialog.show()
                            } else {
                                // The daily-limit page opens inside the payment activity; any
                                // other pay link goes to the generic payment dialog.
                                if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink!!.contains(Mat_Utils.getPayment_URL() + "tc_max_perday_limit.php?")) {
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                                    startActivity(intent)
                                } else {
                                    Mat_Utils.pay_dia_one(requireContext(), (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                                }
                            }
                        }
                    } else {
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "claim_offer") {
                            pay_dia_log_offer(
                                (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_name, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_url, "claim_plan")
                        } else if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "whatsapp_share") {
                            pay_dia_log_offer(
                                (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, (response.body()!! as List<Mat_Get_Payment_Details>)[0].button_name, (response.body()!! as List<Mat_Get_Payment_Details>)[0].share_message, "share")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // requireContext throws once the fragment is detached, so this returns before
                // touching views or showing a toast.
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
     * Checks payment for the horoscope download, with a blocking progress dialog and the download
     * button disabled until the reply.
     */
    private fun down_jathagam() {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        horo_download.isClickable = false

        val map = HashMap<String, String>()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val scalarsApi = Mat_ServerInstance.getServerInstance()!!
            .create(Get_Details_Api::class.java)

        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                Mat_Utils.progressDismiss()
                // With a null body the progress dialog is dismissed but the download button stays
                // unclickable.
                if (response.body() != null) {
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "success") {
                        horo_download.isClickable = true
                        // An empty pay link means the horoscope is already unlocked
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "") {
                            download_image_main()
                        } else {
                            val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                            intent.putExtra("link", (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                            startActivity(intent)
                        }
                    } else {
                        horo_download.isClickable = true
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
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
        // Clearing first keeps the host's items from mixing with this fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
                val i = Intent(requireContext(), Mat_Report_Profile::class.java)
                i.putExtra("id", "" + Mat_Matched_profile.get_match_profiles[pos].id)
                i.putExtra("name", "" + Mat_Matched_profile.get_match_profiles[pos].viewName)
                i.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(i)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                var link: String = Mat_Utils.URL_FQA
                link = link + "langID=" + sp.getString(requireContext(), "mat_lang")
                Mat_Utils.loadUrlInWebViewprivacy(link, requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block1) {
            // The tag on pro_mobile acts as a state flag: "Show" means the number is still hidden,
            // so the menu item runs the reveal flow rather than placing a call.
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // A marital-status tag of "1" sends the user to the confirm dialog, and any
                    // other value sends them to the back dialog. Both get an empty message.
                    if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if ((mobile_show.text.toString() == "CALL") || (mobile_show.text.toString() == "அழைக்க") || (mobile_show.text.toString() == "కాల్ చేయండి")) {
                // A return value of "1" means calling is allowed right now. Any other value shows
                // the message returned by getCall_time_message inside the payment dialog.
                if (call_time == "1") {
                    if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString(),
                            requireContext()
                        )
                    } else {
                        // When there is an alternate number, both numbers are passed as one
                        // comma-joined string, e.g. "9000000001,9000000002".
                        Mat_Utils.call_number(
                            pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(),
                            requireContext()
                        )
                    }
                } else {
                    pay_dia_log(
                        call_time_message
                    )
                }
            }
        }
        return true
    }

    fun dontshow() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener { v: View? ->
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Matched_profile.get_match_profiles[pos].id!!,
                "",
                DontshowCallback(this)
            )
        }
        dialog.show()
    }

    /**
     * Removes the profile from the shared match list when the server's status is the string
     * "true".
     */
    private class DontshowCallback(myFragment: Mat_Match_full_view_fragment) :
        CustomCallback {
        /**
         * Only a weak reference is held, so a pending network reply does not keep a destroyed
         * fragment alive. Every use checks get() first.
         */
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    if (status) {
                        // pos is the index this fragment was created with. It is only valid if the
                        // shared list has not been reordered or shrunk since then. After this
                        // removal, later indices shift down by one.
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        // When the last matched profile has been removed, the load-more view on
                        // the first list fragment is hidden, so an empty list shows no pager
                        // control.
                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Match_List_New.get_fragments[0].loadMore.visibility = View.GONE
                        }
                        // The adapter has to be told after the removal; otherwise it keeps its old
                        // count and can index past the end of the list.
                        Mat_Match_List_New.get_adapter!!.notifyDataSetChanged()
                    }
                    // The server message is shown whatever the status value is, so a failure
                    // reason also reaches the user.
                    Toasty.normal(
                        myFragment.get()!!.requireContext(),
                        JSONObject(body).getString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get() != null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun block() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener { v: View? ->
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Matched_profile.get_match_profiles[pos].id!!,
                "",
                BlockCallback(this)
            )
        }
        dialog.show()
    }

    private class BlockCallback(myFragment: Mat_Match_full_view_fragment) : CustomCallback {
        /**
         * Only a weak reference is held, for the same reason as in DontshowCallback, so a
         * destroyed fragment is not kept alive.
         */
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    if (status) {
                        // Blocking removes the profile from the shared list by this fragment's
                        // index, exactly as don't-show does.
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Match_List_New.get_fragments[0].loadMore.visibility = View.GONE
                        }
                        Mat_Match_List_New.get_adapter!!.notifyDataSetChanged()
                    }
                    Toasty.normal(
                        myFragment.get()!!.requireContext(),
                        JSONObject(body).getString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get() != null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * The "no" text goes on the positive button and the "yes" text on the negative button. Only
     * the negative button, labelled yes, opens the note dialog.
     */
    fun main_fav(id: String?) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(R.string.app_name_tamil)
        alertDialogBuilder.setMessage(R.string.add_fav_note)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.no)) { arg0: DialogInterface?, arg1: Int -> }
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.yes)) { dialog: DialogInterface?, which: Int ->
            fav(
                id
            )
        }

        //Showing the alert dialog
        val alertDialog1 = alertDialogBuilder.create()
        alertDialog1.show()
    }

    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue: TextView = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val edt_express: TextInputEditText = dialog.findViewById<TextInputEditText>(R.id.edt_about)
        edt_express.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            val contactNumber = edt_express.text.toString()
            // The note must contain at least one character above a space. Text made only of
            // whitespace or control characters is rejected before any network check.
            if (contactNumber.trim { it <= ' ' }.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // The untrimmed text is sent, so leading and trailing spaces reach the server
                    // as typed.
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite",
                        "fid",
                        id!!,
                        edt_express.text.toString(),
                        FavCallback(dialog, this, edt_express)
                    )
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    private class FavCallback(
        private val dialog: Dialog,
        myFragment: Mat_Match_full_view_fragment,
        private val editText: TextInputEditText
    ) : CustomCallback {
        private val myFragment : WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)

        override fun success(body: String) {
            if (myFragment.get()!=null) {
                try {
                    val status = JSONObject(body).getString("status") == "true"
                    if (status) {
                        // The dialog closes only on success, so after a failure the user can retry
                        // without retyping the note.
                        dialog.dismiss()
                        // The note is copied into the list fragment at the same index as this
                        // profile, which keeps the two views showing the same text.
                        Mat_Match_List_New.get_fragments[myFragment.get()!!.pos].editText.setText(
                            editText.text.toString())
                        // A fav tag of "1" marks this profile as already favourited for the rest
                        // of this fragment's code.
                        myFragment.get()!!.fav.tag = "1"
                        Toasty.normal(
                            myFragment.get()!!.requireContext(),
                            JSONObject(body).getString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The broadcast is sent only when the shortlist screen is active. It
                        // carries the position as a string, for receivers registered for this
                        // action.
                        if (Mat_Matched_profile.get_shortlist) {
                            val i =
                                Intent("brinoria.matrimony_lib.display.appsAdapter")
                            i.putExtra("position", "" + myFragment.get()!!.pos)
                            i.putExtra("status", "true")
                            i.putExtra("note", "")
                            myFragment.get()!!.requireContext().sendBroadcast(i)
                        }
                    }

                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get()!=null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        // This dialog cannot be dismissed by tapping outside or pressing back. The user must leave
        // through the edit card or the call button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)
        note_title.text = resources.getString(R.string.alert)
        message.text = msg
        // Tapping the edit card finishes the whole activity, not just the dialog.
        card_edit.setOnClickListener { v: View? -> requireActivity().finish() }
        buttonContinue.setOnClickListener { v: View? ->
            Mat_Utils.call_number(
                Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }
        dialog.show()
    }

    fun dia_log_photo(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        // This dialog also cannot be cancelled, so the user must either upload a photo or close
        // the activity.
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        buttonedit_one.setOnClickListener { v: View? -> requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg
        buttonContinue.setOnClickListener { v: View? ->
            sp.putString(requireContext(), "upload_photo", "yes")
            val i = Intent(requireContext(), Mat_Registration_New::class.java)
            i.putExtra("via", "edit_ok")
            i.putExtra("edit", "yes")
            // page is put as an Int, while the other extras are Strings.
            i.putExtra("page", 3)
            i.putExtra("full_view", "no")
            i.putExtra("load_data", "")
            startActivity(i)
        }
        dialog.show()
    }

    /**
     * Plan prompt that cannot be cancelled by touch or back. Its only way out other than choosing
     * a plan is Close, which finishes the whole host activity.
     */
    fun dia_log(msg: String?) {
        // The new dialog replaces the stored reference; an earlier dialog that is still showing
        // stays on screen without a reference.
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message_text = payment_dialog!!.findViewById<TextView>(R.id.message)
        val dia_ok = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val dia_cancel = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        dia_cancel.setOnClickListener { requireActivity().finish() }
        dia_cancel.setText(R.string.close)
        dia_ok.setText(R.string.choose_plan)
        message_text.text = msg
        dia_ok.setOnClickListener { view: View? ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The payment page gets the user id, app source, version code and language from
                // stored preferences; payment_version=2 is sent unchanged every time.
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(
                        requireContext(),
                        "mat_lang"
                    ) + "&payment_version=2"
                )
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0)
                    .show()
            }
        }
        payment_dialog!!.show()
    }

    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both views stay unclickable while a request is in progress, so repeated taps cannot
            // send duplicate interest calls. Every path that ends the dialog or gets a result
            // decides whether to enable them again.
            intrest.setClickable(false)
            line_intrest.setClickable(false)
            // Tag "0" means no interest sent yet; after a successful request or acceptance the tag
            // becomes "1", so a later tap does nothing and the views stay disabled.
            if (intrest.getTag() == "0") {
                // This repeats the outer network check; both branches show the same offline toast.
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    builder.setNegativeButton(
                        R.string.yes
                    ) { dialog_intrest: DialogInterface?, which: Int ->
                        Mat_Utils.fav_interest(
                            requireContext(),
                            "request",
                            "rid",
                            Mat_Matched_profile.Companion.get_match_profiles[pos].id!!,
                            "",
                            object : CustomCallback {
                                override fun onSuccess(value: String?) {
                                    // The server result decides the new state. "accept" and
                                    // "request" mark the interest as sent and re-enable the views.
                                    // "0" marks it sent but leaves the views disabled. "active"
                                    // and "sent" open the plan dialog. Any other value just
                                    // restores clickability.
                                    if (value == "accept") {
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.accepted))
                                        intrest.setText(R.string.accept_top)
                                        Toasty.success(
                                            requireContext(),
                                            resources.getString(R.string.interest_accept),
                                            0
                                        ).show()
                                        msg_dia(resources.getString(R.string.interest_accept))
                                    } else if (value == "request") {
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.requested))
                                        intrest.setText(R.string.interested_top)
                                        Toasty.success(
                                            requireContext(),
                                            resources.getString(R.string.interest_req_sent),
                                            0
                                        ).show()
                                        pay_dia_log(resources.getString(R.string.interest_req_sent))
                                    } else if (value == "0") {
                                        // The first "#" in the message is replaced with the
                                        // current label in bold and quotes. The label is read
                                        // before the text is changed below, so the message names
                                        // the earlier state.
                                        pay_dia_log(
                                            resources.getString(R.string.interest_already_response).replaceFirst(
                                                "#"
                                                        .toRegex(), "\"<b>" + intrest.getText()
                                                    .toString() + "</b>\""
                                            )
                                        )
                                        intrest.setAlpha(.5f)
                                        intrest.setTag("1")
                                        intrest.setClickable(false)
                                        line_intrest.setClickable(false)
                                        intrest.setTextColor(requireContext().getResources().getColor(R.color.requested))
                                        intrest.setText(R.string.interested_top)
                                    } else if (value == "active") {
                                        dia_log(
                                            resources.getString(R.string.interest_active)
                                                .replaceFirst(
                                                    "#"
                                                        .toRegex(),
                                                    "\"<b>" + getString(R.string.request) + "</b>\""
                                                )
                                        )
                                    } else if (value == "sent") {
                                        dia_log(
                                            resources.getString(R.string.interest_active)
                                                .replaceFirst("#".toRegex(), "\"<b>Request</b>\"")
                                        )
                                    } else {
                                        intrest.setClickable(true)
                                        line_intrest.setClickable(true)
                                    }
                                    // Reports RESULT_OK to the host activity after any server
                                    // reply, whether or not the state changed.
                                    requireActivity().setResult(Activity.RESULT_OK)
                                }

                                // On failure the label is quoted the same way, but the plan dialog
                                // opens instead of the plain alert, and the views stay
                                // unclickable.
                                override fun onFailed(value: String?) {
                                    dia_log(resources.getString(R.string.interest_already_response).replaceFirst(
                                        "#".toRegex(),
                                        "\"<b>" + intrest.getText().toString() + "</b>\""
                                    ))
                                }
                            })
                    }
                    builder.setPositiveButton(
                        R.string.no
                    ) { dialog: DialogInterface, which: Int ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    // Dismissing by back or outside touch also re-enables the views, so a
                    // cancelled prompt never leaves them stuck.
                    builder.setOnDismissListener { dialog: DialogInterface? ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    builder.create().show()
                } else Toasty.normal(
                    requireContext(),
                    R.string.internet_toast,
                    0
                ).show()
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
        }
    }

    fun storagePermissionCheck() {
        val permissionCheck = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // With permission already granted the dialog is skipped and the download starts at once.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            val alert_dialog = android.app.AlertDialog.Builder(requireActivity())
            alert_dialog.setMessage(resources.getString(R.string.download_image))
            // The flag is 1 after the system prompt has been shown once. If the rationale is now
            // false as well, the prompt will not appear again, so the message points the user to
            // the settings screen.
            if (sp.getInt(
                    requireActivity(),
                    "first_time_permission_call"
                ) == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                alert_dialog.setMessage(resources.getString(R.string.enable_settings))
            }
            alert_dialog.setPositiveButton(
                R.string.ok
            ) { dialog, which ->
                if (sp.getInt(
                        requireActivity(),
                        "first_time_permission_call"
                    ) == 0
                ) {
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(
                        requireActivity(),
                        "first_time_permission_call",
                        1
                    )
                } else {
                    val check_again = ContextCompat.checkSelfPermission(
                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )

                    if (check_again != PackageManager.PERMISSION_GRANTED) {
                        // No rationale after an earlier request means further launches would
                        // return without asking. The only way to grant it is the app details page
                        // in system settings.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // The "package:" scheme with this app's own package name opens the
                            // settings page for this app rather than a general list.
                            intent.setData(Uri.parse("package:" + requireActivity().packageName))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            startActivity(intent)
                        } else {
                            mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    } else {
                        down_jathagam()
                    }
                }
            }

            alert_dialog.setNegativeButton(
                R.string.cancel_one
            ) { dialog, which -> dialog.dismiss() }
            alert_dialog.create().show()
        } else {
            down_jathagam()
        }
    }

    /**
     * Each image is saved under the profile name with its list index added, so "Ravi" with two
     * images gives "Ravi_0" and "Ravi_1".
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[i],
                pro_name.text.toString() + "_" + i, requireActivity()
            )
        }
    }

    fun back_dia(value: String) {
        delete_account(value)
    }

    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(
            resources.getString(R.string.ok)
        ) { dialog: DialogInterface?, which: Int -> }
        builder.create().show()
    }

    fun confirm_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain alert built on the same layout as the plan dialog, with the edit card hidden, so only
     * an OK button that closes it remains.
     */
    fun pay_dia_log(msg: String?) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        val message_one = confirm.findViewById<TextView>(R.id.message)
        val dia_ok = confirm.findViewById<TextView>(R.id.buttonContinue)
        confirm.findViewById<CardView>(R.id.card_edit).setVisibility(View.GONE)
        val title = confirm.findViewById<TextView>(R.id.note_title)
        title.text = resources.getString(R.string.alert)
        dia_ok.text = resources.getString(R.string.ok)
        message_one.text = msg
        dia_ok.setOnClickListener { view1: View? -> confirm.dismiss() }
        confirm.show()
    }

    /**
     * show selects the button's behaviour. "no" closes the dialog. "claim_plan" claims a free plan
     * through button_url. "share" sends button_url as text. Any other value opens the payment
     * page.
     */
    fun pay_dia_log_offer(
        msg: String?,
        button_name: String?,
        button_url: String?,
        show: String
    ) {
        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        val message_one = confirm.findViewById<TextView>(R.id.message)
        val dia_ok = confirm.findViewById<TextView>(R.id.buttonContinue)
        confirm.findViewById<CardView>(R.id.card_edit).setVisibility(View.GONE)
        val title = confirm.findViewById<TextView>(R.id.note_title)
        title.text = resources.getString(R.string.alert)
        when (show) {
            "no" -> {
                dia_ok.text = resources.getString(R.string.ok)
            }

            "claim_plan" -> {
                dia_ok.text = button_name
            }

            "share" -> {
                dia_ok.text = "SHARE NOW"
            }

            else -> {
                dia_ok.setText(R.string.choose_plan)
            }
        }
        message_one.text = msg
        dia_ok.setOnClickListener OnClickListener@{ view1: View? ->
            if (show == "share") {
                confirm.dismiss()
                // The regular messenger is tried first, then the business variant; if neither is
                // installed a separate notice is shown instead.
                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                    val whatsappIntent = Intent()
                    whatsappIntent.setAction(Intent.ACTION_SEND)
                    whatsappIntent.setPackage("com.whatsapp")
                    whatsappIntent.setType("text/*")
                    whatsappIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireContext().getResources().getString(R.string.app_name_tamil_one)
                    )
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(whatsappIntent)
                } else if (Mat_Utils.appInstalledOrNot(
                        requireContext(),
                        "com.whatsapp.w4b"
                    )
                ) {
                    val whatsappIntent = Intent()
                    whatsappIntent.setAction(Intent.ACTION_SEND)
                    whatsappIntent.setPackage("com.whatsapp.w4b")
                    whatsappIntent.setType("text/*")
                    whatsappIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        requireContext().getResources().getString(R.string.app_name_tamil_one)
                    )
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(whatsappIntent)
                } else {
                    Mat_Utils.pay_dia_whatsapp(requireContext())
                }
                return@OnClickListener
            } else if (show == "no") {
                confirm.dismiss()
                return@OnClickListener
            } else if (show == "claim_plan") {
                // An empty claim URL means nothing to claim, so the button only closes the dialog.
                // A null URL still reaches freePlanClaim.
                if (button_url == "") {
                    confirm.dismiss()
                    return@OnClickListener
                }
                freePlanClaim(
                    requireContext(),
                    button_url,
                    object : CustomCallback {
                        override fun onSuccess(value: String?) {
                            confirm.dismiss()
                            // freePlanClaim reports only "1" or "0", so any other value shows the
                            // failure message.
                            if (value == "1") {
                                val i = Intent(
                                    requireContext(),
                                    Mat_Payment_Success::class.java
                                )
                                // The extra key is spelled "paln_name" and sent empty; the
                                // receiving activity reads it by that exact key.
                                i.putExtra("paln_name", "")
                                startActivity(i)
                            } else {
                                Mat_Utils.msg_dia(
                                    requireContext(),
                                    resources.getString(R.string.payment_wrong)
                                )
                            }
                        }

                        override fun onFailed(value: String?) {
                        }
                    })
                return@OnClickListener
            }
            // The payment path closes the dialog only when online, so the user can retry offline
            // without reopening it.
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                confirm.dismiss()
                val intent =
                    Intent(requireContext(), Mat_Payment_Activity::class.java)
                intent.putExtra("what", "0")
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(
                        requireContext(),
                        "user_id"
                    ) + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(
                        requireContext()
                    ) + "&show_pan=1&loadid=0&v_code=" + sp.getString(
                        requireContext(),
                        "v_code"
                    ) + "&langID=" + sp.getString(
                        requireContext(),
                        "mat_lang"
                    ) + "&payment_version=2"
                )
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0)
                    .show()
            }
        }

        confirm.show()
    }

    /**
     * The callback gets "1" only for HTTP 200 with success "1", and "0" for any other reply. A
     * network failure shows its own message and never calls the callback, so the caller's dialog
     * stays open.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(
            context as Activity,
            resources.getString(R.string.loading), false
        )
        Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
            .getClaimOffer(url!!)
            .enqueue(object : Callback<Mat_get_edit_address> {
                override fun onResponse(
                    call: Call<Mat_get_edit_address>,
                    response: Response<Mat_get_edit_address>
                ) {
                    Mat_Utils.dismissProgressDialog()

                    // A 200 reply with an empty body throws here, after the progress dialog is
                    // already gone.
                    if (response.code() == 200 && response.body()!!.success == "1") {
                        customCallback.onSuccess("1")
                    } else {
                        customCallback.onSuccess("0")
                    }
                }

                override fun onFailure(
                    call: Call<Mat_get_edit_address>,
                    t: Throwable
                ) {
                    Mat_Utils.dismissProgressDialog()
                    Mat_Utils.msg_dia(context, context.resources.getString(R.string.network_err))
                }
            })
    }
}
