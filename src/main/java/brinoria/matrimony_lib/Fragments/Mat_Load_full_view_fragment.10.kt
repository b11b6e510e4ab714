package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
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

class Mat_Load_full_view_fragment : Fragment() {

    private lateinit var pro_matching: TextView
    lateinit var sp: Mat_SharedPreference

    fun porutham_check(rasis: String, stars: String) {
        // requireContext throws when the fragment is not attached, so this returns before any
        // database or view access.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        var gender_id = ""
        var cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            gender_id = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }
        cursor.close()

        cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        var rasi_id = ""
        var natchathiram_id = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            natchathiram_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()

        // rasi_id and natchathiram_id are empty when profile_two has no row. The lookups then find
        // nothing, and the length check below hides the row.
        var qry = db.getQry("SELECT * FROM rasi WHERE id = '$rasi_id' ")!!
        var f_rasi = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            // The Tamil name is read because the rasi_star columns matched below hold Tamil names.
            f_rasi = qry.getString(qry.getColumnIndexOrThrow("tamil"))
        }
        qry = db.getQry("SELECT * FROM star WHERE id = '$natchathiram_id' ")!!
        var f_star = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            f_star = qry.getString(qry.getColumnIndexOrThrow("tamil"))
        }

        // Both sides need more than one character after trimming control characters and spaces;
        // otherwise the match row is hidden.
        if (rasis.trim { it <= ' ' }.length > 1 && f_rasi.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && f_star.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // rasis and stars must contain " - ", because only the part after it is used as the
            // rasi or star name.
            val l_rasis_one = rasis.split(" - ".toRegex()).toTypedArray()[1]
            val l_stars_one = stars.split(" - ".toRegex()).toTypedArray()[1]
            var matching_cur: Cursor? = null
            // Gender decides the pair order. For "1" the viewed profile is p and the user is p1;
            // for "2" it is reversed. Any other value, including "" when no profile row exists,
            // leaves matching_cur null and hides the row.
            if (gender_id == "1") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + l_rasis_one + "' AND p.star = '" + l_stars_one + "' AND p1.rasi = '" + f_rasi + "' AND p1.star = '" + f_star + "'")
            } else if (gender_id == "2") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '" + f_rasi + "' AND p.star = '" + f_star + "' AND p1.rasi = '" + l_rasis_one + "' AND p1.star = '" + l_stars_one + "'")
            }
            if (matching_cur != null) {
                if (matching_cur.count != 0) {
                    matching_cur.moveToFirst()
                    // The porutham key joins both rasi_star ids with a dot, e.g. ids 5 and 12 give
                    // "5.12". Because of this, the pair order above changes the key.
                    var val_query = matching_cur.getString(matching_cur.getColumnIndexOrThrow("id1")) + "."
                    val_query += matching_cur.getString(matching_cur.getColumnIndexOrThrow("id2"))
                    val query = "select  mark,title from porutham where nid = '$val_query'"
                    val cur = db.getQry(query)!!
                    // If no porutham row exists, matching_lay stays visible and pro_matching keeps
                    // its earlier text.
                    if (cur.count != 0) {
                        cur.moveToFirst()
                        // Each digit of the title column is one porutham mark
                        val titles = ("" + cur.getString(1))
                        var mark_count = 0
                        for (i in 0 until titles.length) {
                            // Every character must be a digit or toInt throws. For example,
                            // "110101101011" sums to 8 and shows "8/12".
                            mark_count += titles[i].toString().toInt()
                        }
                        pro_matching.text = "$mark_count/12"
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

    fun porutham_check_telugu(rasis: String?, stars: String?) {
        // This returns early when the fragment is detached, as porutham_check does.
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var gender_id = ""
        var cursor = mydatabase.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            gender_id = cursor.getString(cursor.getColumnIndexOrThrow("gender_id"))
        }
        cursor.close()

        cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
        var rasi_id = ""
        var natchathiram_id = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            natchathiram_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()


        var qry = db.getQry("SELECT * FROM rasi WHERE id = '$rasi_id' ")!!
        var f_rasi = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            // The Telugu names are read so they compare against the telugu_rasi and telugu_star
            // columns.
            f_rasi = qry.getString(qry.getColumnIndexOrThrow("telugu"))
        }
        qry = db.getQry("SELECT * FROM star WHERE id = '$natchathiram_id' ")!!
        var natchathiram = ""
        if (qry.count != 0) {
            qry.moveToFirst()
            natchathiram =
                qry.getString(qry.getColumnIndexOrThrow("telugu"))
        }

        // rasis and stars are forced non-null here, so a null argument throws instead of hiding
        // the row.
        if (rasis!!.trim { it <= ' ' }.length > 1 && f_rasi.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && natchathiram.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            val l_rasis_one = rasis.split(" - ").toTypedArray()[1]
            val l_stars_one = stars.split(" - ").toTypedArray()[1]


            var matching_cur: Cursor? = null
            if (gender_id == "1") {
                // The same gender-based ordering as porutham_check applies, matched on the Telugu
                // columns.
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '" + l_rasis_one + "' AND p.telugu_star = '" + l_stars_one + "' AND p1.telugu_rasi = '" + f_rasi + "' AND p1.telugu_star = '" + natchathiram + "'")

            } else if (gender_id == "2") {
                matching_cur = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '" + f_rasi + "' AND p.telugu_star = '" + natchathiram + "' AND p1.telugu_rasi = '" + l_rasis_one + "' AND p1.telugu_star = '" + l_stars_one + "'")
            }
            if (matching_cur != null) {
                if (matching_cur.count != 0) {
                    matching_cur.moveToFirst()
                    var val_query = matching_cur.getString(matching_cur.getColumnIndexOrThrow("id1")) + "."
                    val_query += matching_cur.getString(matching_cur.getColumnIndexOrThrow("id2"))
                    val qry2 = "select value from porutham_telugu where nid = '$val_query'"
                    val cur6 = db.getQry(qry2)!!
                    // The stored value is shown as it is, with no digit summing as in the Tamil
                    // version.
                    if (cur6.count != 0) {
                        cur6.moveToFirst()
                        val titles2 = ("" + cur6.getString(cur6.getColumnIndexOrThrow("value")))
                        pro_matching.text = titles2
                    }
                    // This returns right away, leaving matching_lay visible as set above.
                    return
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

    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        // The dialog can't be dismissed by tapping outside or pressing back, so the user must pick
        // one of its actions.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)

        note_title.text = resources.getString(R.string.alert)
        message.text = msg

        // Closing goes through finishing the host activity, not just dismissing the dialog.
        card_edit.setOnClickListener {
            requireActivity().finish()
        }
        buttonContinue.setOnClickListener {
            // The support number comes from the first fragment held by Mat_Match_List_New and is
            // forced non-null.
            val contact = Mat_Match_List_New.get_fragments[0].customerCare!!
            Mat_Utils.call_number(contact, requireContext())
        }

        dialog.show()
    }

    fun dia_log_photo(msg: String?) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        // Not cancelable, so the only ways out are editing the profile or finishing the activity.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)


        buttonedit_one.setOnClickListener(View.OnClickListener {
            requireActivity().finish()
        })


        img_view.visibility = View.GONE
        message.text = msg
        buttonContinue.setOnClickListener(View.OnClickListener {
            // The flag is stored before the registration screen opens, so that screen can read it
            // when it starts.
            sp.putString(requireContext(), "upload_photo", "yes")
            val n = Intent(requireContext(), Mat_Registration_New::class.java)
            n.putExtra("via", "edit_ok")
            n.putExtra("edit", "yes")
            // Page 3 with edit set to "yes" opens the registration flow in edit mode at that page.
            n.putExtra("page", 3)
            n.putExtra("full_view", "no")
            n.putExtra("load_data", "")
            startActivity(n)
        })

        dialog.show()
    }

}
