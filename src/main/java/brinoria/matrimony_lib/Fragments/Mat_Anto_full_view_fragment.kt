/*
 * Shows the full profile of one Mat_Anto_profile.get_anto_profiles entry, chosen by the "pos"
 * argument, with favorite, note, block, hide, report, interest, photo-request, call, share and
 * horoscope-download actions. onCreate reads pos. onCreateView and intialize_variyable bind views
 * and attach the fixed click handlers. first_load, started from setMenuVisibility, onResume flags
 * or retry, fetches the profile and rebuilds every section and the partner-match rows from the
 * first list element. Contact and horoscope taps go through confirm_dia or back_dia into
 * delete_account, whose payment check may dial, reload, or open payment, offer and share dialogs.
 * A finished share returns through mLauncher and repeats that check.
 */
package brinoria.matrimony_lib.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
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
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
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
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import jp.wasabeef.picasso.transformations.BlurTransformation
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject
import brinoria.matrimony_lib.Model.Get_Message_Claim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Android recreates a Fragment through its public no-argument constructor, so any input it needs
 * must come through arguments or saved state, not constructor parameters.
 *
 * Full-profile page for one entry of Mat_Anto_profile.get_anto_profiles. It loads the profile from
 * the server and builds every section, including the partner-match score, from that one response.
 */
class Mat_Anto_full_view_fragment : Fragment() {
    /**
     * Created in onCreateView. Every method uses it to read keys such as user_id, v_code,
     * what_lang and mat_lang, and the one-shot flags (pay, full_view_reload, pay_interest,
     * pay_photo, photo_reload) that onResume consumes and clears.
     */
    lateinit var sp: Mat_SharedPreference
    /**
     * This starts at 0 until it is taken from the "pos" argument written by newInstance.
     *
     * Index into Mat_Anto_profile.get_anto_profiles for the profile on screen. Report, note and
     * favorite actions all read the id at this index, so it must be in range when they run.
     *
     * Index into Mat_Anto_profile.get_anto_profiles. If that shared list changes after this
     * fragment is created, this index can point at a different profile or go past the end.
     */
    var pos = 0
    /**
     * Horoscope image block. intialize_variyable hides it, a non-"1" religion hides it again, and
     * the horoscope step of first_load shows it only when jathagam_List holds at least one URL.
     */
    lateinit var main_horo: LinearLayout
    lateinit var txt_intrest: TextView
    private lateinit var txt_horo: TextView
    lateinit var txt_favorite: TextView
    /**
     * Its tag holds "1" while the profile is a favorite and "0" otherwise. first_load sets the tag
     * from isfavorite, and the fav, line_fav and note-save callbacks change it. Both favorite
     * click handlers branch on this tag, so it is the single source of favorite state on this
     * screen.
     */
    lateinit var fav: TextView
    /**
     * Message line inside the no-data panel. It receives the server's msg on a "failed" status,
     * the some_think text when the request fails, or the offline text when there is no network.
     */
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    /**
     * Raw numbers from the last filled first_load reply: mobile1 here and mobileNumberSecond in
     * mob2, each made with toString. delete_account dials them after a successful payment check,
     * and the image viewer receives them as the "mob" and "mob_one" extras. They are assigned only
     * in first_load's filled path.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    /**
     * Local "matrimony" database opened in onCreateView. calculatePartner, getCalNameValueOther
     * and both porutham checks read the signed-in user's row from its profile, profile_two,
     * profile_three and district tables, selected by the user_id preference.
     */
    lateinit var mydatabase: SQLiteDatabase
    /**
     * Helper whose getQry runs the rasi, star, rasi_star, porutham and porutham_telugu lookups in
     * porutham_check and porutham_check_telugu. Its results are used as Cursors, and most of them
     * are forced non-null with !!.
     */
    lateinit var db: Matching_DataBaseHelper
    /**
     * These lists must be assigned before use. A lateinit property cannot be null-checked; only
     * ::img_List.isInitialized tells whether it has been set.
     *
     * These lists start unassigned rather than empty, so reading one before it is filled throws
     * instead of giving zero items.
     */
    lateinit var img_List: ArrayList<String>
    /**
     * Horoscope image URLs split from jathakamProof. Every first_load clears the list before it
     * fills it again, so the list holds only the latest reply's images. The horoscope block, the
     * image viewer extras and download_image_main all read it.
     */
    lateinit var jathagam_List: ArrayList<String>
    /**
     * Partner-calculation avatars. appCompatImageView1 shows the viewed profile's photo, chosen by
     * blurred_photo, photoShow and is_photo_request. appCompatImageView2 shows the viewer's own
     * photo from get_fragments[0].load_view_photo when that is non-empty.
     */
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var line_action_call_btn: LinearLayout
    lateinit var action_call_btn: TextView
    /**
     * Shows the partner-match score as matched rows over counted rows, for example "5/8". It is
     * written once, after the last partner row has been added in first_load.
     */
    lateinit var text_calculate: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    /**
     * When horoscope images exist, first_load shows one of these two and hides the other.
     * horo_view is shown while the number is hidden behind temmobile, and horo_download is shown
     * otherwise.
     */
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_occupation: LinearLayout
    //occupation information
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_report: LinearLayout
    /**
     * Its text drives its own click handler, which compares it with the English literals that
     * first_load sets. Its tag holds the viewed profile's id, which photo_req_fun and the approve
     * or deny photo actions send to the server.
     */
    lateinit var photo_req_btn: TextView
    lateinit var share_whats: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var notes_view: View
    lateinit var profile_image: ImageView
    lateinit var line_father_name: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var titile: TextView
    lateinit var toolbar: Toolbar
    lateinit var no_data: LinearLayout
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var app_bar: AppBarLayout
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var notes: LinearLayout
    private lateinit var main_name: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile_date: TextView
    /**
     * A tag of "Show" means the server sent temmobile and the text shows that value. Every contact
     * handler then routes to the payment check instead of dialing. A tag of "" means mobile1 is
     * shown and may be dialed directly when call_time allows it.
     */
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var lock_img: TextView
    lateinit var intrest: TextView
    lateinit var intrest_msg: TextView
    /**
     * Hidden when the server sends an empty available_count. Otherwise it shows that text exactly
     * as received.
     */
    private lateinit var available_count: TextView
    /**
     * Holds the dialog most recently built by dia_log, so onResume can dismiss it after another
     * screen sets the "pay" flag. It stays null until the first dia_log call, and each later call
     * replaces it.
     */
    var payment_dialog: Dialog? = null
    /**
     * Values used here are 0 and 1. Only the activity-result callback sets it to 1.
     *
     * Starts at 0 on every new fragment instance and is not restored from saved state by anything
     * here.
     */
    var already_share = 0
    private lateinit var email_show: TextView
    /**
     * Its text doubles as state. Before any direct dial, the contact handlers compare it with
     * three hard-coded CALL label literals, and first_load switches it between R.string.call and
     * R.string.parkka depending on temmobile.
     */
    private lateinit var mobile_show: TextView
    private lateinit var matching_show: TextView
    private lateinit var sibling: TextView
    private lateinit var pro_matching: TextView
    /**
     * Marital status id as text, forwarded to the image viewer as the "marital" extra. The
     * confirm_dia or back_dia choice reads marital_status_id from the captured response instead,
     * and the options menu reads pro_maritai_status.tag.
     */
    lateinit var marri_status: String
    lateinit var line_professional_information: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    /**
     * Porutham score row. porutham_check or porutham_check_telugu show or hide it, and first_load
     * then includes its visibility in the test that decides whether the whole horoscope section is
     * shown.
     */
    lateinit var matching_lay: LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    /**
     * Favorite note text. first_load fills it from fremark, and a successful note save replaces it
     * locally. The notes button is only made visible when fremark is non-empty, so the notes
     * dialog normally finds this field set.
     */
    lateinit var note_message: String
    lateinit var retry: CardView
    lateinit var last_login: TextView
    /**
     * Call-timing flag from the server. Only "1" allows dialing or sharing. Any other value makes
     * the contact handlers show call_time_message through pay_dia_log instead.
     */
    lateinit var call_time: String
    lateinit var call_time_message: String
    /**
     * Last-login time from lastLoginTime. The collapsed toolbar shows it through
     * Mat_Utils.date_formate, and only when it is non-empty.
     */
    lateinit var last_log: String
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    /**
     * Launcher for the share intent sent by pay_dia_log_offer. Its result callback is the only
     * code that sets already_share to 1 and reruns delete_account.
     */
    private var mLauncher: ActivityResultLauncher<Intent>
    lateinit var full_view: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var relay_premium: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    /**
     * Bottom interest banner. It shows the accept and deny buttons only while the other side's
     * request is pending ("1"), and a plain accepted or declined message for "2" or "3".
     */
    lateinit var line_bot_intrest: LinearLayout
    /**
     * Storage-permission request launched by storagePermissionCheck. A grant continues straight
     * into down_jathagam, and a denial does nothing further.
     */
    private val mPermissionResult: ActivityResultLauncher<String>

