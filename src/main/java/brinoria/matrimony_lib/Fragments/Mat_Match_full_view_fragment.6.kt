package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

class Mat_Match_full_view_fragment : Fragment() {

    private var payment_dialog: Dialog? = null

    private lateinit var pro_matching: TextView

    fun getCalNameValue(columnName: String?): String? {
        var ee = ""
        if (sp.getString(requireContext(), "what_lang").equals(
                "Telugu"
            )
        ) {
            ee = "Not Mention"
        } else {
            ee = "Any"
        }
        var aaa: String? = ""
        // An empty or "0" value shows a placeholder, "Not Mention" in Telugu and "Any" otherwise.
        if (columnName.isNullOrEmpty()) {
            aaa = ee
        } else if (columnName == "0") {
            aaa = ee
        } else if (columnName.contains("[")) {
            aaa = Mat_Partnerprefrence.remove_array(columnName)
        } else {
            aaa = columnName
        }
        return aaa
    }

    fun getCalNameValueOther(columnName: String?, tableName: String): String? {
        val ee = "Any"
        var aaa: String? = ""
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )
        if (c != null) {
            c.moveToFirst()
        }
        // This expects the query to return a row for the user; the first row's value is shown with
        // the same empty and "0" placeholder rule, always "Any".
        if (c!!.getString(0).trim().length == 0) {
            aaa = ee
        } else if (c.getString(0).trim() == "0") {
            aaa = ee
        } else if (c.getString(0).contains("[")) {
            aaa = Mat_Partnerprefrence.remove_array(c.getString(0))
        } else {
            aaa = c.getString(0)
        }
        return aaa
    }

    fun calculatePartner_education(
        serverVal: String?,
        educationGroupid: String?
    ): Boolean {
        var str = ""
        var str1 = ""
        // Same rule as calculatePartner: an unset preference always matches. educationGroupid must
        // be non-null once serverVal is set.
        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal == "0") {
            return true
        }

        var matchFound = false
        serverVal.let { serverVal ->
            val loopListItem =
                if (serverVal.contains("[")) {
                    str = Mat_Partnerprefrence.remove_array(serverVal)
                    str.replace(" ", "").split(",")
                } else {
                    serverVal.replace(" ", "").split(",")
                }
            val loopListItem1 = if (educationGroupid!!.contains("[")) {
                str1 = Mat_Partnerprefrence.remove_array(educationGroupid)
                str1.replace(" ", "").split(",")
            } else {
                educationGroupid.replace(" ", "").split(",")
            }

            main@ for (x in loopListItem) {
                for (y in loopListItem1) {
                    if (x == y) {
                        matchFound = true
                        break@main
                    }
                }
            }
        }
        return matchFound
    }

    fun calculatePartner(
        serverVal: String?,
        columnName: String,
        tableName: String
    ): Boolean {

        // A missing, blank or "0" preference means the partner accepts anything, so it counts as a
        // match.
        if (serverVal == null) {
            return true
        } else if (serverVal.trim() == "") {
            return true
        } else if (serverVal.trim() == "0") {
            return true
        }

        var str = ""
        var matchFound = false
        val c = mydatabase.rawQuery(
            "select " + columnName + " from " + tableName + " where userid = " + sp.getString(
                requireContext(),
                "user_id"
            ), null
        )

        serverVal.let {
            // With no row for the user the result stays false.
            if (c != null && c.count > 0) {
                c.moveToFirst()
                // An empty own value can never meet a set preference, so it is a mismatch.
                if (c.getString(0).trim().length == 0) {
                    matchFound = false
                    return matchFound
                } else {
                    // Spaces are removed before splitting, so "1, 3" and "3,4" share "3" and
                    // match.
                    val loopListItem = if (it.contains("[")) {
                        str = Mat_Partnerprefrence.remove_array(it)
                        str.replace(" ", "").split(",")
                    } else {
                        serverVal.replace(" ", "").split(",")
                    }

                    val loopListItem1 = if (c.getString(0).contains("[")) {
                        str = Mat_Partnerprefrence.remove_array(c.getString(0))
                        str.replace(" ", "").split(",")
                    } else {
                        c.getString(0).toString().replace(" ", "").split(",")
                    }

                    // One shared token is enough; the labelled break leaves both loops at the
                    // first hit.
                    main@ for (x in loopListItem) {
                        for (y in loopListItem1) {
                            if (x == y) {
                                matchFound = true
                                break@main
                            }
                        }
                    }
                }
            }
        }
        return matchFound
    }


    override fun onResume() {
        println("pay---- ${sp.getString(requireContext(), "pay")}")
        // Each flag is cleared so its action runs only once per time it is set. "pay" is cleared
        // before the reload.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            // Any payment dialog still showing is dismissed before the data reloads.
            payment_dialog?.let { it ->
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            first_load()
        }
        if (sp.getString(requireContext(), "pay_interest") == "yes") {
            // The interest and photo flags are cleared after their actions run.
            interest_fun()
            sp.putString(requireContext(), "pay_interest", "")
        }

        if (sp.getString(requireContext(), "pay_photo") == "yes") {
            photo_req_fun()
            sp.putString(requireContext(), "pay_photo", "")
        }

        if (sp.getString(requireContext(),"photo_reload")=="yes"){
            sp.putString(requireContext(),"photo_reload","")
            first_load()
        }

        super.onResume()
    }

    // Shows the porutham score (out of 12) between the partner's rasi/star and the user's own.
    fun porutham_check(rasis: String?, stars: String?) {

        // requireContext() throws once the fragment is detached, so this probe returns early
        // before any query or view access.
        try {
            val context: Context = requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var genders = ""

        // Only gender_id is read from the user's own profile row; it stays empty if no row exists,
        // and then neither pair query below runs.
        val c =
            mydatabase.rawQuery(
                "select * from profile where userid='" + sp.getString(
                    requireContext(),
                    "user_id"
                ) + "'",
                null
            )
        if (c.count != 0) {
            c.moveToFirst()
            genders = c.getString(c.getColumnIndexOrThrow("gender_id"))
        }
        c.close()

        var rasi_star_eng = ""
        var nata_star_eng = ""

        var rasi_star_tamil = ""
        var nata_star_tamil = ""

        val profiles = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(),
                "user_id"
            ) + "'", null
        )
        if (profiles.count != 0) {
            profiles.moveToFirst()
            rasi_star_eng = profiles.getString(profiles.getColumnIndexOrThrow("rasi_id"))
            nata_star_eng = profiles.getString(profiles.getColumnIndexOrThrow("natchathiram_id"))
        }
        profiles.close()

        val rasi_name =
            db.getQry("SELECT * FROM rasi WHERE id = '${quoteLiteral(rasi_star_eng)}' ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            rasi_star_tamil = rasi_name.getString(rasi_name.getColumnIndexOrThrow("tamil"))!!
        }
        val nata_name = db.getQry("SELECT * FROM star WHERE id = '${quoteLiteral(nata_star_eng)}' ")!!
        if (nata_name.count != 0) {
            nata_name.moveToFirst()
            nata_star_tamil = nata_name.getString(nata_name.getColumnIndexOrThrow("tamil"))!!
        }

        // All four names must be longer than one character after trimming; otherwise the matching
        // layout is hidden at the end.
        if (rasis!!.trim { it <= ' ' }.length > 1) {
            if (rasi_star_tamil.trim { it <= ' ' }.length > 1) {
                if (stars!!.trim { it <= ' ' }.length > 1) {
                    if (nata_star_tamil.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE

                        // The partner values are expected as "x - y", and only the part after " -
                        // " is matched against the rasi_star names.
                        val partne_rasi = rasis.split(" - ")
                        val partne_star = stars.split(" - ")

                        var point: String = ""

                        var c: Cursor? = null


                        // The gender decides which side of the porutham key each person takes: for
                        // "1" the partner's pair is id1 and the user's is id2, and for "2" they
                        // are swapped. For any other value c stays null and the layout is hidden.
                        if (genders == "1") {

                            c = db.getQry(
                                "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + quoteLiteral(partne_rasi[1]) + "'" +
                                        " AND p.star = '" + quoteLiteral(partne_star[1]) + "'" +
                                        " AND p1.rasi = '" + quoteLiteral(rasi_star_tamil) + "' AND p1.star = '" + quoteLiteral(nata_star_tamil) + "'"
                            )

                        } else if (genders == "2") {

                            c = db.getQry(
                                "SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + quoteLiteral(rasi_star_tamil) + "'" +
                                        " AND p.star = '" + quoteLiteral(nata_star_tamil) + "'" +
                                        " AND p1.rasi = '" + quoteLiteral(partne_rasi[1]) + "' AND p1.star = '" + quoteLiteral(partne_star[1]) + "'"
                            )

                        }

                        if (c != null) {
                            if (c.count != 0) {
                                c.moveToFirst()
                                // The porutham lookup key joins the two rasi_star ids with a dot,
                                // for example ids 5 and 17 give "5.17".
                                val cps =
                                    c.getString(c.getColumnIndexOrThrow("id1")) + "." + c.getString(c.getColumnIndexOrThrow("id2"))
                                val point1 =
                                    db.getQry("select  mark,title from porutham where nid = '${quoteLiteral(cps)}'")!!
                                if (point1.count != 0) {

                                    point1.moveToFirst()
                                    // The title column (index 1) is used, not mark.
                                    point = point + point1.getString(1)

                                    var sumation_val: String = ""

                                    var sum = 0
                                    // Every character of the title is read as one digit and the
                                    // digits are added, so a title "110101" gives 4, shown as
                                    // "4/12".
                                    for (element in point) {
                                        sum = sum + element.toString().toInt()
                                    }

                                    sumation_val = sum.toString()

                                    pro_matching.text = sumation_val + "/12"

                                }
                            }else{
                                // No rasi_star row matched both pairs, so no score is shown.
                                matching_lay.visibility=View.GONE
                            }
                        } else {
                            matching_lay.visibility = View.GONE
                        }
                        // Returns here so the final hide does not undo a shown score.
                        return
                    }
                }
            }
        }
        matching_lay.visibility = View.GONE
    }

    // Escapes a value for use inside a single-quoted SQLite string literal.
    private fun quoteLiteral(value: String): String = value.replace("'", "''")

}
