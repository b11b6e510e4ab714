package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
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

import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Activity.Mat_Porutham_view_telugu
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

import toasty.Toasty

// Binds the views of the profile screen and wires their click handlers: blocking,
// reporting, notes, favourites, retrying and the porutham screen.
public class Mat_See_full_view_fragment : Fragment() {

    lateinit var line_asset_net_worth: LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    lateinit var line_asset_detail: LinearLayout
    private lateinit var matching_show: TextView
    private lateinit var available_count: TextView
    private lateinit var lock_img: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_marraige: TextView

    private lateinit var pro_profile: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_name: TextView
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
    private lateinit var pro_assets: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_about: TextView

    private lateinit var pro_matching: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    lateinit var full_view_image: RelativeLayout
    lateinit var full_view: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var resend: TextView
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var line_mother_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_devision: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var app_bar: AppBarLayout
    lateinit var full_dosham: LinearLayout

    private lateinit var pro_district_prefrence: TextView
    lateinit var matching_lay: LinearLayout
    lateinit var last_login: TextView
    lateinit var line_child_details: LinearLayout
    private lateinit var pro_child_details: TextView
    lateinit var line_is_child: LinearLayout
    private lateinit var pro_is_child: TextView


    /**
     * Index of the shown profile in Mat_See_profile.get_see_profiles. Report, notes and favourite
     * actions all read and write that entry at this index, so it must stay within the list's
     * bounds.
     */
    private var pos: Int = 0
    private lateinit var pro_alter_mobile: TextView
    private lateinit var fav: TextView
    private lateinit var intrest: TextView
    lateinit var notes: LinearLayout
    lateinit var notes_view: View

    private lateinit var pro_division: TextView

    lateinit var intrest_msg: TextView
    private lateinit var pro_occupation_remarks: TextView

    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_profile_for: LinearLayout

