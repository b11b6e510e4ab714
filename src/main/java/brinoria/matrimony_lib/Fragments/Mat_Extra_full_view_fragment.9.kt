package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonElement
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Detail screen for one entry of Mat_Extra_profile.get_extra_profiles, chosen by pos. The menu
 * actions hide, block, report or favourite that entry.
 */
class Mat_Extra_full_view_fragment : Fragment() {
    lateinit var fav: TextView
    private lateinit var mobile_show: TextView
    private var pos: Int = 0
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_profile_id: TextView
    lateinit var sp: Mat_SharedPreference

    companion object {
        /**
         * The position is stored in the arguments bundle under "pos", which the fragment keeps if
         * it is recreated.
         */
        fun newInstance(position: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every network action first checks connectivity and shows a toast when offline. The method
     * returns true for every item, including unmatched ids.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_dont_show -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        dontshow()
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                R.id.action_block -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        block()
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                R.id.action_report -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                        // Prefixing "" turns the value into a String, so a null becomes the text
                        // "null".
                        intent.putExtra("id", ("" + Mat_Extra_profile.get_extra_profiles[pos].id))
                        intent.putExtra("name", ("" + Mat_Extra_profile.get_extra_profiles[pos].viewName))
                        intent.putExtra("pro_id", "" + pro_profile_id.text)
                        startActivity(intent)
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                R.id.action_report1 -> {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        // The stored language is appended as the langID value directly after
                        // URL_FQA.
                        Mat_Utils.loadUrlInWebViewprivacy(
                            Mat_Utils.URL_FQA
                                + "langID=" + sp.getString(requireContext(), "mat_lang"), requireContext()
                        )
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }

                // With the number tag "Show", the network is checked and marital status tag "1"
                // picks confirm_dia over back_dia. Otherwise dialling is offered only when the
                // label is the CALL text in one of the three listed languages.
                R.id.action_block1-> if (pro_mobile.tag.toString() == "Show") {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                    else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else if (listOf("CALL",
                        "அழைக்க",
                        "కాల్ చేయండి"
                    ).contains(mobile_show.getText().toString())
                ) {
                    // Dialling is allowed only when call_time is "1". Otherwise the payment dialog
                    // shows call_time_message.
                    if (call_time == "1") if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            "" + pro_mobile.getText(),
                            requireContext()
                        )
                    } else {
                        // When an alternate number exists, both numbers go to call_number joined
                        // by a comma.
                        Mat_Utils.call_number(
                            "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                            requireContext()
                        )
                    }
                    else {
                        pay_dia_log(call_time_message)
                    }
                }
            }

        return true
    }

    fun dontshow() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        // Outside touches don't dismiss, and the close icon is hidden, so the two buttons are the
        // intended exits.
        dialog.setCanceledOnTouchOutside(false)
        val msg = dialog.findViewById<TextView>(R.id.message)
        val button = dialog.findViewById<TextView>(R.id.buttonContinue)
        val button1 = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        button.text = ("Ok")
        button1.text = (resources.getString(R.string.cancel))
        msg.text = (resources.getString(R.string.dont_msg))
        button1.setOnClickListener { v: View? -> dialog.dismiss() }
        button.setOnClickListener {
            // Dismissing first means the button can't send the request a second time.
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile", "hideid",
                Mat_Extra_profile.get_extra_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun callback(jsonElement: JsonElement) {
                        // Removal relies on pos still pointing at the same entry as when the
                        // dialog opened. Later entries shift down by one, so in a list of 3 with
                        // pos 1, the former index 2 becomes index 1. An empty list finishes the
                        // host activity, since nothing is left to show.
                        Mat_Extra_profile.get_extra_profiles.removeAt(pos)
                        if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                            requireActivity().finish()
                        }
                    }
                })
        }
        dialog.show()
    }

    /**
     * Same flow as dontshow, but it sends "hide_profile" and labels the button "Block".
     */
    fun block() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val msg = dialog.findViewById<TextView>(R.id.message)
        val button = dialog.findViewById<TextView>(R.id.buttonContinue)
        val button1 = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        button.text = ("Block")
        button1.text = (resources.getString(R.string.cancel))
        msg.text = (resources.getString(R.string.block_msg))
        button1.setOnClickListener { v: View? -> dialog.dismiss() }
        button.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile", "hideid",
                Mat_Extra_profile.get_extra_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun callback(jsonElement: JsonElement) {
                        // Same removal rule as dontshow: entries after pos shift down, and an
                        // empty list closes the activity.
                        Mat_Extra_profile.get_extra_profiles.removeAt(pos)
                        if (Mat_Extra_profile.get_extra_profiles.size == 0) {
                            requireActivity().finish()
                        }
                    }
                })
        }
        dialog.show()
    }

    fun fav(user_id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val save = dialog.findViewById<TextView>(R.id.buttonContinue)
        val cancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val about: TextInputEditText = dialog.findViewById(R.id.edt_about)
        about.setHint(R.string.write_note)
        cancel.setOnClickListener { v: View? -> dialog.dismiss() }
        save.setOnClickListener {
            // Blankness is tested on the trimmed text, but the note sent is the raw field
            // contents.
            val s = about.getText().toString().trim { it <= ' ' }
            if (s.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite", "fid",
                        user_id!!, about.getText().toString(),
                        object : CustomCallback {
                            override fun callback(jsonElement: JsonElement) {
                                // The entry at pos is marked favourite locally, and !! throws if
                                // favorite_items is null.
                                Mat_Extra_profile.get_extra_profiles[pos].favorite_items!!.favorite =
                                    "1"
                                // The dialog is dismissed only inside the callback, so it stays
                                // open while the request is pending.
                                dialog.dismiss()
                            }

                        })
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    fun main_fav(pos: String?) {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.app_name_tamil)
        alert.setMessage(R.string.add_fav_note)
        alert.setPositiveButton(resources.getString(R.string.no)) { _: DialogInterface?, _: Int -> }
        // The labels sit on swapped buttons: the positive slot shows "no" and does nothing, while
        // the negative slot shows "yes" and opens the note dialog with the argument as the user
        // id.
        alert.setNegativeButton(resources.getString(R.string.yes)) { dialog1: DialogInterface?, which: Int -> fav(pos) }
        alert.create().show()
    }

}
