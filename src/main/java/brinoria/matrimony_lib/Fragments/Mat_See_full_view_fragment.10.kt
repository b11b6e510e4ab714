package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

class Mat_See_full_view_fragment : Fragment() {

    private lateinit var pro_matching: TextView
    lateinit var sp: Mat_SharedPreference

    fun porutham_check(rasis: String, stars: String) {

        // requireContext() throws when the fragment is not attached to a context. Catching that
        // exits quietly, before the preference and database lookups below need a context.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        var cursor5: Cursor
        var cursor4: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)

        val gender_id: String
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            // An empty gender_id matches neither "1" nor "2" further down, so the match layout is
            // hidden.
            gender_id = cursor4.getString(cursor4.getColumnIndexOrThrow("gender_id"))
        } else {
            gender_id = ""
        }
        cursor4.close()
        cursor4 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi = ""
        var star = ""
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            rasi = cursor4.getString(cursor4.getColumnIndexOrThrow("rasi_id"))
            star = cursor4.getString(cursor4.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor4.close()

        // The signed-in user's own rasi and star ids are turned into their Tamil names here. These
        // names are compared with the rasi_star text columns, not with ids.
        cursor5 = db.getQry("SELECT * FROM rasi WHERE id = '$rasi' ")!!
        var rasi_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            rasi_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("tamil"))
        }
        cursor5 = db.getQry("SELECT * FROM star WHERE id = '$star' ")!!
        var star_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            star_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("tamil"))
        }
        // Both inputs must be longer than one character after trimming. An empty profile lookup
        // leaves rasi_tamil or star_tamil as "", which sends the flow to the hide branch.
        if ((rasis.trim().length > 1) && (rasi_tamil.trim().length > 1)) {
            if ((stars.trim().length > 1) && (star_tamil.trim().length > 1)) {
                matching_lay.visibility=View.VISIBLE
                // rasis and stars must hold " - " with the name after it, as in "<id> - <name>".
                // Element [1] is the name. Without the separator the index is out of range.
                val Rasi_first: String = rasis.split(" - ".toRegex()).toTypedArray()[1]
                val Star_Second: String = stars.split(" - ".toRegex()).toTypedArray()[1]
                val Rasi_Second: String = rasi_tamil
                var cursor2: Cursor? = null

                // The pair order depends on gender. For "1" the viewed profile is p (id1) and the
                // user is p1 (id2); for "2" they swap. Any other value leaves cursor2 null and
                // hides the layout.
                if (gender_id == "1") {
                    cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p.star = " + DatabaseUtils.sqlEscapeString(Star_Second) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(star_tamil))
                } else {
                    if (gender_id == "2") {
                        cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p.star = " + DatabaseUtils.sqlEscapeString(star_tamil) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(Star_Second))
                    }
                }
                if (cursor2 != null) {
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        var mylusa = ""
                        // The porutham key is the two rasi_star ids joined by a dot, with id1
                        // first. For example, ids 3 and 17 give nid "3.17", which is a different
                        // row from "17.3".
                        val ids1: String = cursor2.getString(cursor2.getColumnIndexOrThrow("id1")) + "." + cursor2.getString(cursor2.getColumnIndexOrThrow("id2"))
                        val cursor3 = db.getQry("select  mark,title from porutham where nid = '$ids1'")!!
                        if (cursor3.count != 0) {
                            cursor3.moveToFirst()
                            // Column index 1 is title, because the select lists mark before title.
                            mylusa = "" + cursor3.getString(1)

                            // Every digit of the title column adds to the score out of 12
                            var mark = 0
                            for (c in mylusa) {
                                // Every character must be a digit, or toInt() throws
                                // NumberFormatException. For example, "110101110111" sums to 9 and
                                // shows "9/12".
                                mark += c.toString().toInt()
                            }

                            // When no porutham row matches, the layout stays visible and this text
                            // is not updated.
                            pro_matching.text = "$mark/12"
                        }
                    } else {
                        // An empty cursor means no rasi_star row pairs the two names, so no score
                        // is shown.
                        matching_lay.visibility=View.GONE
                    }
                } else {
                    matching_lay.visibility=View.GONE
                }

            } else {
                matching_lay.visibility=View.GONE
            }
        } else {
            matching_lay.visibility=View.GONE
        }

    }

    @SuppressLint("SetTextI18n")
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var cursor5: Cursor
        var cursor4: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        val gender_id: String

        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            gender_id = cursor4.getString(cursor4.getColumnIndexOrThrow("gender_id"))
        } else {
            gender_id = ""
        }
        cursor4.close()
        cursor4 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi = ""
        var star = ""
        if (cursor4.count != 0) {
            cursor4.moveToFirst()
            rasi = cursor4.getString(cursor4.getColumnIndexOrThrow("rasi_id"))
            star = cursor4.getString(cursor4.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor4.close()

        // This mirrors porutham_check, but the names come from the telugu columns and are matched
        // against telugu_rasi and telugu_star.
        cursor5 = db.getQry("SELECT * FROM rasi WHERE id = '$rasi' ")!!
        var rasi_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            rasi_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("telugu"))
        }

        cursor5 = db.getQry("SELECT * FROM star WHERE id = '$star' ")!!
        var star_tamil = ""
        if (cursor5.count != 0) {
            cursor5.moveToFirst()
            star_tamil = cursor5.getString(cursor5.getColumnIndexOrThrow("telugu"))
        }

        // rasis and stars are nullable here, and !! throws on null. A null is not treated as an
        // empty value.
        if ((rasis!!.trim().length > 1) && (rasi_tamil.trim().length > 1)) {
            if ((stars!!.trim().length > 1) && (star_tamil.trim().length > 1)) {
                matching_lay.visibility=View.VISIBLE
                // Splitting on the plain string " - " gives the same pieces as the regex form in
                // porutham_check, because the pattern has no special characters.
                val Rasi_first: String = rasis.split(" - ").toTypedArray()[1]
                val Star_Second: String = stars.split(" - ").toTypedArray()[1]
                val Rasi_Second: String = rasi_tamil
                var cursor2: Cursor? = null

                // Same gender-dependent order as porutham_check. The key built below must keep id1
                // as the viewed profile's id for gender "1".
                if (gender_id == "1") {
                    cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(Star_Second) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_tamil))
                } else {
                    if (gender_id == "2") {
                        cursor2 = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_Second) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_tamil) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(Rasi_first) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(Star_Second))
                    }
                }
                if (cursor2 != null) {
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        var mylusa = ""
                        val ids1: String = cursor2.getString(cursor2.getColumnIndexOrThrow("id1")) + "." + cursor2.getString(cursor2.getColumnIndexOrThrow("id2"))
                        // porutham_telugu stores ready-made text in value. It is shown as it is,
                        // without a digit sum or a "/12" suffix.
                        val cursor3 = db.getQry("select value from porutham_telugu where nid = '$ids1'")!!
                        if (cursor3.count != 0) {
                            cursor3.moveToFirst()
                            mylusa = "" + cursor3.getString(cursor3.getColumnIndexOrThrow("value"))
                            pro_matching.text = mylusa

                        }
                    } else {
                        matching_lay.visibility=View.GONE
                    }
                } else {
                    matching_lay.visibility=View.GONE
                }

            } else {
                matching_lay.visibility=View.GONE
            }
        } else {
            matching_lay.visibility=View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun dia_log_photo_not(msg: String?) {
        // The dialog cannot be dismissed by back or an outside touch. card_edit finishes the whole
        // activity; buttonContinue places a call and leaves the dialog open.
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setContentView(R.layout.mat_in_active)

        val message = alertDialog.findViewById<TextView>(R.id.message)
        val buttonContinue = alertDialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = alertDialog.findViewById<TextView>(R.id.note_title)
        val card_edit: CardView = alertDialog.findViewById(R.id.card_edit)
        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        card_edit.setOnClickListener {
            requireActivity().finish()
        }

        buttonContinue.setOnClickListener {

            // This reads customerCare from the first entry of Mat_Match_List_New.get_fragments.
            // The !! throws if that value is null when the button is tapped.
            Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }

        alertDialog.show()
    }

    fun dia_log_photo(msg: String?) {
        val alertDialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        // The content view is set before the cancel flags here, while dia_log_photo_not sets the
        // flags first. Both end up non-cancelable.
        alertDialog.setContentView(R.layout.mat_female_random)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)

        val img = alertDialog.findViewById<ImageView>(R.id.img_view)
        val msge = alertDialog.findViewById<TextView>(R.id.message)
        val edit_btn = alertDialog.findViewById<TextView>(R.id.buttonContinue)

        // buttonedit_one closes the activity itself, not just the dialog.
        alertDialog.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener {
            requireActivity().finish()
        }


        // Only the message text is used, so the image is hidden.
        img.visibility=View.GONE
        msge.text = msg

        edit_btn.setOnClickListener {

            // The "upload_photo" flag is stored before the registration screen starts, so it is
            // already set when that screen opens. The dialog stays open behind it.
            sp.putString(requireContext(), "upload_photo", "yes")
            startActivity(
                Intent(requireContext(), Mat_Registration_New::class.java)
                    .putExtra("via", "edit_ok")
                    .putExtra("edit", "yes")
                    .putExtra("page", 3)
                    .putExtra("full_view", "no")
                    .putExtra("load_data", ""))

        }

        alertDialog.show()
    }
}
