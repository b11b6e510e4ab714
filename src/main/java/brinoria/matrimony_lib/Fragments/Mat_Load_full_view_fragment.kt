/*
 * Shows one listed member's full profile. It fetches the record for the list position given to
 * newInstance, fills every section, and binds the contact, favourite, interest, photo-request,
 * horoscope and partner-match actions. first_load is the hub: retry, setMenuVisibility, onResume's
 * shared-preference flags, interest accept or deny, and a cleared payment check all call it, and
 * its response handler binds the response-dependent listeners again each time. Contact actions
 * pass through delete_account's check_payment request, whose reply either allows a call or opens a
 * payment, claim or share dialog. Match scores come from local SQLite lookups in calculatePartner
 * and porutham_check, and onCreateView must bind the views before any load runs.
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
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty
import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import org.json.JSONObject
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
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import android.view.Menu
import android.view.MenuInflater
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import android.annotation.SuppressLint
import android.view.MenuItem
import org.json.JSONException
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_OK
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brinoria.matrimony_lib.Mat_Utils.appInstalledOrNot
import brinoria.matrimony_lib.Mat_Utils.dismissProgressDialog
import brinoria.matrimony_lib.Mat_Utils.download_image
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.pay_dia_whatsapp
import brinoria.matrimony_lib.Mat_Utils.payment_URL
import brinoria.matrimony_lib.Mat_Utils.showProgressDialog
import retrofit2.Retrofit

// View references and stored values of the full profile screen, such as the
// layout blocks, horoscope images, call and share controls, and the database handles.
class Mat_Load_full_view_fragment : Fragment() {
    /**
     * Horoscope image block. It is hidden when the views are bound and shown again by first_load
     * only when the response carries at least one jathakamProof URL.
     */
    lateinit var main_horo: LinearLayout
    /**
     * Front horoscope image. It holds either the first jathakamProof URL or the mat_jathagam_show
     * drawable while the contact is still hidden, and a tap on it either runs the contact check or
     * opens the image viewer at index 0.
     */
    lateinit var horo_front: ImageView
    /**
     * Back horoscope image, filled from the second jathakamProof URL. first_load sets it to GONE
     * when the response has exactly one URL.
     */
    lateinit var horo_back: ImageView
    /**
     * Shown instead of horo_download while the contact is hidden (temmobile non-empty). Tapping it
     * leads into the same delete_account check as the call buttons.
     */
    lateinit var horo_view: TextView
    /**
     * Download button for the horoscope images. It is disabled while a jathagam_download request
     * is in flight and enabled again when the reply or failure arrives.
     */
    lateinit var horo_download: TextView
    /**
     * Tap target for the full-size photo viewer. first_load switches its isClickable so that a
     * blurred photo cannot be opened; a view that is not clickable does not deliver the click.
     */
    lateinit var full_view_image: RelativeLayout
    /**
     * Local "matrimony" database opened in onCreateView. calculatePartner and the porutham checks
     * read the signed-in user's own rows from its profile, profile_two, profile_three and district
     * tables, keyed by the stored user_id.
     */
    lateinit var mydatabase: SQLiteDatabase
    /**
     * Set by dia_log when the server answers "payment". onResume dismisses it when it finds the
     * "pay" flag before reloading.
     */
    var payment_dialog: Dialog? = null
    /**
     * Holds the position that was passed through newInstance and is read back from the "pos"
     * argument. The default of 0 stays in place until the argument is actually read.
     *
     * Starts at 0, so a read before it is set gets the first index rather than a null.
     */
    var pos: Int = 0
    /**
     * Photo URLs split from the response's verifiedPhoto. Index 0 is the one loaded into the
     * header and thumbnail when no blurred_photo is given.
     */
    lateinit var img_List: ArrayList<String>
    /**
     * Horoscope image URLs split from jathakamProof. Its size picks the one- or two-image layout,
     * and download_image_main saves every entry.
     */
    lateinit var jathagam_List: ArrayList<String>
    /**
     * Helper whose getQry answers the rasi, star, rasi_star, porutham and porutham_telugu lookups
     * that the two porutham checks make.
     */
    lateinit var db: Matching_DataBaseHelper
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar
    /**
     * Thumbnail of the signed-in user's own photo, loaded from load_view_photo of the first
     * fragment held by Mat_Match_List_New.
     */
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    /**
     * Thumbnail of the viewed profile in the partner-match card. It follows the same blur rules as
     * the header photo.
     */
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var txt_intrest: TextView
    lateinit var line_hobbies_interests: LinearLayout
    private lateinit var pro_hobby_interests: TextView
    /**
     * Its text switches between varanai_alaikk when the number is shown and contact_this_number
     * while it is hidden.
     */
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
    /**
     * Hidden when the response's available_count is empty, otherwise shows that text as given.
     */
    private lateinit var available_count: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_txt: TextView
    /**
     * Opens the porutham view in Tamil or Telugu form, chosen by the stored what_lang value.
     */
    private lateinit var matching_show: TextView
    private lateinit var lock_img: TextView
    private lateinit var email_show: TextView
    /**
     * Its text doubles as state. The call label in one of three languages means the number may be
     * dialled, and any other text means the number is still hidden.
     */
    private lateinit var mobile_show: TextView
    private lateinit var txt_horo: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_matching: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_gender: TextView
    /**
     * Besides the number, its tag carries the contact state: "Show" when the response gave a
     * temmobile value and "" otherwise. Every call, horoscope and menu handler branches on this
     * tag.
     */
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
    /**
     * Holds a prefix chosen by gid plus the profile id. The report actions send this text as the
     * pro_id extra.
     */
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
     * Copied from mobileNumberSecond on each load. delete_account appends it after a comma when
     * dialling, and the image viewer receives it as the mob_one extra.
     */
    lateinit var mob2: String
    /**
     * Copied from mobile1 on each load. delete_account dials it after a cleared check, and the
     * image viewer receives it as the mob extra.
     */
    lateinit var mob1: String
    lateinit var resend: TextView
    lateinit var retry: CardView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var resend_img: ImageView
    /**
     * Its text selects what a tap does, and its tag holds the viewed profile's id for the
     * photo_request and photo_request_action calls.
     */
    lateinit var photo_req_btn: TextView
    /**
     * Copied from call_timing. "1" lets call and share actions go ahead; any other value routes
     * them to pay_dia_log with call_time_message.
     */
    lateinit var call_time: String
    /**
     * lastLoginTime from the response, formatted into the toolbar's last-login line when the app
     * bar is fully collapsed. It is assigned only in the load response, so reading it before then
     * throws.
     */
    lateinit var last_log: String
    lateinit var last_login: TextView
    lateinit var asset_net_worth: TextView
    lateinit var notes_view: View
    lateinit var notes: LinearLayout
    /**
     * Saved favourite remark (fremark). The notes dialog shows it and prefills the editor with it.
     */
    lateinit var note_message: String
    lateinit var titile: TextView
    lateinit var text_calculate: TextView
    lateinit var share_whats: LinearLayout
    /**
     * Favourite toggle. A tag of "1" means the profile is already a favourite and any other tag
     * means it is not; both favourite handlers and first_load keep this tag in step with the
     * server.
     */
    lateinit var fav: TextView
    lateinit var main_work_location: LinearLayout
    /**
     * Porutham result row. The porutham checks set its visibility, and first_load reads that
     * visibility when deciding whether the horoscope section shows at all.
     */
    lateinit var matching_lay: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var call_time_message: String
    /**
     * Shared-preference wrapper. It supplies user_id, v_code, what_lang and the reload flags that
     * onResume consumes.
     */
    lateinit var sp: Mat_SharedPreference
    lateinit var partner_pref_lay_relay: CardView
    lateinit var full_dosham: LinearLayout
    /**
     * marital_status_id of the viewed profile, passed to the image viewer as the marital extra.
     */
    lateinit var marri_status: String
    /**
     * Launcher for the storage-permission request that storagePermissionCheck starts. It is
     * assigned in the initializer, so it can stay a non-lateinit val.
     */
    private val mPermissionResult: ActivityResultLauncher<String>
    /**
     * Launcher for the share intent from pay_dia_log_offer. Its result sets already_share and
     * sends delete_account again.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    /**
     * Works as a flag: it is 0 until the launched activity returns RESULT_OK, and then it becomes
     * 1. Nothing shown resets it, so it stays 1 for the life of this fragment instance.
     *
     * Plain Int flag starting at 0.
     */
    private var already_share = 0
    private lateinit var sibling: TextView
    lateinit var relay_premium: LinearLayout
    /**
     * Records the last answer sent from the interest accept or deny button, "2" or "3".
     */
    var intrest_request = ""
    var permission_array = ArrayList<String>()
    var load_my_interest = false

    companion object {
        /**
         * Builds the fragment with its position stored under the "pos" key of the arguments
         * bundle. Arguments survive recreation of the fragment, which a constructor parameter
         * would not.
         *
         * The position is stored in the arguments Bundle instead of a constructor parameter, so
         * the system can restore it when it recreates the fragment.
         *
         * The position goes into the arguments bundle under "pos", so it survives when the
         * fragment is recreated.
         */
        fun newInstance(i: Int): Mat_Load_full_view_fragment {


            val fragment = Mat_Load_full_view_fragment()
            val args = Bundle()
            // The position is passed through the arguments bundle under "pos" so that it survives
            // recreation of the fragment.
            // The position is stored in the arguments so it survives fragment recreation; pos
            // itself starts at 0 until something copies the stored value into it.
            args.putInt("pos", i)
            fragment.arguments = args
            return fragment
        }
    }

    init {

        // Both launchers are registered in the initializer because AndroidX requires
        // registerForActivityResult before the fragment is created. Registering later, for example
        // inside a click handler, throws an IllegalStateException.
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return counts as a completed share. delete_account then sends
                // already_shared=1 once and clears the flag again.
                already_share = 1
                delete_account("")
            }
        }
        // A grant starts the horoscope download at once. A denial does nothing here;
        // storagePermissionCheck decides what the next tap shows.
        mPermissionResult = registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { result: Boolean ->
            if (result) {
                down_jathagam()
            }
        }
    }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		val view = inflater.inflate(R.layout.mat_other_profile, container, false)
		Mat_Utils.local_lang(requireContext())
		// MODE_PRIVATE keeps the database file private to this app. The same name is opened
		// wherever the profile tables are written.
		mydatabase = requireContext().openOrCreateDatabase("matrimony", android.content.Context.MODE_PRIVATE, null)
		db = Matching_DataBaseHelper(requireContext())

		toolbar = view.findViewById(R.id.toolbar)
		collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
		collapsingToolbarLayout.setTitleEnabled(false)

		toolbar.setTitle("")
		(requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
		val actionBar = (requireContext() as AppCompatActivity).supportActionBar
		toolbar.inflateMenu(R.menu.fragment_menu)
		// supportActionBar is non-null right after setSupportActionBar, and the !! relies on that.
		actionBar!!.setDisplayHomeAsUpEnabled(true)
		// The up arrow finishes the whole host activity instead of popping the fragment.
		toolbar.setNavigationOnClickListener { requireActivity().finish() }

		sp = Mat_SharedPreference()

		photo_req_btn = view.findViewById(R.id.photo_req_btn)
		action_call_btn = view.findViewById(R.id.action_call_btn)
		line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
		horo_download = view.findViewById(R.id.horo_download)
		horo_view = view.findViewById(R.id.horo_view)
		// Binds the remaining views and installs the listeners that do not depend on a response.
		// It must run before app_bar and full_view_image are used below.
		intialize_variyable(view)
		// The current label, which first_load sets, selects the action. Labels such as "Photo
		// Requested" or "Photo request approved" match none of the three strings, so a tap on them
		// does nothing.
		photo_req_btn.setOnClickListener {
			if (photo_req_btn.text.toString() == "Request to Photo") {
				// A photo request needs a plan: plan_available or livePlan must be "1" on the
				// first fragment held by Mat_Match_List_New. Otherwise pay_dia is shown with "2".
				if (Mat_Match_List_New.get_fragments.get(0).plan_available == "1" || Mat_Match_List_New.get_fragments.get(0).livePlan == "1") {
					photo_req_fun()
				} else {
					Mat_Utils.pay_dia(requireContext(), "2")
				}
			} else if (photo_req_btn.text.toString() == "Approve photo request") {
				var builder: AlertDialog.Builder
				builder = AlertDialog.Builder(requireContext())
				builder.setMessage(R.string.accept_request)
				// Deny sits on the positive button and sends "3"; accept sits on the negative
				// button and sends "2". Both use the viewed id that first_load stored in the
				// button's tag.
				builder.setPositiveButton(R.string.deny) { dialog, deny ->
					if (Mat_Utils.isNetworkAvailable(requireContext())) {
						Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "3", object : CustomCallback {
							// The callback bodies are empty, so the label stays "Approve photo
							// request" until the next load.
							override fun response(aBoolean: Boolean) {
							}
						})
					} else {
						Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
					}
				}
				builder.setNegativeButton(R.string.accept) { dialog, accept ->
					if (Mat_Utils.isNetworkAvailable(requireContext())) {
						Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "2", object : CustomCallback {
							override fun response(aBoolean: Boolean) {
							}
						})
					} else {
						Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
					}
				}
				//alertDialog - show
				builder.create().show()
			} else if (photo_req_btn.text.toString() == "Upload Your Photo") {
				// Opens registration in edit mode at page 3 with full_view "yes". dia_log_photo
				// opens the same page with full_view "no" and an empty load_data.
				var mini_intent = Intent(requireContext(), Mat_Registration_New::class.java)
				mini_intent.putExtra("via", "edit_ok")
				mini_intent.putExtra("edit", "yes")
				mini_intent.putExtra("page", 3)
				mini_intent.putExtra("full_view", "yes")
				mini_intent.putExtra("load_data", "yes")
				startActivity(mini_intent)
			}
		}
		//Initializing the AppBarLayout and register it with
		// OnOffsetChangedListener
		app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
			// Checks the scrolling offset and compares
			// with the total scroll range.

			// If the difference between them is 0 then the
			// AppBarLayout is fully collapsed.
			if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange === 0) {
				// Shows the profile name and last login in the toolbar.
				titile.setText(Mat_Load_profile.get_see_profiles.get(pos).viewName)
				// An empty last_log leaves the last-login line blank.
				if (last_log.length != 0) {
					last_login.setText("Last Login : " + Mat_Utils.date_formate(last_log))
				}
				// Solid colour while the bar is collapsed. The mat_tool_back drawable comes back
				// as soon as the bar expands again.
				toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
			} else {
				// Any partial expansion clears the title and last-login lines.
				toolbar.setTitle("")
				titile.setText("")
				last_login.setText("")
				toolbar.setBackgroundResource(R.drawable.mat_tool_back)
			}
		})
		// Nothing happens when the list is empty. first_load fills it before this view becomes
		// clickable.
		full_view_image.setOnClickListener { if (img_List.size != 0) {
			// The viewer does not open when the first URL names one of the avatar or protected
			// placeholder images.
			if (!img_List.get(0).toString().contains("avatar-1.png")
					&& !img_List.get(0).toString().contains("avatar-2.png")
					&& !img_List.get(0).toString().contains("protected.png")) {

				if (Mat_Utils.isNetworkAvailable(requireContext())) {
					val intent = Intent(requireContext(), Mat_Image_show::class.java)
					// The viewer receives the whole list as one string in ArrayList form, for
					// example "[a.jpg, b.jpg]", not as separate extras.
					intent.putExtra("img", "" + img_List)
					intent.putExtra("name", "" + pro_name.text)
					// The viewer starts at index 0 here. The horoscope taps pass 0 or 1 instead.
					intent.putExtra("pos", 0)
					intent.putExtra("via", "pro")
					intent.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles.get(pos).id)
					intent.putExtra("marital", "" + marri_status)
					intent.putExtra("mari_name", "" + pro_maritai_status.text)
					intent.putExtra("call_time", "" + call_time)
					intent.putExtra("call_time_message", "" + call_time_message)
					intent.putExtra("mob", "" + mob1)
					intent.putExtra("mob_one", "" + mob2)
					intent.putExtra("tag", "" + pro_mobile.tag)
					intent.putExtra("show", "yes")

					// The age extra is the date-of-birth text, then " | ", then the height text,
					// or the date of birth alone when the height is empty.
					if (!pro_height.text.toString().equals("")) {
						intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
					} else {
						intent.putExtra("age", "" + pro_date_of_birth.text)
					}

					startActivity(intent)
				} else {
					Toasty.normal(requireContext(), R.string.internet_toast).show()
				}
			}
		} }
		return view
	}

	/**
	 * Asks for confirmation, then sends photo_request for the id held in photo_req_btn's tag. No
	 * sits on the positive button and Yes on the negative, as in the other yes/no dialogs in this
	 * class.
	 */
	private fun photo_req_fun() {
		var builder: AlertDialog.Builder
		builder = AlertDialog.Builder(requireContext())
		builder.setMessage(R.string.request_photo)
		builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> dialog.dismiss() }
		builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, deny ->
			if (Mat_Utils.isNetworkAvailable(requireContext())) {
				// fav_interest carries the action name, the parameter name "rid", the id and an
				// empty note. The callback reports success as a boolean.
				Mat_Utils.fav_interest(requireContext(), "photo_request", "rid", photo_req_btn.tag.toString(), "", object : CustomCallback {
					override fun response(aBoolean: Boolean) {
						if (aBoolean) {
							// This label matches none of the texts the button's click handler
							// tests, so later taps do nothing until a reload sets a new label.
							photo_req_btn.text = "Photo Requested"
							Toasty.normal(requireContext(), "Requested", Toast.LENGTH_SHORT).show()
						} else {
							Toasty.normal(requireContext(), R.string.wrong, Toast.LENGTH_SHORT).show()
						}
					}
				})
			} else {
				Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
			}
		}
		builder.create().show()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this the fragment would not receive onCreateOptionsMenu and
		// onOptionsItemSelected.
		setHasOptionsMenu(true)
		arguments
		// requireArguments throws if the fragment was built without newInstance. pos then indexes
		// Mat_Load_profile.get_see_profiles in every request made here.
		pos = requireArguments().getInt("pos")

	}

    /**
     * Finds the profile views and installs the listeners that need no response. Each listener acts
     * on get_see_profiles[pos] or on fields that first_load fills later.
     */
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
        // The horoscope block starts hidden; first_load shows it when horoscope URLs exist.
        main_horo.visibility = View.GONE
        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)
        app_bar = v.findViewById(R.id.app_bar)
        full_view = v.findViewById(R.id.full_view)
        // Content and app bar stay hidden until a response arrives, so only the loading animation
        // shows.
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView = v.findViewById(R.id.avi)
        no_data = v.findViewById(R.id.no_data_found)
        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)
        // Offline at bind time, the loader is hidden and the empty state with retry is shown.
        // Online, the loader stays until first_load's response hides it.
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
        // Both lists are created here, so first_load's clear calls depend on this method having
        // run.
        img_List = ArrayList<String>()
        jathagam_List = ArrayList<String>()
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
        // Same flow as the options-menu block item: a network check, then block's confirmation
        // dialog.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // The report screen gets the list entry's id and name plus the displayed profile id text.
        line_report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent =
                    Intent(requireContext(), Mat_Report_Profile::class.java)
                intent.putExtra("id", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id)
                intent.putExtra("name", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                intent.putExtra("pro_id", "" + pro_profile_id.text.toString())
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Shows the saved note from note_message. Edit closes this dialog and opens an editor
        // prefilled with the same text.
        notes.setOnClickListener {
            val dn = Dialog(requireContext())
            dn.setContentView(R.layout.mat_in_active)
            dn.setCanceledOnTouchOutside(false)
            val message = dn.findViewById<TextView>(R.id.message)
            val buttonedit_one = dn.findViewById<TextView>(R.id.buttonedit_one)
            val note = dn.findViewById<TextView>(R.id.note_title)
            note.setText(R.string.notes)
            buttonedit_one.setOnClickListener { dn.dismiss() }
            message.text = note_message
            val remove = dn.findViewById<TextView>(R.id.buttonContinue)
            remove.setText(R.string.edit)
            remove.setOnClickListener {
                dn.dismiss()
                val dialog = Dialog(
                    requireContext()
                )
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val save = dialog.findViewById<TextView>(R.id.buttonContinue)
                val cancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val text = dialog.findViewById<TextInputEditText>(R.id.edt_about)
                text.setHint(R.string.write_note)
                text.setText(note_message)
                // Puts the cursor after the existing note text.
                text.setSelection(note_message.length)
                cancel.setOnClickListener { dialog.dismiss() }
                save.setOnClickListener {
                    // trim with it <= ' ' also removes control characters, so a note made only of
                    // spaces or such characters gets the enter_note toast.
                    if (text.text.toString().trim { it <= ' ' }.length > 0) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                            // A note is saved through the same "favorite" action as a plain
                            // favourite, with the note text as the extra argument; the editor
                            // closes only when the server answers status "success".
                            Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id, "" + text.text.toString(), object : CustomCallback {
                                override fun onSuccess(result: String) { save(result) }

                                override fun onFailed() {}

                                override fun onProgress(value: Int) {}

                                private fun save(result: String) {
                                    try {
                                        val jobject = JSONObject(result)
                                        // The response must be a JSON object with a string
                                        // "status" and "message"; anything else throws inside the
                                        // try and is only printed.
                                        if (jobject.getString("status") == "success") {
                                            Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                            dialog.dismiss()
                                        } else if (jobject.optString("code") == "201") {
                                            Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        } else if (jobject.optString("code") == "203") {
                                            Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        } else {
                                            Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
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
            dn.show()
        }
        // Both favourite views are disabled before anything else, so a second tap cannot start a
        // parallel request. A tag of "1" asks before unfavouriting; any other tag adds the
        // favourite directly.
        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    builder.setPositiveButton(
                        resources.getString(R.string.no)
                    ) { dialogInterface: DialogInterface?, i: Int ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    builder.setNegativeButton(
                        resources.getString(R.string.yes)
                    ) { dialogInterface: DialogInterface?, i: Int ->
                        val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                        // The unfavorite reply does not enable the views again itself; the
                        // dialog's dismiss listener below already has.
                        Mat_Utils.fav_interest(requireContext(), "unfavorite", "fid", id, "", object : CustomCallback {
                            override fun onSuccess(result: String) { unfav(result) }

                            override fun onFailed() {}

                            override fun onProgress(value: Int) {}

                            private fun unfav(result: String) {
                                try {
                                    val jobject = JSONObject(result)
                                    // On success the tag goes to "0" and the label and icon
                                    // switch back to "add", so the next tap takes the add branch.
                                    if (jobject.getString("status") == "success") {
                                        Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.tag = "0"
                                        fav.text = resources.getString(R.string.addfav)
                                        fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0)
                                    } else if (jobject.optString("code") == "201") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    } else if (jobject.optString("code") == "203") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                    // AlertDialog dismisses itself when a button is tapped, so this listener
                    // enables both views again right after Yes, before the unfavorite reply
                    // arrives.
                    builder.setOnDismissListener { di: DialogInterface? ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                } else {
                    // This repeats the outer network check. If it fails, the toast shows while
                    // both views stay disabled.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                        Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id, "", object : CustomCallback {
                            override fun onSuccess(result: String) { fav(result) }

                            override fun onFailed() {}

                            override fun onProgress(value: Int) {}

                            private fun fav(result: String) {
                                try {
                                    val jobject = JSONObject(result)
                                    // Success sets the tag to "1" and switches to the remove
                                    // label and icon. The reply "Already added to favorites" is
                                    // handled exactly like a fresh add, so the screen agrees with
                                    // the server either way.
                                    if (jobject.getString("status") == "success") {
                                        if (jobject.getString("message") == "Already added to favorites") {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            // Clickability is restored in the success branches
                                            // and after any other status. After an unparsable reply
                                            // or onFailed, both views stay unclickable until they
                                            // are bound again.
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        } else {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        }
                                    } else if (jobject.optString("code") == "201") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    } else if (jobject.optString("code") == "203") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    } else {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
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
        // Same flow as fav's listener. The two stay in step because they share fav.tag and both
        // clickable flags.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    builder.setPositiveButton(
                        resources.getString(R.string.no)
                    ) { dialogInterface: DialogInterface?, i: Int ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    builder.setNegativeButton(
                        resources.getString(R.string.yes)
                    ) { dialogInterface: DialogInterface?, i: Int ->
                        val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                        Mat_Utils.fav_interest(requireContext(), "unfavorite", "fid", id, "", object : CustomCallback {
                            override fun onSuccess(result: String) { unfav(result) }

                            override fun onFailed() {}

                            override fun onProgress(value: Int) {}

                            private fun unfav(result: String) {
                                try {
                                    val jobject = JSONObject(result)
                                    if (jobject.getString("status") == "success") {
                                        Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.tag = "0"
                                        fav.text = resources.getString(R.string.addfav)
                                        fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0)
                                    } else if (jobject.optString("code") == "201") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    } else if (jobject.optString("code") == "203") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                    builder.setOnDismissListener { di: DialogInterface? ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                        Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id, "", object : CustomCallback {
                            override fun onSuccess(result: String) { fav(result) }

                            override fun onFailed() {}

                            override fun onProgress(value: Int) {}

                            private fun fav(result: String) {
                                try {
                                    val jobject = JSONObject(result)
                                    if (jobject.getString("status") == "success") {
                                        if (jobject.getString("message") == "Already added to favorites") {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        } else {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        }
                                    } else if (jobject.optString("code") == "201") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    } else if (jobject.optString("code") == "203") {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    } else {
                                        Toasty.normal(requireContext(), jobject.getString("message"), Toast.LENGTH_SHORT).show()
                                        fav.isClickable = true
                                        line_fav.isClickable = true
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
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
        // Retry runs a fresh first_load, which hides the empty state and shows the loader again.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        matching_show.setOnClickListener {
            // A what_lang of "" opens the Tamil view and "Telugu" opens the Telugu one; any other
            // value does nothing. The name, rasi and star come from the displayed texts, so they
            // reflect the last load.
            if (sp.getString(requireContext(), "what_lang") == "") {
                val intent =
                    Intent(requireContext(), Mat_Porutham_view::class.java)
                intent.putExtra("name_str", "" + pro_name.text.toString())
                intent.putExtra("rasi_str", "" + pro_rasi.text.toString())
                intent.putExtra("star_str", "" + pro_star.text.toString())
                startActivity(intent)
            } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                val intent = Intent(
                    requireContext(),
                    Mat_Porutham_view_telugu::class.java
                )
                intent.putExtra("name_str", "" + pro_name.text.toString())
                intent.putExtra("rasi_str", "" + pro_rasi.text.toString())
                intent.putExtra("star_str", "" + pro_star.text.toString())
                startActivity(intent)
            }
        }
    }

    /**
     * Fetches the viewed profile with action GetFullView_v1 and redraws the whole screen from the
     * reply. Every call binds the response-dependent listeners again, so each captured
     * userVerification is the latest one. Retry, setMenuVisibility, onResume flags, interest
     * accept or deny and delete_account all call it.
     */
    fun first_load() {
        // Partner preference match: rows matched / rows shown
        var count = 0
        // total starts at 1 and gets 3 more for the four fixed rows: marital status, education,
        // employed and country. The state and district rows add 2, the dosham row 1 and the dosham
        // detail row 1, so total ends between 5 and 8.
        var total = 1
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            // Both lists are cleared before the request, so a reload does not append to the
            // previous reply's URLs.
            img_List.clear()
            jathagam_List.clear()
            val api_interface = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val user_id = "user_id"
            val loadid = "loadid"
            val jsonObject = HashMap<String, String>()
            jsonObject["action"] = "GetFullView_v1"
            jsonObject[user_id] = "" + sp.getString(requireContext(), "user_id")
            jsonObject[loadid] = "" + Mat_Load_profile.get_see_profiles[pos].id
            val lang_code = Mat_Utils.lang_code
            val version_code = "v_code"
            val v_code = sp.getString(requireContext(), version_code)
            val deviceid = Mat_Utils.getOtherAppContentFromMetaData(requireContext())

            // The request carries the fixed first argument 16, the language code, the stored
            // v_code, the device id from app meta data, and the action map with user_id and
            // loadid.
            val call = api_interface.get_Fullview_Profiles(16, lang_code, v_code, deviceid, jsonObject)
            call.enqueue(object : Callback<List<Mat_Get_Fullview_Profile>> {
                override fun onResponse(call: Call<List<Mat_Get_Fullview_Profile>>, response: Response<List<Mat_Get_Fullview_Profile>>) {

                    try {
                        // requireContext throws IllegalStateException once the fragment is
                        // detached, so a late response returns here without touching any view.
                        requireContext()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    // The body is logged as JSON before any field is read.
                    Log.e("Response see frag", Gson().toJson(response.body()))


                    val userVerification = response.body() as List<Mat_Get_Fullview_Profile>?
                    if (userVerification != null && userVerification.get(0).status in listOf("success", "payment", "photo_not_verified", "upload_photo")) {

                        if (userVerification.get(0).status == "payment") {
                            dia_log(userVerification.get(0).msg)
                        } else if (userVerification.get(0).status == "upload_photo") {
                            dia_log_photo(userVerification.get(0).msg)
                        } else if (userVerification.get(0).status == "photo_not_verified") {
                            dia_log_photo_not(userVerification.get(0).msg)
                        } else {

                            // Viewed ids are kept between commas. With ",12,40," stored and id 7,
                            // the ",7," test fails and the value becomes ",12,40,7,"; a later view
                            // of 7 finds ",7," and adds nothing.
                            if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + Mat_Load_profile.get_see_profiles[pos].id!! + ",")) {
                                sp.putString(requireContext(), "profile_viewed_by_me", sp.getString(requireContext(), "profile_viewed_by_me") + Mat_Load_profile.get_see_profiles[pos].id + ",")

                            }

                            println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                            // Marks the shared list entry as viewed and tells its adapter, so the
                            // list row shows the viewed state.
                            Mat_Load_profile.get_see_profiles[pos].viewed = "1"
                            Mat_Load_profile.adapter.notifyDataChanged()

                            // A non-empty msg on a success reply is shown as a long toast.
                            if (userVerification.get(0).msg != "") {
                                Toasty.normal(requireContext(), "" + userVerification.get(0).msg, Toast.LENGTH_LONG).show()
                            }
                        }
                        // "91" is put in front of the shown number before sharing. Without
                        // call_time "1", the pay_dia_log message appears instead.
                        share_whats.setOnClickListener {
                            if (call_time.equals("1")) {
                                val number = "91" + pro_mobile.text
                                Mat_Utils.share_whatsapp(number, sp.getString(requireContext(), "share_profile_text"), requireContext())

                            } else {
                                pay_dia_log(call_time_message)
                            }
                        }
                        marri_status = "" + userVerification.get(0).marital_status_id
                        mob1 = "" + userVerification.get(0).mobile1
                        mob2 = "" + userVerification.get(0).mobileNumberSecond


                        // A tag of "Show" means the number is still hidden, so the tap goes
                        // through delete_account with "", which does not dial afterwards. A shown
                        // number is dialled directly when call_time is "1".
                        line_action_call_btn.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    // confirm_dia and back_dia both pass the value to
                                    // delete_account, so both marital-status branches send the
                                    // same check.
                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                // A non-empty alternative number is joined after a comma, for
                                // example "A,B", before it goes to call_number.
                                if (call_time.equals("1")) {

                                    if (pro_alter_mobile.text.toString() == "") {
                                        Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                    } else {
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }

                        }
                        // Same as the call button, but it passes "call", so a cleared check with
                        // an empty paylink also dials the number.
                        line_call.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("call")
                                    } else {
                                        back_dia("call")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                if (call_time.equals("1")) {

                                    if (pro_alter_mobile.text.toString() == "") {
                                        Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                    } else {
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }

                        }


                        // lastLoginTime, call_timing and call_timing_msg must be present for these
                        // reads. The lateinit fields they fill are used by the collapse listener
                        // and the call handlers.
                        last_log = userVerification.get(0).lastLoginTime!!
                        pro_profile_date.text = userVerification.get(0).verify_date
                        call_time = userVerification.get(0).call_timing!!
                        call_time_message = userVerification.get(0).call_timing_msg!!


                        main_name.text = userVerification.get(0).name
                        pro_name.text = userVerification.get(0).name
                        pro_profile.text = userVerification.get(0).profileFor

                        // An empty available_count hides the label; any other value shows as
                        // given.
                        if (userVerification.get(0).available_count == "") {
                            available_count.visibility = View.GONE
                        } else {
                            available_count.visibility = View.VISIBLE
                            available_count.text = userVerification.get(0).available_count

                        }
                        // gid "2" with id "345" gives "NMF345" and shows the profile-for row. gid
                        // "1" uses NMM and any other gid NMO; both hide that row.
                        if (userVerification.get(0).gid == "1") {
                            pro_profile_id.text = "NMM" + userVerification.get(0).id
                            line_profile_for.visibility = View.GONE
                        } else if (userVerification.get(0).gid == "2") {
                            pro_profile_id.text = "NMF" + userVerification.get(0).id
                            line_profile_for.visibility = View.VISIBLE
                        } else {
                            pro_profile_id.text = "NMO" + userVerification.get(0).id
                            line_profile_for.visibility = View.GONE
                        }
                        pro_gender.text = userVerification.get(0).gender
                        pro_date_of_birth.text = userVerification.get(0).dob
                        // The tag keeps the viewed id for the photo request and approve actions.
                        photo_req_btn.tag = "" + userVerification.get(0).id
                        img_List.clear()


                        // Splitting an empty verifiedPhoto gives one empty entry, so img_List
                        // holds at least one element after this line; "a,b" gives two.
                        img_List.addAll(userVerification.get(0).verifiedPhoto!!.split(","))
                        Log.e("Response see frag hh ", img_List.toString())
                        println("Response see frag hh " + img_List)


                        // Picasso's targets and requireContext need an attached fragment. This
                        // guard covers the photo section only.
                        if (activity != null && isAdded) {

                            // Fragmentid "13" takes this branch: the header shows the verified
                            // photo or blurred_photo as is, and the button reflects the user's own
                            // photo and any incoming request. Every other value takes the
                            // request-status branch below.
                            if (sp.getString(requireContext(), "Fragmentid") == "13") {
                                if (userVerification.get(0).blurred_photo == "") {
                                    Picasso.get().load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img.visibility = View.GONE
                                    photo_req_btn.visibility = View.GONE
                                } else {
                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img.visibility = View.GONE
                                }



                                // The own-photo checks come first. No own photo asks for an
                                // upload, an unverified one hides the button, and only then does
                                // user_photo_request choose the label.
                                if (userVerification.get(0).own_photo == "0") {
                                    photo_req_btn.text = "Upload Your Photo"
                                    photo_req_btn.visibility = View.VISIBLE
                                }
                                else if(userVerification.get(0).own_photo_verified == "0"){
                                    photo_req_btn.visibility = View.GONE

                                }
                                else {
                                    when (userVerification.get(0).user_photo_request) {
                                        "1" -> {
                                            photo_req_btn.text = "Approve photo request"
                                            photo_req_btn.visibility = View.VISIBLE
                                            // Scales the button between 90% and 83% around its
                                            // centre every 500 ms, reversing each time, without
                                            // end.
                                            val mAnimation = ScaleAnimation(
                                                .9f, .83f, .9f, .83f,
                                                Animation.RELATIVE_TO_SELF, .5f,
                                                Animation.RELATIVE_TO_SELF, .5f
                                            )
                                            mAnimation.interpolator = AccelerateDecelerateInterpolator()
                                            mAnimation.duration = 500
                                            mAnimation.repeatCount = Animation.INFINITE
                                            mAnimation.repeatMode = Animation.REVERSE
                                            photo_req_btn.startAnimation(mAnimation)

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


                                full_view_image.isClickable = true
                            } else {

                                // A photoShow of "0" hides the button and any other value shows
                                // it. The pairs below may then change the label and visibility
                                // again.
                                if(userVerification.get(0).photoShow == "0"){
                                    photo_req_btn.visibility = View.GONE
                                }
                                else{
                                    photo_req_btn.visibility = View.VISIBLE
                                }
                                // The pending and canceled states show blurred_photo with
                                // BlurTransformation radius 70 and sampling 1, and block the
                                // viewer.
                                if (userVerification.get(0).is_photo_request == "1" && userVerification.get(0).photoShow == "1") {
                                    photo_req_btn.text = "Photo requested - pending"
                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    photo_req_btn.visibility = View.VISIBLE

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                } else if (userVerification.get(0).is_photo_request == "3" && userVerification.get(0).photoShow == "1") {
                                    photo_req_btn.text = "Photo request canceled"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                }else if (userVerification.get(0).is_photo_request == "3" && userVerification.get(0).photoShow == "0") {
                                    photo_req_btn.text = "Photo request canceled"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                } else if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "1") {
                                    // An approved request shows blurred_photo without the blur
                                    // transformation and allows the viewer.
                                    photo_req_btn.text = "Photo request - approved"

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = true
                                }else if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "0") {
                                    photo_req_btn.text = "Photo request - approved"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = true
                                } else {
                                    // Remaining combinations: without a blurred_photo, the first
                                    // verified URL is shown openly and the button offers or
                                    // reports a request. With one, photoShow "0" shows it
                                    // unblurred and any other value shows it blurred and blocks
                                    // the viewer.
                                    if (userVerification.get(0).blurred_photo == "") {
                                        Picasso.get().load(img_List[0])
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)

                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                        photo_req_btn.visibility = View.VISIBLE
                                        if (userVerification.get(0).is_photo_request == "1") {
                                            photo_req_btn.text = "Photo requested - pending"
                                        } else {
                                            photo_req_btn.text = "Request to Photo"
                                        }


                                    } else {
                                        if(userVerification.get(0).photoShow == "0" ){
                                            Picasso.get().load(userVerification.get(0).blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true
                                        }
                                        else{
                                            Picasso.get().load(userVerification.get(0).blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(BlurTransformation(requireContext(), 70, 1))
                                                .into(profile_image)

                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false
                                        }


                                    }


                                }

                            }
                        }


                        // An empty mobile2 hides the alternative row, so the call handlers dial
                        // only pro_mobile.
                        if (userVerification.get(0).mobile2 == "") {
                            line_alternative.visibility = View.GONE
                        } else {
                            pro_alter_mobile.text = userVerification.get(0).mobile2
                            line_alternative.visibility = View.VISIBLE
                        }
                        // An empty temmobile means the real number may be shown: the tag is
                        // cleared and the call labels are set. A non-empty one sets tag "Show" and
                        // shows temmobile in place of the number.
                        if (userVerification.get(0).temmobile == "") {

                            pro_mobile.tag = ""
                            pro_mobile.text = userVerification.get(0).mobile1
                            mobile_show.text = getString(R.string.call)
                            action_call_btn.text = getString(R.string.varanai_alaikk)


                            // share_whats becomes visible only when either package is installed, a
                            // share_profile_text is stored and call_time is "1". If the first two
                            // conditions fail, it keeps its current visibility.
                            if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {

                                if (sp.getString(requireContext(), "share_profile_text") != "") {

                                    if (call_time.equals("1")) {

                                        share_whats.visibility = View.VISIBLE
                                    } else {

                                        share_whats.visibility = View.GONE
                                    }

                                }

                            }


                        } else {


                            pro_mobile.tag = "Show"
                            pro_mobile.text = userVerification.get(0).temmobile
                            mobile_show.text = getString(R.string.parkka)
                            action_call_btn.text = getString(R.string.contact_this_number)
                            share_whats.visibility = View.GONE

                        }
                        pro_maritai_status.text = userVerification.get(0).maritalStatus
                        // The tag keeps marital_status_id for the options-menu call action, which
                        // compares it with "1".
                        pro_maritai_status.tag = userVerification.get(0).marital_status_id

                        // A marital_status_id of "1" hides both child rows. Any other value shows
                        // isChild, and child details only when that text is exactly "Yes".
                        if (userVerification.get(0).marital_status_id == "1") {
                            line_child_details.visibility = View.GONE
                            line_is_child.visibility = View.GONE
                        } else {
                            line_is_child.visibility = View.VISIBLE
                            pro_is_child.text = userVerification.get(0).isChild
                            if (pro_is_child.text.toString() == "Yes") {
                                line_child_details.visibility = View.VISIBLE
                                pro_child_details.text = userVerification.get(0).childInfo
                            } else {
                                line_child_details.visibility = View.GONE
                            }
                        }
                        pro_mother_tounge.text = userVerification.get(0).motherTongue
                        pro_religion.text = userVerification.get(0).religion_name
                        pro_caste.text = userVerification.get(0).caste

                        if (userVerification.get(0).isPremium == "1") relay_premium.visibility = View.VISIBLE else relay_premium.visibility = View.GONE
                        // jathagam_List was cleared at the start of first_load, so it holds only
                        // this reply's URLs.
                        if (userVerification.get(0).jathakamProof != "") {
                            jathagam_List.addAll(userVerification.get(0).jathakamProof!!.split(","))
                        }

                        // Religion "1" shows the sub-caste, gothram and horoscope rows; any other
                        // value hides them and also hides main_horo.
                        if (userVerification.get(0).religion == "1") {
                            line_sub_caste.visibility = View.VISIBLE
                            line_gothram.visibility = View.VISIBLE
                            line_horo_one.visibility = View.VISIBLE
                            txt_horo.visibility = View.VISIBLE
                        } else {
                            line_sub_caste.visibility = View.GONE
                            line_gothram.visibility = View.GONE
                            line_horo_one.visibility = View.GONE
                            txt_horo.visibility = View.GONE
                            // main_horo is hidden here, but the jathagam_List check further down
                            // sets it again.
                            main_horo.visibility = View.GONE

                            // Only religion "18" shows the division row.
                            if (userVerification.get(0).religion == "18") {

                                line_devision.visibility = View.VISIBLE
                                pro_division.text = userVerification.get(0).division

                            } else {
                                line_devision.visibility = View.GONE

                            }
                        }

                        // Whatever the religion branch set, this check and the gothram one below
                        // decide the final visibility of those two rows: each shows only with a
                        // non-empty value.
                        if (userVerification.get(0).subCaste != "") {
                            pro_subcaste.text = userVerification.get(0).subCaste
                            line_sub_caste.visibility = View.VISIBLE
                        } else {
                            line_sub_caste.visibility = View.GONE
                        }

                        if (userVerification.get(0).gothram != "") {
                            pro_gothram.text = userVerification.get(0).gothram
                            line_gothram.visibility = View.VISIBLE
                        } else {
                            line_gothram.visibility = View.GONE
                        }

                        if (userVerification.get(0).height != "") {
                            pro_height.text = userVerification.get(0).height
                            line_height.visibility = View.VISIBLE
                        } else {
                            line_height.visibility = View.GONE
                        }

                        if (userVerification.get(0).weight != "") {
                            pro_weight.text = userVerification.get(0).weight
                            line_wight.visibility = View.VISIBLE
                        } else {
                            line_wight.visibility = View.GONE
                        }

                        if (userVerification.get(0).bodyType != "") {
                            pro_body_type.text = userVerification.get(0).bodyType
                            line_body_type.visibility = View.VISIBLE
                        } else {
                            line_body_type.visibility = View.GONE
                        }

                        if (userVerification.get(0).complexion != "") {
                            pro_complexsion.text = userVerification.get(0).complexion
                            line_cmplexion.visibility = View.VISIBLE
                        } else {
                            line_cmplexion.visibility = View.GONE
                        }

                        if (userVerification.get(0).disability != "") {
                            pro_any_disability.text = userVerification.get(0).disability
                            line_any_disability.visibility = View.VISIBLE
                        } else {
                            line_any_disability.visibility = View.GONE
                        }

                        // The basic section hides only when all six of these rows are gone. The
                        // sub-caste row is not part of this test.
                        if (line_gothram.visibility == View.GONE && line_height.visibility == View.GONE && line_wight.visibility == View.GONE && line_body_type.visibility == View.GONE && line_cmplexion.visibility == View.GONE && line_any_disability.visibility == View.GONE) {
                            basic_information_layout.visibility = View.GONE
                        } else {
                            basic_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).rasi != "") {
                            pro_rasi.text = userVerification.get(0).rasi
                            line_zodiac.visibility = View.VISIBLE
                        } else {
                            line_zodiac.visibility = View.GONE
                        }

                        if (userVerification.get(0).star != "") {
                            pro_star.text = userVerification.get(0).star
                            line_star.visibility = View.VISIBLE
                        } else {
                            line_star.visibility = View.GONE
                        }

                        if (userVerification.get(0).havingDosham != "") {
                            pro_having_dosham.text = userVerification.get(0).havingDosham
                            line_having_dosam.visibility = View.VISIBLE
                        } else {
                            line_having_dosam.visibility = View.GONE
                        }
                        // Porutham is computed only for religion "1": the Tamil check when
                        // what_lang is "", the Telugu one for "Telugu". Other languages leave
                        // matching_lay as it was.
                        if (userVerification.get(0).religion == "1") {
                            if (sp.getString(requireContext(), "what_lang") == "") {

                                porutham_check(userVerification.get(0).rasi!!, userVerification.get(0).star!!)

                            } else {
                                if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    porutham_check_telugu(userVerification.get(0).rasi, userVerification.get(0).star)
                                }

                            }
                        }

                        // Only a havingDoshamId of "2" shows the dosham and dosham remark lines.
                        if (userVerification.get(0).havingDoshamId == "2") {
                            full_dosham.visibility = View.VISIBLE
                            pro_dosham.text = userVerification.get(0).dosham
                            pro_dosham_remark.text = userVerification.get(0).dosham_remark
                        } else {
                            full_dosham.visibility = View.GONE
                        }

                        // This runs after the porutham check, so matching_lay's visibility already
                        // reflects this reply.
                        if (line_zodiac.visibility == View.GONE && line_star.visibility == View.GONE && line_having_dosam.visibility == View.GONE && full_dosham.visibility == View.GONE && matching_lay.visibility == View.GONE) {
                            horoscope_information_layout.visibility = View.GONE
                        } else {
                            horoscope_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).country != "") {
                            pro_country.text = userVerification.get(0).country
                            line_contry_layout.visibility = View.VISIBLE
                        } else {
                            line_contry_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).state != "") {
                            pro_state.text = userVerification.get(0).state
                            line_state_layout.visibility = View.VISIBLE
                        } else {
                            line_state_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).district != "") {
                            pro_district.text = userVerification.get(0).district
                            line_district_layout.visibility = View.VISIBLE
                        } else {
                            line_district_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).city != "") {
                            pro_city.text = userVerification.get(0).city
                            line_city_layout.visibility = View.VISIBLE
                        } else {
                            line_city_layout.visibility = View.GONE
                        }

                        if (location_information_layout.visibility == View.GONE && line_contry_layout.visibility == View.GONE && line_state_layout.visibility == View.GONE && line_district_layout.visibility == View.GONE && line_city_layout.visibility == View.GONE) {
                            location_information_layout.visibility = View.GONE
                        } else {
                            location_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).eatingHabits != "") {
                            pro_eating.text = userVerification.get(0).eatingHabits
                            line_eating_habit.visibility = View.VISIBLE
                        } else {
                            line_eating_habit.visibility = View.GONE
                        }

                        if (userVerification.get(0).hobby != "") {
                            pro_hobby_interests.text = userVerification.get(0).hobby
                            line_hobbies_interests.visibility = View.VISIBLE
                        } else {
                            line_hobbies_interests.visibility = View.GONE
                        }

                        if (line_eating_habit.visibility == View.GONE && line_hobbies_interests.visibility == View.GONE) {
                            line_lifestyle_information.visibility = View.GONE
                        } else {
                            line_lifestyle_information.visibility = View.VISIBLE
                        }

                        // An employedInId of "6" hides the work rows. The value checks below then
                        // set each row again from its own field.
                        if (userVerification.get(0).employedInId == "6") {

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
                        // These value checks set the final state of the education, occupation,
                        // employed and remarks rows, whatever the employedInId branch chose.
                        if (userVerification.get(0).qualification != "") {
                            pro_education.text = userVerification.get(0).qualification
                            line_education.visibility = View.VISIBLE
                        } else {
                            line_education.visibility = View.GONE
                        }

                        if (userVerification.get(0).occupation != "") {
                            pro_occupation.text = userVerification.get(0).occupation
                            line_occupation.visibility = View.VISIBLE
                        } else {
                            line_occupation.visibility = View.GONE
                        }

                        if (userVerification.get(0).employedIn != "") {
                            pro_employed.text = userVerification.get(0).employedIn
                            line_employed_professional.visibility = View.VISIBLE
                        } else {
                            line_employed_professional.visibility = View.GONE
                        }

                        // The annual income value decides line_employed, the same row the
                        // employedInId branch toggles.
                        if (userVerification.get(0).annualIncome != "") {
                            pro_annual_income.text = userVerification.get(0).annualIncome
                            line_employed.visibility = View.VISIBLE
                        } else {
                            line_employed.visibility = View.GONE
                        }



                        if (userVerification.get(0).occupationRemark != "") {
                            pro_occupation_remarks.text = userVerification.get(0).occupationRemark
                            line_occupation_remarks.visibility = View.VISIBLE
                        } else {
                            line_occupation_remarks.visibility = View.GONE
                        }

                        // The professional section hides only when all five rows are gone.
                        if (line_education.visibility == View.GONE && line_occupation.visibility == View.GONE && line_employed_professional.visibility == View.GONE && line_employed.visibility == View.GONE && line_occupation_remarks.visibility == View.GONE) {
                            line_professional_information.visibility = View.GONE
                        } else {
                            line_professional_information.visibility = View.VISIBLE
                        }



                        // An empty value hides its row; a non-empty value only sets the text.
                        if (userVerification.get(0).familyStatus != "") {
                            pro_family_status.text = userVerification.get(0).familyStatus
                        } else {
                            line_family_status.visibility = View.GONE
                        }

                        if (userVerification.get(0).familyType != "") {
                            pro_family_type.text = userVerification.get(0).familyType
                        } else {
                            line_family_type.visibility = View.GONE
                        }

                        if (userVerification.get(0).familyValue != "") {
                            pro_family_value.text = userVerification.get(0).familyValue
                        } else {
                            line_family_value.visibility = View.GONE
                        }
                        if (userVerification.get(0).fatherName != "") {
                            pro_father_name.text = userVerification.get(0).fatherName
                        } else {
                            line_father_name.visibility = View.GONE
                        }

                        if (userVerification.get(0).fatherStatus != "") {
                            pro_father_status.text = userVerification.get(0).fatherStatus
                        } else {
                            line_father_status.visibility = View.GONE
                        }

                        if (userVerification.get(0).motherName != "") {
                            pro_mother_name.text = userVerification.get(0).motherName
                        } else {
                            line_mother_name.visibility = View.GONE
                        }

                        if (userVerification.get(0).motherStatus != "") {
                            pro_mother_status.text = userVerification.get(0).motherStatus
                        } else {
                            line_mother_status.visibility = View.GONE
                        }

                        // The family section hides only when all seven rows are gone.
                        if (line_family_status.visibility == View.GONE && line_family_type.visibility == View.GONE && line_family_value.visibility == View.GONE && line_father_name.visibility == View.GONE && line_father_status.visibility == View.GONE && line_mother_name.visibility == View.GONE && line_mother_status.visibility == View.GONE) {
                            line_family_information.visibility = View.GONE
                        } else {
                            line_family_information.visibility = View.VISIBLE
                        }

                        // All four sibling counts are written first, so the all-empty test below
                        // can read them back from the views.
                        pro_brother_married.text = userVerification.get(0).marriedBrothers
                        pro_brother_unmarried.text = userVerification.get(0).unmarriedBrothers
                        pro_sister_married.text = userVerification.get(0).marriedSisters
                        pro_sister_unmarried.text = userVerification.get(0).unmarriedSisters

                        pro_about.text = userVerification.get(0).aboutus
                        pro_txt.text = userVerification.get(0).viewtext

                        if (userVerification.get(0).assetsnetworth != "") {
                            asset_net_worth.text = userVerification.get(0).assetsnetworth
                            line_asset_net_worth.visibility = View.VISIBLE
                        } else {
                            line_asset_net_worth.visibility = View.GONE
                        }

                        if (userVerification.get(0).assetsInfo != "") {
                            pro_assets.text = userVerification.get(0).assetsInfo
                            line_asset_detail.visibility = View.VISIBLE
                        } else {
                            line_asset_detail.visibility = View.GONE
                        }


                        // An isvaddress of "1" shows the id-verified row.
                        if (userVerification.get(0).isvaddress == "1") {
                            line_id_verify.visibility = View.VISIBLE
                        } else {
                            line_id_verify.visibility = View.GONE
                        }
                        if (userVerification.get(0).districtpreference != "") {
                            pro_district_prefrence.text = userVerification.get(0).districtpreference
                            line_district_pref_details.visibility = View.VISIBLE
                        } else {
                            line_district_pref_details.visibility = View.GONE
                        }




                        if (userVerification.get(0).expectationsInfo != "") {
                            pro_expect.text = userVerification.get(0).expectationsInfo
                            line_expectation_details.visibility = View.VISIBLE
                        } else {
                            line_expectation_details.visibility = View.GONE
                        }

                        if (userVerification.get(0).marraigeUrgency != "") {
                            pro_marraige.text = userVerification.get(0).marraigeUrgency
                            line_marraige.visibility = View.VISIBLE
                        } else {
                            line_marraige.visibility = View.GONE
                        }

                        // The other-information section hides only when the asset detail, marriage
                        // and net-worth rows are all gone.
                        if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                            line_other_information.visibility = View.GONE
                        } else {
                            line_other_information.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).workCountry != "") {
                            pro_work_country.text = userVerification.get(0).workCountry
                            line_mainwork_country.visibility = View.VISIBLE
                        } else {
                            line_mainwork_country.visibility = View.GONE
                        }

                        if (userVerification.get(0).workState != "") {
                            pro_work_state.text = userVerification.get(0).workState
                            line_mainwork_state.visibility = View.VISIBLE
                        } else {
                            line_mainwork_state.visibility = View.GONE
                        }

                        if (userVerification.get(0).workCity != "") {
                            pro_work_city.text = userVerification.get(0).workCity
                            line_mainwork_city.visibility = View.VISIBLE
                        } else {
                            line_mainwork_city.visibility = View.GONE
                        }

                        // The work-location block shows when any of its three rows has a value.
                        if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE && line_mainwork_city.visibility == View.GONE) {
                            main_work_location.visibility = View.GONE
                        } else {
                            main_work_location.visibility = View.VISIBLE
                        }

                        // bro_one holds married brothers, bro_two unmarried brothers, bro_three
                        // married sisters and bro_four unmarried sisters; each hides when its
                        // value is empty.
                        if (userVerification.get(0).marriedBrothers == "") {
                            bro_one.visibility = View.GONE
                        }
                        if (userVerification.get(0).unmarriedBrothers == "") {
                            bro_two.visibility = View.GONE
                        }
                        if (userVerification.get(0).marriedSisters == "") {
                            bro_three.visibility = View.GONE
                        }
                        if (userVerification.get(0).unmarriedSisters == "") {
                            bro_four.visibility = View.GONE
                        }

                        // When all four counts are empty, the sibling heading is hidden too.
                        if (pro_brother_married.text.toString() == "" && pro_brother_unmarried.text.toString() == "" && pro_sister_married.text.toString() == "" && pro_sister_unmarried.text.toString() == "") {
                            bro_one.visibility = View.GONE
                            bro_two.visibility = View.GONE
                            bro_three.visibility = View.GONE
                            bro_four.visibility = View.GONE
                            sibling.visibility = View.GONE
                        }
                        // The background and tag here set the favourite state. The tag is what the
                        // fav and line_fav handlers read next.
                        if (userVerification.get(0).isfavorite == "1") {
                            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                            fav.tag = "1"
                            txt_favorite.text = getString(R.string.favorite_send)

                            // The notes row shows only for a favourite with a non-empty fremark,
                            // which becomes note_message.
                            if (userVerification.get(0).fremark != "") {
                                note_message = (userVerification.get(0).fremark!!)
                                notes.visibility = View.VISIBLE
                                notes_view.visibility = View.VISIBLE
                            } else {

                                notes.visibility = View.GONE
                                notes_view.visibility = View.GONE

                            }
                        } else {
                            fav.setBackgroundResource(R.drawable.mat_ic_heart)
                            fav.tag = "0"
                            txt_favorite.text = getString(R.string.favorite)
                            notes.visibility = View.GONE
                            notes_view.visibility = View.GONE

                        }

                        // Only when neither side has sent an interest does a tap do anything. It
                        // then needs a plan, as the photo request does, and falls back to pay_dia
                        // with "1".
                        intrest.setOnClickListener {
                            if (userVerification.get(0).isrequest == "0") {
                                if (userVerification.get(0).user_intrest_request == "0") {
                                    if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                        interest_fun()

                                    } else {
                                        Mat_Utils.pay_dia(requireContext(), "1")
                                    }

                                }
                            }
                        }
                        line_intrest.setOnClickListener {
                            if (userVerification.get(0).isrequest == "0") {
                                if (userVerification.get(0).user_intrest_request == "0") {
                                    if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                        interest_fun()

                                    } else {
                                        Mat_Utils.pay_dia(requireContext(), "1")
                                    }

                                }
                            }
                        }
                        // Tag "0" lets interest_fun open its dialog. Any sent or received interest
                        // sets "1", so interest_fun does nothing for this profile.
                        if (userVerification.get(0).isrequest == "0" && userVerification.get(0).user_intrest_request == "0") {
                            intrest.setBackgroundResource(R.drawable.mat_ic_star)
                            intrest.tag = "0"
                            txt_intrest.text = getString(R.string.interested)
                        } else {
                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                            intrest.tag = "1"
                            if (userVerification.get(0).isrequest == "1") {
                                txt_intrest.text = getString(R.string.interest_sent)
                            }
                            // When both isrequest and user_intrest_request are "1", the received
                            // label wins because it is set last.
                            if (userVerification.get(0).user_intrest_request == "1") {
                                txt_intrest.text = getString(R.string.interest_received)
                            }

                            // A "3" on either side shows the int_deny message and a "2" the
                            // int_accept message. Both hide the accept and deny buttons.
                            if (userVerification.get(0).isrequest == "3" || userVerification.get(0).user_intrest_request == "3") {

                                intrest_msg.text = getString(R.string.int_deny)
                                line_bot_intrest.visibility = View.VISIBLE
                                line_int_accept.visibility = View.GONE
                                line_int_deny.visibility = View.GONE
                                intrest_msg.setPadding(3, 20, 3, 20)
                                txt_intrest.text = getString(R.string.interested_decline)

                            } else if (userVerification.get(0).isrequest == "2" || userVerification.get(0).user_intrest_request == "2") {
                                intrest_msg.text = getString(R.string.int_accept)
                                line_bot_intrest.visibility = View.VISIBLE
                                line_int_accept.visibility = View.GONE
                                line_int_deny.visibility = View.GONE
                                intrest_msg.setPadding(3, 20, 3, 20)
                                txt_intrest.text = getString(R.string.interested_accept)

                            }
                        }


                        // This chain runs after the block above. For user_intrest_request "1" it
                        // shows the accept and deny buttons with the int_sure message. With
                        // isrequest "2" or "3" and user_intrest_request "0", nothing here changes
                        // what the block above set.
                        if (userVerification.get(0).isrequest == "0" && userVerification.get(0).user_intrest_request == "0") {
                            line_bot_intrest.visibility = View.GONE
                        } else if (userVerification.get(0).user_intrest_request == "1") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.VISIBLE
                            line_int_deny.visibility = View.VISIBLE

                            intrest_msg.text = getString(R.string.int_sure)
                        } else if (userVerification.get(0).user_intrest_request == "2") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.GONE
                            line_int_deny.visibility = View.GONE
                            intrest_msg.text = getString(R.string.int_accept)
                            txt_intrest.text = getString(R.string.interested_accept)

                            intrest_msg.setPadding(3, 20, 3, 20)
                        } else if (userVerification.get(0).user_intrest_request == "3") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.GONE
                            line_int_deny.visibility = View.GONE
                            intrest_msg.text = getString(R.string.int_deny)
                            txt_intrest.text = getString(R.string.interested_decline)
                            intrest_msg.setPadding(3, 20, 3, 20)

                        }
                        // Accept sends "2" through photo_accept's intrest_request_action for the
                        // viewed id, then reloads on success so the bar and labels show the new
                        // state.
                        line_int_accept.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                val load_id = Mat_Load_profile.get_see_profiles[pos].id!!

                                Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", load_id, "2", object : CustomCallback {
                                    override fun onSuccess() {
                                        intrest_request = "2"
                                        first_load()
                                    }
                                })
                            } else {
                                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }


                        }

                        // Deny sends "3" the same way and reloads on success.
                        line_int_deny.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                val load_id = Mat_Load_profile.get_see_profiles[pos].id!!

                                Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", load_id, "3", object : CustomCallback {
                                    override fun onSuccess() {
                                        intrest_request = "3"
                                        first_load()
                                    }
                                })
                            } else {
                                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }


                        }

                        if (jathagam_List.size == 0) {
                            main_horo.visibility = View.GONE
                            // setImageResource(0) clears the images from any earlier load before
                            // the layout for this reply is chosen.
                            horo_front.setImageResource(0)
                            horo_back.setImageResource(0)
                        } else {
                            main_horo.visibility = View.VISIBLE
                            horo_front.setImageResource(0)
                            horo_back.setImageResource(0)
                            // With two or more URLs and the contact still hidden, both sides show
                            // the placeholder drawable and horo_view replaces the download button.
                            // Otherwise the first two URLs load and download is offered.
                            if (jathagam_List.size >= 2) {
                                if (userVerification.get(0).temmobile != "") {
                                    horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_back.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download.visibility = View.GONE
                                    horo_view.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)

                                    Picasso.get().load(jathagam_List[1])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_back)
                                    horo_download.visibility = View.VISIBLE
                                    horo_view.visibility = View.GONE
                                }

                            }

                            // With exactly one URL, the back image is hidden and the front follows
                            // the same hidden or loaded rule.
                            if (jathagam_List.size == 1) {
                                horo_back.visibility = View.GONE
                                if (userVerification.get(0).temmobile != "") {
                                    horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download.visibility = View.GONE
                                    horo_view.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    horo_download.visibility = View.VISIBLE
                                    horo_view.visibility = View.GONE

                                }
                            }
                        }

                        // This only reacts while the contact is hidden. It starts the same check
                        // as the call buttons, with no call afterwards.
                        horo_view.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            }
                        }
                        horo_download.setOnClickListener {
                            // Only API 23 to 28 go through the runtime permission check. Older and
                            // newer versions start the download after a network check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                storagePermissionCheck()
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    down_jathagam()
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }

                            }


                        }
                        // Same branching as line_action_call_btn: a hidden contact runs the check,
                        // and a shown number is dialled or the call-timing message appears.
                        mobile_show.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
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
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }
                        }
                        // While the contact is hidden, a tap runs the check. Otherwise it opens
                        // the viewer with the horoscope list at index 0 and via "ja".
                        horo_front.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    val p = Intent(requireContext(), Mat_Image_show::class.java)
                                    p.putExtra("img", "" + jathagam_List)
                                    p.putExtra("name", "" + pro_name.text)
                                    p.putExtra("pos", 0)
                                    p.putExtra("via", "ja")
                                    p.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles[pos].id)
                                    p.putExtra("marital", "" + marri_status)
                                    p.putExtra("mari_name", "" + pro_maritai_status.text)
                                    p.putExtra("call_time", "" + call_time)
                                    p.putExtra("call_time_message", "" + call_time_message)
                                    p.putExtra("mob", "" + mob1)
                                    p.putExtra("mob_one", "" + mob2)
                                    p.putExtra("tag", "" + pro_mobile.tag)
                                    p.putExtra("show", "yes")
                                    if (pro_height.text.toString() != "") {
                                        p.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())

                                    } else {
                                        p.putExtra("age", "" + pro_date_of_birth.text)
                                    }
                                    startActivity(p)
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast).show()

                                }
                            }
                        }
                        // Same as horo_front, but the viewer opens at index 1.
                        horo_back.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    val p = Intent(requireContext(), Mat_Image_show::class.java)
                                    p.putExtra("img", "" + jathagam_List)
                                    p.putExtra("name", "" + pro_name.text)
                                    p.putExtra("pos", 1)
                                    p.putExtra("via", "ja")
                                    p.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles[pos].id)
                                    p.putExtra("marital", "" + marri_status)
                                    p.putExtra("mari_name", "" + pro_maritai_status.text)
                                    p.putExtra("call_time", "" + call_time)
                                    p.putExtra("call_time_message", "" + call_time_message)
                                    p.putExtra("mob", "" + mob1)
                                    p.putExtra("mob_one", "" + mob2)
                                    p.putExtra("tag", "" + pro_mobile.tag)
                                    p.putExtra("show", "yes")
                                    if (pro_height.text.toString() != "") {
                                        p.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())

                                    } else {
                                        p.putExtra("age", "" + pro_date_of_birth.text)
                                    }
                                    startActivity(p)
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast).show()

                                }
                            }

                        }

                        // The content appears for every status that reaches this point, including
                        // those that opened a dialog above.
                        full_view.visibility = View.VISIBLE
                        // Only Telugu mode forces the partner card and its rows visible; other
                        // languages keep their current visibility.
                        if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                            content_lay.visibility = View.VISIBLE
                            partner_pref_lay_relay.visibility = View.VISIBLE
                        }
                        // The rows are inflated fresh on every load, so old rows are removed first
                        // to avoid duplicates.
                        content_lay.removeAllViews()
                        val infalInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                        // The own-photo thumbnail loads only when Mat_Match_List_New holds a
                        // fragment with a non-empty load_view_photo.
                        if (Mat_Match_List_New.get_fragments.isNotEmpty()) {
                            if (Mat_Match_List_New.get_fragments[0].load_view_photo != "") {

                                Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo)
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(appCompatImageView2)
                            }
                        }
                        // The viewed-profile thumbnail follows the header rules. Without a
                        // blurred_photo the first verified URL loads, photoShow "0" shows
                        // blurred_photo plainly, an approved request with photoShow "1" does too,
                        // and everything else is blurred with radius 70.
                        if (userVerification.get(0).blurred_photo!! == "") {
                            Picasso.get().load(img_List[0])
                                .into(appCompatImageView1)
                        }else if(userVerification.get(0).photoShow == "0"){
                            Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                .into(appCompatImageView1)
                        }
                        else {
                            if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "1"  ) {
                                Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                    .into(appCompatImageView1)

                            }
                            else{
                                Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                    .transform(BlurTransformation(requireActivity(), 70, 1))
                                    .into(appCompatImageView1)
                            }
                        }


                        // Each row inflates mat_partner_calculation_inflate, takes its tick or
                        // cross from a calculatePartner test, and shows the preference text from
                        // getCalNameValue. count goes up only with a tick.
                        val view_cal = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title = view_cal.findViewById<TextView>(R.id.title)
                        val tick_img = view_cal.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second = view_cal.findViewById<TextView>(R.id.title_second)
                        title.text = context!!.resources.getString(R.string.maritial_status)

                        // Compares the partner marital-status preference with marital_status_id in
                        // the user's local profile row.
                        if (calculatePartner(userVerification.get(0).filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                            count++
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second.text = getCalNameValue(userVerification.get(0).filterDetails!!.maritalstatusPartner)

                        content_lay.addView(view_cal)

                        val view_cal2 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title2 = view_cal2.findViewById<TextView>(R.id.title)
                        val tick_img2 = view_cal2.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second2 = view_cal2.findViewById<TextView>(R.id.title_second)
                        title2.text = context!!.resources.getString(R.string.education)

                        // Education compares with the educationGroupId kept in preferences, not
                        // with a table.
                        if (calculatePartner_education(userVerification.get(0).filterDetails!!.qualificationGroupingIdPartner, sp.getString(context!!, "educationGroupId"))) {
                            count++
                            tick_img2.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img2.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second2.text = getCalNameValue(userVerification.get(0).filterDetails!!.qualificationGroupingPartner)

                        content_lay.addView(view_cal2)

                        val view_cal3 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title3 = view_cal3.findViewById<TextView>(R.id.title)
                        val tick_img3 = view_cal3.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second3 = view_cal3.findViewById<TextView>(R.id.title_second)
                        title3.text = context!!.resources.getString(R.string.employed)

                        // The employed test reads employed_id from profile_three.
                        if (calculatePartner(userVerification.get(0).filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                            count++
                            tick_img3.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img3.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second3.text = getCalNameValue(userVerification.get(0).filterDetails!!.employedInPartner)

                        content_lay.addView(view_cal3)

                        val view_cal4 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title4 = view_cal4.findViewById<TextView>(R.id.title)
                        val tick_img4 = view_cal4.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second4 = view_cal4.findViewById<TextView>(R.id.title_second)
                        title4.text = context!!.resources.getString(R.string.country)

                        // The country test reads country_id from profile_two.
                        if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                            count++
                            tick_img4.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img4.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second4.text = getCalNameValue(userVerification.get(0).filterDetails!!.countryPartner)

                        content_lay.addView(view_cal4)

                        total += 3
                        // State and district rows are shown only for these country preferences
                        if (getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("1") || getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("0") || getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("Any")) {
                            // In Telugu mode, getCalNameValue returns "Not Mention" for an empty
                            // or "0" preference. That matches none of the three values above, so
                            // the state and district rows are skipped.
                            val view_cal5 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            val title5 = view_cal5.findViewById<TextView>(R.id.title)
                            val tick_img5 = view_cal5.findViewById<AppCompatImageView>(R.id.tick_img)
                            val title_second5 = view_cal5.findViewById<TextView>(R.id.title_second)
                            title5.text = context!!.resources.getString(R.string.state)

                            // The state row can tick only when the country also matches.
                            if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {

                                if (calculatePartner(userVerification.get(0).filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                    count++
                                    tick_img5.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    tick_img5.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                            } else {
                                tick_img5.setImageResource(R.drawable.mat_partner_cal_wrong)

                            }
                            title_second5.text = getCalNameValue(userVerification.get(0).filterDetails!!.statePartner)

                            content_lay.addView(view_cal5)

                            total++

                            val view_cal6 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            val title6 = view_cal6.findViewById<TextView>(R.id.title)
                            val tick_img6 = view_cal6.findViewById<AppCompatImageView>(R.id.tick_img)
                            val title_second6 = view_cal6.findViewById<TextView>(R.id.title_second)
                            title6.text = context!!.resources.getString(R.string.district)

                            // The district row ticks only when country, state and district all
                            // match. The district value is read from the district table.
                            if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                if (calculatePartner(userVerification.get(0).filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                    if (calculatePartner(userVerification.get(0).filterDetails!!.districtIdPartner, "district_id", "district")) {
                                        count++
                                        tick_img6.setImageResource(R.drawable.mat_partner_cal_wright)
                                    } else {
                                        tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                            } else {
                                tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second6.text = getCalNameValue(userVerification.get(0).filterDetails!!.districtPartner)

                            content_lay.addView(view_cal6)

                            total++
                        }

                        val view_cal7 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title7 = view_cal7.findViewById<TextView>(R.id.title)
                        val tick_img7 = view_cal7.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second7 = view_cal7.findViewById<TextView>(R.id.title_second)
                        val img_write_dash7 = view_cal7.findViewById<RelativeLayout>(R.id.img_write_dash)

                        title7.text = context!!.resources.getString(R.string.dosam)

                        // The having-dosham row is always added and always counted in total.
                        if (calculatePartner(userVerification.get(0).filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                            count++
                            tick_img7.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img7.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second7.text = getCalNameValue(userVerification.get(0).filterDetails!!.havingDoshamPartner)

                        total++
                        content_lay.addView(view_cal7)

                        // The detail row is added only when the having-dosham preference is "2"
                        // and the user matches it; it then compares dhosam_id.
                        if (getCalNameValue(userVerification.get(0).filterDetails!!.havingDoshamIdPartner) == "2") {
                            if (calculatePartner(userVerification.get(0).filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                val view_cal8 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title8 = view_cal8.findViewById<TextView>(R.id.title)
                                val tick_img8 = view_cal8.findViewById<AppCompatImageView>(R.id.tick_img)
                                val title_second8 = view_cal8.findViewById<TextView>(R.id.title_second)
                                val img_write_dash8 = view_cal8.findViewById<RelativeLayout>(R.id.img_write_dash)
                                // The detail row hides its img_write_dash.
                                img_write_dash8.visibility = View.INVISIBLE
                                title8.text = context!!.resources.getString(R.string.dosam)

                                if (calculatePartner(userVerification.get(0).filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                    count++
                                    tick_img8.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    tick_img8.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second8.text = getCalNameValue(userVerification.get(0).filterDetails!!.doshamPartner)

                                content_lay.addView(view_cal8)

                                total++
                            } else {
                                // Without the detail row, the dash on the having-dosham row is
                                // hidden instead.
                                img_write_dash7.visibility = View.INVISIBLE
                            }
                        }

                        // For example, four ticks across the four fixed rows, the state and
                        // district rows and the dosham row show "4/7".
                        text_calculate.text = "" + count + "/" + total

                    } else if (userVerification != null && userVerification.get(0).status == "failed") {

                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.GONE
                        resend.text = userVerification.get(0).msg
                    } else {
                        // A null body or any other status shows the empty state with retry.
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.VISIBLE
                    }
                    // Every response path hides the loader and shows the app bar.
                    avLoadingIndicatorView.visibility = View.GONE

                    app_bar.visibility = View.VISIBLE
                }

                // requireActivity throws when the fragment is detached, so a failure after it left
                // returns without touching views.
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
                    resend.text = getString(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })
        } else {
            // Offline, no request is made and the offline message with retry is shown.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.text = getString(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }

    /**
     * Turns a stored partner-preference value into display text. null, "" and "0" become "Any", or
     * "Not Mention" in Telugu mode. A value containing "[" goes through
     * Mat_Partnerprefrence.remove_array, and anything else is returned unchanged.
     */
    fun getCalNameValue(columnName: String?): String {
        val nameValue: String = if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            "Not Mention"
        } else {
            "Any"
        }

        return if (columnName == null) {
            nameValue

        } else if (columnName.isEmpty() || columnName == "0") {
            nameValue
        } else if (columnName.contains("[")) {
            Mat_Partnerprefrence.remove_array(columnName)
        } else {
            columnName
        }
    }

    /**
     * Reads one column for the signed-in user from tableName and returns "Any" unless that value
     * is non-blank and not "0". Such a value is returned, going through remove_array when it
     * contains "[".
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        var nameValue = "Any"
        var cur: Cursor =
            mydatabase.rawQuery(
                "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
                null
            )
        if (cur != null) {
            cur.moveToFirst()
        }
        if (cur.getString(0).trim().length != 0) {
            if (cur.getString(0).trim() != "0") {
                val stringValue = cur.getString(0)
                nameValue = if (stringValue.contains("[")) {
                    Mat_Partnerprefrence.remove_array(stringValue)
                } else cur.getString(0)
            }
        }
        return nameValue
    }

    /**
     * Returns true when the partner education preference is empty, blank or exactly "0", meaning
     * no preference. Otherwise it returns true when any group id from the preference equals any id
     * in the user's educationGroupId.
     */
    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        var match = false
        if (serverVal == null) {
            match = true
        } else if (serverVal.trim() == "") {
            match = true
        } else if (serverVal == "0") {
            match = true
        } else {
            // Both sides are normalised the same way: remove_array when "[" is present, spaces
            // removed, then split on commas. "1, 4" becomes ["1", "4"].
            val stringVal = (if (serverVal.contains("[")) {
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            } else {
                serverVal.replace(" ", "").split(",")
            })
            val df: List<String>
            df = if (educationGroupid!!.contains("[")) {
                Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
            } else {
                educationGroupid.replace(" ", "").split(",")
            }

            for (i in stringVal) {
                for (j in df) {
                    if (i == j) {
                        match = true
                        // break leaves only the inner loop. The outer loop keeps going, but match
                        // is never set back to false, so the result is the same.
                        break
                    }
                }
            }
        }

        return match
    }

    /**
     * Returns true when the partner preference is null, blank or "0", meaning no preference.
     * Otherwise it reads columnName from the user's row in tableName and returns true only when
     * both comma lists share at least one value.
     */
    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        var match = false
        if (serverVal == null) {
            match = true
        } else if (serverVal.trim() == "") {
            match = true
        } else if (serverVal.trim() == "0") {
            match = true
        } else {
            // columnName and tableName are spliced straight into the SQL. The callers here pass
            // fixed literals for both.
            val cur: Cursor? =
                mydatabase.rawQuery(
                    "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
                    null
                )

            // No row, or a blank stored value, leaves match false even though a preference exists.
            if (cur != null && cur.count > 0) {
                cur.moveToFirst()
                if (!(cur.getString(0).trim().length == 0)) {

                    val stringVal = (if (serverVal.contains("[")) {
                        Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
                    } else {
                        serverVal.replace(" ", "").split(",")

                    })
                    val db =
                        (if (cur.getString(0).contains("[")) {
                            Mat_Partnerprefrence.remove_array(cur.getString(0)).replace(" ", "").split(",")
                        } else {
                            cur.getString(0).replace(" ", "").split(",")
                        })

                    // The labelled break stops both loops at the first shared value. "2, 5"
                    // against a stored "5" gives ["2", "5"] and ["5"], and the shared "5" returns
                    // true.
                    col@ for (i in stringVal) {

                        for (j in db) {

                            if (i == j) {
                                match = true
                                break@col
                            }
                        }
                    }
                }
            }
        }
        return match
    }

    /**
     * Each flag is cleared before or right after its action, so a flag set elsewhere triggers that
     * action only once.
     */
    override fun onResume() {

        // "pay" takes priority over "full_view_reload". An open payment dialog from dia_log is
        // dismissed before the reload.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                if (payment_dialog!!.isShowing) {
                    payment_dialog!!.dismiss()
                }
            }
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
            first_load()
        }

        // interest_fun reads intrest.tag from the screen already shown, since any reload started
        // above runs asynchronously.
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        // "pay_photo" reopens the photo-request confirmation.
        if (sp.getString(requireContext(), "pay_photo") == "yes") {
            photo_req_fun()
            sp.putString(requireContext(), "pay_photo", "")
        }

        // "photo_reload" also reloads, even when a reload was already started above.
        if (sp.getString(requireContext(), "photo_reload") == "yes") {
            sp.putString(requireContext(), "photo_reload", "")
            first_load()
        }
        super.onResume()
    }

    /**
     * Each time this fragment's menu becomes visible, a fresh first_load is scheduled.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
    
        if (menuVisible) {
            // The reload is posted with a 1 ms delay on the current thread's looper, so it runs
            // after this call returns. The guard skips it once the fragment is no longer attached.
            Handler(Looper.myLooper()!!).postDelayed({ 
                if (activity != null && isAdded) first_load()  
            }, 1)
        }
    }

    /**
     * Sends check_payment for the viewed profile and acts on the reply: it reloads and may dial,
     * shows a message, asks to request the number, or opens a payment, claim or share dialog. The
     * contact, horoscope and image handlers all reach it through confirm_dia or back_dia.
     */
    fun delete_account(value: String) {

        // These four views stay unclickable until a reply or failure arrives, which stops a repeat
        // tap from sending a second check.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false

        val params: MutableMap<String, String> = HashMap()
        params["action"] = "check_payment"
        params["loadid"] = "" + Mat_Load_profile.get_see_profiles[pos].id
        params["user_id"] = "" + sp.getString(requireContext(), "user_id")
        // already_shared is added only after a successful share result from mLauncher.
        if (already_share == 1) {
            params["already_shared"] = "1";
            // The flag is cleared here, so already_shared goes out with just one check_payment
            // request per successful share.
            already_share = 0;
        }
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                requireContext()
            ), params).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                    // With a null body nothing here runs, so the four views keep the unclickable
                    // state set above.
                    if (response.body() != null) {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true

                        if ((response.body() as List<Mat_Get_Payment_Details>)[0].status == "success") {
                            // On success, the paylink value selects the outcome. An empty one
                            // means the contact is cleared.
                            when ((response.body() as List<Mat_Get_Payment_Details>)[0].paylink) {
                                "" -> {
                                    // first_load is only started here, so the call below uses
                                    // mob1, mob2 and call_time from the load already on screen.
                                    first_load()
                                    Toast.makeText(requireContext(), " " + (response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, Toast.LENGTH_SHORT).show()
                                    if (value == "call") {
                                        if(call_time == "1") {
                                            if (mob2 == "") {
                                                Mat_Utils.call_number(mob1, requireContext())
                                            } else {
                                                Mat_Utils.call_number("$mob1,$mob2", requireContext())
                                            }
                                        }else {
                                            pay_dia_log(call_time_message)
                                        }
                                        }

                                }
                                "requested","Denied" -> {
                                    // "requested" and "Denied" show textmsg in a plain message
                                    // dialog.
                                    msg_dia((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg)
                                }

                                "request_phone_number" -> {
                                    // "request_phone_number" asks first; Yes sends a "request"
                                    // action for the viewed id and reloads on success.
                                    val alertDialog = AlertDialog.Builder(requireContext())
                                    alertDialog.setTitle(R.string.app_name_tamil)
                                    alertDialog.setMessage((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg)
                                    // No closes the dialog without sending anything.
                                    alertDialog.setPositiveButton(resources.getString(R.string.no)) { _, _ -> return@setPositiveButton }
                                    alertDialog.setNegativeButton(resources.getString(R.string.yes))
                                    { _, _ -> Mat_Utils.fav_interest(requireContext(), "request", "rid", "" + Mat_Load_profile.get_see_profiles[pos].id, "", object : CustomCallback {
                                        override fun onSuccess(value: String?) {
                                            first_load()
                                        }
                                    })
                                    }
                                    val alertDialog2 = alertDialog.create()
                                    alertDialog2.show()
                                }
                                else -> if ((response.body() as List<Mat_Get_Payment_Details>)[0].paylink!!.contains(Mat_Utils.payment_URL +"tc_max_perday_limit.php?")) {
                                    // A paylink that contains payment_URL plus
                                    // "tc_max_perday_limit.php?" opens in Mat_Payment_Activity.
                                    // Any other non-empty link goes to pay_dia_one.
                                    val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                    intent.putExtra("link", (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                    startActivity(intent)
                                }else{

                                    Mat_Utils.pay_dia_one(requireContext(), (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                }

                            }

                        } else {
                            // Non-success statuses: "claim_offer" opens a claim dialog with
                            // button_url, and "whatsapp_share" a share dialog with share_message.
                            // Other statuses do nothing beyond enabling the views again.
                            when ((response.body() as List<Mat_Get_Payment_Details>)[0].status) {
                                "claim_offer" -> pay_dia_log_offer((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_name, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_url!!, "claim_plan")
                                "whatsapp_share" -> pay_dia_log_offer((response.body() as List<Mat_Get_Payment_Details>?)!![0].textmsg, (response.body() as List<Mat_Get_Payment_Details>?)!![0].button_name, (response.body() as List<Mat_Get_Payment_Details>?)!![0].share_message!!, "share")
                            }
                        }
                    }
                }

                // A detached fragment returns quietly; otherwise the views are enabled again and a
                // generic error toast appears.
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
     * Asks the server whether the horoscope may be downloaded. An empty paylink downloads every
     * image, and any other paylink opens it in Mat_Payment_Activity.
     */
    private fun down_jathagam() {
            Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)

            // Disabled until a reply or failure arrives, so repeat taps do not queue more
            // requests.
            horo_download.isClickable = false
            val params: MutableMap<String, String> = HashMap()
            params["action"] = "jathagam_download"
            params["loadid"] = "" + Mat_Load_profile.get_see_profiles[pos].id
            params["user_id"] = "" + sp.getString(requireContext(), "user_id")
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
                .getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(
                    requireContext()
                ), params).enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                    override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                        // The progress dialog is dismissed before the body is checked, so it also
                        // closes on a null body.
                        Mat_Utils.progressDismiss()
                        if (response.body() != null) {
                            if ((response.body() as List<Mat_Get_Payment_Details>)[0].status == "success") {
                                horo_download.isClickable = true
                                when ((response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink) {
                                    "" -> {
                                        download_image_main()
                                    }
                                    else -> {
                                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                                        intent.putExtra("link", (response.body() as List<Mat_Get_Payment_Details>?)!![0].paylink)
                                        startActivity(intent)
                                    }
                                }
                            }else{
                                horo_download.isClickable = true
                            }
                        }
                    }

                    // A detached fragment returns quietly; otherwise the progress dialog closes,
                    // the button is enabled again and a generic error toast appears.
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first makes the fragment_menu items appear once, whatever the menu held before.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Menu actions repeat the on-screen ones: hide, block and report the profile, open the FAQ
     * page, and run the contact flow from action_block1.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_dont_show) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val i = Intent(requireContext(), Mat_Report_Profile::class.java)
                i.putExtra("id", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id)
                i.putExtra("name", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                i.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(i)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // The FAQ URL gets the stored mat_lang appended as langID.
                Mat_Utils.loadUrlInWebViewprivacy(Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang"), requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_block1) {
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // The stored marital_status_id tag chooses confirm_dia or back_dia, which both
                    // reach delete_account with "".
                    if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                // The call label in English, Tamil or Telugu
                if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    if (call_time == "1") {
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                        } else {
                            Mat_Utils.call_number("" + pro_mobile.text + "," + pro_alter_mobile.text, requireContext())
                        }
                    } else {
                        pay_dia_log(call_time_message)
                    }
                }
            }
        }

        // Every item is reported as handled, including ids not listed here.
        return true
    }

    /**
     * Confirms and then sends dont_show_profile for the viewed id, with "hideid" as the parameter
     * name. DontShowProfileCallback receives the reply with this fragment.
     */
    fun dontshow() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        // The close icon is hidden and outside taps are ignored, so the dialog closes only through
        // its buttons or the back key.
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)

        textView.text = resources.getString(R.string.dont_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            dialog.dismiss()
            // The dialog closes before the request goes out. The reply is handled entirely in
            // DontShowProfileCallback.
            Mat_Utils.fav_interest(requireContext(), "dont_show_profile", "hideid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", DontShowProfileCallback(this@Mat_Load_full_view_fragment))

        }

        dialog.show()

    }

    /**
     * Same dialog as dontshow, but sends a hide_profile request.
     */
    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)

        textView.text = resources.getString(R.string.block_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            dialog.dismiss()
            // The dialog closes before the request goes out. HideProfileCallback gets the reply
            // with this fragment.
            Mat_Utils.fav_interest(requireContext(), "hide_profile", "hideid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", HideProfileCallback(this@Mat_Load_full_view_fragment))
        }

        dialog.show()

    }

    /**
     * Asks whether to add a note. Yes opens fav with the given id and No does nothing.
     */
    fun main_fav(id: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.add_fav_note)
        builder.setPositiveButton(resources.getString(R.string.no)) { dialogInterface, i -> }
        builder.setNegativeButton(resources.getString(R.string.yes)) { dialogInterface, i -> fav(id) }
        builder.create().show()
    }

    /**
     * Note editor for adding a favourite with a remark. A non-blank note sends "favorite" for the
     * id, and the reply's status_code sets fav's label.
     */
    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
        edt_about.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // id!! throws if the caller passed null.
                    Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id!!, edt_about.text.toString(), object : CustomCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onSuccess(result: String?) {
                            try {
                                // The dialog closes before the reply is parsed, so it also closes
                                // when parsing fails.
                                dialog.dismiss()
                                val json = JSONObject(result!!)
                                Toast.makeText(requireContext(), json.getString("message"), Toast.LENGTH_SHORT).show()
                                // "222" sets the favorite label and "221" the un_fav label; other
                                // codes leave the label as it is.
                                when (json.getString("status_code")) {
                                    "222" -> {
                                        fav!!.text = resources.getString(R.string.favorite)
                                    }
                                    "221" -> {
                                        fav!!.text = resources.getString(R.string.un_fav)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFail(msg: String?) {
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
     * Computes the Tamil porutham score between the viewed profile and the signed-in user. The
     * user's gender, rasi and star come from local tables, their Tamil names from db, and a
     * rasi_star pair id is looked up in porutham. The result is written into pro_matching or hides
     * matching_lay.
     */
    fun porutham_check(rasis: String, stars: String) {
        try {
            // A detached fragment returns before any database read.
            requireContext()
        } catch (e: Exception) {
            return
        }
        var gender_id = ""
        // gender_id stays "" when the user has no profile row, which later leads to the hidden
        // result.
        var cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            gender_id = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }
        cursor.close()

        // rasi_id and natchathiram_id stay "" without a profile_two row, so the name lookups below
        // find nothing.
        cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        var rasi_id = ""
        var natchathiram_id = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            natchathiram_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()

        var qry = db.getQry("SELECT * FROM rasi WHERE id = '$rasi_id' ")!!
        var f_rasi = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            // The user's rasi and star are turned into their Tamil names to match the rasi_star
            // columns.
            f_rasi = qry.getString(qry.getColumnIndexOrThrow("tamil"))
        }
        qry = db.getQry("SELECT * FROM star WHERE id = '$natchathiram_id' ")!!
        var f_star = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            f_star = qry.getString(qry.getColumnIndexOrThrow("tamil"))
        }

        // All four names must be longer than one character after trimming; otherwise the row is
        // hidden.
        if (rasis.trim { it <= ' ' }.length > 1 && f_rasi.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && f_star.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // The viewed profile's rasi and star are expected as "A - B", and element 1 of the
            // split is the part matched. "A - B" gives "B".
            val l_rasis_one = rasis.split(" - ".toRegex()).toTypedArray()[1]
            val l_stars_one = stars.split(" - ".toRegex()).toTypedArray()[1]
            var matching_cur: Cursor? = null
            // gender_id "1" puts the viewed profile first in the pair and "2" puts the user first.
            // Any other value leaves the cursor null and hides the row.
            if (gender_id == "1") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + l_rasis_one + "' AND p.star = '" + l_stars_one + "' AND p1.rasi = '" + f_rasi + "' AND p1.star = '" + f_star + "'")
            } else if (gender_id == "2") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + f_rasi + "' AND p.star = '" + f_star + "' AND p1.rasi = '" + l_rasis_one + "' AND p1.star = '" + l_stars_one + "'")
            }
            if (matching_cur != null) {
                if (matching_cur.count != 0) {
                    matching_cur.moveToFirst()
                    // The two rasi_star ids are joined with a dot into the porutham nid, for
                    // example ids 3 and 15 give "3.15".
                    var val_query = matching_cur.getString(matching_cur.getColumnIndexOrThrow("id1")) + "."
                    val_query += matching_cur.getString(matching_cur.getColumnIndexOrThrow("id2"))
                    val query = "select  mark,title from porutham where nid = '$val_query'"
                    val cur = db.getQry(query)!!
                    if (cur.count != 0) {
                        cur.moveToFirst()
                        // Each digit of the title column is one porutham mark
                        val titles = ("" + cur.getString(1))
                        // The title string's digits are summed, so "110101" totals 4 and is shown
                        // as "4/12".
                        var mark_count = 0
                        for (i in 0 until titles.length) {
                            mark_count += titles[i].toString().toInt()
                        }
                        pro_matching.text = "$mark_count/12"
                    }

                } else {
                    // No rasi_star pair means no score, and the row is hidden.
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
     * Telugu version of porutham_check. It uses the telugu name columns and porutham_telugu, and
     * shows the stored value text as is instead of summing digits.
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {
        try {
            // A detached fragment returns before any database read.
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var gender_id = ""
        var cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            gender_id = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }
        cursor.close()

        cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        var rasi_id = ""
        var natchathiram_id = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            natchathiram_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()


        var qry = db.getQry("SELECT * FROM rasi WHERE id = '$rasi_id' ")!!
        var f_rasi = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            // The user's rasi and star are read from the telugu columns to match telugu_rasi and
            // telugu_star.
            f_rasi = qry.getString(qry.getColumnIndexOrThrow("telugu"))
        }
        qry = db.getQry("SELECT * FROM star WHERE id = '$natchathiram_id' ")!!
        var natchathiram = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            natchathiram =
                qry.getString(qry.getColumnIndexOrThrow("telugu"))
        }

        // rasis!! and stars!! throw when the response lacked rasi or star.
        if (rasis!!.trim { it <= ' ' }.length > 1 && f_rasi.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && natchathiram.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // split with a plain string delimiter gives the same "A - B" to "B" result as the
            // regex form in porutham_check.
            val l_rasis_one = rasis.split(" - ").toTypedArray()[1]
            val l_stars_one = stars.split(" - ").toTypedArray()[1]


            var matching_cur: Cursor? = null
            if (gender_id == "1") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '" + l_rasis_one + "' AND p.telugu_star = '" + l_stars_one + "' AND p1.telugu_rasi = '" + f_rasi + "' AND p1.telugu_star = '" + natchathiram + "'")

            } else if (gender_id == "2") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '" + f_rasi + "' AND p.telugu_star = '" + natchathiram + "' AND p1.telugu_rasi = '" + l_rasis_one + "' AND p1.telugu_star = '" + l_stars_one + "'")
            }
            if (matching_cur != null) {
                if (matching_cur.count != 0) {
                    matching_cur.moveToFirst()
                    var val_query = matching_cur.getString(matching_cur.getColumnIndexOrThrow("id1")) + "."
                    val_query += matching_cur.getString(matching_cur.getColumnIndexOrThrow("id2"))
                    // porutham_telugu's value column is shown unchanged in pro_matching.
                    val qry2 = "select value from porutham_telugu where nid = '$val_query'"
                    val cur6 = db.getQry(qry2)!!
                    if (cur6.count != 0) {
                        cur6.moveToFirst()
                        val titles2 = ("" + cur6.getString(cur6.getColumnIndexOrThrow("value")))
                        pro_matching.text = titles2
                    }
                    // After a found pair, the method returns here whether or not porutham_telugu
                    // had a row.
                    return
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
     * Blocking alert for photo_not_verified. card_edit leaves the screen, and the continue button
     * calls customer care when a number is available.
     */
    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        // Neither outside taps nor the back key close it, so only its buttons act.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)

        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        // Finishes the whole host activity, not just the dialog.
        card_edit.setOnClickListener {
            requireActivity().finish()
        }
        buttonContinue.setOnClickListener {
            // The support number comes from the first fragment held by Mat_Match_List_New; without
            // one the tap does nothing.
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            val contact = Mat_Match_List_New.get_fragments[0].customerCare!!
            Mat_Utils.call_number(contact, requireContext())
        }

        dialog.show()
    }

    /**
     * Blocking dialog for upload_photo. Cancel finishes the activity, and continue opens the
     * registration photo page.
     */
    fun dia_log_photo(msg: String?) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)


        buttonedit_one.setOnClickListener(View.OnClickListener {
            requireActivity().finish()
        })


        img_view.visibility = View.GONE
        message.text = msg
        buttonContinue.setOnClickListener(View.OnClickListener {
            // The "upload_photo" flag is stored before the registration screen opens.
            sp.putString(requireContext(), "upload_photo", "yes")
            val n = Intent(requireContext(), Mat_Registration_New::class.java)
            n.putExtra("via", "edit_ok")
            n.putExtra("edit", "yes")
            n.putExtra("page", 3)
            // Unlike the button path in onCreateView, this opens page 3 with full_view "no" and an
            // empty load_data.
            n.putExtra("full_view", "no")
            n.putExtra("load_data", "")
            startActivity(n)
        })

        dialog.show()
    }

    /**
     * Blocking dialog for the "payment" status. Close finishes the activity, and choose plan opens
     * the plan page in Mat_Payment_Activity.
     */
    fun dia_log(msg: String?) {
        // Stored in the field so onResume can dismiss it after a payment.
        payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog!!.setContentView(R.layout.mat_in_active)
        payment_dialog!!.setCanceledOnTouchOutside(false)
        payment_dialog!!.setCancelable(false)
        val message: TextView = payment_dialog!!.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog!!.findViewById(R.id.buttonContinue)
        val cancel: TextView = payment_dialog!!.findViewById(R.id.buttonedit_one)
        cancel.setOnClickListener {
            requireActivity().finish()
        }
        cancel.setText(R.string.close)
        btnOk.setText(R.string.choose_plan)
        message.text = msg
        btnOk.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                // The plan URL is payment_URL plus a fixed plan path, with userid, app_via, v_code
                // and langID from storage and fixed show_pan, loadid and payment_version values.
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        payment_dialog!!.show()
    }

    /**
     * Simple alert with an OK button and the edit card hidden. The local payment_dialog shadows
     * the field, so onResume never dismisses it.
     */
    fun pay_dia_log(msg: String?) {
        val payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = payment_dialog.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog.findViewById(R.id.buttonContinue)
        val title: TextView = payment_dialog.findViewById(R.id.note_title)
        payment_dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        btnOk.text = resources.getString(R.string.ok)
        message.text = msg
        btnOk.setOnClickListener {
            payment_dialog.dismiss()
        }
        payment_dialog.show()
    }

    /**
     * Opens the send-interest confirmation when the profile's interest tag is "0", after a network
     * check.
     */
    fun interest_fun() {
        if (isNetworkAvailable(requireContext())) {
            // Both views stay unclickable while the dialog or request is open, which blocks
            // duplicate interest requests. They are made clickable again on No and on dismiss.
            intrest.isClickable = false
            line_intrest.isClickable = false
            // Only tag "0" opens the confirmation. A sent interest sets the tag to "1", so
            // later taps fall through and do nothing.
            if ("0" == intrest.tag) {
                if (isNetworkAvailable(requireContext())) {
                    val alertDialog = AlertDialog.Builder(
                        requireContext()
                    )
                    alertDialog.setTitle(resources.getString(R.string.please_con))
                    alertDialog.setMessage(resources.getString(R.string.interest_msg))
                    // Yes sits on the negative button and sends a "request" action for the viewed
                    // id; InterestRequestCallback handles the reply with this fragment.
                    alertDialog.setNegativeButton(R.string.yes) { dialog: DialogInterface?, which: Int -> fav_interest(requireContext(), "request", "rid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", InterestRequestCallback(this@Mat_Load_full_view_fragment)) }
                    alertDialog.setPositiveButton(R.string.no) { paramDialogInterface: DialogInterface?, paramInt: Int ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    // The dialog dismisses itself when a button is tapped, so the views become
                    // clickable again right after Yes.
                    alertDialog.setOnDismissListener { dialog: DialogInterface? ->
                        intrest.isClickable = true
                        line_intrest.isClickable = true
                    }
                    alertDialog.create().show()
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts the horoscope download at once when storage write permission is granted. Otherwise it
     * explains first, then either requests the permission or opens the app's settings page.
     */
    fun storagePermissionCheck() {
        val permission = ContextCompat.checkSelfPermission(requireActivity(), WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            builder.setMessage(resources.getString(R.string.download_image))

            // Once a first request was made and no rationale should be shown, the message changes
            // to enable_settings, since the system will not ask again.
            if (sp.getInt(requireActivity(), "first_time_permission_call") == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), WRITE_EXTERNAL_STORAGE)) {
                builder.setMessage(resources.getString(R.string.enable_settings))
            }
            builder.setPositiveButton(R.string.ok) { _, _ ->
                if (sp.getInt(requireActivity(), "first_time_permission_call") == 0) {
                    mPermissionResult.launch(WRITE_EXTERNAL_STORAGE)
                    sp.putInt(requireActivity(), "first_time_permission_call", 1)
                } else {
                    if (ContextCompat.checkSelfPermission(requireActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // shouldShowRequestPermissionRationale is false after a permanent denial.
                        // In that case the settings page is the only way to grant the permission.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), WRITE_EXTERNAL_STORAGE)) {
                            // Permission can no longer be requested: open the app's settings page
                            val intent = Intent()
                            intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data = Uri.parse("package:" + requireActivity().packageName)
                            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open settings as a
                            // separate task that does not stay in the back stack or recents.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            startActivity(intent)
                        } else {
                            mPermissionResult.launch(WRITE_EXTERNAL_STORAGE)
                        }
                    } else {
                        // Already granted by the time OK is tapped: the download starts directly.
                        down_jathagam()
                    }
                }
            }
            builder.setNegativeButton(R.string.cancel_one) { dialog, _ ->
                dialog.dismiss()
            }
            builder.create().show()
        } else {
            // With permission already granted, the download starts with no dialog.
            down_jathagam()
        }
    }

    /**
     * Downloads every horoscope URL in order through download_image with the host activity.
     */
    private fun download_image_main() {
        run {
            var i = 0
            val size: Int = jathagam_List.size
            while (i < size) {
                // Files are named with the displayed name, an underscore and the index, so "Ravi"
                // with two URLs gives "Ravi_0" and "Ravi_1".
                download_image(jathagam_List[i], pro_name.text.toString() + "_" + i, requireActivity())
                i++
            }
        }
    }

    fun back_dia(value: String) {
        // Passes the value straight to delete_account; "call" makes a cleared check dial
        // afterwards.
        delete_account(value)
    }

    /**
     * Plain message dialog whose OK only closes it.
     */
    fun msg_dia(msg: String?) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.app_name_tamil)
        dialog.setMessage(msg)
        dialog.setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
        }
        dialog.create().show()
    }

    fun confirm_dia(value: String) {
        // Same as back_dia: the value goes straight to delete_account.
        delete_account(value)
    }

    /**
     * Alert whose button depends on show: "no" closes it, "claim_plan" claims the free plan at
     * button_url, "share" sends button_url as text through the share launcher, and any other value
     * opens the plan page.
     */
    fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String, show: String) {
        val payment_dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        payment_dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = payment_dialog.findViewById(R.id.message)
        val btnOk: TextView = payment_dialog.findViewById(R.id.buttonContinue)
        val title: TextView = payment_dialog.findViewById(R.id.note_title)
        payment_dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        title.text = resources.getString(R.string.alert)
        // The button label follows show; "claim_plan" uses the server's button_name.
        when (show) {
            "no" -> btnOk.text = resources.getString(R.string.ok)
            "claim_plan" -> btnOk.text = button_name
            "share" -> btnOk.text = "SHARE NOW"
            else -> btnOk.setText(R.string.choose_plan)
        }
        message.text = msg
        btnOk.setOnClickListener {
            when (show) {
                "no" -> payment_dialog.dismiss()
                "claim_plan" -> {
                    // An empty claim URL only closes the dialog.
                    if (button_url == "") {
                        payment_dialog.dismiss()
                    } else {
                        // The claim reply arrives as a JSON string through freePlanClaim.
                        freePlanClaim(requireContext(), button_url, object : CustomCallback {
                            override fun callback(value: String) {
                                try {
                                    val object1 = JSONObject(value)
                                    Toasty.normal(requireContext(), object1.getString("msg"), Toast.LENGTH_SHORT).show()
                                    payment_dialog.dismiss()
                                    // A successful claim sets RESULT_OK on the host activity and
                                    // finishes it.
                                    requireActivity().setResult(RESULT_OK)
                                    requireActivity().finish()
                                } catch (e: JSONException) {
                                    Toasty.normal(requireContext(), resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
                                    payment_dialog.dismiss()
                                }
                            }
                        })
                    }
                }

                "share" -> {
                    payment_dialog.dismiss()
                    // com.whatsapp is preferred and com.whatsapp.w4b is tried next. With neither
                    // installed, pay_dia_whatsapp is shown instead.
                    if (appInstalledOrNot(requireContext(), "com.whatsapp")) {
                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.setPackage("com.whatsapp")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        // The share goes through mLauncher, so its result can trigger another
                        // delete_account.
                        mLauncher.launch(whatsappIntent)
                    } else if (appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.setPackage("com.whatsapp.w4b")
                        whatsappIntent.type = "text/*"
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, requireContext().resources.getString(R.string.app_name_tamil_one))
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, button_url)
                        mLauncher.launch(whatsappIntent)
                    } else {
                        // Neither package is installed: pay_dia_whatsapp is shown instead.
                        pay_dia_whatsapp(requireContext())
                    }
                }

                else -> {
                    // The plan page opens only when online; otherwise the dialog stays open with a
                    // toast.
                    if (isNetworkAvailable(requireContext())) {
                        payment_dialog.dismiss()
                        val intent = Intent(requireContext(), Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        // The same plan URL as dia_log, with an extra "what" of "0".
                        intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(requireContext(), "user_id") + "&app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&show_pan=1&loadid=0&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&payment_version=2")
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        payment_dialog.show()
    }

    /**
     * Fetches the claim URL and passes the first returned claim to customCallback as a JSON
     * string. Any failure shows the alert string instead.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        // The progress dialog uses requireContext, while the toasts below use the context
        // argument.
        showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
        val serverInstance: Retrofit = Mat_ServerInstance.getServerInstance()!!
        val get_details_api: Get_Details_Api = serverInstance.create(Get_Details_Api::class.java)
        val call = get_details_api.getClaimOffer(url!!)
        call.enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                // The progress dialog closes before the response is checked.
                dismissProgressDialog()
                try {
                    // A non-200 response only closes the progress dialog, without a callback or
                    // toast.
                    if (response.code() == 200) {
                        // The first claim is serialised back to JSON through Gson, so the
                        // callback always receives a JSON object string.
                        val jsonObject = JSONObject(Gson().toJson(response.body()!![0]))
                        customCallback.callback(jsonObject.toString())
                    }
                } catch (e: java.lang.Exception) {
                    Toasty.normal(context, context.resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
                }
            }

            // A network failure closes the progress dialog and shows the alert toast; the callback
            // is not called.
            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                dismissProgressDialog()
                Toasty.normal(context, context.resources.getString(R.string.alert), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