    companion object {
        // Puts pos into the "pos" argument, which is the only way this fragment learns which list
        // entry to show. onCreate reads it back through requireArguments, which throws for an
        // instance created without any arguments bundle.
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val anto_full_view_fragment = Mat_Anto_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            anto_full_view_fragment.arguments = bundle
            return anto_full_view_fragment
        }
    }

    /**
     * register the launchers
     */
    init {
        // A RESULT_OK return from the share marks already_share and reruns the payment check with
        // an empty value, so nothing is dialed afterwards. Any other result code changes nothing.
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                already_share = 1
                delete_account("")
            }
        }
        // Only a grant continues into down_jathagam. A refusal is silent, and the next tap on
        // download runs storagePermissionCheck again.
        mPermissionResult = registerForActivityResult<String, Boolean>(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            if (result) {
                down_jathagam()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The container is passed only for layout parameters. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        val rootView =
            inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        // openOrCreateDatabase creates the file if it is missing. The handle stays open for the
        // partner and porutham checks that each first_load triggers.
        mydatabase = requireContext().openOrCreateDatabase(
            "matrimony",
            AppCompatActivity.MODE_PRIVATE,
            null
        )
        db = Matching_DataBaseHelper(requireContext())

        toolbar = rootView.findViewById(R.id.toolbar)
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.setTitle("")
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // Up finishes the whole host activity instead of popping a back-stack entry.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        sp = Mat_SharedPreference()
        photo_req_btn = rootView.findViewById(R.id.photo_req_btn)
        action_call_btn = rootView.findViewById(R.id.action_call_btn)
        line_action_call_btn = rootView.findViewById(R.id.line_action_call_btn)
        horo_download = rootView.findViewById(R.id.horo_download)
        horo_view = rootView.findViewById(R.id.horo_view)

        // Must run before the listeners below, because they use app_bar, titile, last_login and
        // full_view_image, which this call assigns.
        intialize_variyable(rootView)

        photo_req_btn.setOnClickListener {
            // Branches on the label that first_load set: request, approve or upload. Other labels,
            // such as the pending, approved, canceled or declined texts, match no branch, so a tap
            // on them does nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Reads get_fragments[0] without checking that the list has an entry. When neither
                // plan_available nor livePlan equals "1", the payment dialog opens with type "2"
                // instead of the request.
                if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {

                val dialog_ = AlertDialog.Builder(requireContext())
                dialog_.setMessage(R.string.accept_request)
                // The positive button is labelled deny and sends action value "3". The negative
                // button below is labelled accept and sends "2". Both send the profile id that
                // first_load stored in the button's tag.
                dialog_.setPositiveButton(R.string.deny) { _: DialogInterface, _: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            object : CustomCallback {
                                @SuppressLint("ResourceAsColor")
                                override fun onSuccess(result: String) {
                                    // Parses the reply as a JsonObject and passes its message and
                                    // status strings to Mat_Utils.dialog. The screen is not
                                    // reloaded here, so the button keeps its approve label until
                                    // the next first_load.
                                    val photoAccept =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    Mat_Utils.dialog(
                                        requireContext(),
                                        photoAccept.get("message").asString,
                                        photoAccept.get("status").asString,
                                        this,
                                        false
                                    )
                                }

                                override fun onFailure(result: String) {}
                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog_.setNegativeButton(R.string.accept) { _: DialogInterface, _: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            object : CustomCallback {
                                @SuppressLint("ResourceAsColor")
                                override fun onSuccess(result: String) {
                                    val photoAccept =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    Mat_Utils.dialog(
                                        requireContext(),
                                        photoAccept.get("message").asString,
                                        photoAccept.get("status").asString,
                                        this,
                                        false
                                    )
                                }

                                override fun onFailure(result: String) {}
                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog_.create().show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {

                // Opens registration editing at page 3 with edit, full_view and load_data set to
                // "yes". Mat_Registration_New reads these extras.
                val mat_editIntent = Intent(requireContext(), Mat_Registration_New::class.java)
                mat_editIntent.putExtra("via", "edit_ok");
                mat_editIntent.putExtra("edit", "yes")
                mat_editIntent.putExtra("page", 3)
                mat_editIntent.putExtra("full_view", "yes")
                mat_editIntent.putExtra("load_data", "yes")
                startActivity(mat_editIntent)
            }
        }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange
            // The bar is fully collapsed when the absolute offset equals the scroll range. For
            // example, a range of 400 and an offset of -400 give 0, so the name and last login
            // appear and the toolbar turns solid. Any other offset clears them and restores the
            // drawable background.
            if (abs(verticalOffset) - scrollRange == 0) {
                // Reads viewName from the shared list at pos, so the list must still hold that
                // entry while the user scrolls.
                titile.text = Mat_Anto_profile.get_anto_profiles[pos].viewName
                if (last_log.length != 0)
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))

            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        })

        // Open the photo viewer unless the first image is a placeholder or protected
        full_view_image.setOnClickListener {
            // The guard covers an empty list. After any first_load the list holds at least one
            // entry, because splitting an empty verifiedPhoto still yields one item.
            if (img_List.size != 0) {
                // Skips the viewer when the first URL names one of the two avatar files or the
                // protected file, so placeholder images never open full screen.
                if (!img_List[0].contains("avatar-1.png")&& !img_List[0].contains("avatar-2.png")&& !img_List[0].contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val intent = Intent(requireContext(), Mat_Image_show::class.java)
                        // The list is sent as its toString text, for example "[a.jpg, b.jpg]".
                        // Mat_Image_show must parse that bracketed, comma-and-space form to
                        // recover the URLs.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        intent.putExtra("pos", 0)
                        intent.putExtra("via", "pro")
                        intent.putExtra(
                            "loadid",
                            "" + Mat_Anto_profile.get_anto_profiles[pos].id
                        )
                        intent.putExtra("marital", "" + marri_status)
                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                        intent.putExtra("call_time", "" + call_time)
                        intent.putExtra("call_time_message", "" + call_time_message)
                        intent.putExtra("mob", "" + mob1)
                        intent.putExtra("mob_one", "" + mob2)
                        intent.putExtra("tag", "" + pro_mobile.tag)
                        intent.putExtra("show", "yes")
                        // The "age" extra is the date-of-birth text. When a height is shown it
                        // becomes that text, then " | ", then the height text.
                        if (pro_height.text.toString() != "") {

                            intent.putExtra("age", "" + pro_date_of_birth.text + " | "+
                                    "" + pro_height.text)
                        }
                        else {
                            intent.putExtra("age", "" + pro_date_of_birth.text)
                        }
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }
        return rootView
    }

    /**
     * Confirms and sends a photo request for the id in photo_req_btn.tag. The negative button,
     * labelled yes, sends the "photo_request" action with key "rid", and the positive button only
     * dismisses the dialog.
     */
    private fun photo_req_fun() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setMessage(R.string.request_photo)
        dialog.setPositiveButton(resources.getString(R.string.no)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        dialog.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _: DialogInterface, _: Int ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    object : CustomCallback {
                        @SuppressLint("ResourceAsColor")
                        override fun onSuccess(result: String) {
                            // Status "1" means the request went through. The button takes the
                            // server's "val" text as its new label, and the message is shown after
                            // brackets and double quotes are removed, so ["Request sent"] becomes
                            // Request sent.
                            if (Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    .get("status").asString == "1"
                            ) {
                                photo_req_btn.text =
                                    Gson().fromJson(
                                        result,
                                        com.google.gson.JsonObject::class.java
                                    ).get("val").asString
                                val obj =
                                    Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                        .get("message").asString
                                val message =
                                    obj!!.replace("[", "").replace("]", "").replace("\"", "")
                                Mat_Utils.dialog(requireContext(), message, "1", this, false)
                            } else {

                                // Any other status shows the message as a type "2" dialog, and
                                // only when the reply has a "message" key. A reply without one is
                                // ignored.
                                if (Gson().fromJson(result, com.google.gson.JsonObject::class.java).has("message")) {
                                    val obj =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                            .get("message").asString
                                    val message =
                                        obj!!.replace("[", "").replace("]", "").replace("\"", "")
                                    Mat_Utils.dialog(requireContext(), message, "2", this, false)
                                }
                            }
                        }

                        override fun onFailure(result: String) {}
                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.create().show()
    }

    /**
     * setHasOptionsMenu lets onCreateOptionsMenu and onOptionsItemSelected run for this fragment.
     * getInt returns 0 when the "pos" key is missing from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments
        pos = requireArguments().getInt("pos")
    }

    // Fields of the profile screen and the view lookup and click wiring.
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
        // Hidden at setup. first_load decides later, from jathagam_List, whether it is shown.
        main_horo.setVisibility(View.GONE)
        titile = view.findViewById(R.id.tool_titil)
        last_login = view.findViewById(R.id.last_login)
        app_bar = view.findViewById(R.id.app_bar)

        full_view = view.findViewById(R.id.full_view)
        // full_view and app_bar stay hidden until first_load gets a reply. Only the filled path
        // shows full_view, while every reply, including a failed one, shows app_bar.
        full_view.setVisibility(View.GONE)
        app_bar.setVisibility(View.GONE)
        avLoadingIndicatorView = view.findViewById(R.id.avi)
        no_data = view.findViewById(R.id.no_data_found)
        txt_intrest = view.findViewById(R.id.txt_intrest)
        txt_favorite = view.findViewById(R.id.txt_favorite)

        // Offline at setup shows the empty panel with retry at once. Online, the loader stays
        // visible until first_load replaces it.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.setVisibility(View.GONE)
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE)
            app_bar.setVisibility(View.GONE)
            full_view.setVisibility(View.GONE)
            no_data.setVisibility(View.VISIBLE)
            retry.setVisibility(View.VISIBLE)
        }

        matching_lay = view.findViewById(R.id.matching_lay)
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

        matching_show = view.findViewById(R.id.matching_show)

        pro_matching = view.findViewById(R.id.pro_matching)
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

        // Both lists are assigned here, and first_load clears them first, so first_load can only
        // run after intialize_variyable.
        img_List = ArrayList()
        jathagam_List = ArrayList()

        fav = view.findViewById(R.id.fav)
        intrest = view.findViewById(R.id.intrest)
        notes = view.findViewById(R.id.notes)
        notes_view = view.findViewById(R.id.notes_view)
        line_intrest = view.findViewById(R.id.line_intrest)
        line_fav = view.findViewById(R.id.line_fav)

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
        line_call = view.findViewById(R.id.line_call)
        line_block = view.findViewById(R.id.line_block)

        // Block requires network before its confirmation dialog even opens.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        line_report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                // Reads id and viewName from the shared list at pos, cast to
                // Mat_Get_Filter_Profiles. The displayed profile id text goes along as "pro_id".
                intent.putExtra("id", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id)
                intent.putExtra("name", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                intent.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Shows the saved note in a read-only dialog. Its edit button closes it and opens an edit
        // dialog prefilled with the note, with the cursor placed after the last character.
        notes.setOnClickListener {
            val dialog = Dialog(requireContext())
            dialog.setContentView(R.layout.mat_in_active)
            dialog.setCanceledOnTouchOutside(false)

            val message = dialog.findViewById<TextView>(R.id.message)
            val buttone = dialog.findViewById<TextView>(R.id.buttonedit_one)
            val title = dialog.findViewById<TextView>(R.id.note_title)
            title.text = getString(R.string.notes)

            buttone.setOnClickListener { dialog.dismiss() }

            message.setText(note_message)

            val buttonedit = dialog.findViewById<TextView>(R.id.buttonContinue)
            buttonedit.text = getString(R.string.edit)
            buttonedit.setOnClickListener {
                dialog.dismiss()
                val d = Dialog(requireContext())
                d.setContentView(R.layout.mat_fav_notes)
                d.setCanceledOnTouchOutside(false)
                val button = d.findViewById<TextView>(R.id.buttonContinue)

                val buttoned = d.findViewById<TextView>(R.id.buttonedit_one)
                val edit = d.findViewById<TextInputEditText>(R.id.edt_about)
                edit.hint = getString(R.string.write_note)
                edit.setText(note_message)
                edit.setSelection(note_message.length)

                buttoned.setOnClickListener { d.dismiss() }

                button.setOnClickListener {
                    // trim removes every character up to the space character, so a note made only
                    // of blanks or control characters is refused with the enter_note toast.
                    if (edit.text.toString().trim { it <= ' ' }.length > 0) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            // A note is saved through the same "favorite" action, with the note as
                            // the extra text. A successful save therefore also sets fav.tag to "1"
                            // and re-enables both favorite views.
                            Mat_Utils.fav_interest(requireContext(),
                                "favorite",
                                "fid",
                                (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                edit.text.toString(),
                                object : CustomCallback {
                                    // The object overrides only onCallback, so CustomCallback's
                                    // other methods must have default bodies. note_message, the
                                    // favorite tag and the clickability change only in this
                                    // callback, and the edit dialog closes only there.
                                    override fun onCallback() {
                                        note_message = edit.text.toString()
                                        fav.tag = "1"
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                        d.dismiss()
                                    }
                                })
                        } else {
                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
                    }
                }
                d.show()
            }

            dialog.show()
        }

        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Both favorite views are disabled until the confirm dialog closes or a request
                // callback returns, so a quick second tap cannot start a second request in the
                // meantime.
                fav.isClickable = false
                line_fav.isClickable = false
                // A tag of "1" means already a favorite, so the handler asks for confirmation and
                // then sends "unfavorite". The negative button is labelled yes and sends the
                // request, and the positive one only re-enables the views.
                if (fav.tag == "1") {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                        .setPositiveButton(resources.getString(R.string.no)) { _, _ ->
                            fav.isClickable = true
                            line_fav.isClickable = true
                        }
                        .setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
                            Mat_Utils.fav_interest(requireContext(),
                                "unfavorite",
                                "fid",
                                (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                "",
                                object : CustomCallback {
                                    override fun onCallback() {
                                        fav.tag = "0"
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    }
                                })
                        }
                        .setOnDismissListener {
                            // The dismiss listener runs for every way the dialog closes, after a
                            // button press as well, so the views are re-enabled even when no
                            // request is sent.
                            fav.isClickable = true
                            line_fav.isClickable = true
                        }
                        .create()
                        .show()
                } else {
                    // Not yet a favorite: sends "favorite" with an empty note. On success only the
                    // tag and clickability change, and the heart drawable stays as first_load set
                    // it.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(),
                            "favorite",
                            "fid",
                            (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                            "",
                            object : CustomCallback {
                                override fun onCallback() {
                                    fav.tag = "1"
                                    fav.isClickable = true
                                    line_fav.isClickable = true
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

        // Same logic as the fav handler above, for the surrounding row. Both handlers read and
        // write the same fav tag, so a change to one flow must be made in the other as well.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                        .setPositiveButton(resources.getString(R.string.no)) { _, _ ->
                            fav.isClickable = true
                            line_fav.isClickable = true
                        }
                        .setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
                            Mat_Utils.fav_interest(requireContext(),
                                "unfavorite",
                                "fid",
                                (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                "",
                                object : CustomCallback {
                                    override fun onCallback() {
                                        fav.tag = "0"
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    }
                                })
                        }
                        .setOnDismissListener {
                            fav.isClickable = true
                            line_fav.isClickable = true
                        }
                        .create()
                        .show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(),
                            "favorite",
                            "fid",
                            (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                            "",
                            object : CustomCallback {
                                override fun onCallback() {
                                    fav.tag = "1"
                                    fav.isClickable = true
                                    line_fav.isClickable = true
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

        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // An empty what_lang opens Mat_Porutham_view and "Telugu" opens Mat_Porutham_view_telugu,
        // the same split first_load uses when it picks a porutham check. Other languages do
        // nothing. The shown name, rasi and star texts are passed as extras.
        matching_show.setOnClickListener {
            if (sp.getString(requireContext(), "what_lang").equals("")) {
                val intent1 = Intent(requireContext(), Mat_Porutham_view::class.java)
                intent1.putExtra("name_str", "" + pro_name.text)
                intent1.putExtra("rasi_str", "" + pro_rasi.text)
                intent1.putExtra("star_str", "" + pro_star.text)
                startActivity(intent1)
            } else if (sp.getString(requireContext(), "what_lang").equals("Telugu")) {
                val intent1 = Intent(requireContext(), Mat_Porutham_view_telugu::class.java)
                intent1.putExtra("name_str", "" + pro_name.text)
                intent1.putExtra("rasi_str", "" + pro_rasi.text)
                intent1.putExtra("star_str", "" + pro_star.text)
                startActivity(intent1)
            }
        }
    }

    // Fetches the full profile of the selected profile and fills the whole view from the response.
    internal fun first_load() {
        // Without network, the loader is replaced by the offline panel at the end of this method
        // and no request is sent.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {

            // Resets the screen to its loading state and empties both image lists, so a repeated
            // load does not append to the previous reply's URLs.
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            img_List.clear()
            jathagam_List.clear()
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)

            val hashMap = HashMap<String, String>()

            // The request names the viewer through user_id and the viewed profile through loadid.
            // loadid is read from the shared list at pos at the moment of the call.
            hashMap["action"] = "GetFullView_v1"
            hashMap["user_id"] = "" + sp.getString(requireContext(), "user_id")
            hashMap["loadid"] = "" + Mat_Anto_profile.get_anto_profiles[pos].id

            // The first four arguments are a fixed 16, the language code, the stored v_code and
            // the app metadata value. The same set is used by every Get_Details_Api call in this
            // class.
            api.get_Fullview_Profiles(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"),Mat_Utils.getOtherAppContentFromMetaData(requireContext()), hashMap)
                    .enqueue(object : Callback<List<Mat_Get_Fullview_Profile>> {
                        override fun onResponse(call: Call<List<Mat_Get_Fullview_Profile>>, response: Response<List<Mat_Get_Fullview_Profile>>) {
                            // requireContext throws once the fragment is detached. A reply that
                            // arrives after the user left therefore returns here instead of
                            // touching views that no longer belong to a screen.
                            try {
                                requireContext()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return
                            }
                            Log.e("Response see frag", Gson().toJson(response.body()))

                            // Any of these four statuses fills the screen. "failed" shows the
                            // server message without retry, and every other reply, including a
                            // null body, shows the generic retry panel.
                            if (response.body() != null && ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "success" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo")) {
                                // The payment, upload_photo and photo_not_verified statuses open
                                // their blocking dialog first, but all of them still fall through
                                // and fill the whole view below.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment") {

                                    dia_log((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo") {
                                    dia_log_photo((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified") {
                                    dia_log_photo_not((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else {
                                    // profile_viewed_by_me is a comma-delimited string of ids,
                                    // searched with a comma on each side of the id. For example
                                    // ",12,34," does not contain ",56,", so "56," is appended,
                                    // giving ",12,34,56,".
                                    if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!! + ",")) {
                                        sp.putString(requireContext(), "profile_viewed_by_me",
                                                sp.getString(requireContext(), "profile_viewed_by_me") + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id + ",")
                                    }
                                    println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                                    (Mat_Anto_profile.get_anto_profiles.get(pos) as Mat_Get_Filter_Profiles).viewed = "1"
                                    // Only on "success": the entry at pos has just been marked
                                    // viewed="1", and Mat_Anto_profile.adapter is told through
                                    // notifyDataChanged. A non-empty msg is also shown as a long
                                    // toast.
                                    Mat_Anto_profile.adapter.notifyDataChanged()
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg != "") {
                                        Toasty.normal(requireContext(), "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].msg, Toast.LENGTH_LONG).show()
                                    }
                                }
                                // Sharing is allowed only when call_time is "1". The number is the
                                // shown mobile text prefixed with "91", and the text comes from
                                // the share_profile_text preference. Any other call_time shows
                                // call_time_message.
                                share_whats.setOnClickListener { v ->
                                    if (call_time == "1") {
                                        Mat_Utils.share_whatsapp("91" + pro_mobile.text, sp.getString(requireContext(), "share_profile_text"), requireContext())
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }

                                }

                                // toString turns a null id into the text "null". mob1 and mob2
                                // below are made the same way.
                                marri_status = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id.toString()

                                mob1 = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile1.toString()
                                mob2 = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobileNumberSecond.toString()

                                // A tag of "Show" routes to the payment check with no follow-up
                                // dial. Otherwise the handler dials when the label is one of the
                                // CALL literals and call_time is "1", joining an alternative
                                // number with a comma, as in "A,B".
                                line_action_call_btn.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            // Marital status "1" picks confirm_dia and any other
                                            // value picks back_dia. Both only pass the value on to
                                            // delete_account, so the result is the same.
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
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
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }

                                }
                                // Same as the call button above, except that it passes "call", so
                                // a successful payment check with no paylink dials straight away.
                                line_call.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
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
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }

                                }

                                // These three fields are read with !!, so the server must send
                                // them on every filled status. A null one ends onResponse with an
                                // exception before the sections below are filled.
                                last_log = (response.body() as List<Mat_Get_Fullview_Profile>)[0].lastLoginTime!!
                                pro_profile_date.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].verify_date
                                call_time = (response.body() as List<Mat_Get_Fullview_Profile>)[0].call_timing!!
                                call_time_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].call_timing_msg!!

                                main_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].name
                                pro_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].name
                                pro_profile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].profileFor

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].available_count == "") {
                                    available_count.visibility = View.GONE
                                } else {
                                    available_count.visibility = View.VISIBLE
                                    available_count.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].available_count
                                }

                                // The shown id is a three-letter prefix chosen by gid followed by
                                // the numeric id. The profile-for row is shown only when gid is
                                // "2".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gid == "1") {
                                    pro_profile_id.text = "NMM" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.GONE
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gid == "2") {
                                    pro_profile_id.text = "NMF" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.VISIBLE
                                } else {
                                    pro_profile_id.text = "NMO" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.GONE
                                }
                                pro_gender.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].gender
                                pro_date_of_birth.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dob

                                // Stores the viewed id for photo_req_fun and for the approve and
                                // deny photo actions in onCreateView.
                                photo_req_btn.tag =""+(response.body() as List<Mat_Get_Fullview_Profile>)[0].id

                                img_List.clear()
                                // Splits verifiedPhoto on commas, so "a.jpg,b.jpg" gives two
                                // entries. An empty string gives one empty entry, so img_List
                                // always has at least one element after this line. verifiedPhoto
                                // itself must be non-null because of the !!.
                                img_List.addAll(Arrays.asList(*(response.body() as List<Mat_Get_Fullview_Profile>)[0].verifiedPhoto!!.split(",".toRegex()).toTypedArray()))
                                Log.e("Response see frag hh ", img_List.toString())
                                println("Response see frag hh " + img_List)

                                // Photo handling runs only while the fragment has an activity and
                                // is added, since Picasso targets views of this screen.
                                if (getActivity() != null && isAdded) {
                                    // A Fragmentid preference of "13" selects the rules driven by
                                    // own_photo and user_photo_request. Every other value uses the
                                    // is_photo_request and photoShow rules in the else branch.
                                    if (sp.getString(requireContext(), "Fragmentid") == "13") {

                                        // With no blurred URL, the first verified image is shown
                                        // and the request button hidden, though the own_photo
                                        // checks below may show it again. Otherwise blurred_photo
                                        // is loaded without any blur transform.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo == "") {

                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            photo_req_btn.visibility = View.GONE
                                        } else {

                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                        }

                                        // own_photo "0" asks the viewer to upload a photo first,
                                        // and own_photo_verified "0" hides the button. Otherwise
                                        // user_photo_request "1", "2" or "3" sets the approve,
                                        // approved or declined label, and any other value keeps
                                        // the earlier label.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].own_photo == "0") {
                                            photo_req_btn.text = "Upload Your Photo"
                                            photo_req_btn.visibility = View.VISIBLE
                                        }else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].own_photo_verified == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        }else {
                                            val type = (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_photo_request
                                            when (type) {
                                                "1" -> {
                                                    photo_req_btn.text = "Approve photo request"
                                                    photo_req_btn.visibility = View.VISIBLE

                                                    // Pulses the approve button between 90% and 83% of
                                                    // its size around its centre. Each half takes 500
                                                    // ms, and the animation reverses and repeats without
                                                    // end.
                                                    val anime = ScaleAnimation(0.9f, 0.83f, 0.9f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                                                    anime.interpolator = AccelerateDecelerateInterpolator()
                                                    anime.duration = 500
                                                    anime.repeatCount = Animation.INFINITE
                                                    anime.repeatMode = Animation.REVERSE
                                                    photo_req_btn.startAnimation(anime)
                                                }
                                                "2" -> {
                                                    photo_req_btn.text = "Photo request approved"
                                                    photo_req_btn.visibility = View.VISIBLE

                                                }
                                                "3" -> {
                                                    photo_req_btn.text = "Photo request declined"
                                                    photo_req_btn.visibility = View.VISIBLE

                                                }
                                            }
                                        }

                                        full_view_image.isClickable = true;
                                    } else {
                                        // photoShow "0" hides the request button and "1" shows it.
                                        // Some branches below make it visible again whatever
                                        // photoShow was.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            photo_req_btn.visibility = View.VISIBLE
                                        }

                                        // is_photo_request and photoShow pick the label and the
                                        // blur together. "1" with "1" is pending and blurred, "3"
                                        // with either value is canceled and blurred, and "2" with
                                        // either value is approved and unblurred. Only the
                                        // unblurred cases leave the header photo able to open the
                                        // viewer.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "1" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo requested - pending"
                                            // BlurTransformation gets a radius of 70 and a
                                            // sampling of 1, so the image is blurred at full
                                            // resolution.
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            photo_req_btn.visibility = View.VISIBLE
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo request canceled"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.text = "Photo request canceled"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo request - approved"
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.text = "Photo request - approved"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                        }else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo == "") {

                                            // No request state matched and there is no blurred
                                            // URL. The first verified image is shown and can be
                                            // opened, and the label depends on whether
                                            // is_photo_request is "1".
                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                            photo_req_btn.visibility = View.VISIBLE
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "1") {
                                                photo_req_btn.text = "Photo requested - pending"
                                            } else {
                                                photo_req_btn.text = "Request to Photo"
                                            }
                                        } else {
                                            // A blurred URL with photoShow "0" is loaded plain and
                                            // can be opened. With any other photoShow it is
                                            // blurred and the viewer is disabled.
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {

                                                Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                                lock_img.visibility = View.GONE
                                                full_view_image.isClickable = true;
                                            } else {

                                                Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                                lock_img.visibility = View.GONE
                                                full_view_image.isClickable = false;
                                            }
                                        }
                                    }
                                }

                                // An empty mobile2 hides the alternative row. The dial handlers
                                // test pro_alter_mobile's text, not this row's visibility.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile2 == "") {
                                    line_alternative.visibility = View.GONE
                                } else {
                                    pro_alter_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile2
                                    line_alternative.visibility = View.VISIBLE
                                }

                                // A non-empty temmobile switches to hidden-number mode: tag
                                // "Show", temmobile as the text, the parkka label, and no share
                                // button. Otherwise mobile1 is shown with the call label, and the
                                // tag is cleared.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
                                    pro_mobile.tag = "Show"
                                    pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile
                                    mobile_show.setText(R.string.parkka)
                                    action_call_btn.setText(R.string.contact_this_number)
                                    share_whats.visibility = View.GONE
                                } else {
                                    pro_mobile.tag = ""
                                    pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile1
                                    mobile_show.setText(R.string.call)
                                    action_call_btn.setText(R.string.varanai_alaikk)
                                    // Share appears only when one of the two messaging packages is
                                    // installed, share_profile_text is non-empty and call_time is
                                    // "1". When share_profile_text is empty, the button keeps
                                    // whatever visibility it had.
                                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                                        if (!sp.getString(requireContext(), "share_profile_text").equals("")) {
                                            if (call_time == "1") {
                                                share_whats.visibility = View.VISIBLE
                                            } else {
                                                share_whats.visibility = View.GONE
                                            }
                                        }
                                    }
                                }

                                pro_maritai_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].maritalStatus
                                pro_maritai_status.tag = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id
                                // Status "1" hides both child rows. For any other status the
                                // details row depends on isChild being exactly "Yes".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                    line_child_details.visibility = View.GONE
                                    line_is_child.visibility = View.GONE
                                } else {
                                    line_is_child.visibility = View.VISIBLE
                                    pro_is_child.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].isChild

                                    if (pro_is_child.text.toString() == "Yes") {
                                        line_child_details.visibility = View.VISIBLE
                                        pro_child_details.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].childInfo
                                    } else {
                                        line_child_details.visibility = View.GONE
                                    }
                                }

                                pro_mother_tounge.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherTongue
                                pro_religion.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].religion_name
                                pro_caste.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].caste

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isPremium == "1") {
                                    relay_premium.visibility = View.VISIBLE
                                } else {
                                    relay_premium.visibility = View.GONE
                                }

                                // Unlike verifiedPhoto, an empty jathakamProof is never split, so
                                // jathagam_List stays empty and the horoscope block is hidden
                                // further down.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].jathakamProof != "") {
                                    jathagam_List.addAll(Arrays.asList(*(response.body() as List<Mat_Get_Fullview_Profile>)[0].jathakamProof!!.split(",".toRegex()).toTypedArray()))
                                }

                                // Religion "1" shows the sub-caste, gothram and horoscope rows.
                                // Any other religion hides them and shows the division row only
                                // for "18".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "1") {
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

                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "18") {

                                        line_devision.visibility = View.VISIBLE
                                        pro_division.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].division
                                    }else{
                                        line_devision.visibility = View.GONE
                                    }
                                }

                                // These emptiness checks run after the religion switch and set the
                                // same two rows again. A non-empty sub caste or gothram is
                                // therefore shown for any religion.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].subCaste != "") {
                                    pro_subcaste.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].subCaste
                                    line_sub_caste.visibility = View.VISIBLE
                                } else {
                                    line_sub_caste.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gothram != "") {
                                    pro_gothram.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].gothram
                                    line_gothram.visibility = View.VISIBLE
                                } else {
                                    line_gothram.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].height != "") {
                                    pro_height.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].height
                                    line_height.visibility = View.VISIBLE
                                } else {
                                    line_height.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].weight != "") {
                                    pro_weight.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].weight
                                    line_wight.visibility = View.VISIBLE
                                } else {
                                    line_wight.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].bodyType != "") {
                                    pro_body_type.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].bodyType
                                    line_body_type.visibility = View.VISIBLE
                                } else {
                                    line_body_type.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].complexion != "") {
                                    pro_complexsion.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].complexion
                                    line_cmplexion.visibility = View.VISIBLE
                                } else {
                                    line_cmplexion.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].disability != "") {
                                    pro_any_disability.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].disability
                                    line_any_disability.visibility = View.VISIBLE
                                } else {
                                    line_any_disability.visibility = View.GONE
                                }

                                // The basic section is hidden only when all six of these rows are
                                // hidden. Sub caste is not part of the test.
                                if (line_gothram.visibility == View.GONE
                                        && line_height.visibility == View.GONE && line_wight.visibility == View.GONE
                                        && line_body_type.visibility == View.GONE && line_cmplexion.visibility == View.GONE
                                        && line_any_disability.visibility == View.GONE) {

                                    basic_information_layout.visibility = View.GONE

                                } else {
                                    basic_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi != "") {
                                    pro_rasi.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi
                                    line_zodiac.visibility = View.VISIBLE
                                } else {
                                    line_zodiac.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].star != "") {
                                    pro_star.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].star
                                    line_star.visibility = View.VISIBLE
                                } else {
                                    line_star.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDosham != "") {
                                    pro_having_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDosham
                                    line_having_dosam.visibility = View.VISIBLE
                                } else {
                                    line_having_dosam.visibility = View.GONE
                                }

                                // Porutham is computed only for religion "1". An empty what_lang
                                // uses the check on the tamil columns and "Telugu" the Telugu one.
                                // This must run before the horoscope-section test below, which
                                // reads matching_lay.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "1") {
                                    if (sp.getString(requireContext(), "what_lang") == "") {
                                        // rasi and star are forced non-null at this call. The
                                        // Telugu call passes them as nullable and applies !!
                                        // inside.
                                        porutham_check((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi!!, (response.body() as List<Mat_Get_Fullview_Profile>)[0].star!!)
                                    } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                        porutham_check_telugu((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi, (response.body() as List<Mat_Get_Fullview_Profile>)[0].star)
                                    }
                                }

                                // havingDoshamId "2" shows the dosham name and remark block, and
                                // any other value hides it.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDoshamId == "2") {
                                    full_dosham.visibility = View.VISIBLE
                                    pro_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dosham
                                    pro_dosham_remark.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dosham_remark
                                } else {
                                    full_dosham.visibility = View.GONE
                                }

                                // The horoscope section is hidden only when the rasi, star,
                                // having-dosham, dosham-detail and porutham rows are all hidden.
                                if (line_zodiac.visibility == View.GONE
                                        && line_star.visibility == View.GONE && line_having_dosam.visibility == View.GONE
                                        && full_dosham.visibility == View.GONE && matching_lay.visibility == View.GONE) {

                                    horoscope_information_layout.visibility = View.GONE

                                } else {
                                    horoscope_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].country != "") {
                                    pro_country.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].country
                                    line_contry_layout.visibility = View.VISIBLE
                                } else {
                                    line_contry_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].state != "") {
                                    pro_state.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].state
                                    line_state_layout.visibility = View.VISIBLE
                                } else {
                                    line_state_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].district != "") {
                                    pro_district.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].district
                                    line_district_layout.visibility = View.VISIBLE
                                } else {
                                    line_district_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].city != "") {
                                    pro_city.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].city
                                    line_city_layout.visibility = View.VISIBLE
                                } else {
                                    line_city_layout.visibility = View.GONE
                                }

                                if (location_information_layout.visibility == View.GONE
                                        && line_contry_layout.visibility == View.GONE && line_state_layout.visibility == View.GONE
                                        && line_district_layout.visibility == View.GONE && line_city_layout.visibility == View.GONE) {

                                    location_information_layout.visibility = View.GONE

                                } else {
                                    location_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].eatingHabits != "") {
                                    pro_eating.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].eatingHabits
                                    line_eating_habit.visibility = View.VISIBLE
                                } else {
                                    line_eating_habit.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].hobby != "") {
                                    pro_hobby_interests.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].hobby
                                    line_hobbies_interests.visibility = View.VISIBLE
                                } else {
                                    line_hobbies_interests.visibility = View.GONE
                                }
                                if (line_eating_habit.visibility == View.GONE
                                        && line_hobbies_interests.visibility == View.GONE) {

                                    line_lifestyle_information.visibility = View.GONE

                                } else {
                                    line_lifestyle_information.visibility = View.VISIBLE
                                }

                                // employedInId "6" hides the work rows. The value checks below run
                                // afterwards and set occupation, remarks, income and work location
                                // again from their own values, so their result is what remains.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].employedInId == "6") {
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

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].qualification != "") {
                                    pro_education.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].qualification
                                    line_education.visibility = View.VISIBLE
                                } else {
                                    line_education.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].occupation != "") {
                                    pro_occupation.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].occupation
                                    line_occupation.visibility = View.VISIBLE
                                } else {
                                    line_occupation.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].employedIn != "") {
                                    pro_employed.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].employedIn
                                    line_employed_professional.visibility = View.VISIBLE
                                } else {
                                    line_employed_professional.visibility = View.GONE
                                }
                                // Annual income decides line_employed, the same row that the
                                // employedInId rule toggled above.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].annualIncome != "") {
                                    pro_annual_income.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].annualIncome
                                    line_employed.visibility = View.VISIBLE
                                } else {
                                    line_employed.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].occupationRemark != "") {
                                    pro_occupation_remarks.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].occupationRemark
                                    line_occupation_remarks.visibility = View.VISIBLE
                                } else {
                                    line_occupation_remarks.visibility = View.GONE
                                }

                                // The professional section is hidden only when all five of its
                                // rows are hidden.
                                if (line_education.visibility == View.GONE && line_occupation.visibility == View.GONE && line_employed_professional.visibility == View.GONE
                                        && line_employed.visibility == View.GONE && line_occupation_remarks.visibility == View.GONE) {

                                    line_professional_information.visibility = View.GONE

                                } else {
                                    line_professional_information.visibility = View.VISIBLE
                                }

                                // Family rows are hidden for empty values but are never made
                                // visible here, so a non-empty value leaves the row as it already
                                // was.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyStatus != "") {
                                    pro_family_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyStatus
                                } else {
                                    line_family_status.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyType != "") {
                                    pro_family_type.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyType
                                } else {
                                    line_family_type.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyValue != "") {
                                    pro_family_value.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyValue
                                } else {
                                    line_family_value.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherName != "") {
                                    pro_father_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherName
                                } else {
                                    line_father_name.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherStatus != "") {
                                    pro_father_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherStatus
                                } else {
                                    line_father_status.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].motherName != "") {
                                    pro_mother_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherName
                                } else {
                                    line_mother_name.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].motherStatus != "") {
                                    pro_mother_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherStatus
                                } else {
                                    line_mother_status.visibility = View.GONE
                                }

                                // The family section is hidden only when all seven family rows are
                                // hidden.
                                if (line_family_status.visibility == View.GONE && line_family_type.visibility == View.GONE && line_family_value.visibility == View.GONE
                                        && line_father_name.visibility == View.GONE && line_father_status.visibility == View.GONE && line_mother_name.visibility == View.GONE
                                        && line_mother_status.visibility == View.GONE) {

                                    line_family_information.visibility = View.GONE

                                } else {
                                    line_family_information.visibility = View.VISIBLE
                                }

                                // The sibling texts are set even when empty. Each row is hidden
                                // below by its own value, and the whole sibling header only when
                                // all four texts are empty.
                                pro_brother_married.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedBrothers
                                pro_brother_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedBrothers
                                pro_sister_married.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedSisters
                                pro_sister_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedSisters
                                pro_about.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].aboutus
                                pro_txt.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].viewtext

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsnetworth != "") {
                                    asset_net_worth.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsnetworth
                                    line_asset_net_worth.visibility = View.VISIBLE
                                } else {
                                    line_asset_net_worth.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsInfo != "") {
                                    pro_assets.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsInfo
                                    line_asset_detail.visibility = View.VISIBLE
                                } else {
                                    line_asset_detail.visibility = View.GONE
                                }
                                // isvaddress "1" shows the ID-verified row, and any other value
                                // hides it.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isvaddress == "1") {
                                    line_id_verify.visibility = View.VISIBLE
                                } else {
                                    line_id_verify.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].districtpreference != "") {
                                    pro_district_prefrence.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].districtpreference
                                    line_district_pref_details.visibility = View.VISIBLE
                                } else {
                                    line_district_pref_details.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].expectationsInfo != "") {
                                    pro_expect.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].expectationsInfo
                                    line_expectation_details.visibility = View.VISIBLE
                                } else {
                                    line_expectation_details.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marraigeUrgency != "") {
                                    pro_marraige.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marraigeUrgency
                                    line_marraige.visibility = View.VISIBLE
                                } else {
                                    line_marraige.visibility = View.GONE
                                }
                                // The other-information section depends only on the asset,
                                // net-worth and marriage rows. The expectation and
                                // district-preference rows do not affect it.
                                if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE&& line_asset_net_worth.visibility == View.GONE) {

                                    line_other_information.visibility = View.GONE
                                } else {
                                    line_other_information.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workCountry != "") {
                                    pro_work_country.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workCountry
                                    line_mainwork_country.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_country.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workState != "") {
                                    pro_work_state.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workState
                                    line_mainwork_state.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_state.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workCity != "") {
                                    pro_work_city.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workCity
                                    line_mainwork_city.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_city.visibility = View.GONE
                                }

                                // Work location is decided again from the three work rows,
                                // overriding the employedInId rule above.
                                if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE&& line_mainwork_city.visibility == View.GONE) {

                                    main_work_location.visibility = View.GONE
                                } else {
                                    main_work_location.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedBrothers == "") {
                                    bro_one.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedBrothers == "") {
                                    bro_two.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedSisters == "") {
                                    bro_three.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedSisters == "") {
                                    bro_four.visibility = View.GONE

                                }
                                if (pro_brother_married.text.toString() == "" && pro_brother_unmarried.text.toString() == "" && pro_sister_married.text.toString() == "" && pro_sister_unmarried.text.toString() == "") {
                                    bro_one.visibility = View.GONE
                                    bro_two.visibility = View.GONE
                                    bro_three.visibility = View.GONE
                                    bro_four.visibility = View.GONE
                                    sibling.visibility = View.GONE

                                }

                                // isfavorite "1" shows the filled heart, sets tag "1" and, when
                                // fremark has text, shows the notes button with that note. Any
                                // other value shows the empty heart, sets tag "0" and hides the
                                // notes.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isfavorite == "1") {
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                    fav.tag = "1"
                                    txt_favorite.setText(R.string.favorite_send)
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fremark != "") {
                                        note_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].fremark!!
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

                                // The listener keeps this reply, so it tests the interest state
                                // from this load. After a send, it is interest_fun's tag check
                                // that stops a second request.
                                intrest.setOnClickListener { v ->
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {

                                        // Interest requires plan_available or livePlan to be "1"
                                        // on get_fragments[0]. Otherwise the payment dialog opens
                                        // with type "1".
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1"  || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        }else{
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }

                                    }
                                }

                                line_intrest.setOnClickListener { v ->
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        }else{
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }
                                }

                                // Both values "0" means no interest in either direction. Otherwise
                                // the checks run in order: when both are "1" the received text
                                // wins, "3" on either side shows declined, and "2" shows accepted.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                    intrest.tag = "0"
                                    txt_intrest.setText(R.string.interested)
                                } else {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                    intrest.tag = "1"
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "1") {
                                        txt_intrest.setText(R.string.interest_sent)
                                    }
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "1") {
                                        txt_intrest.setText(R.string.interest_received)
                                    }
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "3" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "3") {
                                        intrest_msg.setText(R.string.int_deny)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_decline)
                                    } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "2" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "2") {
                                        intrest_msg.setText(R.string.int_accept)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_accept)
                                    }
                                }

                                // Only an incoming pending request ("1") shows the accept and deny
                                // buttons. "2" and "3" show the result message, and any other
                                // value keeps what the block above set.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                    line_bot_intrest.visibility = View.GONE
                                } else {
                                    when ((response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request) {
                                        "1" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.VISIBLE
                                            line_int_deny.visibility = View.VISIBLE
                                            intrest_msg.setText(R.string.int_sure)
                                        }
                                        "2" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.GONE
                                            line_int_deny.visibility = View.GONE
                                            intrest_msg.setText(R.string.int_accept)
                                            txt_intrest.setText(R.string.interested_accept)

                                            intrest_msg.setPadding(3, 20, 3, 20)
                                        }
                                        "3" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.GONE
                                            line_int_deny.visibility = View.GONE
                                            intrest_msg.setText(R.string.int_deny)
                                            txt_intrest.setText(R.string.interested_decline)
                                            intrest_msg.setPadding(3, 20, 3, 20)
                                        }
                                    }
                                }

                                // Accept sends "2" and deny sends "3" for the viewed id. Only the
                                // returned message is toasted, and the banner is not refreshed
                                // until the next load.
                                line_int_accept.setOnClickListener { v ->
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                        Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                                "2", object : CustomCallback {
                                            override fun onSuccess(sdc: String, msg: String) {
                                                Toasty.normal(requireContext(), msg, Toast.LENGTH_LONG).show()
                                            }
                                        })

                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                line_int_deny.setOnClickListener { v ->

                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "3",
                                                object : CustomCallback {
                                                    override fun onSuccess(sdc: String, msg: String) {
                                                        Toasty.normal(requireContext(), msg, Toast.LENGTH_LONG).show()
                                                    }
                                                })
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                // With no images the block is hidden and both image views are
                                // cleared, so a previous profile's images do not remain.
                                if (jathagam_List.size == 0) {
                                    main_horo.visibility = View.GONE
                                    horo_front.setImageResource(0)
                                    horo_back.setImageResource(0)
                                } else {
                                    main_horo.visibility = View.VISIBLE
                                    horo_front.setImageResource(0)
                                    horo_back.setImageResource(0)
                                    // With two or more images, a hidden number shows placeholder
                                    // images and the view button. Otherwise the first two URLs are
                                    // loaded and the download button is shown. Further images are
                                    // reachable only through the viewer.
                                    if (jathagam_List.size >= 2) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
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
                                    // With exactly one image the back view is hidden, and the
                                    // front follows the same hidden-number rule.
                                    if (jathagam_List.size == 1) {
                                        horo_back.visibility = View.GONE
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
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

                                // View acts only while the number is hidden. It goes through the
                                // payment check with no follow-up dial.
                                horo_view.setOnClickListener(View.OnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })

                                // Android 6 to 9 go through the storage-permission flow, which
                                // does not check network itself. Older and newer versions require
                                // network and download straight away.
                                horo_download.setOnClickListener { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) storagePermissionCheck() else if (Mat_Utils.isNetworkAvailable(requireContext()))
                                    down_jathagam() else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show() }

                                mobile_show.setOnClickListener(View.OnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {

                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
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
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }
                                })

                                // While the number is hidden, a tap goes to the payment check.
                                // Otherwise the viewer opens on image 0 with via "ja" and the same
                                // extras as the header photo.
                                horo_front.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            val myintent = Intent(requireContext(), Mat_Image_show::class.java)
                                            myintent.putExtra("img", "" + jathagam_List)
                                            myintent.putExtra("name", "" + pro_name.text)
                                            myintent.putExtra("pos", 0)
                                            myintent.putExtra("via", "ja")
                                            myintent.putExtra("loadid", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id)
                                            myintent.putExtra("marital", "" + marri_status)
                                            myintent.putExtra("mari_name", "" + pro_maritai_status.text)
                                            myintent.putExtra("call_time", "" + call_time)
                                            myintent.putExtra("call_time_message", "" + call_time_message)
                                            myintent.putExtra("mob", "" + mob1)
                                            myintent.putExtra("mob_one", "" + mob2)
                                            myintent.putExtra("tag", "" + pro_mobile.tag)
                                            myintent.putExtra("show", "yes")

                                            if (pro_height.text.toString() != "") {

                                                myintent.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())
                                            } else {
                                                myintent.putExtra("age", "" + pro_date_of_birth.text)
                                            }
                                            startActivity(myintent)
                                        } else {
                                             Toasty.normal(requireContext(), R.string.internet_toast).show()
                                        }
                                    }
                                }

                                horo_back.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            val myintent = Intent(requireContext(), Mat_Image_show::class.java)
                                            myintent.putExtra("img", "" + jathagam_List)
                                            myintent.putExtra("name", "" + pro_name.text)
                                            // The back image opens the viewer at position 1, which
                                            // is its only difference from horo_front.
                                            myintent.putExtra("pos", 1)
                                            myintent.putExtra("via", "ja")
                                            myintent.putExtra("loadid", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id)
                                            myintent.putExtra("marital", "" + marri_status)
                                            myintent.putExtra("mari_name", "" + pro_maritai_status.text)
                                            myintent.putExtra("call_time", "" + call_time)
                                            myintent.putExtra("call_time_message", "" + call_time_message)
                                            myintent.putExtra("mob", "" + mob1)
                                            myintent.putExtra("mob_one", "" + mob2)
                                            myintent.putExtra("tag", "" + pro_mobile.tag)

                                            myintent.putExtra("show", "yes")

                                            if (pro_height.text.toString() != "") {

                                                myintent.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())
                                            } else {
                                                myintent.putExtra("age", "" + pro_date_of_birth.text)
                                            }
                                            startActivity(myintent)
                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast).show()
                                        }
                                    }
                                }

                                full_view.visibility = View.VISIBLE

                                // Only Telugu turns the partner section on here. Other languages
                                // keep the layout's own visibility.
                                if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    content_lay.visibility = View.VISIBLE
                                    partner_pref_lay_relay.visibility = View.VISIBLE
                                }

                                // partner calculation

                                content_lay.removeAllViews()
                                // The rows were removed just before this line because first_load
                                // runs again on each visibility change, resume flag and retry, and
                                // the rows would otherwise pile up.
                                val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                                // The viewer's own photo is loaded only when get_fragments has an
                                // entry whose load_view_photo is non-empty.
                                if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                                    Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(appCompatImageView2)
                                }

                                when {
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!! == "" -> {

                                        // Avatar rules: with no blurred URL the first verified
                                        // image is used. photoShow "0", or an approved request
                                        // with photoShow "1", loads blurred_photo plain. Anything
                                        // else blurs it.
                                        Picasso.get().load(img_List[0]).into(appCompatImageView1)
                                    }
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0" -> {

                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).into(appCompatImageView1)
                                    }
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request.equals("2") && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1" -> {
                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).into(appCompatImageView1)

                                    }
                                    else -> {
                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).transform(BlurTransformation(requireActivity(), 70, 1)).into(appCompatImageView1)
                                    }
                                }

                                // count starts at 4 for the fixed marital, education, employed and
                                // country rows. State and district add 2, the having-dosham row 1,
                                // and the dosham detail row 1. An open country plus a matched
                                // dosham preference gives 4+2+1+1 = 8.
                                var count = 4
                                // cal counts the rows that got the tick image. For example, five
                                // ticks with the count of 8 above show "5/8".
                                var cal = 0
                                var lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                var textView1 = lay.findViewById<TextView>(R.id.title)
                                var textView2 = lay.findViewById<AppCompatImageView>(R.id.tick_img)
                                var textView3 = lay.findViewById<TextView>(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.maritial_status)
                                // No preference (null, blank or "0") counts as a match. Otherwise
                                // the viewer's marital_status_id in table profile must share at
                                // least one value with it.
                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.maritalstatusPartner)

                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.education)
                                // Education compares against the educationGroupId preference
                                // instead of the local database. When the server sends a
                                // preference, that preference value must be non-null because of
                                // the !! inside.
                                if (calculatePartner_education((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.qualificationGroupingIdPartner, sp.getString(requireContext(), "educationGroupId"))) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)

                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.qualificationGroupingPartner)
                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.employed)

                                // Employment is read from profile_three and country from
                                // profile_two. Each uses calculatePartner's
                                // no-preference-means-match rule.
                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)

                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.employedInPartner)

                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.country)

                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryPartner)
                                content_lay.addView(lay)

                                // State and district rows are shown only when the partner country preference is open or "Any"
                                if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "1" || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "0" || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "Any") {
                                    // getCalNameValue maps null, empty and "0" to the language
                                    // placeholder. The rows appear for "1" and, outside Telugu,
                                    // for no preference ("Any"). In Telugu, no preference becomes
                                    // "Not Mention" and both rows are skipped.
                                    count++
                                    lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                    textView1 = lay.findViewById(R.id.title)
                                    textView2 = lay.findViewById(R.id.tick_img)
                                    textView3 = lay.findViewById(R.id.title_second)
                                    textView1.text = context!!.resources.getString(R.string.state)

                                    // State counts only when the country also matched, and
                                    // district only when country and state both matched.
                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                            cal++
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        textView2.setImageResource(R.drawable.mat_partner_cal_wrong)

                                    }

                                    textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.statePartner)
                                    content_lay.addView(lay)

                                    lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                    textView1 = lay.findViewById(R.id.title)
                                    textView2 = lay.findViewById(R.id.tick_img)
                                    textView3 = lay.findViewById(R.id.title_second)
                                    textView1.text = context!!.resources.getString(R.string.district)

                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.districtIdPartner, "district_id", "district")) {
                                                textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                                cal++
                                            } else {
                                                textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                            }
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        textView2.setImageResource(R.drawable.mat_partner_cal_wrong)

                                    }

                                    textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.districtPartner)
                                    count++
                                    content_lay.addView(lay)

                                }

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                // Connector of the having-dosham row. It is hidden when the dosham
                                // preference id is "2" but the having-dosham test failed, because
                                // no detail row follows it then.
                                val textView4 = lay.findViewById<RelativeLayout>(R.id.img_write_dash)

                                textView1.text = context!!.resources.getString(R.string.dosam)

                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamPartner)
                                count++
                                content_lay.addView(lay)

                                // A detail row for the dosham itself is added only when the
                                // preference id is "2" and the having-dosham test matched.
                                if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner) == "2") {

                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {

                                        count++
                                        lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                        textView1 = lay.findViewById(R.id.title)
                                        textView2 = lay.findViewById(R.id.tick_img)
                                        textView3 = lay.findViewById(R.id.title_second)
                                        val tick_img = lay.findViewById<RelativeLayout>(R.id.img_write_dash)
                                        // The detail row's own connector is hidden.
                                        tick_img.visibility = View.INVISIBLE

                                        textView1.text = context!!.resources.getString(R.string.dosam)

                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                            cal++
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }

                                        textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.doshamPartner)
                                        content_lay.addView(lay)
                                    } else {
                                        textView4.visibility = View.INVISIBLE
                                    }

                                }

                                // Written after all rows are in place, so it reflects every count
                                // and cal increment above.
                                text_calculate.text = cal.toString() + "/" + count
                            } else if (response.body() != null && (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "failed") {
                                // A "failed" status shows the server message without retry, since
                                // reloading would give the same answer.
                                no_data.visibility = View.VISIBLE
                                retry.visibility = View.GONE
                                resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                            } else {

                                // Any other reply, including a null body or an unknown status,
                                // offers retry.
                                no_data.visibility = View.VISIBLE
                                retry.visibility = View.VISIBLE
                            }

                            // Runs for every reply branch, so the loader never stays visible once
                            // a reply arrives.
                            avLoadingIndicatorView.visibility = View.GONE
                            app_bar.visibility = View.VISIBLE
                        }

                        // The detach check comes first, as in onResponse. The panel then shows the
                        // some_think text, the empty image and retry.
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
            // Offline: no request is sent, and the panel shows the offline text and image with
            // retry.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)

            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    // Helpers that compare partner preference values against stored data, and the resume and
    // menu-visibility handling that reloads the screen after payments or other screens change preferences.
    fun getCalNameValue(calName: kotlin.String?): kotlin.String? {
        // Telugu shows "Not Mention" for an empty preference, and every other language shows
        // "Any".
        val notMetion = if(sp.getString(requireContext(),"what_lang") == "Telugu") "Not Mention" else "Any"
        return when {
            calName == null -> {
                notMetion
            }
            calName.isEmpty() || calName == "0" -> {
                notMetion
            }
            // Bracketed values are passed through Mat_Partnerprefrence.remove_array, and other
            // values are returned unchanged.
            calName.contains("[") -> {
                Mat_Partnerprefrence.remove_array(calName)
            }
            else -> {
                calName
            }
        }
    }

    /**
     * Same placeholder rule as getCalNameValue, but the value comes from column calName of
     * tableName for the signed-in user, read from the first row of the result, and the placeholder
     * is always "Any".
     */
    fun getCalNameValueOther(calName: kotlin.String?, tableName: kotlin.String): kotlin.String? {
        val pfCursor = mydatabase.rawQuery("select "+calName+" from "+tableName+" where userid = "+ sp.getString(requireContext(),"user_id"),null)
        pfCursor?.moveToFirst()

        return if(pfCursor!!.getString(0).trim().isEmpty() || pfCursor.getString(0).trim() == "0"){
            "Any"
        }else if(pfCursor.getString(0).contains("[")){
            Mat_Partnerprefrence.remove_array(pfCursor.getString(0))
        }else{
            pfCursor.getString(0)
        }

    }

    /**
     * Returns true when the server sends no preference (null, blank or "0"). Otherwise it is true
     * when both comma lists share an entry after spaces are removed: "3, 5" against "5" matches,
     * and "3, 5" against "4" does not.
     */
    fun calculatePartner_education(serverVal: kotlin.String?, educationGroupid: kotlin.String?): Boolean {

        if(serverVal==null){
            return true
        }else if(serverVal.trim().toString()==""){
            return true
        } else if(serverVal=="0"){
            return true
        }else{
            var isMatchEducation = false
            var educationStringArr = if(serverVal.contains("[")){
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            }else{
                serverVal.replace(" ", "").split(",")
            }

            val eduArrayNull: List<String>
            eduArrayNull = if(educationGroupid!!.contains("[")){
                Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
            }else{
                educationGroupid.replace(" ", "").split(",")
            }

            // true when any value appears in both lists
            for (eduStr in educationStringArr)
            {
                for (eduArraNull in eduArrayNull) {
                    if (eduStr == eduArraNull) {
                        isMatchEducation = true
                        // break leaves only the inner loop. The outer loop keeps running, but
                        // isMatchEducation can no longer go back to false.
                        break
                    }
                }
            }

            return isMatchEducation
        }
    }

    /**
     * Works like calculatePartner_education, but the viewer's side is column columnName of table
     * tableName for user_id. No row, or a blank stored value, returns false. Server "1,4" against
     * stored "4" matches.
     */
    fun calculatePartner(serverVal: kotlin.String?, columnName: kotlin.String,tableName: kotlin.String): Boolean {

        if(serverVal==null){
            return true
        }else if(serverVal.trim().toString()==""){
            return true
        }else if(serverVal.trim().toString()=="0"){
            return true
        }else{
            val pfCursor = mydatabase.rawQuery("select "+columnName+" from "+tableName+" where userid = "+ sp.getString(requireContext(),"user_id"),null)
            var isMatchEducation = false
            if(pfCursor!=null && pfCursor.count > 0){
                pfCursor.moveToFirst()
                // A blank stored value returns false at once, so an unanswered field of the viewer
                // never matches a preference the server has set.
                if(pfCursor.getString(0).trim().isEmpty()){
                    return false
                }

                var educationStringArr = if(serverVal.contains("[")){
                    Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
                }else{
                    serverVal.replace(" ", "").split(",")
                }

                val eduArrayNull: List<String>
                eduArrayNull = if(pfCursor.getString(0).contains("[")){
                    Mat_Partnerprefrence.remove_array(pfCursor.getString(0)).replace(" ", "").split(",")
                }else{
                    pfCursor.getString(0).toString().replace(" ", "").split(",")
                }

                // true when any value appears in both lists
                for (eduStr in educationStringArr)
                {
                    for (eduArraNull in eduArrayNull) {
                        if (eduStr == eduArraNull) {
                            isMatchEducation = true
                            break
                        }
                    }
                }
            }

            return isMatchEducation
        }
    }

    /**
     * Consumes one-shot preference flags that other screens set. Each flag is cleared when
     * handled, so it acts once per setting.
     */
    override fun onResume() {

        // After a payment ("pay"), the open payment dialog is dismissed and the profile reloaded.
        // "full_view_reload" only reloads, and it is checked only when "pay" is not set.
        if(sp.getString(requireContext(),"pay") == "yes"){
            sp.putString(requireContext(),"pay","")
            if(payment_dialog!=null) {
                if (payment_dialog!!.isShowing) {
                    payment_dialog!!.dismiss()
                }
            }
            first_load()
        }else if(sp.getString(requireContext(),"full_view_reload") == "yes"){
            sp.putString(requireContext(),"full_view_reload","")
            first_load()
        }

        // Resumes a pending interest or photo request. These two flags are cleared after the call,
        // whereas the reload flags are cleared before it.
        if(sp.getString(requireContext(),"pay_interest") == "yes"){
            interest_fun()
            sp.putString(requireContext(),"pay_interest","")
        }

        if(sp.getString(requireContext(),"pay_photo") == "yes"){
            photo_req_fun()
            sp.putString(requireContext(),"pay_photo","")
        }

        // photo_reload is checked on its own, so together with "pay" it can start a second
        // first_load in the same resume.
        if(sp.getString(requireContext(),"photo_reload") == "yes"){
            sp.putString(requireContext(),"photo_reload","")
            first_load()
        }

        // Every Fragment override of onResume must call super. Here it runs after all the flag
        // handling.
        super.onResume()

    }

    /**
     * Whenever the fragment's menu becomes visible, as a pager does for its current page, the
     * profile is reloaded.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // Posted 1 ms later on the calling thread's looper, which must exist. The attach check
            // inside the runnable stops a load for a fragment that was removed in the meantime.
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded()) {
                    first_load()
                }
            }, 1)
        }
    }

    /**
     * Asks the server whether the viewed profile's horoscope may be downloaded. Success with an
     * empty paylink downloads every image, while a paylink opens the payment page instead.
     */
    private fun down_jathagam() {
        Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        // Disabled while the request runs. It is re-enabled on a success or non-success status and
        // on a failure.
        horo_download.isClickable = false
        val map = HashMap<String, String>()
        map["action"] = "jathagam_download"
        map["loadid"] = "" + Mat_Anto_profile.get_anto_profiles[pos].getId()
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")

        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getPayment(
                16,
                Mat_Utils.lang_code,
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map
            ).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Payment_Details>>,
                    response: Response<List<Mat_Get_Payment_Details>>
                ) {
                    Mat_Utils.progressDismiss()
                    if (response.body() != null) {
                        if (response.body()!![0].getStatus() == "success") {

                            horo_download.isClickable = true
                            // An empty paylink means the download may go ahead. Otherwise the link
                            // opens in Mat_Payment_Activity and nothing is downloaded now.
                            if (response.body()!![0].getPaylink() == "") {
                                download_image_main()
                            } else {
                                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                intent.putExtra("link", response.body()!![0].getPaylink())
                                startActivity(intent)
                            }

                        } else {
                            horo_download.isClickable = true
                        }
                    }
                }

                // The detach check comes before the progress dialog is dismissed and the toast
                // shown.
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

    // Checks the payment state for the profile at pos; on success with value "call" it dials the profile's number(s)
    fun delete_account(value: String) {
        // These four views stay unclickable until a reply with a body arrives or the call fails,
        // so the check cannot be sent twice from them.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val map: MutableMap<String, String> = HashMap()
        map["action"] = "check_payment"
        map["loadid"] = Mat_Anto_profile.get_anto_profiles[pos].getId().toString()
        map["user_id"] = sp.getString(requireContext(), "user_id").toString()

        // already_share is consumed once: it is sent as already_shared=1 and reset, so later
        // checks go without it.
        if (already_share == 1) {
            map["already_shared"] = "1"
            already_share = 0
        }

        val getDetailsApi = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)

        getDetailsApi.getPayment(16,
            Mat_Utils.lang_code,
            sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()),map).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Payment_Details>>,
                response: Response<List<Mat_Get_Payment_Details>>
            ) {
                response.body()?.let { responseBody ->
                    responseBody[0].let {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                        // Re-enabling happens before the status test, so every status with a body
                        // frees the views again.
                        if (it.getStatus() == "success") {
                            if (responseBody[0].getPaylink() == "") {

                                // first_load is only queued here. The dial below uses the mob1 and
                                // mob2 still in memory from the previous load.
                                first_load()
                                Toast.makeText(requireContext(), " " + responseBody[0].getTextmsg(), Toast.LENGTH_SHORT).show()

                                if (value == "call") {
                                    if (call_time == "1") {
                                        // An empty mob2 dials mob1 alone. Otherwise both are
                                        // joined with a comma, as in "A,B".
                                        if (mob2 == "") {
                                            Mat_Utils.call_number(mob1, requireContext())
                                        } else {
                                            Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }

                            } else {
                                // The paylink field carries keywords as well as URLs. "requested"
                                // or "Denied" only show the text, "request_phone_number" offers to
                                // send a request, the per-day limit page opens in the payment
                                // screen, and any other link goes to pay_dia_one.
                                if (responseBody[0].getPaylink() == "requested" || responseBody[0].getPaylink() == "Denied") {
                                    // Show some message
                                    msg_dia(responseBody[0].getTextmsg())
                                } else if (responseBody[0].getPaylink() == "request_phone_number") {
                                    AlertDialog.Builder(requireContext()).apply {
                                        setTitle(R.string.app_name_tamil)
                                        setMessage(responseBody[0].getTextmsg())
                                        setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
                                        // The negative button, labelled yes, sends the "request"
                                        // action with key "rid" for the viewed id.
                                        setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                                            // Handle the 'yes' action
                                            Mat_Utils.fav_interest(
                                                requireContext(),
                                                "request",
                                                "rid",
                                                "" + Mat_Anto_profile.get_anto_profiles[pos].getId(),
                                                "",
                                                object : CustomCallback {
                                                    override fun onSuccess(action: String) {
                                                        if ("success" == action) {
                                                            // context here is the fragment's own context
                                                            // property, read at the moment the callback runs.
                                                            Toast.makeText(context, "Success!", Toast.LENGTH_SHORT).show()
                                                        } else {
                                                            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show()
                                                        }
                                                    }

                                                    override fun onFailure(str: String) {
                                                        Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show()
                                                    }
                                                })
                                        }
                                        create().show()
                                    }
                                } else if (responseBody[0].getPaylink()!!.contains(Mat_Utils.payment_URL + "tc_max_perday_limit.php?")) {
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", responseBody[0].getPaylink())
                                    startActivity(intent)
                                } else {
                                    Mat_Utils.pay_dia_one(requireContext(), responseBody[0].getPaylink())
                                }
                            }
                        } else if (it.getStatus() == "claim_offer") {
                            // claim_offer passes the button URL for freePlanClaim, and
                            // whatsapp_share passes the share message as the text to send. Both
                            // values are forced non-null.
                            pay_dia_log_offer(
                                responseBody[0].getTextmsg(),
                                responseBody[0].getButton_name(),
                                responseBody[0].getButton_url()!!,
                                "claim_plan"
                            )
                        } else if (it.getStatus() == "whatsapp_share") {
                            pay_dia_log_offer(
                                responseBody[0].getTextmsg(),
                                responseBody[0].getButton_name(),
                                responseBody[0].getShare_message()!!,
                                "share"
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                try {
                    requireContext() // This line is to ensure the context is valid.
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Clears items already in the menu before inflating, so this fragment's items do not
        // appear twice.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true for every item id, whether or not it matched one of the cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dont_show -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            R.id.action_block -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            R.id.action_report -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                startActivity(Intent(requireContext(), Mat_Report_Profile::class.java).apply {
                    putExtra("id", "" + (Mat_Anto_profile.get_anto_profiles[pos]).id)
                    putExtra("name", "" + (Mat_Anto_profile.get_anto_profiles[pos]).viewName)
                    putExtra("pro_id", "" + pro_profile_id.text)
                })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            // Opens the FAQ page, with the stored mat_lang appended as langID.
            R.id.action_report1 -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_FQA + "langID=" + sp.getString(
                        requireContext(), "mat_lang"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            // Runs the contact flow of the call buttons, but reads the marital status from
            // pro_maritai_status.tag, which first_load set.
            R.id.action_block1 -> if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    if (pro_maritai_status.tag == "1") confirm_dia("") else back_dia("")
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                if (call_time == "1") {
                    if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString(), requireContext()
                        )
                    } else {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext()
                        )
                    }
                } else {
                    pay_dia_log(call_time_message)
                }
            }
        }
        return true
    }

    /**
     * buttonContinue, labelled Ok and held in the variable cancel, sends "dont_show_profile" with
     * key "hideid". buttonedit_one, labelled cancel, only closes the dialog. The close icon is
     * hidden, and outside touches do not close it.
     */
    fun dontshow() {
        val confirm = Dialog(
            requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_in_active)
        confirm.setCanceledOnTouchOutside(false)
        val message = confirm.findViewById<TextView>(R.id.message)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val close = confirm.findViewById<ImageView>(R.id.close_icon)
        close.visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        cancel.text = "Ok"
        confirmButton.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            confirm.dismiss()
            // The dialog closes before the request is sent. The reply goes to
            // Mat_Anto_full_view_fragment_DontShowCallback, which receives this fragment.
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Anto_profile.get_anto_profiles[pos].id!!,
                "",
                Mat_Anto_full_view_fragment_DontShowCallback(this))
        }
        confirm.show()
    }

    /** --------------------Block------------------------- **/
    fun block() {
        val confirm = Dialog(
            requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_in_active)
        confirm.setCanceledOnTouchOutside(false)
        val message = confirm.findViewById<TextView>(R.id.message)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val close = confirm.findViewById<ImageView>(R.id.close_icon)
        close.visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        cancel.text = "Block"
        confirmButton.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            confirm.dismiss()
            // The reply goes to Mat_Anto_full_view_fragment_BlockCallback, which receives this
            // fragment.
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Anto_profile.get_anto_profiles[pos].id!!,
                "",
                Mat_Anto_full_view_fragment_BlockCallback(this))
        }
        confirm.show()
    }

    /**
     * Asks whether to add a note. The negative button, labelled yes, opens fav for that id, and
     * the positive one does nothing.
     */
    fun main_fav(id: String?) {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.app_name_tamil)
        alert.setMessage(R.string.add_fav_note)
        alert.setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
        alert.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _, _ -> fav(id) }
        alert.create().show()
    }

    /**
     * Collects a non-blank note and sends it with "favorite". The dialog closes only after a reply
     * parses as JSON.
     */
    fun fav(id: String?) {
        val confirm = Dialog(requireContext())
        confirm.setContentView(R.layout.mat_fav_notes)
        confirm.setCanceledOnTouchOutside(false)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val gen = confirm.findViewById<TextInputEditText>(R.id.edt_about)
        gen.setHint(R.string.write_note)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            // trim removes every character up to the space character, so blank notes are refused
            // before any network check.
            if (gen.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            } else if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "favorite",
                    "fid",
                    id!!,
                    gen.text.toString(),
                    object : CustomCallback {
                        override fun getResult(result: String?) {
                            try {
                                val jsonObject = JSONObject(result)
                                // Only a msg of "success" colours the heart. The message text is
                                // toasted whatever msg was.
                                if (jsonObject.getString("msg") == "success") {
                                    fav.background = resources.getDrawable(R.drawable.mat_colored_fav)
                                }
                                Toasty.success(
                                    requireContext(), jsonObject.getString("message"),
                                    Toast.LENGTH_SHORT, true
                                ).show()
                                confirm.dismiss()
                            } catch (e: JSONException) {
                                // A bad reply here is only logged, and the dialog stays open.
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        confirm.show()
    }

    /**
     * Computes the porutham score from the viewer's and this profile's rasi and star using the
     * tamil name columns. It shows the score as total/12, or hides matching_lay.
     */
    fun porutham_check(rasis: String, stars: String) {
        // The parameters are copied to vars because only the part after " - " is kept later.
        var rasis = rasis
        var stars = stars
        // Returns without any work when the fragment is detached.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        var th_gen = ""
        val th = "select * from profile where userid=?"
        // The viewer's gender_id later decides the pair order. With no profile row it stays empty,
        // and the score row is hidden.
        val th2 = mydatabase.rawQuery(th, arrayOf(sp.getString(requireContext(), "user_id")))
        if (th2.count != 0) {
            th2.moveToFirst()
            th_gen = th2.getString(th2.getColumnIndexOrThrow("gender_id"))
        }
        th2.close()
        var zodiac_data = ""
        var sal_data = ""
        val get_zodiac_sal = "select rasi_id,natchathiram_id from profile_two where userid=?"
        val get_zodiac_sal2 = mydatabase.rawQuery(get_zodiac_sal, arrayOf(sp.getString(requireContext(), "user_id")))
        if (get_zodiac_sal2.count != 0) {
            get_zodiac_sal2.moveToFirst()
            zodiac_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("rasi_id"))
            sal_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("natchathiram_id"))
        }
        get_zodiac_sal2.close()
        var get_zodiac_data_tamil = ""
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside, so the id
        // reaches the query as a quoted SQL literal.
        val rasi_name: Cursor = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(zodiac_data)} ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            get_zodiac_data_tamil = rasi_name.getString(rasi_name.getColumnIndexOrThrow("tamil"))
        }
        var get_sal_data_tamil = ""
        val star_name: Cursor = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(sal_data)} ")!!
        if (star_name.count != 0) {
            star_name.moveToFirst()
            get_sal_data_tamil = star_name.getString(star_name.getColumnIndexOrThrow("tamil"))
        }
        // All four names must be longer than one character after trimming. Otherwise the score row
        // is hidden.
        if (rasis.trim { it <= ' ' }.length > 1 && get_zodiac_data_tamil.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && get_sal_data_tamil.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // Keeps the text after " - ", so "A - B" gives "B". The incoming rasi and star must
            // contain " - ", since index 1 is read.
            rasis = rasis.split(" - ".toRegex()).toTypedArray()[1]
            stars = stars.split(" - ".toRegex()).toTypedArray()[1]
            var get_matching_data: Cursor? = null
            // Gender "1" puts this profile as p and the viewer as p1, and "2" swaps them. Any
            // other gender leaves no query, and the score row is hidden.
            if (th_gen == "1") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p.star = ${DatabaseUtils.sqlEscapeString(stars)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_tamil)} AND p1.star = ${DatabaseUtils.sqlEscapeString(get_sal_data_tamil)}")
            } else if (th_gen == "2") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_tamil)} AND p.star = ${DatabaseUtils.sqlEscapeString(get_sal_data_tamil)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p1.star = ${DatabaseUtils.sqlEscapeString(stars)}")
            }
            if (get_matching_data != null) {
                if (get_matching_data.count != 0) {
                    get_matching_data.moveToFirst()
                    // nid joins both rasi_star ids with a dot, so ids 14 and 3 give "14.3".
                    val nid = get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id1")) + "." + get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id2"))
                    val porutham_check: Cursor = db.getQry("select  mark,title from porutham where nid = ${DatabaseUtils.sqlEscapeString(nid)}")!!
                    if (porutham_check.count != 0) {
                        porutham_check.moveToFirst()
                        val maping_ = "" + porutham_check.getString(1)
                        // The score out of 12 is the sum of the digits in the title column
                        var total = 0
                        // Each title character is parsed as an Int, so the title must be all
                        // digits. "1101" gives 3 and shows "3/12".
                        for (i in 0 until maping_.length) {
                            total += Character.toString(maping_[i]).toInt()
                        }
                        pro_matching.text = "$total/12" //Tamil Porutham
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
     * Same flow as porutham_check, but on the telugu columns. The score is porutham_telugu's value
     * column, shown as received without a /12 total.
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {
        var rasis = rasis
        var stars = stars
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var th_gen = ""
        val th = "select * from profile where userid=?"
        val th2 = mydatabase.rawQuery(th, arrayOf(sp.getString(requireContext(), "user_id")))
        if (th2.count != 0) {
            th2.moveToFirst()
            th_gen = th2.getString(th2.getColumnIndexOrThrow("gender_id"))
        }
        th2.close()
        var zodiac_data = ""
        var sal_data = ""
        val get_zodiac_sal = "select rasi_id,natchathiram_id from profile_two where userid=?"
        val get_zodiac_sal2 = mydatabase.rawQuery(get_zodiac_sal, arrayOf(sp.getString(requireContext(), "user_id")))
        if (get_zodiac_sal2.count != 0) {
            get_zodiac_sal2.moveToFirst()
            zodiac_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("rasi_id"))
            sal_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("natchathiram_id"))
        }
        get_zodiac_sal2.close()
        var get_zodiac_data_telugu = ""
        val rasi_name: Cursor = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(zodiac_data)} ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            get_zodiac_data_telugu = rasi_name.getString(rasi_name.getColumnIndexOrThrow("telugu"))
        }
        var get_sal_data_telugu = ""
        val star_name: Cursor = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(sal_data)} ")!!
        if (star_name.count != 0) {
            star_name.moveToFirst()
            get_sal_data_telugu = star_name.getString(star_name.getColumnIndexOrThrow("telugu"))
        }
        // rasis and stars must be non-null here because of the !!.
        if (rasis!!.trim { it <= ' ' }.length > 1 && get_zodiac_data_telugu.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && get_sal_data_telugu.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // Splits on the plain text " - " instead of a regex. The same index-1 rule applies.
            rasis = rasis.split(" - ").toTypedArray()[1]
            stars = stars.split(" - ").toTypedArray()[1]
            var get_matching_data: Cursor? = null
            if (th_gen == "1") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(stars)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_telugu)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(get_sal_data_telugu)}")
            } else if (th_gen == "2") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_telugu)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(get_sal_data_telugu)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(stars)}")
            }
            if (get_matching_data != null) {
                if (get_matching_data.count != 0) {
                    get_matching_data.moveToFirst()
                    val nid = get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id1")) + "." + get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id2"))
                    // Only the value column is read, and it is shown exactly as stored.
                    val porutham_check: Cursor = db.getQry("select value from porutham_telugu where nid = ${DatabaseUtils.sqlEscapeString(nid)}")!!
                    if (porutham_check.count != 0) {
                        porutham_check.moveToFirst()
                        val maping_ = porutham_check.getString(porutham_check.getColumnIndexOrThrow("value"))
                        pro_matching.text = "" + maping_ //Telugu Porutham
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
     * Blocking alert for photo_not_verified that cannot be cancelled. card_edit closes the host
     * activity, and the continue button dials customer care from get_fragments[0] when it is
     * available.
     */
    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = dialog.findViewById(R.id.message)
        val continue_b: TextView = dialog.findViewById(R.id.buttonContinue)
        val dia_title: TextView = dialog.findViewById(R.id.note_title)
        val card_edit: CardView = dialog.findViewById(R.id.card_edit)
        dia_title.setText(resources.getString(R.string.alert))
        message.text = msg
        card_edit.setOnClickListener { requireActivity().finish() }
        continue_b.setOnClickListener {
            // Without a first fragment entry or a customerCare number, the tap does nothing.
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            Mat_Utils.call_number(Mat_Match_List_New.Companion.get_fragments.get(0).customerCare!!, requireContext()) }
        dialog.show()
    }

    /**
     * Blocking prompt for upload_photo that cannot be cancelled. The other button closes the host
     * activity. The dialog is not dismissed, so it stays open behind the registration screen.
     */
    fun dia_log_photo(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view: ImageView = dialog.findViewById(R.id.img_view)
        val message: TextView = dialog.findViewById(R.id.message)
        val continue_b: TextView = dialog.findViewById(R.id.buttonContinue)
        val bedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        bedit_one.setOnClickListener { requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg
        continue_b.setOnClickListener {
            // Sets upload_photo to "yes" and opens registration at page 3 with full_view "no" and
            // load_data empty.
            sp.putString(requireContext(), "upload_photo", "yes")
            val intent = Intent(requireContext(), Mat_Registration_New::class.java)
            intent.putExtra("via", "edit_ok")
            intent.putExtra("edit", "yes")
            intent.putExtra("page", 3)
            intent.putExtra("full_view", "no")
            intent.putExtra("load_data", "")
            startActivity(intent)
        }
        dialog.show()
    }

    /**
     * Builds the blocking payment dialog and keeps it in payment_dialog so onResume can dismiss
     * it. Each call replaces the reference.
     */
    fun dia_log(msg: String?) {
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val content = payment_dialog!!.findViewById<TextView>(R.id.message)
        val posi = payment_dialog!!.findViewById<TextView>(R.id.buttonContinue)
        val nega = payment_dialog!!.findViewById<TextView>(R.id.buttonedit_one)
        nega.setOnClickListener(
            View.OnClickListener {
                requireActivity().finish()
            }
        )
        nega.setText(R.string.close)
        posi.setText(R.string.choose_plan)
        content.text = msg
        posi.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan URL carries user_id, app_via, v_code and mat_lang from preferences,
                // with loadid=0 and payment_version=2 fixed.
                intent.putExtra(
                    "link",
                    Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                )

                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        payment_dialog!!.show()

    }

    /**
     * One-button alert: card_edit is hidden, and OK only dismisses it.
     */
    fun pay_dia_log(msg: String?) {
        val dialog =
            Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val content = dialog.findViewById<TextView>(R.id.message)
        val posi = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)

        posi.text = resources.getString(R.string.ok)
        content.text = msg
        posi.setOnClickListener { v -> dialog.dismiss() }
        dialog.show()

    }

    /**
     * Sends an interest request for the viewed id after confirmation, but only while intrest.tag
     * is "0". Any other tag sends nothing.
     */
    fun interest_fun() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            // Both interest views are disabled before the tag test. The dialog's no button, its
            // dismissal or the request callback re-enable them.
            intrest.isClickable = false
            line_intrest.isClickable = false
            if (intrest.tag == "0") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(resources.getString(R.string.please_con))
                    builder.setMessage(resources.getString(R.string.interest_msg))
                    // The negative button, labelled yes, sends "request" with key "rid".
                    builder.setNegativeButton(R.string.yes) { arg0, arg1 ->
                        Mat_Utils.fav_interest(
                            requireContext(),
                            "request",
                            "rid",
                            Mat_Anto_profile.get_anto_profiles[pos].id!!,
                            "",
                            object : CustomCallback {
                                override fun customCallbackMethod(
                                    code: Int,
                                    messges: String,
                                    responsedata: String
                                ) {

                                    Mat_Utils.dismissProgressDialog1()
                                    intrest.isClickable = true
                                    line_intrest.isClickable = true
                                    // Only code 200 is handled. Messages are tested in order with
                                    // case-sensitive contains, so the first matching substring
                                    // decides, and any message containing lowercase "already"
                                    // takes the first branch.
                                    if (code == 200) {
                                        if (messges.contains("already")) {
                                            pay_dia_log(resources.getString(R.string.already))
                                        } else if (messges.contains("This account have paid name")) {
                                            dia_log(resources.getString(R.string.note3))
                                        } else if (messges.contains("Already received interest request")) {
                                            pay_dia_log(resources.getString(R.string.note))
                                        } else if (messges.contains("inactive")) {
                                            Mat_Utils.inAct_logout(
                                                requireContext(),
                                                requireActivity()
                                            )
                                        } else if (messges.contains("already sent")) {
                                            intrest.setText(R.string.pending)
                                            intrest.tag = "1"
                                            line_intrest.tag = "1"

                                            pay_dia_log(resources.getString(R.string.already))
                                        } else {
                                            // A sent request sets the pending label and tag "1" on
                                            // both views, which blocks further sends through the
                                            // tag test.
                                            intrest.setText(R.string.pending)
                                            intrest.tag = "1"
                                            line_intrest.tag = "1"
                                            pay_dia_log(resources.getString(R.string.send_intrest))
                                        }

                                    }
                                }
                            })
                    }
                    builder.setPositiveButton(R.string.no) { dialog, which ->

                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    builder.setOnDismissListener {

                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    val dialog = builder.create()
                    dialog.show()

                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            }

        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Runs the storage-permission flow and, once the permission is granted, down_jathagam.
     */
    fun storagePermissionCheck() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, so first_time_permission_call tells the two apart. After
            // an earlier request with no rationale, the message points to settings.
            if (sp.getInt(
                    requireActivity(),
                    "first_time_permission_call"
                ) == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(
                R.string.ok
            ) { dialogInterface, i ->

                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Still denied without a rationale: open this app's settings page. With a
                    // rationale, ask again. If the permission was granted meanwhile, download.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:" + requireActivity().packageName)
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
            builder.setNegativeButton(
                R.string.cancel_one
            ) { dialogInterface, i -> // Cancel operation
                dialogInterface.dismiss()
            }
            builder.create().show()
        } else {
            // Already granted: download straight away.
            down_jathagam()
        }
    }

    /**
     * Same as confirm_dia: both hand value to delete_account, and "call" makes a successful check
     * dial.
     */
    fun back_dia(value: String) {
        delete_account(value)
    }

    /**
     * Claims an offer at url and reports through customCallbackMethod. When error is "false" it
     * passes 200 with currentdatas and subscriptiondatas. Otherwise it passes the HTTP code and
     * message with a body or fixed error text.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        Mat_Utils.showProgressDialog(
            requireContext() as Activity,
            resources.getString(R.string.loading),
            false
        )
        val getClaimOffer = Mat_ServerInstance.serverInstance!!.create(
            Get_Details_Api::class.java
        )
        getClaimOffer.getClaimOffer(url!!).enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                Mat_Utils.dismissProgressDialog1()
                if (response.isSuccessful) {
                    // error is compared as text, so only the exact string "false" counts as
                    // success.
                    if (response.body()!![0].error == "false") {
                        customCallback.customCallbackMethod(
                            200,
                            response.body()!![0].currentdatas,
                            response.body()!![0].subscriptiondatas
                        )
                    } else {
                        if (response.code() == 401) {
                            Mat_Utils.inAct_logout(context, context as Activity)
                        }
                        customCallback.customCallbackMethod(
                            response.code(),
                            response.message(),
                            response.body()!![0].message
                        )
                    }
                } else {
                    // A 401 logs the user out before the callback runs.
                    if (response.code() == 401) {
                        Mat_Utils.inAct_logout(context, context as Activity)
                    }
                    customCallback.customCallbackMethod(
                        response.code(),
                        response.message(),
                        context.resources.getString(R.string.tech_error)
                    )
                }
            }

            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                Mat_Utils.dismissProgressDialog1()
                // Network failures of any kind report code 400. An IOException without a message
                // sends "Error", while other throwables without a message send the text "null".
                if (t is IOException) {
                    customCallback.customCallbackMethod(
                        400,
                        context.resources.getString(R.string.internet_toast),
                        t.message ?: "Error"
                    )
                } else {
                    customCallback.customCallbackMethod(
                        400,
                        context.resources.getString(R.string.internet_toast),
                        t.message.toString()
                    )
                }
            }
        })
    }

    /**
     * Same as back_dia: it only passes value to delete_account.
     */
    fun confirm_dia(value: String) {
        delete_account(value)
    }

    /**
     * Downloads each horoscope image named after the profile name and its index, as in "Name_0"
     * and "Name_1".
     */
    private fun download_image_main() {
        for (s in jathagam_List.indices) {
            Mat_Utils.download_image(
                jathagam_List[s],
                pro_name.text.toString() + "_" + s,
                requireActivity()
            )
        }

    }

    /**
     * Plain alert with the app title and one OK button that only closes it.
     */
    fun msg_dia(msg: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> }
        builder.create().show()
    }

    /**
     * One-button dialog whose label and action depend on show: "share", "claim_plan", "no", or
     * anything else for the plan page. button_url holds the share text or the claim URL, depending
     * on show.
     */
    fun pay_dia_log_offer(
        msg: String?,
        button_name: String?,
        button_url: String,
        show: String
    ) {
        val dialog =
            Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val content = dialog.findViewById<TextView>(R.id.message)
        val posi = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        when (show) {
            "share" -> posi.text = "SHARE NOW"
            "claim_plan" -> posi.text = button_name
            "no" -> posi.text = resources.getString(R.string.ok)
            else -> posi.setText(R.string.choose_plan)
        }
        content.text = msg
        posi.setOnClickListener { v ->
            if (show == "share") {
                dialog.dismiss()
                // The text goes to com.whatsapp, or else com.whatsapp.w4b, through mLauncher, so a
                // RESULT_OK return reruns delete_account with already_shared. With neither package
                // installed, pay_dia_whatsapp is shown.
                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.setPackage("com.whatsapp")
                    i.type = "text/*"
                    i.putExtra(Intent.EXTRA_SUBJECT, requireContext().getResources().getString(R.string.app_name_tamil_one))
                    i.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(i)
                } else if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.setPackage("com.whatsapp.w4b")
                    i.type = "text/*"
                    i.putExtra(Intent.EXTRA_SUBJECT, requireContext().getResources().getString(R.string.app_name_tamil_one))
                    i.putExtra(Intent.EXTRA_TEXT, button_url)
                    mLauncher.launch(i)
                } else {
                    Mat_Utils.pay_dia_whatsapp(requireContext())
                }
            } else if (show == "no") {
                dialog.dismiss()
            } else if (show == "claim_plan") {
                // An empty claim URL only closes the dialog.
                if (button_url == "") {
                    dialog.dismiss()
                } else {
                    freePlanClaim(requireContext(), button_url, object : CustomCallback {

                        override fun customCallbackMethod(
                            code: Int,
                            messges: String,
                            responsedata: String
                        ) {
                            dialog.dismiss()
                            // 200 shows a non-empty message, and 400 opens a new offer dialog in
                            // "no" mode with the detail text. Any other code shows the detail in
                            // pay_dia_log.
                            if (code == 200) {
                                if (messges != "") {
                                    msg_dia(messges)
                                }
                            } else if (code == 400) {
                                pay_dia_log_offer(
                                    responsedata,
                                    "",
                                    "",
                                    "no"
                                )
                            } else {
                                pay_dia_log(responsedata)
                            }
                        }
                    })
                }
            } else {
                // Any other show value opens the plan page with what=0, after a network check.
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    dialog.dismiss()
                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                    intent.putExtra("what", "0")
                    intent.putExtra(
                        "link",
                        Mat_Utils.payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2"
                    )
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        }

        dialog.show()

    }
}
