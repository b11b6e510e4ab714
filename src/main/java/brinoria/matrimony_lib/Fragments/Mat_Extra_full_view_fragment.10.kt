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

class Mat_Extra_full_view_fragment : Fragment() {

    lateinit var sp: Mat_SharedPreference
    private lateinit var pro_matching: TextView

    fun porutham_check(rasis: String, stars: String) {

        // Nothing to do once the fragment is detached
        try {
            // requireContext() throws when the fragment is not attached, so this returns before
            // any database or view work.
            requireContext()
        } catch (e: Exception) {
            return
        }

        var porutham_count_it = 0

        var status = ""
        // status stays "" when the user has no profile row.
        val cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor.also {
            if (it.count != 0) {
                it.moveToFirst()
                status = it.getString(it.getColumnIndexOrThrow("gender_id"))
            }
        }
        cursor.close()
        // These stay "" when there is no profile_two row, and the rasi and star lookups then find
        // nothing.
        var rasi_id = ""
        var star_id = ""

        val cursor1 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor1.also {
            if (it.count != 0) {
                it.moveToFirst()
                rasi_id = it.getString(it.getColumnIndexOrThrow("rasi_id"))
                star_id = it.getString(it.getColumnIndexOrThrow("natchathiram_id"))
            }
        }
        cursor1.close()

        val c = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(rasi_id)} ")!!
        var ras1 = ""
        var sta1 = ""
        c.also {
            if (it.count != 0) {
                it.moveToFirst()
                ras1 = it.getString(it.getColumnIndexOrThrow("tamil"))
            }
        }

