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
import java.util.ArrayList
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty
import android.app.Dialog
import android.widget.Toast
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile

// Full profile view of a blocked profile; created through newInstance with a position argument.
/**
 * Detail screen for a blocked profile. Holds the view references, lists and settings
 * used by the screen.
 *
 * Shows a blocked profile's details, with a notes dialog explaining the block, a retry action for
 * offline loads and a link to the matching screen. Most views are lateinit, so nothing here may be
 * touched before intialize_variyable has run on the inflated layout.
 */
class Mat_Blocked_full_view_fragment : Fragment() {
    /**
     * Holds the list position of the profile being viewed and starts at 0, so until something
     * assigns it, code that reads it sees the first entry.
     *
     * Starts at zero, so before any other value is set it points at the first entry.
     */
    var pos: Int = 0
    /**
     * Every lateinit property below throws UninitializedPropertyAccessException if it is read
     * before being assigned. View references must therefore not be touched before the fragment's
     * view exists and its fields have been bound.
     */
    lateinit var toolbar: Toolbar
    /**
     * Every view below is lateinit and must be bound before first access, or the read throws.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var profile_image: ImageView
    /**
     * Declared lateinit although it is a collection, so it has no empty default; reading it before
     * it is assigned throws rather than yielding an empty list.
     *
     * This list is lateinit rather than an empty list, so reading it before assignment throws
     * instead of behaving as if there were no images.
     */
    lateinit var img_List: ArrayList<String>
    lateinit var line_horo_one: LinearLayout
    /**
     * Like img_List, this must be assigned before first use; use isInitialized to check it.
     */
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
    //ДЕКЛАРАЦИЯ КЛАССА ДЛЯ БАЗА ДАННЫХ.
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
     *
     * Strings declared lateinit throw UninitializedPropertyAccessException if read before
     * assignment, so status must be set before any code reads it.
     */
    lateinit var status: String
    lateinit var app_bar: AppBarLayout
    lateinit var call_time: String
    lateinit var call_time_message: String
    lateinit var last_log: String
    private lateinit var main_name: TextView
    lateinit var last_login: TextView
    //ДЕКЛАРАЦИЯ ПЕРЕМЕННОЙ ГОРОСКОП.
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
    /**
     * The preference wrapper is lateinit as well and needs a Context to be created, so it can only
     * be set once the fragment is attached.
     *
     * This must be assigned before note_message is read or the notes or matching buttons are
     * tapped, because each of them reads "what_lang" through it.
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
     * The text is rebuilt on every read, so it always uses the current "what_lang" value and the
     * current mesage. A reason set after the view is created still appears the next time the notes
     * dialog opens.
     */
    val note_message: String
        get() {
            // Only the exact values "Tamil" and "Telugu" select a translation. Any other value,
            // including an empty or missing setting, falls through to the English text.
            val messageone: String = if (sp.getString(
                    requireContext(),
                    "what_lang"
                ) == "Tamil"
            ) {
                "நீங்கள் தாற்காலிகமாக புறக்கணிக்கப்பட்ட சுயவிபரங்களின் பட்டியலில் அமைந்திருக்கிறது. மட்டுமில்லாது இந்த சுயவிவரம் அனைத்து சேவைகளிலும் இருந்து முடக்க பட்டுள்ளது. \n\n எங்கள் குழுவினர் நடத்தும் ஆய்வு மற்றும் விசாரணை முடிந்த பிறகு இந்த சுயவிவரத்தை மீண்டும் அனைவரும் காணும் வண்ணம் இயக்குவார்கள் அல்லது நிரந்தரமாக நீக்குவார்கள் \n\n " + "இந்த சுயவிவரம் புறக்கணிகப்பட காரணம் பின்வருமாறு. \n\n" + mesage
            } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                "మీ ప్రొఫైల్ బ్లాక్ చేయబడిన ప్రొఫైల్ జాబితాలో ఉంది . అంతేకాక ఈ ప్రొఫైల్ ఇప్పటి నుంచీ అన్ని సాఫ్ట్ వేర్ సేవలు మరియు వ్యవస్థల నుండి తాత్కలికంగా బ్లాక్ చేయబడింది. \n\nమా బృందం పరిశోధన మరియు విచారణ తర్వాత అదే ప్రొఫైల్ చూపించడం ప్రారంభిస్తుంది లేదా ప్రొఫైల్ ఎప్పటికీ బ్లాక్ చేయబడవచ్చు \n\n" + "ఈ ప్రొఫైల్ బ్లాక్ చేయడానికి కారణాలు క్రింది విధంగా ఉన్నాయి." +
                "\n\n" + mesage
            } else {
                "Your profile listed in the blocked profile list. Also, this profile is now blocked temporarily from using all software services and systems. \n\n Our team of research and investigation will start showing the same profile. or the profile may be blocked forever \n\n" + "The reasons for this profile to be blocked are as follows. \n\n" +
                "" + mesage
            }
            // In every branch mesage is the final piece, after the fixed explanation and a blank
            // line, so the reason always appears at the bottom of the dialog.
            return messageone
        }
    var profile_earn = 0
    var MATCHING_REQUEST = 17957
    var please_wait: TextView? = null

    /**
     * These collections start empty. intialize_variyable replaces the two lists with fresh ones,
     * so any items added before the view is set up are dropped.
     */
    var order = arrayOf<String>()


    var img_path = ""
    var profileview = 1
    var match_id = ""
    var tocken = ""
    var pro_id = ""
    var secret_key = ""
    var about = ""
    var caste = ""
    /**
     * The block reason is appended as the last paragraph of note_message. When it is empty, the
     * notes dialog still shows the full explanation and ends on the "reasons are as follows"
     * heading with nothing after it.
     */
    var mesage = ""
    var gender = ""
    var app_path = ""
    var email_show_show = 0
    var block = 0
    var whistle_count = 0
    var mobile_show_show: Int = 0
    var premium_print = 0
    var me_new = 0
    var intrest_show: Int = 2
    var from = 0
    var fav_show: Int = 2
    var notes_show: Int = 0
    var last_call_show: Int = 0
    var device_id = ""
    var mobile_earn: Int = 0
    var mobile = ""
    var profile_otp = ""
    var lang = 0
    var sibling_count = 0
    var email_earn = 0
    var order_id: String? = null

    /**
     * Keeping the factory in the companion object lets callers create the fragment without an
     * instance, while the class itself keeps the required no-argument constructor.
     */
    companion object {
        /**
         * Use this factory instead of calling the constructor directly, so the position is always
         * attached as an argument. Any Int is accepted; no range check is made here, so a negative
         * or out-of-range position is passed through unchanged.
         *
         * The position goes into the arguments Bundle so it is still there when the system
         * recreates the fragment.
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        collapsingToolbarLayout = view.findViewById<View>(R.id.toolbar_layout) as CollapsingToolbarLayout
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu_block)
        // supportActionBar is non-null only because setSupportActionBar was called just above.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById<View>(R.id.photo_req_btn) as TextView
        val action_call_lay = view.findViewById<LinearLayout>(R.id.action_call_lay)
        horo_download = view.findViewById(R.id.horo_download)
        // The photo request button and the call actions stay hidden for blocked profiles.
        photo_req_btn.setVisibility(View.GONE)
        action_call_lay.setVisibility(View.GONE)
        // app_bar, titile, last_login and the image views are assigned here, so the listeners
        // below must be attached after this call.
        intialize_variyable(view)
        app_bar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val maxScroll = appBarLayout.totalScrollRange
            // Zero only when the bar is fully collapsed, e.g. totalScrollRange 600 and
            // verticalOffset -600; any partial scroll takes the else branch and clears the title.
            if (maxScroll - Math.abs(verticalOffset) == 0) {
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                // Index pos must be within get_black_profiles, and the list must be non-null when
                // the bar collapses, or this throws.
                titile.text = Mat_Match_List_New.get_black_profiles!![pos].viewName
                // last_log is lateinit, so it must be assigned before the first full collapse; an
                // empty value leaves the previous login text in place.
                if (last_log.length != 0) {
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                }
            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        }
        full_view_image.setOnClickListener { v ->
            if (img_List.size != 0) {
                // Placeholder and protected images never open the full-screen viewer.
                if (!img_List[0].contains("avatar-1.png") && !img_List[0].contains("avatar-2.png") && !img_List[0].contains(
                        "protected.png"
                    )
                ) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val intent = Intent(requireContext(), Mat_Image_show::class.java)
                        // Sends the list's string form, e.g. "[a.jpg, b.jpg]", not a string array,
                        // so Mat_Image_show must parse that format.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        // The viewer always starts at the first image.
                        intent.putExtra("pos", 0)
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
     * Runs before onCreateView, so pos is set from the "pos" argument before the offset listener
     * reads it; requireArguments() throws if the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = arguments
        pos = requireArguments().getInt("pos")
    }

    // Looks up the layout's views, sets their initial visibility and wires the notes, retry and matching buttons.
    private fun intialize_variyable(view: View){
          // The assignments run in this order on purpose. Every lateinit view that is later read
          // in this method, such as retry, no_data, avLoadingIndicatorView and matching_show, is
          // assigned before its first use.
          line_asset_net_worth=view.findViewById(R.id.line_asset_net_worth)
          asset_net_worth=view.findViewById(R.id.pro_assets_net_worth)
          line_id_verify=view.findViewById(R.id.line_id_verify)
          line_district_pref_details=view.findViewById(R.id.line_district_pref_details)
          pro_district_prefrence=view.findViewById(R.id.pro_district_prefrence)
          pro_marraige=view.findViewById(R.id.pro_marraige)
          line_marraige=view.findViewById(R.id.line_expectation_marraige)
          resend_img=view.findViewById(R.id.resend_img)
          resend=view.findViewById(R.id.resend)
          line_occupation_remarks=view.findViewById(R.id.line_occupation_remarks)
          line_alternative=view.findViewById(R.id.line_alternative)
          pro_alter_mobile=view.findViewById(R.id.pro_alter_mobile)
          pro_occupation_remarks=view.findViewById(R.id.pro_ocupation_remarks)
          line_bot_intrest=view.findViewById(R.id.line_bot_intrest)
          // The bottom interest bar stays hidden on this screen. Nothing in this method makes it
          // visible again.
          line_bot_intrest.visibility=View.GONE
          line_devision=view.findViewById(R.id.line_devision)
          line_sub_caste=view.findViewById(R.id.line_sub_caste)
          line_gothram=view.findViewById(R.id.line_gothram)
          line_horo_one=view.findViewById(R.id.line_horo_one)
          pro_profile_date=view.findViewById(R.id.pro_profile_date)
          pro_division=view.findViewById(R.id.pro_division)
          txt_horo=view.findViewById(R.id.txt_horo)
          available_count=view.findViewById(R.id.available_count)
          lock_img=view.findViewById(R.id.lock_img)
          hju=view.findViewById(R.id.hju)
          hju.visibility=View.GONE
          retry=view.findViewById(R.id.retry)
          main_horo=view.findViewById(R.id.main_horoscope)
          horo_front=view.findViewById(R.id.img_horoscope_front)
          horo_back=view.findViewById(R.id.img_horoscope_back)
          // The horoscope images start hidden, along with hju, the last-call row, sec_one and
          // lay_hide. Each one stays hidden until other code explicitly shows it.
          main_horo.visibility=View.GONE
          titile=view.findViewById(R.id.tool_titil)
          last_login=view.findViewById(R.id.last_login)
          app_bar=view.findViewById(R.id.app_bar)
          full_view=view.findViewById(R.id.full_view)
          avLoadingIndicatorView=view.findViewById(R.id.avi)
          no_data=view.findViewById(R.id.no_data_found)
          // The profile body and the app bar stay hidden until data is loaded. This keeps empty
          // placeholder fields from showing while the loader or the no-data state is on screen.
          full_view.visibility=View.GONE
          app_bar.visibility=View.GONE
         // When online, only the no-data panel is hidden, and the loading indicator keeps whatever
         // visibility the layout gives it. When offline, the loader is hidden and the no-data
         // panel and retry button are shown, so the user always has an action to take.
         if(Mat_Utils.isNetworkAvailable(requireContext())){
              no_data.visibility= View.GONE
          }
          else{
             avLoadingIndicatorView.visibility= View.GONE
             no_data.visibility= View.VISIBLE
             retry.visibility= View.VISIBLE
          }
          matching_lay=view.findViewById(R.id.matching_lay)
          matching_show=view.findViewById(R.id.matching_show)
          pro_matching=view.findViewById(R.id.pro_matching)
          retry_txt=view.findViewById(R.id.retry_txt)
          line_child_details=view.findViewById(R.id.line_child_details)
          line_is_child=view.findViewById(R.id.line_is_child)
          pro_is_child=view.findViewById(R.id.pro_is_child)
          pro_child_details=view.findViewById(R.id.pro_child_details)
          pro_assets=view.findViewById(R.id.pro_assets)
          pro_expect=view.findViewById(R.id.pro_expect)
          full_dosham=view.findViewById(R.id.full_dosham)
          line_employed=view.findViewById(R.id.line_employed)
          line_occupation=view.findViewById(R.id.line_occupation)
          main_work_location=view.findViewById(R.id.main_work_location)
          sibling=view.findViewById(R.id.sibling)
          bro_one=view.findViewById(R.id.one_bro)
          bro_two=view.findViewById(R.id.two_bro)
          bro_three=view.findViewById(R.id.three_bro)
          bro_four=view.findViewById(R.id.four_bro)
          email_show=view.findViewById(R.id.email_show)
          mobile_show=view.findViewById(R.id.mobile_show)
          profile_image=view.findViewById(R.id.pro_img_1)
          next_pro=view.findViewById(R.id.next_pro)
          previous_pro=view.findViewById(R.id.previous_pro)
          main_name=view.findViewById(R.id.main_name)
          pro_txt=view.findViewById(R.id.pro_txt)
          pro_profile=view.findViewById(R.id.pro_profile)
          pro_profile_id=view.findViewById(R.id.pro_profile_id)
          pro_name=view.findViewById(R.id.pro_name)
          pro_gender=view.findViewById(R.id.pro_gender)
          pro_date_of_birth=view.findViewById(R.id.pro_date_of_birth)
          pro_mobile=view.findViewById(R.id.pro_mobile)
          pro_maritai_status=view.findViewById(R.id.pro_marital_status)
          pro_mother_tounge=view.findViewById(R.id.pro_mother)
          pro_religion=view.findViewById(R.id.pro_religion)
          pro_caste=view.findViewById(R.id.pro_caste)
          pro_subcaste=view.findViewById(R.id.pro_sub_caste)
          pro_gothram=view.findViewById(R.id.pro_gothram)
          pro_height=view.findViewById(R.id.pro_height)
          pro_weight=view.findViewById(R.id.pro_weight)
          pro_body_type=view.findViewById(R.id.pro_body_type)
          pro_complexsion=view.findViewById(R.id.pro_complexion)
          pro_any_disability=view.findViewById(R.id.pro_any_disability)
          pro_rasi=view.findViewById(R.id.pro_rasi)
          pro_star=view.findViewById(R.id.pro_star_natchathiram)
          pro_having_dosham=view.findViewById(R.id.pro_havin_dosham)
          pro_dosham=view.findViewById(R.id.pro_dosham)
          pro_dosham_remark=view.findViewById(R.id.pro_dosham_remark)
          pro_country=view.findViewById(R.id.pro_country)
          pro_state=view.findViewById(R.id.pro_state)
          pro_district=view.findViewById(R.id.pro_district)
          pro_city=view.findViewById(R.id.pro_city)
          pro_eating=view.findViewById(R.id.pro_eating)
          pro_education=view.findViewById(R.id.pro_education)
          pro_occupation=view.findViewById(R.id.pro_ocupation)
          pro_employed=view.findViewById(R.id.pro_employed)
          pro_annual_income=view.findViewById(R.id.pro_annual_income)
          pro_family_status=view.findViewById(R.id.pro_family_status)
          pro_family_type=view.findViewById(R.id.pro_family_type)
          pro_family_value=view.findViewById(R.id.pro_family_value)
          pro_father_name=view.findViewById(R.id.pro_father_name)
          pro_father_status=view.findViewById(R.id.pro_father_status)
          pro_mother_name=view.findViewById(R.id.pro_mother_name)
          pro_mother_status=view.findViewById(R.id.pro_mother_status)
          pro_brother_married=view.findViewById(R.id.pro_broter_married)
          pro_brother_unmarried=view.findViewById(R.id.pro_brother_unmarried)
          pro_sister_married=view.findViewById(R.id.pro_sister_married)
          pro_sister_unmarried=view.findViewById(R.id.pro_sister_unmarried)
          pro_about=view.findViewById(R.id.pro_about)
          pro_hobby_interests=view.findViewById(R.id.pro_hobby_interest)
          pro_work_country=view.findViewById(R.id.pro_work_country)
          pro_work_state=view.findViewById(R.id.pro_work_state)
          pro_work_city=view.findViewById(R.id.pro_work_city)
          full_view_image=view.findViewById(R.id.full_view_image)
          relay_premium = view.findViewById(R.id.relay_premium)
          line_profile_for = view.findViewById(R.id.line_profile_for)
          // Fresh lists are created each time the view is initialised, so items from a previous
          // view of this fragment are not carried over.
          img_List = ArrayList()
          jathagam_List = ArrayList()
          fav=view.findViewById(R.id.fav)
          intrest=view.findViewById(R.id.intrest)
          notes=view.findViewById(R.id.notes)
          // The email and mobile rows start hidden no matter what email_show_show and
          // mobile_show_show hold.
          email_show.visibility=View.GONE
          mobile_show.visibility=View.GONE
          notes_view=view.findViewById(R.id.notes_view)
          basic_information_layout=view.findViewById(R.id.basic_information_layout)
          line_height=view.findViewById(R.id.line_height)
          line_wight=view.findViewById(R.id.line_wight)
          line_body_type=view.findViewById(R.id.line_body_type)
          line_cmplexion=view.findViewById(R.id.line_cmplexion)
          line_any_disability=view.findViewById(R.id.line_any_disability)
          horoscope_information_layout=view.findViewById(R.id.horoscope_information_layout)
          line_zodiac=view.findViewById(R.id.line_zodiac)
          line_star=view.findViewById(R.id.line_star)
          line_having_dosam=view.findViewById(R.id.line_having_dosam)
          location_information_layout=view.findViewById(R.id.location_information_layout)
          line_contry_layout=view.findViewById(R.id.line_contry_layout)
          line_state_layout=view.findViewById(R.id.line_state_layout)
          line_district_layout=view.findViewById(R.id.line_district_layout)
          line_city_layout=view.findViewById(R.id.line_city_layout)
          line_lifestyle_information=view.findViewById(R.id.line_lifestyle_information)
          line_eating_habit=view.findViewById(R.id.line_eating_habit)
          line_hobbies_interests=view.findViewById(R.id.line_hobbies_interests)
          line_professional_information=view.findViewById(R.id.line_professional_information)
          line_education=view.findViewById(R.id.line_education)
          line_employed_professional=view.findViewById(R.id.line_employed_professional)
          line_mainwork_country=view.findViewById(R.id.line_mainwork_country)
          line_mainwork_state=view.findViewById(R.id.line_mainwork_state)
          line_mainwork_city=view.findViewById(R.id.line_mainwork_city)
          line_family_information=view.findViewById(R.id.line_family_information)
          line_family_status=view.findViewById(R.id.line_family_status)
          line_family_type=view.findViewById(R.id.line_family_type)
          line_family_value=view.findViewById(R.id.line_family_value)
          line_father_name=view.findViewById(R.id.line_father_name)
          line_father_status=view.findViewById(R.id.line_father_status)
          line_mother_name=view.findViewById(R.id.line_mother_name)
          line_mother_status=view.findViewById(R.id.line_mother_status)
          line_other_information=view.findViewById(R.id.line_other_information)
          line_asset_detail=view.findViewById(R.id.line_asset_detail)
          line_expectation_details=view.findViewById(R.id.line_expectation_details)
          line_last_call=view.findViewById(R.id.line_last_call)
          line_last_call.visibility=View.GONE
          sec_one=view.findViewById(R.id.sec_one)
          sec_one.visibility=View.GONE
          lay_hide=view.findViewById(R.id.lay_hide)
          lay_hide.visibility=View.GONE

          // The notes dialog reuses the mat_in_active layout with the close card hidden. Touches
          // outside the dialog do not dismiss it, so the OK button is the on-screen way to close
          // it.
          notes.setOnClickListener {

              val dialog = Dialog(requireContext())
              dialog.setContentView(R.layout.mat_in_active)
              dialog.setCanceledOnTouchOutside(false)
              val message = dialog.findViewById<TextView>(R.id.message)
              val ok = dialog.findViewById<TextView>(R.id.buttonedit_one)
              val title = dialog.findViewById<TextView>(R.id.note_title)
              val cancel = dialog.findViewById<CardView>(R.id.card_close)
              cancel.visibility = View.GONE
              title.setText(R.string.notes)
              ok.setOnClickListener { dialog.dismiss() }
              // note_message is read here, at tap time, so the language and reason are the ones
              // current when the dialog opens, not when the view was built.
              message.text = note_message
              dialog.show()

          }
          // Retry checks the network again before calling first_load. When still offline, it only
          // shows a toast and leaves the no-data panel as it is.
          retry.setOnClickListener(View.OnClickListener {
              if (Mat_Utils.isNetworkAvailable(requireContext())) {
                  first_load()
              } else {
                  Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
              }
          })
          // The target screen is chosen from "what_lang". An empty value opens Mat_Porutham_view
          // and "Telugu" opens Mat_Porutham_view_telugu. Any other value, such as "Tamil", matches
          // neither branch, so tapping does nothing.
          matching_show.setOnClickListener {
              if (sp.getString(requireContext(), "what_lang") == "") {

                  val poru = Intent(
                      requireContext(), Mat_Porutham_view::class.java
                  )
                  // Concatenating with "" turns each view's CharSequence into a String, so the
                  // extras are always passed as strings. An empty field is passed as an empty
                  // string, not as null.
                  poru.putExtra("name_str", "" + pro_name.text)
                  poru.putExtra("rasi_str", "" + pro_rasi.text)
                  poru.putExtra("star_str", "" + pro_star.text)
                  startActivity(poru)
              } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {

                  // This builds the same three extras under the same keys as the branch above.
                  // Only the target activity differs, so a new extra must be added to both
                  // branches to keep them consistent.
                  val poru = Intent(
                      requireContext(), Mat_Porutham_view_telugu::class.java
                  )
                  poru.putExtra("name_str", "" + pro_name.text)
                  poru.putExtra("rasi_str", "" + pro_rasi.text)
                  poru.putExtra("star_str", "" + pro_star.text)
                  startActivity(poru)

              }
          }
      }

    /**
     * Loads the blocked profile at pos (Mat_Match_List_New.get_black_profiles) and fills the
     * screen: the same request and filling as Mat_See_full_view_fragment.first_load, without the
     * interest, favourite, call and partner-match parts this screen does not have.
     */
    fun first_load() {
        // The offline case skips the request and shows the no-internet state with retry.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            img_List.clear()
            jathagam_List.clear()
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val getFilterProfile = HashMap<String, String>()
            getFilterProfile["action"] = "GetFullView_v1"
            getFilterProfile["user_id"] = "" + sp.getString(requireContext(), "user_id")
            getFilterProfile["loadid"] = "" + Mat_Match_List_New.get_black_profiles[pos].id
            val getProfiles = api.get_Fullview_Profiles(
                16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()), getFilterProfile
            )
            getProfiles.enqueue(object : Callback<List<Mat_Get_Fullview_Profile>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Fullview_Profile>?>,
                    response: Response<List<Mat_Get_Fullview_Profile>?>
                ) {
                    // The response may arrive after the user has left; every step below needs a
                    // live context.
                    try {
                        requireContext()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }
                    if (response.body() != null && listOf(
                            "success", "payment", "photo_not_verified", "upload_photo"
                        ).contains(response.body()!![0].status)
                    ) {
                        val list = response.body()!![0]
                        status = "" + list.status
                        last_log = list.lastLoginTime!!
                        pro_profile_date.text = list.verify_date
                        call_time = list.call_timing!!
                        call_time_message = list.call_timing_msg!!
                        // The block reason closes the notes dialog text (note_message).
                        mesage = "" + list.msg
                        main_name.text = list.name
                        pro_name.text = list.name
                        pro_profile.text = list.profileFor
                        // An empty count hides the badge completely instead of showing a blank
                        // field.
                        if (list.available_count == "") {
                            available_count.visibility = View.GONE
                        } else {
                            available_count.visibility = View.VISIBLE
                            available_count.text =
                                list.available_count
                        }

                        // The profile id prefix follows the gender id: "1" gives NMM, "2" gives
                        // NMF, and anything else gives NMO. For example, gid "2" and id 305 give
                        // "NMF305". The profile-for row is shown only for gid "2".
                        if (list.gid == "1") {
                            pro_profile_id.text = "NMM" + list.id
                            line_profile_for.visibility = View.GONE
                        } else {
                            if (list.gid== "2") {
                                pro_profile_id.text = "NMF" + list.id
                                line_profile_for.visibility = View.VISIBLE
                            } else {
                                pro_profile_id.text = "NMO" + list.id
                                line_profile_for.visibility = View.GONE
                            }
                        }

                        pro_gender.text = list.gender
                        pro_date_of_birth.text = list.dob
                        // Photo URLs arrive as one comma-separated string; the first one is the profile
                        // photo.
                        img_List.addAll(list.verifiedPhoto!!.split(","))
                        // The photo request button stays hidden on this screen, so only the photo is
                        // shown: the real first photo, or the blurred one, blurred here too unless
                        // photoShow is "0".
                        if (activity != null && isAdded) {
                            if (list.blurred_photo == "") {
                                Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                full_view_image.isClickable = true
                            } else if (list.photoShow == "0") {
                                Picasso.get().load(list.blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                full_view_image.isClickable = true
                            } else {
                                Picasso.get().load(list.blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                full_view_image.isClickable = false
                            }
                            lock_img.visibility = View.GONE
                        }
                        if (list.mobile2 == "") {
                            line_alternative.visibility = View.GONE
                        } else {
                            pro_alter_mobile.text = list.mobile2
                            line_alternative.visibility = View.VISIBLE
                        }
                        if (list.temmobile != "") {
                            pro_mobile.tag = "Show"
                            pro_mobile.text = list.temmobile
                            mobile_show.setText(R.string.parkka)
                        } else {
                            pro_mobile.tag = ""
                            pro_mobile.text = list.mobile1
                            mobile_show.setText(R.string.call)
                        }

                        pro_maritai_status.text = list.maritalStatus
                        pro_maritai_status
                            .tag = list.marital_status_id
                        // Marital status id "1" hides the child rows. Other statuses show the
                        // has-child row, and the child details appear only when its text is
                        // exactly "Yes".
                        if (list.marital_status_id == "1") {
                            line_child_details.visibility = View.GONE
                            line_is_child.visibility = View.GONE
                        } else {
                            line_is_child.visibility = View.VISIBLE
                            pro_is_child.text = list.isChild
                            if (pro_is_child.text.toString() == "Yes") {
                                line_child_details.visibility = View.VISIBLE
                                pro_child_details.text = list.childInfo
                            } else {
                                line_child_details.visibility = View.GONE
                            }
                        }
                        pro_mother_tounge.text = list.motherTongue
                        pro_religion.text = list.religion_name
                        pro_caste.text = list.caste

                        if (list.isPremium == "1") {
                            relay_premium.visibility = View.VISIBLE
                        } else {
                            relay_premium.visibility = View.GONE
                        }

                        //Horoscope Information
                        if (list.jathakamProof != "") {
                            jathagam_List.addAll(
                                list.jathakamProof!!.split(",")
                            )
                        }
                        // Religion "1" shows sub-caste, gothram and horoscope rows; "18" shows the
                        // division row. The per-field checks below can still hide sub-caste and
                        // gothram when they are empty.
                        if (list.religion == "1") {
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
                            if (list.religion == "18") {
                                line_devision.visibility = View.VISIBLE
                                pro_division.text = list.division
                            } else {
                                line_devision.visibility = View.GONE
                            }
                        }

                        if (list.subCaste != "") {
                            pro_subcaste.text = list.subCaste
                            line_sub_caste.visibility = View.VISIBLE
                        } else {
                            line_sub_caste.visibility = View.GONE
                        }

                        if (list.gothram != "") {
                            pro_gothram.text = list.gothram
                            line_gothram.visibility = View.VISIBLE
                        } else {
                            line_gothram.visibility = View.GONE
                        }

                        if (list.height != "") {
                            pro_height.text = list.height
                            line_height.visibility = View.VISIBLE
                        } else {
                            line_height.visibility = View.GONE
                        }
                        if (list.weight != "") {
                            pro_weight.text = list.weight
                            line_wight.visibility = View.VISIBLE
                        } else {
                            line_wight.visibility = View.GONE
                        }
                        if (list.bodyType != "") {
                            pro_body_type.text = list.bodyType
                            line_body_type.visibility = View.VISIBLE
                        } else {
                            line_body_type.visibility = View.GONE
                        }
                        if (list.complexion != "") {
                            pro_complexsion.text = list.complexion
                            line_cmplexion.visibility = View.VISIBLE
                        } else {
                            line_cmplexion.visibility = View.GONE
                        }
                        if (list.disability != "") {
                            pro_any_disability.text = list.disability
                            line_any_disability.visibility = View.VISIBLE
                        } else {
                            line_any_disability.visibility = View.GONE
                        }

                        // A section header is hidden only when every row under it is hidden. So
                        // these checks must run after the rows above have set their visibility.
                        if (line_gothram.visibility == View.GONE && line_height.visibility == View.GONE && line_wight.visibility == View.GONE && line_body_type.visibility == View.GONE && line_cmplexion.visibility == View.GONE && line_any_disability.visibility == View.GONE) {
                            basic_information_layout.visibility = View.GONE
                        } else {
                            basic_information_layout.visibility = View.VISIBLE
                        }

                        if (list.rasi != "") {
                            pro_rasi.text = list.rasi
                            line_zodiac.visibility = View.VISIBLE
                        } else {
                            line_zodiac.visibility = View.GONE
                        }

                        if (list.star != "") {
                            pro_star.text = list.star
                            line_star.visibility = View.VISIBLE
                        } else {
                            line_star.visibility = View.GONE
                        }

                        if (list.havingDosham != "") {
                            pro_having_dosham.text = list.havingDosham
                            line_having_dosam.visibility = View.VISIBLE
                        } else {
                            line_having_dosam.visibility = View.GONE
                        }

                        // The porutham check runs only for religion "1" and the default (empty)
                        // language, as matching_show opens it; rasi and star must not be null there.
                        if (list.religion == "1" && sp.getString(requireContext(), "what_lang") == "") {
                            porutham_check(list.rasi!!, list.star!!)
                        }
                        run {
                            // A having-dosham id of "2" reveals the dosham detail block.
                            if (list.havingDoshamId == "2") {
                                full_dosham.visibility = View.VISIBLE
                                pro_dosham.text = list.dosham
                                pro_dosham_remark.text = list.dosham_remark
                            } else {
                                full_dosham.visibility = View.GONE
                            }
                        }
                        // matching_lay is included here, so its visibility, set by the porutham
                        // checks above, decides whether the horoscope section stays visible.
                        if (line_zodiac.visibility == View.GONE && line_star.visibility == View.GONE && line_having_dosam.visibility == View.GONE && full_dosham.visibility == View.GONE && matching_lay.visibility == View.GONE) {
                            horoscope_information_layout.visibility = View.GONE
                        } else {
                            horoscope_information_layout.visibility = View.VISIBLE
                        }

                        if (list.country != "") {
                            pro_country.text = list.country
                            line_contry_layout.visibility = View.VISIBLE
                        } else {
                            line_contry_layout.visibility = View.GONE
                        }
                        if (list.state != "") {
                            pro_state.text = list.state
                            line_state_layout.visibility = View.VISIBLE
                        } else {
                            line_state_layout.visibility = View.GONE
                        }
                        if (list.district != "") {
                            pro_district.text = list.district
                            line_district_layout.visibility = View.VISIBLE
                        } else {
                            line_district_layout.visibility = View.GONE
                        }
                        if (list.city != "") {
                            pro_city.text = list.city
                            line_city_layout.visibility = View.VISIBLE
                        } else {
                            line_city_layout.visibility = View.GONE
                        }


                        if (line_contry_layout.visibility == View.GONE && line_state_layout.visibility == View.GONE && line_district_layout.visibility == View.GONE && line_city_layout.visibility == View.GONE) {
                            location_information_layout.visibility = View.GONE
                        } else {
                            location_information_layout.visibility = View.VISIBLE
                        }


                        if (list.eatingHabits != "") {
                            pro_eating.text = list.eatingHabits
                            line_eating_habit.visibility = View.VISIBLE
                        } else {
                            line_eating_habit.visibility = View.GONE
                        }
                        if (list.hobby != "") {
                            pro_hobby_interests.text = list.hobby
                            line_hobbies_interests.visibility = View.VISIBLE
                        } else {
                            line_hobbies_interests.visibility = View.GONE
                        }


                        if (line_eating_habit.visibility == View.GONE && line_hobbies_interests.visibility == View.GONE) {
                            line_lifestyle_information.visibility = View.GONE
                        } else {
                            line_lifestyle_information.visibility = View.VISIBLE
                        }


                        // Employed-in id "6" hides the work rows, but the field checks below set
                        // line_employed, line_occupation, line_occupation_remarks and
                        // main_work_location again from their own values, so the later checks
                        // decide what is shown.
                        if (list.employedInId == "6") {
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

                        if (list.qualification != "") {
                            pro_education.text = list.qualification
                            line_education.visibility = View.VISIBLE
                        } else {
                            line_education.visibility = View.GONE
                        }
                        if (list.occupation != "") {
                            pro_occupation.text = list.occupation
                            line_occupation.visibility = View.VISIBLE
                        } else {
                            line_occupation.visibility = View.GONE
                        }
                        if (list.employedIn != "") {
                            pro_employed.text = list.employedIn
                            line_employed_professional.visibility = View.VISIBLE
                        } else {
                            line_employed_professional.visibility = View.GONE
                        }


                        // line_employed shows the annual income row, while
                        // line_employed_professional shows the employed-in text.
                        if (list.annualIncome != "") {
                            pro_annual_income.text = list.annualIncome
                            line_employed.visibility = View.VISIBLE
                        } else {
                            line_employed.visibility = View.GONE
                        }
                        if (list.occupationRemark != "") {
                            pro_occupation_remarks.text = list.occupationRemark
                            line_occupation_remarks.visibility = View.VISIBLE
                        } else {
                            line_occupation_remarks.visibility = View.GONE
                        }

                        if (line_education.visibility == View.GONE && line_occupation.visibility == View.GONE && line_employed_professional.visibility == View.GONE && line_employed.visibility == View.GONE && line_occupation_remarks.visibility == View.GONE) {
                            line_professional_information.visibility = View.GONE
                        } else {
                            line_professional_information.visibility = View.VISIBLE
                        }


                        // These rows are only ever hidden here, never made visible, so they rely
                        // on being visible in the layout.
                        if (list.familyStatus != "") {
                            pro_family_status.text = list.familyStatus
                        } else {
                            line_family_status.visibility = View.GONE
                        }
                        if (list.familyType != "") {
                            pro_family_type.text = list.familyType
                        } else {
                            line_family_type.visibility = View.GONE
                        }
                        if (list.familyValue != "") {
                            pro_family_value.text = list.familyValue
                        } else {
                            line_family_value.visibility = View.GONE
                        }
                        if (list.fatherName != "") {
                            pro_father_name.text = list.fatherName
                        } else {
                            line_father_name.visibility = View.GONE
                        }
                        if (list.fatherStatus != "") {
                            pro_father_status.text = list.fatherStatus
                        } else {
                            line_father_status.visibility = View.GONE
                        }
                        if (list.motherName != "") {
                            pro_mother_name.text = list.motherName
                        } else {
                            line_mother_name.visibility = View.GONE
                        }
                        if (list.motherStatus != "") {
                            pro_mother_status.text = list.motherStatus
                        } else {
                            line_mother_status.visibility = View.GONE
                        }

                        if (line_family_status.visibility == View.GONE && line_family_type.visibility == View.GONE && line_family_value.visibility == View.GONE && line_father_name.visibility == View.GONE && line_father_status.visibility == View.GONE && line_mother_name.visibility == View.GONE && line_mother_status.visibility == View.GONE) {
                            line_family_information.visibility = View.GONE
                        } else {
                            line_family_information.visibility = View.VISIBLE
                        }

                        pro_brother_married.text = list.marriedBrothers
                        pro_brother_unmarried.text = list.unmarriedBrothers
                        pro_sister_married.text = list.marriedSisters
                        pro_sister_unmarried.text = list.unmarriedSisters

                        pro_about.text = list.aboutus
                        pro_txt.text = list.viewtext

                        if (list.assetsnetworth != "") {
                            asset_net_worth.text = list.assetsnetworth
                            line_asset_net_worth.visibility = View.VISIBLE
                        } else {
                            line_asset_net_worth.visibility = View.GONE
                        }

                        if (list.assetsInfo != "") {
                            pro_assets.text = list.assetsInfo
                            line_asset_detail.visibility = View.VISIBLE
                        } else {
                            line_asset_detail.visibility = View.GONE
                        }


                        if (list.isvaddress == "1") {
                            line_id_verify.visibility = View.VISIBLE
                        } else {
                            line_id_verify.visibility = View.GONE
                        }
                        if (list.districtpreference != "") {
                            pro_district_prefrence.text = list.districtpreference
                            line_district_pref_details.visibility = View.VISIBLE
                        } else {
                            line_district_pref_details.visibility = View.GONE
                        }
                        if (list.expectationsInfo != "") {
                            pro_expect.text = list.expectationsInfo
                            line_expectation_details.visibility = View.VISIBLE
                        } else {
                            line_expectation_details.visibility = View.GONE
                        }

                        if (list.marraigeUrgency != "") {
                            pro_marraige.text = list.marraigeUrgency
                            line_marraige.visibility = View.VISIBLE
                        } else {
                            line_marraige.visibility = View.GONE
                        }


                        if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                            line_other_information.visibility = View.GONE
                        } else {
                            line_other_information.visibility = View.VISIBLE
                        }


                        if (list.workCountry != "") {
                            pro_work_country.text = list.workCountry
                            line_mainwork_country.visibility = View.VISIBLE
                        } else {
                            line_mainwork_country.visibility = View.GONE
                        }
                        if (list.workState != "") {
                            pro_work_state.text = list.workState
                            line_mainwork_state.visibility = View.VISIBLE
                        } else {
                            line_mainwork_state.visibility = View.GONE
                        }
                        if (list.workCity != "") {
                            pro_work_city.text = list.workCity
                            line_mainwork_city.visibility = View.VISIBLE
                        } else {
                            line_mainwork_city.visibility = View.GONE
                        }

                        if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE && line_mainwork_city.visibility == View.GONE) {
                            main_work_location.visibility = View.GONE
                        } else {
                            main_work_location.visibility = View.VISIBLE
                        }


                        // Each sibling count row is hidden when its value is empty. If all four
                        // are empty, the sibling heading is hidden as well.
                        if (list.marriedBrothers == "") {
                            bro_one.visibility = View.GONE
                        }
                        if (list.unmarriedBrothers == "") {
                            bro_two.visibility = View.GONE
                        }
                        if (list.marriedSisters == "") {
                            bro_three.visibility = View.GONE
                        }
                        if (list.unmarriedSisters == "") {
                            bro_four.visibility = View.GONE
                        }

                        if (pro_brother_married.text.toString() == "" && pro_brother_unmarried.text.toString() == "" && pro_sister_married.text.toString() == "" && pro_sister_unmarried.text.toString() == "") {
                            bro_one.visibility = View.GONE
                            bro_two.visibility = View.GONE
                            bro_three.visibility = View.GONE
                            bro_four.visibility = View.GONE
                            sibling.visibility = View.GONE
                        }


                        // Only the first two horoscope URLs are used: a single URL hides the back image. A masked
                        // number shows placeholders instead, and a tap then goes through the payment check.
                        horo_download.visibility = View.GONE
                        horo_front.setImageResource(0)
                        horo_back.setImageResource(0)
                        if (jathagam_List.size == 0) {
                            main_horo.visibility = View.GONE
                        } else {
                            main_horo.visibility = View.VISIBLE
                            if (list.temmobile != "") {
                                horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                horo_back.setImageResource(R.drawable.mat_jathagam_show)
                            } else {
                                Picasso.get().load(jathagam_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                                if (jathagam_List.size >= 2) {
                                    Picasso.get().load(jathagam_List[1]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_back)
                                }
                            }
                            if (jathagam_List.size == 1) {
                                horo_back.visibility = View.GONE
                            }
                        }
                        // The four contact and horoscope views run the payment check (delete_account) while the
                        // number is masked; unmasked, the horoscope images open in the viewer at page 0 or 1.
                        val horo_show = { page: Int ->
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                val m = Intent(requireContext(), Mat_Image_show::class.java)
                                m.putExtra("img", "" + jathagam_List)
                                m.putExtra("name", "" + pro_name.text)
                                m.putExtra("pos", page)
                                m.putExtra("via", "ja")
                                m.putExtra("loadid", "" + Mat_Match_List_New.get_black_profiles[pos].id)
                                startActivity(m)
                            } else {
                                Toasty.normal(requireContext(), R.string.internet_toast).show()
                            }
                        }
                        mobile_show.setOnClickListener { if (pro_mobile.tag.toString() == "Show") delete_account() }
                        email_show.setOnClickListener { if (pro_mobile.tag.toString() == "Show") delete_account() }
                        horo_front.setOnClickListener { if (pro_mobile.tag.toString() == "Show") delete_account() else horo_show(0) }
                        horo_back.setOnClickListener { if (pro_mobile.tag.toString() == "Show") delete_account() else horo_show(1) }
                        full_view.visibility = View.VISIBLE
                    } else if (response.body() != null && response.body()!![0].status == "failed") {
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.GONE
                        resend.text = response.body()!![0].msg
                    } else {
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.VISIBLE
                    }
                    avLoadingIndicatorView.visibility = View.GONE
                    app_bar.visibility = View.VISIBLE
                }

                override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>?>, t: Throwable) {
                    try {
                        requireActivity()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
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
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }


    override fun onResume() {
        // The "pay" flag is cleared before reloading so that returning to this screen reloads the
        // data only once for each payment.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            first_load()
        }
        super.onResume()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // The load is posted with a 1 ms delay so it runs after the visibility change
            // finishes, not inside it. Each time the page becomes visible the data loads again.
            Handler(Looper.myLooper()!!).postDelayed({ first_load() }, 1)
        }
    }

    private fun delete_account() {
        // The four contact and horoscope views stop taking taps while the payment check is
        // running, so the request is not sent twice. Every finished path turns them back on, but a
        // non-null body is required first.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false
        val address2: MutableMap<String?, String?> = HashMap()
        address2["action"] = "check_payment"
        // The profile is looked up by pos in the shared blocked-profiles list, so pos has to stay
        // within that list's current size.
        address2["loadid"] = "" + Mat_Match_List_New.get_black_profiles[pos].id
        address2["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val get_details: Call<Any?> = api.getPayment(
            16,
            Mat_Utils.lang_code,
            sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
            address2
        )
        get_details.enqueue(object : Callback<Any?> {

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (response.body() != null) {
                    // The body is cast to a list and only its first element is read. An empty list
                    // throws here.
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status.equals("success")) {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true
                        // An empty paylink means the user has already paid, so the data is
                        // reloaded and the server message is shown. Otherwise the payment dialog
                        // opens with the link.
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink.equals("")) {
                            first_load()
                            Toast.makeText(requireContext(), " " + (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, Toast.LENGTH_SHORT).show()
                        } else {
                            Mat_Utils.pay_dia_one(requireContext(), (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                        }
                    } else {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true
                        Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // Skip UI updates once the fragment is no longer attached
                try {
                    // requireContext throws once the fragment is detached, so the views are not
                    // touched after that.
                    requireContext()
                } catch (e: java.lang.Exception) {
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
        // The menu is cleared before inflating so items added by the host or by other pages do not
        // pile up.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu_block, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_un_block, R.id.action_un_block1 -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Every item is reported as handled, including ones not matched above.
        return true
    }

    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        (dialog.findViewById<View>(R.id.note_title) as TextView).text = resources.getString(R.string.alert)
        buttonContinue.text = resources.getString(R.string.yes)
        buttonCancel.text = resources.getString(R.string.no)
        textView.text = resources.getString(R.string.un_hide_msg)
        buttonCancel.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            // The dialog is closed before the unhide request is sent. The reply string is passed
            // to First_Search.
            dialog.dismiss()
            Mat_Utils.fav_interest(requireContext(), "unhide_profile", "hideid", Mat_Match_List_New.get_black_profiles[pos].id!!, "", object : CustomCallback {
                override fun onTaskCompleted(vale: String, json: String) {
                    First_Search(requireContext(), null).execute(vale)
                }
            })
        }
        dialog.show()
    }

    fun porutham_check(rasis: String, stars: String) {
        // The user id is joined straight into the SQL text. Each query reads only the first row,
        // and each value stays empty when no row exists.
        val gender: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var gen_id = ""
        if (gender.count != 0) {
            gender.moveToFirst()
            gen_id = gender.getString(gender.getColumnIndexOrThrow("gender_id"))
        }
        gender.close()
        val cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi_id = ""
        var star_id = ""
        var ras_te = ""
        var star_te = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            star_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()
        val rasi_cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '" + rasi_id + "' ")!!
        if (rasi_cursor.count != 0) {
            rasi_cursor.moveToFirst()
            ras_te = rasi_cursor.getString(rasi_cursor.getColumnIndexOrThrow("tamil"))
        }
        val star_cursor: Cursor = db.getQry("SELECT * FROM star WHERE id = '" + star_id + "' ")!!
        if (star_cursor.count != 0) {
            star_cursor.moveToFirst()
            star_te = star_cursor.getString(star_cursor.getColumnIndexOrThrow("tamil"))
        }
        // All four values must be longer than one character after trimming. If any is blank, such
        // as the user having no rasi or star row, the matching layout is hidden and no pair lookup
        // runs.
        if (rasis.trim { it <= ' ' }.length > 1 && ras_te.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && star_te.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // The text after the first " - " is taken and single quotes are doubled so it can sit
            // inside the quoted SQL literal. Input that passes the length check but has no " - "
            // throws on index 1.
            val rasi = rasis.split(" - ".toRegex()).toTypedArray()[1].replace("'", "''")
            val star = stars.split(" - ".toRegex()).toTypedArray()[1].replace("'", "''")
            var nid_c: Cursor? = null
            // The pair order depends on gender: for gender id "1" the viewed profile goes in p and
            // the user's own rasi and star go in p1, and for "2" they swap. Any other gender
            // leaves nid_c null and hides the matching layout.
            if (gen_id == "1") {
                nid_c = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.rasi = '" + rasi + "' AND p.star = '" + star + "' AND " +
                        "p1.rasi = '" + ras_te + "' AND p1.star = '" + star_te + "'")
            } else if (gen_id == "2") {
                nid_c = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.rasi = '" + ras_te + "' AND p.star = '" + star_te + "' AND " +
                        "p1.rasi = '" + rasi + "' AND p1.star = '" + star + "'")
            }
            if (nid_c != null && nid_c.count != 0) {
                nid_c.moveToFirst()
                // The porutham key is the two rasi_star ids joined by a dot, for example ids 4 and
                // 27 give "4.27". The order follows the gender branch above.
                val nid = (nid_c.getString(nid_c.getColumnIndexOrThrow("id1")) + "."
                        + nid_c.getString(nid_c.getColumnIndexOrThrow("id2")))
                val por_cursor: Cursor = db.getQry("select  mark,title from porutham where nid = '" + nid + "'")!!
                if (por_cursor.count != 0) {
                    por_cursor.moveToFirst()
                    // The title column holds one digit per porutham; their sum is the score out of 12
                    val title_c = "" + por_cursor.getString(1)
                    var title = 0
                    for (g in 0 until title_c.length) {
                        val mark = title_c[g].toString()
                        title += mark.toInt()
                    }
                    pro_matching.text = "" + title + "/12"
                }
            } else {
                matching_lay.visibility = View.GONE
            }
        } else {
            matching_lay.visibility = View.GONE
        }
    }
}
