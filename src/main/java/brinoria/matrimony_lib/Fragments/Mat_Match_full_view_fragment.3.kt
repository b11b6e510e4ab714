package brinoria.matrimony_lib.Fragments

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

/**
 * Holds the views and values for one full match profile screen. Every lateinit field must be
 * assigned before its first read, or Kotlin throws UninitializedPropertyAccessException.
 */
class Mat_Match_full_view_fragment : Fragment() {

    /**
     * Both database fields are lateinit too, so any query run before they are set fails with the
     * same exception.
     */
    lateinit var mydatabase: SQLiteDatabase
    lateinit var db: Matching_DataBaseHelper
    lateinit var action_call_btn: TextView
    lateinit var text_calculate: TextView
    lateinit var partner_pref_lay_relay: CardView
    lateinit var horo_download: TextView
    lateinit var share_whats: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var titile: TextView
    lateinit var intrest_msg: TextView
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var app_bar: AppBarLayout
    lateinit var retry: CardView
    lateinit var last_login: TextView
    lateinit var resend: TextView
    lateinit var line_fav: LinearLayout
    /**
     * These strings are lateinit as well, so code that reads them must run only after they have
     * been assigned.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var asset_net_worth: TextView
    lateinit var bro_one: LinearLayout
    lateinit var bro_two: LinearLayout
    lateinit var bro_three: LinearLayout
    lateinit var bro_four: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    lateinit var last_log: String
    lateinit var marri_status: String
    lateinit var call_time_message: String
    lateinit var photo_req_btn: TextView
    lateinit var horo_view: TextView
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var line_id_verify: LinearLayout
    /**
     * This starts as null, so callers need a null check or safe call before launching.
     */
    var mLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var call_time: String
    lateinit var full_view: LinearLayout
    lateinit var no_data: LinearLayout
    lateinit var content_lay: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var main_horo: LinearLayout
    /**
     * This plain Int counter starts at 0 for each new fragment instance.
     */
    var already_share = 0
}
