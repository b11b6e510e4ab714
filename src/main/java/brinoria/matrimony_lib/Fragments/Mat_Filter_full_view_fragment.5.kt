package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import org.json.JSONObject
import toasty.Toasty

/**
 * Shows one profile from the list held in Mat_Match_List_New.get_filter_profiles, which pos
 * indexes. Every action here reads that list again at click time, so the list must still hold the
 * same profile at pos when a button is pressed. If it shrinks below pos, the click throws an index
 * exception.
 */
class Mat_Filter_full_view_fragment : Fragment() {

   /**
    * Index into Mat_Match_List_New.get_filter_profiles. It starts at 0 and no code in this class
    * changes it, so every lookup here reads the first entry unless it is set from elsewhere.
    */
   private var pos = 0

   lateinit var line_asset_net_worth: LinearLayout
   lateinit var line_id_verify: LinearLayout
   private lateinit var available_count: TextView
   private lateinit var lock_img: TextView
   lateinit var line_district_pref_details: LinearLayout
   private lateinit var pro_district_prefrence: TextView

   private lateinit var pro_profile_date: TextView
   private lateinit var pro_division: TextView
   lateinit var line_devision: LinearLayout
   lateinit var line_sub_caste: LinearLayout
   lateinit var line_gothram: LinearLayout
   lateinit var line_horo_one: LinearLayout
   lateinit var line_bot_intrest: LinearLayout
   lateinit var line_int_accept: LinearLayout
   lateinit var line_int_deny: LinearLayout
   lateinit var intrest_msg: TextView

   lateinit var line_alternative: LinearLayout
   private lateinit var pro_alter_mobile: TextView
   lateinit var line_occupation_remarks: LinearLayout
   private lateinit var pro_occupation_remarks: TextView
   lateinit var full_dosham: LinearLayout
   private lateinit var pro_expect: TextView
   private lateinit var pro_assets: TextView
   lateinit var line_child_details: LinearLayout
   lateinit var line_is_child: LinearLayout
   private lateinit var pro_is_child: TextView
   private lateinit var pro_child_details: TextView
   private lateinit var pro_matching: TextView
   lateinit var matching_lay: LinearLayout
   private lateinit var matching_show: TextView
   lateinit var line_employed: LinearLayout
   lateinit var line_occupation: LinearLayout
   lateinit var main_work_location: LinearLayout


   //full area
   lateinit var full_view: LinearLayout
   private lateinit var email_show: TextView
   private lateinit var mobile_show: TextView

   lateinit var line_fav: LinearLayout
   lateinit var fav: TextView
   lateinit var line_intrest: LinearLayout
   lateinit var intrest: TextView
   lateinit var app_bar: AppBarLayout

   //basic
   private lateinit var main_name: TextView
   lateinit var line_profile_for: LinearLayout
   lateinit var appCompatImageView1: Mat_CircularImageView_One
   lateinit var appCompatImageView2: Mat_CircularImageView_One
   private lateinit var pro_txt: TextView
   private lateinit var pro_profile: TextView
   private lateinit var pro_profile_id: TextView
   private lateinit var pro_name: TextView
   private lateinit var pro_gender: TextView
   private lateinit var pro_date_of_birth: TextView
   private lateinit var pro_mobile: TextView
   private lateinit var pro_maritai_status: TextView
   private lateinit var pro_country: TextView
   private lateinit var pro_state: TextView
   private lateinit var pro_district: TextView
   private lateinit var pro_city: TextView
   private lateinit var pro_about: TextView
   private lateinit var pro_hobby_interests: TextView

   lateinit var content_lay: LinearLayout

   lateinit var last_login: TextView
   lateinit var notes: LinearLayout
   lateinit var notes_view: View

   //professional
   private lateinit var pro_education: TextView
   private lateinit var pro_occupation: TextView
   private lateinit var pro_employed: TextView
   private lateinit var pro_annual_income: TextView

   //family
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

   //occupation
   private lateinit var pro_work_country: TextView
   private lateinit var pro_work_state: TextView
   private lateinit var pro_work_city: TextView


   lateinit var full_view_image: RelativeLayout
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
   private lateinit var pro_eating: TextView

   lateinit var partner_pref_lay_relay: CardView

   private lateinit var pro_marraige: TextView


   lateinit var basic_information_layout: LinearLayout

   lateinit var line_height: LinearLayout
   lateinit var line_wight: LinearLayout
   lateinit var line_body_type: LinearLayout
   lateinit var line_cmplexion: LinearLayout
   lateinit var line_any_disability: LinearLayout
   lateinit var horoscope_information_layout: LinearLayout

   lateinit var line_zodiac: LinearLayout
   lateinit var line_star: LinearLayout
   lateinit var line_having_dosam: LinearLayout
   lateinit var location_information_layout: LinearLayout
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
   lateinit var line_report: LinearLayout
   lateinit var line_block: LinearLayout
   lateinit var line_call: LinearLayout


