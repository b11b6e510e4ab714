package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import org.json.JSONException
import org.json.JSONObject
import toasty.Toasty

class Mat_Anto_full_view_fragment : Fragment() {
    private var pos = 0
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_profile_id: TextView
    lateinit var fav: TextView
    lateinit var sp: Mat_SharedPreference

    companion object {
        /**
         * Build the fragment through this so that pos, the index into
         * Mat_Anto_profile.get_anto_profiles, is stored in the arguments under "pos".
         */
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val fragment = Mat_Anto_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every menu action except the call branch checks for a network connection first and shows the
     * internet toast otherwise; true is always returned, so the menu item counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dont_show -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
            R.id.action_block -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
            R.id.action_report -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                startActivity(Intent(requireContext(), Mat_Report_Profile::class.java).apply {
                    // The id and name are taken from the shared profile list at pos, and the empty
                    // string in front turns a null into the text "null" instead of a crash.
                    putExtra("id", "" + (Mat_Anto_profile.get_anto_profiles[pos]).id)
                    putExtra("name", "" + (Mat_Anto_profile.get_anto_profiles[pos]).viewName)
                    putExtra("pro_id", "" + pro_profile_id.text)
                })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
            R.id.action_report1 -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_FQA + "langID=" + sp.getString(
                        requireContext(), "mat_lang"
                    ), requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
            // The tag on pro_mobile, not its text, decides whether the number is still hidden:
            // "Show" means it has not been revealed yet, so the reveal flow runs instead of a
            // call.
            R.id.action_block1 -> if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // A marital status tag of "1" takes the confirm dialog path, and any other
                    // value takes the back dialog path; both are given an empty string.
                    if (pro_maritai_status.tag == "1") confirm_dia("") else back_dia("")
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                }
            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                // Only a call_time of "1" allows a call; any other value shows call_time_message
                // in the pay dialog instead.
                if (call_time == "1") {
                    if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString(), requireContext()
                        )
                    } else {
                        // When an alternate number exists, both numbers are joined with a comma
                        // into the single string handed to call_number.
                        Mat_Utils.call_number(
                            pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext()
                        )
                    }
                } else {
                    pay_dia_log(call_time_message)
                }
            }
        }
        return true
    }


    /**
     * Asks for confirmation, then sends "dont_show_profile" with the profile's id under the key
     * "hideid"; a null id throws when the button is pressed.
     */
    fun dontshow() {
        val confirm = Dialog(
            requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_in_active)
        confirm.setCanceledOnTouchOutside(false)
        val message = confirm.findViewById<TextView>(R.id.message)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val close = confirm.findViewById<ImageView>(R.id.close_icon)
        close.visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        cancel.text = "Ok"
        confirmButton.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            confirm.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Anto_profile.get_anto_profiles[pos].id!!,
                "",
                object :
                    CustomCallback {
                    override fun getResult(result: String?) {
                        try {
                            val jsonObject = JSONObject(result)
                            if (jsonObject.getString("msg") == "success") {
                                // pos is removed from the shared list as soon as the server
                                // answers "success", so pos then refers to the next profile (or is
                                // out of range if this was the last one) for any further menu
                                // action in this fragment.
                                Mat_Anto_profile.get_anto_profiles.removeAt(pos)
                            }
                        } catch (e: JSONException) {
                            // A reply that is not valid JSON, or has no "msg" key, is rethrown as
                            // a RuntimeException from inside the callback rather than being
                            // ignored.
                            throw RuntimeException(e)
                        }
                    }
                })
        }
        confirm.show()
    }

    /** --------------------Block------------------------- **/
    fun block() {
        val confirm = Dialog(
            requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_in_active)
        confirm.setCanceledOnTouchOutside(false)
        val message = confirm.findViewById<TextView>(R.id.message)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val close = confirm.findViewById<ImageView>(R.id.close_icon)
        close.visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        cancel.text = "Block"
        confirmButton.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            confirm.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Anto_profile.get_anto_profiles[pos].id!!,
                "",
                object :
                    CustomCallback {
                    override fun getResult(result: String?) {
                        try {
                            val jsonObject = JSONObject(result)
                            if (jsonObject.getString("msg") == "success") {
                                // This has the same shift in list positions as the hide flow:
                                // after removal, pos no longer refers to the blocked profile.
                                Mat_Anto_profile.get_anto_profiles.removeAt(pos)
                            }
                        } catch (e: JSONException) {
                            // A malformed reply is rethrown here, whereas fav() only logs the
                            // error.
                            throw RuntimeException(e)
                        }
                    }
                })
        }
        confirm.show()
    }

    fun main_fav(id: String?) {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.app_name_tamil)
        alert.setMessage(R.string.add_fav_note)
        // The labels are swapped: the positive button shows "no" and does nothing, while the
        // negative button shows "yes" and opens the note dialog.
        alert.setPositiveButton(resources.getString(R.string.no)) { _, _ -> }
        alert.setNegativeButton(
            resources.getString(R.string.yes)
        ) { _, _ -> fav(id) }
        alert.create().show()
    }

    /**
     * Collects a note and sends it with "favorite"/"fid"; a null id throws only once a non-blank
     * note is submitted online.
     */
    fun fav(id: String?) {
        val confirm = Dialog(requireContext())
        confirm.setContentView(R.layout.mat_fav_notes)
        confirm.setCanceledOnTouchOutside(false)
        val cancel = confirm.findViewById<TextView>(R.id.buttonContinue)
        val confirmButton = confirm.findViewById<TextView>(R.id.buttonedit_one)
        val gen = confirm.findViewById<TextInputEditText>(R.id.edt_about)
        gen.setHint(R.string.write_note)
        confirmButton.setOnClickListener { confirm.dismiss() }
        cancel.setOnClickListener {
            // A note that is empty or only whitespace (every char up to a space) is rejected
            // before any network check, but the untrimmed text is what gets sent.
            if (gen.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toasty.normal(requireContext(), R.string.enter_note, 0).show()
            } else if (Mat_Utils.isNetworkAvailable(requireContext())) {
                Mat_Utils.fav_interest(
                    requireContext(),
                    "favorite",
                    "fid",
                    id!!,
                    gen.text.toString(),
                    object : CustomCallback {
                        override fun getResult(result: String?) {
                            try {
                                val jsonObject = JSONObject(result)
                                if (jsonObject.getString("msg") == "success") {
                                    // The icon is recolored only on "success", but the server's
                                    // "message" is shown and the dialog is closed whatever the
                                    // outcome.
                                    fav.background = resources.getDrawable(R.drawable.mat_colored_fav)
                                }
                                Toasty.success(
                                    requireContext(), jsonObject.getString("message"),
                                    0, true
                                ).show()
                                confirm.dismiss()
                            } catch (e: JSONException) {
                                // Unlike hide and block, a bad reply here is only logged, and the
                                // dialog stays open.
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        }
        confirm.show()
    }

}
