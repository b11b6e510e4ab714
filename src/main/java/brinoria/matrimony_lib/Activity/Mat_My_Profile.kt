/*
 * Shows the signed-in user's own profile, including photos, horoscope images, personal details and
 * partner preferences, and links to the screens that edit or delete it. The screen starts with the
 * "load" preference set to 0. onResume therefore calls photo_download, which fetches image URLs
 * and SQL statements from the server, deletes this user's rows from the local SQLite tables, runs
 * the returned statements, and then calls assign_value to copy those rows into the views. State is
 * shared through the img and img_ja URL lists, the companion fields that the network callback
 * reads, and SharedPreference keys such as "load", "user_id" and the cached image paths.
 * intialize_variyable must run before any download, because it assigns the companion views and
 * lateinit views that the callback and assign_value use. The edit paths clear cached image files
 * and path keys before opening the registration screen.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.File

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_My_Profile
import brinoria.matrimony_lib.Model.Mat_Verify_Email
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * Activity whose views are all bound once in intialize_variyable and then filled in two stages:
 * first from the server response in photo_download, then from the local tables in assign_value.
 */
class Mat_My_Profile : AppCompatActivity() {
    /**
     * Main profile photo; photo_download loads img[0] into it when at least one approved photo
     * exists.
     */
    lateinit var img1: ImageView
    /**
     * Set by assign_value from the profile table and read later in the same method by the
     * profile_other section; "1" hides the child rows. It stays "" when there is no profile row,
     * and because "" is not "1" the is-child row is then shown.
     */
    var maritail_status_id = ""

    /**
     * Wrapper for the SharedPreference keys read and written here, such as "load", "user_id",
     * "v_code", "delete" and the image path keys.
     */
    lateinit var sp: Mat_SharedPreference
    /**
     * Handle to the local "matrimony" database; assign_value reads it and photo_download deletes
     * from and writes to it.
     */
    lateinit var mydatabase: SQLiteDatabase

    /**
     * Opens the interest screen in its "how_to" mode when tapped, but only if the network is
     * available.
     */
    lateinit var txt_how_show: TextView

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar

    lateinit var profile_view: TextView
    lateinit var center_avi_lay: RelativeLayout
    lateinit var img2: ImageView
    lateinit var img3: ImageView
    lateinit var img4: ImageView

    lateinit var line_is_child: LinearLayout
    lateinit var line_child_details: LinearLayout
    lateinit var pre_marital_status: TextView
    lateinit var pre_education: TextView
    lateinit var pre_employed: TextView
    lateinit var pre_dhosam: TextView

    /**
     * URLs of profile photos whose imgstatus is "yes". Its size decides what full_view_image does
     * on tap and whether profile_view is shown.
     */
    var img = ArrayList<String>()
    /**
     * URLs of horoscope images whose imgstatus is "yes", in server order; the horoscope click
     * handlers pass it to the image viewer.
     */
    var img_ja = ArrayList<String>()
    lateinit var full_view_image: RelativeLayout
    lateinit var main_name: TextView
    lateinit var line_dhosham_one: LinearLayout
    lateinit var line_district: LinearLayout
    lateinit var action_call_lay: LinearLayout
    lateinit var pre_having_dosham: TextView
    lateinit var line_district_prefrence: LinearLayout
    lateinit var line_state: LinearLayout
    lateinit var pre_state: TextView
    lateinit var pre_district: TextView
    lateinit var pre_country: TextView
    lateinit var partner_bottom: LinearLayout

    lateinit var line_other_caste: LinearLayout
    lateinit var pre_edit: TextView

    lateinit var pro_division: TextView
    lateinit var pro_work_state: TextView
    lateinit var pro_work_city: TextView
    lateinit var pro_work_country: TextView
    lateinit var pro_alter_mobile: TextView
    lateinit var pro_profile: TextView

    lateinit var pro_profile_id: TextView
    lateinit var pro_name: TextView
    lateinit var pro_date_of_birth: TextView
    lateinit var pro_mobile: TextView
    lateinit var pro_maritai_status: TextView
    lateinit var pro_mother_tounge: TextView
    lateinit var pro_religion: TextView
    lateinit var pro_caste: TextView
    lateinit var pro_gothram: TextView
    lateinit var pro_height: TextView
    lateinit var pro_weight: TextView
    lateinit var pro_body_type: TextView
    lateinit var pro_complexsion: TextView
    lateinit var pro_rasi: TextView
    lateinit var pro_star: TextView
    lateinit var pro_having_dosham: TextView
    lateinit var pro_dosham: TextView
    lateinit var pro_dosham_remark: TextView
    lateinit var pro_subcaste: TextView
    lateinit var pro_any_disability: TextView
    lateinit var line_division: LinearLayout
    lateinit var pro_country: TextView
    lateinit var pro_state: TextView
    lateinit var pro_district: TextView
    lateinit var pro_city: TextView
    lateinit var line_sub_caste: LinearLayout
    lateinit var line_gothram: LinearLayout
    lateinit var line_horo_one: LinearLayout
    lateinit var partner_dhosam: LinearLayout
    lateinit var line_horo_two: LinearLayout
    lateinit var full_dosham: LinearLayout
    lateinit var line_occupation: LinearLayout
    lateinit var line_occupation_remark: LinearLayout
    lateinit var line_employed: LinearLayout

    lateinit var pro_gender: TextView
    lateinit var pro_status: TextView
    lateinit var pro_about: TextView
    lateinit var pro_education: TextView
    lateinit var pro_occu_remarks: TextView
    lateinit var pro_occupation: TextView
    lateinit var pro_employed: TextView
    lateinit var pro_annual_income: TextView
    lateinit var pro_family_status: TextView
    lateinit var pro_family_type: TextView
    lateinit var pro_family_value: TextView
    lateinit var pro_father_name: TextView
    lateinit var pro_father_status: TextView
    lateinit var pro_mother_name: TextView
    lateinit var pro_mother_status: TextView
    lateinit var pro_brother_married: TextView
    lateinit var pro_brother_unmarried: TextView
    lateinit var pro_sister_married: TextView
    lateinit var pro_sister_unmarried: TextView
    lateinit var pro_assets_net_worth: TextView
    lateinit var pro_eating: TextView
    lateinit var pro_drinking: TextView
    lateinit var pro_smoking: TextView
    lateinit var main_horo: LinearLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView

    lateinit var pro_hobby_interest: TextView
    lateinit var pro_is_child: TextView
    lateinit var pro_child_details: TextView
    lateinit var pro_assets: TextView
    lateinit var pro_expect: TextView

    lateinit var main_work_location: LinearLayout
    lateinit var pro_district_prefrence: TextView
    lateinit var pro_cast_prefrence: TextView
    lateinit var pro_marriage_urgency: TextView
    lateinit var tick_tick: TextView
    lateinit var verify_mail: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE makes the system block screenshots and screen recording of this window, so
        // the personal details it shows are not captured that way.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_my_profile_collapse)

