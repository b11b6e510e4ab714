package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

/**
 * Full profile view fragment. Holds helpers that read and compare partner
 * preference values from the local database, plus the resume and
 * menu-visibility handling.
 */
class Mat_Extra_full_view_fragment : Fragment() {

    private var payment_dialog: Dialog? = null

    fun getCalNameValue(columnName: String?): String? {
        val variablePattern = if (sp.getString(requireContext(), "what_lang") == "Telugu") "Not Mention" else "Any"

        // Null, empty and "0" all count as unset and get the language-specific placeholder.
        return if (columnName == null || columnName.isEmpty() || columnName == "0") {
            variablePattern
        } else if (columnName.contains("[")) {
            Mat_Partnerprefrence.remove_array(columnName)
        } else {
            columnName
        }
    }

    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        var variablePattern = "Any"

        val c = mydatabase.rawQuery(
            "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
            null
        )

        c?.moveToFirst()

        // Only the first row is read. An empty or "0" value keeps the "Any" default.
        if (c!!.getString(0).trim().isEmpty() || c.getString(0).trim() == "0") {
            // keeps the default "Any"
        } else if (c.getString(0).contains("[")) {
            variablePattern = Mat_Partnerprefrence.remove_array(c.getString(0))
        } else {
            variablePattern = c.getString(0)
        }
        return variablePattern
    }

    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        // A null, blank or "0" preference means no restriction, so every profile matches.
        serverVal ?: return true
        if (serverVal.toString().trim() == "") return true
        if (serverVal == "0") return true
        var valid = false


        // Spaces are stripped before splitting so "3, 5" and "3,5" give the same tokens.
        val giveVal = if (serverVal.contains("[")) {
            Mat_Partnerprefrence.remove_array(serverVal).replace(
                " ", ""
            ).split(",")
        } else {
            serverVal.replace(" ", "").split(",")
        }
        val userVal = if (educationGroupid!!.contains("[")) {
            Mat_Partnerprefrence.remove_array(educationGroupid).replace(
                " ", ""
            ).split(",")
        } else {
            educationGroupid.replace(" ", "").split(",")
        }

        // Any shared token is a match. For example, "3, 5" against "5,7" splits to [3,5] and [5,7]
        // and returns true on "5".
        for (m in giveVal) {
            for (n in userVal) {
                if (m == n) {
                    valid = true
                    break
                }
            }
        }
        return valid
    }

    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        serverVal ?: return true
        if (serverVal.toString().trim() == "") return true
        if (serverVal.toString().trim() == "0") return true

        var valid = false
        val c1 = mydatabase.rawQuery(
            "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
            null
        )
        if (c1 != null && c1.count > 0) {
            c1.moveToFirst()
            // A blank stored value never matches. A missing row also leaves the result false.
            if (c1.getString(0).trim().isEmpty()) {
                return false
            }


            val giveVal = if (serverVal.contains("[")) {
                Mat_Partnerprefrence.remove_array(serverVal).replace(
                    " ", ""
                ).split(",")
            } else {
                serverVal.replace(" ", "").split(",")
            }
            val userVal = if (c1.getString(0).contains("[")) {
                Mat_Partnerprefrence.remove_array(c1.getString(0)).replace(
                    " ", ""
                ).split(",")
            } else {
                c1.getString(0).replace(" ", "").split(",")
            }

            for (m in giveVal) {
                for (n in userVal) {
                    if (m == n) {
                        valid = true
                        break
                    }
                }
            }
        }
        return valid
    }

    override fun onResume() {
        // "pay" is checked before "full_view_reload", so at most one of the two triggers a reload.
        // "photo_reload" can still trigger a second one.
        if (sp.getString(requireContext(), "pay") == "yes") {
            // Each flag is cleared as it is consumed, so a set flag causes one reload only.
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                if (payment_dialog!!.isShowing) payment_dialog!!.dismiss()
            }
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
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
            // The reload runs on a later message, when the fragment may be detached, so activity
            // and isAdded are rechecked.
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded) {
                    first_load()
                }
            }, 1)
        }
    }
}
