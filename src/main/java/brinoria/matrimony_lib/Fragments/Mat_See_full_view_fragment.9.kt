package brinoria.matrimony_lib.Fragments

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
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_See_full_view_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference

    private var pos: Int = 0
    private var fav: TextView? = null

    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_maritai_status: TextView

    companion object {
        /**
         * The list position travels in the arguments bundle under "pos", so it is kept when the
         * system recreates the fragment.
         */
        fun newInstance(integer: Int): Mat_See_full_view_fragment {
            val fragment = Mat_See_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", integer)
            fragment.arguments = bundle
            return fragment
        }
    }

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
                    // The profile is looked up by pos in the shared list held by Mat_See_profile,
                    // so that list must still hold this index when the menu is used, or this
                    // throws.
                    intent.putExtra("id", "" + Mat_See_profile.get_see_profiles[pos].id)
                    intent.putExtra("name", "" + Mat_See_profile.get_see_profiles[pos].viewName)
                    intent.putExtra("pro_id", "" + pro_profile_id.text)
                    startActivity(intent)
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.action_report1 -> {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // The FAQ address gets the stored language as its langID query value, so the
                    // page follows the app language.
                    val url = Mat_Utils.URL_FQA + "langID=" + sp.getString(requireContext(), "mat_lang")
                    Mat_Utils.loadUrlInWebViewprivacy(url, requireContext())
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.action_block1 -> {
                // The tag on pro_mobile decides the branch: "Show" means the number is still
                // hidden and must be unlocked first, otherwise the button acts as a call button.
                if (pro_mobile.tag.toString() == "Show") {
                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                        // A marital status tag of "1" goes to the confirmation dialog; any other
                        // tag, including null, goes to the other dialog.
                        if (pro_maritai_status.tag == "1") {
                            confirm_dia("")
                        } else {
                            back_dia("")
                        }
                    } else {
                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                    if (call_time.equals("1")) {
                        // With no alternate number only the main one is passed; otherwise both are
                        // joined with a comma into one string for call_number.
                        if (pro_alter_mobile.text.toString() == "") {
                            Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                        } else {
                            Mat_Utils.call_number("" + pro_mobile.text + "," + pro_alter_mobile.text, requireContext())
                        };

                    } else {
                        pay_dia_log(call_time_message);
                    }
                }

            }

        }
        // Every item is reported as handled, including ids not listed here, so they are not passed
        // on to other handlers.
        return true
    }

    fun dontshow() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message: TextView = dialog.findViewById(R.id.message)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        close_icon.visibility = View.GONE
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            dialog.dismiss()
            // The dialog is closed before the request is sent, so a second tap cannot send it
            // again; id!! throws if this profile has no id.
            Mat_Utils.fav_interest(requireContext(), "dont_show_profile", "hideid", Mat_See_profile.get_see_profiles[pos].id!!, "", DontshowCallback(this@Mat_See_full_view_fragment))
        }
        dialog.show()
    }

    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message: TextView = dialog.findViewById(R.id.message)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        close_icon.visibility = View.GONE
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)

        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            dialog.dismiss()
            // Same request as dontshow but with the "hide_profile" action, so the two differ only
            // in action name, button text and message.
            Mat_Utils.fav_interest(requireContext(), "hide_profile", "hideid", Mat_See_profile.get_see_profiles[pos].id!!, "", BlockCallback(this@Mat_See_full_view_fragment))
        }
        dialog.show()
    }

    fun main_fav(id: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.add_fav_note)
        // The "no" text sits on the positive button and "yes" on the negative one, so the note
        // dialog opens from the negative button.
        builder.setPositiveButton(resources.getString(R.string.no)) { _, _ ->
        }
        builder.setNegativeButton(resources.getString(R.string.yes)) { _, _ ->
            fav(id)
        }
        builder.create().show()
    }

    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue: TextView = dialog.findViewById(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        val edt_about: TextInputEditText = dialog.findViewById(R.id.edt_about)

        edt_about.setHint(R.string.write_note)

        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener {
            // The note must contain something besides whitespace
            if (edt_about.text.toString().trim { it <= ' ' }.length != 0) {
                if (Mat_Utils.isNetworkAvailable(this@Mat_See_full_view_fragment.requireContext())) {
                    // The dialog and the note field go to the callback instead of being closed
                    // here, so the dialog stays open until the request comes back.
                    Mat_Utils.fav_interest(requireContext(), "favorite", "fid", id!!, edt_about.text.toString(), FavCallback(this, edt_about, dialog))

                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }

            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }

        }
        dialog.show()
    }

}