        val c1 = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(star_id)} ")!!
        c1.also {
            if (it.count != 0) {
                it.moveToFirst()
                sta1 = it.getString(it.getColumnIndexOrThrow("tamil"))
            }
        }

        // ras1 and sta1 stay "" when the user has no profile_two row or no matching rasi or star
        // row, so the match layout is hidden rather than compared.
        if (rasis.trim().length > 1 && ras1.trim().length > 1 && stars.trim().length > 1 && sta1.trim().length > 1) {

            matching_lay.visibility = View.VISIBLE

            // The text must hold " - " with a part after it, as in "X - Y", or indexing [1]
            // throws. The length checks above only rule out blank or one-character values.
            val two_p_rasi = rasis.split(" - ".toRegex())[1]
            val two_p_star = stars.split(" - ".toRegex())[1]

            var cc: Cursor? = null

            if (status == "1") {
                // The pair order depends on gender_id: with "1" the other profile's rasi_star row
                // is p (id1) and the user's own is p1 (id2), and with "2" the two are swapped. Any
                // other value, including "" when no profile row exists, leaves cc null and hides
                // the layout.
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p.star = ${DatabaseUtils.sqlEscapeString(two_p_star)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p1.star = ${DatabaseUtils.sqlEscapeString(sta1)}")

            } else if (status == "2") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p.star = ${DatabaseUtils.sqlEscapeString(sta1)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p1.star = ${DatabaseUtils.sqlEscapeString(two_p_star)}")
            }

            cc?.also { c2 ->
                if (c2.count != 0) {
                    c2.moveToFirst()
                    // Lookup key for the porutham table, as "id1.id2". For example, ids 5 and 17
                    // give "5.17", so swapping the two sides looks up a different row.
                    val id1 = c2.getString(c2.getColumnIndexOrThrow("id1")) + "." + c2.getString(c2.getColumnIndexOrThrow("id2"))

                    // Column index 1 is title, the second column in this select, not mark.
                    val p1 = db.getQry("select  mark,title from porutham where nid = ${DatabaseUtils.sqlEscapeString(id1)}")!!
                        p1.also {
                            if (it.count != 0) {
                                it.moveToFirst()
                                val porutham_count = "" + it.getString(1)

                                // Each digit of the title is one matched porutham
                                for (po in porutham_count) {
                                    // Each character must be a digit, or toInt() throws. For
                                    // example, "110110111011" adds up to 9 and is shown as "9/12".
                                    porutham_count_it += "$po".toInt()
                                }
                                pro_matching.text = "$porutham_count_it/12"
                            }
                        }
                } else {
                    matching_lay.visibility = View.GONE
                }
            } ?: run {
                matching_lay.visibility = View.GONE
            }
        } else {
            matching_lay.visibility = View.GONE
        }
    }

    fun porutham_check_telugu(rasis: String?, stars: String?) {

        // Nothing to do once the fragment is detached
        try {
            requireContext()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }

        var status = ""
        val cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor.also {
            if (it.count != 0) {
                it.moveToFirst()
                status = it.getString(it.getColumnIndexOrThrow("gender_id"))
            }
        }
        cursor.close()
        var rasi_id = ""
        var star_id = ""

        val cursor1 = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        cursor1.also {
            if (it.count != 0) {
                it.moveToFirst()
                rasi_id = it.getString(it.getColumnIndexOrThrow("rasi_id"))
                star_id = it.getString(it.getColumnIndexOrThrow("natchathiram_id"))
            }
        }
        cursor1.close()

        val c = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(rasi_id)} ")!!
        var ras1 = ""
        var sta1 = ""
        c.also {
            if (it.count != 0) {
                it.moveToFirst()
                ras1 = it.getString(it.getColumnIndexOrThrow("telugu"))
            }
        }

        val c1 = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(star_id)} ")!!
        c1.also {
            if (it.count != 0) {
                it.moveToFirst()
                sta1 = it.getString(it.getColumnIndexOrThrow("telugu"))
            }
        }

        // The !! operators throw if either argument is null, before any trim.
        if (rasis!!.trim().length > 1 && ras1.trim().length > 1 && stars!!.trim().length > 1 && sta1.trim().length > 1) {

            matching_lay.visibility = View.VISIBLE

            val two_p_rasi = rasis.split(" - ")[1]
            val two_p_star = stars.split(" - ")[1]


            var cc: Cursor? = null

            if (status == "1") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(two_p_star)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(sta1)}")

            } else if (status == "2") {
                cc = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(ras1)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(sta1)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(two_p_rasi)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(two_p_star)}")
            } else {
                cc = null
            }

            cc?.also { c2 ->
                if (c2.count != 0) {
                    c2.moveToFirst()
                    // The key has the same "id1.id2" form as in porutham_check, so the order of
                    // the pair again follows gender_id.
                    val id = c2.getString(c2.getColumnIndexOrThrow("id1")) + "." + c2.getString(c2.getColumnIndexOrThrow("id2"))

                    val p1 = db.getQry("select value from porutham_telugu where nid = ${DatabaseUtils.sqlEscapeString(id)}")!!
                        p1.also {
                            if (it.count != 0) {
                                it.moveToFirst()

                                // The stored value is shown as it is, with no "/12" added as in
                                // porutham_check.
                                val value = "" + it.getString(it.getColumnIndexOrThrow("value"))
                                pro_matching.text = value

                            }
                        }
                } else {
                    matching_lay.visibility = View.GONE
                }
            } ?: run {
                matching_lay.visibility = View.GONE
            }

        } else {
            matching_lay.visibility = View.GONE
        }

    }

    @SuppressLint("InflateParams", "SetTextI18n")
    fun dia_log_photo_not(msg: String?) {
        // The dialog cannot be dismissed by back or an outside touch. Only the edit card, which
        // finishes the activity, closes the screen.
        val dialog_no1 = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog_no1.setCanceledOnTouchOutside(false)
        dialog_no1.setCancelable(false)
        dialog_no1.setContentView(R.layout.mat_in_active)

        val message = dialog_no1.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog_no1.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog_no1.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog_no1.findViewById<CardView>(R.id.card_edit)

        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        card_edit.setOnClickListener { requireActivity().finish() }

        buttonContinue.setOnClickListener {
            // The number is read from the first entry of Mat_Match_List_New.get_fragments, and !!
            // throws when customerCare is null.
            Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext())
        }

        dialog_no1.show()
    }

    @SuppressLint("MissingInflatedId")
    fun dia_log_photo(msg: String?) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)

        // Finishing the host activity is the only way out of this dialog, since it cannot be
        // cancelled.
        buttonedit_one.setOnClickListener { requireActivity().finish() }

        img_view.visibility = View.GONE

        message.text = msg

        buttonContinue.setOnClickListener {

            // The upload_photo flag is set before Mat_Registration_New starts, so it is already
            // stored when that screen opens.
            sp.putString(requireContext(), "upload_photo", "yes")
            val ii = Intent(requireContext(), Mat_Registration_New::class.java)
            ii.putExtra("via", "edit_ok")
            ii.putExtra("edit", "yes")
            ii.putExtra("page", 3)
            ii.putExtra("full_view", "no")
            ii.putExtra("load_data", "")
            startActivity(ii)

        }

        dialog.show()
    }
}
