package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R
import toasty.Toasty
import kotlin.math.abs

class Mat_Anto_full_view_fragment : Fragment() {

    lateinit var toolbar: Toolbar

    private var pos = 0

    lateinit var photo_req_btn: TextView
    lateinit var action_call_btn: TextView
    lateinit var line_action_call_btn: LinearLayout
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_maritai_status: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView =
            inflater.inflate(R.layout.mat_other_profile, container, false)
        Mat_Utils.local_lang(requireContext())
        // Opens the "matrimony" database private to the app, creating it on first use.
        mydatabase = requireContext().openOrCreateDatabase(
            "matrimony",
            AppCompatActivity.MODE_PRIVATE,
            null
        )
        db = Matching_DataBaseHelper(requireContext())

        toolbar = rootView.findViewById(R.id.toolbar)
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout)
        // The collapsing layout's own title is disabled so that the custom title view alone shows
        // the name when collapsed.
        collapsingToolbarLayout.setTitleEnabled(false)
        toolbar.setTitle("")
        (requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (requireContext() as AppCompatActivity).supportActionBar
        toolbar.inflateMenu(R.menu.fragment_menu)
        // The support action bar was just set from the toolbar, so it is expected to be non-null
        // here.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // Navigation up closes the whole activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        sp = Mat_SharedPreference()
        photo_req_btn = rootView.findViewById(R.id.photo_req_btn)
        action_call_btn = rootView.findViewById(R.id.action_call_btn)
        line_action_call_btn = rootView.findViewById(R.id.line_action_call_btn)
        horo_download = rootView.findViewById(R.id.horo_download)
        horo_view = rootView.findViewById(R.id.horo_view)

        intialize_variyable(rootView)

        photo_req_btn.setOnClickListener {
            // The branch is chosen by the button's visible text, so these literals must match
            // exactly what is set on the button, including the "val" returned after a photo
            // request.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // Only the first entry of get_fragments is consulted for plan flags; either flag
                // equal to "1" lets the request go ahead, otherwise the payment dialog opens with
                // type "2".
                if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                    photo_req_fun()
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            } else if (photo_req_btn.text.toString() == "Approve photo request") {

                val dialog_ = AlertDialog.Builder(requireContext())
                dialog_.setMessage(R.string.accept_request)
                // The positive button is labelled deny and sends action "3"; the negative button
                // below is labelled accept and sends "2". Swapping labels without swapping codes
                // would invert the user's choice.
                dialog_.setPositiveButton(R.string.deny) { _: DialogInterface, _: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "3",
                            object : CustomCallback {
                                @SuppressLint("ResourceAsColor")
                                override fun onSuccess(result: String) {
                                    val photoAccept =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    Mat_Utils.dialog(
                                        requireContext(),
                                        photoAccept.get("message").asString,
                                        photoAccept.get("status").asString,
                                        this,
                                        false
                                    )
                                }

                                // Failures are ignored, so the user gets no feedback when the
                                // request does not complete.
                                override fun onFailure(result: String) {}
                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog_.setNegativeButton(R.string.accept) { _: DialogInterface, _: Int ->

                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                        Mat_Match_List_New.photo_accept(
                            requireContext(),
                            "photo_request_action",
                            "view_id",
                            photo_req_btn.tag.toString(),
                            "2",
                            object : CustomCallback {
                                @SuppressLint("ResourceAsColor")
                                override fun onSuccess(result: String) {
                                    val photoAccept =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    Mat_Utils.dialog(
                                        requireContext(),
                                        photoAccept.get("message").asString,
                                        photoAccept.get("status").asString,
                                        this,
                                        false
                                    )
                                }

                                override fun onFailure(result: String) {}
                            })
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog_.create().show()
            } else if (photo_req_btn.text.toString() == "Upload Your Photo") {

                val mat_editIntent = Intent(requireContext(), Mat_Registration_New::class.java)
                // These extras open registration in edit mode at page 3, returning to the full
                // view afterwards.
                mat_editIntent.putExtra("via", "edit_ok");
                mat_editIntent.putExtra("edit", "yes")
                mat_editIntent.putExtra("page", 3)
                mat_editIntent.putExtra("full_view", "yes")
                mat_editIntent.putExtra("load_data", "yes")
                startActivity(mat_editIntent)
            }
        }

        // Show the profile name and last login in the toolbar only while the app bar is fully collapsed
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange
            // Equal to zero only when the bar is scrolled by its full range, i.e. fully collapsed;
            // any partial offset falls to the else branch and clears the title texts.
            if (abs(verticalOffset) - scrollRange == 0) {
                titile.text = Mat_Anto_profile.get_anto_profiles[pos].viewName
                // An empty last-login value is skipped so the toolbar never shows the label
                // without a formatted date.
                if (last_log.length != 0)
                    last_login.text = "Last Login : " + Mat_Utils.date_formate(last_log)
                toolbar.setBackgroundColor(Color.parseColor("#FF5769"))

            } else {
                toolbar.title = ""
                titile.text = ""
                last_login.text = ""
                toolbar.setBackgroundResource(R.drawable.mat_tool_back)
            }
        })

        // Open the photo viewer unless the first image is a placeholder or protected
        full_view_image.setOnClickListener {
            if (img_List.size != 0) {
                // Placeholder and protected images are matched by file name in the URL; only the
                // first image is checked, and a click does nothing when the list is empty or
                // starts with one of these.
                if (!img_List[0].contains("avatar-1.png")&& !img_List[0].contains("avatar-2.png")&& !img_List[0].contains("protected.png")) {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val intent = Intent(requireContext(), Mat_Image_show::class.java)
                        // The whole list is passed as its toString form, e.g. "[a.jpg, b.jpg]", so
                        // the receiving screen must parse that bracketed text.
                        intent.putExtra("img", "" + img_List)
                        intent.putExtra("name", "" + pro_name.text)
                        intent.putExtra("pos", 0)
                        intent.putExtra("via", "pro")
                        intent.putExtra(
                            "loadid",
                            "" + Mat_Anto_profile.get_anto_profiles[pos].id
                        )
                        intent.putExtra("marital", "" + marri_status)
                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                        intent.putExtra("call_time", "" + call_time)
                        intent.putExtra("call_time_message", "" + call_time_message)
                        intent.putExtra("mob", "" + mob1)
                        intent.putExtra("mob_one", "" + mob2)
                        intent.putExtra("tag", "" + pro_mobile.tag)
                        intent.putExtra("show", "yes")
                        // Height is appended after " | " only when present, e.g. "28 Yrs | 5 ft 6
                        // in"; otherwise the age line holds the birth text alone.
                        if (pro_height.text.toString() != "") {

                            intent.putExtra("age", "" + pro_date_of_birth.text + " | "+
                                    "" + pro_height.text)
                        }
                        else {
                            intent.putExtra("age", "" + pro_date_of_birth.text)
                        }
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                    }
                }
            }
        }
        return rootView
    }



    /**
     * Asks for confirmation before sending a photo request; the positive button is "no" and only
     * the negative "yes" button sends it.
     */
    private fun photo_req_fun() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setMessage(R.string.request_photo)
        dialog.setPositiveButton(resources.getString(R.string.no)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        dialog.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _: DialogInterface, _: Int ->
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "photo_request",
                    "rid",
                    photo_req_btn.tag.toString(),
                    "",
                    object : CustomCallback {
                        @SuppressLint("ResourceAsColor")
                        override fun onSuccess(result: String) {
                            // On status "1" the server's "val" becomes the new button text, which
                            // decides the next click branch above.
                            if (Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                    .get("status").asString == "1"
                            ) {
                                photo_req_btn.text =
                                    Gson().fromJson(
                                        result,
                                        com.google.gson.JsonObject::class.java
                                    ).get("val").asString
                                val obj =
                                    Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                        .get("message").asString
                                // Brackets and quotes are stripped because the message may arrive
                                // as a JSON array string, e.g. ["Sent"] becomes Sent.
                                val message =
                                    obj!!.replace("[", "").replace("]", "").replace("\"", "")
                                Mat_Utils.dialog(requireContext(), message, "1", this, false)
                            } else {

                                // A non-success reply without a "message" field is silently
                                // dropped.
                                if (Gson().fromJson(result, com.google.gson.JsonObject::class.java).has("message")) {
                                    val obj =
                                        Gson().fromJson(result, com.google.gson.JsonObject::class.java)
                                            .get("message").asString
                                    val message =
                                        obj!!.replace("[", "").replace("]", "").replace("\"", "")
                                    Mat_Utils.dialog(requireContext(), message, "2", this, false)
                                }
                            }
                        }

                        override fun onFailure(result: String) {}
                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments
        // requireArguments throws if the fragment was built without newInstance, so pos is always
        // taken from the "pos" key.
        pos = requireArguments().getInt("pos")
    }

    companion object {
        /**
         * Use this factory so the position survives recreation through the arguments bundle.
         */
        fun newInstance(position: Int): Mat_Anto_full_view_fragment {
            val fragment = Mat_Anto_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