        toolbar = findViewById(R.id.toolbar)
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout)
        center_avi_lay = findViewById(R.id.center_avi_lay)
        // With the collapsing layout's own title turned off, the toolbar title set on the next
        // line is the one shown.
        collapsingToolbarLayout.isTitleEnabled = false
        toolbar.setTitle(R.string.my_profile)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The !! is not expected to fail here, because setSupportActionBar on the previous line
        // installs the toolbar as the action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        // Opens the database in private mode, creating the file if it does not exist. The same
        // handle is used for every query and execSQL in this class.
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        sp = Mat_SharedPreference()
        // Resetting "load" to 0 makes the onResume that follows onCreate start a download. Without
        // it, a 1 left over from an earlier visit would keep the screen empty.
        sp.putInt(this, "load", 0)

        // Must come before the listener below, because app_bar is only assigned inside
        // intialize_variyable.
        intialize_variyable()
        // The offset is negative while the bar collapses. When its absolute value equals
        // totalScrollRange, the bar is fully collapsed and the toolbar gets a solid colour; any
        // other position uses the drawable. Example with a range of 300: an offset of -300 gives
        // 300-300=0, so solid; -150 gives -150, so drawable.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (Math.abs(i) - appBarLayout.totalScrollRange == 0) toolbar.setBackgroundColor(Color.parseColor("#FF5769")) else toolbar.setBackgroundResource(R.drawable.mat_tool_back)
        })
    }

    /**
     * Binds every view, sets the click listeners and assigns the companion fields no_data_found,
     * resend and retry. photo_download's callback dereferences those fields, so this method must
     * run before any download.
     */
    fun intialize_variyable() {
        profile_view = findViewById<TextView>(R.id.profile_view)
        app_bar = findViewById<AppBarLayout>(R.id.app_bar)
        line_other_caste = findViewById<LinearLayout>(R.id.line_other_caste)
        // The partner-preference edit button is bound to the card_pref id; tapping it opens the
        // preference screen with the same extras as action_call_lay.
        pre_edit = findViewById<TextView>(R.id.card_pref)
        pre_country = findViewById<TextView>(R.id.pref_country)
        pre_state = findViewById<TextView>(R.id.pre_state)
        pre_district = findViewById<TextView>(R.id.pre_district)
        pre_dhosam = findViewById<TextView>(R.id.pre_dhosam)
        pre_having_dosham = findViewById<TextView>(R.id.pre_having_dhosam)
        pre_education = findViewById<TextView>(R.id.pre_education)
        pre_marital_status = findViewById<TextView>(R.id.pre_marital_status)
        pre_employed = findViewById<TextView>(R.id.pre_employed)
        // Assigns the companion field; the callback uses it to show or hide the error panel.
        no_data_found = findViewById<LinearLayout>(R.id.no_data_found)
        line_district = findViewById<LinearLayout>(R.id.line_district)
        action_call_lay = findViewById<LinearLayout>(R.id.action_call_lay)
        partner_bottom = findViewById<LinearLayout>(R.id.partner_bottom)

        line_dhosham_one = findViewById<LinearLayout>(R.id.line_dhosham_one)
        line_state = findViewById<LinearLayout>(R.id.line_state)

        // Opens the partner preference screen in edit mode ("via"="edit", "show"="no"); nothing is
        // reloaded here when it returns, because onResume only downloads while "load" is 0.
        pre_edit.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Mat_My_Profile, Mat_Partnerprefrence::class.java)
            intent.putExtra("via", "edit")
            intent.putExtra("show", "no")
            startActivity(intent)
        })

        // The isEmpty test runs first, so index 0 is only read when the list has an element. Both
        // partner-preference areas show only when that first element's getIspartner() is exactly
        // "1"; an empty list, a null value or any other string hides them.
        if (!Mat_Match_List_New.get_fragments.isEmpty() && Mat_Match_List_New.get_fragments[0].getIspartner() != null && Mat_Match_List_New.get_fragments[0]!!.getIspartner()!! == "1") {
            action_call_lay.visibility = View.VISIBLE
            partner_bottom.visibility = View.VISIBLE
        } else {
            action_call_lay.visibility = View.GONE
            partner_bottom.visibility = View.GONE
        }

        // Second entry point to the same partner preference editor, with extras identical to
        // pre_edit.
        action_call_lay.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Mat_My_Profile, Mat_Partnerprefrence::class.java)
            intent.putExtra("via", "edit")
            intent.putExtra("show", "no")
            startActivity(intent)
        })
        // resend and retry are companion fields, so the network callback can reach them without an
        // activity reference.
        resend = findViewById<TextView>(R.id.resend)
        retry = findViewById<CardView>(R.id.retry)

        pro_division = findViewById<TextView>(R.id.pro_division)
        line_division = findViewById<LinearLayout>(R.id.line_division)
        line_sub_caste = findViewById<LinearLayout>(R.id.line_sub_caste)
        line_gothram = findViewById<LinearLayout>(R.id.line_gothram)
        line_horo_one = findViewById<LinearLayout>(R.id.line_horo_one)
        partner_dhosam = findViewById<LinearLayout>(R.id.partner_dhosam)
        line_horo_two = findViewById<LinearLayout>(R.id.line_horo_two)

        main_horo = findViewById<LinearLayout>(R.id.main_horoscope)
        horo_front = findViewById<ImageView>(R.id.img_horoscope_front)
        horo_back = findViewById<ImageView>(R.id.img_horoscope_back)
        // The horoscope section starts hidden; photo_download shows it only when at least one
        // horoscope entry has imgstatus "yes".
        main_horo.visibility = View.GONE

        full_dosham = findViewById<LinearLayout>(R.id.full_dosham)
        line_child_details = findViewById<LinearLayout>(R.id.line_child_details)
        line_is_child = findViewById<LinearLayout>(R.id.line_is_child)

        main_work_location = findViewById<LinearLayout>(R.id.main_work_location)
        line_employed = findViewById<LinearLayout>(R.id.line_employed)
        line_occupation = findViewById<LinearLayout>(R.id.line_occupation)
        line_occupation_remark = findViewById<LinearLayout>(R.id.line_occupation_remark)
        main_name = findViewById<TextView>(R.id.main_name)
        pro_status = findViewById<TextView>(R.id.pro_status)
        pro_alter_mobile = findViewById<TextView>(R.id.pro_alter_mobile)
        pro_occu_remarks = findViewById<TextView>(R.id.pro_ocupation_remarks)

        pro_profile = findViewById<TextView>(R.id.pro_profile)
        pro_profile_id = findViewById<TextView>(R.id.pro_profile_id)
        pro_name = findViewById<TextView>(R.id.pro_name)
        pro_gender = findViewById<TextView>(R.id.pro_gender)
        pro_date_of_birth = findViewById<TextView>(R.id.pro_date_of_birth)
        pro_mobile = findViewById<TextView>(R.id.pro_mobile)
        pro_maritai_status = findViewById<TextView>(R.id.pro_marital_status)
        pro_mother_tounge = findViewById<TextView>(R.id.pro_mother)
        pro_religion = findViewById<TextView>(R.id.pro_religion)
        pro_caste = findViewById<TextView>(R.id.pro_caste)
        pro_subcaste = findViewById<TextView>(R.id.pro_sub_caste)
        pro_dosham_remark = findViewById<TextView>(R.id.pro_dosham_remark)

        pro_gothram = findViewById<TextView>(R.id.pro_gothram)
        pro_height = findViewById<TextView>(R.id.pro_height)
        pro_weight = findViewById<TextView>(R.id.pro_weight)
        pro_body_type = findViewById<TextView>(R.id.pro_body_type)
        pro_complexsion = findViewById<TextView>(R.id.pro_complexion)
        pro_any_disability = findViewById<TextView>(R.id.pro_any_disability)
        pro_rasi = findViewById<TextView>(R.id.pro_rasi)
        pro_star = findViewById<TextView>(R.id.pro_star_natchathiram)
        pro_having_dosham = findViewById<TextView>(R.id.pro_havin_dosham)
        pro_dosham = findViewById<TextView>(R.id.pro_dosham)

        pro_country = findViewById<TextView>(R.id.pro_country)
        pro_state = findViewById<TextView>(R.id.pro_state)
        pro_district = findViewById<TextView>(R.id.pro_district)
        pro_city = findViewById<TextView>(R.id.pro_city)

        pro_eating = findViewById<TextView>(R.id.pro_eating)
        pro_drinking = findViewById<TextView>(R.id.pro_drinking)
        pro_smoking = findViewById<TextView>(R.id.pro_smoking)
        pro_education = findViewById<TextView>(R.id.pro_education)
        pro_occupation = findViewById<TextView>(R.id.pro_ocupation)
        pro_employed = findViewById<TextView>(R.id.pro_employed)
        pro_annual_income = findViewById<TextView>(R.id.pro_annual_income)
        pro_family_status = findViewById<TextView>(R.id.pro_family_status)
        pro_family_type = findViewById<TextView>(R.id.pro_family_type)
        pro_family_value = findViewById<TextView>(R.id.pro_family_value)
        pro_father_name = findViewById<TextView>(R.id.pro_father_name)
        pro_father_status = findViewById<TextView>(R.id.pro_father_status)
        pro_mother_name = findViewById<TextView>(R.id.pro_mother_name)
        pro_mother_status = findViewById<TextView>(R.id.pro_mother_status)
        pro_brother_married = findViewById<TextView>(R.id.pro_broter_married)
        pro_brother_unmarried = findViewById<TextView>(R.id.pro_brother_unmarried)
        pro_sister_married = findViewById<TextView>(R.id.pro_sister_married)
        pro_sister_unmarried = findViewById<TextView>(R.id.pro_sister_unmarried)

        pro_about = findViewById<TextView>(R.id.pro_about)
        pro_hobby_interest = findViewById<TextView>(R.id.pro_hobby_interest)
        pro_work_country = findViewById<TextView>(R.id.pro_work_country)
        pro_work_state = findViewById<TextView>(R.id.pro_work_state)
        pro_work_city = findViewById<TextView>(R.id.pro_work_city)
        pro_cast_prefrence = findViewById<TextView>(R.id.pro_cast_prefrence)
        pro_district_prefrence = findViewById<TextView>(R.id.pro_district_prefrence)
        pro_marriage_urgency = findViewById<TextView>(R.id.pro_marriage_urgency)
        pro_is_child = findViewById<TextView>(R.id.pro_is_child)
        pro_child_details = findViewById<TextView>(R.id.pro_child_details)
        pro_assets = findViewById<TextView>(R.id.pro_assets)
        pro_assets_net_worth = findViewById<TextView>(R.id.pro_assets_net_worth)
        pro_expect = findViewById<TextView>(R.id.pro_expect)
        line_district_prefrence = findViewById<LinearLayout>(R.id.line_district_prefrence)
        full_view_image = findViewById<RelativeLayout>(R.id.full_view_image)
        img1 = findViewById<ImageView>(R.id.pro_img_1)
        img2 = findViewById<ImageView>(R.id.img_2)
        img3 = findViewById<ImageView>(R.id.img_3)
        img4 = findViewById<ImageView>(R.id.img_4)
        tick_tick = findViewById<TextView>(R.id.tick_tick)
        verify_mail = findViewById<TextView>(R.id.verify_mail)
        verify_mail.setOnClickListener { v -> get_email() }

        // Tags on the photo views start as null; nothing in this class sets them again.
        img1.tag = null
        img2.tag = null
        img3.tag = null
        img4.tag = null
        txt_how_show = findViewById<TextView>(R.id.txt_how_show)

        // Writes 0 to "load" and reads it back; when the read returns 0, sets it to 1 before
        // downloading. The 1 makes an onResume during the request skip a second download, and the
        // lists are cleared so old URLs are not mixed with new ones.
        retry.setOnClickListener { v ->
            sp.putInt(this@Mat_My_Profile, "load", 0)
            if (sp.getInt(this@Mat_My_Profile, "load") == 0) {
                sp.putInt(this@Mat_My_Profile, "load", 1)
                img.clear()
                img_ja.clear()
                photo_download()
            }
        }

        // Opens the viewer with the whole img_ja list in its ArrayList string form, such as
        // "[url1, url2]", starting at position 0 of that list.
        horo_front.setOnClickListener { v ->
            val intent = Intent(this@Mat_My_Profile, Mat_Image_show::class.java)
            intent.putExtra("img", "" + img_ja)
            intent.putExtra("name", "" + pro_name.text)
            intent.putExtra("pos", 0)
            intent.putExtra("show", "no")
            intent.putExtra("age", "")
            startActivity(intent)
        }

        // Same as the front image handler but starts at position 1 of img_ja.
        horo_back.setOnClickListener { v ->
            val intent = Intent(this@Mat_My_Profile, Mat_Image_show::class.java)
            intent.putExtra("img", "" + img_ja)
            intent.putExtra("name", "" + pro_name.text)
            intent.putExtra("pos", 1)
            intent.putExtra("show", "no")
            intent.putExtra("age", "")
            startActivity(intent)
        }

        // The interest screen gets the stored user_id and "via"="how_to"; when offline only a
        // toast appears.
        txt_how_show.setOnClickListener { v ->
            if (Mat_Utils.isNetworkAvailable(this@Mat_My_Profile)) {
                val intent = Intent(this@Mat_My_Profile, Mat_Intrest_Activity::class.java)
                intent.putExtra("user_id", sp.getString(this@Mat_My_Profile, "user_id"))
                intent.putExtra("via", "how_to")
                startActivity(intent)
            } else
                Toasty.normal(this@Mat_My_Profile, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

        // When no approved photo exists, the tap becomes an invitation to add photos: cached files
        // and path keys are cleared and registration opens at page 0. When photos exist, the tap
        // opens the viewer on img, but only if the network is available.
        full_view_image.setOnClickListener { v ->

            if (img.size == 0) {
                // list() can return null, and orEmpty turns that into an empty loop. Only entries
                // directly inside the folder are deleted; File.delete returns false for a
                // directory that still has content, and that result is ignored.
                val photo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Profile")
                if (photo_dir.isDirectory)
                    for (child in photo_dir.list().orEmpty())
                        File(photo_dir, child).delete()

                val horo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Horoscope")
                if (horo_dir.isDirectory)
                    for (child in horo_dir.list().orEmpty())
                        File(horo_dir, child).delete()

                val proof_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Proof")
                if (proof_dir.isDirectory)
                    for (child in proof_dir.list().orEmpty())
                        File(proof_dir, child).delete()
                // Blanks the eight saved path keys along with the files, so the registration
                // screen does not find paths to files that were just deleted.
                sp.putString(this@Mat_My_Profile, "img_path1", "")
                sp.putString(this@Mat_My_Profile, "img_path2", "")
                sp.putString(this@Mat_My_Profile, "img_path3", "")
                sp.putString(this@Mat_My_Profile, "img_path4", "")
                sp.putString(this@Mat_My_Profile, "img_horo_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_horo_back_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_back_path", "")

                // Page 0 with "edit"="yes" starts registration from its first page in edit mode.
                // The same five extras appear in every edit path in this class; only the page
                // changes.
                val intent = Intent(this@Mat_My_Profile, Mat_Registration_New::class.java)
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 0)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("full_view", "no")
                intent.putExtra("extra_filed", "show")
                startActivity(intent)
            } else {
                // Only the viewer branch checks connectivity; the branch that opens registration
                // above goes ahead offline.
                if (Mat_Utils.isNetworkAvailable(this@Mat_My_Profile)) {
                    val intent = Intent(this@Mat_My_Profile, Mat_Image_show::class.java)
                    intent.putExtra("img", "" + img)
                    intent.putExtra("name", "" + pro_name.text)
                    intent.putExtra("pos", 0)
                    intent.putExtra("show", "no")
                    intent.putExtra("age", "")
                    startActivity(intent)
                } else
                    Toasty.normal(this@Mat_My_Profile, R.string.internet_toast).show()
            }
        }

        // Clears caches and goes to page 0 only when "profile_verify" is not "yes" and "reg_step"
        // is not "3"; otherwise it opens page 3 and keeps the cache. Example:
        // "profile_verify"="no" with "reg_step"="3" opens page 3, while "no" with "2" clears files
        // and opens page 0.
        profile_view.setOnClickListener { v ->
            if (sp.getString(this@Mat_My_Profile, "profile_verify") != "yes" && sp.getString(this@Mat_My_Profile, "reg_step") != "3") {
                val photo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Profile")
                if (photo_dir.isDirectory)
                    for (child in photo_dir.list().orEmpty())
                        File(photo_dir, child).delete()

                val horo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Horoscope")
                if (horo_dir.isDirectory)
                    for (child in horo_dir.list().orEmpty())
                        File(horo_dir, child).delete()

                val proof_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Proof")
                if (proof_dir.isDirectory)
                    for (child in proof_dir.list().orEmpty())
                        File(proof_dir, child).delete()

                sp.putString(this@Mat_My_Profile, "img_path1", "")
                sp.putString(this@Mat_My_Profile, "img_path2", "")
                sp.putString(this@Mat_My_Profile, "img_path3", "")
                sp.putString(this@Mat_My_Profile, "img_path4", "")
                sp.putString(this@Mat_My_Profile, "img_horo_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_horo_back_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_back_path", "")
                val intent = Intent(this@Mat_My_Profile, Mat_Registration_New::class.java)
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 0)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("full_view", "no")
                intent.putExtra("extra_filed", "show")
                startActivity(intent)
            } else {
                // This branch leaves cached files and path keys in place, unlike the page 0
                // branch.
                val intent = Intent(this@Mat_My_Profile, Mat_Registration_New::class.java)
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 3)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("full_view", "no")
                intent.putExtra("extra_filed", "show")
                startActivity(intent)
            }
        }
    }

    /**
     * Reads the current user's rows from profile, profile_division, profile_two, profile_three,
     * profile_four, profile_extra, district, profile_other, partnerTable and profile_other_one
     * into the views. Each query uses only the first row. When a table has no row, its views keep
     * whatever text they already had. It is called from photo_download after the tables are
     * rewritten, so it shows the freshly stored data.
     */
    fun assign_value() {
        // The user_id preference is placed between quotes in the SQL text, so only rows whose
        // userid equals that string match.
        var cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // getColumnIndexOrThrow raises IllegalArgumentException if the column is missing from
            // the table, which would stop the whole method.
            pro_profile.text = cursor.getString(cursor.getColumnIndexOrThrow("profile"))
            // Profile id prefix depends on gender
            val pro_id_type = if (cursor.getString(cursor.getColumnIndexOrThrow("gender_id")) == "1") "NMM" else if (cursor.getString(cursor.getColumnIndexOrThrow("gender_id")) == "2") "NMF" else "NMO"
            // The displayed id is the prefix followed by the userid column. Example: gender_id "2"
            // and userid "154" give "NMF154"; a gender_id other than "1" or "2" gives "NMO154".
            pro_profile_id.text = pro_id_type + cursor.getString(cursor.getColumnIndexOrThrow("userid"))
            pro_name.text = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            pro_gender.text = cursor.getString(cursor.getColumnIndexOrThrow("gender"))
            // The three columns are joined with hyphens in day-month-year order. Example: "5",
            // "3", "1990" gives "5-3-1990"; a null column shows as "null".
            pro_date_of_birth.text = cursor.getString(cursor.getColumnIndexOrThrow("date")) + "-" + cursor.getString(cursor.getColumnIndexOrThrow("month")) + "-" + cursor.getString(cursor.getColumnIndexOrThrow("year"))
            pro_mobile.text = cursor.getString(cursor.getColumnIndexOrThrow("mobile"))
            pro_alter_mobile.text = cursor.getString(cursor.getColumnIndexOrThrow("mobile2"))
            pro_maritai_status.text = cursor.getString(cursor.getColumnIndexOrThrow("marital_status"))
            // Saved in a field because the profile_other query near the end of this method decides
            // the child rows from it. The profile query must therefore stay before that one.
            maritail_status_id = cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id"))
            pro_mother_tounge.text = cursor.getString(cursor.getColumnIndexOrThrow("mother_tongue"))
            pro_religion.text = cursor.getString(cursor.getColumnIndexOrThrow("religion"))
            // The religion id is kept in the view's tag and compared as a string below. A null
            // column makes the tag null, and toString then gives "null", which goes down the
            // non-"1" branch.
            pro_religion.tag = cursor.getString(cursor.getColumnIndexOrThrow("religion_id"))
            pro_caste.text = cursor.getString(cursor.getColumnIndexOrThrow("caste"))

            main_name.text = cursor.getString(cursor.getColumnIndexOrThrow("name"))

            // Any religion id other than "1" hides sub-caste, gothram and the horoscope rows, and
            // also main_horo. This hide runs after photo_download's horoscope loop, so it
            // overrides a section that loop had just made visible.
            if (pro_religion.tag.toString() != "1") {
                line_sub_caste.visibility = View.GONE
                line_gothram.visibility = View.GONE
                line_horo_one.visibility = View.GONE
                partner_dhosam.visibility = View.GONE
                line_horo_two.visibility = View.GONE
                main_horo.visibility = View.GONE
                // Only id "18" shows the division row, filled from profile_division. If that table
                // has no row, the row shows with its earlier or empty text.
                if (pro_religion.tag.toString() == "18") {
                    line_division.visibility = View.VISIBLE
                    var cursor_one = mydatabase.rawQuery("select * from profile_division where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
                    if (cursor_one.count != 0) {
                        cursor_one.moveToFirst()
                        pro_division.text = cursor_one.getString(cursor_one.getColumnIndexOrThrow("division"))
                    }
                    cursor_one.close()
                } else
                    line_division.visibility = View.GONE

            } else {

                // For id "1" the rows are shown, but main_horo is not touched, so it keeps the
                // visibility photo_download gave it.
                line_sub_caste.visibility = View.VISIBLE
                line_gothram.visibility = View.VISIBLE
                line_horo_one.visibility = View.VISIBLE
                partner_dhosam.visibility = View.VISIBLE
                line_horo_two.visibility = View.VISIBLE
            }
        }
        cursor.close()


        // Reuses the cursor variable for profile_two: sub-caste, dosham, body details, rasi and
        // star, and native country, state and city.
        cursor = mydatabase.rawQuery("select * from profile_two where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_subcaste.text = cursor.getString(cursor.getColumnIndexOrThrow("sub_caste"))
            pro_dosham_remark.text = cursor.getString(cursor.getColumnIndexOrThrow("dosham_remark"))
            pro_gothram.text = cursor.getString(cursor.getColumnIndexOrThrow("gothram"))
            pro_height.text = cursor.getString(cursor.getColumnIndexOrThrow("height"))
            pro_weight.text = cursor.getString(cursor.getColumnIndexOrThrow("weight"))
            pro_body_type.text = cursor.getString(cursor.getColumnIndexOrThrow("body_type"))
            pro_complexsion.text = cursor.getString(cursor.getColumnIndexOrThrow("complexion"))
            pro_any_disability.text = cursor.getString(cursor.getColumnIndexOrThrow("any_disability"))
            pro_rasi.text = cursor.getString(cursor.getColumnIndexOrThrow("rasi"))
            pro_star.text = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram"))
            pro_having_dosham.text = cursor.getString(cursor.getColumnIndexOrThrow("having_dhosam"))
            // The full dosham block shows only when having_dhosam_id is exactly "2"; any other
            // value, including null, hides it.
            if (cursor.getString(cursor.getColumnIndexOrThrow("having_dhosam_id")) == "2")
                full_dosham.visibility = View.VISIBLE
            else
                full_dosham.visibility = View.GONE
            pro_dosham.text = cursor.getString(cursor.getColumnIndexOrThrow("dhosam"))
            pro_country.text = cursor.getString(cursor.getColumnIndexOrThrow("country"))
            pro_state.text = cursor.getString(cursor.getColumnIndexOrThrow("state"))
            pro_city.text = cursor.getString(cursor.getColumnIndexOrThrow("city"))
        }
        cursor.close()

        // profile_three holds habits, education, employment and family details.
        cursor = mydatabase.rawQuery("select * from profile_three where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_eating.text = cursor.getString(cursor.getColumnIndexOrThrow("eating_habit"))
            pro_drinking.text = cursor.getString(cursor.getColumnIndexOrThrow("drinking_habit"))
            pro_smoking.text = cursor.getString(cursor.getColumnIndexOrThrow("smoking_habit"))
            pro_education.text = cursor.getString(cursor.getColumnIndexOrThrow("education"))
            pro_occupation.text = cursor.getString(cursor.getColumnIndexOrThrow("occupation"))
            pro_employed.text = cursor.getString(cursor.getColumnIndexOrThrow("employed"))
            pro_annual_income.text = cursor.getString(cursor.getColumnIndexOrThrow("annual_income"))
            pro_family_status.text = cursor.getString(cursor.getColumnIndexOrThrow("family_status"))
            pro_family_type.text = cursor.getString(cursor.getColumnIndexOrThrow("family_type"))
            pro_family_value.text = cursor.getString(cursor.getColumnIndexOrThrow("family_value"))
            pro_father_name.text = cursor.getString(cursor.getColumnIndexOrThrow("father_name"))
            pro_father_status.text = cursor.getString(cursor.getColumnIndexOrThrow("father_status"))
            pro_mother_name.text = cursor.getString(cursor.getColumnIndexOrThrow("mother_name"))
            pro_mother_status.text = cursor.getString(cursor.getColumnIndexOrThrow("mother_status"))
            pro_brother_married.text = cursor.getString(cursor.getColumnIndexOrThrow("married_brothers"))
            pro_brother_unmarried.text = cursor.getString(cursor.getColumnIndexOrThrow("unmarried_brothers"))
            pro_sister_married.text = cursor.getString(cursor.getColumnIndexOrThrow("married_sisters"))

            pro_sister_unmarried.text = cursor.getString(cursor.getColumnIndexOrThrow("unmarried_sisters"))
            pro_occu_remarks.text = cursor.getString(cursor.getColumnIndexOrThrow("occupation_remark"))
            // employed_id "6" hides the employment rows and the whole work location section; any
            // other value shows all four.
            if (cursor.getString(cursor.getColumnIndexOrThrow("employed_id")) == "6") {
                line_employed.visibility = View.GONE
                line_occupation.visibility = View.GONE
                line_occupation_remark.visibility = View.GONE
                main_work_location.visibility = View.GONE
            } else {
                line_employed.visibility = View.VISIBLE
                line_occupation.visibility = View.VISIBLE
                line_occupation_remark.visibility = View.VISIBLE
                main_work_location.visibility = View.VISIBLE
            }
        }
        cursor.close()

        // profile_four supplies only the about text and the assets net worth.
        cursor = mydatabase.rawQuery("select * from profile_four where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_about.text = cursor.getString(cursor.getColumnIndexOrThrow("about"))
            pro_assets_net_worth.text = cursor.getString(cursor.getColumnIndexOrThrow("assets_net_worth"))
        }
        cursor.close()

        // profile_extra holds the hobby text and the work country, state and city shown in
        // main_work_location.
        cursor = mydatabase.rawQuery("select * from profile_extra where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_hobby_interest.text = cursor.getString(cursor.getColumnIndexOrThrow("hobby"))
            pro_work_country.text = cursor.getString(cursor.getColumnIndexOrThrow("work_country"))
            pro_work_state.text = cursor.getString(cursor.getColumnIndexOrThrow("work_state"))
            pro_work_city.text = cursor.getString(cursor.getColumnIndexOrThrow("work_city"))
        }
        cursor.close()

        // The district name is stored in its own table rather than with state and city in
        // profile_two.
        cursor = mydatabase.rawQuery("select * from district where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_district.text = cursor.getString(cursor.getColumnIndexOrThrow("district"))
        }
        cursor.close()

        // profile_other holds assets, expectations and the child rows. The child logic only runs
        // when this table has a row for the user.
        cursor = mydatabase.rawQuery("select * from profile_other where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_assets.text = cursor.getString(cursor.getColumnIndexOrThrow("assets"))
            pro_expect.text = cursor.getString(cursor.getColumnIndexOrThrow("expectations"))

            // Marital status id "1" hides both child rows. Any other id shows the is-child row;
            // the child details row shows only when the displayed is-child text is exactly "Yes",
            // which is a case-sensitive comparison with display text, not with is_child_id.
            if (maritail_status_id == "1") {
                line_child_details.visibility = View.GONE
                line_is_child.visibility = View.GONE
            } else {
                line_is_child.visibility = View.VISIBLE
                pro_is_child.text = cursor.getString(cursor.getColumnIndexOrThrow("is_child"))
                pro_is_child.tag = cursor.getString(cursor.getColumnIndexOrThrow("is_child_id"))
                if (pro_is_child.text.toString() == "Yes") {
                    line_child_details.visibility = View.VISIBLE
                    pro_child_details.text = cursor.getString(cursor.getColumnIndexOrThrow("child_details"))
                } else
                    line_child_details.visibility = View.GONE
            }
        }
        cursor.close()

        // partnerTable is matched on its ID column, not userid. photo_download does not delete
        // from or write to it, so its contents are not refreshed by that download.
        cursor = mydatabase.rawQuery("select * from partnerTable where ID='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // An empty id means no preference was chosen and shows the localized "does not matter"
            // text. A null id is not equal to "" and falls through to the name column.
            if (cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id")) == "")
                pre_marital_status.text = resources.getString(R.string.does_not_matter)
            else
                pre_marital_status.text = cursor.getString(cursor.getColumnIndexOrThrow("marital_status_name"))

            if (cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id")) == "")
                pre_education.text = resources.getString(R.string.any)
            else
                pre_education.text = cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_name"))

            if (cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")) == "")
                pre_employed.text = resources.getString(R.string.any)
            else
                pre_employed.text = cursor.getString(cursor.getColumnIndexOrThrow("employed_in_name"))

            // An empty country id shows "any" and keeps the district and state rows visible.
            // Otherwise the id goes into the tag, and the rows stay visible only for "0", "1" or
            // "". Example: country_id "5" hides both rows.
            if (cursor.getString(cursor.getColumnIndexOrThrow("country_id")) == "") {
                pre_country.text = resources.getString(R.string.any)
                line_district.visibility = View.VISIBLE
                line_state.visibility = View.VISIBLE
            } else {
                pre_country.text = cursor.getString(cursor.getColumnIndexOrThrow("country_name"))
                pre_country.tag = cursor.getString(cursor.getColumnIndexOrThrow("country_id"))

                if (pre_country.tag != null && (pre_country.tag.toString() == "0" || pre_country.tag.toString() == "1" || pre_country.tag.toString() == "")) {
                    line_district.visibility = View.VISIBLE
                    line_state.visibility = View.VISIBLE
                } else {
                    line_district.visibility = View.GONE
                    line_state.visibility = View.GONE
                }
            }

            // A state id of "" or "0" both count as no preference and show "any".
            if (cursor.getString(cursor.getColumnIndexOrThrow("state_id")) == "" || cursor.getString(cursor.getColumnIndexOrThrow("state_id")) == "0")
                pre_state.text = resources.getString(R.string.any)
            else
                pre_state.text = cursor.getString(cursor.getColumnIndexOrThrow("state_name"))

            if (cursor.getString(cursor.getColumnIndexOrThrow("district_id")) == "")
                pre_district.text = resources.getString(R.string.any)
            else
                pre_district.text = cursor.getString(cursor.getColumnIndexOrThrow("district_name"))

            if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")) == "")
                pre_having_dosham.text = resources.getString(R.string.does_not_matter)
            else
                pre_having_dosham.text = cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_name"))

            // The null check must come first, because contains is called on the string.
            // contains("2") matches any id text that has the character 2 anywhere. Example: "1,2"
            // or "12" shows line_dhosham_one, while "1" hides it.
            if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")) != null) {

                if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")).contains("2") || cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))
                    line_dhosham_one.visibility = View.VISIBLE
                else
                    line_dhosham_one.visibility = View.GONE
            } else
                line_dhosham_one.visibility = View.GONE

            // An empty dosham id shows "any"; otherwise the stored dosham name is shown.
            if (cursor.getString(cursor.getColumnIndexOrThrow("dosham_id")) == "")
                pre_dhosam.text = resources.getString(R.string.any)
            else
                pre_dhosam.text = cursor.getString(cursor.getColumnIndexOrThrow("dosham_name"))
        }
        cursor.close()

        // profile_other_one supplies only the marriage urgency text.
        cursor = mydatabase.rawQuery("select * from profile_other_one where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_marriage_urgency.text = cursor.getString(cursor.getColumnIndexOrThrow("marraige_urgency"))

        }
        cursor.close()
    }

    /**
     * Shows the loader, clears both URL lists and both horoscope images, then posts action
     * "getiamge" with the user_id. The response repaints photos, horoscope and email state,
     * rewrites the local tables, and calls assign_value. Retrofit on Android runs these callbacks
     * on the main thread, so the views can be touched directly.
     */
    fun photo_download() {

        center_avi_lay.visibility = View.VISIBLE
        img.clear()
        img_ja.clear()
        horo_front.setImageResource(0)
        horo_back.setImageResource(0)
        var param = HashMap<String, String>()
        param.put("action", "getiamge")
        param.put("user_id", "" + sp.getString(this@Mat_My_Profile, "user_id"))
        //Createing an object of our api interface
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        // Besides the parameter map, the request carries fixed values: the number 16, the current
        // language code, the stored "v_code" and a value read from the app's metadata.
        val call = api.getMy_Profile(
            16, Mat_Utils.lang_code, sp.getString(this@Mat_My_Profile, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this@Mat_My_Profile), param
        )

        call.enqueue(object : Callback<List<Mat_Get_My_Profile>> {
            override fun onResponse(call: Call<List<Mat_Get_My_Profile>>, response: Response<List<Mat_Get_My_Profile>>) {
                // The parsed body goes into the companion field list, so the last response
                // outlives this callback; it is null when the body could not be read.
                list = response.body()
                Log.e("Response---photo", Gson().toJson(response.body()))

                // Everything in this branch uses element 0 of the list, and its status must be
                // "success". A null body goes to the error branch.
                if (list != null && list!![0].status == "success") {
                    // The server's photoShow value is saved under "check_photo" for use elsewhere.
                    sp.putInt(this@Mat_My_Profile, "check_photo", list!![0].photoShow)

                    // An emailVerify of "0" shows the verify link and hides the tick; any other
                    // value shows the tick.
                    if (list!![0].emailVerify == "0") {
                        tick_tick.visibility = View.GONE
                        verify_mail.visibility = View.VISIBLE
                    } else {
                        tick_tick.visibility = View.VISIBLE
                        verify_mail.visibility = View.GONE
                    }

                    // Collects the URLs of approved profile photos in server order; entries with
                    // any other imgstatus are skipped. The !! calls assume the server always sends
                    // the profile array and a URL for each approved entry.
                    for (i in 0 until list!![0].profile!!.size) {

                        if (list!![0].profile!![i].imgstatus == "yes")
                            img.add(list!![0].profile!![i].img!!)
                    }

                    // Fills img_ja completely before the display loop below, which relies on it
                    // already being full.
                    for (i in 0 until list!![0].jathakam!!.size) {

                        if (list!![0].jathakam!![i].imgstatus == "yes")
                            img_ja.add(list!![0].jathakam!![i].img!!)
                    }

                    // The index in jathakam, not in img_ja, picks the target view: index 0 goes to
                    // horo_front and index 1 to horo_back. Entries after index 1 only affect
                    // visibility. Because img_ja is already full, the else-if hides the section
                    // only when no entry is approved. Example: a "no" front and a "yes" back show
                    // only horo_back.
                    for (i in 0 until list!![0].jathakam!!.size) {
                        if (list!![0].jathakam!![i].imgstatus == "yes") {
                            main_horo.visibility = View.VISIBLE
                            if (i == 0) {
                                horo_front.setImageResource(0)
                                horo_front.visibility = View.VISIBLE
                                Picasso.get().load(list!![0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                            }
                            if (i == 1) {
                                horo_back.setImageResource(0)
                                horo_back.visibility = View.VISIBLE
                                Picasso.get().load(list!![0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_back)
                            }
                        } else if (img_ja.isEmpty()) {
                            main_horo.visibility = View.GONE
                        }
                    }

                    // Deletes this user's rows from ten tables, and every row of education, before
                    // the server's statements run, so a repeated download does not leave duplicate
                    // rows for assign_value to pick from.
                    mydatabase.execSQL("delete from profile where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_two where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_three where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_four where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_extra where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from district where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_other where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_other_one where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_call_timing where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from profile_division where userid='" + sp.getString(this@Mat_My_Profile, "user_id") + "'")
                    mydatabase.execSQL("delete from education")

                    // Logs the first three server statements, the same strings that are executed
                    // below.
                    Log.e("Response---photo", "" + list!![0].querys!![0].profileOne)
                    Log.e("Response---photo", "" + list!![0].querys!![0].profileTwo)
                    Log.e("Response---photo", "" + list!![0].querys!![0].profileThree)

                    // The ten statements run only when profileOne is non-empty. If it is empty,
                    // the tables stay cleared and assign_value finds no rows, so the views keep
                    // their earlier text. The statements are not run in a transaction, so a
                    // failing one leaves the earlier ones applied and ends the callback with an
                    // exception.
                    if (list!![0].querys!![0].profileOne != "") {
                        mydatabase.execSQL(list!![0].querys!![0].profileOne)
                        mydatabase.execSQL(list!![0].querys!![0].profileTwo)
                        mydatabase.execSQL(list!![0].querys!![0].profileThree)
                        mydatabase.execSQL(list!![0].querys!![0].profileFour)
                        mydatabase.execSQL(list!![0].querys!![0].profileExtra)
                        mydatabase.execSQL(list!![0].querys!![0].district)
                        mydatabase.execSQL(list!![0].querys!![0].profile_other)
                        mydatabase.execSQL(list!![0].querys!![0].profile_other_one)
                        mydatabase.execSQL(list!![0].querys!![0].profile_call_timing)
                        mydatabase.execSQL(list!![0].querys!![0].profile_division)
                    }

                    // Hides the error panel that a previous failed attempt may have shown.
                    no_data_found!!.visibility = View.GONE
                    // With 0 approved photos, img1 is not loaded. With 2 or more, the profile_view
                    // prompt is hidden; with exactly 1 it stays visible.
                    if (img.size != 0)
                        Picasso.get().load(img[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img1)
                    if (img.size > 1)
                        profile_view.visibility = View.GONE
                    else
                        profile_view.visibility = View.VISIBLE
                    // Must run after the tables are rewritten, and before the pro_country check
                    // below, which reads the text assign_value sets.
                    assign_value()
                    pro_status.text = list!![0].profile_status
                    println("gyggyggyggv ${pro_country.text}")

                    // The district preference row shows only when the country text equals one of
                    // these two display strings. Its value comes from preference[0] of the
                    // response, not from the database.
                    if (pro_country.text.toString() == "India" || pro_country.text.toString() == "இந்தியா") {
                        line_district_prefrence.visibility = View.VISIBLE
                        pro_district_prefrence.text = "" + list!![0].preference!![0].district_preference
                    } else
                        line_district_prefrence.visibility = View.GONE

                    // Concatenating with "" turns a null caste preference into the text "null".
                    pro_cast_prefrence.text = "" + list!![0].preference!![0].caste_preference

                } else {
                    // Reached when the body is null or the status is not "success". It shows the
                    // error panel, the server message or a generic retry text, and the retry
                    // button.
                    no_data_found!!.visibility = View.VISIBLE

                    // trimIndent drops the blank first and last lines and the common indent, so a
                    // message "X" is shown as two empty lines followed by "X".
                    if (list == null || list!![0].message == "")
                        resend!!.setText(R.string.please_try)
                    else
                        resend!!.text = """
                                
                                
                                ${list!![0].message}
                                """.trimIndent()
                    retry.visibility = View.VISIBLE
                }
                // The loader is hidden after both branches; an exception thrown earlier in the
                // callback would skip this line.
                center_avi_lay.visibility = View.GONE
            }

            // Network or parsing failure shows the same error panel as a failed status, but always
            // with the generic text. "load" stays 1, so only the retry button starts a new
            // attempt.
            override fun onFailure(call: Call<List<Mat_Get_My_Profile>>, t: Throwable) {
                center_avi_lay.visibility = View.GONE
                no_data_found!!.visibility = View.VISIBLE
                resend!!.setText(R.string.please_try)
                retry.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Downloads only while "load" is 0 and sets it to 1 first, so returning from the edit or
     * viewer screens does not reload. The "delete" key being "yes" closes the screen, and each
     * resume logs the screen name to Firebase Analytics.
     */
    override fun onResume() {
        super.onResume()
        println("calllllll")
        // Setting the flag before photo_download means a second resume during the request will not
        // enqueue another call.
        if (sp.getInt(this@Mat_My_Profile, "load") == 0) {
            sp.putInt(this@Mat_My_Profile, "load", 1)
            println("calllllllkkk")
            img.clear()
            img_ja.clear()
            photo_download()
        }

        if (sp.getString(this@Mat_My_Profile, "delete") == "yes")
            finish()

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this@Mat_My_Profile);
        Mat_Utils.Fire_base_Analatics(firebaseAnalytics, "My Profile Screen");
    }

    /**
     * Each branch is a separate if on the item id. Home closes the screen; delete and edit both
     * need the network. Every path falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        // Account deletion is handled entirely by Mat_Delete_accounts; this screen closes itself
        // on a later resume when the "delete" key is "yes".
        if (item.itemId == R.id.action_delete) {
            if (Mat_Utils.isNetworkAvailable(this@Mat_My_Profile)) {
                startActivity(Intent(this@Mat_My_Profile, Mat_Delete_accounts::class.java))
            } else
                Toasty.normal(this@Mat_My_Profile, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

        // Same cleanup and page 0 start as the other edit paths, but guarded by a network check.
        if (item.itemId == R.id.action_edit) {
            if (Mat_Utils.isNetworkAvailable(this@Mat_My_Profile)) {

                val photo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Profile")
                if (photo_dir.isDirectory)
                    for (child in photo_dir.list().orEmpty())
                        File(photo_dir, child).delete()

                val horo_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Horoscope")
                if (horo_dir.isDirectory)
                    for (child in horo_dir.list().orEmpty())
                        File(horo_dir, child).delete()

                val proof_dir = File("" + getFilesDir() + "/Brinoria_Matrimony/Proof")
                if (proof_dir.isDirectory)
                    for (child in proof_dir.list().orEmpty())
                        File(proof_dir, child).delete()
                sp.putString(this@Mat_My_Profile, "img_path1", "")
                sp.putString(this@Mat_My_Profile, "img_path2", "")
                sp.putString(this@Mat_My_Profile, "img_path3", "")
                sp.putString(this@Mat_My_Profile, "img_path4", "")
                sp.putString(this@Mat_My_Profile, "img_horo_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_horo_back_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_front_path", "")
                sp.putString(this@Mat_My_Profile, "img_proof_back_path", "")
                val intent = Intent(this, Mat_Registration_New::class.java)
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 0)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("full_view", "no")
                intent.putExtra("extra_filed", "show")
                startActivity(intent)
            } else
                Toasty.normal(this@Mat_My_Profile, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflates the menu and shows the delete item only when the first element's getAcStatus() is
     * "active". With an empty list or a null status, the item keeps its visibility from the menu
     * resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater

        inflater.inflate(R.menu.mat_menu, menu)

        if (!Mat_Match_List_New.get_fragments.isEmpty() && Mat_Match_List_New.get_fragments[0]!!.getAcStatus() != null)
            menu.findItem(R.id.action_delete).setVisible(Mat_Match_List_New.get_fragments[0]!!.getAcStatus() == "active")

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Static fields shared by every instance of this activity; intialize_variyable reassigns the
     * three views each time a new instance is created.
     */
    companion object {
        /**
         * Shows the server message or the generic retry text whenever the error panel is visible.
         */
        var resend: TextView? = null
        /**
         * Re-runs photo_download through the handler set in intialize_variyable; it is only made
         * visible by the error paths.
         */
        lateinit var retry: CardView
        /**
         * Error panel hidden on a successful response and shown on a failed status or a network
         * failure.
         */
        var no_data_found: LinearLayout? = null
        /**
         * Holds the last parsed response from photo_download; its first element feeds every read
         * in onResponse.
         */
        var list: List<Mat_Get_My_Profile>? = null
    }

    /**
     * Asks the server to resend the verification email for the stored user_id, with an empty email
     * field. verify_mail stays unclickable during the request. onResponse makes it clickable again
     * only when a body was parsed; onFailure only shows a toast, so after a failure it stays
     * unclickable on this screen.
     */
    fun get_email() {
        if (Mat_Utils.isNetworkAvailable(this@Mat_My_Profile)) {
            Mat_Utils.showProgressDialog(this@Mat_My_Profile, resources.getString(R.string.loading), false)
            verify_mail.isClickable = false

            // Create an object of our api interface
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)

            // Create object for parameter class
            val param = HashMap<String, String>()
            // "resend_email" selects the server action, and the user is identified by user_id, not
            // by the email value.
            param["action"] = "resend_email"
            param["email"] = ""
            param["user_id"] = "" + sp.getString(this@Mat_My_Profile, "user_id")

            // Calling the method from interface
            val call = api.verify_email(
                16, Mat_Utils.lang_code,
                sp.getString(this@Mat_My_Profile, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this@Mat_My_Profile), param
            )

            //Enqueue method which will start the background work and return the response appropriate methods
            call.enqueue(object : Callback<List<Mat_Verify_Email>> {
                // Dismisses the progress dialog; the response content is not inspected beyond
                // checking that a body exists.
                override fun onResponse(call: Call<List<Mat_Verify_Email>>, response: Response<List<Mat_Verify_Email>>) {
                    Mat_Utils.progressDismiss()
                    if (response.body() != null)
                        verify_mail.isClickable = true
                }

                // A failed call also dismisses the dialog, then shows the generic error toast.
                override fun onFailure(call: Call<List<Mat_Verify_Email>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_My_Profile, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        } else
            Toasty.normal(this@Mat_My_Profile, R.string.internet_toast, Toast.LENGTH_SHORT).show()
    }
}
