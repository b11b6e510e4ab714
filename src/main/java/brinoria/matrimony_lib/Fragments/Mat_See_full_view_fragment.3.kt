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
 * Holds view references and string state as lateinit fields, so each one must be assigned before
 * its first read or Kotlin throws UninitializedPropertyAccessException.
 */
class Mat_See_full_view_fragment : Fragment() {
    lateinit var share_whats: LinearLayout
    lateinit var photo_req_btn: TextView
    /**
     * String fields are lateinit too, so reading one before it is set throws rather than returning
     * null or an empty string.
     */
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var asset_net_worth: TextView
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var last_login: TextView
    lateinit var titile: TextView
    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var main_work_location: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_intrest: LinearLayout
    /**
     * A launcher from registerForActivityResult must be registered before the fragment reaches the
     * STARTED state, or registration throws.
     */
    lateinit var mLauncher: ActivityResultLauncher<Intent>
    lateinit var mydatabase: SQLiteDatabase
    lateinit var db: Matching_DataBaseHelper
    lateinit var line_id_verify: LinearLayout
    /**
     * Unlike the lateinit fields, this starts at 0 and can be read at any time.
     */
    var already_share: Int = 0
    lateinit var line_fav: LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    lateinit var action_call_btn: TextView
    lateinit var content_lay: LinearLayout
    lateinit var appCompatImageView1: Mat_CircularImageView_One
    lateinit var retry: CardView
    lateinit var matching_lay: LinearLayout
    lateinit var text_calculate: TextView
    lateinit var marri_status: String
    lateinit var call_time_message: String
    lateinit var app_bar: AppBarLayout
    lateinit var call_time: String
    lateinit var full_view: LinearLayout
    lateinit var line_district_pref_details: LinearLayout

    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var main_horo: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var intrest_msg: TextView
    lateinit var resend: TextView
    lateinit var notes: LinearLayout
    lateinit var notes_view: View

}
