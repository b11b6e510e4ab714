package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Shows a blocked profile's details, with a notes dialog explaining the block, a retry action for
 * offline loads and a link to the matching screen. Most views are lateinit, so nothing here may be
 * touched before intialize_variyable has run on the inflated layout.
 */
class Mat_Blocked_full_view_fragment : Fragment() {
    /**
     * This must be assigned before note_message is read or the notes or matching buttons are
     * tapped, because each of them reads "what_lang" through it.
     */
    lateinit var sp: Mat_SharedPreference
    lateinit var lay_hide: CardView
    lateinit var sec_one: LinearLayout
    lateinit var last_login: TextView


    lateinit var notes: LinearLayout
    var profile_earn = 0
    private lateinit var fav: TextView
    lateinit var relay_premium: LinearLayout
    lateinit var notes_view: View
    private lateinit var intrest: TextView
    private lateinit var lock_img: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var previous_pro: ImageView
    lateinit var next_pro: ImageView

    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    var MATCHING_REQUEST = 17957
    var please_wait: TextView? = null
    lateinit var line_id_verify: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var hju: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_last_call: LinearLayout
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var retry_txt: TextView
    lateinit var resend: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var matching_show: TextView
    private lateinit var available_count: TextView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var txt_horo: TextView
    private lateinit var sibling: TextView
    private lateinit var pro_matching: TextView
    private lateinit var main_name: TextView

    lateinit var resend_img: ImageView
    lateinit var line_marraige: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var titile: TextView
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var line_occupation_remarks: LinearLayout

    lateinit var line_profile_for: LinearLayout
    lateinit var line_devision: LinearLayout
    private lateinit var pro_marraige: TextView


    lateinit var line_child_details: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var matching_lay: LinearLayout
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_expect: TextView
    lateinit var no_data: LinearLayout
    lateinit var retry: CardView
    lateinit var app_bar: AppBarLayout
    lateinit var full_view: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var profile_image: ImageView
    lateinit var line_occupation: LinearLayout
    lateinit var line_employed: LinearLayout

    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var main_horo: LinearLayout

    /**
     * These collections start empty. intialize_variyable replaces the two lists with fresh ones,
     * so any items added before the view is set up are dropped.
     */
    var order = arrayOf<String>()
    var img_List = ArrayList<Any>()
    var jathagam_List = ArrayList<Any>()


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


  }