   /**
    * Binds every view from the inflated layout and wires the click handlers. It must run before
    * any lateinit view is read, or the read throws UninitializedPropertyAccessException. It also
    * sets the starting visibility: content is hidden until data loads, and the no-data state shows
    * when there is no network.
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
      // Hidden until data is bound. The horoscope section is only shown later, when there is
      // horoscope data.
      main_horo.visibility = View.GONE

      titile = view.findViewById(R.id.tool_titil)
      app_bar = view.findViewById(R.id.app_bar)
      full_view = view.findViewById(R.id.full_view)
      // full_view and app_bar start hidden so no half-filled profile flashes before the data
      // arrives.
      full_view.visibility = View.GONE
      app_bar.visibility = View.GONE
      avLoadingIndicatorView = view.findViewById(R.id.avi)
      no_data = view.findViewById(R.id.no_data_found)
      txt_intrest = view.findViewById(R.id.txt_intrest)
      txt_favorite = view.findViewById(R.id.txt_favorite)
      // Only this first check picks the offline state. If the network drops later, this layout is
      // not restored; each handler checks again and shows a toast.
      if (isNetworkAvailable(requireContext())) {
         no_data.visibility = View.GONE
      } else {
         avLoadingIndicatorView.visibility = View.GONE
         app_bar.visibility = View.GONE
         full_view.visibility = View.GONE
         no_data.visibility = View.VISIBLE
         // Retry is the only way out of the offline state. Its handler calls first_load once the
         // network is back.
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

      // Fresh empty lists on each view creation, so images and horoscope entries from a previous
      // view are not carried over.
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


      // Every network action checks connectivity first. Without a connection it shows a toast and
      // makes no request.
      line_block.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {
            block()
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }

      line_report.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {
            val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
            // Ids are passed as strings. Prefixing with "" makes a null id arrive as the text
            // "null" instead of failing, so the report screen must cope with that value.
            intent.putExtra("id", "" + Mat_Match_List_New.get_filter_profiles[pos].id)
            intent.putExtra("name", "" + Mat_Match_List_New.get_filter_profiles[pos].viewName)
            // Sends the profile id shown on screen, not the list entry's id, so the reported id
            // matches what the user sees.
            intent.putExtra("pro_id", "" + pro_profile_id.text)
            startActivity(intent)
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }

      // Two-step notes flow. The first dialog shows the saved note, and Edit replaces it with an
      // editor dialog seeded with the same text.
      notes.setOnClickListener {
         val pd = Dialog(requireContext())
         pd.setContentView(R.layout.mat_in_active)
         // Touching outside does not close either notes dialog. The user must press a button, so
         // an edit is not lost by a stray tap.
         pd.setCanceledOnTouchOutside(false)

         val msg = pd.findViewById<TextView>(R.id.message)
         val buttonedit_one = pd.findViewById<TextView>(R.id.buttonedit_one)

         val note_title = pd.findViewById<TextView>(R.id.note_title)
         note_title.setText(R.string.notes)

         buttonedit_one.setOnClickListener {
            pd.dismiss()
         }

         // note_message is the cached copy of the saved note. It is refreshed only after a
         // successful save, further below.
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
            // Puts the cursor at the end of the existing note. This relies on note_message already
            // matching the text set just above; setSelection throws if the index is past the text
            // length.
            text.setSelection(note_message.length)
            buttonedit_one.setOnClickListener {
               pd1.dismiss()
            }
            buttonContinue.setOnClickListener {

               // Blank or whitespace-only notes are rejected with a toast. Trimming drops every
               // char at or below a space, so "   " counts as empty. The untrimmed text is what
               // gets sent.
               if (text.text.toString().trim { it <= ' ' }.length > 0) {

                  if (isNetworkAvailable(requireContext())) {


                     // Saves the note through the "favorite" action with the note as payload, so
                     // saving a note also marks the profile as a favourite on the server.
                     fav_interest(requireContext(),
                        "favorite",
                        "fid",
                        Mat_Match_List_New.get_filter_profiles[pos].id!!,
                        text.text.toString(),
                        object : CustomCallback {
                           override fun callBackMethod(response: String?) {

                              // After saving, the details are fetched again so the cached note and
                              // its indicator reflect what the server stored, not what was typed.
                              fav_interest(requireContext(),
                                 "get_details",
                                 "fid",
                                 Mat_Match_List_New.get_filter_profiles[pos].id!!,
                                 "",
                                 object : CustomCallback {
                                    override fun callBackMethod(response: String?) {

                                       // Any parse failure is logged and ignored. note_message
                                       // then keeps its old value, and the editor dialog still
                                       // closes.
                                       try {
                                          Log.e("AAAAAAAAAAAAAA", response)
                                          val js = JSONObject(response)
                                          // Only a response with status "1" changes the cache. Any
                                          // other status leaves note_message and notes_view as
                                          // they were.
                                          if (js.getString("status") == "1") {
                                             // optJSONObject returns null when favinfo is missing
                                             // or not an object. That case clears the cached note
                                             // instead of throwing. Note that notes_view keeps its
                                             // current visibility in that case.
                                             if (js.optJSONObject("favinfo") != null) {
                                                val note =
                                                   js.optJSONObject("favinfo").getString("notes")
                                                // The notes indicator is visible exactly when the
                                                // stored note is non-empty. An empty string hides
                                                // it.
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
                              // Closes the editor as soon as the save call returns, whatever its
                              // result. The refresh above finishes in its own callback after that.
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

      // fav and line_fav run the same logic, so both must be kept in step when either one changes.
      // fav.tag holds the current state: "1" means favourited, anything else means not.
      fav.setOnClickListener {
         if (isNetworkAvailable(requireContext())) {

            // Both targets are disabled at once so a second tap cannot start a second request
            // while the first is pending. In the favourite branch nothing turns them back on, so
            // they stay unclickable after the request.
            fav.isClickable = false
            line_fav.isClickable = false
            // Removing a favourite asks for confirmation first. Adding one goes straight to the
            // network.
            if (fav.tag == "1") {
               val builder = AlertDialog.Builder(requireContext())
               builder.setMessage(resources.getString(R.string.do_unfav))
               // The button labels are swapped on purpose. The positive button says "no" and only
               // re-enables clicks, while the negative button says "yes" and performs the
               // unfavourite.
               builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                  fav.isClickable = true
                  line_fav.isClickable = true
               }
               builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                  fav_interest(requireContext(),
                     "unfavorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos].id!!,
                     "",
                     object : CustomCallback {
                        override fun callBackMethod(response: String?) {
                           // The tag is flipped as soon as the callback runs; the response body is
                           // not checked.
                           fav.tag = "0"
                           // The label flips between remove_favorite and favorite. Any other
                           // current text falls back to unfavorite.
                           if (txt_favorite.text.toString() == resources.getString(R.string.remove_favorite)) {
                              txt_favorite.text = resources.getString(R.string.favorite)
                           } else {
                              txt_favorite.text = resources.getString(R.string.unfavorite)

                           }


                        }

                     })
               }
               // Dismissing the dialog by any path re-enables both targets, including the "yes"
               // path before the request finishes.
               builder.setOnDismissListener { dialog: DialogInterface? ->
                  line_fav.isClickable = true
                  fav.isClickable = true
               }
               val alertDialog = builder.create()
               alertDialog.show()

            } else {

               // Checks connectivity again after the outer check. It guards the window between
               // that check and this call.
               if (isNetworkAvailable(requireContext())) {
                  fav_interest(requireContext(),
                     "favorite",
                     "fid",
                     Mat_Match_List_New.get_filter_profiles[pos].id!!,
                     "",
                     object : CustomCallback {
                        override fun callBackMethod(response: String?) {
                           fav.tag = "1"
                           // Mirrors the unfavourite case. favorite becomes remove_favorite, and
                           // any other text becomes unfavorite.
                           if (txt_favorite.text.toString() == resources.getString(R.string.favorite)) {
                              txt_favorite.text = resources.getString(R.string.remove_favorite)
                           } else {
                              txt_favorite.text = resources.getString(R.string.unfavorite)

                           }
                        }
                     })
               } else {
                  Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                     .show()
               }
            }


         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }

      }

      // Duplicate of the fav handler for the surrounding row, so a tap on either area behaves the
      // same.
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
                     Mat_Match_List_New.get_filter_profiles[pos].id!!,
                     "",
                     object : CustomCallback {
                        override fun callBackMethod(response: String?) {

                           fav.tag = "0"


                           if (txt_favorite.text.toString() == resources.getString(R.string.remove_favorite)) {
                              txt_favorite.text = resources.getString(R.string.favorite)
                           } else {
                              txt_favorite.text = resources.getString(R.string.unfavorite)

                           }

                        }

                     })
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
                     Mat_Match_List_New.get_filter_profiles[pos].id!!,
                     "",
                     object : CustomCallback {
                        override fun callBackMethod(response: String?) {
                           fav.tag = "1"
                           if (txt_favorite.text.toString() == resources.getString(R.string.favorite)) {
                              txt_favorite.text = resources.getString(R.string.remove_favorite)
                           } else {
                              txt_favorite.text = resources.getString(R.string.unfavorite)

                           }

                        }

                     })
               } else {
                  Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                     .show()
               }
            }
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }

      }

      // Reloads from scratch through first_load, so the offline state can recover without
      // recreating the fragment.
      retry.setOnClickListener {

         if (isNetworkAvailable(requireContext())) {
            first_load()
         } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
         }
      }


      // Opens the compatibility screen that matches the saved language. An empty what_lang picks
      // the default screen and "Telugu" picks the Telugu one. Any other value does nothing when
      // tapped.
      matching_show.setOnClickListener {

         if (sp.getString(requireContext(), "what_lang") == "") {
            val intent = Intent(requireContext(), Mat_Porutham_view::class.java)
            // Passes the displayed name, rasi and star text. This relies on those views already
            // being filled in when the tap happens.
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

}
