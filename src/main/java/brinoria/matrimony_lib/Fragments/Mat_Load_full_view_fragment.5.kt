package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.DialogInterface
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
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import org.json.JSONObject
import toasty.Toasty

class Mat_Load_full_view_fragment : Fragment() {
    lateinit var app_bar: AppBarLayout
    lateinit var partner_pref_lay_relay: CardView
    lateinit var full_view: LinearLayout
    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var matching_show: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_txt: TextView
    lateinit var content_lay: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var line_professional_information: LinearLayout
    lateinit var line_employed: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var line_is_child: LinearLayout
    lateinit var line_occupation_remarks: LinearLayout
    lateinit var line_alternative: LinearLayout
    lateinit var line_block: LinearLayout
    lateinit var line_report: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var full_dosham: LinearLayout
    private lateinit var pro_name: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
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
    lateinit var line_profile_for: LinearLayout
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
    private lateinit var pro_occupation_remarks: TextView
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
    private lateinit var pro_work_city: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_matching: TextView
    lateinit var full_view_image: RelativeLayout
    private lateinit var available_count: TextView
    private lateinit var lock_img: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_assets: TextView
    private lateinit var intrest: TextView
    private lateinit var fav: TextView
    lateinit var intrest_msg: TextView
    lateinit var line_devision: LinearLayout
    private lateinit var pro_division: TextView
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout
    private lateinit var pro_profile_date: TextView
    lateinit var line_expectation_details: LinearLayout
    lateinit var line_height: LinearLayout
    lateinit var line_wight: LinearLayout
    lateinit var line_body_type: LinearLayout
    lateinit var line_cmplexion: LinearLayout
    lateinit var line_any_disability: LinearLayout
    lateinit var line_zodiac: LinearLayout
    lateinit var line_star: LinearLayout
    lateinit var line_contry_layout: LinearLayout
    lateinit var line_state_layout: LinearLayout
    lateinit var line_district_layout: LinearLayout
    lateinit var line_city_layout: LinearLayout
    lateinit var line_mainwork_country: LinearLayout
    lateinit var line_mainwork_state: LinearLayout
    lateinit var line_mainwork_city: LinearLayout
    lateinit var line_having_dosam: LinearLayout
    lateinit var line_eating_habit: LinearLayout
    lateinit var line_hobbies_interests: LinearLayout
    lateinit var line_education: LinearLayout
    lateinit var line_employed_professional: LinearLayout
    lateinit var line_family_status: LinearLayout
    lateinit var line_family_type: LinearLayout
    lateinit var line_family_value: LinearLayout
    lateinit var line_father_name: LinearLayout
    lateinit var line_father_status: LinearLayout
    lateinit var line_mother_name: LinearLayout
    lateinit var line_mother_status: LinearLayout
    lateinit var notes_view: View
    lateinit var notes: LinearLayout
    lateinit var basic_information_layout: LinearLayout
    lateinit var horoscope_information_layout: LinearLayout
    lateinit var location_information_layout: LinearLayout
    lateinit var line_lifestyle_information: LinearLayout
    lateinit var line_family_information: LinearLayout
    lateinit var line_other_information: LinearLayout
    lateinit var line_asset_detail: LinearLayout
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var resend: TextView
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_marraige: TextView
    lateinit var last_login: TextView
    private var pos: Int = 0

