package brinoria.matrimony_lib.Fragments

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

class Mat_Anto_full_view_fragment : Fragment() {

    lateinit var sp: Mat_SharedPreference

    private lateinit var pro_matching: TextView
    /**
     * Compares the viewed profile's rasi and star with the logged-in user's own (profile_two) and
     * shows the Tamil porutham score in pro_matching, or hides matching_lay when any piece is
     * missing.
     */
    fun porutham_check(rasis: String, stars: String) {
        var rasis = rasis
        var stars = stars
        try {
            // requireContext() throws once the fragment is detached, so the method returns before
            // any database or view work.
            requireContext()
        } catch (e: Exception) {
            return
        }
        var th_gen = ""
        val th = "select * from profile where userid=?"
        val th2 = mydatabase.rawQuery(th, arrayOf(sp.getString(requireContext(), "user_id")))
        // With no profile row th_gen stays "", neither gender branch runs, get_matching_data stays
        // null and the layout is hidden.
        if (th2.count != 0) {
            th2.moveToFirst()
            th_gen = th2.getString(th2.getColumnIndexOrThrow("gender_id"))
        }
        th2.close()
        var zodiac_data = ""
        var sal_data = ""
        val get_zodiac_sal = "select rasi_id,natchathiram_id from profile_two where userid=?"
        val get_zodiac_sal2 = mydatabase.rawQuery(get_zodiac_sal, arrayOf(sp.getString(requireContext(), "user_id")))
        if (get_zodiac_sal2.count != 0) {
            get_zodiac_sal2.moveToFirst()
            zodiac_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("rasi_id"))
            sal_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("natchathiram_id"))
        }
        get_zodiac_sal2.close()
        var get_zodiac_data_tamil = ""
        val rasi_name: Cursor = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(zodiac_data)} ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            get_zodiac_data_tamil = rasi_name.getString(rasi_name.getColumnIndexOrThrow("tamil"))
        }
        var get_sal_data_tamil = ""
        val star_name: Cursor = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(sal_data)} ")!!
        if (star_name.count != 0) {
            star_name.moveToFirst()
            get_sal_data_tamil = star_name.getString(star_name.getColumnIndexOrThrow("tamil"))
        }
        // Every name must be longer than one character after trimming; blank or one-letter values
        // hide the layout instead of querying.
        if (rasis.trim { it <= ' ' }.length > 1 && get_zodiac_data_tamil.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && get_sal_data_tamil.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // Callers pass values shaped "A - B" and only the part after " - " is matched, e.g. "A
            // - B" becomes "B"; a value without " - " throws here.
            rasis = rasis.split(" - ".toRegex()).toTypedArray()[1]
            stars = stars.split(" - ".toRegex()).toTypedArray()[1]
            var get_matching_data: Cursor? = null
            // The pair order depends on gender: for "1" the viewed profile is p (id1) and the user
            // is p1 (id2), for "2" they swap, so nid is built in the order the porutham table
            // expects, e.g. ids 5 and 17 give "5.17".
            if (th_gen == "1") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p.star = ${DatabaseUtils.sqlEscapeString(stars)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_tamil)} AND p1.star = ${DatabaseUtils.sqlEscapeString(get_sal_data_tamil)}")
            } else if (th_gen == "2") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_tamil)} AND p.star = ${DatabaseUtils.sqlEscapeString(get_sal_data_tamil)} AND p1.rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p1.star = ${DatabaseUtils.sqlEscapeString(stars)}")
            }
            if (get_matching_data != null) {
                if (get_matching_data.count != 0) {
                    get_matching_data.moveToFirst()
                    // nid joins the two rasi_star ids with a dot, and is looked up as a string key
                    // in porutham.
                    val nid = get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id1")) + "." + get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id2"))
                    val porutham_check: Cursor = db.getQry("select  mark,title from porutham where nid = ${DatabaseUtils.sqlEscapeString(nid)}")!!
                    if (porutham_check.count != 0) {
                        porutham_check.moveToFirst()
                        val maping_ = "" + porutham_check.getString(1)
                        // The score out of 12 is the sum of the digits in the title column
                        var total = 0
                        // Each character must be a digit or toInt() throws; e.g. a title of
                        // "110101110111" sums to 9 and shows "9/12".
                        for (i in 0 until maping_.length) {
                            total += Character.toString(maping_[i]).toInt()
                        }
                        pro_matching.text = "$total/12" //Tamil Porutham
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
     * Same lookup as porutham_check but on the telugu columns and the porutham_telugu table, whose
     * value is shown as stored rather than summed. rasis and stars must be non-null here, or the
     * !! checks throw.
     */
    fun porutham_check_telugu(rasis: String?, stars: String?) {
        var rasis = rasis
        var stars = stars
        try {
            requireContext()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        var th_gen = ""
        val th = "select * from profile where userid=?"
        val th2 = mydatabase.rawQuery(th, arrayOf(sp.getString(requireContext(), "user_id")))
        if (th2.count != 0) {
            th2.moveToFirst()
            th_gen = th2.getString(th2.getColumnIndexOrThrow("gender_id"))
        }
        th2.close()
        var zodiac_data = ""
        var sal_data = ""
        val get_zodiac_sal = "select rasi_id,natchathiram_id from profile_two where userid=?"
        val get_zodiac_sal2 = mydatabase.rawQuery(get_zodiac_sal, arrayOf(sp.getString(requireContext(), "user_id")))
        if (get_zodiac_sal2.count != 0) {
            get_zodiac_sal2.moveToFirst()
            zodiac_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("rasi_id"))
            sal_data = get_zodiac_sal2.getString(get_zodiac_sal2.getColumnIndexOrThrow("natchathiram_id"))
        }
        get_zodiac_sal2.close()
        var get_zodiac_data_telugu = ""
        val rasi_name: Cursor = db.getQry("SELECT * FROM rasi WHERE id = ${DatabaseUtils.sqlEscapeString(zodiac_data)} ")!!
        if (rasi_name.count != 0) {
            rasi_name.moveToFirst()
            get_zodiac_data_telugu = rasi_name.getString(rasi_name.getColumnIndexOrThrow("telugu"))
        }
        var get_sal_data_telugu = ""
        val star_name: Cursor = db.getQry("SELECT * FROM star WHERE id = ${DatabaseUtils.sqlEscapeString(sal_data)} ")!!
        if (star_name.count != 0) {
            star_name.moveToFirst()
            get_sal_data_telugu = star_name.getString(star_name.getColumnIndexOrThrow("telugu"))
        }
        if (rasis!!.trim { it <= ' ' }.length > 1 && get_zodiac_data_telugu.trim { it <= ' ' }.length > 1 && stars!!.trim { it <= ' ' }.length > 1 && get_sal_data_telugu.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // Plain string split, unlike the regex split in the Tamil version; for " - " both
            // split the same way.
            rasis = rasis.split(" - ").toTypedArray()[1]
            stars = stars.split(" - ").toTypedArray()[1]
            var get_matching_data: Cursor? = null
            // Same gender-based ordering of the pair as in the Tamil lookup, so nid keeps the same
            // id1.id2 layout.
            if (th_gen == "1") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(stars)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_telugu)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(get_sal_data_telugu)}")
            } else if (th_gen == "2") {
                get_matching_data = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = ${DatabaseUtils.sqlEscapeString(get_zodiac_data_telugu)} AND p.telugu_star = ${DatabaseUtils.sqlEscapeString(get_sal_data_telugu)} AND p1.telugu_rasi = ${DatabaseUtils.sqlEscapeString(rasis)} AND p1.telugu_star = ${DatabaseUtils.sqlEscapeString(stars)}")
            }
            if (get_matching_data != null) {
                if (get_matching_data.count != 0) {
                    get_matching_data.moveToFirst()
                    val nid = get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id1")) + "." + get_matching_data.getString(get_matching_data.getColumnIndexOrThrow("id2"))
                    val porutham_check: Cursor = db.getQry("select value from porutham_telugu where nid = ${DatabaseUtils.sqlEscapeString(nid)}")!!
                    if (porutham_check.count != 0) {
                        porutham_check.moveToFirst()
                        val maping_ = porutham_check.getString(porutham_check.getColumnIndexOrThrow("value"))
                        pro_matching.text = "" + maping_ //Telugu Porutham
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
     * The dialog cannot be dismissed by back or outside touch. Its only ways out are finishing the
     * host activity or calling the customer care number of the first fragment in
     * Mat_Match_List_New.get_fragments, which must be present with a non-null customerCare.
     */
    fun dia_log_photo_not(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.mat_in_active)
        val message: TextView = dialog.findViewById(R.id.message)
        val continue_b: TextView = dialog.findViewById(R.id.buttonContinue)
        val dia_title: TextView = dialog.findViewById(R.id.note_title)
        val card_edit: CardView = dialog.findViewById(R.id.card_edit)
        dia_title.setText(resources.getString(R.string.alert))
        message.text = msg
        card_edit.setOnClickListener { requireActivity().finish() }
        continue_b.setOnClickListener { Mat_Utils.call_number(Mat_Match_List_New.Companion.get_fragments.get(0).customerCare!!, requireContext()) }
        dialog.show()
    }

    /**
     * A non-cancelable prompt whose continue button sets the "upload_photo" flag and opens
     * Mat_Registration_New in edit mode at page 3. The other button only finishes the activity.
     */
    fun dia_log_photo(msg: String?) {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_female_random)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val img_view: ImageView = dialog.findViewById(R.id.img_view)
        val message: TextView = dialog.findViewById(R.id.message)
        val continue_b: TextView = dialog.findViewById(R.id.buttonContinue)
        val bedit_one: TextView = dialog.findViewById(R.id.buttonedit_one)
        bedit_one.setOnClickListener { requireActivity().finish() }
        img_view.visibility = View.GONE
        message.text = msg
        continue_b.setOnClickListener {
            // The flag is stored before the activity starts, so Mat_Registration_New can read it
            // on launch.
            sp.putString(requireContext(), "upload_photo", "yes")
            val intent = Intent(requireContext(), Mat_Registration_New::class.java)
            intent.putExtra("via", "edit_ok")
            intent.putExtra("edit", "yes")
            intent.putExtra("page", 3)
            intent.putExtra("full_view", "no")
            intent.putExtra("load_data", "")
            startActivity(intent)
        }
        dialog.show()
    }
}
