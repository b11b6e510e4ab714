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

// Late-initialised view references and related state properties used by the fragment.
class Mat_Extra_full_view_fragment : Fragment() {

  /**
   * Reading any lateinit property here before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var main_work_location : LinearLayout
  lateinit var app_bar : AppBarLayout
  lateinit var last_login : TextView
  lateinit var intrest_msg : TextView
  lateinit var resend : TextView
  lateinit var main_horo : LinearLayout
  lateinit var notes : LinearLayout
  lateinit var line_intrest : LinearLayout
  lateinit var line_fav : LinearLayout
  lateinit var horo_front : ImageView
  lateinit var horo_back : ImageView

  lateinit var titile : TextView
  lateinit var appCompatImageView1 : Mat_CircularImageView_One
  lateinit var appCompatImageView2 : Mat_CircularImageView_One

  lateinit var retry : CardView
  lateinit var db : Matching_DataBaseHelper
  lateinit var mydatabase : SQLiteDatabase
  lateinit var notes_view : View
  lateinit var matching_lay : LinearLayout
  lateinit var photo_req_btn : TextView
  lateinit var horo_download : TextView
  lateinit var horo_view : TextView
  lateinit var action_call_btn : TextView
  /**
   * These strings are lateinit as well, so they have no empty-string default.
   */
  lateinit var call_time : String
  lateinit var call_time_message : String
  lateinit var share_whats : LinearLayout
  lateinit var line_marraige : LinearLayout
  lateinit var content_lay : LinearLayout
  lateinit var text_calculate : TextView
  lateinit var marri_status : String
  lateinit var mob1 : String
  lateinit var mob2 : String
  lateinit var line_district_pref_details : LinearLayout
  lateinit var line_id_verify : LinearLayout
  lateinit var line_asset_net_worth : LinearLayout
  lateinit var asset_net_worth : TextView
  lateinit var partner_pref_lay_relay : CardView
  /**
   * Starts at 0 for every new fragment instance.
   */
  var already_share : Int = 0
  /**
   * Registered in the property initializer, during construction, because a fragment must register
   * result launchers before it is created; a later call throws IllegalStateException. The empty
   * callback ignores any returned result.
   */
  var mLauncher : ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

}
