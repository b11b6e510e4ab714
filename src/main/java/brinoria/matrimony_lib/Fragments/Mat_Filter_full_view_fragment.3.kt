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

// Holds the view references, data strings and launcher state
// used by the filter full view screen, each exposed as a property.
class Mat_Filter_full_view_fragment : Fragment() {

    lateinit var content_lay:LinearLayout

    // text view
    lateinit var last_login: TextView
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    /**
     * These strings are lateinit like the views, so reading one before it is assigned throws
     * rather than returning an empty value.
     */
    lateinit var call_time_message: String
    lateinit var call_time: String
    /**
     * This one starts at zero instead of being lateinit, because Kotlin does not allow lateinit on
     * primitive types such as Int.
     */
    var already_share: Int = 0
    /**
     * This handle is kept next to the helper instance db, and both are lateinit.
     */
    lateinit var mydatabase: SQLiteDatabase



    // circular image
    lateinit var appCompatImageView1: Mat_CircularImageView_One


    lateinit var share_whats      : LinearLayout
    lateinit var partner_pref_lay_relay: CardView
    lateinit var retry: CardView
    lateinit var db: Matching_DataBaseHelper
    lateinit var action_call_btn: TextView
    lateinit var matching_lay: LinearLayout
    lateinit var intrest_msg      : TextView

    lateinit var appCompatImageView2: Mat_CircularImageView_One
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var last_log: String
    lateinit var asset_net_worth: TextView
    lateinit var text_calculate: TextView
    lateinit var line_asset_net_worth  : LinearLayout
    lateinit var main_horo: LinearLayout
    lateinit var line_fav: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var line_district_pref_details: LinearLayout
    lateinit var line_id_verify: LinearLayout
    lateinit var photo_req_btn: TextView
    lateinit var main_work_location: LinearLayout
    lateinit var resend: TextView
    lateinit var mob1:String
    lateinit var mob2:String
    lateinit var marri_status:String
    lateinit var titile:TextView
    // App bar layout
    lateinit var app_bar: AppBarLayout

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The AndroidX
     * rule is that registerForActivityResult must be called before the fragment reaches STARTED,
     * so the launcher should be assigned early in the lifecycle.
     */
    lateinit var mLauncher: ActivityResultLauncher<Intent>
}
