/*
 * Shows a twelve-part match result between the signed-in user's profile and one other person,
 * whose name, rasi and star arrive as intent extras. onCreate binds the views, reads the extras
 * and then calls porutham_check. porutham_check reads the user's gender, name, rasi_id and
 * natchathiram_id from the private "matrimony" database and turns those ids into text through
 * Matching_DataBaseHelper. It then uses the two rasi and star pairs to find one row of the
 * porutham table. That row's mark code becomes a label through tp_val, and its title digits drive
 * the score, the rating bar and the twelve numbered badge and label pairs.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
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

/**
 * Keeps one binding for each view it fills. txt_noN and txt_matchN form pair N of the twelve
 * results; the pairs are numbered from 1, while the title digits that drive them are indexed from
 * 0.
 */
class Mat_Porutham_view : AppCompatActivity() {

    lateinit var title_main: TextView
    lateinit var toolbar: Toolbar
    /**
     * Raw handle to the "matrimony" database, used only for the profile and profile_two lookups.
     * The rasi, star, rasi_star and porutham lookups go through db instead.
     */
    var mydatabase: SQLiteDatabase? = null
    /**
     * Used only to read the stored user_id that keys both profile queries in porutham_check.
     */
    var sp: Mat_SharedPreference? = null
    var db: Matching_DataBaseHelper? = null
    /**
     * These default to empty strings, so a missing bundle makes porutham_check's length checks
     * fail quietly. A bundle without a key sets the field to null instead, and the rasis and stars
     * !! in porutham_check would then throw, so callers must send both rasi_str and star_str.
     */
    var name_str: String? = ""
    var rasi_str: String? = ""
    var star_str: String? = ""
    lateinit var gen_name: TextView
    lateinit var ladi_name: TextView
    lateinit var gen_star: TextView
    lateinit var ladi_satr: TextView
    lateinit var mark: TextView
    /**
     * Display-only: onCreate consumes its touches, and porutham_check sets it to the summed title
     * digits.
     */
    lateinit var ratee: RatingBar
    lateinit var value: TextView

    lateinit var txt_no1: TextView
    lateinit var txt_no2: TextView
    lateinit var txt_no3: TextView
    lateinit var txt_no4: TextView
    lateinit var txt_no5: TextView
    lateinit var txt_no6: TextView
    lateinit var txt_no7: TextView
    lateinit var txt_no8: TextView
    lateinit var txt_no9: TextView
    lateinit var txt_no10: TextView
    lateinit var txt_no11: TextView
    lateinit var txt_no12: TextView

    lateinit var txt_match1: TextView
    lateinit var txt_match2: TextView
    lateinit var txt_match3: TextView
    lateinit var txt_match4: TextView
    lateinit var txt_match5: TextView
    lateinit var txt_match6: TextView
    lateinit var txt_match7: TextView
    lateinit var txt_match8: TextView
    lateinit var txt_match9: TextView
    lateinit var txt_match10: TextView
    lateinit var txt_match11: TextView
    lateinit var txt_match12: TextView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the window secure, so the system keeps its content out of screenshots and off
        // non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.mat_porutham_lay)

        // Must be opened before porutham_check runs, because that method dereferences mydatabase
        // with !!. MODE_PRIVATE keeps the file to this app.
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        db = Matching_DataBaseHelper(this);
        sp = Mat_SharedPreference()

        // The title is set on both the toolbar and the separate tool_titil text view.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wedding_match);
        title_main = findViewById(R.id.tool_titil);
        title_main.setText(resources.getText(R.string.wedding_match));

