/*
 * Edits a saved search filter held in the local SQLite database "matrimony" and then shows its
 * results. Each form field keeps a display text plus, in its tag, the matching id. load_filter
 * fills both from the user's row, creating the row first when missing, and save_filter writes both
 * back. Continue checks the age range and the network, saves the row, then hides the form and puts
 * Mat_Filter_profile into filter_container with the same table name. Back, from the key or the
 * toolbar, removes that fragment before it ever closes the screen.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Search with a filter: age, marital status, education, work and country. The filter is the
 * user's row of the table named by "via" (profileFilterTable from the menu, otherFilterTable from
 * a list tab; Mat_Utils.filter_data_insert writes its open first form), so it is there the next
 * time. Searching shows the profiles it finds (Mat_Filter_profile) in place of the form.
 */
class Mat_Filter : AppCompatActivity() {
    lateinit var sp: Mat_SharedPreference
    var mydatabase: SQLiteDatabase? = null
    /**
     * Used when the intent carries no "via"; whatever "via" holds becomes the table name in every
     * query here.
     */
    var table = "profileFilterTable"
    lateinit var age_from: TextView
    lateinit var age_to: TextView
    lateinit var marital_status: TextView
    lateinit var education: TextView
    lateinit var employed_in: TextView
    lateinit var country: TextView
    lateinit var line_filter: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_filter)
        sp = Mat_SharedPreference()
        // Opened once here; load_filter and save_filter both rely on it being non-null afterwards.
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.filter)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The up arrow goes through onKeyDown, so it leaves the results first, exactly like the
        // back key.
        toolbar.setNavigationOnClickListener { onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        // Must run before load_filter, which reads the row from this table.
        if (intent.getStringExtra("via") != null) {
            table = intent.getStringExtra("via")!!
        }

        line_filter = findViewById(R.id.line_filter)
        age_from = findViewById(R.id.age_from)
        age_to = findViewById(R.id.age_to)
        marital_status = findViewById(R.id.marital_status)
        education = findViewById(R.id.education)
        employed_in = findViewById(R.id.employed_in)
        country = findViewById(R.id.country)
        // Fills texts and tags before any click, since Continue reads the two age tags as numbers.
        load_filter()

        // choose_age sets the field's text and tag together.
        age_from.setOnClickListener { choose_age(age_from) }
        age_to.setOnClickListener { choose_age(age_to) }
        // Each option field is filled through Mat_Registration_New.choose with its own list key.
        marital_status.setOnClickListener { Mat_Registration_New.choose(this, "marital_status", marital_status) }
        education.setOnClickListener { Mat_Registration_New.choose(this, "qualification_grouping", education) }
        employed_in.setOnClickListener { Mat_Registration_New.choose(this, "employed_in", employed_in) }
        country.setOnClickListener { Mat_Registration_New.choose(this, "country", country) }
        findViewById<TextView>(R.id.reset).setOnClickListener {
            // Rewrites the row in its open form, then reloads it so the fields show the reset
            // values.
            Mat_Utils.filter_data_insert(table, this, "update")
            load_filter()
        }
        findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            // Compares the tags, not the texts, as integers: from "30" to "25" shows age_range,
            // while equal ages pass.
            if ((age_from.tag as String).toInt() > (age_to.tag as String).toInt()) {
                Toasty.normal(this, R.string.age_range, Toast.LENGTH_SHORT).show()
            } else if (!Mat_Utils.isNetworkAvailable(this)) {
                Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else {
                // The row is updated before Mat_Filter_profile is created with the same table
                // name.
                save_filter()
                // The form is hidden while results show; onKeyDown makes it visible again.
                line_filter.visibility = View.GONE
                supportFragmentManager.beginTransaction()
                    .replace(R.id.filter_container, Mat_Filter_profile.newInstance(table))
                    .commit()
            }
        }
    }

    private fun choose_age(field: TextView) {
        // 43 entries give the ages 18 to 60: index 0 is "18" and index 42 is "60".
        val ages = Array(43) { "" + (18 + it) }
        AlertDialog.Builder(this).setItems(ages) { dialog, which ->
            field.text = ages[which]
            // The tag holds the same number as the text, which the age check in Continue compares.
            field.tag = ages[which]
            dialog.dismiss()
        }.show()
    }

    /**
     * Shows the user's filter row, writing its open first form when there is none yet.
     */
    private fun load_filter() {
        val user_id = "" + sp.getString(this, "user_id")
        // The table name is put into the SQL text while the user id is bound as a parameter; ID is
        // the user's id.
        var c = mydatabase!!.rawQuery("select * from $table where ID=?", arrayOf(user_id))
        // With no row yet, a first form is inserted and the query is run again. If that still
        // finds nothing, moveToFirst fails and the fields keep their layout text.
        if (c.count == 0) {
            // The first cursor is closed before c is pointed at the new query.
            c.close()
            Mat_Utils.filter_data_insert(table, this, "insert")
            c = mydatabase!!.rawQuery("select * from $table where ID=?", arrayOf(user_id))
        }
        if (c.moveToFirst()) {
            age_from.text = c.getString(c.getColumnIndexOrThrow("age_from"))
            // Each tag holds its id column turned into a string, so save_filter can write it back
            // with toString.
            age_from.tag = "" + c.getString(c.getColumnIndexOrThrow("age_id_from"))
            age_to.text = c.getString(c.getColumnIndexOrThrow("age_to"))
            age_to.tag = "" + c.getString(c.getColumnIndexOrThrow("age_id_to"))
            marital_status.text = c.getString(c.getColumnIndexOrThrow("marital_status"))
            marital_status.tag = "" + c.getString(c.getColumnIndexOrThrow("marital_status_id"))
            education.text = c.getString(c.getColumnIndexOrThrow("qualification_grouping"))
            education.tag = "" + c.getString(c.getColumnIndexOrThrow("qualification_grouping_id"))
            employed_in.text = c.getString(c.getColumnIndexOrThrow("employed_in"))
            employed_in.tag = "" + c.getString(c.getColumnIndexOrThrow("employed_in_id"))
            country.text = c.getString(c.getColumnIndexOrThrow("country"))
            country.tag = "" + c.getString(c.getColumnIndexOrThrow("country_id"))
        }
        c.close()
    }

    private fun save_filter() {
        // Only updates. The row must already exist, which load_filter ensures in onCreate; rows of
        // other IDs are left alone.
        mydatabase!!.execSQL(
            "Update $table set age_from=?,age_id_from=?,age_to=?,age_id_to=?,marital_status=?,marital_status_id=?," +
                    "qualification_grouping=?,qualification_grouping_id=?,employed_in=?,employed_in_id=?,country=?,country_id=? where ID=?",
            arrayOf<Any>(
                age_from.text.toString(), age_from.tag.toString(), age_to.text.toString(), age_to.tag.toString(),
                marital_status.text.toString(), marital_status.tag.toString(), education.text.toString(), education.tag.toString(),
                employed_in.text.toString(), employed_in.tag.toString(), country.text.toString(), country.tag.toString(),
                "" + sp.getString(this, "user_id")
            )
        )
    }

    /**
     * Back from the results returns to the filter; back from the filter leaves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any fragment in filter_container means the results are showing.
            val results = supportFragmentManager.findFragmentById(R.id.filter_container)
            if (results != null) {
                // The results are dropped and the form comes back; true consumes the key so the
                // screen stays open.
                supportFragmentManager.beginTransaction().remove(results).commit()
                line_filter.visibility = View.VISIBLE
            } else {
                finish()
            }
            return true
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event)
    }
}
