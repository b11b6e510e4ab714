package brinoria.matrimony_lib.Fragments

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

// View references and stored values of the full profile screen, such as the
// layout blocks, horoscope images, call and share controls, and the database handles.
class Mat_Load_full_view_fragment : Fragment() {
    /**
     * Registered when the fragment is constructed, since the Activity Result API requires
     * registration before the fragment reaches STARTED; the result callback is empty, so the
     * launched screen's result is ignored.
     */
    var mLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if read before it is
     * assigned, so each must be set before first use.
     */
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var share_whats: LinearLayout
    lateinit var main_horo: LinearLayout

    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    /**
     * Strings are lateinit too: reading call_time, mob1, mob2 or marri_status before assignment
     * throws rather than yielding null or empty.
     */
    lateinit var call_time_message: String
    lateinit var notes_view: View

    lateinit var last_login: TextView
    lateinit var intrest_msg: TextView
    lateinit var action_call_btn: TextView
    lateinit var retry: CardView
    lateinit var photo_req_btn: TextView
    lateinit var resend: TextView
    lateinit var asset_net_worth: TextView

    lateinit var main_work_location: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_district_pref_details: LinearLayout

    lateinit var full_view: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var matching_lay: LinearLayout

    lateinit var app_bar: AppBarLayout
    lateinit var call_time: String
    lateinit var text_calculate: TextView
    lateinit var titile: TextView
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var marri_status: String
    lateinit var partner_pref_lay_relay: CardView

    /**
     * Plain Int flag starting at 0.
     */
    var already_share = 0
    lateinit var db: Matching_DataBaseHelper

    /**
     * Separate from db; the shown code never opens or closes this handle.
     */
    lateinit var mydatabase: SQLiteDatabase

}
