package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import toasty.Toasty

/**
 * Full-profile screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by pos. It
 * binds the profile fields and handles block, report, notes, favorite, retry and porutham actions.
 */
class Mat_Extra_full_view_fragment : Fragment() {
    lateinit var titile: TextView

    private lateinit var intrest: TextView
    private lateinit var fav: TextView
    lateinit var profile_image: ImageView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_having_dosham: TextView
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
    private lateinit var pro_profile: TextView
    private lateinit var pro_txt: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_matching: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_is_child: TextView

    lateinit var basic_information_layout: LinearLayout

    lateinit var location_information_layout: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout

    lateinit var horoscope_information_layout: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var main_work_location: LinearLayout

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

    /**
     * Every handler here reads Mat_Extra_profile.get_extra_profiles[pos]. When a tap happens, pos
     * must be a valid index into that list, or the lookup throws IndexOutOfBoundsException.
     */
    private var pos: Int = 0
    lateinit var resend: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var no_data: LinearLayout
    lateinit var full_view: LinearLayout
    lateinit var app_bar: AppBarLayout
    lateinit var intrest_msg: TextView

    private lateinit var lock_img: TextView
    lateinit var retry: CardView
    lateinit var line_devision: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout

    lateinit var main_horo: LinearLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var last_login: TextView
    private lateinit var txt_intrest: TextView
    private lateinit var txt_favorite: TextView

    lateinit var relay_premium: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_id_verify: LinearLayout

    lateinit var line_alternative: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_call: LinearLayout
 lateinit var line_report: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_intrest: LinearLayout
    private lateinit var matching_show: TextView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var available_count: TextView

    private lateinit var pro_district_prefrence:TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_occupation_remarks: TextView
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_employed: LinearLayout
    private lateinit var pro_mobile: TextView
    private lateinit var pro_gender: TextView
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var text_calculate: TextView
    lateinit var matching_lay: LinearLayout
    private lateinit var txt_horo: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_rasi: TextView
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var asset_net_worth: TextView

    lateinit var partner_pref_lay_relay: CardView
    lateinit var content_lay:LinearLayout
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var appCompatImageView1: Mat_CircularImageView_One

    /**
     * Element type is Any, so readers must cast each item themselves.
     */
    lateinit var img_List: ArrayList<Any>
    lateinit var jathagam_List: ArrayList<Any>
    lateinit var line_district_pref_details:LinearLayout
    lateinit var line_marraige:LinearLayout
    lateinit var share_whats:LinearLayout
    lateinit var resend_img:ImageView

    /**
     * The matching_show handler reads "what_lang" through this. It must be assigned before that
     * view can be tapped.
     */
    lateinit var sp: Mat_SharedPreference
    private lateinit var sibling: TextView
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout

    /**
     * The notes dialog and its editor read this directly. If it is still unassigned when notes is
     * tapped, the tap throws UninitializedPropertyAccessException.
     */
    lateinit var note_message: String

