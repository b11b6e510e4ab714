package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

// This file shows part of the class Mat_See_full_view_fragment. This part holds the
// helpers that compare partner preference values against the user's stored values,
// and the lifecycle callbacks that reload the view after returning from a payment
// or a reload request. Members used here but declared elsewhere in the class:
//   val sp: Mat_SharedPreference
//   val mydatabase: SQLiteDatabase
//   private fun photo_req_fun()
//   fun first_load()
//   fun interest_fun()
class Mat_See_full_view_fragment : Fragment() {

    private var payment_dialog: Dialog? = null

    fun getCalNameValue(columnName: String?): String {

        var columnName = columnName
        // Under Telugu the placeholder for an empty or "0" value becomes "Not Mention". Any other
        // language gets "Any".
        var s = "Any"
        if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            s = "Not Mention"
        }
        if (columnName == null) {
            return s
        }

        columnName = if (columnName.length == 0 || columnName == "0") s else if (columnName.contains("[")) Mat_Partnerprefrence.remove_array(columnName) else columnName
        return columnName
    }

    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        val cursor = mydatabase.rawQuery("select $columnName from $tableName where userid = ?", arrayOf(sp.getString(requireContext(), "user_id")))
        cursor?.moveToFirst()

        var s = "Any"
        // This assumes the query returns a row. With no row, getString throws instead of falling
        // back to "Any".
        if (!cursor!!.getString(0).trim { it <= ' ' }.isEmpty()) {
            if (cursor!!.getString(0).trim { it <= ' ' } != "0") {
                s = if (cursor!!.getString(0).contains("[")) Mat_Partnerprefrence.remove_array(cursor!!.getString(0)) else cursor!!.getString(0)
            }
        }

        return s
    }

    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        if (serverVal == "0") {
            return true
        }

        val get_pref_val_spt: List<String>
        if (serverVal.contains("["))
            get_pref_val_spt = Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
        else
            get_pref_val_spt = serverVal.replace(" ", "").split(",")

        val htmlled: List<String>

        // A null educationGroupid throws here, unlike serverVal, which is checked for null above.
        if (educationGroupid!!.contains("["))
            htmlled = Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
        else
            htmlled = educationGroupid.replace(" ", "").split(",")

        var flag = false
        // As an example, serverVal "[1, 4]" and educationGroupid "4,7" give ["1","4"] and
        // ["4","7"], which share "4", so the result is true.
        for (key in get_pref_val_spt) {
            for (value in htmlled) {

                if (key == value) {
                    flag = true
                    break
                }
            }
        }

        return flag
    }

    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        // Only a trimmed "0" counts as no preference here, while calculatePartner_education
        // matches "0" untrimmed, so " 0 " is compared as a value there.
        if (serverVal.trim { it <= ' ' } == "0") {
            return true
        }

        // If the user has no row for this userid, the method returns false, so a stated preference
        // never matches a missing profile value.
        val cursor = mydatabase.rawQuery("select $columnName from $tableName where userid = ?", arrayOf(sp.getString(requireContext(), "user_id")))
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()

            // A blank stored value fails the match even though a blank preference passes.
            if (cursor.getString(0).trim { it <= ' ' }.isEmpty()) {
                return false
            }
            val get_pref_val_spt = if (serverVal.contains("["))
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            else
                serverVal.replace(" ", "").split(",")
            val cursetJsonArr = if (cursor.getString(0).contains("["))
                Mat_Partnerprefrence.remove_array(cursor.getString(0)).replace(" ", "").split(",")
            else
                cursor.getString(0).replace(" ", "").split(",")

            var flag = false

            // The inner break leaves only the inner loop, so scanning goes on after a hit. The
            // result is still true if any one preference item equals any one stored item, after
            // spaces are removed and the list is split on commas.
            for (key in get_pref_val_spt) {
                for (value in cursetJsonArr) {
                    if (key == value) {
                        flag = true
                        break
                    }
                }
            }

            return flag
        }

        return false
    }

    override fun onResume() {
        // A finished payment closes any open payment dialog before the reload. The flag is cleared
        // first so the reload runs only once per payment.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                if (payment_dialog!!.isShowing) payment_dialog!!.dismiss()
            }
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
            first_load()
        }
        // The pay_interest and pay_photo flags are checked separately from the reload branch, so
        // they run even when first_load already ran on this resume.
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        if (sp.getString(requireContext(), "pay_photo") == "yes") {
            photo_req_fun()
            sp.putString(requireContext(), "pay_photo", "")
        }
        if (sp.getString(requireContext(), "photo_reload") == "yes") {
            sp.putString(requireContext(), "photo_reload", "")
            first_load()
        }
        super.onResume()

    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // The delay of 1 ms pushes first_load to a later message. When it runs, the fragment
            // may have been detached, so the check inside guards it.
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded) {
                    first_load()
                }
            }, 1)

        }
    }


}
