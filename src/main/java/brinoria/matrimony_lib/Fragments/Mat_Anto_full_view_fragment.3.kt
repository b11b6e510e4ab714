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

class Mat_Anto_full_view_fragment : Fragment() {
    /**
     * Each lateinit property throws UninitializedPropertyAccessException if read before it is
     * assigned, so views must be bound before any handler touches them.
     */
    lateinit var notes_view: View
    lateinit var content_lay: LinearLayout
    /**
     * Starts at 0 on every new fragment instance and is not restored from saved state by anything
     * here.
     */
    var already_share = 0
    lateinit var marri_status: String
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var intrest_msg: TextView
    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * constructed, before it reaches STARTED; registering later throws an IllegalStateException.
     * The callback is empty, so any returned result is ignored.
     */
    var mLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    lateinit var last_login: TextView
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var titile: TextView
    lateinit var notes: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var text_calculate: TextView
    lateinit var db: Matching_DataBaseHelper
    lateinit var mydatabase: SQLiteDatabase
    lateinit var app_bar: AppBarLayout
    lateinit var action_call_btn: TextView
    lateinit var main_work_location: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var retry: CardView
    lateinit var partner_pref_lay_relay: CardView
    lateinit var resend: TextView
    lateinit var photo_req_btn: TextView
    lateinit var share_whats: LinearLayout
    lateinit var main_horo: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    /**
     * Holds a String, so reading it before assignment throws rather than yielding null.
     */
    lateinit var call_time: String
    lateinit var call_time_message: String
}
