package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_Constant
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Mat_Utils.date_formate
import brinoria.matrimony_lib.Mat_Utils.fav_interest
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R
import org.json.JSONException
import org.json.JSONObject
import toasty.Toasty
import kotlin.math.abs

class Mat_See_full_view_fragment : Fragment() {
    lateinit var toolbar: Toolbar
    private var pos = 0

    lateinit var action_call_btn: TextView
    lateinit var photo_req_btn: TextView
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var line_action_call_btn: LinearLayout
    private lateinit var pro_name: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_mobile: TextView

    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase(
            "matrimony",
            SQLiteDatabase.OPEN_READWRITE,
            null
        )
        db = Matching_DataBaseHelper(requireContext())

        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.isTitleEnabled = false
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? =
            (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
        horo_download = view.findViewById(R.id.horo_download)
        horo_view = view.findViewById(R.id.horo_view)
        intialize_variyable(view)
        photo_req_btn.setOnClickListener {
            // The button text doubles as its state: the branch taken depends on the exact literal
            // last set, so every text assigned below must match one of these comparisons exactly
            // or the click does nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Requesting a photo needs either a plan or a live plan on the first match-list
                // fragment; otherwise the payment dialog opens instead of the request.
                if (Mat_Match_List_New.get_fragments[0].getPlan_available() == "1" || Mat_Match_List_New.get_fragments[0].getLivePlan() == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                // The positive button is labelled deny and sends action "3"; the negative button
                // below is labelled accept and sends "2". Swapping labels without swapping codes
                // would invert the outcome.
                builder.setPositiveButton(
                    R.string.deny
                ) { _: DialogInterface?, _: Int ->
                    if (isNetworkAvailable(requireContext())) {
                        // The profile id travels in the button's tag, which must be set before the
                        // user can reach this dialog.
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            object : CustomCallback {
                                @SuppressLint("SetTextI18n")
                                override fun onSuccess(response: String) {
                                    try {
                                        val jObject = JSONObject(response)
                                        if (jObject.getInt("success") == 1) {

                                            photo_req_btn.visibility = View.VISIBLE
                                            photo_req_btn.text = "Upload Your Photo"
                                            // After a denial the button turns into the upload
                                            // prompt and the profile is reloaded with "req_count"
                                            // so the request counters refresh.
                                            call_profile_details_on_server(photo_req_btn.tag.toString(), "req_count")
                                        }
                                        Toasty.normal(
                                            requireContext(),
                                            jObject.getString("msg"),
                                            Toasty.LENGTH_SHORT
                                        ).show()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                    }
                }
                builder.setNegativeButton(
                    R.string.accept
                ) { _: DialogInterface?, _: Int ->
                    if (isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            object : CustomCallback {
                                @SuppressLint("SetTextI18n")
                                override fun onSuccess(response: String) {
                                    try {
                                        val jObject = JSONObject(response)
                                        if (jObject.getInt("success") == 1) {
                                            photo_req_btn.visibility = View.VISIBLE
                                            photo_req_btn.text = "Photo Request Accepted"
                                        }
                                        Toasty.normal(
                                            requireContext(),
                                            jObject.getString("msg"),
                                            Toasty.LENGTH_SHORT
                                        ).show()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                    }
                }
                // Show Alert
                val dialog = builder.create()
                dialog.show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {
                val intent = Intent(requireContext(), Mat_Registration_New::class.java)
                intent.putExtra("via", "edit_ok")
                intent.putExtra("edit", "yes")
                intent.putExtra("page", 3)
                intent.putExtra("full_view", "yes")
                intent.putExtra("load_data", "yes")
                startActivity(intent)
            }
        }
        // Fully collapsed means the absolute offset equals the total scroll range; only then are
        // the name, last login and solid toolbar colour shown, so the expanded header does not
        // duplicate them.
        app_bar.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                titile.text = Mat_See_profile.get_see_profiles[pos].viewName
                // An empty last-login value leaves the line blank rather than passing it to
                // date_formate.
                if (last_log.isNotEmpty()) {
                    last_login.text = "Last Login : " + date_formate(last_log)
                }
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                //Collapsed
            } else {
                toolbar.title = ""
                titile.text = ""

                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
                //Expanded
            }
        }
        // Tapping the header image opens the gallery only for a real photo: an empty list, the two
        // avatar placeholders and the protected image are all ignored.
        full_view_image.setOnClickListener {
            if (img_List.size != 0) {
                if (!img_List.get(0)
                        .contains("avatar-1.png") && !img_List.get(0).contains("avatar-2.png") && !img_List.get(
                        0
                    ).contains("protected.png")
                ) {
                    if (isNetworkAvailable(requireContext())) {
                        val intent =
                            Intent(requireContext(), Mat_Image_show::class.java)
                        // The whole list is sent as its string form, so the receiving screen has
                        // to parse that text back into entries.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        intent.putExtra("pos", 0)
                        intent.putExtra("via", "pro")
                        intent.putExtra("loadid", "" + Mat_See_profile.get_see_profiles[pos].id)
                        intent.putExtra("marital", "" + marri_status)
                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                        intent.putExtra("call_time", "" + call_time)
                        intent.putExtra("call_time_message", "" + call_time_message)
                        intent.putExtra("mob", "" + mob1)
                        intent.putExtra("mob_one", "" + mob2)
                        intent.putExtra("tag", "" + pro_mobile.tag)
                        intent.putExtra("show", "yes")
                        // Height is appended with a separator only when present, giving for
                        // example "28 yrs | 5 ft 6 in"; otherwise just the age line is sent.
                        if (pro_height.text.toString() != "") {
                            intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                        } else {
                            intent.putExtra("age", "" + pro_date_of_birth.text)
                        }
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
     * Asks for confirmation before sending a photo request for the profile whose id is in the
     * button's tag.
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        // Here the positive button is "no" and only dismisses; the negative "yes" button sends the
        // request.
        builder.setPositiveButton(
            resources.getString(R.string.no)
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _: DialogInterface?, _: Int ->
            if (isNetworkAvailable(requireContext())) {
                fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    object : CustomCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onSuccess(response: String) {
                            try {
                                val jObject = JSONObject(response)
                                if (jObject.getInt("success") == 1) {
                                    // On success the cached profile list is cleared so later
                                    // screens fetch fresh data reflecting the new request.
                                    Mat_Utils.pro_profiles.clear()
                                    photo_req_btn.visibility = View.VISIBLE
                                    photo_req_btn.text = "Cancel Photo Request"
                                    // The returned "pphoto" value is stored as the current plan,
                                    // and details are marked available, before the match list is
                                    // told to recheck profile access with those stored values.
                                    val get_m_plan =
                                        jObject.getString("pphoto")
                                    sp.set_key_values(
                                        requireContext(),
                                        Mat_Constant.details_available,
                                        "1"
                                    )
                                    sp.set_key_values(
                                        requireContext(),
                                        Mat_Constant.get_m_plans,
                                        get_m_plan
                                    )
                                    // profile_access runs after both preferences are written so it
                                    // reads the updated plan.
                                    Mat_Match_List_New.get_fragments[0].profile_access()
                                }
                                Toasty.normal(
                                    requireContext(),
                                    jObject.getString("msg"),
                                    Toasty.LENGTH_SHORT
                                ).show()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        }
        // Show Alert
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val args = arguments
        // requireArguments throws when the fragment was not built through newInstance; "pos"
        // indexes the see-profile list used for the title and image intent.
        pos = requireArguments().getInt("pos")
    }

    companion object {
        /**
         * Use this factory so the position survives fragment recreation through the arguments
         * bundle.
         */
        fun newInstance(pos: Int): Mat_See_full_view_fragment {
            val f = Mat_See_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            f.arguments = args
            return f
        }
    }

}