    /**
     * Looks up every view in the inflated layout and attaches the click handlers. It calls
     * requireContext(), so it must run only while the fragment is attached. The handlers read
     * fields assigned earlier in this method, so new lookups belong above the listener block.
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
        line_bot_intrest = v.findViewById(R.id.line_bot_intrest)
        share_whats = v.findViewById(R.id.share_whats)
        resend_img = v.findViewById(R.id.resend_img)
        resend = v.findViewById(R.id.resend)
        line_occupation_remarks = v.findViewById(R.id.line_occupation_remarks)
        line_alternative = v.findViewById(R.id.line_alternative)
        pro_alter_mobile = v.findViewById(R.id.pro_alter_mobile)
        pro_occupation_remarks = v.findViewById(R.id.pro_ocupation_remarks)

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
        // The horoscope block starts hidden and is shown only by code that fills it.
        main_horo.visibility = View.GONE
        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)
        app_bar = v.findViewById(R.id.app_bar)
        full_view = v.findViewById(R.id.full_view)
        // The content and the app bar stay hidden until the profile is loaded, so an empty layout
        // is never shown.
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView = v.findViewById(R.id.avi)

        no_data = v.findViewById(R.id.no_data_found)
        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)


        // With no connection, the loader, content and app bar are hidden, and the "no data" view
        // and retry button are shown instead. Retry then reloads through first_load().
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
        // Both lists are replaced with new empty ones on every call, so nothing from an earlier
        // profile carries over.
        img_List = ArrayList()
        jathagam_List = ArrayList()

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

        // Blocking needs the network. When offline, only a toast is shown and block() is not
        // called.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
        // The report screen gets the profile's id and display name from the shared list, plus the
        // profile id text as currently shown on screen.
        line_report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                startActivity(
                    Intent(requireContext(), Mat_Report_Profile::class.java).putExtra(
                        "id", "${Mat_See_profile.get_see_profiles[pos].id}"
                    ).putExtra(
                        "name",
                        "${Mat_See_profile.get_see_profiles[pos].viewName}"
                    ).putExtra(
                        "pro_id",
                        "${pro_profile_id.text}"
                    )
                )
            } else
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
        // The first dialog shows the saved note read-only. Its edit button closes it and opens a
        // second dialog with a text field holding the same note.
        notes.setOnClickListener {
            val notes = Dialog(requireContext())
            notes.setContentView(R.layout.mat_in_active)
            notes.setCanceledOnTouchOutside(false)
            val msg = notes.findViewById<TextView>(R.id.message)
            val edit = notes.findViewById<TextView>(R.id.buttonedit_one)
            notes.findViewById<TextView>(R.id.note_title).setText(R.string.notes)
            edit.setOnClickListener { notes.dismiss() }
            msg.text = note_message
            val ok: TextView = notes.findViewById(R.id.buttonContinue)
            ok.setText(R.string.edit)
            ok.setOnClickListener {
                notes.dismiss()
                val innotes = Dialog(requireContext())
                innotes.setContentView(R.layout.mat_fav_notes)
                innotes.setCanceledOnTouchOutside(false)
                val buttonContinue: TextView = innotes.findViewById(R.id.buttonContinue)
                val buttonedit_one: TextView = innotes.findViewById(R.id.buttonedit_one)
                val edit_about: TextInputEditText = innotes.findViewById(R.id.edt_about)
                edit_about.hint = getString(R.string.write_note)
                edit_about.setText(note_message)
                // Places the cursor after the existing text so typing appends to the note.
                edit_about.setSelection(note_message.length)
                buttonedit_one.setOnClickListener { innotes.dismiss() }
                buttonContinue.setOnClickListener {
                    // A note that is empty or only whitespace is rejected with a toast and never
                    // sent.
                    if (edit_about.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            // The note is saved through the "favorite" action, with the note as
                            // its text argument. The favourite buttons send the same action with
                            // an empty string.
                            Mat_Utils.fav_interest(requireContext(), "favorite",
                                "fid", Mat_See_profile.get_see_profiles[pos].id!!,edit_about.text.toString(),
                                object : CustomCallback {
                                    override fun onSuccess(`object`: Any?) {
                                        // The edit dialog closes only when the reply is "done". On
                                        // any other reply it stays open with the typed text still
                                        // in place.
                                        if ((`object` as String).equals("done")) {
                                            innotes.dismiss()
                                        }
                                    }
                                })
                        } else Toasty.normal(
                            requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                        ).show()
                    } else Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
                }
                innotes.show()
            }
            notes.show()
        }
        // A tag of "1" marks a profile that is already in the favourites
        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                // The tag, not the label text, decides between removing and adding. It must be
                // kept in step with isFavourite in the shared list.
                if (fav.tag == "1") {
                    val alert = AlertDialog.Builder(requireContext())
                    alert.setMessage(resources.getString(R.string.do_unfav))
                    // The positive button is labelled "no" and only cancels. The negative button
                    // is labelled "yes" and performs the removal. Swapping them would reverse the
                    // meaning.
                    alert.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        // Tag, shared list entry and labels change only after a
                                        // "done" reply. A failed request leaves the profile marked
                                        // as a favourite.
                                        fav.tag = "0"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 0
                                        fav.text = getString(R.string.un_fav)
                                        line_fav.isClickable = true
                                        txt_favorite.text = resources.getString(R.string.add_favorite)
                                    }
                                }
                            })
                    }
                    // Makes both buttons clickable again however the dialog closes, including
                    // after "yes", whatever the request returns.
                    alert.setOnDismissListener { dialog ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.create().show()
                } else {
                    // This repeats the connection check made at the start of the handler.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(), "favorite",
                            "fid", Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        // Marks the profile as a favourite both on the button tag
                                        // and in the shared list. Any screen that reads the list
                                        // sees the change without a reload.
                                        fav.tag = "1"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 1
                                        fav.text = resources.getString(R.string.un_fav)
                                        // Only line_fav is made clickable again here and in the
                                        // removal callback. No line in this method restores fav on
                                        // the add path, or after a reply other than "done" on that
                                        // path.
                                        line_fav.isClickable = true
                                        txt_favorite.text =
                                            resources.getString(R.string.already_favorite)
                                    }
                                }
                            })
                    } else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // This handler matches the one on fav line for line, so a tap on either view behaves the
        // same. A change to one must be copied to the other.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                if (fav.tag == "1") {
                    val alert = AlertDialog.Builder(requireContext())
                    alert.setMessage(resources.getString(R.string.do_unfav))
                    alert.setPositiveButton(resources.getString(R.string.no)) { dialog, which ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
                        Mat_Utils.fav_interest(requireContext(), "unfavorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "0"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 0
                                        fav.text = getString(R.string.un_fav)
                                        line_fav.isClickable = true
                                        txt_favorite.text = resources.getString(R.string.add_favorite)
                                    }
                                }
                            })
                    }
                    alert.setOnDismissListener { dialog ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    alert.create().show()
                } else {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Utils.fav_interest(requireContext(), "favorite",
                            "fid",Mat_See_profile.get_see_profiles[pos].id!!,"", object : CustomCallback {
                                override fun onSuccess(`object`: Any?) {
                                    if ((`object` as String).equals("done")) {
                                        fav.tag = "1"
                                        Mat_See_profile.get_see_profiles[pos].isFavourite = 1
                                        fav.text = resources.getString(R.string.un_fav)
                                        line_fav.isClickable = true
                                        txt_favorite.text =
                                            resources.getString(R.string.already_favorite)
                                    }
                                }
                            })
                    } else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Retrying reloads only when a connection is present. Otherwise it shows the same toast as
        // the other actions.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) first_load()
            else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

        // The porutham screen is chosen from the stored "what_lang" value. An empty value opens
        // the default screen, and "Telugu" opens the Telugu one. Any other value does nothing on
        // tap.
        matching_show.setOnClickListener {
            if (sp.getString(requireContext(), "what_lang") == "") {
                // The name, rasi and star are passed as the text currently displayed, turned into
                // Strings by the "" + concatenation. They must be filled before this button is
                // usable.
                startActivity(
                    Intent(requireContext(), Mat_Porutham_view::class.java).putExtra(
                        "name_str", "" + pro_name.text
                    ).putExtra(
                        "rasi_str", "" + pro_rasi.text
                    ).putExtra(
                        "star_str", "" + pro_star.text
                    )
                )
            } else if (sp.getString(requireContext(), "what_lang") == "Telugu")
                startActivity(
                    Intent(requireContext(), Mat_Porutham_view_telugu::class.java).putExtra(
                        "name_str", "" + pro_name.text
                    ).putExtra(
                        "rasi_str", "" + pro_rasi.text
                    ).putExtra(
                        "star_str", "" + pro_star.text
                    )
                )
        }
    }

}
