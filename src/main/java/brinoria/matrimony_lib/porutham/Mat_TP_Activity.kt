/*
 * Loads every rasi_star row once into two parallel lists. The labels fill both spinners, and the
 * ids let a spinner position index star_ids directly. The check button passes the bride's and the
 * groom's ids to porutham_check, which rebuilds the result views on each press. The row's title is
 * a string of flag characters: each '1' adds to the score and marks the porutham at that position
 * as matched.
 */
package brinoria.matrimony_lib.porutham

import android.graphics.Color
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R

/**
 * The offline marriage match: the groom's and the bride's rasi and star, picked from rasi_star,
 * give the twelve poruthams of the porutham table, the score out of 12 and its rating. Tapping a
 * porutham shows what it means.
 */
class Mat_TP_Activity : AppCompatActivity() {

    lateinit var db: Matching_DataBaseHelper
    lateinit var sp: Mat_SharedPreference
    /**
     * Filled in the same loop as star_ids, so the label at index i belongs to the id at index i.
     */
    val star_names = ArrayList<String>()
    val star_ids = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mat_tp_porutham)
        setTitle(R.string.wedding_match)
        db = Matching_DataBaseHelper(this)
        sp = Mat_SharedPreference()
        // Ordering by id fixes the spinner order, and both spinners share it because they use the
        // same list.
        val stars = db.getQry("select id, rasi, star from rasi_star order by id")
        while (stars.moveToNext()) {
            star_ids.add(stars.getString(0))
            star_names.add(stars.getString(1) + " - " + stars.getString(2))
        }
        stars.close()
        val groom = findViewById<Spinner>(R.id.groom_star)
        val bride = findViewById<Spinner>(R.id.bride_star)
        groom.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, star_names)
        bride.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, star_names)
        findViewById<Button>(R.id.check_porutham).setOnClickListener {
            // The bride's id goes first, because porutham_check builds the row key in
            // bride-then-groom order.
            porutham_check(star_ids[bride.selectedItemPosition], star_ids[groom.selectedItemPosition])
        }
    }

    /** The porutham row is keyed by the bride's rasi_star id, a dot and the groom's. */
    fun porutham_check(bride_id: String, groom_id: String) {
        // Only the exact value "en" picks the English texts; any other value uses the default
        // arrays.
        val english = sp.getString(this, "mat_lang") == "en"
        val titles = if (english) Mat_Utils.porutham_tit_eng else Mat_Utils.porutham_tit
        val items = if (english) Mat_Utils.porutham_item_eng else Mat_Utils.porutham_item
        val list = findViewById<LinearLayout>(R.id.porutham_list)
        // Cleared first so that pressing the button again replaces the lines instead of adding
        // more.
        list.removeAllViews()
        // Example: bride id 5 and groom id 12 look up nid "5.12". Swapping the spinners looks up a
        // different row.
        val row = db.readableDatabase.rawQuery("select mark, title from porutham where nid = ?", arrayOf("$bride_id.$groom_id"))
        // With no matching row nothing is filled, so the score views keep whatever text they had
        // before.
        if (row.moveToFirst()) {
            val title = row.getString(1)
            // A title of "110101111011" has nine '1' characters, so the score shows 9/12.
            findViewById<TextView>(R.id.porutham_value).text = "" + title.count { it == '1' } + "/12"
            findViewById<TextView>(R.id.porutham_mark).text = Mat_Porutham_view.tp_val(row.getString(0), this)
            for (i in titles.indices) {
                // Flag i of title goes with titles[i], so the title must be at least as long as
                // titles.
                val matched = title[i] == '1'
                val line = TextView(this)
                line.text = titles[i] + " : " + getString(if (matched) R.string.undu else R.string.no)
                line.setTextColor(Color.parseColor(if (matched) "#23b574" else "#dc2a2a"))
                line.setPadding(0, 12, 0, 12)
                line.setOnClickListener {
                    // Each line captures its own i, so its dialog shows that porutham's name and
                    // its explanation from items.
                    AlertDialog.Builder(this).setTitle(titles[i]).setMessage(items[i]).setPositiveButton(android.R.string.ok, null).show()
                }
                list.addView(line)
            }
        }
        row.close()
    }
}
