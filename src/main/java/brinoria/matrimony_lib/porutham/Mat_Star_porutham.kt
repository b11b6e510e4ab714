/*
 * Loads every rasi and star pair from the matching database once, keeping names and ids in
 * parallel lists whose indexes match the spinner. The button runs matches for the chosen entry and
 * side. It does one porutham lookup per star, counts a score from the row's title, and replaces
 * the list with lines sorted by that score. Stars with no porutham row are left out.
 */
package brinoria.matrimony_lib.porutham

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import brinoria.matrimony_lib.Activity.Mat_Porutham_view
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R

/**
 * Matching stars: for one rasi and star, as the groom's or the bride's, every rasi and star of the
 * other side with its porutham score out of 12 and rating, best first.
 */
class Mat_Star_porutham : AppCompatActivity() {

    lateinit var db: Matching_DataBaseHelper
    val star_names = ArrayList<String>()
    val star_ids = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mat_star_porutham)
        setTitle(R.string.wedding_match)
        db = Matching_DataBaseHelper(this)
        // Ordering by id keeps each spinner position the same index into star_ids and star_names.
        val stars = db.getQry("select id, rasi, star from rasi_star order by id")
        while (stars.moveToNext()) {
            star_ids.add(stars.getString(0))
            star_names.add(stars.getString(1) + " - " + stars.getString(2))
        }
        stars.close()
        val spinner = findViewById<Spinner>(R.id.star_spinner)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, star_names)
        findViewById<Button>(R.id.find_matches).setOnClickListener {
            matches(spinner.selectedItemPosition, findViewById<RadioButton>(R.id.radio_groom).isChecked)
        }
    }

    fun matches(position: Int, groom: Boolean) {
        val found = ArrayList<Triple<String, Int, String>>()
        for (other in star_ids.indices) {
            // the porutham row is keyed by the bride's rasi_star id, a dot and the groom's
            val nid = if (groom) star_ids[other] + "." + star_ids[position] else star_ids[position] + "." + star_ids[other]
            val row = db.readableDatabase.rawQuery("select mark, title from porutham where nid = ?", arrayOf(nid))
            if (row.moveToFirst()) {
                // The score is the count of '1' characters in title; a title with nine 1s gives 9,
                // shown as 9/12. mark stays as text and goes to tp_val for the rating.
                found.add(Triple(star_names[other], row.getString(1).count { it == '1' }, row.getString(0)))
            }
            row.close()
        }
        val list = findViewById<LinearLayout>(R.id.star_match_list)
        // Old results are cleared, so each press shows only the latest search.
        list.removeAllViews()
        // sortedByDescending is stable, so stars with equal scores keep their rasi_star id order.
        for (match in found.sortedByDescending { it.second }) {
            val line = TextView(this)
            line.text = match.first + "   " + match.second + "/12   " + Mat_Porutham_view.tp_val(match.third, this)
            line.setPadding(0, 12, 0, 12)
            list.addView(line)
        }
    }
}
