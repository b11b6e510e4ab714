/*
 * Shows a compatibility result between the signed-in user and another person whose name, rasi and
 * star arrive as intent extras. onCreate binds the views, copies the extras into fields and then
 * calls porutham_check once. porutham_check reads the user's gender, name and rasi and star ids
 * from the private "matrimony" database and turns those ids into Telugu labels through
 * Matching_DataBaseHelper. It then finds the rasi_star row ids for both people, and those ids key
 * a porutham_telugu row whose mark, value and comma-separated titles fill the score and eight
 * match rows. tp_val turns the mark code into a string resource.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R

class Mat_Porutham_view_telugu : AppCompatActivity() {

    /**
     * App-private database holding the profile and profile_two tables, opened in onCreate before
     * porutham_check reads it.
     */
    var mydatabase: SQLiteDatabase? = null
    lateinit var gen_name: TextView
    lateinit var ladi_name: TextView
    lateinit var gen_star: TextView
    lateinit var ladi_satr: TextView
    lateinit var mark: TextView
    lateinit var ratee: RatingBar
    /**
     * These three start as empty strings, so with no extras bundle the length checks in
     * porutham_check fail and no match is looked up.
     */
    var name_str: String? = ""
    var rasi_str: String? = ""
    var star_str: String? = ""
    lateinit var toolbar: Toolbar
    lateinit var title_main: TextView
    lateinit var value: TextView

    /**
     * Row n pairs txt_non with txt_matchn, and txt_matchn shows the nth comma-separated title from
     * porutham_telugu.
     */
    lateinit var txt_no1: TextView
    lateinit var txt_no2: TextView
    lateinit var txt_no3: TextView
    lateinit var txt_no4: TextView
    lateinit var txt_no5: TextView
    lateinit var txt_no6: TextView
    lateinit var txt_no7: TextView
    lateinit var txt_no8: TextView
    lateinit var txt_match1: TextView
    lateinit var txt_match2: TextView
    lateinit var txt_match3: TextView
    lateinit var txt_match4: TextView
    lateinit var txt_match5: TextView
    lateinit var txt_match6: TextView
    lateinit var txt_match7: TextView
    lateinit var txt_match8: TextView

    /**
     * Helper whose getQry serves the rasi, star, rasi_star and porutham_telugu lookups.
     */
    var db: Matching_DataBaseHelper? = null
    var sp: Mat_SharedPreference? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and hides this screen's content in the recent-apps view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.mat_porutham_lay_telugu)
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db = Matching_DataBaseHelper(this)
        sp = Mat_SharedPreference()
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.wedding_match)
        title_main = findViewById(R.id.tool_titil)
        title_main.text = resources.getText(R.string.wedding_match)
        setSupportActionBar(toolbar)
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val b = intent.extras
        if (b != null) {
            name_str = b.getString("name_str")
            rasi_str = b.getString("rasi_str")
            star_str = b.getString("star_str")
        }
        gen_name = findViewById(R.id.gen_name)
        ladi_name = findViewById(R.id.ladi_name)
        gen_star = findViewById(R.id.gen_star)
        ladi_satr = findViewById(R.id.ladi_satr)
        mark = findViewById(R.id.mark)
        ratee = findViewById(R.id.ratee)
        value = findViewById(R.id.value)
        txt_no1 = findViewById(R.id.txt_no1)
        txt_no2 = findViewById(R.id.txt_no2)
        txt_no3 = findViewById(R.id.txt_no3)
        txt_no4 = findViewById(R.id.txt_no4)
        txt_no5 = findViewById(R.id.txt_no5)
        txt_no6 = findViewById(R.id.txt_no6)
        txt_no7 = findViewById(R.id.txt_no7)
        txt_no8 = findViewById(R.id.txt_no8)
        txt_match1 = findViewById(R.id.txt_match1)
        txt_match2 = findViewById(R.id.txt_match2)
        txt_match3 = findViewById(R.id.txt_match3)
        txt_match4 = findViewById(R.id.txt_match4)
        txt_match5 = findViewById(R.id.txt_match5)
        txt_match6 = findViewById(R.id.txt_match6)
        txt_match7 = findViewById(R.id.txt_match7)
        txt_match8 = findViewById(R.id.txt_match8)

        // The other person's name comes from the extras; the user's own name is written to
        // gen_name later, in porutham_check.
        ladi_name.text = name_str
        // The rating bar is display-only
        ratee.setOnTouchListener(View.OnTouchListener { _, _ -> true })

        // Runs only after every findViewById above, because it writes straight into those views.
        porutham_check(rasi_str, star_str)
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only on first creation.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Mat_Utils.Fire_base_Analatics(mFirebaseAnalytics, "Porutham Screen")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but super is still called and its result returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Fills the result views from four lookups in sequence, and stops quietly at the first step
     * that yields nothing usable.
     */
    fun porutham_check(rasis: String?, stars: String?) {
        var rasi_telugu = ""
        var star_telugu = ""
        val gender: String
        val name: String
        val query2 = mydatabase!!.rawQuery(
            "select * from profile where userid=?",
            arrayOf(sp!!.getString(this@Mat_Porutham_view_telugu, "user_id").toString())
        )
        // With no profile row, gender is "", so neither branch at the rasi_star lookup runs, query
        // stays null and no result is shown.
        if (query2.count != 0) {
            query2.moveToFirst()
            gender = query2.getString(query2.getColumnIndexOrThrow("gender_id"))
            name = query2.getString(query2.getColumnIndexOrThrow("name"))
        } else {
            gender = ""
            name = ""
        }
        query2.close()
        gen_name.text = "$name"
        // profile_two holds the user's rasi and star ids under the same user_id key as profile.
        val query1 = mydatabase!!.rawQuery(
            "select rasi_id,natchathiram_id from profile_two where userid=?",
            arrayOf(sp!!.getString(this@Mat_Porutham_view_telugu, "user_id").toString())
        )

        val rasi_id: String
        val star_id: String

        if (query1.count != 0) {
            query1.moveToFirst()
            rasi_id = query1.getString(query1.getColumnIndexOrThrow("rasi_id"))
            star_id = query1.getString(query1.getColumnIndexOrThrow("natchathiram_id"))
        } else {
            rasi_id = ""
            star_id = ""
        }

        query1.close()


        // Turns the stored id into its Telugu label from the telugu column.
        val queryRasi = db!!.getQry(
            "SELECT * FROM rasi WHERE id = '$rasi_id' ")
        if (queryRasi!!.count != 0) {
            queryRasi.moveToFirst()
            rasi_telugu = queryRasi.getString(queryRasi.getColumnIndexOrThrow("telugu"))!!
        }
        val queryStar = db!!.getQry(
            "SELECT * FROM star WHERE id = '$star_id' ")
        if (queryStar!!.count != 0) {
            queryStar.moveToFirst()
            star_telugu = queryStar.getString(queryStar.getColumnIndexOrThrow("telugu"))!!
        }


        // All four inputs must be longer than one character after trimming; an empty or
        // single-character value skips the whole match.
        if (rasis!!.trim().length > 1 && rasi_telugu.trim().length > 1 &&
            stars!!.trim().length > 1 &&
            star_telugu.trim().length > 1
        ) {
            var query: Cursor? = null
            // The extras are expected in the form "A - B", and only the part after the first " - "
            // is used: "A - B" splits to ["A", "B"], so text[1] is "B".
            val text: Array<String> =
                rasis.split(" - ".toRegex()).toTypedArray()
            val text2: Array<String> =
                stars.split(" - ".toRegex()).toTypedArray()
            // trimIndent strips the shared indentation, leaving two lines: the rasi label, then
            // the star label.
            ladi_satr.text = """
                ${text[1]}
                ${text2[1]}
                """.trimIndent()
            gen_star.text = """
                $rasi_telugu
                $star_telugu
                """.trimIndent()
            // The user's gender sets which person fills p (id1) and which fills p1 (id2). For "1"
            // the other person is p; for "2" the user is p. Swapping them would build a different
            // nid key.
            if (gender == "1") {
                query = db!!.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(text[1]) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(text2[1]) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_telugu) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(star_telugu))

            } else if (gender == "2") {
                query = db!!.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 WHERE p.telugu_rasi = " + DatabaseUtils.sqlEscapeString(rasi_telugu) + " AND p.telugu_star = " + DatabaseUtils.sqlEscapeString(star_telugu) + " AND p1.telugu_rasi = " + DatabaseUtils.sqlEscapeString(text[1]) + " AND p1.telugu_star = " + DatabaseUtils.sqlEscapeString(text2[1]))
            }


            // query is null when gender is neither "1" nor "2", and empty when either rasi and
            // star pair has no rasi_star row.
            if (query != null && query.count != 0) {
                query.moveToFirst()
                val pid = query.getString(query.getColumnIndexOrThrow("id1"))
                val qid = query.getString(query.getColumnIndexOrThrow("id2"))

                // The key joins the two ids with a dot: id1 "3" and id2 "17" give nid "3.17".
                val nid = "$pid.$qid"
                val query3 = db!!.getQry(
                    "select mark,title,value from porutham_telugu where nid = '$nid'"
                )
                if (query3!!.count != 0) {
                    query3.moveToFirst()
                    val vali = query3.getString(query3.getColumnIndexOrThrow("mark"))
                    // The mark code goes through tp_val into the value view.
                    value.text = tp_val(vali, this@Mat_Porutham_view_telugu)
                    val tit = "" + query3.getString(query3.getColumnIndexOrThrow("title"))
                    // Elements 0 through 7 are read below, so the title must hold at least eight
                    // comma-separated parts.
                    val text3: Array<String> =
                        tit.split(",".toRegex()).toTypedArray()
                    val val1 = "" + query3.getString(query3.getColumnIndexOrThrow("value"))
                    // The value column is shown in the mark view, the reverse of the mark column's
                    // path into the value view.
                    mark.text = val1


                    // Each of the eight rows gets the same treatment: a rounded background on the
                    // number, its title text and the same text colour.
                    txt_no1.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match1.text = text3[0]
                    txt_match1.setTextColor(Color.parseColor("#FF5769"))

                    txt_no2.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match2.text = text3[1]
                    txt_match2.setTextColor(Color.parseColor("#FF5769"))

                    txt_no3.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match3.text = text3[2]
                    txt_match3.setTextColor(Color.parseColor("#FF5769"))

                    txt_no4.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match4.text = text3[3]
                    txt_match4.setTextColor(Color.parseColor("#FF5769"))

                    txt_no5.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match5.text = text3[4]
                    txt_match5.setTextColor(Color.parseColor("#FF5769"))

                    txt_no6.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match6.text = text3[5]
                    txt_match6.setTextColor(Color.parseColor("#FF5769"))

                    txt_no7.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match7.text = text3[6]
                    txt_match7.setTextColor(Color.parseColor("#FF5769"))

                    txt_no8.setBackgroundResource(R.drawable.mat_rounded_1)
                    txt_match8.text = text3[7]
                    txt_match8.setTextColor(Color.parseColor("#FF5769"))
                }
            }
        }
    }

    companion object {
        /**
         * Maps mark code "0", "1" or "2" to tel_one, tel_two or tel_three; so "1" gives tel_two,
         * and any other code, null included, gives "".
         */
        fun tp_val(values: String?, context: Context): String {
            var value = ""

            when (values) {
                "0" -> value += context.resources.getString(R.string.tel_one)
                "1" -> value += context.resources.getString(R.string.tel_two)
                "2" -> value += context.resources.getString(R.string.tel_three)
            }
            return value
        }
    }
}
