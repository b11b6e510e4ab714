package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.app.Dialog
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
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import org.json.JSONException
import org.json.JSONObject
import toasty.Toasty

class Mat_Load_full_view_fragment : Fragment() {

    lateinit var sp: Mat_SharedPreference
    private var pos = 0
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_maritai_status: TextView

    var fav: TextView? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_dont_show) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val i = Intent(requireContext(), Mat_Report_Profile::class.java)
                // pos indexes the shared get_see_profiles list, so that list must still hold this
                // profile at the same index when the menu is used.
                i.putExtra("id", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id)
                i.putExtra("name", "" + (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).viewName)
                i.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(i)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                // The FAQ URL gets the saved language appended as langID, so the page follows the
                // app language and not the system locale.
                Mat_Utils.loadUrlInWebViewprivacy(Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang"), requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.action_block1) {
            // A mobile tag of "Show" means the number is still hidden, so this branch asks to
            // reveal it rather than dialing.
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // A marital status tag of "1" leads to confirm_dia; every other value goes
                    // through back_dia.
                    if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                // The call label in English, Tamil or Telugu
                if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    // Dialing also requires call_time to be "1"; any other value shows pay_dia_log
                    // with call_time_message instead of placing the call.
                    if (call_time == "1") {
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                        } else {
                            // When an alternate number exists, both are passed as one comma-joined
                            // string, e.g. "9000000001,9000000002".
                            Mat_Utils.call_number("" + pro_mobile.text + "," + pro_alter_mobile.text, requireContext())
                        }
                    } else {
                        pay_dia_log(call_time_message)
                    }
                }
            }
        }

        // Every item is reported as handled, even ids that no branch matches.
        return true
    }

    /**
     * Asks for confirmation, then sends a dont_show_profile request for the profile at pos.
     */
    fun dontshow() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)

        textView.text = resources.getString(R.string.dont_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            // The dialog is closed before the request starts, so a second tap cannot send the
            // request twice.
            dialog.dismiss()
            // The profile id is forced non-null, so a profile entry without an id throws here as
            // soon as Ok is tapped.
            Mat_Utils.fav_interest(requireContext(), "dont_show_profile", "hideid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", object : CustomCallback {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: String?) {
                    try {
                        // A null result throws NullPointerException, which this catch does not
                        // handle; only malformed JSON is caught.
                        val json = JSONObject(result!!)
                        Toasty.normal(requireContext(), json.getString("message"), Toast.LENGTH_SHORT).show()

                        when (json.getString("status_code")) {
                            "254" -> activity!!.supportFragmentManager.beginTransaction().remove(this@Mat_Load_full_view_fragment).commit()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                override fun onFail(msg: String?) {

                }
            })

        }

        dialog.show()

    }

    /**
     * Same dialog as dontshow, but sends a hide_profile request and expects a different success
     * code.
     */
    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.note_title).text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)

        textView.text = resources.getString(R.string.block_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            dialog.dismiss()
            Mat_Utils.fav_interest(requireContext(), "hide_profile", "hideid", (Mat_Load_profile.get_see_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "", object : CustomCallback {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: String?) {
                    try {
                        val json = JSONObject(result!!)
                        Toasty.normal(requireContext(), json.getString("message"), Toast.LENGTH_SHORT).show()

                        when (json.getString("status_code")) {
                            "250" -> {
                                activity!!.supportFragmentManager.beginTransaction().remove(this@Mat_Load_full_view_fragment).commit()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onFail(msg: String?) {
                }
            })
        }

        dialog.show()

    }

    fun main_fav(id: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.add_fav_note)
        // The positive slot holds "no" and the negative slot holds "yes", so the button that calls
        // fav is the one labelled yes.
        builder.setPositiveButton(resources.getString(R.string.no)) { dialogInterface, i -> }
        builder.setNegativeButton(resources.getString(R.string.yes)) { dialogInterface, i -> fav(id) }
        builder.create().show()
    }

    /**
     * Collects a note and sends a favorite request; the server reply decides whether the label
     * shows favorite or unfavorite.
     */
    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
        edt_about.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { dialog.dismiss() }

        buttonContinue.setOnClickListener {
            // A note made only of spaces or control characters counts as empty and is rejected
            // before any network check.
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // The text sent is the raw, untrimmed note, while only the trimmed length is
                    // checked above.
                    Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id!!, edt_about.text.toString(), object : CustomCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onSuccess(result: String?) {
                            try {
                                // The note dialog closes only once a response arrives; onFail
                                // leaves it open so the user can try again.
                                dialog.dismiss()
                                val json = JSONObject(result!!)
                                Toast.makeText(requireContext(), json.getString("message"), Toast.LENGTH_SHORT).show()
                                // "222" sets the label to the favorite string and "221" sets it to
                                // the unfavorite one; other codes leave fav unchanged.
                                when (json.getString("status_code")) {
                                    "222" -> {
                                        // fav is nullable and assigned from outside; if it is
                                        // still null here the !! throws inside the callback.
                                        fav!!.text = resources.getString(R.string.favorite)
                                    }
                                    "221" -> {
                                        fav!!.text = resources.getString(R.string.un_fav)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFail(msg: String?) {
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

    companion object {

        /**
         * Stores pos in the arguments Bundle so it survives recreation; the pos field starts at 0
         * and is not read from the Bundle in this file.
         */
        fun newInstance(pos: Int): Mat_Load_full_view_fragment {
            val load_full_view_fragment = Mat_Load_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            load_full_view_fragment.arguments = args
            return load_full_view_fragment
        }
    }
}