        setSupportActionBar(toolbar);
        val actionBar = supportActionBar;
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home. The !!
        // relies on setSupportActionBar having just installed an action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(true);
        val bundle = intent.extras;
        if (bundle != null) {
            name_str = bundle.getString("name_str");
            rasi_str = bundle.getString("rasi_str");
            star_str = bundle.getString("star_str");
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
        txt_no9 = findViewById(R.id.txt_no9)
        txt_no10 = findViewById(R.id.txt_no10)
        txt_no11 = findViewById(R.id.txt_no11)
        txt_no12 = findViewById(R.id.txt_no12)

        txt_match1 = findViewById(R.id.txt_match1)
        txt_match2 = findViewById(R.id.txt_match2)
        txt_match3 = findViewById(R.id.txt_match3)
        txt_match4 = findViewById(R.id.txt_match4)
        txt_match5 = findViewById(R.id.txt_match5)
        txt_match6 = findViewById(R.id.txt_match6)
        txt_match7 = findViewById(R.id.txt_match7)
        txt_match8 = findViewById(R.id.txt_match8)
        txt_match9 = findViewById(R.id.txt_match9)
        txt_match10 = findViewById(R.id.txt_match10)
        txt_match11 = findViewById(R.id.txt_match11)
        txt_match12 = findViewById(R.id.txt_match12)

        // A null name_str gives empty text here rather than an error.
        ladi_name!!.text = name_str
        // Returning true consumes every touch, so the user cannot move the rating that
        // porutham_check sets.
        ratee!!.setOnTouchListener { view, motionEvent -> true }

        // Runs last because it writes straight into the views bound above.
        porutham_check(rasi_str, star_str);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once per creation, so each return to the screen logs the label
        // again.
        Mat_Utils.Fire_base_Analatics(
            FirebaseAnalytics.getInstance(this@Mat_Porutham_view),
            "Porutham Screen"
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen; super is still called afterwards for every item.
        if (item.itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Each stage continues only when the one before found data: the profile rows, then the rasi
     * and star text, then a rasi_star pair, then a porutham row. If any stage comes up empty, the
     * method stops, and the views after that point keep their layout defaults.
     */
    fun porutham_check(rasis: String?, stars: String?) {
        val rasi_table = "rasi";
        val star_table = "star";
        var gend = "";
        var gen_str = "";
        var profile_ra = "";
        var profile_sta = "";
        // With no matching profile row, gend and gen_str stay empty. An empty gend matches neither
        // gender branch below, so no match is shown.
        val c = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf("" + sp!!.getString(this, "user_id")));
        if (c!!.count != 0) {
            c!!.moveToFirst();
            gend = c!!.getString(c!!.getColumnIndexOrThrow("gender_id"));
            gen_str = c!!.getString(c!!.getColumnIndexOrThrow("name"));
        }
        c!!.close();
        // Set before any of the checks, so the user's name appears even when the match lookup
        // stops early.
        gen_name!!.text = "" + gen_str;
        // rasi_id and natchathiram_id are ids into the rasi and star tables. With no row they stay
        // empty, and the id lookups below then find nothing.
        val cur = mydatabase!!.rawQuery("select rasi_id,natchathiram_id from profile_two where userid=?", arrayOf("" + sp!!.getString(this, "user_id")));
        if (cur.count != 0) {
            cur.moveToFirst();
            profile_ra = cur.getString(cur.getColumnIndexOrThrow("rasi_id"));
            profile_sta = cur.getString(cur.getColumnIndexOrThrow("natchathiram_id"));
        }
        cur.close();
        var p_rasi = "";
        // sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, so
        // the id goes into the SQL as a string literal. The row's tamil column becomes the text
        // that rasi_star is later searched by.
        val cddd = db!!.getQry("SELECT * FROM " + rasi_table + " WHERE id = " + DatabaseUtils.sqlEscapeString(profile_ra) + " ")!!;
        if (cddd.count != 0) {
            cddd.moveToFirst();
            p_rasi = cddd.getString(cddd.getColumnIndexOrThrow("tamil"))!!;
        }
        var p_star = "";
        val stt = db!!.getQry("SELECT * FROM " + star_table + " WHERE id = " + DatabaseUtils.sqlEscapeString(profile_sta) + " ")!!;
        if (stt.count != 0) {
            stt.moveToFirst();
            p_star = stt.getString(stt.getColumnIndexOrThrow("tamil"))!!;
        }

        // All four texts must be longer than one character after trimming. An empty value, such as
        // one left by a missing profile row, skips everything below.
        if (rasis!!.trim().length > 1) {
            if (p_rasi.trim().length > 1) {
                if (stars!!.trim().length > 1) {
                    if (p_star.trim().length > 1) {
                        // rasis and stars must contain " - ", and only the part after the first
                        // separator is used, so "A - B" gives "B". Input without the separator
                        // throws when index 1 is read.
                        val array_crasi = rasis.split(" - ");
                        val gen_rasi = array_crasi[1];

                        val array_cstar = stars.split(" - ");
                        val child_star = array_cstar[1];

                        // trimIndent drops the shared indentation and the blank first and last
                        // lines, leaving the two values on separate lines.
                        ladi_satr!!.text = """
                ${gen_rasi}
                ${child_star}
                """.trimIndent()
                        gen_star!!.text = """
                ${p_rasi}
                ${p_star}
                """.trimIndent()

                        // Gender decides which pair is p (id1) and which is p1 (id2). For "1" the
                        // passed pair comes first; for "2" the profile pair does. Any other value
                        // leaves cc null, and nothing further is shown.
                        var cc: Cursor? = null;
                        if (gend=="1") {
                            cc = db!!.getQry("SELECT p.id as id1, p1.id as id2 FROM " + "rasi_star p, " + "rasi_star p1 " + "WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(gen_rasi) + " AND p.star = " + DatabaseUtils.sqlEscapeString(child_star) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(p_rasi) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(p_star)
                            );
                        } else if (gend=="2") {
                            cc = db!!.getQry("SELECT p.id as id1, p1.id as id2 FROM " + "rasi_star p, " + "rasi_star p1 " + "WHERE p.rasi = " + DatabaseUtils.sqlEscapeString(p_rasi) + " AND p.star = " + DatabaseUtils.sqlEscapeString(p_star) + " AND p1.rasi = " + DatabaseUtils.sqlEscapeString(gen_rasi) + " AND p1.star = " + DatabaseUtils.sqlEscapeString(child_star)
                            );
                        }

                        // If the cross join returns several rows, only the first one is used.
                        if (cc != null && cc.count != 0) {
                            cc.moveToFirst();
                            var nid = cc.getString(cc.getColumnIndexOrThrow("id1"));
                            // nid joins the two ids with a dot, so id1 "5" and id2 "17" give
                            // "5.17". Reversing the order would look up a different porutham row,
                            // which is why the gender branch above fixes it.
                            nid += "." + cc.getString(cc.getColumnIndexOrThrow("id2"));
                            // Column 0 is mark and column 1 is title, following the order of this
                            // select. The getString(0) and getString(1) calls below depend on that
                            // order.
                            val cu = db!!.getQry("select mark,title from porutham where nid = " + DatabaseUtils.sqlEscapeString(nid))!!;
                            if (cu.count != 0) {
                                cu.moveToFirst();
                                // title holds one digit per porutham: 1 = matched, otherwise not matched
                                var d_title = "";
                                d_title += cu.getString(1);
                                // tp_val turns the mark code into a localized label.
                                value!!.text = "" + tp_val(cu.getString(0),this);
                                val length = d_title.length;
                                var mark_value = 0;
                                // Adds the value of every character as a digit. A title of
                                // "110101000011" gives 6, shown as "6/12" and as a rating of 6.0.
                                // A non-digit character makes toInt throw.
                                for (i in 0 until length) {
                                    val string = d_title.get(i).toString();
                                    val s = string.toInt();
                                    mark_value = mark_value + s;
                                }
                                mark!!.text = """$mark_value/12""";
                                ratee!!.rating = mark_value.toFloat()

                                // Each of the twelve blocks reads one title position, 0 through
                                // 11, so title needs at least twelve characters. A digit of 1 gets
                                // the mat_rounded_1 background, the undu text and one fixed color.
                                // Any other digit gets mat_rounded_2, the no text and a second
                                // color.
                                val s1 = d_title.get(0).toString();
                                if (s1.toInt() == 1) {
                                    txt_no1!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match1!!.setText(R.string.undu);
                                    txt_match1!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no1!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match1!!.setText(R.string.no);
                                    txt_match1!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s2 = d_title.get(1).toString();
                                if (s2.toInt() == 1) {
                                    txt_no2!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match2!!.setText(R.string.undu);
                                    txt_match2!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no2!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match2!!.setText(R.string.no);
                                    txt_match2!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s3 = d_title.get(2).toString();
                                if (s3.toInt() == 1) {
                                    txt_no3!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match3!!.setText(R.string.undu);
                                    txt_match3!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no3!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match3!!.setText(R.string.no);
                                    txt_match3!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s4 = d_title.get(3).toString();
                                if (s4.toInt() == 1) {
                                    txt_no4!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match4!!.setText(R.string.undu);
                                    txt_match4!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no4!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match4!!.setText(R.string.no);
                                    txt_match4!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s5 = d_title.get(4).toString();
                                if (s5.toInt() == 1) {
                                    txt_no5!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match5!!.setText(R.string.undu);
                                    txt_match5!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no5!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match5!!.setText(R.string.no);
                                    txt_match5!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s6 = d_title.get(5).toString();
                                if (s6.toInt() == 1) {
                                    txt_no6!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match6!!.setText(R.string.undu);
                                    txt_match6!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no6!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match6!!.setText(R.string.no);
                                    txt_match6!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s7 = d_title.get(6).toString();
                                if (s7.toInt() == 1) {
                                    txt_no7!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match7!!.setText(R.string.undu);
                                    txt_match7!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no7!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match7!!.setText(R.string.no);
                                    txt_match7!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s8 = d_title.get(7).toString();
                                if (s8.toInt() == 1) {
                                    txt_no8!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match8!!.setText(R.string.undu);
                                    txt_match8!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no8!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match8!!.setText(R.string.no);
                                    txt_match8!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s9 = d_title.get(8).toString();
                                if (s9.toInt() == 1) {
                                    txt_no9!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match9!!.setText(R.string.undu);
                                    txt_match9!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no9!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match9!!.setText(R.string.no);
                                    txt_match9!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s10 = d_title.get(9).toString();
                                if (s10.toInt() == 1) {
                                    txt_no10!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match10!!.setText(R.string.undu);
                                    txt_match10!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no10!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match10!!.setText(R.string.no);
                                    txt_match10!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                val s11 = d_title.get(10).toString();
                                if (s11.toInt() == 1) {
                                    txt_no11!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match11!!.setText(R.string.undu);
                                    txt_match11!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no11!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match11!!.setText(R.string.no);
                                    txt_match11!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }

                                // This is the last position read. Characters after index 11 still
                                // count toward the sum above but have no badge of their own.
                                val s12 = d_title.get(11).toString();
                                if (s12.toInt() == 1) {
                                    txt_no12!!.setBackgroundResource(R.drawable.mat_rounded_1)
                                    txt_match12!!.setText(R.string.undu);
                                    txt_match12!!.setTextColor(Color.parseColor("#23b574"))
                                } else {
                                    txt_no12!!.setBackgroundResource(R.drawable.mat_rounded_2)
                                    txt_match12!!.setText(R.string.no);
                                    txt_match12!!.setTextColor(Color.parseColor("#dc2a2a"))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Maps a mark code to a string resource. "0" shares the no string used for unmatched rows,
         * and null or any other value returns an empty string, which leaves the value view blank.
         */
        fun tp_val(values: String?, context: Context): String {
            when (values) {
                "1" -> return "" + context.resources.getString(R.string.mathimam)
                "2" -> return "" + context.resources.getString(R.string.uthamam)
                "3" -> return "" + context.resources.getString(R.string.unnatham)
                "4" -> return "" + context.resources.getString(R.string.adi_unnatham)
                "0" -> return "" + context.resources.getString(R.string.no)
                else -> return ""
            }
        }
    }


}
