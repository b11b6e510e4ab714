package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import toasty.Toasty

class Mat_Match_full_view_fragment : Fragment() {

    lateinit var long_int: LinearLayout
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    private lateinit var lock_img: TextView
    private var pos: Int = 0
    lateinit var full_view: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_fav: LinearLayout
    private lateinit var main_name: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_matching: TextView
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
    private lateinit var available_count: TextView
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
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_division: TextView
    lateinit var horo_download: TextView
    var lin_layout: LinearLayout? = null
    var myRecentlyAdapter: RecentlyAdapter? = null
    lateinit var last_login: TextView
    var txt_horo: TextView? = null
    var lin_layout_bottom: LinearLayout? = null
    private lateinit var email_req_btn: TextView
    lateinit var photo_req_btn: TextView
    lateinit var main_horo: LinearLayout
    lateinit var text_calculate: TextView
    lateinit var horo_front: ImageView
    lateinit var app_bar: AppBarLayout
    lateinit var horo_back: ImageView
    lateinit var full_view_image: RelativeLayout
    lateinit var image_view_pager: ViewPager
    lateinit var my_tabs: TabLayout
    lateinit var titile: TextView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var desc: TextView
    lateinit var relay_premium: LinearLayout
    lateinit var no_data: LinearLayout
    lateinit var share_whats: LinearLayout
    var view_mode: RecyclerView? = null
    private lateinit var fav: TextView
    private lateinit var intrest: TextView
    lateinit var intrest_msg: TextView
    lateinit var content_lay: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var horo_view: TextView
    lateinit var full_dosham: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    private lateinit var sibling: TextView
    private lateinit var matching_show: TextView
    private lateinit var available_show: TextView
    lateinit var partner_pref_lay_relay: CardView
    lateinit var matching_lay: LinearLayout
    var Code: String? = null
    var type: String? = null
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    var note_message: String = ""
    companion object {
        /**
         * Builds the fragment with its list position stored under "pos" in the arguments, so the
         * position survives the fragment being recreated. That position indexes
         * Mat_Matched_profile.get_match_profiles in every click handler below.
         */
        fun newInstance(position: Int): Mat_Match_full_view_fragment {
            val match_full_view_fragment = Mat_Match_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            match_full_view_fragment.arguments = bundle
            return match_full_view_fragment
        }
    }

    lateinit var asset_net_worth: TextView
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var resend: TextView
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_zodiac: LinearLayout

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
}
