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
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Activity.Mat_Report_Profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import org.json.JSONObject
import toasty.Toasty
import java.lang.ref.WeakReference

class Mat_Match_full_view_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference

    companion object {
        /**
         * The position is stored in the arguments so that it survives fragment re-creation.
         */
        fun newInstance(position: Int): Mat_Match_full_view_fragment {
            val myFragment = Mat_Match_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", position)
            myFragment.arguments = args
            return myFragment
        }
    }

    private var pos = 0
    private lateinit var mobile_show: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var fav: TextView

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_dont_show) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                dontshow()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_report) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                val i = Intent(requireContext(), Mat_Report_Profile::class.java)
                i.putExtra("id", "" + Mat_Matched_profile.get_match_profiles[pos].id)
                i.putExtra("name", "" + Mat_Matched_profile.get_match_profiles[pos].viewName)
                i.putExtra("pro_id", "" + pro_profile_id.text)
                startActivity(i)
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_report1) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                var link: String = Mat_Utils.URL_FQA
                link = link + "langID=" + sp.getString(requireContext(), "mat_lang")
                Mat_Utils.loadUrlInWebViewprivacy(link, requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        } else if (item.itemId == R.id.action_block1) {
            // The tag on pro_mobile acts as a state flag: "Show" means the number is still hidden,
            // so the menu item runs the reveal flow rather than placing a call.
            if (pro_mobile.tag.toString() == "Show") {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // A marital-status tag of "1" sends the user to the confirm dialog, and any
                    // other value sends them to the back dialog. Both get an empty message.
                    if (pro_maritai_status.tag == "1") {
                        confirm_dia("")
                    } else {
                        back_dia("")
                    }
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if ((mobile_show.text.toString() == "CALL") || (mobile_show.text.toString() == "அழைக்க") || (mobile_show.text.toString() == "కాల్ చేయండి")) {
                // A return value of "1" means calling is allowed right now. Any other value shows
                // the message returned by getCall_time_message inside the payment dialog.
                if (getCall_time() == "1") {
                    if (pro_alter_mobile.text.toString() == "") {
                        Mat_Utils.call_number(
                            pro_mobile.text.toString(),
                            requireContext()
                        )
                    } else {
                        // When there is an alternate number, both numbers are passed as one
                        // comma-joined string, e.g. "9000000001,9000000002".
                        Mat_Utils.call_number(
                            pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(),
                            requireContext()
                        )
                    }
                } else {
                    pay_dia_log(
                        getCall_time_message()
                    )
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
        dialog.setCanceledOnTouchOutside(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Ok"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.dont_msg)
        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener { v: View? ->
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "dont_show_profile",
                "hideid",
                Mat_Matched_profile.get_match_profiles[pos].id!!,
                "",
                DontshowCallback(this)
            )
        }
        dialog.show()
    }

    /**
     * Removes the profile from the shared match list when the server's status is the string
     * "true".
     */
    private class DontshowCallback(myFragment: Mat_Match_full_view_fragment) :
        CustomCallback {
        /**
         * Only a weak reference is held, so a pending network reply does not keep a destroyed
         * fragment alive. Every use checks get() first.
         */
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    if (status) {
                        // pos is the index this fragment was created with. It is only valid if the
                        // shared list has not been reordered or shrunk since then. After this
                        // removal, later indices shift down by one.
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        // When the last matched profile has been removed, the load-more view on
                        // the first list fragment is hidden, so an empty list shows no pager
                        // control.
                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Match_List_New.get_fragments[0].loadMore.visibility = View.GONE
                        }
                        // The adapter has to be told after the removal; otherwise it keeps its old
                        // count and can index past the end of the list.
                        Mat_Match_List_New.get_adapter!!.notifyDataSetChanged()
                    }
                    // The server message is shown whatever the status value is, so a failure
                    // reason also reaches the user.
                    Toasty.normal(
                        myFragment.get()!!.requireContext(),
                        JSONObject(body).getString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get() != null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun block() {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val close_icon = dialog.findViewById<ImageView>(R.id.close_icon)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        close_icon.visibility = View.GONE
        note_title.text = resources.getString(R.string.alert)
        buttonContinue.text = "Block"
        buttonedit_one.text = resources.getString(R.string.cancel)
        message.text = resources.getString(R.string.block_msg)
        buttonedit_one.setOnClickListener {
            dialog.dismiss()
        }
        buttonContinue.setOnClickListener { v: View? ->
            dialog.dismiss()
            Mat_Utils.fav_interest(
                requireContext(),
                "hide_profile",
                "hideid",
                Mat_Matched_profile.get_match_profiles[pos].id!!,
                "",
                BlockCallback(this)
            )
        }
        dialog.show()
    }

    private class BlockCallback(myFragment: Mat_Match_full_view_fragment) : CustomCallback {
        /**
         * Only a weak reference is held, for the same reason as in DontshowCallback, so a
         * destroyed fragment is not kept alive.
         */
        private val myFragment: WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)
        override fun success(body: String) {
            if (myFragment.get() != null) {
                try {
                    val status = JSONObject(body)
                        .getString("status") == "true"
                    if (status) {
                        // Blocking removes the profile from the shared list by this fragment's
                        // index, exactly as don't-show does.
                        Mat_Matched_profile.get_match_profiles.removeAt(myFragment.get()!!.pos)

                        if (Mat_Matched_profile.get_match_profiles.size == 0) {
                            Mat_Match_List_New.get_fragments[0].loadMore.visibility = View.GONE
                        }
                        Mat_Match_List_New.get_adapter!!.notifyDataSetChanged()
                    }
                    Toasty.normal(
                        myFragment.get()!!.requireContext(),
                        JSONObject(body).getString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get() != null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * The "no" text goes on the positive button and the "yes" text on the negative button. Only
     * the negative button, labelled yes, opens the note dialog.
     */
    fun main_fav(id: String?) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(R.string.app_name_tamil)
        alertDialogBuilder.setMessage(R.string.add_fav_note)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.no)) { arg0: DialogInterface?, arg1: Int -> }
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.yes)) { dialog: DialogInterface?, which: Int ->
            fav(
                id
            )
        }

        //Showing the alert dialog
        val alertDialog1 = alertDialogBuilder.create()
        alertDialog1.show()
    }

    fun fav(id: String?) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.mat_fav_notes)
        dialog.setCanceledOnTouchOutside(false)
        val buttonContinue: TextView = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one: TextView = dialog.findViewById<TextView>(R.id.buttonedit_one)
        val edt_express: TextInputEditText = dialog.findViewById<TextInputEditText>(R.id.edt_about)
        edt_express.setHint(R.string.write_note)
        buttonedit_one.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            val contactNumber = edt_express.text.toString()
            // The note must contain at least one character above a space. Text made only of
            // whitespace or control characters is rejected before any network check.
            if (contactNumber.trim { it <= ' ' }.isNotEmpty()) {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    // The untrimmed text is sent, so leading and trailing spaces reach the server
                    // as typed.
                    Mat_Utils.fav_interest(
                        requireContext(),
                        "favorite",
                        "fid",
                        id!!,
                        edt_express.text.toString(),
                        FavCallback(dialog, this, edt_express)
                    )
                } else {
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    private class FavCallback(
        private val dialog: Dialog,
        myFragment: Mat_Match_full_view_fragment,
        private val editText: TextInputEditText
    ) : CustomCallback {
        private val myFragment : WeakReference<Mat_Match_full_view_fragment> = WeakReference(myFragment)

        override fun success(body: String) {
            if (myFragment.get()!=null) {
                try {
                    val status = JSONObject(body).getString("status") == "true"
                    if (status) {
                        // The dialog closes only on success, so after a failure the user can retry
                        // without retyping the note.
                        dialog.dismiss()
                        // The note is copied into the list fragment at the same index as this
                        // profile, which keeps the two views showing the same text.
                        Mat_Match_List_New.get_fragments[myFragment.get()!!.pos].editText.setText(
                            editText.text.toString())
                        // A fav tag of "1" marks this profile as already favourited for the rest
                        // of this fragment's code.
                        myFragment.get()!!.fav.tag = "1"
                        Toasty.normal(
                            myFragment.get()!!.requireContext(),
                            JSONObject(body).getString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The broadcast is sent only when the shortlist screen is active. It
                        // carries the position as a string, for receivers registered for this
                        // action.
                        if (Mat_Matched_profile.get_shortlist) {
                            val i =
                                Intent("brinoria.matrimony_lib.display.appsAdapter")
                            i.putExtra("position", "" + myFragment.get()!!.pos)
                            i.putExtra("status", "true")
                            i.putExtra("note", "")
                            myFragment.get()!!.requireContext().sendBroadcast(i)
                        }
                    }

                } catch (e: Exception) {
                    Toasty.normal(myFragment.get()!!.requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun failure(msg: String) {
            if (myFragment.get()!=null) {
                Toasty.normal(myFragment.get()!!.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        // This dialog cannot be dismissed by tapping outside or pressing back. The user must leave
        // through the edit card or the call button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)
        note_title.text = resources.getString(R.string.alert)
        message.text = msg
        // Tapping the edit card finishes the whole activity, not just the dialog.
        card_edit.setOnClickListener { v: View? -> requireActivity().finish() }
        buttonContinue.setOnClickListener { v: View? ->
            Mat_Utils.call_number(
                Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }
        dialog.show()
    }

    fun dia_log_photo(msg: String?) {
        val dialog = Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        // This dialog also cannot be cancelled, so the user must either upload a photo or close
        // the activity.
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
        buttonedit_one.setOnClickListener { v: View? -> requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg
        buttonContinue.setOnClickListener { v: View? ->
            sp.putString(requireContext(), "upload_photo", "yes")
            val i = Intent(requireContext(), Mat_Registration_New::class.java)
            i.putExtra("via", "edit_ok")
            i.putExtra("edit", "yes")
            // page is put as an Int, while the other extras are Strings.
            i.putExtra("page", 3)
            i.putExtra("full_view", "no")
            i.putExtra("load_data", "")
            startActivity(i)
        }
        dialog.show()
    }
}
