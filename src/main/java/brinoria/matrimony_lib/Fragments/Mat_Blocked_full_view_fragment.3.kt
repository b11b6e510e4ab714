package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R

import toasty.Toasty

// This excerpt shows part of the fragment class that holds its view references and state,
// and the view setup and lifecycle code that wires them together.
// Members declared in other parts of the class that this part uses:
//   val full_view_image: RelativeLayout
//   var sp: Mat_SharedPreference
//   var collapsingToolbarLayout: CollapsingToolbarLayout
//   val img_List: ArrayList<String>
//   private fun intialize_variyable(view: View)
class Mat_Blocked_full_view_fragment : Fragment() {
    private var pos = 0
    private lateinit var pro_name: TextView
    lateinit var mydatabase: SQLiteDatabase
    lateinit var full_view: LinearLayout
    lateinit var last_login: TextView
    lateinit var photo_req_btn: TextView
    lateinit var horo_download: TextView
    lateinit var retry: CardView
    lateinit var resend: TextView
    lateinit var no_data: LinearLayout
    lateinit var app_bar: AppBarLayout
    lateinit var toolbar: Toolbar
    lateinit var titile: TextView
    lateinit var last_log: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        collapsingToolbarLayout = view.findViewById<View>(R.id.toolbar_layout) as CollapsingToolbarLayout
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu_block)
        // supportActionBar is non-null only because setSupportActionBar was called just above.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById<View>(R.id.photo_req_btn) as TextView
        val action_call_lay = view.findViewById<LinearLayout>(R.id.action_call_lay)
        horo_download = view.findViewById(R.id.horo_download)
        // The photo request button and the call actions stay hidden for blocked profiles.
        photo_req_btn.setVisibility(View.GONE)
        action_call_lay.setVisibility(View.GONE)
        // app_bar, titile, last_login and the image views are assigned here, so the listeners
        // below must be attached after this call.
        intialize_variyable(view)
        app_bar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val maxScroll = appBarLayout.totalScrollRange
            // Zero only when the bar is fully collapsed, e.g. totalScrollRange 600 and
            // verticalOffset -600; any partial scroll takes the else branch and clears the title.
            if (maxScroll - Math.abs(verticalOffset) == 0) {
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                // Index pos must be within get_black_profiles, and the list must be non-null when
                // the bar collapses, or this throws.
                titile.text = Mat_Match_List_New.get_black_profiles!![pos].viewName
                // last_log is lateinit, so it must be assigned before the first full collapse; an
                // empty value leaves the previous login text in place.
                if (last_log.length != 0) {
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                }
            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        }
        full_view_image.setOnClickListener { v ->
            if (img_List.size != 0) {
                // Placeholder and protected images never open the full-screen viewer.
                if (!img_List[0].contains("avatar-1.png") && !img_List[0].contains("avatar-2.png") && !img_List[0].contains(
                        "protected.png"
                    )
                ) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val intent = Intent(requireContext(), Mat_Image_show::class.java)
                        // Sends the list's string form, e.g. "[a.jpg, b.jpg]", not a string array,
                        // so Mat_Image_show must parse that format.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        // The viewer always starts at the first image.
                        intent.putExtra("pos", 0)
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }
        return view
    }

    /**
     * Runs before onCreateView, so pos is set from the "pos" argument before the offset listener
     * reads it; requireArguments() throws if the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = arguments
        pos = requireArguments().getInt("pos")
    }

    lateinit var notes: LinearLayout
    lateinit var line_marraige: LinearLayout
    lateinit var lay_hide: CardView
    lateinit var hju: LinearLayout
    lateinit var main_work_location: LinearLayout
    lateinit var line_asset_net_worth: LinearLayout
    lateinit var line_id_verify: LinearLayout

    lateinit var call_time: String
    lateinit var call_time_message: String

    //ДЕКЛАРАЦИЯ ПЕРЕМЕННОЙ ГОРОСКОП.
    lateinit var main_horo: LinearLayout
    lateinit var matching_lay: LinearLayout
    lateinit var horo_back: ImageView
    lateinit var horo_front: ImageView
    lateinit var asset_net_worth: TextView
    lateinit var line_district_pref_details: LinearLayout
    lateinit var notes_view: View

    //ДЕКЛАРАЦИЯ КЛАССА ДЛЯ БАЗА ДАННЫХ.
    lateinit var db: Matching_DataBaseHelper
}
