package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

class Mat_Filter_full_view_fragment : Fragment() {

    private var payment_dialog: Dialog? = null

    fun getCalNameValue(columnName: String?): String {
        // The Telugu setting uses "Not Mention" as the blank label, and every other language uses
        // "Any".
        val defaultValue = if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            "Not Mention"
        } else {
            "Any"
        }
        return when {
            // A bracketed list is checked before the blank test, so a value such as "[1,2]" goes
            // through remove_array. A null value fails this check and falls through to the
            // default.
            columnName?.contains("[") == true -> Mat_Partnerprefrence.remove_array(columnName)
            columnName == null || columnName.isEmpty() || columnName == "0" -> defaultValue
            else -> columnName
        }
    }

    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        val sQLiteDatabase = mydatabase
        val query = "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
            requireContext(),
            "user_id"
        )
        val cursor = sQLiteDatabase.rawQuery(query, null)
        cursor?.moveToFirst()
        // A stored value that is blank after trimming, or exactly "0", counts as no preference and
        // shows "Any" whatever the language.
        return if (cursor.getString(0).trim { it <= ' ' }.isNotEmpty() && cursor.getString(0)
                .trim { it <= ' ' } != "0"
        ) {
            if (cursor.getString(0).contains("[")) {
                Mat_Partnerprefrence.remove_array(cursor.getString(0))
            } else {
                cursor.getString(0)
            }
        } else {
            "Any"
        }
    }

    // True when no preference is set or any listed value appears in the education group list.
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
        // Spaces are stripped before splitting, so "1, 2" and "1,2" give the same tokens. Matching
        // is by exact string equality on each token.
        val strArr = if (serverVal.contains("[")) Mat_Partnerprefrence.remove_array(serverVal)
            .replace(" ", "").split(",") else serverVal.replace(" ", "").split(",")
        // Unlike serverVal, a null educationGroupid is not handled here and throws.
        val strArr1 = if (educationGroupid!!.contains("[")) Mat_Partnerprefrence.remove_array(educationGroupid)
            .replace(" ", "").split(",") else educationGroupid.replace(" ", "").split(",")
        var z = false
        for (str2 in strArr) {
            for (str3 in strArr1) {
                if (str2 == str3) {
                    z = true
                }
            }
        }
        return z
    }

    // True when no preference is set or any listed value appears in the user's stored column value.
    fun calculatePartner(
        serverVal: String?,
        columnName: String,
        tableName: String
    ): Boolean {
        if (serverVal == null) {
            return true
        }
        if (serverVal.trim { it <= ' ' } == "") {
            return true
        }
        // Only this check trims before comparing with "0". The education version compares the
        // untrimmed value.
        if (serverVal.trim { it <= ' ' } == "0") {
            return true
        }
        val query = "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
            requireContext(),
            "user_id"
        )
        val cursor = mydatabase.rawQuery(query, null)
        var z = false
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            // A blank stored value means no match. An empty or missing cursor also returns false
            // through z.
            if (cursor.getString(0).trim { it <= ' ' }.isEmpty()) {
                return false
            }
            val strArr = if (serverVal.contains("[")) Mat_Partnerprefrence.remove_array(
                serverVal
            ).replace(" ", "").split(",") else serverVal.replace(" ", "").split(",")
            val strArr1 = if (cursor.getString(0).contains("[")) Mat_Partnerprefrence.remove_array(
                cursor.getString(0)
            ).replace(" ", "").split(",") else cursor.getString(0).replace(" ", "").split(",")
            for (str2 in strArr) {
                for (str3 in strArr1) {
                    if (str2 == str3) {
                        z = true
                    }
                }
            }
        }
        return z
    }

    override fun onResume() {
        // Each flag is cleared so its reload runs once per return to this screen. The "pay" and
        // "photo_reload" flags are cleared before first_load(), the interest and photo flags after
        // their handlers run.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            // A dialog still showing from before the payment is dismissed before the screen
            // reloads.
            if (payment_dialog != null && payment_dialog?.isShowing == true) {
                payment_dialog!!.dismiss()
            }
            first_load()
        }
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

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // Posting with a 1 ms delay defers first_load() to a later message on this looper, so
            // it runs after the visibility change returns instead of inside it.
            Handler(Looper.myLooper()!!).postDelayed({ this.first_load() }, 1)
        }
    }
}
