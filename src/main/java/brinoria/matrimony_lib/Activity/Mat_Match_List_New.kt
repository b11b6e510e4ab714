/*
 * Runs the app's home screen: a navigation drawer, a tab strip tied to a ViewPager2, and a payment
 * card, all filled from one server call (get_fragment) whose result list drives the tabs, the
 * pop-up dialogs and the visibility of several menu items. onCreate binds the views, reads
 * notification extras and routes deep-link actions to other activities, then requests the tab
 * list; onResume refreshes the drawer header, toolbar title and notification badge from the local
 * SQLite tables. Most views, the preference helper sp, the database handle and the last server
 * result get_fragments live in the companion object. The static helpers (show_payment,
 * shoe_partner, setAdapter, rec, photo_accept) therefore work only after onCreate has assigned
 * those fields. Pages come from ViewPagerAdapter_one, which maps each server entry's fragmentid to
 * a fragment class.
 */
package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import brinoria.matrimony_lib.Fragments.Mat_Anto_profile
import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile
import brinoria.matrimony_lib.Fragments.Mat_Customer_Care
import brinoria.matrimony_lib.Fragments.Mat_Extra_profile
import brinoria.matrimony_lib.Fragments.Mat_Load_profile
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile
import brinoria.matrimony_lib.Fragments.Mat_Other_Service
import brinoria.matrimony_lib.Fragments.Mat_Photo_profile
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.URL_BANK
import brinoria.matrimony_lib.Mat_Utils.URL_FQA
import brinoria.matrimony_lib.Mat_Utils.URL_FRAN
import brinoria.matrimony_lib.Mat_Utils.URL_SECURE
import brinoria.matrimony_lib.Mat_Utils.deviceName
import brinoria.matrimony_lib.Mat_Utils.getOtherAppContentFromMetaData
import brinoria.matrimony_lib.Mat_Utils.getOtherAppPackageFromMetaData
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.lang_code
import brinoria.matrimony_lib.Mat_Utils.loadUrlInWebViewprivacy
import brinoria.matrimony_lib.Mat_Utils.loadUrlInfranchies
import brinoria.matrimony_lib.Mat_Utils.local_lang
import brinoria.matrimony_lib.Mat_Utils.main_activity
import brinoria.matrimony_lib.Mat_Utils.pament_URL
import brinoria.matrimony_lib.Mat_Utils.payment_URL
import brinoria.matrimony_lib.Mat_Utils.progressDismiss
import brinoria.matrimony_lib.Mat_Utils.showProgressDialog
import brinoria.matrimony_lib.Mat_Utils.todaysDate
import brinoria.matrimony_lib.Model.Feedback
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Get_Message_Claim
import brinoria.matrimony_lib.Model.Mat_Get_Blocked_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_Fragments
import brinoria.matrimony_lib.Model.Mat_Get_Share_Content
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver
import brinoria.matrimony_lib.Notification_Reciver.Mat_NotificationHelper_aleram1
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One
import brinoria.matrimony_lib.porutham.Mat_Star_porutham
import brinoria.matrimony_lib.porutham.Mat_TP_Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Match_List_New : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only inside a successful get_fragment response; because it is lateinit, reading it
     * before the first successful response throws.
     */
    private lateinit var adapter: Mat_Match_List_New.ViewPagerAdapter_one
    /**
     * resend, resend_img and retry make up the empty-state panel inside no_data_found. onCreate
     * fills it when there is no network, and get_fragment fills it for a null body or a failed
     * call. Tapping retry runs get_fragment again.
     */
    lateinit var resend: TextView
    lateinit var resend_img: ImageView
    lateinit var retry: CardView
    /**
     * pay_button and pay_msg receive paybutton and paymsg from the first server entry, but only
     * when the account is active and livePlan is "0".
     */
    lateinit var pay_button: TextView
    lateinit var pay_msg: TextView
    lateinit var no_data_found: LinearLayout
    /**
     * Shows load_view_photo from the server response; Picasso loads it only when that URL is
     * non-null and non-empty.
     */
    lateinit var drawer_profile: Mat_CircularImageView_One

    /**
     * Intent extras, read once in onCreate. Each stays null when its extra is absent, and the
     * later checks test for null before comparing values.
     */
    var first_open: String? = null
    var noti_id: String? = null
    var close_act: String? = null
    var noti_via: String? = null
    var user_id: String? = null
    /**
     * Drives routing. In onCreate, "step-1" to "step-4" open registration, "referer" opens
     * share-and-earn, "plan_show" opens the plan page, and any value containing "frag_" opens a
     * list. After the tab list loads, get_fragment handles "tab-N" and "step-11" to "step-41".
     */
    var action: String? = null
    var screen: String? = null
    /**
     * Index picked in the language dialogs: 0 for the local language, 1 for English. It is kept on
     * the instance so the OK button reads the last radio choice.
     */
    var lang_val = 0
    lateinit var toolbar: Toolbar
    lateinit var navigationView: NavigationView


    /**
     * Clears the bundle after super has written into it, so nothing saved through this overload is
     * available when the activity is restored.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks its
        // thumbnail in the recents list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        local_lang(this)
        setContentView(R.layout.mat_match_one);
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // sp and mydatabase are companion fields. They must be set here, before any static helper
        // or callback reads them, because those places dereference them with !!.
        sp = Mat_SharedPreference()
        // Opens or creates the private database "matrimony". This class queries its profile,
        // partnerTable and mat_notification tables.
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)

        // Gives rec() a Context. Nothing in this class clears it, so it keeps pointing at this
        // instance until another onCreate replaces it.
        home_activity = this@Mat_Match_List_New

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout);
        // Links the drawer to the toolbar's menu button; syncState sets the icon to match whether
        // the drawer is currently open.
        val toggle = ActionBarDrawerToggle(
            this@Mat_Match_List_New,
            drawer,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this@Mat_Match_List_New)
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.itemIconTintList = null

        val extras = intent.extras
        if (extras != null) {
            screen = extras.getString("screen")
            noti_via = extras.getString("noti_via")
            user_id = extras.getString("user_id")
            action = extras.getString("action")
            noti_id = extras.getString("noti_id")
            close_act = extras.getString("close_act")
            first_open = extras.getString("first_open")

            println("noti check list " + user_id);
            println("noti check list " + action);
            println("noti check list " + noti_id);
        }

        // Items are looked up by position, so these indices depend on the order of entries in the
        // drawer menu resource. Reordering that resource changes which items these lines and the
        // later getItem calls touch.
        val menuItem: MenuItem = navigationView.menu.getItem(17)
        val pay: MenuItem = navigationView.menu.getItem(13)
        val earn_det: MenuItem = navigationView.menu.getItem(12)
        if (menuItem != null) {
            // Each of the three items becomes visible only when what_lang is empty; otherwise it
            // keeps the visibility declared in the menu resource.
            if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                menuItem.isVisible = true
            }
        }
        if (pay != null) {
            if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                pay.isVisible = true
            }
        }
        if (earn_det != null) {
            if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                earn_det.isVisible = true
            }
        }
        // check app update
        inappUpdate()

        // Several of these views are stored in companion fields so that show_payment and
        // shoe_partner can reach them from static code.
        my_profile = findViewById(R.id.my_profile)
        search_id = findViewById(R.id.search_id)
        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.home_pager)
        no_data_found = findViewById(R.id.no_data_found)
        resend = findViewById(R.id.resend)
        pay_msg = findViewById(R.id.pay_msg)
        pay_button = findViewById(R.id.pay_button)
        retry = findViewById(R.id.retry)
        resend_img = findViewById(R.id.resend_img)
        partner_close = findViewById(R.id.partner_close)
        partner = findViewById(R.id.lay_partener)
        partner1 = findViewById(R.id.partner)
        lay_payment = findViewById(R.id.lay_payment)
        lay_pay = findViewById(R.id.lay_pay)

        // Builds the plan page URL from user_id, the app tag from metadata, v_code and mat_lang,
        // and opens it in Mat_Payment_Activity. The same URL is built in four other places in this
        // class, so a change to the query string must be repeated in each.
        lay_pay.setOnClickListener {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                val intent = Intent(this@Mat_Match_List_New, Mat_Payment_Activity::class.java)
                intent.putExtra("what", "0")
                val URL = payment_URL + "plan/1/index.php?userid=" + sp!!.getString(
                    this@Mat_Match_List_New,
                    "user_id"
                ) + "&app_via=" + getOtherAppContentFromMetaData(this@Mat_Match_List_New) + "&show_pan=1&loadid=0" + "&v_code=" + sp!!.getString(
                    this@Mat_Match_List_New,
                    "v_code"
                ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")+"&payment_version=2"
                intent.putExtra("link", URL)
                this@Mat_Match_List_New.startActivity(intent)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        }
        // container_lay is the root that beginDelayedTransition animates when the partner card is
        // removed.
        container_lay = findViewById<View>(R.id.container_lay) as ViewGroup
        // Opens the bottom sheet for looking up a profile by numeric id.
        search_id.setOnClickListener { search_dialog() }
        partner_close.setOnClickListener {
            // Storing today's date as date_partner makes shoe_partner keep the partner card hidden
            // for the rest of that day. The delayed transition animates the card's removal.
            val todaysDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
            sp!!.putString(applicationContext, "date_partner", todaysDate)

            TransitionManager.beginDelayedTransition(container_lay)
            partner.visibility = View.GONE

        }
        // partner1 is the card body. Tapping it opens partner preferences with via "edit" and show
        // "no".
        partner1.setOnClickListener {
            val intent = Intent(this@Mat_Match_List_New, Mat_Partnerprefrence::class.java)
            intent.putExtra("via", "edit")
            intent.putExtra("show", "no")
            this@Mat_Match_List_New.startActivity(intent)
        }
        // Opens the user's own profile. The icon is visible only for verified profiles; onResume
        // sets that.
        my_profile.setOnClickListener {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                val intent = Intent(this@Mat_Match_List_New, Mat_My_Profile::class.java)
                this@Mat_Match_List_New.startActivity(intent)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        }
        // GRAVITY_FILL spreads the tabs across the full width of the strip.
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        titile = findViewById(R.id.tool_titil)
        tool_id = findViewById(R.id.tool_id)
        // Header views of the drawer. drawer_name and drawer_id are filled in onResume from the
        // local profile row.
        val hView = navigationView.getHeaderView(0)
        drawer_name = hView.findViewById(R.id.drawer_name)
        drawer_id = hView.findViewById(R.id.drawer_id)
        drawer_ver_code = hView.findViewById(R.id.drawer_ver_code)
        drawer_ver_name = hView.findViewById(R.id.drawer_ver_name)
        drawer_line = hView.findViewById(R.id.drawer_line)
        drawer_back =  hView.findViewById(R.id.drawer_back)
        drawer_profile =  hView.findViewById(R.id.drawer_image)
        drawer_back.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }
        // ver_code_name is stored as "code,name": "A,B" shows "V.Code: A" and "V.Name: B". The
        // second part is read by index, so a stored value must contain a comma. A non-empty value
        // also reveals menu positions 18 and 19, and positions 0 and 1 when what_lang is empty.
        if (sp!!.getString(this@Mat_Match_List_New, "ver_code_name").equals("")) {
            drawer_line!!.visibility = View.GONE
        } else {
            drawer_line!!.visibility = View.VISIBLE
            val verCode = sp!!.getString(this@Mat_Match_List_New, "ver_code_name")!!
                .split(",".toRegex()).toTypedArray()
            drawer_ver_code!!.text = "V.Code: " + verCode[0]
            drawer_ver_name!!.text = "V.Name: " + verCode[1]

            val menuItem1: MenuItem = navigationView.menu.getItem(18)
            val menuItem2: MenuItem = navigationView.menu.getItem(19)

            menuItem1.isVisible = true
            menuItem2.isVisible = true

            val report: MenuItem = navigationView.menu.getItem(0)
            if (report != null) {
                if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                    report.isVisible = true
                }
            }
            val rating: MenuItem = navigationView.menu.getItem(1)
            if (rating != null) {
                if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                    rating.isVisible = true
                }
            }
        }

        // open_one_time makes this registration screen open only once, even if first_open=yes
        // arrives again on a later launch.
        if (first_open != null && (first_open.equals("yes"))) {
            if (sp!!.getString(this@Mat_Match_List_New, "open_one_time").equals("")) {
                sp!!.putString(this@Mat_Match_List_New, "open_one_time", "yes")
                val intent = Intent(this@Mat_Match_List_New, Mat_Registration_New::class.java)
                intent.putExtra("via", "edit_no");
                intent.putExtra("edit", "no");
                intent.putExtra("full_view", "no");
                startActivity(intent);
            }
        }
        if (isNetworkAvailable(this@Mat_Match_List_New)) {
            // date_reset is a one-time flag. The first launch with a network clears "date", so
            // get_fragment sends first_time=1 on that call.
            if (sp!!.getString(this@Mat_Match_List_New, "date_reset").equals("")) {
                sp!!.putString(applicationContext, "date", "")
                sp!!.putString(applicationContext, "date_reset", "reset")
            }
            get_fragment()
            // Resets the static sort_id on Mat_Matched_profile after the tab request has been
            // issued.
            Mat_Matched_profile.sort_id = ""
        } else {
            // Offline path: shows the empty panel with the offline text and icon and hides the
            // pager and tabs until retry succeeds.
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE

            viewPager.visibility = View.GONE
            tabLayout.visibility = View.GONE
        }

        // Retry runs the same request as onCreate; without a network it only shows a toast.
        retry.setOnClickListener {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                get_fragment()
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        }
        // A notification id marks that notification as read and refreshes the badge at once;
        // onResume recounts it again later.
        if (noti_id != null && !noti_id.equals("")) {
            Mat_Utils.noti_read(this@Mat_Match_List_New, noti_id!!)
            noit_count()
        }

        // A user_id extra opens that profile in Mat_Intrest_Activity. via is "" when an action
        // comes with it and "two" when it does not.
        if (user_id != null && !user_id.equals("")) {
            if (action != null && !action.equals("")) {
                val am2 = Intent(this@Mat_Match_List_New, Mat_Intrest_Activity::class.java)
                am2.putExtra("user_id", user_id);
                am2.putExtra("action", action);
                am2.putExtra("via", "");
                startActivity(am2);
            } else {
                val am = Intent(this@Mat_Match_List_New, Mat_Intrest_Activity::class.java)
                am.putExtra("user_id", user_id);
                am.putExtra("action", action);
                am.putExtra("via", "two");
                startActivity(am);
            }
        }
        // Registration steps opened from a notification. Verified profiles open the requested page
        // in edit mode: step-1 gives page 0 and step-4 gives page 3. Unverified profiles resume at
        // the page stored in reg_step ("" → 0, "1" → 1, "2" → 2, "3" → 3, anything else → 0),
        // whatever step the action named.
        if (action != null && (action == "step-1" || action == "step-2" || action == "step-3" || action == "step-4")) {
            val intent = Intent(this@Mat_Match_List_New, Mat_Registration_New::class.java)
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                intent.putExtra("extra_filed", "show");
                intent.putExtra("via", "edit_ok");
                intent.putExtra("edit", "yes");
                intent.putExtra("load_data", "yes");
                if (action != null) {
                    when (action) {
                        "step-1" -> {
                            intent.putExtra("page", 0);
                        }
                        "step-2" -> {
                            intent.putExtra("page", 1);
                        }
                        "step-3" -> {
                            intent.putExtra("page", 2);
                        }
                        "step-4" -> {
                            intent.putExtra("page", 3);
                        }
                        else -> {
                            intent.putExtra("page", 0);
                        }
                    }
                } else {
                    intent.putExtra("page", 0);
                }
            } else {
                intent.putExtra("via", "edit");
                intent.putExtra("edit", "no");
                intent.putExtra("load_data", "yes");
                if (Mat_NotificationHelper_aleram1.matSharedPreference.getString(this@Mat_Match_List_New, "reg_step").equals("")) {
                    intent.putExtra("page", 0);
                } else if (Mat_NotificationHelper_aleram1.matSharedPreference.getString(this@Mat_Match_List_New, "reg_step").equals("1")) {
                    intent.putExtra("page", 1);
                } else if (Mat_NotificationHelper_aleram1.matSharedPreference.getString(this@Mat_Match_List_New, "reg_step").equals("2")) {
                    intent.putExtra("page", 2);
                } else if (Mat_NotificationHelper_aleram1.matSharedPreference.getString(this@Mat_Match_List_New, "reg_step").equals("3")) {
                    intent.putExtra("page", 3);
                } else {
                    intent.putExtra("page", 0);
                }
            }
            intent.putExtra("full_view", "no");
            startActivity(intent);
        }
        // "referer" opens Mat_Share_Earn on its earn page, without checking verification or
        // network.
        if (action != null && action == "referer") {
            val intent = Intent(this@Mat_Match_List_New, Mat_Share_Earn::class.java)
            intent.putExtra("page", "earn");
            startActivity(intent);
        }
        // "plan_show" opens the same plan URL as the pay card, provided a network is available.
        if (action != null && action == "plan_show") {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                val intent1 = Intent(this@Mat_Match_List_New, Mat_Payment_Activity::class.java)
                intent1.putExtra("what", "0")
                val URL = payment_URL + "plan/1/index.php?userid=" + sp!!.getString(
                    this@Mat_Match_List_New,
                    "user_id"
                ) + "&app_via=" + getOtherAppContentFromMetaData(this@Mat_Match_List_New) + "&show_pan=1&loadid=0" + "&v_code=" + sp!!.getString(
                    this@Mat_Match_List_New,
                    "v_code"
                ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")+"&payment_version=2"
                intent1.putExtra("link", URL)
                startActivity(intent1)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        }

        // Expects an action of the form frag_<title>_<type>. For example, "frag_New-Matches_4"
        // gives the title "New Matches" and the type "4". At least three underscore-separated
        // parts are needed, because strArr[2] is read directly. Unverified profiles are sent to
        // registration instead.
        if (action != null && action!!.contains("frag_")) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                val strArr = action.toString().split("_")
                Mat_See_profile.sort_id = ""
                sp!!.putString(this@Mat_Match_List_New, "Fragmentid", "")
                val intent1 = Intent(this@Mat_Match_List_New, Mat_See_all_List::class.java)
                intent1.putExtra("type", "" + strArr[2])
                intent1.putExtra("title", "" + strArr[1].replace("-", " "))
                intent1.putExtra("main", "")
                intent1.putExtra("action", "")
                startActivity(intent1)
            } else {
                if (isNetworkAvailable(this@Mat_Match_List_New)) {
                    val intent1 = Intent(this@Mat_Match_List_New, Mat_Registration_New::class.java)
                    intent1.putExtra("via", "edit_no");
                    intent1.putExtra("edit", "no");
                    intent1.putExtra("full_view", "no");
                    startActivity(intent1);
                } else {
                    Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // Runs once per calendar day for verified profiles. match_alarm_five_day records the day,
        // then the match alarm is cancelled and set again. The cancel catches any Exception, but
        // the set catches only ParseException.
        if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
            if (sp!!.getString(this@Mat_Match_List_New, "match_alarm_five_day") != todaysDate) {

                sp!!.putString(this@Mat_Match_List_New, "match_alarm_five_day", todaysDate)
                val al1 = Mat_Match_Alaram_Receiver()
                try {
                    al1.CancelAlarm(this@Mat_Match_List_New);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    al1.SetAlarm1(this@Mat_Match_List_New);
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Back key: first closes the drawer, otherwise moves the pager back one page, and only on the
     * first page asks whether to exit. Returning true consumes the key, so the default finish does
     * not run.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else {
                if (viewPager.currentItem != 0) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                } else {
                    back_dia()
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Most drawer items pass through layered gates. profile_not_verify_allow must be empty
     * (otherwise a not_verify_profile toast), profile_verify must be "yes" (otherwise a
     * register_profile toast), and then a network check runs. Each item uses its own subset of
     * these gates.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_camera) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                if (isNetworkAvailable(this@Mat_Match_List_New)) {
                    val intent = Intent(this@Mat_Match_List_New, Mat_My_Profile::class.java)
                    startActivity(intent)
                } else {
                    Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_gallery) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_not_verify_allow").equals("")) {
                if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                    if (isNetworkAvailable(this@Mat_Match_List_New)) {
                        val intent = Intent(this@Mat_Match_List_New, Mat_Filter::class.java)
                        intent.putExtra("via", "profileFilterTable")
                        startActivity(intent)
                    } else {
                        Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.not_verify_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_delete) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_not_verify_allow").equals("")) {
                if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                    if (isNetworkAvailable(this@Mat_Match_List_New)) {
                        val intent = Intent(this@Mat_Match_List_New, Mat_Delete_accounts::class.java)
                        startActivity(intent)
                    } else {
                        Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.not_verify_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_plan) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_not_verify_allow").equals("")) {
                if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                    if (isNetworkAvailable(this@Mat_Match_List_New)) {
                        val intent = Intent(this@Mat_Match_List_New, Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        val URL = payment_URL + "plan/1/index.php?userid=" + sp!!.getString(
                            this@Mat_Match_List_New,
                            "user_id"
                        ) + "&app_via=" + getOtherAppContentFromMetaData(this@Mat_Match_List_New) + "&show_pan=1&loadid=0" + "&v_code=" + sp!!.getString(
                            this@Mat_Match_List_New,
                            "v_code"
                        ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")+"&payment_version=2"
                        intent.putExtra("link", URL)
                        startActivity(intent)
                    } else {
                        Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.not_verify_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_payment) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_not_verify_allow").equals("")) {
                if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                    // The payment-history link is pament_URL followed directly by the user id and
                    // langID; the screen title comes from app_name_tamil.
                    if (isNetworkAvailable(this@Mat_Match_List_New)) {
                        val intent = Intent(this@Mat_Match_List_New, Mat_Payment_Details::class.java)
                        intent.putExtra(
                            "link",
                            pament_URL + sp!!.getString(
                                this@Mat_Match_List_New,
                                "user_id"
                            ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")
                        )
                        intent.putExtra("tit", "" + this@Mat_Match_List_New.resources.getString(R.string.app_name_tamil))
                        startActivity(intent)
                    } else {
                        Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.not_verify_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_faq) {
            // FAQ and secure pages open through loadUrlInWebViewprivacy with the language
            // appended.
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                loadUrlInWebViewprivacy(URL_FQA + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang"), this@Mat_Match_List_New)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.nav_bank) {
            // The bank page URL passes lib_v_code=16, the same 16 that is sent as the first
            // argument of the API calls in this class.
            if (Mat_Utils.isNetworkAvailable(this@Mat_Match_List_New)) {
                val intent = Intent(this@Mat_Match_List_New, Mat_Bank_Activity::class.java)
                intent.putExtra(
                    "link",
                    URL_BANK + "langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang") + "&lib_v_code=16&userid=" + sp!!.getString(
                        this@Mat_Match_List_New, "user_id"
                    )
                )
                startActivity(intent)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (id == R.id.nav_rating) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getOtherAppPackageFromMetaData(this@Mat_Match_List_New))
            )
            startActivity(intent)
        } else if (id == R.id.nav_feedback) {
            feed_back()
        } else if (id == R.id.nav_settings) {
            conform_dialog()
        } else if (id == R.id.nav_test_monial) {
            if (Mat_Utils.isNetworkAvailable(this@Mat_Match_List_New)) {
                // The testimonial URL is the testmonial field of the first server entry, so
                // nothing opens before get_fragment has filled get_fragments.
                if (get_fragments.isNotEmpty()) loadUrlInWebViewprivacy(get_fragments[0].testmonial!!, this@Mat_Match_List_New)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (id == R.id.nav_francise) {
            if (Mat_Utils.isNetworkAvailable(this@Mat_Match_List_New)) {
                loadUrlInfranchies(
                    URL_FRAN + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang") + "&userid=" + sp!!.getString(
                        this@Mat_Match_List_New,
                        "user_id"
                    ), this@Mat_Match_List_New
                )
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (id == R.id.nav_choose_lang) {
            // The language dialog depends on what_lang. An empty value opens choose_language
            // (codes "ta"/"en"), "Telugu" opens choose_language_telugu (codes "te"/"en"), and any
            // other value does nothing.
            if (Mat_Matrimony.sp.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                choose_language()
            } else if (Mat_Matrimony.sp.getString(this@Mat_Match_List_New, "what_lang").equals("Telugu")) {
                choose_language_telugu()
            }
        } else if (id == R.id.nav_share_earn) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                if (isNetworkAvailable(this@Mat_Match_List_New)) {
                    share_earn_dia()
                } else {
                    Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_share_earn_details) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                if (isNetworkAvailable(this@Mat_Match_List_New)) {
                    val intent = Intent(this@Mat_Match_List_New, Mat_Share_Earn::class.java)
                    intent.putExtra("page", "")
                    startActivity(intent)
                } else {
                    Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_notification) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                val intent = Intent(this@Mat_Match_List_New, Mat_Noti_Fragment::class.java)
                startActivity(intent)
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (id == R.id.nav_report) {
            // Reporting needs a network, a verified profile and an active account in the first
            // server entry. An empty get_fragments counts as not active.
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                    if (get_fragments.isNotEmpty() && get_fragments[0].acStatus.equals("active")) {
                        val intent = Intent(this@Mat_Match_List_New, Mat_Report_Profile::class.java)
                        intent.putExtra("id", "")
                        intent.putExtra("name", "")
                        intent.putExtra("pro_id", "")
                        startActivity(intent)
                    } else {
                        Toasty.normal(
                            this@Mat_Match_List_New,
                            this@Mat_Match_List_New.resources.getString(R.string.register_profile_one),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.register_profile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(this@Mat_Match_List_New, "" + this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (id == R.id.nav_secure) {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                loadUrlInWebViewprivacy(URL_SECURE + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang"), this@Mat_Match_List_New)
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.internet_toast), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.nav_porutham) {

            // clickkk records which calculator was opened: 0 for Mat_TP_Activity and 1 for
            // Mat_Star_porutham.
            sp!!.putInt(this@Mat_Match_List_New, "clickkk", 0);
            val intent = Intent(this@Mat_Match_List_New, Mat_TP_Activity::class.java)
            startActivity(intent)

        } else if (id == R.id.nav_star) {
            sp!!.putInt(this@Mat_Match_List_New, "clickkk", 1);
            val intent = Intent(this@Mat_Match_List_New, Mat_Star_porutham::class.java)
            startActivity(intent)

        }

        // The drawer closes after every selection, including ones that only showed a toast.
        // Returning true marks the item as handled.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Asks the server for share text and passes it to the system share sheet. The progress dialog
     * is dismissed on both response and failure.
     */
    private fun share_earn_dia() {
        showProgressDialog(this@Mat_Match_List_New, this@Mat_Match_List_New.resources.getString(R.string.loading), false);

        val post = HashMap<String, String>()
        post["action"] = "get_share"
        post["user_id"] = "" + sp!!.getString(this@Mat_Match_List_New, "user_id")
        post["package"] = "" + getOtherAppPackageFromMetaData(this@Mat_Match_List_New)

        val apiService: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        apiService.getShare_Content(
            16,
            lang_code,
            sp!!.getString(this@Mat_Match_List_New, "v_code"),
            getOtherAppContentFromMetaData(this@Mat_Match_List_New), post
        )
            .enqueue(object : Callback<List<Mat_Get_Share_Content>> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Share_Content>>,
                    response: Response<List<Mat_Get_Share_Content>>
                ) {
                    progressDismiss()
                    // Retrofit gives a null body for non-2xx responses; in that case only the
                    // progress dialog closes. Only the first list element is read.
                    val jsonResponse = response.body()
                    if (jsonResponse != null) {
                        if (jsonResponse[0].status.equals("success")) {

                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/*"
                            intent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                "Sample Matchmaking"
                            )
                            intent.putExtra(Intent.EXTRA_TEXT, "" + jsonResponse[0].share_msg)
                            startActivity(Intent.createChooser(intent, "Share via"))
                        } else {
                            Toast.makeText(
                                this@Mat_Match_List_New,
                                this@Mat_Match_List_New.resources.getString(R.string.some_think),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Share_Content>>, t: Throwable) {
                    progressDismiss()
                    Toast.makeText(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.some_think),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Re-reads state that can change while other screens are open. profile_verify toggles the
     * profile and search icons, and a "delete" value of "yes" is cleared and finishes this screen.
     * sp can still be null here only if onCreate did not run.
     */
    override fun onResume() {
        super.onResume()
        println("------ print home page")
        if (sp != null) {
            if (sp!!.getString(this@Mat_Match_List_New, "profile_verify").equals("yes")) {
                my_profile.visibility = View.VISIBLE
                search_id.visibility = View.VISIBLE
            } else {
                my_profile.visibility = View.GONE
                search_id.visibility = View.GONE
            }

            if (sp!!.getString(this@Mat_Match_List_New, "delete").equals("yes")) {
                sp!!.putString(this@Mat_Match_List_New, "delete", "")
                finish()
            }
            // The drawer header and toolbar take the name from the local profile row. The id gets
            // a prefix chosen by gender_id: "1" → "NMM", "2" → "NMF", anything else → "NMO". For
            // example, gender 2 and user 105 show "NMF105". With no row, the toolbar shows
            // app_name_tamil_one and the header keeps its old text.
            val cursor = mydatabase!!.rawQuery(
                "select * from profile where userid=?",
                arrayOf(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
            )
            if (cursor.count != 0) {
                cursor.moveToFirst()
                drawer_name!!.text = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                val gender = if (cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
                        .equals("1")
                ) {
                    "NMM"
                } else if (cursor.getString(cursor.getColumnIndexOrThrow("gender_id")).equals("2")) {
                    "NMF"
                } else {
                    "NMO"
                }
                drawer_id!!.text = gender + sp!!.getString(this@Mat_Match_List_New, "user_id")
                titile.text = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                tool_id.text = gender + sp!!.getString(this@Mat_Match_List_New, "user_id")
            } else {
                titile.text = this@Mat_Match_List_New.resources.getString(R.string.app_name_tamil_one)
            }
            cursor.close()
        }
        // The badge and pay card refresh on every resume. show_payment reads get_fragments, which
        // is empty before the first response, so the card stays hidden until then.
        noit_count()

        show_payment(this@Mat_Match_List_New)

    }

    /**
     * Counts unread notifications (isshow='0') for this user and shows the count as a drawer badge
     * capped at "9+ new". No rows clear and hide the badge, 4 rows show "4 new", and 12 rows show
     * "9+ new".
     */
    private fun noit_count() {
        val cursor = mydatabase!!.rawQuery(
            "select * from mat_notification where main_user_id=? and isshow='0'",
            arrayOf(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
        )
        if (cursor.count != 0) {
            cursor.moveToFirst()
            if (cursor.count > 9) {
                setNavItemCount(R.id.nav_notification, "9+ new")
            } else {
                setNavItemCount(R.id.nav_notification, cursor.count.toString() + " new")
            }

        } else {
            setNavItemCount(R.id.nav_notification, "")
        }
        cursor.close()
    }

    /**
     * Requests the tab list. The POST carries user_id, the fcm token, first_time, and filter_count
     * when partnerTable has a row for the user. The response builds the tabs and adapter, may show
     * a payment dialog, writes several preferences, updates the pay card and menu, and then
     * handles tab- and step- actions.
     */
    fun get_fragment() {
        val post = HashMap<String, String>()
        post["action"] = "get_fragment_v2"
        post["user_id"] = "" + sp!!.getString(this@Mat_Match_List_New, "user_id")
        post["fcm_id"] = sp!!.getString(this@Mat_Match_List_New, "token")!!
        val todaysDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // first_time is "1" when the stored day differs from today. "date" is written only after
        // an active response, so every call sends "1" until such a response arrives that day.
        if (sp!!.getString(applicationContext, "date") != todaysDate) {
            post["first_time"] = "1"
        } else {
            post["first_time"] = "0"
        }
        // A per-version key, "update_app" followed by v_code, forces first_time=1 once for each
        // new v_code; the first call with v_code 20 writes update_app20=yes. Otherwise the
        // date-based value set above is kept.
        if (sp!!.getString(this@Mat_Match_List_New, "update_app" + sp!!.getString(this@Mat_Match_List_New,"v_code")).equals("")) {
            sp!!.putString(this@Mat_Match_List_New, "update_app" + sp!!.getString(this@Mat_Match_List_New, "v_code"), "yes")
            post["first_time"] = "1"
        } else {
            post["first_time"] = post["first_time"] ?: "0"
        }
        val cursor = mydatabase!!.rawQuery(
            "select * from partnerTable where ID=?",
            arrayOf(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
        )
        // filter_count is sent only when partnerTable has a row for this user; choose_language
        // sets that count to '1'.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            post["filter_count"] = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close()
        Log.e("count------ ", post.toString());
        val apiService: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        apiService.getFragments(
            16, lang_code,
            sp!!.getString(
                this@Mat_Match_List_New,
                "v_code"
            ), getOtherAppContentFromMetaData(this@Mat_Match_List_New)  ,
            sp!!.getString(this@Mat_Match_List_New,"ref_name"),
            sp!!.getString(this@Mat_Match_List_New, "android_id") , post
        ).enqueue(object : Callback<List<Mat_Get_Fragments>> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Fragments>>,
                    response: Response<List<Mat_Get_Fragments>>
                ) {
                    // The callback can arrive after the screen has started finishing; isFinishing
                    // skips all view and preference work then.
                    if (isFinishing) return

                    Log.e("Response fragment", Gson().toJson(response.body()));

                    // A null body shows the error panel with retry and hides the pager and tabs;
                    // get_fragments keeps its previous value.
                    if (response.body() == null) {
                        no_data_found.visibility = View.VISIBLE
                        resend.setText(R.string.error_msg)
                        resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                        retry.visibility = View.VISIBLE
                        viewPager.visibility = View.GONE
                        tabLayout.visibility = View.GONE
                    } else {
                        get_fragments = response.body()!!
                        // Rewritten only on the first load of a day, and wrapped in commas: "3,8"
                        // is stored as ",3,8,". This check must run before the later write of
                        // today's date to "date" in this callback, or it would never fire.
                        if (sp!!.getString(this@Mat_Match_List_New, "date") != todaysDate) {
                            sp!!.putString(
                                this@Mat_Match_List_New,
                                "profile_viewed_by_me",
                                "," + get_fragments[0].profilesViewedByme + ","
                            );
                        }

                        println("println  :  " + sp!!.getString(this@Mat_Match_List_New, "profile_viewed_by_me"));

                        // fstatus picks the dialog, and each case needs a non-empty
                        // payment_message. "payment" shows a choose-plan dialog. "claim_offer"
                        // shows a claim button and sets the first_time preference. "general" shows
                        // an OK dialog. Any other value shows an OK dialog only while the
                        // first_time preference is still empty.
                        if (response.body()!!.get(0).fstatus == "payment") {
                            if (response.body() != null && response.body()!![0].payment_message != "")
                                pay_dia_log(response.body()!![0].payment_message, "", "", "yes")
                        } else if (response.body()!!.get(0).fstatus == "claim_offer") {
                            if (response.body() != null && response.body()!![0].payment_message != "") {
                                pay_dia_log(
                                    response.body()!![0].payment_message,
                                    response.body()!![0].button_name,
                                    response.body()!![0].button_url!!,
                                    "claim_plan"
                                )
                                sp!!.putString(this@Mat_Match_List_New, "first_time", "yes");
                            }
                        } else if (response.body()!!.get(0).fstatus == "general") {
                            if (response.body() != null && response.body()!![0].payment_message != "") {
                                pay_dia_log(response.body()!![0].payment_message, "", "", "no")
                            }
                        } else {
                            if (sp!!.getString(
                                    this@Mat_Match_List_New,
                                    "first_time"
                                ) == "" && response.body() != null && response.body()!![0].payment_message != ""
                            ) {
                                sp!!.putString(this@Mat_Match_List_New, "first_time", "yes");
                                pay_dia_log(response.body()!![0].payment_message, "", "", "no")
                            }
                        }
                        // The pay card is handled only when what_lang is empty. It becomes visible
                        // with the server's texts when the account is active and livePlan is "0",
                        // and is hidden otherwise.
                        if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("")) {
                            if (get_fragments[0].acStatus.equals("active")) {
                                if (get_fragments[0].livePlan.equals("0")) {
                                    pay_button.text = get_fragments[0].paybutton
                                    pay_msg.text = get_fragments[0].paymsg
                                    lay_payment.visibility = View.VISIBLE
                                } else {
                                    lay_payment.visibility = View.GONE
                                }
                            } else {
                                lay_payment.visibility = View.GONE
                            }
                        }
                        // insertQueryString is SQL text from the response, run as-is on the local
                        // database whenever it is non-empty.
                        if (response.body()!!.get(0).insertQueryString != "") {
                            mydatabase!!.execSQL(response.body()!![0].insertQueryString)
                        }
                        // Stores count, load_view_photo and educationGroupId from the first entry
                        // in preferences. count is dereferenced with !!, so the server must send
                        // it.
                        sp!!.putString(
                            this@Mat_Match_List_New,
                            "match_count",
                            if (response.body() != null) response.body()!![0].count!!.toString() else null
                        )
                        sp!!.putString(
                            this@Mat_Match_List_New,
                            "load_view_photo",
                            response.body()?.get(0)?.load_view_photo
                        )
                        sp!!.putString(
                            this@Mat_Match_List_New,
                            "educationGroupId",
                            if (response.body() != null) response.body()!![0].educationGroupId else ""
                        )

                        // The same photo goes into the drawer header and the toolbar avatar; only
                        // the toolbar avatar gets a placeholder while it loads.
                        if (!isFinishing) {
                            if (response.body()?.get(0)?.load_view_photo != null && response.body()?.get(0)?.load_view_photo != "")
                                Picasso.get().load(response.body()?.get(0)?.load_view_photo)
                                    .into(drawer_profile)
                        }
                        if (!isFinishing) {
                            if (response.body()?.get(0)?.load_view_photo != null && response.body()?.get(0)?.load_view_photo != "")
                                Picasso.get().load(response.body()?.get(0)?.load_view_photo)
                                    .placeholder(R.drawable.mat_ic_person_white).into(my_profile)
                        }
                        // Menu position 9 becomes visible for an active account; for an inactive
                        // one its visibility is left as it was.
                        val pay: MenuItem = navigationView.menu.getItem(9)
                        if (pay != null) {
                            if (get_fragments[0].acStatus.equals("active")) {
                                pay.isVisible = get_fragments[0].acStatus.equals("active")
                            }
                        }
                        // Menu position 11 (testimonials) is shown when testmonial is non-empty;
                        // the drawer handler opens that URL.
                        val testemonial: MenuItem = navigationView.menu.getItem(11)
                        if (response.body()!![0].testmonial != "") {
                            testemonial.isVisible = true
                        }
                        // Adds one tab per server entry, in list order. Tabs are appended, so the
                        // strip grows if this success path runs again on the same screen.
                        for (i in response.body()!!.indices) {
                            tabLayout.addTab(tabLayout.newTab().setText(response.body()!![i].ftitle))
                        }

                        // A notification with noti_via "one" opens the plan page only for
                        // verified, active accounts whose livePlan is "1".
                        if (noti_via != null && noti_via == "one" && get_fragments[0].acStatus.equals("active") && get_fragments[0].livePlan.equals(
                                "1"
                            ) && sp!!.getString(this@Mat_Match_List_New, "profile_verify")
                                .equals("yes")
                        ) {
                            val intent = Intent(this@Mat_Match_List_New, Mat_Payment_Activity::class.java)
                            intent.putExtra("what", "0")
                            val URL =
                                payment_URL + "plan/1/index.php?userid=" + sp!!.getString(
                                    this@Mat_Match_List_New,
                                    "user_id"
                                ) + "&app_via=" + getOtherAppContentFromMetaData(this@Mat_Match_List_New) + "&show_pan=1&loadid=0" + "&v_code=" + sp!!.getString(
                                    this@Mat_Match_List_New,
                                    "v_code"
                                ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")+"&payment_version=2";
                            intent.putExtra("link", URL)
                            startActivity(intent)
                        }

                        viewPager.visibility = View.VISIBLE
                        tabLayout.visibility = View.VISIBLE
                        no_data_found.visibility = View.GONE
                        // The adapter gets the same list as get_fragments, so tab i and page i
                        // describe the same entry. offscreenPageLimit 1 keeps one neighbouring
                        // page on each side alive.
                        adapter = ViewPagerAdapter_one(
                            this@Mat_Match_List_New,
                            get_fragments,
                            this@Mat_Match_List_New
                        )
                        viewPager.adapter = adapter
                        viewPager.offscreenPageLimit = 1

                        // keep the tab strip and the pager on the same page
                        viewPager.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            // Selecting an already-selected tab fires onTabReselected, which is
                            // empty, so the two listeners do not call each other in a loop.
                            override fun onPageSelected(position: Int) {
                                tabLayout.selectTab(tabLayout.getTabAt(position))
                            }
                        })
                        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                                viewPager.currentItem = tab.position
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {}
                            override fun onTabReselected(tab: TabLayout.Tab) {}
                        })
                        // For active accounts: today's date is stored, which turns first_time off
                        // for the rest of the day, and the partner card is checked when ispartner
                        // is "1". open_count counts up from 0 on each active load; the load that
                        // finds 9 jumps to tab 1 and resets the count, so this happens on every
                        // tenth load.
                        if (get_fragments[0].acStatus.equals("active")) {
                            sp!!.putString(applicationContext, "date", todaysDate)
                            if (get_fragments[0].ispartner.equals("1")) {
                                shoe_partner(this@Mat_Match_List_New)
                            }
                            if (sp!!.getInt(this@Mat_Match_List_New, "open_count") == 9) {
                                viewPager.currentItem = 1
                                tabLayout.getTabAt(1)?.select()
                                sp!!.putInt(this@Mat_Match_List_New, "open_count", 0)
                            } else {
                                sp!!.putInt(
                                    this@Mat_Match_List_New,
                                    "open_count",
                                    sp!!.getInt(this@Mat_Match_List_New, "open_count") + 1
                                )
                            }
                        }
                        // "tab-N" selects page N when N is within the list. With 4 entries,
                        // "tab-2" selects page 2, while "tab-7" or a non-number such as "tab-x"
                        // selects page 0, because toIntOrNull falls back to 0.
                        if (action != null && action!!.contains("tab-")) {
                            if (get_fragments.size - 1 >= (action.toString().substringAfter("tab-")
                                    .toIntOrNull() ?: 0)
                            ) {
                                viewPager.currentItem =
                                    action.toString().substringAfter("tab-").toIntOrNull() ?: 0
                            } else viewPager.currentItem = 0
                        }
                        // "step-11" to "step-41" show the incomplete-registration dialog. With no
                        // profile row the message is noGenderText, gender_id "1" gives maleText,
                        // and anything else gives femaleText. callNumbersText is passed as a
                        // comma-separated list of numbers.
                        if (action != null && (action == "step-11" || action == "step-21" || action == "step-31" || action == "step-41")) {
                            val cursor = mydatabase!!.rawQuery(
                                "select * from profile where userid=?",
                                arrayOf(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
                            )
                            var my_message = ""
                            if (cursor.count == 0) {
                                my_message =
                                    get_fragments[0].incompletemessage!!.noGenderText!!
                            } else {
                                cursor.moveToFirst()
                                my_message =
                                    if (cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
                                            .equals("1")
                                    ) {
                                        get_fragments[0].incompletemessage!!.maleText!!
                                    } else {
                                        get_fragments[0].incompletemessage!!.femaleText!!
                                    }
                            }
                            back_dia_not_verify(
                                my_message,
                                get_fragments[0].incompletemessage!!.callNumbersText!!
                            )
                            cursor.close()
                        }
                        // share_profile_text is updated only when the server sends a non-empty
                        // value; an empty value leaves the stored one.
                        if (response.body()!![0].shareProfileText != "") {
                            sp!!.putString(
                                applicationContext,
                                "share_profile_text",
                                response.body()!![0].shareProfileText
                            )
                        }
                    }
                }

                // On failure, the panel shows the some_think text with the empty image. Exceptions
                // thrown while updating the views are printed rather than passed on.
                override fun onFailure(call: Call<List<Mat_Get_Fragments>>, t: Throwable) {
                    Log.e("Response fragment ", t.message ?: "")
                    Log.e("Response fragment ", t.localizedMessage ?: "")
                    try {
                        if (!isFinishing) {
                            no_data_found.visibility = View.VISIBLE
                            resend.setText(R.string.some_think)
                            resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                            retry.visibility = View.VISIBLE
                            viewPager.visibility = View.GONE
                            tabLayout.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The positive button, labelled "no", only closes the dialog. The negative button, labelled
     * "yes", finishes this screen, and with close_act "1" it also starts the class returned by
     * main_activity.
     */
    fun back_dia() {
        val convert = AlertDialog.Builder(this@Mat_Match_List_New)
        convert.setTitle(R.string.app_name_tamil)
        convert.setMessage(resources.getString(R.string.exit_msg))
        convert.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> }
        convert.setNegativeButton(resources.getString(R.string.yes)) { dialog, which ->
            if (close_act != null && close_act == "1") {
                finish()
                startActivity(
                    Intent(
                        this@Mat_Match_List_New,
                        main_activity(this@Mat_Match_List_New)
                    )
                )
            } else {
                finish()
            }
        }
        convert.create().show()
    }

    /**
     * Claims a free plan by calling url. The callback gets "record" only when status is "success"
     * and plan_status is "yes", and in that case live_plan is also stored as "yes". Every other
     * response gives "error". A network failure only dismisses the progress dialog and does not
     * call the callback.
     */
    fun freePlanClaim(context: Context, url: String?, customCallback: CustomCallback) {
        showProgressDialog(this@Mat_Match_List_New, resources.getString(R.string.loading), false)
        val apiService: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        apiService.getClaimOffer(url!!).enqueue(object : Callback<List<Get_Message_Claim>> {
            override fun onResponse(
                call: Call<List<Get_Message_Claim>>,
                response: Response<List<Get_Message_Claim>>
            ) {
                progressDismiss()
                if (response.body() == null) {
                    customCallback.getData("error")
                } else {
                    if (response.body()!!.get(0).status.equals("success")) {
                        if (response.body()!!.get(0).plan_status.equals("yes")) {
                            sp!!.putString(
                                context,
                                "live_plan",
                                response.body()!!.get(0).plan_status
                            )
                            customCallback.getData("record")
                        } else {
                            customCallback.getData("error")
                        }
                    } else {
                        customCallback.getData("error")
                    }
                }
            }

            override fun onFailure(call: Call<List<Get_Message_Claim>>, t: Throwable) {
                progressDismiss()
            }
        })
    }

    fun search_dialog() {
        // Bottom sheet for looking up a profile by id. A transparent window background lets the
        // layout's own shape show.
        val mBottomSheetDialog = BottomSheetDialog(this@Mat_Match_List_New, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        mBottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBottomSheetDialog.setContentView(R.layout.mat_bottomsheet)
        val ok = mBottomSheetDialog.findViewById<Button>(R.id.ok)
        val edit_id =
            mBottomSheetDialog.findViewById<TextInputEditText>(R.id.edit_id)
        val close = mBottomSheetDialog.findViewById<ImageView>(R.id.close)

        ok!!.setOnClickListener {
            // Removes every non-digit, so "AB 12-34" searches for "1234"; input with no digits
            // shows the search_id toast and keeps the sheet open.
            val user_id = Pattern.compile("[^0-9]").matcher(edit_id!!.text.toString()).replaceAll("")
            if (user_id.length > 0) {
                if (Mat_Utils.isNetworkAvailable(this@Mat_Match_List_New)) {
                    mBottomSheetDialog.dismiss()
                    val intent = Intent(this@Mat_Match_List_New, Mat_Intrest_Activity::class.java)
                    intent.putExtra("user_id", "" + user_id)
                    intent.putExtra("via", "two")
                    startActivity(intent)
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.getResources().getString(R.string.internet_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(this@Mat_Match_List_New, this@Mat_Match_List_New.getResources().getString(R.string.search_id)).show()
            }
        }

        close!!.setOnClickListener { mBottomSheetDialog.dismiss() }

        mBottomSheetDialog.show()
    }

    /**
     * show selects the button. "no" gives OK, which closes the dialog. "claim_plan" shows
     * button_name; an empty button_url just closes, otherwise it claims and then refreshes the pay
     * card and closes whatever the outcome. Any other value gives choose_plan, which opens the
     * plan page.
     */
    fun pay_dia_log(msg: String?, button_name: String?, button_url: String, show: String) {
        val dialog = Dialog(this@Mat_Match_List_New, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue);
        val note_title : TextView = dialog.findViewById<TextView>(R.id.note_title);
        val card_edit : CardView = dialog.findViewById<CardView>(R.id.card_edit);
        // The edit card in this shared layout is always hidden here, and the title is set to
        // alert.
        card_edit.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert);
            if (show == "no") {
                buttonContinue.text = resources.getString(R.string.ok)
            } else if (show == "claim_plan") {
                buttonContinue.text = button_name;
            } else {
                buttonContinue.text = resources.getString(R.string.choose_plan);
            }
            message.text = msg
            buttonContinue.setOnClickListener {
                if (show == "no") {
                    dialog.dismiss()
                } else if (show == "claim_plan") {
                    if (button_url == "")
                        dialog.dismiss();
                    else
                    freePlanClaim(
                        this@Mat_Match_List_New,
                        button_url,
                        object : CustomCallback {
                            override fun getData(data: String) {
                                show_payment(this@Mat_Match_List_New)
                                dialog.dismiss()
                            }
                        })
                } else {
                    if (isNetworkAvailable(this@Mat_Match_List_New)) {
                        dialog.dismiss()
                        val intent = Intent(this@Mat_Match_List_New, Mat_Payment_Activity::class.java)
                        intent.putExtra("what", "0")
                        val URL = payment_URL + "plan/1/index.php?userid=" + sp!!.getString(
                            this@Mat_Match_List_New,
                            "user_id"
                        ) + "&app_via=" + getOtherAppContentFromMetaData(this@Mat_Match_List_New) + "&show_pan=1&loadid=0" + "&v_code=" + sp!!.getString(
                            this@Mat_Match_List_New,
                            "v_code"
                        ) + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang")+"&payment_version=2"
                        intent.putExtra("link", URL)
                        startActivity(intent)
                    } else {
                        Toasty.normal(
                            this@Mat_Match_List_New,
                            this@Mat_Match_List_New.resources.getString(R.string.internet_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        // The dialog is shown only when the trimmed msg is not empty. A null msg is not equal to
        // "", so a null message still shows the dialog.
        if (!msg?.trim().equals("")) {
            dialog.show()
        }
    }

    /**
     * Notification settings. Each switch is on when its preference is empty and off when it is
     * "yes". The dialog closes only through buttonedit, not by touching outside it.
     */
    private fun conform_dialog() {
        val dialog =
            Dialog(this@Mat_Match_List_New, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_settings)
        dialog.setCanceledOnTouchOutside(false)

        val buttonedit = dialog.findViewById<TextView>(R.id.buttonedit);
        val switch_daily = dialog.findViewById<SwitchCompat>(R.id.switch_daily)
        val switch_viewed = dialog.findViewById<SwitchCompat>(R.id.switch_viewed)
        val switch_request = dialog.findViewById<SwitchCompat>(R.id.switch_request)

        switch_daily.isChecked = sp!!.getString(this@Mat_Match_List_New, "switch_daily").equals("");
        switch_viewed.isChecked = sp!!.getString(this@Mat_Match_List_New, "switch_viewed").equals("");
        switch_request.isChecked = sp!!.getString(this@Mat_Match_List_New, "switch_request").equals("");


        // The listeners write "" for on and "yes" for off. The daily and request switches show a
        // toast; the viewed switch stores its value silently.
        switch_daily.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sp!!.putString(this@Mat_Match_List_New, "switch_daily", "")
                Toast.makeText(this@Mat_Match_List_New,"Daily Notification On செய்யப்பட்டது",Toast.LENGTH_SHORT).show();
            } else {
                sp!!.putString(this@Mat_Match_List_New, "switch_daily", "yes")
                Toast.makeText(this@Mat_Match_List_New,"Daily Notification off செய்யப்பட்டது",Toast.LENGTH_SHORT).show();

            }
        }
        switch_viewed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sp!!.putString(this@Mat_Match_List_New, "switch_viewed", "")

            } else {
                sp!!.putString(this@Mat_Match_List_New, "switch_viewed", "yes")
            }
        }
        switch_request.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sp!!.putString(this@Mat_Match_List_New, "switch_request", "")
                Toast.makeText(this@Mat_Match_List_New,"Interested Profile Notification On செய்யப்பட்டது",Toast.LENGTH_SHORT).show();
            } else {
                sp!!.putString(this@Mat_Match_List_New, "switch_request", "yes")
                Toast.makeText(this@Mat_Match_List_New,"Interested Profile Notification Off செய்யப்பட்டது",Toast.LENGTH_SHORT).show();
            }
        }

        buttonedit.setOnClickListener { dialog.cancel() }

        dialog.show()
    }

    /**
     * Returns today's date plus three days as yyyy-MM-dd. Calendar carries the change across month
     * and year boundaries.
     */
    fun getDateAfterThreeDays(): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, 3)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(cal.time)
    }

    /**
     * Incomplete-registration dialog that cannot be cancelled. Only the close icon, the
     * continue-registration button, or picking a number to dial closes it.
     */
    fun back_dia_not_verify(msg: String, number: String) {
        val dialog = Dialog(this@Mat_Match_List_New, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active_customer)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue);
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one);
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon);
        val near_by_center = dialog.findViewById<TextView>(R.id.near_by_center);
        // The nearby-centre link is hidden when what_lang is "Telugu".
        if (sp!!.getString(this@Mat_Match_List_New, "what_lang").equals("Telugu"))
            near_by_center.visibility = View.GONE
        close_icon.visibility = View.VISIBLE

        buttonContinue.text = resources.getString(R.string.call_help);
        buttonedit_one.text = resources.getString(R.string.continue_reg);

        close_icon.setOnClickListener { dialog.dismiss() }

        near_by_center.setOnClickListener {
            if (isNetworkAvailable(this@Mat_Match_List_New)) {
                loadUrlInfranchies(
                    URL_FRAN + "&langID=" + sp!!.getString(this@Mat_Match_List_New, "mat_lang") + "&userid=" + sp!!.getString(
                        this@Mat_Match_List_New,
                        "user_id"
                    ), this@Mat_Match_List_New
                )
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.internet_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Continue reopens registration with edit "yes_one", on the page named by action: step-11
        // → 0, step-21 → 1, step-31 → 2, step-41 → 3, anything else → 0.
        buttonedit_one.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this@Mat_Match_List_New, Mat_Registration_New::class.java)
            intent.putExtra("via", "edit")
            intent.putExtra("edit", "yes_one");
            intent.putExtra("full_view", "no");
            if (action != null) {
                when (action) {
                    "step-11" -> {
                        intent.putExtra("page", 0);
                    }
                    "step-21" -> {
                        intent.putExtra("page", 1);
                    }
                    "step-31" -> {
                        intent.putExtra("page", 2);
                    }
                    "step-41" -> {
                        intent.putExtra("page", 3);
                    }
                    else -> {
                        intent.putExtra("page", 0);
                    }
                }
            } else {
                intent.putExtra("page", 0);
            }
            startActivity(intent);
        }
        message.text = "" + msg

        buttonContinue.setOnClickListener {
            // number is comma-separated: "111,222" offers two entries. Picking one opens the
            // dialer with that number and closes the outer dialog. An empty string still yields
            // one blank entry.
            val pList = number.split(",".toRegex()).toTypedArray()
            if (pList.isNotEmpty()) {
                val builder = AlertDialog.Builder(this@Mat_Match_List_New)
                builder.setTitle(R.string.choose_number)
                    .setItems(pList) { dialog1, which ->
                        val intent =
                            Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + pList[which])
                        startActivity(intent)
                        dialog.dismiss()
                    }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }

        dialog.show()
    }

    /**
     * lang_val is preset from mat_lang ("ta" → 0, "en" → 1), and the radio default uses the same
     * mapping with 0 for any other value. OK stores the code, sets the locale ("" for English),
     * marks partnerTable's count as '1' and restarts this screen.
     */
    private fun choose_language() {
        val builder = AlertDialog.Builder(this@Mat_Match_List_New)
        builder.setTitle(this@Mat_Match_List_New.resources.getString(R.string.choose_language))
        val lang = arrayOf("தமிழ்", "English")
        if (sp!!.getString(this@Mat_Match_List_New, "mat_lang").equals("ta")) {
            lang_val = 0
        } else if (sp!!.getString(this@Mat_Match_List_New, "mat_lang").equals("en")) {
            lang_val = 1
        }
        builder.setSingleChoiceItems(
            lang,
            if (sp!!.getString(this@Mat_Match_List_New, "mat_lang").equals("ta")) 0 else if (sp!!.getString(
                    this@Mat_Match_List_New,
                    "mat_lang"
                ).equals("en")
            ) 1 else 0
        ) { dialog, which ->
            when (which) {
                0 -> {
                    lang_val = 0
                }
                1 -> {
                    lang_val = 1
                }
            }
        }
        builder.setNegativeButton("OK") { dialog, which ->
            when (lang_val) {
                0 -> {
                    sp!!.putString(this@Mat_Match_List_New, "mat_lang", "ta")
                    Mat_Utils.setLocale(this@Mat_Match_List_New, "ta")
                }
                1 -> {
                    sp!!.putString(this@Mat_Match_List_New, "mat_lang", "en")
                    Mat_Utils.setLocale(this@Mat_Match_List_New, "")
                }
            }

            // The updated count='1' is what get_fragment later sends as filter_count.
            val cursor = mydatabase!!.rawQuery(
                "select * from partnerTable where ID=?",
                arrayOf(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
            )
            if (cursor.count != 0) {
                cursor.moveToFirst()
                mydatabase!!.execSQL(
                    "Update partnerTable set count='1' where ID=?",
                    arrayOf<Any>(sp!!.getString(this@Mat_Match_List_New, "user_id").toString())
                )
            }
            cursor.close()
            finish()
            startActivity(Intent(this@Mat_Match_List_New, Mat_Match_List_New::class.java))
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Telugu variant of the same flow, with "te" for the local language. Unlike choose_language,
     * it leaves partnerTable alone.
     */
    private fun choose_language_telugu() {
        val builder = AlertDialog.Builder(this@Mat_Match_List_New)
        builder.setTitle(this@Mat_Match_List_New.resources.getString(R.string.choose_language))
        val lang = arrayOf("తెలుగు", "English")
        if (Mat_Matrimony.sp.getString(this@Mat_Match_List_New, "mat_lang").equals("te")) {
            lang_val = 0
        } else if (Mat_Matrimony.sp.getString(this@Mat_Match_List_New, "mat_lang").equals("en")) {
            lang_val = 1
        }
        builder.setSingleChoiceItems(
            lang,
            if (Mat_Matrimony.sp.getString(this@Mat_Match_List_New, "mat_lang").equals("te")) 0 else if (Mat_Matrimony.sp.getString(
                    this@Mat_Match_List_New,
                    "mat_lang"
                ).equals("en")
            ) 1 else 0
        ) { dialog, which ->
            when (which) {
                0 -> {
                    lang_val = 0
                }
                1 -> {
                    lang_val = 1
                }
            }
        }
        builder.setNegativeButton("OK") { dialog, which ->
            when (lang_val) {
                0 -> {
                    Mat_Matrimony.sp.putString(this@Mat_Match_List_New, "mat_lang", "te")
                    Mat_Utils.setLocale(this@Mat_Match_List_New, "te")
                }
                1 -> {
                    Mat_Matrimony.sp.putString(this@Mat_Match_List_New, "mat_lang", "en")
                    Mat_Utils.setLocale(this@Mat_Match_List_New, "")
                }
            }

            progressDismiss()
            finish()
            startActivity(Intent(this@Mat_Match_List_New, Mat_Match_List_New::class.java))
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * index is a menu item id, not a position. The item's actionView must be a LinearLayout. Each
     * call replaces its content with a new TextView, and an empty txt hides it.
     */
    private fun setNavItemCount(index: Int, txt: String) {
        val navMenuItem: MenuItem = navigationView.menu.findItem(index)
        val linear: LinearLayout = navMenuItem.actionView as LinearLayout
        if (txt.equals("")) {
            linear.visibility = View.GONE;
        } else {
            linear.visibility = View.VISIBLE;
        }
        linear.removeAllViews()
        val item_count = TextView(this@Mat_Match_List_New)
        item_count.text = txt
        item_count.setBackgroundResource(R.drawable.mat_btn_rounded_navi);
        // setTextAppearance(int) exists from API 23; older devices keep the default style, with
        // the black colour still applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            item_count.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
        }
        item_count.setTextColor(Color.BLACK);
        item_count.gravity = Gravity.CENTER
        item_count.setPadding(2, 2, 2, 2)
        linear.addView(item_count);
    }

     /**
      * Full-screen feedback dialog. count shows how many characters are typed, and submitting
      * requires non-blank text.
      */
     fun feed_back() {

        val dialogBuilder = Dialog(this@Mat_Match_List_New, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogBuilder.setContentView(R.layout.mat_feed_back_dialog);
        dialogBuilder.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        val txt_cancel_btn = dialogBuilder.findViewById<TextView>(R.id.txt_cancel);
        val count = dialogBuilder.findViewById<TextView>(R.id.count);
        val txt_confirm_btn = dialogBuilder.findViewById<TextView>(R.id.txt_confirm);
        val edit = dialogBuilder.findViewById<EditText>(R.id.about_your_self)
        txt_cancel_btn.setOnClickListener {
            dialogBuilder.dismiss();
        }

        txt_confirm_btn.setOnClickListener {
            // trim with it <= ' ' drops spaces and control characters from both ends before the
            // length check.
            if (edit.text.toString().trim { it <= ' ' }.length != 0) {
                if (isNetworkAvailable(this@Mat_Match_List_New)) {

                    showProgressDialog(this@Mat_Match_List_New, resources.getString(R.string.loading), false);

                    // Feedback goes through getServerfeedback, a different server instance from
                    // the other calls in this class.
                    val apiService: Get_Details_Api = Mat_ServerInstance.getServerfeedback()!!
                        .create(Get_Details_Api::class.java)
                    val message : String ;
                            // When a user_id exists, the text is followed by blank lines and the
                            // user id, user_name and mobile_number; otherwise only the text is
                            // sent.
                            message = if (sp!!.getString(this@Mat_Match_List_New, "user_id").equals("")) {
                                edit.text.toString().trim { it <= ' ' };
                            } else {
                                 edit.text.toString().trim { it <= ' ' } + "\n\n" +
                                        "User Id: " + sp!!.getString(this@Mat_Match_List_New, "user_id") + "\n\n" +
                                        "User Name:" + sp!!.getString(this@Mat_Match_List_New, "user_name") + "\n\n" +
                                        "Mobile Number: " + sp!!.getString(this@Mat_Match_List_New, "mobile_number");
                            };
                    val post = HashMap<String, String>()
                    post["type"] = "" + Mat_Utils.getOtherAppFeedFromMetaData(this@Mat_Match_List_New);
                    post["feedback"] = message
                    post["model"] = "" + deviceName
                    // The email field carries android_id rather than an address.
                    post["email"] =  "" + sp!!.getString(this@Mat_Match_List_New, "android_id")!!
                    post["vcode"] =  "" + sp!!.getString(this@Mat_Match_List_New, "v_code")!!;
                    apiService.getFeedback(post)
                        .enqueue(object : Callback<List<Feedback>> {
                            // The dialog closes after success and failure alike; the response body
                            // is not read.
                            override fun onResponse(
                                call: Call<List<Feedback>>,
                                response: Response<List<Feedback>>
                            ) {
                                progressDismiss()
                                dialogBuilder.dismiss()
                            }

                            override fun onFailure(
                                call: Call<List<Feedback>>,
                                t: Throwable
                            ) {
                                progressDismiss()
                                dialogBuilder.dismiss()
                            }
                        })
                } else {
                    Toasty.normal(
                        this@Mat_Match_List_New,
                        this@Mat_Match_List_New.resources.getString(R.string.internet_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toasty.normal(
                    this@Mat_Match_List_New,
                    this@Mat_Match_List_New.resources.getString(R.string.write_feed_back)
                ).show()
            }
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable) {
                count.text = "" + s.length
            }
        })
        dialogBuilder.show()
    }

    /**
     * Asks the Play update service for update info. When an update is available and IMMEDIATE is
     * allowed, it starts the full-screen update flow with this activity as host.
     */
    private fun inappUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this@Mat_Match_List_New)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlow(it, this@Mat_Match_List_New, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
            }
        }
    }
    /**
     * Builds pages from the server list. The fixed fragmentid values "1", "7", "8" and "9" map to
     * specific fragments. Other entries get the photo list when isphotoshow is 1, or one of three
     * list layouts otherwise.
     */
    private class ViewPagerAdapter_one(
        fa: FragmentActivity,
        private var mFragmentList: List<Mat_Get_Fragments>,
        private val context: Context
    ) : FragmentStateAdapter(fa) {

        override fun createFragment(position: Int): Fragment {
            var fragment: Fragment
            when (mFragmentList.get(position).fragmentid.toString()) {
                "1" -> {
                    return Mat_Matched_profile.newInstance(mFragmentList[position].fragmentid!!)
                }
                "7" -> {
                    return Mat_Blocked_profile.newInstance(mFragmentList[position].fragmentid!!)
                }
                "8" -> {
                    return Mat_Other_Service.newInstance(mFragmentList[position].fragmentid!!)
                }
                "9" -> {
                    return Mat_Customer_Care.newInstance(mFragmentList[position].fragmentid!!)
                }
                else -> {
                    if (mFragmentList.get(position).isphotoshow != 1) {
                        // rotate through the three list layouts for the remaining tabs
                        when (first_time) {
                            0 -> {
                                first_time = 1
                                fragment = Mat_Extra_profile.newInstance(
                                    mFragmentList[position].fragmentid!!
                                        .toString(), 0
                                )
                            }
                            1 -> {
                                first_time = 2
                                fragment = Mat_Load_profile.newInstance(
                                    mFragmentList[position].fragmentid!!
                                        .toString(), 0
                                )
                            }
                            else -> {
                                first_time = 0
                                fragment = Mat_Anto_profile.newInstance(
                                    mFragmentList[position].fragmentid!!
                                        .toString(), 0
                                )
                            }
                        }
                        return fragment
                    } else {
                        // The photo list also receives the context passed to the adapter, which is
                        // the activity itself.
                        return Mat_Photo_profile.newInstance(
                            mFragmentList[position].fragmentid!!.toString(), 0, context
                        )
                    }
                }
            }
        }

        /**
         * The page count equals the server list size, which matches the number of tabs added in
         * the same response.
         */
        override fun getItemCount(): Int {
            return mFragmentList.size
        }

    }

    /**
     * Static state shared by this screen, its fragments and the helpers below. The lateinit view
     * fields throw if read before onCreate assigns them, and each new instance overwrites them.
     */
    companion object {
        var swipe_eable = "no"
        var swipe_id = 0
        var frag_id = 0;
        lateinit var partner1: CardView
        lateinit var partner_close: ImageView;
        lateinit var partner: CardView
        var first_time = 0
        lateinit var tool_id: TextView;
        lateinit var titile: TextView
        lateinit var my_profile: Mat_CircularImageView_One
        var drawer_name: TextView? = null;
        var drawer_id: TextView? = null;
        var drawer_ver_code: TextView? = null;
        var drawer_ver_name: TextView? = null;
        var drawer_line: LinearLayout? = null;
        lateinit var drawer_back: TextView
        lateinit var lay_payment: CardView
        lateinit var lay_pay: CardView
        lateinit var search_id: TextView
        /**
         * Null until onCreate. onResume checks for null, but most other uses dereference it with
         * !!.
         */
        var sp: Mat_SharedPreference? = null
        var mydatabase: SQLiteDatabase? = null
        lateinit var tabLayout: TabLayout
        @JvmField
        var home_activity: Activity? = null
        lateinit var container_lay: ViewGroup
        lateinit var viewPager: ViewPager2
        @JvmField
        var get_black_profiles: ArrayList<Mat_Get_Blocked_Profiles?> = ArrayList()
        @JvmField
        var get_filter_profiles: ArrayList<Mat_Get_Filter_Profiles?> = ArrayList()
        /**
         * Last successful tab list. Index 0 carries the account-level fields read throughout this
         * class: acStatus, livePlan, ispartner, testmonial and incompletemessage. It is empty
         * until the first success.
         */
        @JvmField
        var get_fragments: List<Mat_Get_Fragments> = ArrayList()
    /**
     * Posts action with the caller's own user id under the key named by value, plus the target id
     * and status. A response calls getData with the first status and then answer with the HTTP
     * code and body; a null body calls neither. A failure passes a fixed message to getData.
     * context must be an Activity because of the cast.
     */
    @JvmStatic
    fun photo_accept(
        context: Context,
        action: String,
        value: String,
        id: String,
        status: String,
        customCallback: CustomCallback
    ) {
        showProgressDialog(context as Activity, context.resources.getString(R.string.loading), false)
        val apiService: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val post = HashMap<String, String>()
        post["action"] = action
        post[value] = sp!!.getString(context, "user_id")!!
        post["user_id"] = id
        post["status"] = status
        apiService.getVerify(
            16,
            lang_code,
            sp!!.getString(context, "v_code"),
            getOtherAppContentFromMetaData(context),
            post
        )
            .enqueue(object : Callback<List<Mat_Delete_Report_Verify>> {
                override fun onResponse(
                    call: Call<List<Mat_Delete_Report_Verify>>,
                    response: Response<List<Mat_Delete_Report_Verify>>
                ) {
                    progressDismiss()
                    if (response.body() != null) {
                        customCallback.getData(response.body()!![0].status)
                        customCallback.answer(response.code(), response.body()!!)
                    }
                }

                override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                    progressDismiss()
                    customCallback.getData("Server not respond...try agin...")
                }
            })
    }

    /**
     * Shows the partner card when date_partner is not today, ispartner is "1", and the user's
     * partner preferences are all empty. A missing profile row leaves the card as it was. A
     * partner row that fails the emptiness test hides the card.
     */
    @JvmStatic
    fun shoe_partner(context: Context) {

        val todaysDate = SimpleDateFormat("yyyy-MM-dd").format(Date())

        if (sp!!.getString(context, "date_partner") != todaysDate) {

            val cursor = mydatabase!!.rawQuery(
                "select religion_id from profile where userid=?",
                arrayOf(sp!!.getString(context, "user_id").toString())
            )
            if (cursor.count != 0) {
                cursor.moveToFirst()
                // For religion_id "1", eight columns including the two dosham fields are joined;
                // other religions check six. In SQLite, || yields NULL if any operand is NULL, so
                // the row matches only when every listed column is an empty string.
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "1") {
                    val cursor1 = mydatabase!!.rawQuery(
                        "SELECT having_dosham_id||qualification_grouping_id||employed_in_id||" +
                                "country_id||state_id||district_id||dosham_id||marital_status_id FROM partnerTable " +
                                "WHERE having_dosham_id||qualification_grouping_id||employed_in_id||country_id||state_id||" +
                                "district_id||dosham_id||marital_status_id='' and ID=?",
                        arrayOf(sp!!.getString(context, "user_id").toString())
                    )
                    if (cursor1.count != 0) {
                        if (get_fragments[0].ispartner.equals("1"))
                            partner.visibility = View.VISIBLE
                    } else partner.visibility = View.GONE
                    cursor1.close()

                } else {
                    val cursor1 = mydatabase!!.rawQuery(
                        "SELECT qualification_grouping_id||employed_in_id||" +
                                "country_id||state_id||district_id||marital_status_id FROM" +
                                " partnerTable " +
                                "WHERE qualification_grouping_id||employed_in_id||country_id||state_id||" +
                                "district_id||marital_status_id=''and ID=?",
                        arrayOf(sp!!.getString(context, "user_id").toString())
                    )
                    if (cursor1.count != 0) {
                        if (get_fragments[0].ispartner.equals("1"))
                            partner.visibility = View.VISIBLE
                    } else partner.visibility = View.GONE
                    cursor1.close()
                }
            }
            cursor.close()
        } else {
            // The card was already closed today, so it stays hidden.
            partner.visibility = View.GONE
        }
    }

    /** The name of the profile a list card last acted on, shown in bold in the card's answer. */
    var pro_name: String = ""

    /** Shows a tab's new count (suggestions_count) beside its title. */
    @JvmStatic
    fun setAdapter(fragment: Mat_Get_Fragments) {
        // The tab is found with indexOf, which relies on equals matching an element of
        // get_fragments. A missing fragment gives index -1, getTabAt returns null, and nothing
        // changes. For example, ftitle "Matches" with suggestions_count 5 shows "Matches (5)".
        tabLayout.getTabAt(get_fragments.indexOf(fragment))?.text = fragment.ftitle + " (" + fragment.suggestions_count + ")"
    }

    /** A list came to its end: the pay card shows again where show_payment allows it, when an offer is kept under [key]. */
    @JvmStatic
    fun rec(key: String) {
        // Does nothing before any onCreate has set home_activity, or when key is empty or unset.
        val context = home_activity ?: return
        if (!sp!!.getString(context, key).isNullOrEmpty()) show_payment(context)
    }

    /**
     * Acts only when what_lang is empty; otherwise the pay card is left untouched. It is shown for
     * active accounts with livePlan "0" and hidden otherwise, including before any response has
     * arrived.
     */
    @JvmStatic
    fun show_payment(context: Context) {
        if (sp!!.getString(context, "what_lang").equals("")) {
            if (!get_fragments.isEmpty() && get_fragments[0].acStatus.equals("active")
                && get_fragments[0].livePlan.equals("0")
            ) {
                lay_payment.visibility = View.VISIBLE
            } else {
                lay_payment.visibility = View.GONE
            }
        }
    }
    }


}
