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
import brinoria.matrimony_lib.Model.Get_Message_Claim
import android.os.Build
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile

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

    /**
     * Hidden in intialize_variyable and by first_load while a request runs, and made visible again
     * after any server response; its offset listener, attached in onCreateView, swaps the toolbar
     * between the collapsed title view and the expanded background.
     */
    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    /**
     * Left image of the partner-preference comparison; first_load loads the viewed profile's photo
     * here, using the same blur choices it applies to the header photo.
     */
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    /**
     * Right image of the comparison; first_load loads
     * Mat_Match_List_New.get_fragments[0].load_view_photo here, but only when that list is
     * non-empty and the value is not an empty string.
     */
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    /**
     * Body of the profile; stays GONE until a response with an accepted status has been filled, so
     * a half-filled screen is not shown while loading.
     */
    lateinit var full_view: LinearLayout
    /**
     * Empty or error panel, shown when offline, when the request fails, or when the status is
     * "failed" or not recognised; resend and resend_img carry its message and icon.
     */
    lateinit var no_data: LinearLayout
    lateinit var notes: LinearLayout
    /**
     * Container for the partner-preference rows; first_load empties it with removeAllViews before
     * inflating new rows, so a reload does not stack duplicate rows.
     */
    lateinit var content_lay: LinearLayout

    lateinit var sp: Mat_SharedPreference
    /**
     * Label that first_load switches between R.string.contact_this_number for a masked number and
     * R.string.varanai_alaikk otherwise; its parent line_action_call_btn holds the click handler.
     */
    lateinit var action_call_btn: TextView
    /**
     * Set from call_timing on each successful load. Only the value "1" lets calls and WhatsApp
     * sharing go ahead; any other value makes the handlers show call_time_message through
     * pay_dia_log instead.
     */
    lateinit var call_time: String
    lateinit var call_time_message: String
    /**
     * Raw last-login value from the response; the collapse listener formats it through
     * Mat_Utils.date_formate only when it is non-empty, and otherwise leaves last_login blank.
     */
    lateinit var last_log: String
    lateinit var last_login: TextView
    /**
     * Raw mobile1 and mobileNumberSecond values from the response. After a successful payment
     * check started from the call row, delete_account dials mob1 alone when mob2 is empty, and
     * "mob1,mob2" otherwise.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    /**
     * Caption under the interest star; first_load picks its text from the isrequest and
     * user_intrest_request codes.
     */
    lateinit var txt_intrest: TextView
    /**
     * Interest star button. Its tag is "0" when neither side has sent a request and "1" otherwise;
     * interest_fun opens its confirmation only while the tag is "0".
     */
    lateinit var intrest: TextView
    /**
     * Message in the bottom interest bar. It is set to the accept, deny or confirm text, and gets
     * extra vertical padding when no action buttons are shown.
     */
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
    /**
     * Helper whose getQry runs the rasi, star, rasi_star, porutham and porutham_telugu lookups
     * used by both porutham methods; it is separate from mydatabase, which holds the user's own
     * profile rows.
     */
    lateinit var db: Matching_DataBaseHelper
    /**
     * Set only by dia_log. onResume dismisses it when the "pay" preference flag comes back as
     * "yes", so a payment made while this dialog blocked the screen clears it before the reload.
     */
    var payment_dialog: Dialog? = null
    /**
     * Favourite heart. Its tag holds "1" when the profile is a favourite and "0" otherwise; both
     * favourite listeners read the tag to choose between the unfavourite confirmation and a direct
     * favourite request.
     */
    lateinit var fav: TextView
    lateinit var profile_image: ImageView
    /**
     * Local "matrimony" database opened in onCreateView; calculatePartner, getCalNameValueOther
     * and the porutham methods read the user's own rows from its profile tables by userid.
     */
    lateinit var mydatabase: SQLiteDatabase
    /**
     * Shows the contact number. Its tag is "Show" when the server sent a temmobile value and ""
     * otherwise, and the contact and horoscope click handlers branch on that tag before dialling
     * or opening images.
     */
    private lateinit var pro_mobile: TextView
    /**
     * Second number; when non-empty, its text is joined to pro_mobile's with a comma before being
     * passed to Mat_Utils.call_number.
     */
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_complexsion: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    /**
     * marital_status_id copied from the response; it is forwarded as the "marital" extra when
     * Mat_Image_show is opened.
     */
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
    /**
     * Its current text is the photo-request state: the click handler in onCreateView acts only on
     * "Request to Photo" and "Approve photo request". Its tag holds the viewed profile id, which
     * the approve and deny calls send.
     */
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
    /**
     * Call or view label beside the number. The call handlers dial only while its text equals one
     * of three literal label texts they compare against.
     */
    private lateinit var mobile_show: TextView
    /**
     * Hidden in every photo branch of first_load.
     */
    private lateinit var lock_img: TextView
    private lateinit var matching_show: TextView
    /**
     * Porutham row. The porutham methods set its visibility, and first_load reads that visibility
     * right after calling them to decide whether the whole horoscope section stays visible.
     */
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
    /**
     * Bottom interest bar. It is GONE while no interest request exists in either direction;
     * otherwise it shows a status message, with accept and deny buttons only when
     * user_intrest_request is "1".
     */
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
    /**
     * WhatsApp share row; shown only when the number is not masked, a WhatsApp package is
     * installed, the share_profile_text preference is non-empty and call_time is "1".
     */
    lateinit var share_whats: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var full_dosham: LinearLayout
    /**
     * Horoscope image panel; hidden at setup and whenever jathagam_List is empty after a load.
     */
    lateinit var main_horo: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    /**
     * Header photo area. first_load sets isClickable after the listener is attached, and because
     * setOnClickListener itself makes a view clickable, those later assignments decide whether a
     * tap reaches the listener.
     */
    lateinit var full_view_image: RelativeLayout
    /**
     * Horoscope image URLs split from jathakamProof. Its size picks the layout: 0 hides the panel,
     * 1 shows only the front image, and 2 or more fills both front and back.
     */
    lateinit var jathagam_List: ArrayList<String>
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView

    private lateinit var available_count: TextView
    /**
     * Retry card inside no_data; its listener reruns first_load when the network is available. It
     * is hidden for a "failed" status, which shows the server message instead.
     */
    lateinit var retry: CardView
    lateinit var resend_img: ImageView
    lateinit var resend: TextView
    lateinit var notes_view: View
    lateinit var txt_horo: TextView
    /**
     * Verified photo URLs split on commas. first_load loads index 0 into the header when no
     * blurred photo is given, and the header listener sends the list's string form to
     * Mat_Image_show.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var titile: TextView
    lateinit var line_horo_one: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    /**
     * Shown only when isPremium is "1".
     */
    lateinit var relay_premium: LinearLayout
    /**
     * Shows the partner-preference tally as "matched/total", for example "5/7".
     */
    lateinit var text_calculate: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_marraige: LinearLayout
    /**
     * Card holding the comparison. first_load makes it visible only when the what_lang preference
     * is "Telugu", and leaves it at the layout's default otherwise.
     */
    lateinit var partner_pref_lay_relay: CardView
    /**
     * Sibling heading; hidden together with all four sibling rows when every sibling count text is
     * empty.
     */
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
            // Set just before delete_account so that this call includes already_shared=1;
            // delete_account resets it to 0 as soon as it has read it.
            already_share = 1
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
            // Reached only when the permission is granted, and then the download request starts at
            // once.
            down_jathagam()
        }
    }
    /**
     * Favourite note taken from fremark. The notes dialog shows it, and the edit dialog pre-fills
     * it.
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
            args.putInt("pos", pos)
            val fragment = Mat_Match_full_view_fragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Inflates mat_other_profile, opens the local databases, installs the toolbar as the
     * activity's action bar and binds every view, but sends no request. The profile itself is
     * loaded later by first_load, from setMenuVisibility, retry, onResume flags or action
     * callbacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        // Opens, in private mode, the same "matrimony" file that calculatePartner,
        // getCalNameValueOther and both porutham methods query for the user's own rows.
        mydatabase = requireContext().openOrCreateDatabase("matrimony", AppCompatActivity.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout!!.setTitleEnabled(false)
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar: ActionBar? = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        // Not null here, because setSupportActionBar has just been given a real toolbar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // Up navigation finishes the whole host activity rather than popping only this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)

        sp = Mat_SharedPreference()
        // Must run before the listeners below, because they reach photo_req_btn, app_bar, titile,
        // last_login and full_view_image, which are lateinit and are assigned only inside
        // intialize_variyable.
        intialize_variyable(view)
        // Dispatches on the button's current text as set by first_load. The texts are compared as
        // fixed English strings, so labels such as "Upload Your Photo" or "Photo request approved"
        // fall through and the tap does nothing.
        photo_req_btn.setOnClickListener {
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Plan gate read from the first entry of Mat_Match_List_New.get_fragments: "1" in
                // plan_available or livePlan allows the request, and otherwise Mat_Utils.pay_dia
                // is shown with "2"; the interest buttons use the same check with "1".
                if (Mat_Match_List_New.get_fragments[0].plan_available.equals("1") || Mat_Match_List_New.get_fragments[0].livePlan.equals(
                        "1"
                    )
                ) {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                // Approval dialog for a photo request received from this profile. The positive
                // button carries the deny label and the negative button the accept label, each
                // matching the action code it sends.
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
            // The title is read from the shared list entry's viewName rather than from the loaded
            // response.
            titile!!.text = (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).viewName
            if (last_log!!.length != 0) {
                last_login!!.text = "Last Login : " + Mat_Utils.date_formate(last_log)
            }
            // The collapsed state uses a solid colour; the expanded branch restores the
            // mat_tool_back drawable.
            toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
        } else {
            toolbar.title = ""
            titile!!.text = ""
            last_login!!.text = ""
            toolbar.setBackgroundResource(R.drawable.mat_tool_back) }})
        full_view_image!!.setOnClickListener {
            // Opens the gallery only when the list is non-empty and its first URL names none of
            // avatar-1.png, avatar-2.png or protected.png, so placeholder and protected images are
            // not opened full screen.
            if (img_List?.size != 0 && img_List?.get(0)?.contains("avatar-1.png") == false && !img_List!![0].contains("avatar-2.png") && !img_List!![0].contains("protected.png")) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val i1 = Intent(requireContext(), Mat_Image_show::class.java)
                    // Concatenating with "" sends the ArrayList's toString form, e.g. "[a.jpg,
                    // b.jpg]", so Mat_Image_show receives one bracketed string rather than an
                    // array extra.
                    i1.putExtra("img", "" + img_List)
                    i1.putExtra("name", "" + pro_name!!.text)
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
                    // The age extra becomes "<dob> | <height>" when a height is shown, and just
                    // the date-of-birth text otherwise.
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
     * Confirms and then sends a photo request for the current profile. Called by the photo button
     * when a plan is available, and by onResume after the "pay_photo" flag is set.
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        // The positive slot holds "No" and only dismisses; the request is sent from the negative
        // slot labelled "Yes", as in the other confirmation dialogs here.
        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, i -> dialog.dismiss() }
        builder.setNegativeButton(resources.getString(R.string.yes)) { di, i ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Sends action "photo_request" with key "rid", the profile id and an empty note;
                // because of id!!, an entry without an id throws here.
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

    /**
     * setHasOptionsMenu turns on onCreateOptionsMenu and onOptionsItemSelected for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, so it has to come from newInstance; a Bundle without the key yields 0.
        pos = requireArguments().getInt("pos")

    }


    /**
     * Binds every view, sets the initial hidden state and attaches the listeners that do not
     * depend on a response: block, report, notes, both favourite controls and retry. Listeners
     * that need response values are attached later, inside first_load.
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
        // The horoscope panel starts hidden and is revealed only by first_load when horoscope
        // images exist.
        main_horo.visibility = View.GONE
        titile = view.findViewById(R.id.tool_titil)
        last_login = view.findViewById(R.id.last_login)
        app_bar = view.findViewById(R.id.app_bar)
        full_view = view.findViewById(R.id.full_view)
        // The content and app bar stay hidden until a response arrives, while the loading
        // animation keeps its layout state.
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

        // The block row goes through the block() confirmation dialog; without a network nothing is
        // sent and only a toast appears.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        line_report.setOnClickListener{
            if (Mat_Utils.isNetworkAvailable(requireContext())) {


                val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                // The report extras use the list entry's id and viewName plus the displayed
                // profile code, e.g. "NMF105", which is filled in only after a load.
                intent.putExtra("id", "" + Mat_Matched_profile.get_match_profiles[pos].id)
                intent.putExtra("name", "" + Mat_Matched_profile.get_match_profiles[pos].viewName)
                intent.putExtra("pro_id", "" +pro_profile_id.text)

                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Initial offline state: spinner, app bar and body are hidden and the retry card is shown.
        // When online, only no_data is hidden, leaving the spinner for first_load to manage.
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
        // Both lists are created here, before any load, so first_load can clear them without
        // touching an uninitialised lateinit.
        img_List = ArrayList<String>()
        jathagam_List = ArrayList<String>()
        fav = view.findViewById(R.id.fav)
        intrest = view.findViewById(R.id.intrest)
        notes = view.findViewById(R.id.notes)
        line_intrest = view.findViewById(R.id.line_intrest)
        line_fav = view.findViewById(R.id.line_fav)
        notes_view = view.findViewById(R.id.notes_view)
        // Two-step note flow: the first dialog shows note_message read-only, its edit button opens
        // mat_fav_notes pre-filled with the same text, and saving resends a "favorite" request
        // carrying the new note.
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
                note_dialog.dismiss()

                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
                val cancel_button = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
                edt_about.hint = resources.getString(R.string.write_note)
                edt_about.setText(note_message)
                edt_about.setSelection(note_message.length) // Set cursor position at the end
                cancel_button.setOnClickListener {
                    dialog.dismiss()
                }
                buttonContinue.setOnClickListener {
                    // trim { it <= ' ' } strips spaces and control characters from both ends, so a
                    // note made only of spaces shows the enter_note toast instead of being sent.
                    if (edt_about.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {

                            Mat_Utils.fav_interest(requireContext(), "favorite", "fid",
                                Mat_Matched_profile.get_match_profiles[pos].id!!,
                                edt_about.text.toString(), object : CustomCallback{
                                    override fun refresh(error: String?, response: String?) {
                                        // An empty error string marks success, and error!! means
                                        // the callback must not pass a null error. Only a response
                                        // longer than four characters reloads and closes the
                                        // dialog: a five-character body reloads, while a
                                        // four-character one leaves it open.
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

        // Both controls are made unclickable at once so that a second tap cannot send a duplicate
        // request. Tag "1" means the profile is already a favourite, so the code asks before
        // sending "unfavorite"; any other tag sends "favorite" directly.
        fav.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                fav.setClickable(false)
                line_fav.setClickable(false)
                if (fav.getTag() == "1") {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    // Choosing "No" re-enables the controls; the dismiss listener below does the
                    // same for any other way the dialog closes.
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
                                    // The controls are re-enabled before the error is checked, so
                                    // a failed favourite request still leaves them usable.
                                    fav.setClickable(true)
                                    line_fav.setClickable(true)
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
        // Same flow as fav's listener, attached to the surrounding row; the two copies are kept in
        // step, so a change to one needs the same change in the other.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                fav.setClickable(false)
                line_fav.setClickable(false)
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
                                    fav.setClickable(true)
                                    line_fav.setClickable(true)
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

        // Retry reruns the full load only when the network is back; otherwise it just repeats the
        // offline toast.
        retry.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Loads the full profile of Mat_Matched_profile.get_match_profiles[pos] and fills the screen:
     * the same request and filling as Mat_See_full_view_fragment.first_load, over this list.
     */
    fun first_load() {
        // Each run clears both URL lists, hides the body and app bar, shows the spinner and posts
        // a new request. It is called from setMenuVisibility, retry, onResume flags, favourite
        // callbacks and payment results, so it must cope with repeated calls on an already filled
        // screen.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data!!.visibility = View.GONE
            full_view!!.visibility = View.GONE
            app_bar!!.visibility = View.GONE
            avLoadingIndicatorView!!.visibility = View.VISIBLE

            // Cleared here and again before refilling, because jathagam_List is only ever appended
            // to later, and a reload would otherwise keep the previous images.
            img_List.clear()
            jathagam_List.clear()

            val serverInstance =
                Mat_ServerInstance.getServerInstance()
            val api = serverInstance!!.create(
                Get_Details_Api::class.java
            )
            val getFilterProfile = HashMap<String, String>()
            // The request carries action "GetFullView_v1", the stored user_id, and the viewed
            // entry's id as loadid.
            getFilterProfile["action"] = "GetFullView_v1"
            getFilterProfile["user_id"] = "" + sp!!.getString(
                requireContext(), "user_id"
            )
            getFilterProfile["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
            val getProfiles = api.get_Fullview_Profiles(
                16, Mat_Utils.getLang_code(), sp!!.getString(
                    requireContext(), "v_code"
                ), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), getFilterProfile
            )

            getProfiles.enqueue(object : Callback<List<Mat_Get_Fullview_Profile>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Fullview_Profile>?>,
                    response: Response<List<Mat_Get_Fullview_Profile>?>
                ) {
                    // requireContext throws once the fragment is detached; catching it drops a
                    // late response instead of touching views that no longer belong to a screen.
                    try {
                        requireContext()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    Log.e("Response match frag", Gson().toJson(response.body()))
                    // Four statuses count as a usable profile. The three that are not "success"
                    // open a blocking dialog, but the screen is still filled underneath it.
                    // "failed" shows the server message, and anything else shows the retry panel.
                    // Only element 0 of the body is read.
                    if (response.body() != null && listOf(
                            "success", "payment", "photo_not_verified", "upload_photo"
                        )
                            .contains(response.body()!![0].status)
                    ) {
                        val list = response.body()!![0]


                        // Only a "success" status records the view, updates the matched list and
                        // toasts the server's message; each of the other three statuses shows its
                        // own dialog instead.
                        if (list.status == "payment") {
                            dia_log(list.msg)
                        } else if (list.status == "upload_photo") {
                            dia_log_photo(list.msg)
                        } else if (list.status == "photo_not_verified") {
                            dia_log_photo_not(list.msg)
                        } else {
                            // profile_viewed_by_me is a comma-delimited id list searched as
                            // ",id,". With a stored value ",12,34," and id 56 the search fails, so
                            // ",12,34,56," is written; a second load of 56 then finds ",56," and
                            // writes nothing.
                            if (!sp!!.getString(requireContext(), "profile_viewed_by_me")!!.contains(
                                    "," + Mat_Matched_profile.get_match_profiles[pos].id!! + ","
                                )
                            ) {
                                sp!!.putString(
                                    requireContext(), "profile_viewed_by_me",
                                    sp!!.getString(requireContext(), "profile_viewed_by_me")
                                            + Mat_Matched_profile.get_match_profiles[pos].id + ","
                                )
                            }
                            println("println  :  " + sp!!.getString(requireContext(), "profile_viewed_by_me"))

                            // Marks the shared list entry as viewed and tells the list's adapter,
                            // so the list screen reflects the change.
                            Mat_Matched_profile.get_match_profiles[pos].viewed = "1"
                            Mat_Matched_profile.adapter.notifyDataChanged()
                            if (list.msg != "") {
                                Toasty.normal(requireContext(), "" + list.msg, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }

                        // The share handler reads call_time at tap time, so it sees the value
                        // assigned further down in this same response.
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
                        line_action_call_btn!!.setOnClickListener {
                            // A "Show" tag means the number is masked, so the tap starts the
                            // payment check. confirm_dia and back_dia both forward their value to
                            // delete_account, so either marital branch starts the same check.
                            if (pro_mobile!!.tag.toString() == "Show") {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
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
                                // Unmasked numbers are dialled only while mobile_show shows one of
                                // three literal label texts; any other label text makes the tap do
                                // nothing.
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        // With an alternate number, both numbers go to call_number
                                        // joined by a comma, e.g. "A,B"; otherwise only the main
                                        // number is passed.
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
                        // Same flow as the call button, except that the masked path passes "call",
                        // which makes delete_account dial after a successful check.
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

                        // These three values are read with !!, so a null in the response throws
                        // inside onResponse and stops the rest of the screen from being filled.
                        last_log = list.lastLoginTime!!
                        pro_profile_date!!.text = list.verify_date
                        call_time = list.call_timing!!
                        call_time_message = list.call_timing_msg!!

                        main_name!!.text = list.name
                        pro_name!!.text = list.name
                        pro_profile!!.text = list.profileFor
                        // An empty available_count hides the counter; any other value is shown as
                        // sent.
                        if (list.available_count == "") {
                            available_count!!.visibility = View.GONE
                        } else {
                            available_count!!.visibility = View.VISIBLE
                            available_count!!.text =
                                list.available_count
                        }

                        // The displayed code is a prefix chosen by gid followed by the id: "1"
                        // gives "NMM", "2" gives "NMF" and anything else "NMO". For gid "2" and id
                        // "105" it shows "NMF105", and only that case also shows the profile-for
                        // row.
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
                        // The photo approval dialog sends this tag as the profile id.
                        photo_req_btn!!.tag = "" + list.id

                        img_List.clear()
                        // split always returns at least one element, so img_List[0] exists even
                        // when verifiedPhoto is "", which gives [""]; "a.jpg,b.jpg" gives two
                        // entries. verifiedPhoto itself must not be null because of the !!.
                        img_List.addAll(list.verifiedPhoto!!.split(","))
                        Log.e("Response see frag hh ", "" + img_List)
                        println("Response see frag hh " + img_List)
                        // Picasso targets and requireContext are touched only while the fragment
                        // is still attached to an activity.
                        if (activity != null && isAdded) {
                            // A "Fragmentid" preference of "13" selects the first set of photo
                            // rules; every other value goes to the is_photo_request and photoShow
                            // rules further down.
                            if (sp!!.getString(
                                    requireContext(), "Fragmentid"
                                ) == "13"
                            ) {
                                // Without a blurred photo, the first verified image is shown and
                                // the request button is hidden; with one, the blurred URL is
                                // loaded without any extra client-side blur.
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


                                // The button then shows the user's own state: own_photo "0" asks
                                // them to upload, an unverified own photo hides the button, and
                                // otherwise user_photo_request "1", "2" or "3" picks the approve,
                                // approved or declined label; other values leave the label
                                // unchanged.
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
                                                // Scales between 90% and 83% of the button's size
                                                // around its centre; 500 ms per pass with REVERSE
                                                // and INFINITE gives one shrink-and-grow pulse every
                                                // 1000 ms.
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

                                full_view_image!!.isClickable = true
                            } else {
                                // Outside the "13" case, the button is hidden when photoShow is
                                // "0" and shown otherwise, and the branches below may show it
                                // again. The branches are tried in order, and the first matching
                                // pair of is_photo_request and photoShow wins.
                                if (list.photoShow == "0") {
                                    photo_req_btn!!.visibility = View.GONE
                                } else {
                                    photo_req_btn!!.visibility = View.VISIBLE
                                }
                                if (list.is_photo_request == "1" && list.photoShow == "1") {
                                    photo_req_btn!!.text = "Photo requested - pending"
                                    // BlurTransformation with radius 70 and sampling 1 blurs the
                                    // image on the device, and the header stays unclickable so
                                    // that the gallery cannot be opened.
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "3" && list.photoShow == "1") {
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
                                    // An approved request loads the blurred_photo URL without the
                                    // client-side blur and leaves the header clickable.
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
                                    // Fallback for any other pair. With no blurred photo, the
                                    // first verified image is shown and the button offers a
                                    // request or shows pending. With a blurred photo, photoShow
                                    // "0" shows it unblurred, while any other value blurs it and
                                    // blocks the gallery.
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

                        // An empty mobile2 hides the alternate-number row; otherwise the row is
                        // shown with that number.
                        if (list.mobile2 == "") {
                            line_alternative!!.visibility = View.GONE
                        } else {
                            pro_alter_mobile!!.text = list.mobile2
                            line_alternative!!.visibility = View.VISIBLE
                        }
                        // A non-empty temmobile means the number is masked: the tag becomes
                        // "Show", which routes contact taps into the payment check, and sharing is
                        // hidden. Otherwise the real mobile1 is shown with the tag "".
                        run {
                            if (list.temmobile != "") {
                                pro_mobile!!.tag = "Show"
                                pro_mobile!!.text = list.temmobile
                                mobile_show!!.setText(R.string.parkka)
                                action_call_btn!!.setText(R.string.contact_this_number)

                                share_whats!!.visibility = View.GONE
                            } else {
                                pro_mobile!!.tag = ""
                                pro_mobile!!.text = list.mobile1
                                mobile_show!!.setText(R.string.call)
                                action_call_btn!!.setText(R.string.varanai_alaikk)

                                // Sharing needs one of the two WhatsApp packages installed, a
                                // non-empty share_profile_text and call_time "1"; when
                                // share_profile_text is empty, the row's visibility is left as it
                                // was.
                                if (Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp"
                                    ) || Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp.w4b"
                                    )
                                ) {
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
                        // marital_status_id "1" hides both child rows. Otherwise the is-child row
                        // is shown, and the details row appears only when the displayed answer is
                        // exactly "Yes".
                        if (list.marital_status_id == "1") {
                            line_child_details!!.visibility = View.GONE
                            line_is_child!!.visibility = View.GONE
                        } else {
                            line_is_child!!.visibility = View.VISIBLE
                            pro_is_child!!.text = list.isChild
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
                            jathagam_List.addAll(
                                list.jathakamProof!!.split(",")
                            )
                        }
                        // religion "1" shows the sub-caste, gothram and horoscope rows; other
                        // values hide them and the panel, and "18" also shows the division row.
                        // The sub-caste and gothram checks below run afterwards, so an empty value
                        // still hides its row under religion "1".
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

                        // The basic-information card is hidden only when all six of these rows
                        // ended up GONE; the sub-caste row is not part of this test.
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

                        // The porutham value is computed only for religion "1": what_lang "" uses
                        // the tamil-column method, "Telugu" uses the Telugu one, and any other
                        // setting leaves matching_lay as it was. This must run before the
                        // horoscope-section check below, which reads matching_lay.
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
                            // havingDoshamId "2" shows the dosham name and remark block; any other
                            // value hides it.
                            if (list.havingDoshamId == "2") {
                                full_dosham!!.visibility = View.VISIBLE
                                pro_dosham!!.text = list.dosham
                                pro_dosham_remark!!.text = list.dosham_remark
                            } else {
                                full_dosham!!.visibility = View.GONE
                            }
                        }
                        // The horoscope card is hidden only when the zodiac, star, having-dosham,
                        // dosham block and matching rows are all GONE.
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


                        // The location card is hidden only when all four location rows are empty.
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


                        // employedInId "6" hides the employment rows and the work location, but
                        // the value checks below set line_occupation, line_employed,
                        // line_occupation_remarks and main_work_location again from their own
                        // data, so the final state comes from those later checks.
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


                        if (list.annualIncome != "") {
                            pro_annual_income!!.text = list.annualIncome
                            // The annual-income value, not the employment status, decides whether
                            // line_employed is shown.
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

                        // The professional card is hidden only when all five of its rows ended up
                        // GONE.
                        if (line_education!!.visibility == View.GONE && line_occupation!!.visibility == View.GONE && line_employed_professional!!.visibility == View.GONE && line_employed!!.visibility == View.GONE && line_occupation_remarks!!.visibility == View.GONE) {
                            line_professional_information!!.visibility = View.GONE
                        } else {
                            line_professional_information!!.visibility = View.VISIBLE
                        }


                        // These family rows are only ever hidden here, when their value is empty;
                        // a non-empty value sets the text but leaves the row's visibility as the
                        // layout or an earlier load left it.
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

                        // The family card is hidden only when all seven family rows are GONE.
                        if (line_family_status!!.visibility == View.GONE && line_family_type!!.visibility == View.GONE && line_family_value!!.visibility == View.GONE && line_father_name!!.visibility == View.GONE && line_father_status!!.visibility == View.GONE && line_mother_name!!.visibility == View.GONE && line_mother_status!!.visibility == View.GONE) {
                            line_family_information!!.visibility = View.GONE
                        } else {
                            line_family_information!!.visibility = View.VISIBLE
                        }

                        // The sibling counts are written even when empty, because the emptiness
                        // test below reads these TextViews rather than the response.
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


                        // The other-information card is hidden only when the asset detail,
                        // marriage and net-worth rows are all GONE.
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

                        // The work-location block is hidden only when all three work rows are
                        // empty, whatever the employment branch above decided.
                        if (line_mainwork_country!!.visibility == View.GONE && line_mainwork_state!!.visibility == View.GONE && line_mainwork_city!!.visibility == View.GONE) {
                            main_work_location!!.visibility = View.GONE
                        } else {
                            main_work_location!!.visibility = View.VISIBLE
                        }


                        // Each empty count hides its own row; no row is made visible again here.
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

                        // When all four count texts are empty, the heading is hidden too, so an
                        // empty sibling block leaves no label behind.
                        if (pro_brother_married!!.text.toString() == "" && pro_brother_unmarried!!.text.toString() == "" && pro_sister_married!!.text.toString() == "" && pro_sister_unmarried!!.text.toString() == "") {
                            bro_one!!.visibility = View.GONE
                            bro_two!!.visibility = View.GONE
                            bro_three!!.visibility = View.GONE
                            bro_four!!.visibility = View.GONE
                            sibling!!.visibility = View.GONE
                        }


                        // isfavorite "1" shows the filled heart, stores tag "1" for the favourite
                        // listeners, and shows the notes row only when fremark is non-empty; any
                        // other value shows the empty heart, tag "0" and no notes.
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

                        // Interest taps act only while neither side has a request ("0" and "0"). A
                        // plan is then required, as for photo requests, and without one
                        // Mat_Utils.pay_dia is shown with "1". The list values are those captured
                        // from this response.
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

                        // The labels follow the codes: isrequest "1" shows sent, and
                        // user_intrest_request "1" shows received, overriding sent. A "3" on
                        // either side, checked before "2", switches to the declined text and bar;
                        // a "2" on either side gives the accepted text.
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
                        // A second pass keyed only on user_intrest_request: "1" shows the accept
                        // and deny buttons with the confirm message, while "2" and "3" show the
                        // accepted or declined message without buttons, overriding the earlier
                        // pass.
                        if (list.isrequest == "0" && list.user_intrest_request == "0") {
                            line_bot_intrest!!.visibility = View.GONE
                        } else {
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


                        // Accept sends action "intrest_request_action" with code "2"; the deny
                        // listener below sends code "3".
                        line_int_accept!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(
                                    requireContext()
                                )
                            ) {
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_Matched_profile.get_match_profiles[pos].id!!,
                                    "2",
                                    AcceptInterestCallback(this@Mat_Match_full_view_fragment)
                                )
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        line_int_deny!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_Matched_profile.get_match_profiles[pos].id!!,
                                    "3",
                                    DeclineInterestCallback(this@Mat_Match_full_view_fragment)
                                )
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // The images are reset to none before each load. With two or more URLs, a
                        // masked number shows placeholder drawables and the view button; otherwise
                        // the first two URLs are loaded and download is offered. A single URL gets
                        // the same treatment for the front image only, and the back image is
                        // hidden.
                        if (jathagam_List.size == 0) {
                            main_horo!!.visibility = View.GONE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
                        } else {
                            main_horo!!.visibility = View.VISIBLE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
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

                        // The view button acts only while the number is masked, and then starts
                        // the same payment check as the call buttons.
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

                        // The runtime WRITE_EXTERNAL_STORAGE check runs only on API 23 to 28: SDK
                        // 28 goes through storagePermissionCheck, while SDK 29 or SDK 22 downloads
                        // directly when online.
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

                        // Same masked and unmasked split as line_action_call_btn, reading the same
                        // call_time and number views.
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

                        // A masked number starts the payment check; otherwise the gallery opens on
                        // the horoscope list at index 0, while horo_back opens it at index 1.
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
                                    // The horoscope list is sent in its toString form, like the
                                    // photo list, with "via" set to "ja" instead of "pro".
                                    m.putExtra("img", "" + jathagam_List)
                                    m.putExtra("name", "" + pro_name!!.text)
                                    m.putExtra("pos", 0)
                                    m.putExtra("via", "ja")
                                    m.putExtra(
                                        "loadid", "" + Mat_Matched_profile.get_match_profiles[pos].id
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
                                        "loadid", "" + Mat_Matched_profile.get_match_profiles[pos].id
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
                        // The body becomes visible after the profile rows are filled and before
                        // the comparison rows are built.
                        full_view!!.visibility = View.VISIBLE

                        // Only the Telugu setting forces the comparison container and its card to
                        // be visible.
                        if (sp!!.getString(
                                requireContext(), "what_lang"
                            ) == "Telugu"
                        ) {
                            content_lay!!.visibility = View.VISIBLE
                            partner_pref_lay_relay!!.visibility = View.VISIBLE
                        }
                        content_lay!!.removeAllViews()
                        val li = context!!.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                        ) as LayoutInflater
                        var view: View
                        // The user's own photo comes from the first entry of
                        // Mat_Match_List_New.get_fragments, and is skipped when that list is empty
                        // or load_view_photo is "".
                        if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                            Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo)
                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                .into(appCompatImageView2)
                        }
                        // The left image follows its own rules: no blurred photo shows the first
                        // verified image; photoShow "0", or an approved request with photoShow
                        // "1", shows blurred_photo without extra blur; anything else blurs it.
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
                        // cal_result_khj counts ticked rows and cal_khj_zero counts rows added:
                        // four fixed rows, two more for state and district, one for dosham, and
                        // one for the optional second dosham row. With the state rows, a second
                        // dosham row and five ticks, the result reads "5/8".
                        var cal_khj_zero: Int
                        // marital_status
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title = view.findViewById<TextView>(R.id.title)
                        val tick_img = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second = view.findViewById<TextView>(R.id.title_second)


                        title.text = context!!.resources.getString(
                            R.string.maritial_status
                        )


                        // calculatePartner returns true for a null, blank or "0" partner filter,
                        // so a preference left open counts as a match; otherwise it needs a value
                        // shared with the user's own marital_status_id in the local profile table.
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

                        // The right-hand text shows the partner filter through getCalNameValue, so
                        // an open filter reads "Any", or "Not Mention" under the Telugu setting.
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


                        // Education compares the server's grouping ids with the educationGroupId
                        // preference instead of a database column.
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

                        cal_khj_zero = 4
                        // The state and district rows are added only when the country filter
                        // resolves to "1", "0" or "Any". getCalNameValue turns null, "" and "0"
                        // into "Any", except under Telugu, where it gives "Not Mention"; that
                        // value matches none of the three, so those rows are skipped.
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


                                // The state tick needs the country to match first, and the
                                // district tick below needs both country and state, so a country
                                // mismatch marks all three rows wrong.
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

                                // Replaces the base count of four with six because two more rows
                                // were added.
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

                        cal_khj_zero++
                        content_lay!!.addView(view)

                        // When the having-dosham filter resolves to "2", a second dosham row is
                        // added if the user's own value matched; if it did not match, only the
                        // first dosham row's dash is hidden.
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

                                // INVISIBLE keeps the dash's space, so this row stays aligned with
                                // the rows above it.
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


                        // Written as matched over added, e.g. 3 ticks over 7 rows shows "3/7".
                        text_calculate!!.text = """$cal_result_khj/$cal_khj_zero"""
                    } else if (response.body() != null && response.body()!![0].status == "failed") {
                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.GONE
                        resend!!.text = response.body()!![0].msg
                    } else {

                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.VISIBLE

                    }
                    // Runs after every response branch, so the spinner stops and the app bar
                    // appears even for failed or unrecognised statuses.
                    avLoadingIndicatorView!!.visibility = View.GONE
                    app_bar!!.visibility = View.VISIBLE
                }

                // A transport failure shows the generic error with the retry card, after the same
                // detachment guard as onResponse.
                override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>?>, t: Throwable) {
                    try {
                        requireActivity()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    avLoadingIndicatorView!!.visibility = View.GONE
                    no_data!!.visibility = View.VISIBLE
                    retry!!.visibility = View.VISIBLE
                    resend!!.setText(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })

        } else {
            // Offline: no request is sent, and the offline message and icon are shown with the
            // retry card.
            avLoadingIndicatorView!!.visibility = View.GONE
            no_data!!.visibility = View.VISIBLE
            retry!!.visibility = View.VISIBLE
            resend!!.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    /**
     * Turns a partner-filter value into display text. null, "" and "0" become the default, which
     * is "Not Mention" under the Telugu setting and "Any" otherwise; values containing "[" go
     * through Mat_Partnerprefrence.remove_array, and anything else is returned as is, e.g. "0"
     * gives "Any" and "Graduate" stays "Graduate".
     */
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

    /**
     * Reads one column of the user's own row from a local table and applies the same display rules
     * as getCalNameValue, except that the default is always "Any" and the value is trimmed before
     * the empty and "0" tests. The column and table names are inserted into the SQL text as given.
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String? {
        val ee = "Any"
        var aaa: String? = ""
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )
        // moveToFirst on an empty result leaves the cursor before any row, so getString(0) below
        // needs at least one matching row.
        if (c != null) {
            c.moveToFirst()
        }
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

    /**
     * Returns true when the server filter is null, blank or "0". Otherwise both values are
     * stripped of spaces, passed through remove_array when they contain "[", split on commas, and
     * compared, returning true at the first common element: "1, 3" against "3" gives ["1","3"] and
     * ["3"], which match. The group id must not be null.
     */
    fun calculatePartner_education(
        serverVal: String?,
        educationGroupid: String?
    ): Boolean {
        var str = ""
        var str1 = ""
        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal == "0") {
            // Unlike calculatePartner, "0" is compared without trimming here, so " 0 " is not
            // treated as an open filter.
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

            // The labelled break leaves both loops at the first match, so the result becomes true
            // as soon as any pair is equal.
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

    /**
     * Returns true for a null, blank or trimmed "0" server filter, before any query runs.
     * Otherwise it reads columnName from tableName for the stored user_id and compares the comma
     * lists as calculatePartner_education does; no row, or an empty local value, gives false. A
     * filter "2,5" against a local "5" gives true, and against "" gives false.
     */
    fun calculatePartner(
        serverVal: String?,
        columnName: String,
        tableName: String
    ): Boolean {

        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal.trim() == "0") {
            return true
        }

        var str = ""
        var matchFound = false
        // The column and table names are joined into the SQL text as given, and the user_id is
        // appended without quotes.
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )

        serverVal.let {
            if (c != null && c.count > 0) {
                c.moveToFirst()
                if (c.getString(0).trim().length == 0) {
                    matchFound = false
                    // This return inside the let lambda is a non-local return from
                    // calculatePartner itself, because let is inline.
                    return matchFound
                } else {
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
                        // Spaces are removed before splitting, so "1, 2" and "1,2" compare the
                        // same.
                        c.getString(0).toString().replace(" ", "").split(",")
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
            }
        }
        return matchFound
    }


    /**
     * Consumes one-shot preference flags that other screens set to "yes". Each flag is cleared, so
     * its action runs once per setting: "pay" dismisses payment_dialog and reloads, "pay_interest"
     * reopens interest_fun, "pay_photo" reopens photo_req_fun, and "photo_reload" reloads.
     */
    override fun onResume() {
        println("pay---- ${sp.getString(requireContext(), "pay")}")
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            payment_dialog?.let { it ->
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            first_load()
        }
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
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

        // Returns early when the fragment is detached, because every lookup below needs a context.
        try {
            val context: Context = requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var genders = ""

        // Reads the user's gender_id, which decides which side of the rasi_star pair the partner
        // takes.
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

        // The user's own rasi and star ids from profile_two; both stay "" when there is no row.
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

        // The ids are mapped to names from the "tamil" column, because the rasi_star query below
        // matches on those names. quoteLiteral doubles quotes before the values are inlined.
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

        // All four values must be longer than one character after trimming; any shorter value
        // falls through to hiding matching_lay at the end.
        if (rasis!!.trim { it <= ' ' }.length > 1) {
            if (rasi_star_tamil.trim { it <= ' ' }.length > 1) {
                if (stars!!.trim { it <= ' ' }.length > 1) {
                    if (nata_star_tamil.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE

                        // The partner's rasi and star are expected in the form "<x> - <y>"; index
                        // 1 is the part after " - ", so a value without that separator throws
                        // IndexOutOfBoundsException.
                        val partne_rasi = rasis.split(" - ")
                        val partne_star = stars.split(" - ")

                        var point: String = ""

                        var c: Cursor? = null


                        // For gender "1", the partner's pair is the first rasi_star row and the
                        // user's pair the second; for "2" they swap, so the porutham key is
                        // ordered by gender rather than by who is viewing. Any other gender leaves
                        // c null and hides the row.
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
                                // The porutham key is "id1.id2", e.g. ids 14 and 27 give "14.27",
                                // which is matched against porutham.nid.
                                val cps =
                                    c.getString(c.getColumnIndexOrThrow("id1")) + "." + c.getString(c.getColumnIndexOrThrow("id2"))
                                val point1 =
                                    db.getQry("select  mark,title from porutham where nid = '${quoteLiteral(cps)}'")!!
                                if (point1.count != 0) {

                                    point1.moveToFirst()
                                    // Only the title column (index 1) is used. Each of its
                                    // characters is parsed as a digit and summed, so "1011" gives
                                    // 3 and shows "3/12"; a non-digit character throws
                                    // NumberFormatException.
                                    point = point + point1.getString(1)

                                    var sumation_val: String = ""

                                    var sum = 0
                                    for (element in point) {
                                        sum = sum + element.toString().toInt()
                                    }

                                    sumation_val = sum.toString()

                                    pro_matching.text = sumation_val + "/12"

                                }
                            }else{
                                matching_lay.visibility=View.GONE
                            }
                        } else {
                            matching_lay.visibility = View.GONE
                        }
                        // Returns so that the final hide is skipped once all four values have
                        // passed their length checks.
                        return
                    }
                }
            }
        }
        // Reached when any of the four length checks fails.
        matching_lay.visibility = View.GONE
    }

    // Escapes a value for use inside a single-quoted SQLite string literal.
    private fun quoteLiteral(value: String): String = value.replace("'", "''")


    // Reads the user's gender, rasi and star, looks up the Telugu porutham value
    // against the given rasi and star, and shows or hides the matching layout.
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        // Same detachment guard as porutham_check.
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val myDB = mydatabase
        // The user_id is bound as a ? argument rather than joined into the SQL text.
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


        // DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any inner
        // quote, so O'x becomes 'O''x'. The "telugu" column gives the name matched against
        // rasi_star.telugu_rasi below.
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

        // The same four length checks as porutham_check, combined into one condition.
        if (rasis!!.trim { it <= ' ' }.length > 1 && rasi_val.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && star_val.trim { it <= ' ' }.length > 1) {

            matching_lay.visibility = View.VISIBLE
            // As in porutham_check, index 1 after splitting on " - " must exist.
            val arr_rasi_pro = rasis.split(" - ").toTypedArray()
            val arr_star_pro = stars.split(" - ").toTypedArray()
            var cursor_porutham: Cursor? = null

            // Gender "1" puts the partner's pair first; any other value tries "2", and otherwise
            // leaves the cursor null, which hides the row.
            if (gender == "1") {
                cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]) + " AND " +
                        "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val))

            } else {
                if (gender == "2") {
                    cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                            "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val) + " AND " +
                            "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]))
                }
            }

            if (cursor_porutham != null) {
                if (cursor_porutham.count != 0) {
                    cursor_porutham.moveToFirst()

                    val pid = cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id1")) + "." +
                            cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id2"))

                    // Uses the same "id1.id2" key, but here the stored value column is shown as it
                    // is, without a digit sum or "/12".
                    val cursor_poru_val = db.getQry("select value from porutham_telugu where nid = " + DatabaseUtils.sqlEscapeString(pid))!!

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


    /**
     * Each call with visible true schedules first_load, so every time the host marks this page
     * visible the profile is fetched again. Posting with a 1 ms delay runs the load after the
     * current call returns, and Looper.myLooper()!! means the call must come from a thread that
     * has a Looper.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            Handler(Looper.myLooper()!!).postDelayed(Runnable { first_load() }, 1)
        }
    }

    /**
     * Asks the server for "check_payment" on the viewed profile and acts on the answer. A value of
     * "call" makes a success with an empty pay link dial the numbers afterwards, while "" only
     * reloads. mLauncher, confirm_dia and back_dia are its callers.
     */
    fun delete_account(value: String) {
        // Contact and horoscope views stay locked until the payment check answers
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        // already_share is set by mLauncher after a share returns RESULT_OK. It is sent once as
        // already_shared=1 and then reset, so the next check goes out without it.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }
        map["loadid"] = "" + Mat_Matched_profile.get_match_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val scalarsApi = Mat_ServerInstance.getServerInstance()!!
            .create(Get_Details_Api::class.java)

        // Same getPayment endpoint as down_jathagam; the two are told apart only by the action
        // value.
        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                // Taps are restored once a non-null body arrives; only element 0 is read.
                if (response.body() != null) {
                    mobile_show.isClickable = true
                    horo_back.isClickable = true
                    horo_front.isClickable = true
                    email_show.isClickable = true
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status == "success") {
                        // A success with an empty pay link reloads the profile and toasts the
                        // server text; for "call" it also dials the numbers when call_time is "1",
                        // and shows call_time_message otherwise.
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "") {
                            first_load()
                            Toast.makeText(requireContext(), " " + (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, Toast.LENGTH_SHORT).show()
                            if (value == "call") {
                                if (call_time == "1") {
                                    if (mob2 == "") {
                                        Mat_Utils.call_number(mob1, requireContext())
                                    } else {
                                        // Two numbers are passed joined by a comma, e.g. "A,B".
                                        val t = "$mob1,$mob2"
                                        Mat_Utils.call_number(t, requireContext())
                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                        } else {
                            // Other pay-link values act as markers: "requested" or "Denied" shows
                            // the text, "request_phone_number" offers to send a request, a link
                            // containing the tc_max_perday_limit.php? path opens
                            // Mat_Payment_Activity, and any other link goes to
                            // Mat_Utils.pay_dia_one.
                            if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "requested" || (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "Denied") {
                                msg_dia((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                            } else if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink == "request_phone_number") {
                                val builder = AlertDialog.Builder(
                                    requireContext()
                                )
                                builder.setTitle(R.string.app_name_tamil)
                                builder.setMessage((response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg)
                                builder.setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
                                // "Yes" sits in the negative slot; it sends a "request" with key
                                // "rid" and reloads through the callback's callAPI.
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
                        // Non-success statuses: "claim_offer" opens the offer dialog in claim mode
                        // with the button URL, and "whatsapp_share" opens it in share mode with
                        // share_message as the text to share; any other status does nothing.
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

            // A failure re-enables the taps and shows the generic error, after the detachment
            // guard.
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
     * Asks the server for "jathagam_download" on the viewed profile while a progress dialog is
     * shown and the download button is disabled; the context must be an Activity for the cast. On
     * success with no pay link it saves every horoscope image, and with a link it opens the
     * payment screen.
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

        // Same getPayment call as delete_account, distinguished only by the action value.
        val call = scalarsApi.getPayment(16, Mat_Utils.getLang_code(), sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
        call.enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                // The progress dialog is dismissed before the body is checked.
                Mat_Utils.progressDismiss()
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
                        // A non-success status only re-enables the button.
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
     * Clears the menu first, so items already added by the host are replaced by fragment_menu
     * rather than duplicated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Handles the fragment_menu items. action_block1 repeats the call-button logic, reading the
     * marital id from pro_maritai_status.tag because no response object is in scope here. The
     * method returns true for every item, including items it does not handle.
     */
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
                // The FAQ link is URL_FQA followed by "langID=" and the mat_lang preference.
                var link: String = Mat_Utils.URL_FQA
                link = link + "langID=" + sp.getString(requireContext(), "mat_lang")
                Mat_Utils.loadUrlInWebViewprivacy(link, requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block1) {
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // pro_maritai_status.tag holds the marital_status_id from the last successful
                    // load.
                    if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if ((mobile_show.text.toString() == "CALL") || (mobile_show.text.toString() == "அழைக்க") || (mobile_show.text.toString() == "కాల్ చేయండి")) {
                if (call_time == "1") {
                    if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString(),
                            requireContext()
                        )
                    } else {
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

    /**
     * Confirms with a custom dialog, then sends "dont_show_profile" with key "hideid" for the
     * viewed profile; the reply goes to Mat_Match_full_view_fragment_DontShowCallback.
     */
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
                Mat_Match_full_view_fragment_DontShowCallback(this)
            )
        }
        dialog.show()
    }

    /**
     * Holds the fragment through a WeakReference, so a pending request does not keep a closed
     * screen alive; each method checks get() before using it.
     */
    private class DontshowCallback(myFragment: Mat_Match_full_view_fragment) :
        CustomCallback {
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    // Removing at pos shifts every later entry down by one: removing index 2 from
                    // five entries moves the old index 3 to 2, so any fragment holding a pos above
                    // 2 now reads a different entry.
                    if (status) {
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        // When the last matched profile has been removed, the matched list's
                        // load-more view is hidden, so an empty list shows no pager
                        // control.
                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Matched_profile.progressBar.visibility = View.GONE
                        }
                        Mat_Matched_profile.adapter.notifyDataSetChanged()
                    }
                    // The server message is shown whether or not the status is "true"; a malformed
                    // body shows the exception text instead.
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
     * Same dialog as dontshow, with a "Block" button; it sends "hide_profile" with key "hideid"
     * and hands the reply to BlockProfileCallback.
     */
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
                BlockProfileCallback(this)
            )
        }
        dialog.show()
    }

    /**
     * Same handling as DontshowCallback: removes the profile from the shared list when the request
     * reports "true", and shows the server message either way.
     */
    private class BlockCallback(myFragment: Mat_Match_full_view_fragment) : CustomCallback {
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    if (status) {
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Matched_profile.progressBar.visibility = View.GONE
                        }
                        Mat_Matched_profile.adapter.notifyDataSetChanged()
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
     * Asks whether to add a note; "Yes", in the negative slot, opens fav(id), and "No" does
     * nothing.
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

    /**
     * Note dialog for adding id as a favourite. A blank note is refused; otherwise "favorite" is
     * sent with the note, and FavCallback handles the reply. Because of id!!, a null id throws
     * when sending.
     */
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
            if (contactNumber.trim { it <= ' ' }.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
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

    /**
     * Keeps the dialog and the edit text as plain references and the fragment weakly; every step
     * runs only while get() still returns the fragment.
     */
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
                        dialog.dismiss()
                        // The note is copied into the matched list's entry at the same index as
                        // this profile, which keeps the two views showing the same text.
                        Mat_Matched_profile.get_match_profiles[myFragment.get()!!.pos].setFavNotes(
                            editText.text.toString())
                        // Sets tag "1" at once, so the next tap on the heart asks to unfavourite
                        // without waiting for a reload.
                        myFragment.get()!!.fav.tag = "1"
                        Toasty.normal(
                            myFragment.get()!!.requireContext(),
                            JSONObject(body).getString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        // When get_shortlist is true, a broadcast with action
                        // brinoria.matrimony_lib.display.appsAdapter carries the position, status
                        // "true" and an empty note.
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

    /**
     * Non-cancellable notice for an unverified photo: the edit card finishes the host activity,
     * and the continue button dials customerCare from the first get_fragments entry when one
     * exists.
     */
    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)
        note_title.text = resources.getString(R.string.alert)
        message.text = msg
        card_edit.setOnClickListener { v: View? -> requireActivity().finish() }
        buttonContinue.setOnClickListener { v: View? ->
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            Mat_Utils.call_number(
                Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }
        dialog.show()
    }

    /**
     * Non-cancellable prompt to upload a photo: the second button finishes the activity, while
     * continue sets the "upload_photo" flag and opens Mat_Registration_New at page 3 in edit mode,
     * leaving this dialog open.
     */
    fun dia_log_photo(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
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
            i.putExtra("page", 3)
            i.putExtra("full_view", "no")
            i.putExtra("load_data", "")
            startActivity(i)
        }
        dialog.show()
    }

    /**
     * Payment wall for a "payment" status. It is stored in payment_dialog and can be left only by
     * closing the activity or by paying, after which onResume dismisses it on the "pay" flag.
     */
    fun dia_log(msg: String?) {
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
                // The plan link is built from payment_URL with userid, app_via, v_code and langID,
                // plus fixed show_pan=1, loadid=0 and payment_version=2; each value is
                // concatenated as stored.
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
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        payment_dialog!!.show()
    }

    /**
     * Disables both interest controls and, while the star's tag is "0", asks for confirmation
     * before sending "request" with key "rid"; "No" and dismissal re-enable them. Called from the
     * interest taps and from onResume on the pay_interest flag.
     */
    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            intrest.setClickable(false)
            line_intrest.setClickable(false)
            if (intrest.getTag() == "0") {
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
                            DeleteAccountInterestCallback(this)
                        )
                    }
                    builder.setPositiveButton(
                        R.string.no
                    ) { dialog: DialogInterface, which: Int ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    builder.setOnDismissListener { dialog: DialogInterface? ->
                        intrest.setClickable(true)
                        line_intrest.setClickable(true)
                    }
                    builder.create().show()
                } else Toasty.normal(
                    requireContext(),
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Gates the horoscope download on WRITE_EXTERNAL_STORAGE. The first_time_permission_call
     * preference tells "never asked" apart from "permanently denied", because
     * shouldShowRequestPermissionRationale is false in both cases.
     */
    fun storagePermissionCheck() {
        val permissionCheck = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            val alert_dialog = android.app.AlertDialog.Builder(requireActivity())
            alert_dialog.setMessage(resources.getString(R.string.download_image))
            // After the first request (flag 1), when no rationale is to be shown, the message
            // switches to enable_settings to match the settings screen the OK button will open.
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
                    // First time: request through mPermissionResult and set the flag to 1 so later
                    // taps take the other branch. If the user then denies permanently, the next
                    // tap finds flag 1 and no rationale, and opens the app's settings page.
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
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // Opens this app's details page in system settings, where the
                            // permission can be granted by hand; NO_HISTORY and
                            // EXCLUDE_FROM_RECENTS keep that page out of the back stack and out of
                            // recents.
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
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
     * Hands each horoscope URL to Mat_Utils.download_image with the shown name plus its index,
     * e.g. "Name_0" and "Name_1" for two images.
     */
    private fun download_image_main() {
        for (i in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[i],
                pro_name.text.toString() + "_" + i, requireActivity()
            )
        }
    }

    /**
     * Forwards value unchanged to delete_account; confirm_dia does exactly the same.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    /**
     * Plain titled alert whose single OK button only closes it.
     */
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
     * Alert with the edit card hidden so that only OK remains; used for call_time_message when
     * calls or sharing are not allowed.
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
     * Offer dialog whose show mode picks the button label and action: "share" sends button_url as
     * text to WhatsApp, "no" closes, "claim_plan" claims through freePlanClaim, and any other mode
     * opens the plan payment page. Callers here pass "claim_plan" and "share".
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
        // Each handled mode returns from the labelled listener, so only the fallback mode reaches
        // the payment-page code at the end.
        dia_ok.setOnClickListener OnClickListener@{ view1: View? ->
            if (show == "share") {
                confirm.dismiss()
                // The consumer package is preferred, then the business package; with neither
                // installed, Mat_Utils.pay_dia_whatsapp is shown.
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
                    // Launched through mLauncher, so a RESULT_OK return sets already_share and
                    // reruns the payment check with already_shared=1.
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
                // An empty claim URL only closes the dialog.
                if (button_url == "") {
                    confirm.dismiss()
                    return@OnClickListener
                }
                freePlanClaim(
                    requireContext(),
                    button_url,
                    object : CustomCallback {
                        // Result "1" opens Mat_Payment_Success with an empty "paln_name", and any
                        // other result shows payment_wrong. freePlanClaim calls only onSuccess, so
                        // after a network error onFailed does not run and this dialog stays open.
                        override fun onSuccess(value: String?) {
                            confirm.dismiss()
                            if (value == "1") {
                                val i = Intent(
                                    requireContext(),
                                    Mat_Payment_Success::class.java
                                )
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
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                confirm.dismiss()
                val intent =
                    Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The fallback adds "what" = "0" and the same plan link as dia_log.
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
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        confirm.show()
    }

    /**
     * Calls the claim URL through getClaimOffer while a progress dialog is shown; context must be
     * an Activity for the cast. onSuccess("1") is sent only for HTTP 200 with success "1" in the
     * first element, and every other response sends "0". A transport failure shows network_err and
     * calls neither callback method.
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
            .enqueue(object : Callback<List<Get_Message_Claim>> {
                override fun onResponse(
                    call: Call<List<Get_Message_Claim>>,
                    response: Response<List<Get_Message_Claim>>
                ) {
                    Mat_Utils.dismissProgressDialog()

                    // response.code() == 200 is checked first, and && short-circuits, so body()!!
                    // is read only for a 200 response.
                    if (response.code() == 200 && response.body()!![0].success == "1") {
                        customCallback.onSuccess("1")
                    } else {
                        customCallback.onSuccess("0")
                    }
                }

                override fun onFailure(
                    call: Call<List<Get_Message_Claim>>,
                    t: Throwable
                ) {
                    Mat_Utils.dismissProgressDialog()
                    Mat_Utils.msg_dia(context, context.resources.getString(R.string.network_err))
                }
            })
    }
}
