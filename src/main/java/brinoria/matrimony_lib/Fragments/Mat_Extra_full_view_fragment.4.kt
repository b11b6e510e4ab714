package brinoria.matrimony_lib.Fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Full profile screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by the "pos"
 * argument that onCreate reads.
 */
class Mat_Extra_full_view_fragment : Fragment() {
    private var pos = 0
    var img_List = ArrayList<String>()
    lateinit var full_view_image: RelativeLayout
    var fragment: Fragment? = null
    var act: Mat_Extra_full_view? = null
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    var tv_partenerplease_view_name: TextView? = null
    private lateinit var pro_name: TextView
    private lateinit var pro_maritai_status: TextView
    lateinit var last_login: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_date_of_birth: TextView
    lateinit var photo_req_btn: TextView
    lateinit var action_call_btn: TextView
    lateinit var titile: TextView
    private var backk: ImageView? = null
    lateinit var last_log: String
    private var img_count: TextView? = null
    private var add_layout: FrameLayout? = null
    lateinit var mob1: String
    lateinit var mob2: String
    lateinit var call_time: String
    lateinit var call_time_message: String
    lateinit var marri_status: String
    lateinit var mydatabase: SQLiteDatabase
    var db: Matching_DataBaseHelper? = null
    var home_api: String? = null
    var last_time: String? = null
    lateinit var toolbar: Toolbar
    lateinit var line_action_call_btn: LinearLayout
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    var progress: ProgressDialog? = null
    lateinit var app_bar: AppBarLayout
    var prof_image: ImageView? = null
    lateinit var sp: Mat_SharedPreference
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = rootView.findViewById(R.id.toolbar)
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.isTitleEnabled = false
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        // The action bar is non-null here because setSupportActionBar ran just above.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // Up navigation finishes the whole host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener {  requireActivity().finish() }
        sp = Mat_SharedPreference()
        photo_req_btn = rootView.findViewById(R.id.photo_req_btn)
        action_call_btn = rootView.findViewById(R.id.action_call_btn)
        line_action_call_btn = rootView.findViewById(R.id.line_action_call_btn)
        horo_download = rootView.findViewById(R.id.horo_download)
        horo_view = rootView.findViewById(R.id.horo_view)
        // The listeners below read lateinit views such as app_bar, full_view_image, titile and
        // last_login, so this call has to run before they are attached.
        intialize_variyable(rootView)
        photo_req_btn.setOnClickListener {
            // The action depends on the button's exact displayed text, so any text set elsewhere
            // must match these literals or the click does nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // A photo request goes out only if the first fragment of Mat_Match_List_New has
                // plan_available or livePlan equal to "1". Otherwise the payment dialog opens
                // instead.
                if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                // The positive button is labelled deny and sends "3"; the negative button is
                // labelled accept and sends "2". The button's tag supplies the view_id.
                builder.setPositiveButton(
                    R.string.deny
                ) { _, _ ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "3", object : CustomCallback {
                            override fun onCompleted(needed: Boolean) {
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                builder.setNegativeButton(R.string.accept) { _, _ ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "2", object : CustomCallback {
                            override fun onCompleted(needed: Boolean) {
                            }
                        })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                builder.create().show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {
                val ia = Intent(requireContext(), Mat_Registration_New::class.java)
                ia.putExtra("via", "edit_ok")
                ia.putExtra("edit", "yes")
                ia.putExtra("page", 3)
                ia.putExtra("full_view", "yes")
                ia.putExtra("load_data", "yes")
                startActivity(ia)
            }
        }
        // Show the profile name in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                titile.text = Mat_Extra_profile.get_extra_profiles[pos]?.viewName
                // If last_log is empty, the last-login text stays as it was, which is blank after
                // any expanded pass.
                if (last_log.length != 0) last_login.text =
                    "Last Login : "+ Mat_Utils.date_formate(last_log)
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        })
        full_view_image.setOnClickListener {
            // An empty image list makes the click a no-op. Only the first URL is checked against
            // the placeholder images.
            if (img_List.size != 0) {
                val url = img_List[0]
                if (!url.contains("avatar-1.png") && !url.contains("avatar-2.png") && !url.contains(
                        "protected.png"
                    )
                ) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val imageIntent = Intent(requireContext(), Mat_Image_show::class.java)
                        // The list is sent as its bracketed text form, e.g. "[a.jpg, b.jpg]", so
                        // the receiver must parse that string.
                        imageIntent.putExtra("img", img_List.toString() + "")
                        imageIntent.putExtra("name", pro_name.text.toString() + "")
                        imageIntent.putExtra("pos", 0)
                        imageIntent.putExtra("via", "pro")
                        // This throws if the entry at pos is null.
                        imageIntent.putExtra("loadid", Mat_Extra_profile.get_extra_profiles[pos]!!.id + "")
                        imageIntent.putExtra("marital", marri_status + "")
                        imageIntent.putExtra("mari_name",pro_maritai_status.text.toString()+"")
                        imageIntent.putExtra("call_time", call_time + "")
                        imageIntent.putExtra("call_time_message", call_time_message + "")
                        imageIntent.putExtra("mob", mob1 + "")
                        imageIntent.putExtra("mob_one", mob2 + "")
                        imageIntent.putExtra("tag", pro_mobile.tag.toString() + "")
                        imageIntent.putExtra("show", "yes")
                        // With a height, "age" becomes "<date of birth> | <height>"; without one,
                        // it is the date of birth alone.
                        if (pro_height.text.toString() != "") {
                            imageIntent.putExtra(
                                "age",
                                pro_date_of_birth.text.toString() + " | " + pro_height.text.toString()
                            )
                        } else {
                            imageIntent.putExtra("age", pro_date_of_birth.text.toString() + "")
                        }
                        startActivity(imageIntent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }

        return rootView
    }

    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        // "No" only dismisses. "Yes" sends the request, using the button's tag as rid.
        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(requireContext(), "photo_request", "rid", photo_req_btn.tag.toString(), "", object : CustomCallback {
                    override fun onCompleted(needed: Boolean) {
                    }
                })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        builder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val arg = arguments
        // requireArguments throws if no bundle was set. A missing "pos" key reads as 0.
        pos = requireArguments().getInt("pos")
    }

    companion object {
        /**
         * Build the fragment through this method so "pos" lives in the arguments bundle, which
         * survives fragment recreation.
         */
        fun newInstance(arg: Int): Mat_Extra_full_view_fragment {
            val full_view_fragment = Mat_Extra_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", arg)
            full_view_fragment.arguments = args
            return full_view_fragment
        }
    }
}
