package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

class Mat_Load_full_view_fragment : Fragment() {
    private var payment_dialog: Dialog? = null

    /**
     * Turns a stored value into display text: null, empty or "0" shows the language-dependent
     * placeholder, and bracketed lists go through remove_array.
     */
    fun getCalNameValue(columnName: String?): String {
        val nameValue: String = if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            "Not Mention"
        } else {
            "Any"
        }

        return if (columnName == null) {
            nameValue

        } else if (columnName.isEmpty() || columnName == "0") {
            nameValue
        } else if (columnName.contains("[")) {
            Mat_Partnerprefrence.remove_array(columnName)
        } else {
            columnName
        }
    }

    /**
     * Reads the user's own value for columnName from tableName, falling back to "Any" when it is
     * blank or "0".
     */
    fun getCalNameValueOther(columnName: String?, tableName: String): String {
        var nameValue = "Any"
        var cur: Cursor =
            mydatabase.rawQuery(
                "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
                null
            )
        if (cur != null) {
            cur.moveToFirst()
        }
        if (cur.getString(0).trim().length != 0) {
            if (cur.getString(0).trim() != "0") {
                val stringValue = cur.getString(0)
                nameValue = if (stringValue.contains("[")) {
                    Mat_Partnerprefrence.remove_array(stringValue)
                } else cur.getString(0)
            }
        }
        return nameValue
    }

    /**
     * An empty, null or "0" preference matches any education. Otherwise both sides become comma
     * lists with spaces removed, e.g. "[1, 4]" and "4,7" share "4" and match.
     */
    fun calculatePartner_education(serverVal: String?, educationGroupid: String?): Boolean {
        var match = false
        if (serverVal == null) {
            match = true
        } else if (serverVal.trim() == "") {
            match = true
        } else if (serverVal == "0") {
            match = true
        } else {
            val stringVal = (if (serverVal.contains("[")) {
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            } else {
                serverVal.replace(" ", "").split(",")
            })
            val df: List<String>
            df = if (educationGroupid!!.contains("[")) {
                Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
            } else {
                educationGroupid.replace(" ", "").split(",")
            }

            // The inner break leaves only the inner loop, so the outer loop keeps scanning after a
            // match; the result stays true either way.
            for (i in stringVal) {
                for (j in df) {
                    if (i == j) {
                        match = true
                        break
                    }
                }
            }
        }

        return match
    }

    /**
     * The preference is compared with the user's own value in columnName of tableName. Null, blank
     * or "0" means no preference and always matches; a missing row or a blank stored value gives
     * false.
     */
    fun calculatePartner(serverVal: String?, columnName: String, tableName: String): Boolean {
        var match = false
        if (serverVal == null) {
            match = true
        } else if (serverVal.trim() == "") {
            match = true
        } else if (serverVal.trim() == "0") {
            match = true
        } else {
            val cur: Cursor? =
                mydatabase.rawQuery(
                    "select $columnName from $tableName where userid = ${sp.getString(requireContext(), "user_id")}",
                    null
                )

            if (cur != null && cur.count > 0) {
                cur.moveToFirst()
                if (!(cur.getString(0).trim().length == 0)) {

                    val stringVal = (if (serverVal.contains("[")) {
                        Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
                    } else {
                        serverVal.replace(" ", "").split(",")

                    })
                    val db =
                        (if (cur.getString(0).contains("[")) {
                            Mat_Partnerprefrence.remove_array(cur.getString(0)).replace(" ", "").split(",")
                        } else {
                            cur.getString(0).replace(" ", "").split(",")
                        })

                    // The label lets the first equal pair end both loops, since one shared value
                    // is enough for a match.
                    col@ for (i in stringVal) {

                        for (j in db) {

                            if (i == j) {
                                match = true
                                break@col
                            }
                        }
                    }
                }
            }
        }
        return match
    }

    /**
     * Each flag is cleared as it is handled, so a later resume does not repeat the reload or the
     * paid action.
     */
    override fun onResume() {

        // After payment the old payment dialog is dismissed before the data reloads.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            if (payment_dialog != null) {
                if (payment_dialog!!.isShowing) {
                    payment_dialog!!.dismiss()
                }
            }
            first_load()
        } else if (sp.getString(requireContext(), "full_view_reload") == "yes") {
            sp.putString(requireContext(), "full_view_reload", "")
            first_load()
        }

        // Only here and for pay_photo is the action run before the flag is cleared.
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
        // super.onResume() runs after the flag checks, so those checks come first.
        super.onResume()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
    
        if (menuVisible) {
            // The reload is posted instead of run directly, and it checks activity and isAdded
            // first so a fragment that has been detached in the meantime does not reload.
            Handler(Looper.myLooper()!!).postDelayed({ 
                if (activity != null && isAdded) first_load()  
            }, 1)
        }
    }
}
