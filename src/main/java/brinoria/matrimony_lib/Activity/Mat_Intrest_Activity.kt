/*
 * Shows one profile fetched by id, with controls that act on it. first_load asks the server and
 * hands a successful answer to show_profile. show_profile fills the views and sets the tags that
 * the click handlers read later: intrest.tag, fav.tag and pro_mobile.tag. Actions about the
 * profile go through send, and answers to the other side go through reply; both feed the companion
 * verify, which posts getVerify and passes any non-empty answer to a CustomCallback.
 * delete_account checks access to the contact number, then reloads with call_after_load set so the
 * reload can dial. The companion functions take any Activity and are also used from
 * Mat_Image_show.
 */
package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Get_Message_Claim
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * One profile, opened by its id ("user_id": a search by id, a notification, or "how_to", the
 * user's own profile as others see it). It offers what the list pages offer: interest, favourite
 * with a note, photo request, accepting or declining the other side's requests, the contact
 * number (check_payment), block, don't show and report. Each answer is handled by its
 * MatIntrestActivity*Callback.
 */
class Mat_Intrest_Activity : AppCompatActivity() {
    var sp = Mat_SharedPreference()
    /**
     * The id of the profile on screen; the signed-in user's own id is always read from sp under
     * "user_id".
     */
    var user_id: String? = null
    var via: String? = null
    /**
     * The favourite note that edit_note shows and pre-fills; set_favorite replaces it.
     */
    var note_message: String = ""
    /**
     * "1" means calling is allowed now; any other value shows call_time_message instead.
     */
    var call_time: String = ""
    var call_time_message: String = ""
    /**
     * Numbers dialled once the contact number is shown; mob2 is "" when there is no second number.
     */
    var mob1: String = ""
    var mob2: String = ""
    /**
     * Set by delete_account for a "call" check; show_profile clears it on the next load, so only
     * that one reload dials.
     */
    private var call_after_load = false

    lateinit var intrest: TextView
    lateinit var txt_intrest: TextView
    lateinit var line_intrest: LinearLayout
    lateinit var line_bot_intrest: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var intrest_msg: TextView
    lateinit var fav: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_fav: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    lateinit var photo_req_btn: TextView
    lateinit var pro_mobile: TextView
    lateinit var mobile_show: TextView
    lateinit var pro_profile_id: TextView
    lateinit var pro_name: TextView
    lateinit var profile_image: ImageView
    lateinit var avLoadingIndicatorView: LottieAnimationView
    lateinit var full_view: LinearLayout
    lateinit var app_bar: AppBarLayout
    lateinit var no_data: LinearLayout
    lateinit var resend: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_other_profile)
        val extras = intent.extras
        if (extras != null) {
            user_id = extras.getString("user_id")
            via = extras.getString("via")
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title stays blank; the name is shown in pro_name and main_name.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        intrest = findViewById(R.id.intrest)
        txt_intrest = findViewById(R.id.txt_intrest)
        line_intrest = findViewById(R.id.line_intrest)
        line_bot_intrest = findViewById(R.id.line_bot_intrest)
        line_int_accept = findViewById(R.id.line_int_accept)
        line_int_deny = findViewById(R.id.line_int_deny)
        intrest_msg = findViewById(R.id.intrest_msg)
        fav = findViewById(R.id.fav)
        txt_favorite = findViewById(R.id.txt_favorite)
        line_fav = findViewById(R.id.line_fav)
        notes = findViewById(R.id.notes)
        notes_view = findViewById(R.id.notes_view)
        photo_req_btn = findViewById(R.id.photo_req_btn)
        pro_mobile = findViewById(R.id.pro_mobile)
        mobile_show = findViewById(R.id.mobile_show)
        pro_profile_id = findViewById(R.id.pro_profile_id)
        pro_name = findViewById(R.id.pro_name)
        profile_image = findViewById(R.id.pro_img_1)
        avLoadingIndicatorView = findViewById(R.id.avi)
        full_view = findViewById(R.id.full_view)
        app_bar = findViewById(R.id.app_bar)
        no_data = findViewById(R.id.no_data_found)
        resend = findViewById(R.id.resend)

        // The user's own profile, as others see it: nothing to send to oneself.
        if (via == "how_to") {
            line_intrest.visibility = View.GONE
            line_fav.visibility = View.GONE
            photo_req_btn.visibility = View.GONE
            findViewById<View>(R.id.line_call).visibility = View.GONE
            findViewById<View>(R.id.line_block).visibility = View.GONE
            findViewById<View>(R.id.line_report).visibility = View.GONE
        }

        // Only tag "0", meaning neither side has sent interest, does anything. The plan flags come
        // from the first entry of Mat_Match_List_New.get_fragments; an empty list, or neither flag
        // being "1", opens pay_dia "1".
        val interest_click = View.OnClickListener {
            if (intrest.tag == "0") {
                if (Mat_Match_List_New.get_fragments.isNotEmpty() && (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1")) {
                    interest_fun()
                } else {
                    Mat_Utils.pay_dia(this, "1")
                }
            }
        }
        intrest.setOnClickListener(interest_click)
        line_intrest.setOnClickListener(interest_click)
        // Answers the other side's interest: "2" accepts and "3" declines, each with its own
        // callback.
        line_int_accept.setOnClickListener { reply("intrest_request_action", "2", MatIntrestActivityFirstLoadAcceptCallback(this)) }
        line_int_deny.setOnClickListener { reply("intrest_request_action", "3", MatIntrestActivityFirstLoadDenyCallback(this)) }

        // Offline stops everything. Tag "1" asks before unfavouriting; any other tag marks the
        // profile a favourite.
        val fav_click = View.OnClickListener {
            if (!Mat_Utils.isNetworkAvailable(this)) {
                Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else if (fav.tag == "1") {
                // Here "no" is the positive button and "yes" the negative one; only "yes"
                // unfavourites.
                AlertDialog.Builder(this).setMessage(R.string.do_unfav)
                    .setPositiveButton(R.string.no) { _, _ -> }
                    .setNegativeButton(R.string.yes) { _, _ ->
                        Mat_Utils.fav_interest(this, "unfavorite", "fid", "" + user_id, "", object : CustomCallback {
                            override fun result(value: Boolean) {
                                set_favorite("0", "")
                            }
                        })
                    }.show()
            } else {
                // Once the profile is a favourite, the user is offered a note about it.
                Mat_Utils.fav_interest(this, "favorite", "fid", "" + user_id, "", object : CustomCallback {
                    override fun result(value: Boolean) {
                        set_favorite("1", "")
                        fav_note()
                    }
                })
            }
        }
        fav.setOnClickListener(fav_click)
        line_fav.setOnClickListener(fav_click)
        notes.setOnClickListener { edit_note() }

        photo_req_btn.setOnClickListener {
            // The action is picked by the text show_profile put on the button; any text other than
            // these two does nothing on click.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                if (Mat_Match_List_New.get_fragments.isNotEmpty() && (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1")) {
                    // Same plan check as interest; with no plan, pay_dia "2" opens instead.
                    AlertDialog.Builder(this).setMessage(R.string.request_photo)
                        .setPositiveButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                        .setNegativeButton(R.string.yes) { _, _ -> send("photo_request", "rid", "", MatIntrestActivityPhotoReqCallback(this)) }
                        .show()
                } else {
                    Mat_Utils.pay_dia(this, "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                // Deny sits on the positive button and accept on the negative one; they reply "3"
                // and "2".
                AlertDialog.Builder(this).setMessage(R.string.accept_request)
                    .setPositiveButton(R.string.deny) { _: DialogInterface, _: Int ->
                        reply("photo_request_action", "3", MatIntrestActivityOnCreateDenyCallback(this))
                    }
                    .setNegativeButton(R.string.accept) { _: DialogInterface, _: Int ->
                        reply("photo_request_action", "2", MatIntrestActivityOnCreateApproveCallback(this))
                    }
                    .show()
            }
        }

        val call_click = View.OnClickListener {
            // "Show" is set by show_profile when the server sends a hidden number.
            if (pro_mobile.tag == "Show") {
                if (Mat_Utils.isNetworkAvailable(this)) {
                    delete_account("call")
                } else {
                    Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if (call_time == "1") {
                // mob1 "111" and mob2 "222" dial "111,222"; an empty mob2 dials just mob1.
                Mat_Utils.call_number(if (mob2 == "") mob1 else "$mob1,$mob2", this)
            } else {
                msg_dia(call_time_message)
            }
        }
        findViewById<View>(R.id.line_call).setOnClickListener(call_click)
        mobile_show.setOnClickListener(call_click)
        // Same block action as the menu item.
        findViewById<View>(R.id.line_block).setOnClickListener { confirm_hide("hide_profile", R.string.block_msg, MatIntrestActivityBlockCallback(this)) }
        findViewById<View>(R.id.line_report).setOnClickListener { report() }
        // Retry from the error panel runs the whole load again.
        findViewById<View>(R.id.retry).setOnClickListener { first_load() }

        // Runs last, after every listener is attached.
        first_load()
    }

    /**
     * Loads the profile (GetFullView_v1) and shows it with the state of every request between the
     * two users.
     */
    fun first_load() {
        // Offline: the error panel shows the offline text and nothing is requested.
        if (!Mat_Utils.isNetworkAvailable(this)) {
            no_data.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            return
        }
        no_data.visibility = View.GONE
        // Content and app bar stay hidden, with the loader showing, until the answer arrives.
        full_view.visibility = View.GONE
        app_bar.visibility = View.GONE
        avLoadingIndicatorView.visibility = View.VISIBLE
        val hashMap = HashMap<String, String>()
        hashMap["action"] = "GetFullView_v1"
        hashMap["user_id"] = "" + sp.getString(this, "user_id")
        hashMap["loadid"] = "" + user_id
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api.get_Fullview_Profiles(16, Mat_Utils.lang_code, sp.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this), hashMap)
            .enqueue(object : Callback<List<Mat_Get_Fullview_Profile>> {
                override fun onResponse(call: Call<List<Mat_Get_Fullview_Profile>>, response: Response<List<Mat_Get_Fullview_Profile>>) {
                    avLoadingIndicatorView.visibility = View.GONE
                    val body = response.body()
                    // No body or an empty list shows the generic error; a status other than
                    // "success" shows the server's msg.
                    if (body == null || body.isEmpty()) {
                        no_data.visibility = View.VISIBLE
                        resend.setText(R.string.some_think)
                    } else if (body[0].status != "success") {
                        no_data.visibility = View.VISIBLE
                        resend.text = body[0].msg
                    } else {
                        show_profile(body[0])
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>>, t: Throwable) {
                    avLoadingIndicatorView.visibility = View.GONE
                    no_data.visibility = View.VISIBLE
                    resend.setText(R.string.some_think)
                }
            })
    }

    private fun show_profile(profile: Mat_Get_Fullview_Profile) {
        full_view.visibility = View.VISIBLE
        app_bar.visibility = View.VISIBLE
        pro_name.text = profile.name
        findViewById<TextView>(R.id.main_name).text = profile.name
        // The displayed id is a prefix chosen by gid plus the id: gid "2" with id "105" gives
        // "NMF105", and any gid other than "1" or "2" gets "NMO".
        pro_profile_id.text = (if (profile.gid == "1") "NMM" else if (profile.gid == "2") "NMF" else "NMO") + profile.id
        findViewById<TextView>(R.id.pro_gender).text = profile.gender
        findViewById<TextView>(R.id.pro_date_of_birth).text = profile.dob
        findViewById<TextView>(R.id.pro_religion).text = profile.religion_name
        findViewById<TextView>(R.id.pro_caste).text = profile.caste
        findViewById<TextView>(R.id.pro_star_natchathiram).text = profile.star
        findViewById<TextView>(R.id.pro_education).text = profile.qualification
        findViewById<TextView>(R.id.pro_ocupation).text = profile.occupation
        findViewById<TextView>(R.id.pro_city).text = profile.city
        findViewById<TextView>(R.id.pro_country).text = profile.country

        // The clear photo is shown when the server sends no blurred one, or the photo request is approved.
        val photos = ("" + profile.verifiedPhoto).split(",")
        // The blurred photo wins when present; otherwise the first entry of the comma-separated
        // verifiedPhoto is used.
        val photo = if (profile.blurred_photo != null && profile.blurred_photo != "") profile.blurred_photo else photos[0]
        if (photo != null && photo != "") {
            Picasso.get().load(photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
        }
        findViewById<View>(R.id.full_view_image).setOnClickListener {
            // The full-size viewer opens only for a non-empty first photo whose blurred version is
            // empty or whose photo request is approved ("2").
            if (photos[0] != "" && (profile.blurred_photo == "" || profile.is_photo_request == "2")) {
                val intent = Intent(this, Mat_Image_show::class.java)
                // The list's own text form, for example "[a.jpg, b.jpg]", is what Mat_Image_show
                // parses back; "show" "no" hides its contact strip.
                intent.putExtra("img", "" + photos)
                intent.putExtra("name", "" + profile.name)
                intent.putExtra("pos", 0)
                intent.putExtra("show", "no")
                intent.putExtra("age", "" + profile.dob)
                startActivity(intent)
            }
        }

        // A non-empty temmobile is the number still hidden; check_payment reveals it.
        mob1 = "" + profile.mobile1
        // A missing second number becomes "", the value the dial code checks for.
        mob2 = if (profile.mobileNumberSecond == null) "" else "" + profile.mobileNumberSecond
        call_time = "" + profile.call_timing
        call_time_message = "" + profile.call_timing_msg
        // A hidden number puts temmobile on screen with the reveal label and tag "Show"; otherwise
        // mobile1 is shown with the call label.
        if (profile.temmobile != null && profile.temmobile != "") {
            pro_mobile.tag = "Show"
            pro_mobile.text = profile.temmobile
            mobile_show.setText(R.string.parkka)
        } else {
            pro_mobile.tag = ""
            pro_mobile.text = profile.mobile1
            mobile_show.setText(R.string.call)
        }
        // Set only after a successful "call" check; it is cleared before dialling, and dialling
        // also needs call_time "1".
        if (call_after_load) {
            call_after_load = false
            if (call_time == "1") {
                Mat_Utils.call_number(if (mob2 == "") mob1 else "$mob1,$mob2", this)
            }
        }

        if (profile.isfavorite == "1") {
            // A missing remark becomes "", so the note row stays hidden.
            set_favorite("1", if (profile.fremark == null) "" else "" + profile.fremark)
        } else {
            set_favorite("0", "")
        }

        // Interest: "0" none, "1" sent (isrequest) or received (user_intrest_request), "2"
        // accepted, "3" declined.
        line_bot_intrest.visibility = View.GONE
        // Checked in this order: received "1", then declined "3" by either side, then accepted
        // "2". For example, isrequest "2" with user_intrest_request "0" gives tag "1", the
        // accepted text, and the bottom bar without buttons.
        if (profile.isrequest == "0" && profile.user_intrest_request == "0") {
            intrest.setBackgroundResource(R.drawable.mat_ic_star)
            intrest.tag = "0"
            txt_intrest.setText(R.string.interested)
        } else {
            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            intrest.tag = "1"
            // The sent text can still be replaced by a declined or accepted text below.
            if (profile.isrequest == "1") {
                txt_intrest.setText(R.string.interest_sent)
            }
            if (profile.user_intrest_request == "1") {
                txt_intrest.setText(R.string.interest_received)
                line_bot_intrest.visibility = View.VISIBLE
                line_int_accept.visibility = View.VISIBLE
                line_int_deny.visibility = View.VISIBLE
                intrest_msg.setText(R.string.int_sure)
            } else if (profile.isrequest == "3" || profile.user_intrest_request == "3") {
                line_bot_intrest.visibility = View.VISIBLE
                line_int_accept.visibility = View.GONE
                line_int_deny.visibility = View.GONE
                intrest_msg.setText(R.string.int_deny)
                txt_intrest.setText(R.string.interested_decline)
            } else if (profile.isrequest == "2" || profile.user_intrest_request == "2") {
                line_bot_intrest.visibility = View.VISIBLE
                line_int_accept.visibility = View.GONE
                line_int_deny.visibility = View.GONE
                intrest_msg.setText(R.string.int_accept)
                txt_intrest.setText(R.string.interested_accept)
            }
        }

        // Photo requests: the other side asking for this user's photo comes first; otherwise
        // the state of this user's request for theirs.
        photo_req_btn.clearAnimation()
        // Own profile: no photo button at all.
        if (via == "how_to") {
            photo_req_btn.visibility = View.GONE
        } else if (profile.user_photo_request == "1") {
            photo_req_btn.visibility = View.VISIBLE
            photo_req_btn.text = "Approve photo request"
            // The pending approval pulses until it is answered; the answer's callback stops it.
            val anime = ScaleAnimation(0.9f, 0.83f, 0.9f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anime.interpolator = AccelerateDecelerateInterpolator()
            anime.duration = 500
            // With INFINITE and REVERSE the scale swings back and forth, 500 ms each way.
            anime.repeatCount = Animation.INFINITE
            anime.repeatMode = Animation.REVERSE
            photo_req_btn.startAnimation(anime)
        } else if (profile.photoShow == "0") {
            photo_req_btn.visibility = View.GONE
        } else {
            photo_req_btn.visibility = View.VISIBLE
            // Any state other than "1", "2" or "3" shows the request text, the only text the click
            // handler treats as a new request.
            photo_req_btn.text = when (profile.is_photo_request) {
                "1" -> "Photo requested - pending"
                "2" -> "Photo request - approved"
                "3" -> "Photo request canceled"
                else -> "Request to Photo"
            }
        }
    }

    /**
     * state "1" is a favourite and "0" is not. The note row shows only for a favourite with a
     * non-empty remark.
     */
    fun set_favorite(state: String, remark: String) {
        fav.tag = state
        if (state == "1") {
            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            txt_favorite.setText(R.string.favorite_send)
        } else {
            fav.setBackgroundResource(R.drawable.mat_ic_heart)
            txt_favorite.setText(R.string.favorite)
        }
        note_message = remark
        if (state == "1" && remark != "") {
            notes.visibility = View.VISIBLE
            notes_view.visibility = View.VISIBLE
        } else {
            notes.visibility = View.GONE
            notes_view.visibility = View.GONE
        }
    }

    /**
     * After a profile is made a favourite: an optional note about it.
     */
    private fun fav_note() {
        // The dialog only closes with its buttons, never by tapping outside it.
        val confirm = Dialog(this)
        confirm.setContentView(R.layout.mat_fav_notes)
        confirm.setCanceledOnTouchOutside(false)
        val gen = confirm.findViewById<TextInputEditText>(R.id.edt_about)
        gen.setHint(R.string.write_note)
        confirm.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener { confirm.dismiss() }
        confirm.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            // The trim drops spaces and control characters, so a note of only blanks is refused.
            if (gen.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toasty.normal(this, R.string.enter_note, Toast.LENGTH_SHORT).show()
            } else {
                // Marks the favourite again, now with the note; the callback is handed the dialog
                // and the field.
                send("favorite", "fid", gen.text.toString(), MatIntrestActivityFavCallback(confirm, this, gen))
            }
        }
        confirm.show()
    }

    /**
     * The saved note, and its editor.
     */
    private fun edit_note() {
        // The first dialog shows the note. Edit closes it and opens a second dialog pre-filled
        // with the note, cursor at the end.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.note_title).setText(R.string.notes)
        dialog.findViewById<TextView>(R.id.message).text = note_message
        dialog.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener { dialog.dismiss() }
        val edit = dialog.findViewById<TextView>(R.id.buttonContinue)
        edit.setText(R.string.edit)
        edit.setOnClickListener {
            dialog.dismiss()
            val confirm = Dialog(this)
            confirm.setContentView(R.layout.mat_fav_notes)
            confirm.setCanceledOnTouchOutside(false)
            val gend = confirm.findViewById<TextInputEditText>(R.id.edt_about)
            gend.setText(note_message)
            gend.setSelection(note_message.length)
            confirm.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener { confirm.dismiss() }
            confirm.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
                if (gend.text.toString().trim { it <= ' ' }.isEmpty()) {
                    Toasty.normal(this, R.string.enter_note, Toast.LENGTH_SHORT).show()
                } else {
                    // Same favourite action with the edited note, handled by its own callback.
                    send("favorite", "fid", gend.text.toString(), MatIntrestActivityIntialVariyableCallback(confirm, this, gend))
                }
            }
            confirm.show()
        }
        dialog.show()
    }

    private fun interest_fun() {
        AlertDialog.Builder(this)
            .setTitle(R.string.please_con)
            .setMessage(R.string.interest_msg)
            .setPositiveButton(R.string.no) { _, _ -> }
            .setNegativeButton(R.string.yes) { _, _ -> send("request", "rid", "", MatIntrestActivityDeleteAccountCallback(this)) }
            .show()
    }

    /**
     * Shared by block (hide_profile) and don't show (dont_show_profile); only OK sends, keyed
     * "hideid".
     */
    private fun confirm_hide(action: String, message: Int, callback: CustomCallback) {
        AlertDialog.Builder(this)
            .setTitle(R.string.alert)
            .setMessage(message)
            .setPositiveButton(R.string.cancel) { _, _ -> }
            .setNegativeButton(R.string.ok) { _, _ -> send(action, "hideid", "", callback) }
            .show()
    }

    private fun report() {
        if (Mat_Utils.isNetworkAvailable(this)) {
            // Passes the profile's id along with the name and displayed id as they appear on
            // screen.
            val intent = Intent(this, Mat_Report_Profile::class.java)
            intent.putExtra("id", "" + user_id)
            intent.putExtra("name", "" + pro_name.text)
            intent.putExtra("pro_id", "" + pro_profile_id.text)
            startActivity(intent)
        } else {
            Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * An action about this profile, sent the way Mat_Utils.fav_interest sends it (the profile's id
     * under key), whose answer goes to callback.onSucess.
     */
    private fun send(action: String, key: String, remark: String, callback: CustomCallback) {
        // For example send("photo_request", "rid", "") posts action photo_request, rid the profile
        // id, user_id the signed-in user, and an empty fremark.
        val map = HashMap<String, String>()
        map["action"] = action
        map[key] = "" + user_id
        map["user_id"] = "" + sp.getString(this, "user_id")
        map["fremark"] = remark
        verify(this, map, callback)
    }

    /**
     * This user's answer ("2" accept, "3" decline) to the other side's interest or photo request,
     * as Mat_Match_List_New.photo_accept sends it.
     */
    private fun reply(action: String, status: String, callback: CustomCallback) {
        // The ids are the other way round from send: view_id is the signed-in user and user_id is
        // the profile.
        val map = HashMap<String, String>()
        map["action"] = action
        map["view_id"] = "" + sp.getString(this, "user_id")
        map["user_id"] = "" + user_id
        map["status"] = status
        verify(this, map, callback)
    }

    /**
     * Asks whether this user may see the profile's contact number (check_payment). Allowed: the
     * profile reloads with the number, and value "call" dials it. Otherwise the plan page, or a
     * free offer to claim.
     */
    fun delete_account(value: String) {
        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        map["loadid"] = "" + user_id
        map["user_id"] = "" + sp.getString(this, "user_id")
        // The progress dialog stays up until onResponse or onFailure closes it.
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api.getPayment(16, Mat_Utils.lang_code, sp.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this), map)
            .enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                    Mat_Utils.progressDismiss()
                    val body = response.body()
                    if (body == null || body.isEmpty()) {
                        // No body or an empty list ends here with nothing shown.
                        return
                    }
                    val details = body[0]
                    if (details.status == "success") {
                        if (details.paylink == "") {
                            // Allowed: the profile reloads to show the number, and only value
                            // "call" sets the reload to dial.
                            call_after_load = value == "call"
                            first_load()
                            Toasty.normal(this@Mat_Intrest_Activity, "" + details.textmsg).show()
                        } else if (details.paylink == "requested" || details.paylink == "Denied") {
                            msg_dia(details.textmsg)
                        } else {
                            // Any other paylink goes to the plan page.
                            Mat_Utils.pay_dia_one(this@Mat_Intrest_Activity, details.paylink)
                        }
                    } else if (details.status == "claim_offer") {
                        // An offer becomes a dialog; any other status changes nothing on screen.
                        pay_dia_log_offer(details.textmsg, details.button_name, "" + details.button_url)
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_Intrest_Activity, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * A free plan on offer: claiming it (the server's link) answers like a getVerify action, and
     * MatIntrestActivityPayDialogOfferCallback goes on to the contact check.
     */
    private fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String) {
        val confirm = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        // card_edit is hidden, leaving buttonContinue as the dialog's action button.
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).setText(R.string.alert)
        confirm.findViewById<TextView>(R.id.message).text = msg
        val claim = confirm.findViewById<TextView>(R.id.buttonContinue)
        claim.text = button_name
        claim.setOnClickListener {
            // With no link the button only closes the dialog.
            if (button_url == "") {
                confirm.dismiss()
            } else {
                claim_offer(this, button_url, MatIntrestActivityPayDialogOfferCallback(confirm, this))
            }
        }
        confirm.show()
    }

    fun msg_dia(msg: String?) {
        AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(msg)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu with don't show, block and report is skipped on the user's own profile; true
        // still shows the (empty) menu.
        if (via != "how_to") {
            menuInflater.inflate(R.menu.fragment_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dont_show -> confirm_hide("dont_show_profile", R.string.dont_msg, MatIntrestActivityDontShowCallback(this))
            R.id.action_block -> confirm_hide("hide_profile", R.string.block_msg, MatIntrestActivityBlockCallback(this))
            R.id.action_report -> report()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the report screen.
        Mat_Utils.Fire_base_Analatics(FirebaseAnalytics.getInstance(this), "Interest Profile Screen")
    }

    companion object {
        /**
         * Posts an action (getVerify) and hands its answer to callback.onSucess.
         */
        fun verify(activity: Activity, map: HashMap<String, String>, callback: CustomCallback) {
            // Offline: a toast and no callback at all.
            if (!Mat_Utils.isNetworkAvailable(activity)) {
                Toasty.normal(activity, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                return
            }
            val sp = Mat_SharedPreference()
            Mat_Utils.showProgressDialog(activity, activity.resources.getString(R.string.loading), false)
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            api.getVerify(16, Mat_Utils.lang_code, sp.getString(activity, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(activity), map)
                .enqueue(object : Callback<List<Mat_Delete_Report_Verify>> {
                    override fun onResponse(call: Call<List<Mat_Delete_Report_Verify>>, response: Response<List<Mat_Delete_Report_Verify>>) {
                        Mat_Utils.progressDismiss()
                        val body = response.body()
                        // The callback runs only for a non-empty answer, so callbacks never
                        // receive an empty list; failures only toast.
                        if (body != null && body.isNotEmpty()) {
                            callback.onSucess(body)
                        } else {
                            Toasty.normal(activity, R.string.some_think).show()
                        }
                    }

                    override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                        Mat_Utils.progressDismiss()
                        Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                })
        }

        /**
         * Claims a free plan through the server's link. Its answer, a status with a message, is
         * handed to callback.onSucess as the other actions' answers are.
         */
        fun claim_offer(activity: Activity, url: String, callback: CustomCallback) {
            Mat_Utils.showProgressDialog(activity, activity.resources.getString(R.string.loading), false)
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            // The server's full link is requested as given.
            api.getClaimOffer(url).enqueue(object : Callback<List<Get_Message_Claim>> {
                override fun onResponse(call: Call<List<Get_Message_Claim>>, response: Response<List<Get_Message_Claim>>) {
                    Mat_Utils.progressDismiss()
                    val body = response.body()
                    if (body != null && body.isNotEmpty()) {
                        val gson = Gson()
                        // A JSON round trip turns the claim answer into the verify model: fields
                        // with matching JSON names carry over, and the rest keep Gson's defaults.
                        callback.onSucess(gson.fromJson(gson.toJson(body), Array<Mat_Delete_Report_Verify>::class.java).toList())
                    } else {
                        Toasty.normal(activity, R.string.some_think).show()
                    }
                }

                override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(activity, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
