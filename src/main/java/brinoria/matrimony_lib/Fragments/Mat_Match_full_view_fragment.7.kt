package brinoria.matrimony_lib.Fragments

import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

class Mat_Match_full_view_fragment : Fragment() {
    private lateinit var pro_matching: TextView

    // Reads the user's gender, rasi and star, looks up the Telugu porutham value
    // against the given rasi and star, and shows or hides the matching layout.
    fun porutham_check_telugu(rasis: String?, stars: String?) {

        // requireContext throws once the fragment is detached; bail out before any query needs it.
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val myDB = mydatabase
        val cursor = myDB.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id")))
        val count = cursor.count

        var gender = ""
        if (count != 0) {
            cursor.moveToFirst()
            gender = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }

        cursor.close()

        val myDB1 = mydatabase
        val cursor1 = myDB1.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id")))
        val count1 = cursor1.count

        var my_rasi = ""
        var my_star = ""
        if (count1 != 0) {
            cursor1.moveToFirst()
            my_rasi = cursor1.getString(cursor1.getColumnIndexOrThrow("rasi_id"))
            my_star = cursor1.getString(cursor1.getColumnIndexOrThrow("natchathiram_id"))
        }

        cursor1.close()


        val cursor_rasi = db.getQry("SELECT * FROM rasi WHERE id = " + DatabaseUtils.sqlEscapeString(my_rasi) + " ")!!
        var rasi_val = ""
        if (cursor_rasi.count != 0) {
            cursor_rasi.moveToFirst()
            rasi_val = cursor_rasi.getString(cursor_rasi.getColumnIndexOrThrow("telugu"))!!
        }

        val cursor_star = db.getQry("SELECT * FROM star WHERE id = " + DatabaseUtils.sqlEscapeString(my_star) + " ")!!
        var star_val = ""
        if (cursor_star.count != 0) {
            cursor_star.moveToFirst()
            star_val = cursor_star.getString(cursor_star.getColumnIndexOrThrow("telugu"))!!
        }

        // Each value must be longer than one character after trimming; a missing profile row
        // leaves rasi_val or star_val empty and hides the layout.
        if (rasis!!.trim { it <= ' ' }.length > 1 && rasi_val.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && star_val.trim { it <= ' ' }.length > 1) {

            matching_lay.visibility = View.VISIBLE
            // The passed strings are split on " - " and element 1 is used, so each needs at least
            // one separator or indexing throws.
            val arr_rasi_pro = rasis.split(" - ").toTypedArray()
            val arr_star_pro = stars.split(" - ").toTypedArray()
            var cursor_porutham: Cursor? = null

            // Gender "1" puts the profile's rasi and star in slot p (id1) and the user's in p1
            // (id2); gender "2" swaps them, so the pid key always keeps the same side order.
            if (gender == "1") {
                cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]) + " AND " +
                        "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val))

            } else {
                // Any gender other than "1" or "2", including the empty default, leaves the cursor
                // null and hides the layout.
                if (gender == "2") {
                    cursor_porutham = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                            "WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_val) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_val) + " AND " +
                            "p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(arr_rasi_pro[1]) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(arr_star_pro[1]))
                }
            }

            if (cursor_porutham != null) {
                if (cursor_porutham.count != 0) {
                    cursor_porutham.moveToFirst()

                    // The lookup key joins the two rasi_star ids with a dot, e.g. ids 12 and 40
                    // give "12.40", matched against porutham_telugu.nid.
                    val pid = cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id1")) + "." +
                            cursor_porutham.getString(cursor_porutham.getColumnIndexOrThrow("id2"))

                    val cursor_poru_val = db.getQry("select value from porutham_telugu where nid = " + DatabaseUtils.sqlEscapeString(pid))!!

                    // With no porutham value found, the layout stays visible and the previous text
                    // is kept.
                    if (cursor_poru_val.count != 0) {
                        cursor_poru_val.moveToFirst()
                        val pro_matching_telugu = "" + cursor_poru_val.getString(cursor_poru_val.getColumnIndexOrThrow("value"))

                        pro_matching.text = pro_matching_telugu
                    }
                } else {
                    matching_lay.visibility = View.GONE
                }
            } else {
                matching_lay.visibility = View.GONE
            }

        } else {
            matching_lay.visibility = View.GONE
        }

    }

    
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // Posting to the current looper defers first_load until after the visibility change
            // returns; myLooper is null on a thread without a looper.
            Handler(Looper.myLooper()!!).postDelayed(Runnable { first_load() }, 1)
        }
    }
}