    /**
     * Binds every view from v, sets the starting visibility, resets the image lists and attaches
     * all click handlers. It calls requireContext(), so it must run while the fragment is
     * attached, or it throws IllegalStateException.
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
        // The horoscope block starts hidden. Nothing in this method shows it again.
        main_horo.setVisibility(View.GONE)

        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)

        app_bar = v.findViewById(R.id.app_bar)

        full_view = v.findViewById(R.id.full_view)
        // Profile content and the app bar start hidden, so a half-filled profile is never shown
        // before data arrives.
        full_view.setVisibility(View.GONE)
        app_bar.setVisibility(View.GONE)

        avLoadingIndicatorView = v.findViewById(R.id.avi)
        no_data = v.findViewById(R.id.no_data_found)

        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)

        // With a connection only the no-data panel is hidden and the loader keeps its state.
        // Without one the loader is hidden and the no-data panel and retry button are shown
        // instead.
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

        // Both lists start empty on every call, so entries from an earlier binding never carry
        // over.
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


        // Blocking needs a connection. Offline, the tap shows internet_toast and does nothing
        // else.
        line_block.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        line_report.setOnClickListener {
            if (isNetworkAvailable(requireContext())) {
                val report_intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                // "" + value turns a null id or viewName into the text "null" rather than failing.
                // So the report screen always receives a String extra.
                report_intent.putExtra("id", "" + Mat_Extra_profile.get_extra_profiles[pos].id)
                report_intent.putExtra("name", "" + Mat_Extra_profile.get_extra_profiles[pos].viewName)
                // The profile id is taken from the text currently shown in pro_profile_id. It is
                // empty if that field has not been filled yet.
                report_intent.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(report_intent)

            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }



        // Two steps: a read-only dialog shows the current note, and its edit button opens a second
        // dialog for changing it.
        notes.setOnClickListener {

            val purposesDialog = Dialog(requireContext())
            purposesDialog.setContentView(R.layout.mat_in_active)
            // Touching outside does not close the dialog. It closes only through its buttons or
            // the back key.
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

                // The viewer is closed before the editor opens, so only one of the two dialogs is
                // on screen at a time.
                purposesDialog.dismiss()
                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.mat_fav_notes)
                dialog.setCanceledOnTouchOutside(false)
                val btn_ok =  dialog.findViewById<TextView>(R.id.buttonContinue)
                val btn_cancel =  dialog.findViewById<TextView>(R.id.buttonedit_one)
                val etMessage = dialog.findViewById<View>(R.id.edt_about) as TextInputEditText
                etMessage.setHint(R.string.write_note)
                etMessage.setText(note_message)
                // Puts the cursor after the existing note so typing appends to it.
                // note_message.length is always a valid position because the same string was just
                // set as the text.
                etMessage.setSelection(note_message.length)
                btn_cancel.setOnClickListener { dialog.dismiss() }
                btn_ok.setOnClickListener {
                    // trim { it <= ' ' } strips spaces and ASCII control characters from both
                    // ends. A note such as "  \n\t" becomes length 0 and gets the enter_note toast
                    // instead of a request. The text actually sent is the untrimmed original.
                    if (etMessage.text.toString().trim { it <= ' ' }.length > 0) {
                        if (isNetworkAvailable(requireContext())) {
                            // The !! throws NullPointerException if the selected profile has no
                            // id. The note is saved through the "favorite" action with the "fid"
                            // key, the same call used to add a favorite.
                            fav_interest(requireContext(), "favorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "" + etMessage.text.toString(),
                                object : CustomCallback {
                                    override fun onSuccess(s: String, ss: String) {

                                        // Only the exact string "true" in the second callback
                                        // argument counts as success. On any other value the
                                        // editor stays open so the text is not lost and can be
                                        // resent.
                                        if (ss == "true") {
                                            Toasty.normal(requireContext(), R.string.updated, Toast.LENGTH_SHORT).show()
                                            dialog.dismiss()
                                        } else {
                                            Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })
                        } else {
                            // The network check runs only after the text passes the empty test. An
                            // empty note offline shows enter_note, not internet_toast.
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

        fav.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(requireContext())) {
                // Both fav and line_fav are made unclickable together, since either one starts the
                // same request. Every exit path below must set both back. The exits are the "no"
                // button, dismissal, or a failed reply.
                fav.isClickable = false
                line_fav.isClickable = false
                // The tag holds the favorite state as a string. "1" means already favorited, so
                // the tap asks to remove it. Anything else, including a tag that was never set,
                // sends "favorite".
                if (fav.tag == "1") {
                    val ok_cancel = AlertDialog.Builder(requireContext())
                    ok_cancel.setMessage(resources.getString(R.string.do_unfav))
                    // The labels are swapped relative to the button roles. The positive button
                    // reads "no" and only re-enables clicks. The negative button reads "yes" and
                    // sends the "unfavorite" request.
                    ok_cancel.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        fav_interest(requireContext(), "unfavorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                // On success the tag flips to "0" and the label and background
                                // switch to the not-favorite look. The next tap then takes the add
                                // path.
                                if (ss == "true") {
                                    fav.setBackgroundResource(R.drawable.mat_unselect_circle)
                                    txt_favorite.setText(R.string.favorite)
                                    fav.setTag("0")
                                    fav.setBackgroundResource(R.drawable.fav_off_bg)
                                } else {
                                    // A failed reply leaves the tag and look unchanged. It
                                    // re-enables both views so the user can try again.
                                    fav.isClickable = true

                                    line_fav.isClickable = true
                                    Toasty.normal(requireContext(), R.string.network_toast, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    }
                    // This runs however the dialog closes, including after "yes". So both views
                    // become clickable again as soon as the dialog goes, before the "unfavorite"
                    // reply arrives.
                    ok_cancel.setOnDismissListener {
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    ok_cancel.create().show()

                } else {
                    // This repeats the check already made at the top of the handler. The add
                    // request is sent only when both pass.
                    if (isNetworkAvailable(requireContext())) {
                        fav_interest(requireContext(), "favorite", "fid", Mat_Extra_profile.get_extra_profiles[pos].id!!, "", object : CustomCallback {
                            override fun onSuccess(s: String, ss: String) {
                                if (ss == "true") {
                                    // The tag becomes "1" only after the server confirms. A failed
                                    // request therefore never shows the profile as favorited.
                                    fav.setTag("1")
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
        // This mirrors the fav handler step for step so the row and the icon behave the same. A
        // change to one handler needs the same change in the other.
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
        // Retry re-runs first_load only with a connection. Offline, the no-data panel stays and a
        // toast is shown.
        retry.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Opens the porutham view matching the selected language
        matching_show.setOnClickListener(View.OnClickListener {

            // An empty "what_lang" opens Mat_Porutham_view and "Telugu" opens
            // Mat_Porutham_view_telugu. Any other stored value makes the tap do nothing.
            if (sp.getString(requireContext(), "what_lang") == "") {
                val report_intent = Intent(requireContext(), Mat_Porutham_view::class.java)
                // "" + text copies the shown CharSequence into a String extra. The porutham screen
                // gets exactly the name, rasi and star labels as displayed.
                report_intent.putExtra("name_str", "" + pro_name.text)
                report_intent.putExtra("rasi_str", "" + pro_rasi.text)
                report_intent.putExtra("star_str", "" + pro_star.text)
                // The Telugu branch below passes the same three extras under the same keys, so
                // both screens read name_str, rasi_str and star_str.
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

}
