package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Filter_full_view_fragment : Fragment() {

    lateinit var fav: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_maritai_status: TextView
    lateinit var sp: Mat_SharedPreference
    private var pos = 0
    /**
     * Each network action checks connectivity first and shows the internet toast instead of acting
     * when offline.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_dont_show) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        } else if (item.itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        } else if (item.itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val intent = Intent(requireContext(), Mat_Report_Profile::class.java)
                // pos indexes the shared filter profile list, so it must stay within that list's
                // bounds whenever the menu is used.
                intent.putExtra("id", "" + Mat_Match_List_New.get_filter_profiles[pos].id)
                intent.putExtra("name", "" + Mat_Match_List_New.get_filter_profiles[pos].viewName)
                // The profile id is read from the on-screen text, not from the list entry, so it
                // must be filled before Report is chosen.
                intent.putExtra("pro_id", "" + pro_profile_id!!.text)
                startActivity(intent)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        } else if (item.itemId == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // The FAQ page gets the stored language as a query parameter appended to URL_FQA.
                Mat_Utils.loadUrlInWebViewprivacy(
                    Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang"),
                    requireContext()
                )
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
            }
        } else if (item.itemId == R.id.action_block1) {
            // The "Show" tag on pro_mobile selects the reveal path; any other tag means the number
            // is already visible and the button may place a call.
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // A marital status tag of "1" routes to confirm_dia; every other value,
                    // including a missing tag, goes to back_dia.
                    if (pro_maritai_status != null && pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                }
            } else {
                // only act when the button shows the call label (English, Tamil or Telugu)
                if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    // A call is placed only when call_time is "1"; any other value shows the
                    // payment dialog with call_time_message instead.
                    if (call_time == "1") {
                        // With no alternate number only the primary is passed; otherwise both go
                        // as one comma-separated string, e.g. "9000000001,9000000002".
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(
                                "" + pro_mobile.text.toString(),
                                requireContext()
                            )
                        } else {
                            Mat_Utils.call_number(
                                "${pro_mobile.text},${pro_alter_mobile.text}",
                                requireContext()
                            )
                        }
                    } else {
                        pay_dia_log(call_time_message)
                    }
                }
            }
        }
        // Every item is reported as handled, including ids not matched here, so none reach the
        // host's own handler.
        return true
    }

    /**
     * Asks for confirmation before hiding the current profile with the "dont_show_profile" action.
     */
    fun dontshow() {
        val mat = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        mat.setContentView(R.layout.mat_in_active)
        mat.setCanceledOnTouchOutside(false)
        val message = mat.findViewById<TextView>(R.id.message)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = mat.findViewById<ImageView>(R.id.close_icon)
        val note_title = mat.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener { mat.dismiss() }
        buttonContinue.setOnClickListener {
            // The dialog closes before the request is sent, so a failed request gives no feedback
            // because onError does nothing.
            mat.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Match_List_New.get_filter_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun onSuccess() {
                        Toasty.success(requireContext(), R.string.msg_success, 0).show()
                    }

                    override fun onError() {
                    }

                })
        }
        mat.show()
    }

    /**
     * Same dialog as dontshow, but sends "hide_profile" for the current profile.
     */
    fun block() {
        val mat = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        mat.setContentView(R.layout.mat_in_active)
        mat.setCanceledOnTouchOutside(false)
        val message = mat.findViewById<TextView>(R.id.message)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = mat.findViewById<ImageView>(R.id.close_icon)
        val note_title = mat.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        buttonedit_one.setOnClickListener { mat.dismiss() }

        buttonContinue.setOnClickListener {
            mat.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Match_List_New.get_filter_profiles[pos].id!!,
                "",
                object : CustomCallback {
                    override fun onSuccess() {
                        Toasty.success(requireContext(), R.string.msg_success, 0).show()
                    }

                    override fun onError() {
                    }

                })
        }
        mat.show()

    }

    /**
     * The positive button is labelled "no" and does nothing; only the negative "yes" button opens
     * the note dialog.
     */
    fun main_fav(id: String?) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.app_name_tamil)
        dialog.setMessage(R.string.add_fav_note)
        dialog.setPositiveButton(resources.getString(R.string.no)) { arg0, arg1 -> }
        dialog.setNegativeButton(resources.getString(R.string.yes)) { dialog1, which -> fav(id) }
        dialog.create().show()
    }

    /**
     * Collects a note and marks the profile as a favourite once the server accepts it.
     */
    fun fav(id: String?) {
        val mat = Dialog(requireContext())
        mat.setContentView(R.layout.mat_fav_notes)
        mat.setCanceledOnTouchOutside(false)
        val buttonContinue = mat.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = mat.findViewById<TextView>(R.id.buttonedit_one)
        val edt_about = mat.findViewById<TextInputEditText>(R.id.edt_about)
        edt_about.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { mat.dismiss() }

        buttonContinue.setOnClickListener {
            // A note of only whitespace or control characters counts as empty and is rejected with
            // the enter-note toast.
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite",
                        "fid",
                        id!!,
                        edt_about.text.toString(), object : CustomCallback {
                            // The flag, label and dialog change only on success; on error the
                            // dialog stays open with the note kept for a retry.
                            override fun onSuccess() {
                                show_as_fav = 1
                                fav.text = resources.getString(R.string.fav2)
                                Toasty.success(requireContext(), R.string.msg_success, 0).show()
                                edt_about.setText("")
                                mat.dismiss()
                            }

                            override fun onError() {
                            }

                        })
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.enter_note, 0).show()
            }
        }
        mat.show()
    }

}