    /**
     * Binds every view of the full-profile layout and wires its click handlers; it must run before
     * anything reads these lateinit fields, or that read throws
     * UninitializedPropertyAccessException.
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
        // The horoscope block starts hidden so it only appears when the loaded profile turns it
        // back on.
        main_horo.visibility = View.GONE
        titile = v.findViewById(R.id.tool_titil)
        last_login = v.findViewById(R.id.last_login)
        app_bar = v.findViewById(R.id.app_bar)
        full_view = v.findViewById(R.id.full_view)
        // The profile body and app bar stay hidden until data is loaded, so a half-filled layout
        // is never shown while the loader runs.
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView = v.findViewById(R.id.avi)
        no_data = v.findViewById(R.id.no_data_found)
        txt_intrest = v.findViewById(R.id.txt_intrest)
        txt_favorite = v.findViewById(R.id.txt_favorite)
        // The network is checked once at bind time; when offline, the loader is stopped and only
        // the no-data view and the retry button remain, which is the one way out of this state.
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
        // Fresh empty lists on every bind, so images or horoscope pages from an earlier profile
        // are not carried into this one.
        img_List = ArrayList<Any?>()
        jathagam_List = ArrayList<Any?>()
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
        // Block, report, favourite and note saving all need the server, so each one checks
        // connectivity first and otherwise shows the internet toast without starting any request.
        line_block.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        line_report.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent =
                    Intent(requireContext(), Mat_Report_Profile::class.java)
                // The "" + prefix turns a null id or viewName into the text "null" instead of
                // throwing; pos must be a valid index into Mat_Load_profile.get_see_profiles, and
                // that element must be a Mat_Get_Filter_Profiles, or the cast fails.
                intent.putExtra("id", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id)
                intent.putExtra("name", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                // The displayed profile id comes from the on-screen text, so it carries whatever
                // the view currently holds.
                intent.putExtra("pro_id", "" + pro_profile_id.text.toString())
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Notes open in two steps: a read-only dialog shows note_message, and its edit button
        // closes it before opening the editor dialog, so only one of them is on screen at a time.
        notes.setOnClickListener {
            val dn = Dialog(requireContext())
            dn.setContentView(R.layout.mat_in_active)
            // Neither dialog closes on an outside tap, so the user leaves only through the
            // buttons.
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
                // The cursor is placed at the end of the existing note; this relies on
                // note_message matching the text just set.
                text.setSelection(note_message.length)
                cancel.setOnClickListener { dialog.dismiss() }
                save.setOnClickListener {
                    // trim with it <= ' ' removes spaces and control characters, so a note made
                    // only of whitespace counts as empty and is rejected with the enter-note
                    // toast.
                    if (text.text.toString().trim { it <= ' ' }.length > 0) {
                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                            // The !! throws if the profile has no id, before any request goes out.
                            val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                            // A note is saved through the same "favorite" action as a plain
                            // favourite, with the note text as the extra argument; the editor
                            // closes only when the server returns code 200.
                            Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id, "" + text.text.toString(), object : CustomCallback {
                                override fun onSuccess(result: String) { save(result) }

                                // Failure and progress callbacks are left empty, so a failed
                                // request leaves the editor open with no message.
                                override fun onFailed() {}

                                override fun onProgress(value: Int) {}

                                private fun save(result: String) {
                                    try {
                                        val jobject = JSONObject(result)
                                        val jobject1 = jobject.getJSONObject("message")
                                        // The response must be a JSON object with a string "code"
                                        // and a "message" object holding "show"; anything else
                                        // throws inside the try and is only printed. Codes 201,
                                        // 203 and any other non-200 value all show the server's
                                        // "show" text through error().
                                        if (jobject.getString("code") == "200") {
                                            Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                            dialog.dismiss()
                                        } else if (jobject.getString("code") == "201") {
                                            error(jobject1.getString("show"))
                                        } else if (jobject.getString("code") == "203") {
                                            error(jobject1.getString("show"))
                                        } else {
                                            error(jobject1.getString("show"))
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
        // fav and line_fav run the same handler, so tapping either one toggles the favourite state
        // in the same way.
        fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // Both views are made unclickable together so a second tap, on either one, cannot
                // start a duplicate request while this one is in flight.
                fav.isClickable = false
                line_fav.isClickable = false
                // The tag holds the current state: "1" means the profile is already a favourite
                // and a tap asks to remove it; any other value means a tap adds it.
                if (fav.tag == "1") {
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder.setMessage(resources.getString(R.string.do_unfav))
                    // The positive button carries the "no" label and only restores clickability;
                    // the "yes" label sits on the negative button, which is the one that sends
                    // "unfavorite".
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
                                    val jobject1 = jobject.getJSONObject("message")
                                    // On code 200 the tag goes to "0" and the label and icon
                                    // switch back to "add", so the next tap takes the add branch.
                                    if (jobject.getString("code") == "200") {
                                        Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                        fav.tag = "0"
                                        fav.text = resources.getString(R.string.addfav)
                                        fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0)
                                    } else if (jobject.getString("code") == "201") {
                                        error(jobject1.getString("show"))
                                    } else if (jobject.getString("code") == "203") {
                                        error(jobject1.getString("show"))
                                    } else {
                                        error(jobject1.getString("show"))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                    // Dismissing the dialog in any way, including after "yes", makes both views
                    // clickable again, so the unfavourite branch never stays locked.
                    builder.setOnDismissListener { di: DialogInterface? ->
                        fav.isClickable = true
                        line_fav.isClickable = true
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                } else {
                    // Connectivity is tested again here, although the outer check has just passed.
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val id = (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!
                        Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id, "", object : CustomCallback {
                            override fun onSuccess(result: String) { fav(result) }

                            override fun onFailed() {}

                            override fun onProgress(value: Int) {}

                            // Adding has no confirmation dialog, so clickability comes back only
                            // from this callback.
                            private fun fav(result: String) {
                                try {
                                    val jobject = JSONObject(result)
                                    val jobject1 = jobject.getJSONObject("message")
                                    // Code 200 sets the tag to "1" and switches to the remove
                                    // label and icon. The reply "Already added to favorites" is
                                    // handled exactly like a fresh add, so the screen agrees with
                                    // the server either way.
                                    if (jobject.getString("code") == "200") {
                                        if (jobject1.getString("show") == "Already added to favorites") {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            // Clickability is restored only inside the code-200
                                            // branches. After any other code, an unparsable reply
                                            // or onFailed, both views stay unclickable until they
                                            // are bound again.
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        } else {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        }
                                    } else if (jobject.getString("code") == "201") {
                                        error(jobject1.getString("show"))
                                    } else if (jobject.getString("code") == "203") {
                                        error(jobject1.getString("show"))
                                    } else {
                                        error(jobject1.getString("show"))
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
        // This is the same logic as the fav handler, attached to the enclosing row; a change to
        // one must be made to the other as well, or the two taps will behave differently.
        line_fav.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                fav.isClickable = false
                line_fav.isClickable = false
                // Both handlers read and write fav.tag, so the row and the button always share one
                // favourite state.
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
                                    val jobject1 = jobject.getJSONObject("message")
                                    if (jobject.getString("code") == "200") {
                                        Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                        fav.tag = "0"
                                        fav.text = resources.getString(R.string.addfav)
                                        fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav, 0, 0, 0)
                                    } else if (jobject.getString("code") == "201") {
                                        error(jobject1.getString("show"))
                                    } else if (jobject.getString("code") == "203") {
                                        error(jobject1.getString("show"))
                                    } else {
                                        error(jobject1.getString("show"))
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
                                    val jobject1 = jobject.getJSONObject("message")
                                    if (jobject.getString("code") == "200") {
                                        if (jobject1.getString("show") == "Already added to favorites") {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        } else {
                                            fav.tag = "1"
                                            Toasty.success(requireContext(), jobject1.getString("show"), Toast.LENGTH_SHORT).show()
                                            fav.text = resources.getString(R.string.removefav)
                                            fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_fav, 0, 0, 0)
                                            fav.isClickable = true
                                            line_fav.isClickable = true
                                        }
                                    } else if (jobject.getString("code") == "201") {
                                        error(jobject1.getString("show"))
                                    } else if (jobject.getString("code") == "203") {
                                        error(jobject1.getString("show"))
                                    } else {
                                        error(jobject1.getString("show"))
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
        // Retry reloads through first_load only when the network is back; otherwise it just shows
        // the toast and leaves the offline views in place.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                first_load()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // The matching screen is picked from the stored "what_lang" preference: an empty value
        // opens Mat_Porutham_view, "Telugu" opens Mat_Porutham_view_telugu, and any other value
        // does nothing on tap.
        matching_show.setOnClickListener {
            if (sp.getString(requireContext(), "what_lang") == "") {
                val intent =
                    Intent(requireContext(), Mat_Porutham_view::class.java)
                // Name, rasi and star are taken from the on-screen text views, so they must
                // already hold the loaded profile's values when this is tapped.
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
}
