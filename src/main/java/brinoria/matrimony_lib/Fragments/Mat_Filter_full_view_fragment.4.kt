package brinoria.matrimony_lib.Fragments

import android.content.DialogInterface
import android.content.Intent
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
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment : Fragment() {


    lateinit var toolbar: androidx.appcompat.widget.Toolbar

    lateinit var photo_req_btn: TextView

    lateinit var action_call_btn: TextView
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var line_action_call_btn: LinearLayout


    private lateinit var pro_name: TextView

    private lateinit var pro_date_of_birth: TextView

    private lateinit var pro_height: TextView

    private lateinit var pro_mobile: TextView

    private lateinit var pro_maritai_status: TextView

    private var pos = 0


    companion object {


        fun newInstance(pos: Int): Mat_Filter_full_view_fragment {
            val filter_full_view_fragment = Mat_Filter_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            filter_full_view_fragment.arguments = args
            return filter_full_view_fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.mat_other_profile,container,false)

        Mat_Utils.local_lang(requireContext())

        mydatabase = requireContext().openOrCreateDatabase("matrimony", 0, null)
        db = Matching_DataBaseHelper(requireContext())
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.setTitle("")
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar: ActionBar? = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        val filter_full_view_fragment: Mat_Filter_full_view_fragment = this
        // The up arrow finishes the whole host activity instead of popping this fragment.
        toolbar.setNavigationOnClickListener { filter_full_view_fragment.requireActivity().finish() }
        sp = Mat_SharedPreference()
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        action_call_btn = view.findViewById(R.id.action_call_btn)
        line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
        horo_download = view.findViewById(R.id.horo_download)
        horo_view = view.findViewById(R.id.horo_view)
        intialize_variyable(view)
        // Only Fragmentid "14" and "13" relabel the button; for any other value it keeps its
        // layout text, and the click handler below branches purely on that text.
        if (sp.getString(requireContext(), "Fragmentid") == "14") {
            photo_req_btn.text = "Photo requested - pending"
        } else if (sp.getString(requireContext(), "Fragmentid") == "13") {
            photo_req_btn.text = "Accept photo request"
        }
        // The click action depends on the exact button label, so any change to these strings must
        // also change the checks here and in the assignments above.
        photo_req_btn.setOnClickListener { if (photo_req_btn.text.toString() == "Request to Photo") {
            // The photo request is free only when plan_available or livePlan is "1" on the first
            // entry of get_fragments; otherwise the payment dialog opens with type "2".
            if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                Mat_Utils.pay_dia(requireContext(), "2")
            } else {
                photo_req_fun()
            }
        } else {
            // The labels set above ("Photo requested - pending", "Accept photo request") match
            // neither check, so clicks with those labels do nothing.
            if (photo_req_btn.text.toString() == "Approve photo request") {
                val alertDialog = AlertDialog.Builder(requireContext())
                alertDialog.setMessage(R.string.accept_request)
                // The positive slot carries the deny label and sends action code "3", while the
                // negative slot carries accept and sends "2"; the button side and the code must be
                // swapped together.
                alertDialog.setPositiveButton(R.string.deny) { dialogInterface: DialogInterface?, i: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext()))
                    {
                        // The button tag holds the other profile's id and is read at click time,
                        // so it has to be set before the user can tap.
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            OnCreateViewPhotoAcceptCallback1(filter_full_view_fragment)
                        )
                    }
                    else
                    {
                        // Without a network the request is not sent and only a toast is shown;
                        // nothing is queued for later.
                        Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, 0).show()
                    }

                }
                alertDialog.setNegativeButton(R.string.accept) { dialogInterface: DialogInterface?, i: Int ->
                    if (Mat_Utils.isNetworkAvailable(requireContext()))
                    {
                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            OnCreateViewPhotoAcceptCallback2(filter_full_view_fragment)
                        )
                    }
                    else
                    {
                        Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, 0).show()
                    }

                }
                alertDialog.create().show()
            }
        }   }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (Math.abs(i) - appBarLayout.totalScrollRange == 0) {
                // The collapsed title reads get_filter_profiles at pos, so pos must be a valid
                // index into that list for as long as this view exists.
                titile.text = Mat_Match_List_New.get_filter_profiles[pos].viewName
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
                // The last-login line stays empty when last_log is empty, so date_formate is never
                // handed an empty string.
                if (last_log.length != 0) {
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                }
            } else {
                toolbar.setTitle("")
                titile.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
                last_login.text = ""
            }
        })
        full_view_image.setOnClickListener { if (img_List.size!=0)
        {
            // Placeholder and protected images are not opened in the viewer
            if (!img_List[0].contains("avatar-1.png")&&!img_List[0].contains("avatar-2.png")&&!img_List[0].contains("protected.png")) {

                if (Mat_Utils.isNetworkAvailable(requireContext()))
                {
                    val intent = Intent(requireContext(), Mat_Image_show::class.java)
                    // The image list is sent as its string form, so the viewer must parse that
                    // text rather than receive an array extra.
                    intent.putExtra("img", "" + img_List)
                    intent.putExtra("name", "" + pro_name.text)
                    intent.putExtra("pos", 0)
                    intent.putExtra("via", "pro")
                    intent.putExtra("loadid", "" + Mat_Match_List_New.get_filter_profiles[pos].id)
                    intent.putExtra("marital", "" + marri_status)
                    intent.putExtra("mari_name", "" + pro_maritai_status.text)
                    intent.putExtra("call_time", "" + call_time)
                    intent.putExtra("call_time_message", "" + call_time_message)
                    intent.putExtra("mob", "" + mob1)
                    intent.putExtra("tag", "" + pro_mobile.tag)
                    intent.putExtra("mob_one", "" + mob2)
                    intent.putExtra("show", "yes")

                    // Height is appended after " | " only when present, for example "28 Yrs | 5 ft
                    // 6 in", so no trailing separator appears when it is missing.
                    if (pro_height.text.toString() != "")
                    {
                        intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
                    }
                    else
                    {
                        intent.putExtra("age", "" + pro_date_of_birth.text)
                    }
                    startActivity(intent)
                }
                else
                {
                    Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast).show()
                }

            }
        }

    }

        return view

    }

    private fun photo_req_fun() {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setMessage(R.string.request_photo)
        // The positive slot shows "no" and only dismisses; the request is sent from the negative
        // slot, which is labelled "yes".
        alertDialog.setPositiveButton(resources.getString(R.string.no)) { dialog, i -> dialog.dismiss() }
        val filter_full_view_fragment = this
        alertDialog.setNegativeButton(
            resources.getString(R.string.yes)
        ) { dialogInterface, i ->
            if (Mat_Utils.isNetworkAvailable(requireContext()))
            {
                // The photo request reuses fav_interest with type "photo_request" and key "rid",
                // using the button tag as the target id and an empty fourth argument.
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    PhotoReqFunCallback(filter_full_view_fragment)
                )
            }
            else
            {
                Toasty.normal(requireContext(), brinoria.matrimony_lib.R.string.internet_toast, 0).show()
            }

        }
        alertDialog.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments
        // pos comes only from the arguments set in newInstance; requireArguments throws if the
        // fragment was built without them, and the key defaults to 0 if it is absent.
        pos = requireArguments().getInt("pos")

    }


}
