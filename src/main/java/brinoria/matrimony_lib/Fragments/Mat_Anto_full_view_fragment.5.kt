package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText

import java.util.ArrayList
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

import toasty.Toasty

// Fields of the profile screen and the view lookup and click wiring.
class Mat_Anto_full_view_fragment : Fragment() {

    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    /**
     * fav.tag holds the favorite state as a String: "1" means favorited and "0" means not. Any
     * other value, including an unset tag, is treated as not favorited.
     */
    internal lateinit var intrest: TextView
    internal lateinit var fav: TextView
    lateinit var line_fav: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var app_bar: com.google.android.material.appbar.AppBarLayout
    lateinit var line_profile_for: LinearLayout
    lateinit var intrest_msg: TextView
    //occupation information
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    private lateinit var pro_txt: TextView
    /**
     * Index into Mat_Anto_profile.get_anto_profiles for the profile on screen. Report, note and
     * favorite actions all read the id at this index, so it must be in range when they run.
     */
    private var pos: Int = 0
    lateinit var line_id_verify: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    private lateinit var pro_division: TextView
    private lateinit var pro_profile_date: TextView
    lateinit var partner_pref_lay_relay: androidx.cardview.widget.CardView
    lateinit var line_district_pref_details: LinearLayout
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var content_lay: LinearLayout
    lateinit var resend: TextView
    lateinit var last_login: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_occupation_remarks: TextView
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
    private lateinit var pro_expect: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_matching: TextView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var main_name: TextView
    private lateinit var matching_show: TextView
    lateinit var full_view: LinearLayout
    lateinit var full_view_image: RelativeLayout
    lateinit var matching_lay: LinearLayout
    private lateinit var lock_img: TextView
    private lateinit var available_count: TextView
    lateinit var main_work_location: LinearLayout
    private lateinit var pro_work_city: TextView

    /**
     * Looks up every view this screen uses, sets the first visibility state and wires the click
     * handlers. It must run before any handler fires or any lateinit field is read, or the access
     * throws.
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
        // The horoscope block starts hidden on every call, whatever its state in the layout.
        main_horo.setVisibility(View.GONE)
        titile = view.findViewById(R.id.tool_titil)
        last_login = view.findViewById(R.id.last_login)
        app_bar = view.findViewById(R.id.app_bar)

        full_view = view.findViewById(R.id.full_view)
        // The profile body and app bar start hidden. Only the loading indicator, or the offline
        // message, shows until data is filled in.
        full_view.setVisibility(View.GONE)
        app_bar.setVisibility(View.GONE)
        avLoadingIndicatorView = view.findViewById(R.id.avi)
        no_data = view.findViewById(R.id.no_data_found)
        txt_intrest = view.findViewById(R.id.txt_intrest)
        txt_favorite = view.findViewById(R.id.txt_favorite)

        // Online, the loading indicator stays as it is and only the empty-state view is hidden.
        // Offline, the indicator is hidden too, and the no-data view and retry button are shown.
        // Nothing here starts a load.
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

        // The image and horoscope lists are replaced with new empty lists, so anything already in
        // them is dropped when this runs again.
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

        // Blocking needs a network connection. Offline, only a toast is shown and block() is not
        // called.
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
                // Each entry is cast to Mat_Get_Filter_Profiles, so the list must hold only that
                // type or the click throws. The "" + prefix always gives a String extra, so a null
                // id or name arrives as the text "null".
                intent.putExtra("id", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id)
                intent.putExtra("name", "" + (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                // The profile id is taken from the text shown on screen, not from the list entry.
                intent.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // The first dialog only shows the saved note. Edit closes it before opening the editor, so
        // the two dialogs are never open together. Tapping outside does not close either dialog.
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
                // Puts the cursor after the existing note so typing appends to it.
                edit.setSelection(note_message.length)

                buttoned.setOnClickListener { d.dismiss() }

                button.setOnClickListener {
                    // Trimming with it <= ' ' drops spaces and control characters. A note made
                    // only of those is refused with a toast. The text sent is the untrimmed input.
                    if (edit.text.toString().trim { it <= ' ' }.length > 0) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            // A note is saved through the "favorite" action with the note as its
                            // text. Saving a note therefore also marks the profile as a favorite,
                            // which is why the callback sets fav.tag to "1".
                            Mat_Utils.fav_interest(requireContext(),
                                "favorite",
                                "fid",
                                (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                edit.text.toString(),
                                object : CustomCallback {
                                    override fun onCallback() {
                                        // note_message changes only after the callback. If the
                                        // request does not call back, the editor stays open and
                                        // the old note is kept.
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

        // Both fav and line_fav are made unclickable before any request or dialog, so a second tap
        // cannot send a duplicate request. Every path below has to make both clickable again.
        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                // Only a favorited profile gets a confirmation dialog. Adding a favorite is sent
                // straight away.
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
                                    // Unfavorite sends an empty note. The tag flips to "0" only
                                    // when the callback runs.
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
                    // Network is checked again here, so a connection lost between the two checks
                    // still ends in a toast and no request.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(),
                            "favorite",
                            "fid",
                            (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                            "",
                            object : CustomCallback {
                                // The tag becomes "1" only on callback. If the call never returns,
                                // both views stay unclickable.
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

        // This is the same flow as fav's handler, started from the surrounding layout. Both
        // handlers read and write the same fav.tag and clickable flags, so any change to one must
        // be made in the other.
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

        // Retry reruns first_load only when a connection is present. Otherwise it just shows a
        // toast.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // The "what_lang" preference picks the matching screen. An empty value opens
        // Mat_Porutham_view, "Telugu" opens Mat_Porutham_view_telugu, and any other value makes
        // this tap do nothing. Both screens get the name, rasi and star as shown on screen, not
        // from the profile model.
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

}
