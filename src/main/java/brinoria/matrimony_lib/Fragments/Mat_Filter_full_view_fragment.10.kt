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

class Mat_Filter_full_view_fragment : Fragment() {

    private lateinit var pro_matching: TextView

    lateinit var sp: Mat_SharedPreference

    // Shows the porutham score between the logged-in user's rasi/star and the given ones.
    fun porutham_check(rasis: String, stars: String) {
        // requireContext() throws when the fragment is not attached. Returning here keeps the
        // queries and view updates below from running on a detached fragment.
        try {
            requireContext()
        } catch (e: Exception) {
            return
        }
        val c1: Cursor = mydatabase.rawQuery(
            "select * from profile where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strgender_id: String
        // With no profile row, gender stays empty, so neither gender branch matches later and the
        // score stays hidden.
        if (c1.count != 0) {
            c1.moveToFirst()
            strgender_id = c1.getString(c1.getColumnIndexOrThrow("gender_id"))
        } else {
            strgender_id = ""
        }
        c1.close()

        val c: Cursor = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strrasi_idp1: String
        var strnatchathiram_idp2: String
        // With no profile_two row, both ids are empty, the rasi and star lookups find nothing, and
        // the length checks then hide the match layout.
        if (c.count != 0) {
            c.moveToFirst()
            strrasi_idp1 = c.getString(c.getColumnIndexOrThrow("rasi_id"))
            strnatchathiram_idp2 = c.getString(c.getColumnIndexOrThrow("natchathiram_id"))

        } else {
            strrasi_idp1 = ""
            strnatchathiram_idp2 = ""
        }
        c.close()

        // Only the user's Tamil rasi name is kept. It is compared against the rasi_star text
        // columns, not against ids.
        val cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '$strrasi_idp1' ")!!
        var rasi_tamiel_Four: String
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_tamiel_Four = cursor.getString(cursor.getColumnIndexOrThrow("tamil"))
        } else {
            rasi_tamiel_Four = ""
        }
        val cursor1: Cursor = db.getQry("SELECT * FROM star WHERE id = '$strnatchathiram_idp2' ")!!
        var star_tamil_Five = ""
        if (cursor1.count != 0) {
            cursor1.moveToFirst()
            star_tamil_Five = cursor1.getString(cursor1.getColumnIndexOrThrow("tamil"))
        }

        // Each part must have more than one non-blank character. An empty or one-character rasi or
        // star hides the match layout instead of querying.
        if (rasis.trim { it <= ' ' }.length > 1) {
            if (rasi_tamiel_Four.trim { it <= ' ' }.length > 1) {
                if (stars.trim { it <= ' ' }.length > 1) {
                    if (star_tamil_Five.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE

                        // The incoming text must hold " - " with the name after it. array[1]
                        // throws when the separator is missing, even though the length check above
                        // passed.
                        val array = rasis.split(" - ".toRegex()).toTypedArray()
                        val ras0 = array[1]

                        val val0 = stars.split(" - ".toRegex()).toTypedArray()
                        val sta0 = val0[1]

                        val cursorOne: Cursor?
                        if (strgender_id == "1") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '$ras0' AND p.star = '$sta0' AND p1.rasi = '$rasi_tamiel_Four' AND p1.star = '$star_tamil_Five'")

                        } else if (strgender_id == "2") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = '$rasi_tamiel_Four' AND p.star = '$star_tamil_Five' AND p1.rasi = '$ras0' AND p1.star = '$sta0'")

                        } else {

                            cursorOne = null

                        }
                        if (cursorOne != null) {
                            if (cursorOne.count != 0) {
                                cursorOne.moveToFirst()

                                // The lookup key joins the two rasi_star ids with a dot, e.g. ids
                                // 14 and 37 give "14.37". Swapping id1 and id2 gives a different
                                // key, so the gender branch decides which side comes first.
                                val nid =
                                    cursorOne.getString(cursorOne.getColumnIndexOrThrow("id1")) + "." + cursorOne.getString(
                                        cursorOne.getColumnIndexOrThrow("id2")
                                    )
                                val cursorTwo: Cursor =
                                    db.getQry("select  mark,title from porutham where nid = '$nid'")!!

                                // When no porutham row has this key, the layout stays visible and
                                // pro_matching keeps its earlier text.
                                if (cursorTwo.count != 0) {
                                    cursorTwo.moveToFirst()
                                    val stringWithMark = "" + cursorTwo.getString(1)

                                    var sum = 0
                                    // The title column is read as a string of single digits and
                                    // summed, e.g. "110101101011" gives 8, shown as "8/12". Any
                                    // non-digit character makes toInt() throw.
                                    for (i in 0 until stringWithMark.length) {
                                        val intChar = stringWithMark[i].toString()
                                        sum += intChar.toInt()
                                    }
                                    pro_matching.text = "$sum/12"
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

    /**
     * This does the same as porutham_check, but matches on the telugu_rasi and telugu_star
     * columns. It shows the stored value text from porutham_telugu as is, without summing digits.
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val c1: Cursor = mydatabase.rawQuery(
            "select * from profile where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strgender_id: String
        if (c1.count != 0) {
            c1.moveToFirst()
            strgender_id = c1.getString(c1.getColumnIndexOrThrow("gender_id"))
        } else {
            strgender_id = ""
        }
        c1.close()

        val c: Cursor = mydatabase.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(
                requireContext(), "user_id"
            ) + "'", null
        )
        var strrasi_idp1: String
        var strNatchathiram_idp2: String
        if (c.count != 0) {
            c.moveToFirst()
            strrasi_idp1 = c.getString(c.getColumnIndexOrThrow("rasi_id"))
            strNatchathiram_idp2 = c.getString(c.getColumnIndexOrThrow("natchathiram_id"))

        } else {
            strrasi_idp1 = ""
            strNatchathiram_idp2 = ""
        }
        c.close()

        val cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '$strrasi_idp1' ")!!
        var mTitleThree: String
        if (cursor.count != 0) {
            cursor.moveToFirst()
            mTitleThree = cursor.getString(cursor.getColumnIndexOrThrow("telugu"))
        } else {
            mTitleThree = ""
        }
        val cursor1: Cursor = db.getQry("SELECT * FROM star WHERE id = '$strNatchathiram_idp2' ")!!
        var mTitle_star = ""
        if (cursor1.count != 0) {
            cursor1.moveToFirst()
            mTitle_star = cursor1.getString(cursor1.getColumnIndexOrThrow("telugu"))
        }

        // rasis and stars are nullable here, but !! makes a null argument throw rather than hide
        // the layout.
        if (rasis!!.trim { it <= ' ' }.length > 1) {
            if (mTitleThree.trim { it <= ' ' }.length > 1) {
                if (stars!!.trim { it <= ' ' }.length > 1) {
                    if (mTitle_star.trim { it <= ' ' }.length > 1) {
                        matching_lay.visibility = View.VISIBLE
                        var cursorOne: Cursor? = null
                        // This splits on the literal " - " rather than a regex. It still needs the
                        // part after the first separator.
                        val array = rasis.split(" - ").toTypedArray()
                        val ras0 = array[1]

                        val val0 = stars.split(" - ").toTypedArray()
                        val sta0 = val0[1]

                        if (strgender_id == "1") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '$ras0' AND p.telugu_star = '$sta0' AND p1.telugu_rasi = '$mTitleThree' AND p1.telugu_star = '$mTitle_star'")

                        } else if (strgender_id == "2") {

                            cursorOne =
                                db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = '$mTitleThree' AND p.telugu_star = '$mTitle_star' AND p1.telugu_rasi = '$ras0' AND p1.telugu_star = '$sta0'")

                        }
                        if (cursorOne != null) {
                            if (cursorOne.count != 0) {
                                cursorOne.moveToFirst()

                                val nid =
                                    cursorOne.getString(cursorOne.getColumnIndexOrThrow("id1")) + "." + cursorOne.getString(
                                        cursorOne.getColumnIndexOrThrow("id2")
                                    )
                                // The score comes from porutham_telugu.value and is shown
                                // unchanged, so no "/12" is added.
                                val cursorTwo: Cursor =
                                    db.getQry("select value from porutham_telugu where nid = '$nid'")!!
                                if (cursorTwo.count != 0) {
                                    cursorTwo.moveToFirst()
                                    val stringWithMark =
                                        "" + cursorTwo.getString(cursorTwo.getColumnIndexOrThrow("value"))
                                    pro_matching.text = stringWithMark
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

    /**
     * This builds a blocking dialog that touch-outside and back cannot dismiss. The only exits are
     * finishing the activity or calling customer care.
     */
    fun dia_log_photo_not(msg: String) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val bt = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)

        title.text = (resources.getString(R.string.alert))
        message.text = msg

        card_edit.setOnClickListener { requireActivity().finish() }

        // This reads customerCare from the first fragment held in
        // Mat_Match_List_New.get_fragments. A null value there throws when the button is tapped.
        bt.setOnClickListener { Mat_Utils.call_number(Mat_Match_List_New.get_fragments[0].customerCare!!, requireContext()) }
        dialog.show()

    }


    /**
     * This dialog also cannot be dismissed except through its buttons. Continue opens registration
     * editing, and the other button finishes the activity.
     */
    fun dia_log_photo(msg: String) {

        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view = dialog.findViewById<ImageView>(R.id.img_view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val bt = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)

        buttonedit_one.setOnClickListener { requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg

        bt.setOnClickListener {
            // The "upload_photo" flag is stored before the registration screen starts, so that
            // screen can read it on launch.
            sp.putString(requireContext(), "upload_photo", "yes")
            val send = Intent(requireContext(), Mat_Registration_New::class.java)
            send.putExtra("via", "edit_ok")
            send.putExtra("edit", "yes")
            // The page extra is passed as an Int, so the receiver must read it with an integer
            // getter.
            send.putExtra("page", 3)
            send.putExtra("full_view", "no")
            send.putExtra("load_data", "")
            startActivity(send)
        }

        dialog.show()

    }
}
