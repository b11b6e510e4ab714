package brinoria.matrimony_lib.Fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Match_full_view_fragment : Fragment() {

    lateinit var action_call_btn: TextView
    lateinit var line_action_call_btn: LinearLayout
    private lateinit var pro_name: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_maritai_status: TextView


    lateinit var toolbar: Toolbar
    companion object {
        @JvmStatic
        fun newInstance(pos: Int): Mat_Match_full_view_fragment {
            val fragment = Mat_Match_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }

    private var pos = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Stores pos in the arguments so it is restored when the system recreates the fragment.
        // Reading it back in onCreate relies on this.
        val view = inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        mydatabase = requireContext().openOrCreateDatabase("matrimony", AppCompatActivity.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout!!.setTitleEnabled(false)
        toolbar.title = ""
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar: ActionBar? = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        // setSupportActionBar has just run, so the !! relies on supportActionBar being non-null
        // after it.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)

        sp = Mat_SharedPreference()
        // This must run before the listeners below, which read the lateinit views and fields it
        // sets up.
        intialize_variyable(view)
        photo_req_btn.setOnClickListener {
            // The branch is chosen by the button's exact displayed text. Any other label, such as
            // a translated one, makes a tap do nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Requesting is allowed only when the first fragment of Mat_Match_List_New reports
                // plan_available or livePlan as "1". Otherwise the payment dialog opens with code
                // "2".
                if (Mat_Match_List_New.get_fragments[0].plan_available.equals("1") || Mat_Match_List_New.get_fragments[0].livePlan.equals(
                        "1"
                    )
                ) {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.accept_request)
                // Action code "3" denies the photo request, "2" accepts it
                builder.setPositiveButton(R.string.deny) { di, i ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag
                                .toString(),
                            "3",
                            PhotoAcceptCallback(this@Mat_Match_full_view_fragment)
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                builder.setNegativeButton(R.string.accept) { di, i ->
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        Mat_Match_List_New.photo_accept(
                            requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(),
                            "2", PhotoDenyCallback(this@Mat_Match_full_view_fragment)
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                val dialog = builder.create()
                dialog.show()
            }
        }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i -> if (Math.abs(i) - appBarLayout.totalScrollRange == 0) {
            titile!!.text = (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).viewName
            // Empty last_log is skipped so date_formate never receives an empty value and the
            // label stays blank.
            if (last_log!!.length != 0) {
                last_login!!.text = "Last Login : " + Mat_Utils.date_formate(last_log)
            }
            toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
        } else {
            toolbar.title = ""
            titile!!.text = ""
            last_login!!.text = ""
            toolbar.setBackgroundResource(R.drawable.mat_tool_back) }})
        full_view_image!!.setOnClickListener {
            // The viewer opens only when the first image is a real photo, not one of the avatar or
            // protected placeholders. If img_List is null, get(0)?.contains yields null, which is
            // not false, so the tap is ignored.
            if (img_List?.size != 0 && img_List?.get(0)?.contains("avatar-1.png") == false && !img_List!![0].contains("avatar-2.png") && !img_List!![0].contains("protected.png")) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    val i1 = Intent(requireContext(), Mat_Image_show::class.java)
                    // String concatenation turns a null value into the text "null", so each extra
                    // is always a non-null string.
                    i1.putExtra("img", "" + img_List)
                    i1.putExtra("name", "" + pro_name!!.text)
                    // The viewer starts at the first image.
                    i1.putExtra("pos", 0)
                    i1.putExtra("via", "pro")
                    i1.putExtra("loadid", "" + (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).id)
                    i1.putExtra("marital", "" + marri_status)
                    i1.putExtra("mari_name", "" + pro_maritai_status!!.text)
                    i1.putExtra("call_time", "" + call_time)
                    i1.putExtra("call_time_message", "" + call_time_message)
                    i1.putExtra("mob", "" + mob1)
                    i1.putExtra("mob_one", "" + mob2)
                    i1.putExtra("tag", "" + pro_mobile.tag)
                    i1.putExtra("show", "yes")
                    // Height is appended only when present. For example, a birth date text and "5
                    // ft 6 in" give "<dob> | 5 ft 6 in".
                    if (pro_height.text.toString() != "") {
                        i1.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                    } else {
                        i1.putExtra("age", "" + pro_date_of_birth.text)
                    }
                    startActivity(i1)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast).show()
                }
            }
        }
        return view

    }

    /**
     * Asks for confirmation before sending a photo request for the profile at pos. The "no" button
     * is the positive one and only dismisses the dialog; "yes" sends the request.
     */
    private fun photo_req_fun() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.request_photo)
        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, i -> dialog.dismiss() }
        builder.setNegativeButton(resources.getString(R.string.yes)) { di, i ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    (Mat_Matched_profile.get_match_profiles[pos] as Mat_Get_Match_Profiles).id!!,
                    "",
                    PhotoRequestCallback(this@Mat_Match_full_view_fragment)
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is needed so the toolbar menu inflated in onCreateView receives options callbacks.
        setHasOptionsMenu(true)
        arguments
        // pos indexes Mat_Matched_profile.get_match_profiles throughout this fragment. It must be
        // in range, or the toolbar title and the photo request throw.
        pos = requireArguments().getInt("pos")

    }


}
