/*
 * Lets a signed-in user view and edit partner-preference filters, kept as one row per user in the
 * local SQLite table partnerTable, and sends them to the server. onCreate opens the database,
 * binds the views in inzilation and then calls data_load. data_load gives each field TextView a
 * display name as its text and an id string as its tag, and first inserts a default row through
 * filter_data_insert when the user has none. Tapping a field runs onClick, which records the field
 * in view_view and calls assign_data_array; that fetches the options into the parallel lists
 * data_list, data_id, temp_id and crt_id and opens them in the end drawer. Drawer clicks update
 * active, and data_set writes the joined names and ids back to the tapped field.
 * send_server_prefrence turns every tag into a request field and, on success, copies the texts and
 * tags into partnerTable.
 */
package brinoria.matrimony_lib.Activity

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import cn.pedant.SweetAlert.SweetAlertDialog

import java.util.Locale

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.Model.Mat_Verify_Email
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imagepicker.SeekBarRangedView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * Serves as the click listener for every preference field, so onClick must tell the fields apart
 * by comparing the clicked view with findViewById results.
 */
class Mat_Partnerprefrence : AppCompatActivity(), View.OnClickListener {

    /**
     * Launch mode read from the intent extras. When it is anything other than "edit", leaving this
     * screen also finishes Mat_Registration_New.close_class.
     */
    lateinit var via: String
    /**
     * When the intent passes "no", inzilation hides the skip button.
     */
    lateinit var show: String
    /**
     * Handle to the "matrimony" database. onCreate opens it, and data_load and filter_data_insert
     * read and write partnerTable and profile through it.
     */
    var mydatabase: SQLiteDatabase? = null
    /**
     * Name of the table holding one preference row per user, keyed by the ID column that matches
     * the stored user_id preference.
     */
    var table = "partnerTable"
    var sp: Mat_SharedPreference? = null
    var val_val: Int = 0
    /**
     * Holds the comma-joined display names passed into data_set. data_set replaces an empty value
     * with the field's default label, "Any" or "Doesn`t Matter", before showing it.
     */
    lateinit var value_value: String
    /**
     * Holds the ids of the rows currently shown in the drawer list, in adapter order, so row
     * position i maps to temp_id[i]. Both search watchers rebuild it from crt_id each time the
     * query changes, which keeps the mapping right after filtering.
     */
    var temp_id = ArrayList<Int>()
    /**
     * Holds the ids the user has selected in the current multi-choice list. Id 0 stands for the
     * leading Any or Doesn`t Matter row. Its toString form, for example "[3, 5]", becomes the
     * field's tag in data_set.
     */
    var active = ArrayList<Int>()
    /**
     * Full, unfiltered id list that matches data_list index by index. The search watchers read it
     * to rebuild temp_id, and the Any row uses it to select everything.
     */
    var crt_id = ArrayList<Int>()
    lateinit var line_state: LinearLayout
    lateinit var line_district: LinearLayout
    lateinit var search_bar: EditText
    lateinit var search_bar1: EditText
    /**
     * The field view the user last tapped. onClick sets it; the list click handler, the second
     * search watcher and data_set compare it against findViewById results to decide which field
     * they are editing.
     */
    lateinit var view_view: View
    lateinit var toolbar: Toolbar
    lateinit var pre_country: TextView
    lateinit var pre_district: TextView
    lateinit var pre_state: TextView
    lateinit var pre_dhosam: TextView
    lateinit var from_spinner: Spinner
    lateinit var to_spinner: Spinner
    lateinit var txt_done: TextView
    lateinit var ok_filter: TextView
    /**
     * Adapter currently shown in the drawer. It is replaced after every fetch and every search, so
     * its positions always line up with temp_id.
     */
    lateinit var data_adapter: ArrayAdapter<String>
    /**
     * Single-list panel inside the "first" layout. Its item click only closes the drawer and
     * clears its search; it does not store a selection.
     */
    lateinit var listView: ListView
    /**
     * The list inside the "second" panel that assign_data_array fills. Its choice mode is single
     * for dosham, country, state and district and multiple for every other field.
     */
    lateinit var listView1: ListView
    /**
     * End drawer holding the option lists. inzilation locks it closed, so it is opened only from
     * code, by assign_data_array or the done button.
     */
    lateinit var drawer: DrawerLayout
    lateinit var navi_title: TextView
    lateinit var navi_title_one: TextView
    lateinit var navi_title_two: TextView
    lateinit var first: RelativeLayout
    lateinit var second: RelativeLayout
    lateinit var third: RelativeLayout
    /**
     * String forms of the ids, parallel to data_list. The click handler uses indexOf here to turn
     * an id in active back into its display name.
     */
    lateinit var data_id: ArrayList<String>
    /**
     * Display names for the field being edited. Index 0 is always the Any or Doesn`t Matter row,
     * added before the server results.
     */
    lateinit var data_list: ArrayList<String>
    lateinit var skip: TextView
    lateinit var line_dhosam: LinearLayout
    lateinit var line_doham_one: LinearLayout
    lateinit var age_to: TextView
    lateinit var age_txt: TextView
    lateinit var marital_status_txt: TextView
    lateinit var employed_txt: TextView
    lateinit var disability_txt: TextView
    lateinit var having_dosam_txt: TextView
    lateinit var education_txt: TextView
    lateinit var no_match: LinearLayout
    lateinit var no_match1: LinearLayout
    lateinit var line_extra: LinearLayout
    lateinit var line_extra1: LinearLayout
    /**
     * Two-thumb age slider. data_load attaches a callback that copies its min and max into age_txt
     * and age_to.
     */
    var seekBarRangedView: SeekBarRangedView? = null
    /**
     * Action name of the last field requested through assign_data_array.
     */
    lateinit var user_select: String

    /**
     * Order matters here: the layout must be inflated before inzilation binds views, and
     * inzilation must finish before data_load writes into those views and before the list and
     * search listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        Mat_Utils.local_lang(this)
        // Inflated after Mat_Utils.local_lang runs, so the layout loads under whatever locale that
        // call sets.
        setContentView(R.layout.mat_partner)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar!!.title = resources.getString(R.string.partner_pref)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The same database name is opened again inside send_server_prefrence, and both handles
        // reach the same partnerTable and profile tables.
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        sp = Mat_SharedPreference()
        val extras = intent.extras
        // via and show are lateinit and are assigned only here, so later reads depend on the
        // intent carrying extras.
        if (extras != null) {
            via = extras.getString("via").toString()
            show = extras.getString("show").toString()
        }
        // inzilation binds every view and reads show, and data_load then fills those views from
        // partnerTable.
        inzilation()
        data_load()
        // The first-panel list only closes the drawer, clears its search text and hides the soft
        // keyboard; no selection is written back to any field.
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            drawer!!.closeDrawer(GravityCompat.END)
            search_bar!!.setText("")
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(listView!!.windowToken, 0)
        }
        // Handles taps in the drawer list for whichever field view_view names. Country and state
        // behave as single choice and close the drawer at once. Every other field goes through the
        // multi-select bookkeeping on active and then data_set.
        listView1!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            var temp = ""
            val sparseBooleanArray = SparseBooleanArray()
            sparseBooleanArray.clear()
            // For a country, the adapter item id (the row position for an ArrayAdapter) indexes
            // temp_id, so the right id is stored even when a search has filtered the list.
            if (view_view == findViewById<View>(R.id.pref_country)) {
                pre_country!!.text = data_adapter!!.getItem(i)
                pre_country!!.tag = temp_id!![data_adapter!!.getItemId(i).toInt()]
                // Only id 0, the Any row, and id 1 show the state and district rows. Any other
                // country hides them.
                if (pre_country!!.tag.toString() == "0" || pre_country!!.tag.toString() == "1") {
                    line_state!!.visibility = View.VISIBLE
                    line_district!!.visibility = View.VISIBLE
                } else {
                    line_state!!.visibility = View.GONE
                    line_district!!.visibility = View.GONE
                }
                // State and district depend on the country, so both reset to Any with an empty tag
                // whenever a country is picked.
                pre_state!!.text = resources.getString(R.string.any)
                pre_state!!.tag = ""
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
                drawer!!.closeDrawer(GravityCompat.END)
            } else if (view_view == findViewById<View>(R.id.pre_state)) {
                pre_state!!.text = data_adapter!!.getItem(i)
                pre_state!!.tag = temp_id!![data_adapter!!.getItemId(i).toInt()]
                if (pre_state!!.tag.toString() == "0") {
                    pre_state!!.text = resources.getString(R.string.any)
                    pre_state!!.tag = ""
                }
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
                drawer!!.closeDrawer(GravityCompat.END)
            } else {

                // Tapping the leading Any or Doesn`t Matter row toggles every row at once.
                // Checking it puts every crt_id in active and checks each visible row; unchecking
                // it clears them all. The x < count guard skips ids whose rows are hidden by a
                // search.
                if (listView1!!.getItemAtPosition(i).toString() == "Any" || listView1!!.getItemAtPosition(i).toString() == "Doesn`t Matter") {
                    val positions = listView1!!.checkedItemPositions
                    val cnt = positions.keyAt(i)
                    active.clear()
                    if (positions.get(cnt)) {
                        for (x in crt_id.indices) {
                            active.add(crt_id[x])
                            if (x < listView1!!.count) {
                                listView1!!.setItemChecked(x, true)
                            }
                        }
                    } else {
                        for (x in crt_id.indices) {
                            active.remove(crt_id[x])
                            if (x < listView1!!.count) {
                                listView1!!.setItemChecked(x, false)
                            }
                        }
                    }
                } else {
                    // A normal row was tapped. cnt counts how many rows are checked now, and it is
                    // used below to decide whether the Any row should become checked as well.
                    val positions = listView1!!.checkedItemPositions
                    var cnt = 0
                    for (i1 in 0 until positions.size()) {
                        if (positions.get(positions.keyAt(i1))) {
                            cnt++
                        }
                    }
                    // Adds each newly checked id to active. If the checked count equals every real
                    // option (data_id size minus the Any row) and row 0 is Any, row 0 is checked
                    // too and 0 is added. Example: data_id ["0","3","5"]; once 3 and 5 are
                    // checked, cnt is 2, which equals 3-1, so active becomes [3,5,0].
                    for (i2 in 0 until positions.size()) {
                        if (positions.get(positions.keyAt(i2))) {
                            if (!active.contains(temp_id!![positions.keyAt(i2)])) {
                                active.add(temp_id!![positions.keyAt(i2)])
                                if (data_id!!.size - 1 == cnt && (listView1!!.getItemAtPosition(0).toString() == "Any" || listView1!!.getItemAtPosition(0).toString() == "Doesn`t Matter")) {
                                    listView1!!.setItemChecked(0, true)
                                    active.add(0)
                                }
                            }
                        } else {
                            // For an unchecked row, its id leaves active, row 0 is unchecked, and
                            // the 0 entry is removed from active. This way a partial selection is
                            // never reported as Any.
                            if (temp_id!!.size > i2) {

                                active.remove(temp_id!![positions.keyAt(i2)])
                            }
                            if (listView1!!.getItemAtPosition(0).toString() == "Any" || listView1!!.getItemAtPosition(0).toString() == "Doesn`t Matter") {
                                listView1!!.setItemChecked(0, false)
                            }
                            // Finds the index of the 0 entry in active; if there were several, the
                            // last one is kept.
                            var found = "no"
                            var position = 0
                            for (x in active.indices) {
                                if (active[x] == 0) {
                                    found = "yes"
                                    position = x
                                }
                            }
                            if (found == "yes") {
                                active.removeAt(position)
                            }
                        }
                    }
                }
                // Joins the selected names in active order, using data_id to find each id's index
                // in data_list. Example: active [3,5], data_id ["0","3","5"] and data_list
                // ["Any","A","B"] give "A, B". Ids missing from data_id are skipped.
                var separator = ""
                for (x in active.indices) {
                    if (data_id!!.contains("" + active[x])) {
                        temp += separator + data_list!![data_id!!.indexOf("" + active[x])]
                        separator = ", "
                    }
                }
                // data_set turns the joined names and active into the tapped field's text and tag.
                data_set(temp)
            }
        }
        // Filters the first panel's list case-insensitively with the default locale. It rebuilds
        // temp_id from crt_id in step with the shown names, and shows no_match when nothing
        // contains the query.
        search_bar!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val temp = ArrayList<String>()
                temp.clear()
                temp_id.clear()
                for (x in data_list!!.indices) {
                    if (data_list!![x].uppercase(Locale.getDefault()).contains(charSequence.toString().uppercase(Locale.getDefault()))) {
                        temp.add(data_list!![x])
                        temp_id.add(crt_id!![x])
                    }
                }
                if (temp.size != 0) {
                    data_adapter = Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, temp)
                    listView!!.adapter = data_adapter
                    listView!!.visibility = View.VISIBLE
                    no_match!!.visibility = View.GONE
                } else {
                    listView!!.visibility = View.GONE
                    no_match!!.visibility = View.VISIBLE
                }
                line_extra!!.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
        })
        // Same filter for the drawer list. It also restores the choice mode for the field and
        // re-checks rows, because the new adapter starts with no checked items.
        search_bar1!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val temp = ArrayList<String>()
                temp.clear()
                temp_id.clear()
                for (x in data_list!!.indices) {
                    if (data_list!![x].uppercase(Locale.getDefault()).contains(charSequence.toString().uppercase(Locale.getDefault()))) {
                        temp.add(data_list!![x])
                        temp_id.add(crt_id!![x])
                    }
                }
                if (temp.size != 0) {
                    // Country and state keep single choice, matching how assign_data_array first
                    // showed them; all other fields use multiple choice.
                    if (view_view == findViewById<View>(R.id.pref_country) || view_view == findViewById<View>(R.id.pre_state)) {
                        data_adapter = Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, temp)
                        listView1!!.choiceMode = ListView.CHOICE_MODE_SINGLE
                    } else {
                        data_adapter = Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, temp)
                        listView1!!.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                    }
                    listView1!!.adapter = data_adapter
                    listView1!!.visibility = View.VISIBLE
                    no_match1!!.visibility = View.GONE
                } else {
                    listView1!!.visibility = View.GONE
                    no_match1!!.visibility = View.VISIBLE
                }
                line_extra1!!.visibility = View.GONE
                if (view_view != findViewById<View>(R.id.pref_country) || view_view != findViewById<View>(R.id.pre_state)) {
                    // Re-checks each visible row whose id is in active, using temp_id so positions
                    // match the filtered list.
                    for (x in temp_id!!.indices) {
                        if (active.contains(temp_id!![x])) {

                            listView1!!.setItemChecked(x, true)
                        }
                    }
                    // If active holds as many ids as there are real options, row 0 is checked and
                    // 0 is added to active. This restores the Any state after a search.
                    if (data_id!!.size - 1 == active.size && (listView1!!.getItemAtPosition(0).toString() == "Any" || listView1!!.getItemAtPosition(0).toString() == "Doesn`t Matter")) {
                        listView1!!.setItemChecked(0, true)
                        active.add(0)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }
        })
    }

    /**
     * Writes the current selection into the field named by view_view. If active contains 0, the
     * field shows the localized Any or Does-not-matter label with an empty tag. Otherwise the text
     * is the joined names and the tag is active's list form, such as "[3, 5]".
     * send_server_prefrence later strips that form with remove_array.
     */
    private fun data_set(temp: String) {
        value_value = temp
        if (view_view == findViewById<View>(R.id.marital_status_txt)) {
            // An empty join, meaning nothing selected, falls back to the field's default label
            // before it is shown.
            if (value_value == "") {
                value_value = "Doesn`t Matter"
            }
            if (active.contains(0)) {
                marital_status_txt!!.text = resources.getString(R.string.does_not_matter)
                marital_status_txt!!.tag = ""
            } else {
                marital_status_txt!!.text = value_value
                marital_status_txt!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.disability_txt)) {
            if (value_value == "") {
                value_value = "Doesn`t Matter"
            }
            if (active.contains(0)) {
                disability_txt!!.text = resources.getString(R.string.does_not_matter)
                disability_txt!!.tag = ""
            } else {

                disability_txt!!.text = value_value
                disability_txt!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.having_dosam_txt)) {
            if (value_value == "") {
                value_value = "Doesn`t Matter"
            }
            if (active.contains(0)) {
                having_dosam_txt!!.text = resources.getString(R.string.does_not_matter)
                having_dosam_txt!!.tag = ""
            } else {
                having_dosam_txt!!.text = value_value
                having_dosam_txt!!.tag = "" + active
            }
            // Changing the having-dosham choice always clears the dosham choice. The dosham row is
            // shown only while the new tag text contains "2".
            pre_dhosam!!.text = resources.getString(R.string.any)
            pre_dhosam!!.tag = ""
            if (having_dosam_txt!!.tag.toString().contains("2") || having_dosam_txt!!.tag.toString().contains(" 2")) {
                line_doham_one!!.visibility = View.VISIBLE
            } else {
                line_doham_one!!.visibility = View.GONE
            }
        } else if (view_view == findViewById<View>(R.id.dosam_txt)) {
            if (value_value == "") {
                value_value = "Any"
            }
            if (active.contains(0)) {
                pre_dhosam!!.text = resources.getString(R.string.any)
                pre_dhosam!!.tag = ""
            } else {
                pre_dhosam!!.text = value_value
                pre_dhosam!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.education_txt)) {
            if (value_value == "") {
                value_value = "Any"
            }
            if (active.contains(0)) {
                education_txt!!.text = resources.getString(R.string.any)
                education_txt!!.tag = ""
            } else {
                education_txt!!.text = value_value
                education_txt!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.employed_txt)) {
            if (value_value == "") {
                value_value = "Any"
            }
            if (active.contains(0)) {
                employed_txt!!.text = resources.getString(R.string.any)
                employed_txt!!.tag = ""
            } else {
                employed_txt!!.text = value_value
                employed_txt!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.pref_country)) {
            if (value_value == "") {
                value_value = "Any"
            }
            if (active.contains(0)) {
                pre_country!!.text = resources.getString(R.string.any)
                pre_country!!.tag = ""
            } else {
                pre_country!!.text = value_value
                pre_country!!.tag = "" + active
            }
            // The state and district rows stay visible when the joined country names contain one
            // of the listed country-name literals or "Any". When they stay visible, both reset to
            // Any.
            if (value_value.contains(" இந்தியா") || value_value.contains("இந்தியா") || value_value.contains(" India") || value_value.contains("India") || value_value.contains("Any")) {
                line_state!!.visibility = View.VISIBLE
                line_district!!.visibility = View.VISIBLE
                pre_state!!.text = resources.getString(R.string.any)
                pre_state!!.tag = ""
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
            } else {
                line_state!!.visibility = View.GONE
                line_district!!.visibility = View.GONE
            }
        } else if (view_view == findViewById<View>(R.id.pre_state)) {

            if (value_value == "") {
                value_value = "Any"
            }

            // Choosing Any for state also clears the district, since districts are fetched per
            // state.
            if (active.contains(0)) {
                pre_state!!.text = resources.getString(R.string.any)
                pre_state!!.tag = ""
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
            } else {
                pre_state!!.text = value_value
                pre_state!!.tag = "" + active
            }
        } else if (view_view == findViewById<View>(R.id.pre_district)) {
            if (value_value == "") {
                value_value = "Any"
            }
            if (active.contains(0)) {
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
            } else {
                pre_district!!.text = value_value
                pre_district!!.tag = "" + active
            }
        }

    }

    private fun data_load() {
        val c = mydatabase!!.rawQuery("select * from " + table + " where ID='" + sp!!.getString(this@Mat_Partnerprefrence, "user_id") + "'", null)
        println("value------ " + c.count)
        if (c.count != 0) {
            c.moveToFirst()
            // getColumnIndexOrThrow throws if partnerTable lacks any of the expected columns.
            if (c.getString(c.getColumnIndexOrThrow("qualification_grouping_id")) == "") {
                education_txt!!.text = resources.getString(R.string.any)
                education_txt!!.tag = ""
            } else {
                education_txt!!.text = c.getString(c.getColumnIndexOrThrow("qualification_grouping_name"))
                education_txt!!.tag = c.getString(c.getColumnIndexOrThrow("qualification_grouping_id"))
            }
            if (c.getString(c.getColumnIndexOrThrow("employed_in_id")) == "") {
                employed_txt!!.text = resources.getString(R.string.any)
                employed_txt!!.tag = ""
            } else {
                employed_txt!!.text = c.getString(c.getColumnIndexOrThrow("employed_in_name"))
                employed_txt!!.tag = c.getString(c.getColumnIndexOrThrow("employed_in_id"))
            }
            if (c.getString(c.getColumnIndexOrThrow("marital_status_id")) == "") {
                marital_status_txt!!.text = resources.getString(R.string.does_not_matter)
                marital_status_txt!!.tag = ""
            } else {
                marital_status_txt!!.text = c.getString(c.getColumnIndexOrThrow("marital_status_name"))
                marital_status_txt!!.tag = c.getString(c.getColumnIndexOrThrow("marital_status_id"))
            }

            // The having-dosham and dosham rows are shown only when the user's profile row has
            // religion_id "1". For any other value they stay hidden and are not loaded.
            val c1 = mydatabase!!.rawQuery("select * from profile where userid='" + sp!!.getString(this@Mat_Partnerprefrence, "user_id") + "'", null)
            if (c1.count != 0) {
                c1.moveToFirst()
                if (c1.getString(c1.getColumnIndexOrThrow("religion_id")) == "1") {
                    if (c.getString(c.getColumnIndexOrThrow("having_dosham_id")) == "") {
                        having_dosam_txt!!.text = resources.getString(R.string.does_not_matter)
                        having_dosam_txt!!.tag = ""
                    } else {
                        having_dosam_txt!!.text = c.getString(c.getColumnIndexOrThrow("having_dosham_name"))
                        having_dosam_txt!!.tag = c.getString(c.getColumnIndexOrThrow("having_dosham_id"))
                    }
                    line_dhosam!!.visibility = View.VISIBLE
                    // The dosham detail row appears only when the stored having-dosham ids contain
                    // "2". The dosham text and tag are then taken from dosham_name and dosham_id.
                    if (c.getString(c.getColumnIndexOrThrow("having_dosham_id")) != null && (c.getString(c.getColumnIndexOrThrow("having_dosham_id")).contains("2") || c.getString(c.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                        line_doham_one!!.visibility = View.VISIBLE
                        if (c.getString(c.getColumnIndexOrThrow("dosham_id")) != null && c.getString(c.getColumnIndexOrThrow("dosham_id")) == "") {
                            pre_dhosam!!.text = resources.getString(R.string.any)
                            pre_dhosam!!.tag = ""
                        } else {
                            pre_dhosam!!.text = c.getString(c.getColumnIndexOrThrow("dosham_name"))
                            pre_dhosam!!.tag = c.getString(c.getColumnIndexOrThrow("dosham_id"))
                        }
                    } else {
                        line_doham_one!!.visibility = View.GONE
                    }
                } else {
                    line_dhosam!!.visibility = View.GONE
                }
            }
            c1.close()
            // && binds tighter than ||, so this reads (id not null and id is "") or id is "0".
            // Both empty and "0" show Any with the state and district rows visible.
            if (c.getString(c.getColumnIndexOrThrow("country_id")) != null && c.getString(c.getColumnIndexOrThrow("country_id")) == "" || c.getString(c.getColumnIndexOrThrow("country_id")) == "0") {
                pre_country!!.text = resources.getString(R.string.any)
                pre_country!!.tag = ""
                line_district!!.visibility = View.VISIBLE
                line_state!!.visibility = View.VISIBLE
            } else {
                pre_country!!.text = c.getString(c.getColumnIndexOrThrow("country_name"))
                pre_country!!.tag = c.getString(c.getColumnIndexOrThrow("country_id"))
                // Only country tags "0", "1" or "" keep the state and district rows visible; any
                // other stored country hides them.
                if (pre_country!!.tag != null && (pre_country!!.tag.toString() == "0" || pre_country!!.tag.toString() == "1" || pre_country!!.tag.toString() == "")) {
                    line_district!!.visibility = View.VISIBLE
                    line_state!!.visibility = View.VISIBLE
                } else {
                    line_district!!.visibility = View.GONE
                    line_state!!.visibility = View.GONE
                }
            }
            // An empty or "0" state id shows Any with an empty tag, mirroring the country rule
            // above.
            if (c.getString(c.getColumnIndexOrThrow("state_id")) != null && c.getString(c.getColumnIndexOrThrow("state_id")) == "" || c.getString(c.getColumnIndexOrThrow("state_id")) == "0") {
                pre_state!!.text = resources.getString(R.string.any)
                pre_state!!.tag = ""
            } else {
                pre_state!!.text = c.getString(c.getColumnIndexOrThrow("state_name"))
                pre_state!!.tag = c.getString(c.getColumnIndexOrThrow("state_id"))
            }
            if (c.getString(c.getColumnIndexOrThrow("district_id")) == "") {
                pre_district!!.text = resources.getString(R.string.any)
                pre_district!!.tag = ""
            } else {
                pre_district!!.text = c.getString(c.getColumnIndexOrThrow("district_name"))
                pre_district!!.tag = c.getString(c.getColumnIndexOrThrow("district_id"))
            }
            // The slider callback is attached only when a row exists. On a first visit it is
            // attached during the nested data_load call made from filter_data_insert.
            seekBarRangedView!!.progressColor = ContextCompat.getColor(this@Mat_Partnerprefrence, R.color.colorPrimary_matri)
            seekBarRangedView!!.actionCallback = object : SeekBarRangedView.SeekBarRangedChangeCallback {
                override fun onChanged(minValue: Float, maxValue: Float) {
                    updateLayout(minValue, maxValue)
                }

                override fun onChanging(minValue: Float, maxValue: Float) {
                    updateLayout(minValue, maxValue)
                }

                private fun updateLayout(minValue: Float, maxValue: Float) {
                    // "%2.0f" prints the value with no decimals, so 18.0 shows as "18".
                    age_txt!!.text = String.format(Locale.getDefault(), "%2.0f", minValue)
                    age_to!!.text = String.format(Locale.getDefault(), "%2.0f", maxValue)

                }
            }
        } else {
            println("value------ 22")
            // No row yet: filter_data_insert inserts a default row and calls data_load again,
            // which then takes the branch above.
            filter_data_insert(this@Mat_Partnerprefrence)

        }
        // Closed only after the nested data_load from filter_data_insert has returned.
        c.close()
    }

    /**
     * Binds every view, resets the option lists and wires the click handlers. It must run before
     * data_load and before the listeners in onCreate touch these views.
     */
    private fun inzilation() {
        line_dhosam = findViewById<View>(R.id.line_dhosam) as LinearLayout
        seekBarRangedView = findViewById<View>(R.id.range_bar) as SeekBarRangedView?
        txt_done = findViewById<View>(R.id.txt_done) as TextView
        ok_filter = findViewById<View>(R.id.ok_filter) as TextView
        data_list = ArrayList()
        data_id = ArrayList()
        drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open; openDrawer calls in
        // code still work.
        drawer!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        first = findViewById<View>(R.id.first) as RelativeLayout
        second = findViewById<View>(R.id.second) as RelativeLayout
        navi_title = findViewById<View>(R.id.nav_titile) as TextView
        navi_title_one = findViewById<View>(R.id.nav_titile_one) as TextView
        navi_title_two = findViewById<View>(R.id.nav_titile_two) as TextView
        third = findViewById<View>(R.id.third) as RelativeLayout
        listView = findViewById<View>(R.id.list) as ListView
        listView1 = findViewById<View>(R.id.list1) as ListView
        search_bar = findViewById<View>(R.id.search_bar) as EditText
        search_bar1 = findViewById<View>(R.id.search_bar1) as EditText
        from_spinner = findViewById<View>(R.id.from_spinner) as Spinner
        to_spinner = findViewById<View>(R.id.to_spinner) as Spinner
        pre_country = findViewById<View>(R.id.pref_country) as TextView
        pre_state = findViewById<View>(R.id.pre_state) as TextView
        pre_district = findViewById<View>(R.id.pre_district) as TextView
        pre_dhosam = findViewById<View>(R.id.dosam_txt) as TextView
        line_district = findViewById<View>(R.id.line_district) as LinearLayout
        line_state = findViewById<View>(R.id.line_state) as LinearLayout
        line_doham_one = findViewById<View>(R.id.line_doham_one) as LinearLayout
        skip = findViewById<View>(R.id.skip) as TextView
        age_txt = findViewById<View>(R.id.age_from) as TextView
        age_to = findViewById<View>(R.id.age_to) as TextView
        disability_txt = findViewById<View>(R.id.disability_txt) as TextView
        marital_status_txt = findViewById<View>(R.id.marital_status_txt) as TextView
        having_dosam_txt = findViewById<View>(R.id.having_dosam_txt) as TextView
        education_txt = findViewById<View>(R.id.education_txt) as TextView
        employed_txt = findViewById<View>(R.id.employed_txt) as TextView
        no_match = findViewById<View>(R.id.no_match) as LinearLayout
        no_match1 = findViewById<View>(R.id.no_match1) as LinearLayout
        line_extra = findViewById<View>(R.id.line_extra) as LinearLayout
        line_extra1 = findViewById<View>(R.id.line_extra1) as LinearLayout
        // Every field uses this activity as its listener, and onClick picks the field by comparing
        // the view with findViewById results.
        marital_status_txt!!.setOnClickListener(this)
        disability_txt.setOnClickListener(this)
        education_txt!!.setOnClickListener(this)
        employed_txt!!.setOnClickListener(this)
        having_dosam_txt!!.setOnClickListener(this)
        pre_country!!.setOnClickListener(this)
        pre_state!!.setOnClickListener(this)
        pre_district!!.setOnClickListener(this)
        pre_dhosam!!.setOnClickListener(this)
        ok_filter!!.text = resources.getString(R.string.save)
        // Save sends the current tags to the server and passes "yes", so the screen closes after a
        // successful save.
        ok_filter!!.setOnClickListener {
            send_server_prefrence("yes")
        }
        // The done button toggles the drawer. assign_data_array has already filled the drawer
        // before opening it.
        txt_done!!.setOnClickListener {
            if (drawer!!.isDrawerOpen(GravityCompat.END)) {
                drawer!!.closeDrawer(GravityCompat.END)
            } else {
                drawer!!.openDrawer(GravityCompat.END)
            }
        }

        // Reads show, so the intent must have carried extras or this lateinit read fails.
        if (show == "no") {
            skip!!.visibility = View.GONE
        }

        // Skip asks for confirmation in skip_dia and then finishes only this activity.
        skip!!.setOnClickListener { skip_dia() }
    }

    /**
     * Remembers the tapped field in view_view and requests its options. The second argument picks
     * the leading row: 0 adds "Any" and 1 adds "Doesn`t Matter". The drawer title is set at once,
     * while the list arrives later from the server.
     */
    override fun onClick(view: View) {
        view_view = view
        if (view == findViewById<View>(R.id.marital_status_txt)) {
            assign_data_array("marital_status", 1)
            navi_title_one!!.setText(R.string.maritial_status)
        } else if (view == findViewById<View>(R.id.disability_txt)) {
            assign_data_array("disability", 1)
            navi_title_one!!.setText(R.string.disability)
        } else if (view == findViewById<View>(R.id.education_txt)) {
            assign_data_array("qualification_grouping", 0)
            navi_title_one!!.setText(R.string.education)
        } else if (view == findViewById<View>(R.id.employed_txt)) {
            assign_data_array("employed_in", 0)
            navi_title_one!!.setText(R.string.employed)
        } else if (view == findViewById<View>(R.id.having_dosam_txt)) {
            assign_data_array("having_dosham_filter", 1)
            navi_title_one!!.setText(R.string.dhosam)
        } else if (view == findViewById<View>(R.id.pref_country)) {
            assign_data_array("country", 0)
            navi_title_one!!.setText(R.string.country)
        } else if (view == findViewById<View>(R.id.pre_state)) {
            assign_data_array("state", 0)
            navi_title_one!!.setText(R.string.state)
        } else if (view == findViewById<View>(R.id.pre_district)) {
            assign_data_array("district", 0)
            navi_title_one!!.setText(R.string.district)
        } else if (view == findViewById<View>(R.id.dosam_txt)) {
            assign_data_array("dosham", 0)
            navi_title_one!!.setText(R.string.dhosam)
            // Only the dosham field hides search_bar here.
            search_bar!!.visibility = View.GONE
        }
    }

    /**
     * Fetches the option list for one field and shows it in the drawer. It first resets the four
     * parallel lists and active, then adds the leading row with id 0 so index 0 is always Any or
     * Doesn`t Matter. Without a network it only shows a toast and leaves the lists untouched.
     */
    fun assign_data_array(name: String, values: Int) {
        if (Mat_Utils.isNetworkAvailable(this@Mat_Partnerprefrence)) {
            Mat_Utils.showProgressDialog(this@Mat_Partnerprefrence, resources.getString(R.string.loading), false)
            // The tapped field is made unclickable until a response or failure arrives, so
            // repeated taps do not start overlapping requests that would add to the same lists.
            view_view!!.isClickable = false
            user_select = name
            data_list!!.clear()
            data_id!!.clear()
            temp_id.clear()
            crt_id.clear()
            active.clear()
            // values is only ever 0 or 1 from onClick; for any other value no leading row is
            // added.
            if (values == 0) {
                data_list!!.add("Any")
                temp_id.add(0)
                crt_id.add(0)
                data_id!!.add("0")
            } else if (values == 1) {
                data_list!!.add("Doesn`t Matter")
                temp_id.add(0)
                crt_id.add(0)
                data_id!!.add("0")
            }

            val api = Mat_ServerInstance.getRetrofit_master()!!.create(Get_Details_Api::class.java)
            val hashMap = HashMap<String, String>()
            hashMap["action"] = "" + name
            hashMap["user_id"] = "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")
            // Districts are requested for the chosen states. A multi-state tag like "[3, 5]"
            // becomes "3,5", a single id is sent as it is, and a null tag sends an empty stateid.
            if (name == "district") {
                if (pre_state!!.tag != null) {
                    if (pre_state!!.tag.toString().contains("[")) {
                        hashMap["stateid"] = "" + remove_array(pre_state!!.tag.toString())
                    } else {
                        hashMap["stateid"] = "" + pre_state!!.tag
                    }
                } else {
                    hashMap["stateid"] = ""
                }
            }
            // Results come back on the main thread through Retrofit's callback, so the lists and
            // views can be updated directly in onResponse.
            api.getFiled(16, Mat_Utils.lang_code, hashMap).enqueue(object : Callback<List<Mat_Get_Filed_Values>> {
                override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
                    if (response.body() != null) {
                        Mat_Utils.progressDismiss()
                        // The branches are checked in order using contains. "having_dosham_filter"
                        // must come before "dosham", and "state" after the others.
                        for (fg in response.body()!!) {
                            // Every branch appends the same way: the display name to data_list and
                            // the id to temp_id, crt_id and data_id, so all four stay
                            // index-aligned.
                            if (name.contains("marital_status")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("having_dosham_filter")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("qualification_grouping")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("country")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("disability")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("employed_in")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("state")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("district")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            } else if (name.contains("dosham")) {
                                data_list!!.add(fg.display)
                                temp_id.add(fg.id)
                                crt_id.add(fg.id)
                                data_id!!.add("" + fg.id)
                            }
                        }
                        // Both branches build the same adapter; what differs per field is the
                        // choice mode set below.
                        if (data_list!!.size == 0) {
                            data_adapter = Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, data_list!!)
                        } else {
                            data_adapter = if (name == "dosham" || name == "country" || name == "state" || name == "district") {
                                //when single click
                                Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, data_list!!)
                            } else {
                                Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, data_list!!)
                            }

                        }


                        // Dosham, country, state and district use single choice; every other field
                        // uses multiple choice, which feeds the active bookkeeping in the drawer
                        // list's click handler.
                        if (name == "dosham" || name == "country" || name == "state" || name == "district") {
                            Log.e("size1", "" + data_list!!.size + "---" + temp_id.size + "---" + crt_id.size)
                            first!!.visibility = View.GONE
                            line_extra!!.visibility = View.GONE
                            second!!.visibility = View.VISIBLE
                            listView1!!.adapter = data_adapter
                            listView1!!.choiceMode = ListView.CHOICE_MODE_SINGLE
                        } else {
                            Log.e("size2", "" + data_list!!.size + "---" + temp_id.size + "---" + crt_id.size)
                            first!!.visibility = View.GONE
                            line_extra!!.visibility = View.GONE
                            second!!.visibility = View.VISIBLE
                            listView1!!.adapter = data_adapter
                            listView1!!.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                        }
                        // The drawer opens only after the list is filled, and the field becomes
                        // clickable again.
                        drawer!!.openDrawer(GravityCompat.END)
                        view_view!!.isClickable = true
                    } else if (response != null && response.errorBody() != null) {
                        Mat_Utils.getKMDialog(this@Mat_Partnerprefrence, response.errorBody(), SweetAlertDialog.ERROR_TYPE)
                        Mat_Utils.progressDismiss()
                        view_view!!.isClickable = true
                    } else {
                        view_view!!.isClickable = true
                        Mat_Utils.progressDismiss()
                        Toasty.normal(this@Mat_Partnerprefrence, "Please try again later", Toast.LENGTH_SHORT).show()
                    }
                }

                // On a network failure the drawer still opens, showing only the leading Any or
                // Doesn`t Matter row, and the field is made clickable again.
                override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
                    Mat_Utils.progressDismiss()

                    view_view!!.isClickable = true
                    data_adapter = Mat_Utils.createSpinOneAdapter(this@Mat_Partnerprefrence, data_list!!)
                    if (name == "dosham" || name == "country" || name == "state" || name == "district") {
                        Log.e("size1", "" + data_list!!.size + "---" + temp_id.size + "---" + crt_id.size)
                        first!!.visibility = View.GONE
                        line_extra!!.visibility = View.GONE
                        second!!.visibility = View.VISIBLE
                        listView1!!.adapter = data_adapter
                        listView1!!.choiceMode = ListView.CHOICE_MODE_SINGLE
                    } else {
                        Log.e("size2", "" + data_list!!.size + "---" + temp_id.size + "---" + crt_id.size)
                        first!!.visibility = View.GONE
                        line_extra!!.visibility = View.GONE
                        second!!.visibility = View.VISIBLE
                        listView1!!.adapter = data_adapter
                        listView1!!.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                    }


                    drawer!!.openDrawer(GravityCompat.END)
                }
            })
        } else {
            Toasty.normal(this@Mat_Partnerprefrence, R.string.internet_toast).show()
        }
    }

    /**
     * Back clears search_bar first, then search_bar1, then closes the drawer. Only when none of
     * these apply does it leave the screen, also finishing the registration screen unless via is
     * "edit". Returning true consumes the key in every one of these cases.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (search_bar!!.length() != 0) {
                search_bar!!.setText("")
            } else if (search_bar1!!.length() != 0) {
                search_bar1!!.setText("")
            } else if (drawer!!.isDrawerOpen(GravityCompat.END)) {
                drawer!!.closeDrawer(GravityCompat.END)
            } else {
                if (via != "edit") {
                    Mat_Registration_New.close_class!!.finish()
                }
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both up and close leave the same way as back. action_edit asks for confirmation before
     * resetting every filter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (via != "edit") {
                    Mat_Registration_New.close_class!!.finish()
                }
                finish()
            }
            R.id.action_close -> {
                if (via != "edit") {
                    Mat_Registration_New.close_class!!.finish()
                }
                finish()
            }
            R.id.action_edit -> {
                reset_dia()
            }
        }


        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflates the filter menu, which supplies the close and edit items handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.filter, menu)
        return true
    }

    /**
     * Writes default values for every filter: empty ids, with localized labels for four fields and
     * the literal "Any" for location and dosham. An existing row is updated and the reset is sent
     * to the server without closing; otherwise a new row is inserted. Either way data_load runs
     * next, so the views show the defaults.
     */
    private fun filter_data_insert(cont: Context) {
        mydatabase!!.rawQuery("select * from " + table + " where ID='" + sp!!.getString(this@Mat_Partnerprefrence, "user_id") + "'", null).use { c ->
            val cv = ContentValues()
            cv.put("marital_status_name", resources.getString(R.string.does_not_matter))
            cv.put("marital_status_id", "")

            cv.put("having_dosham_name", resources.getString(R.string.does_not_matter))
            cv.put("having_dosham_id", "")

            cv.put("qualification_grouping_name", resources.getString(R.string.any))
            cv.put("qualification_grouping_id", "")

            cv.put("employed_in_name", resources.getString(R.string.any))
            cv.put("employed_in_id", "")

            cv.put("country_name", "Any")
            cv.put("country_id", "")

            cv.put("state_name", "Any")
            cv.put("state_id", "")

            cv.put("district_name", "Any")
            cv.put("district_id", "")

            cv.put("dosham_name", "Any")
            cv.put("dosham_id", "")

            // Existing row: this is the reset path reached from reset_dia.
            if (c.count != 0) {
                println("value------ 33")
                mydatabase!!.update("" + table, cv, "ID =" + sp!!.getString(cont, "user_id"), null)
                // data_load runs before send_server_prefrence so the request is built from the
                // freshly reset tags rather than the old ones.
                data_load()

                Toasty.normal(this@Mat_Partnerprefrence, resources.getString(R.string.partner_success), Toast.LENGTH_SHORT).show()
                // Sets the same "load" and "profile_reload_main" preference values that a
                // successful server save sets.
                sp!!.putInt(this@Mat_Partnerprefrence, "load", 0)
                sp!!.putString(this@Mat_Partnerprefrence, "profile_reload_main", "yes")
                send_server_prefrence("no")
            } else {
                println("value------ 44")
                cv.put("ID", sp!!.getString(cont, "user_id"))
                mydatabase!!.insert(table, null, cv)
                data_load()
            }
            // When the first fragment in Mat_Match_List_New.get_fragments has acStatus "active"
            // and ispartner "1", shoe_partner runs so the match list can react to the changed
            // filters.
            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                if (Mat_Match_List_New.get_fragments[0].acStatus != null && Mat_Match_List_New.get_fragments[0].acStatus == "active") {
                    if (Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                        Mat_Match_List_New.shoe_partner(this@Mat_Partnerprefrence)
                    }
                }
            }
        }

    }

    /**
     * Sends the preferences held in the view tags as form fields. An empty tag sends "", a list
     * tag like "[3, 5]" is sent as "3,5", and a single id is sent as it is. On a "success" reply
     * every field is copied back into partnerTable along with the returned filterCount. close
     * "yes" then leaves the screen.
     */
    fun send_server_prefrence(close: String) {
        if (Mat_Utils.isNetworkAvailable(this@Mat_Partnerprefrence)) {
            Mat_Utils.showProgressDialog(this@Mat_Partnerprefrence, resources.getString(R.string.loading), false)

            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val hashMap = HashMap<String, String>()
            // This local handle shadows the mydatabase field, and the response callback writes
            // through it.
            val mydatabase: SQLiteDatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
            val c = mydatabase.rawQuery("select * from partnerTable where ID='" + sp!!.getString(this@Mat_Partnerprefrence, "user_id") + "'", null)

            c.moveToFirst()


            hashMap["action"] = "GetListView"
            hashMap["fragment_position"] = "1"
            val c1 = mydatabase.rawQuery("select * from profile where userid='" + sp!!.getString(this@Mat_Partnerprefrence, "user_id") + "'", null)

            if (c1.count != 0) {
                c1.moveToFirst()
                // Dosham fields are sent only when the profile's religion_id is "1", matching when
                // data_load shows those rows.
                if (c1.getString(c1.getColumnIndexOrThrow("religion_id")) == "1") {
                    if (having_dosam_txt!!.tag.toString() == "") {
                        hashMap["secondary[having_dosham]"] = ""
                    } else {
                        if (having_dosam_txt!!.tag.toString().contains("[")) {
                            hashMap["secondary[having_dosham]"] = "" + remove_array(having_dosam_txt!!.tag.toString())
                        } else {
                            hashMap["secondary[having_dosham]"] = "" + having_dosam_txt!!.tag
                        }
                    }
                    // The dosham field is added only when the having-dosham tag text contains "2";
                    // otherwise the key is left out of the request entirely.
                    if (having_dosam_txt!!.tag.toString().contains("2") || having_dosam_txt!!.tag.toString().contains(" 2")) {
                        if (pre_dhosam!!.tag.toString() == "") {
                            hashMap["secondary[dosham]"] = ""
                        } else {
                            if (pre_dhosam!!.tag.toString().contains("[")) {
                                hashMap["secondary[dosham]"] = "" + remove_array(pre_dhosam!!.tag.toString())
                            } else {
                                hashMap["secondary[dosham]"] = "" + pre_dhosam!!.tag
                            }
                        }
                    }
                }
            }
            c1.close()

            if (marital_status_txt!!.tag.toString() == "") {
                hashMap["primary[marital_status]"] = ""
            } else {
                if (marital_status_txt!!.tag.toString().contains("[")) {
                    hashMap["primary[marital_status]"] = "" + remove_array(marital_status_txt!!.tag.toString())
                } else {
                    hashMap["primary[marital_status]"] = "" + marital_status_txt!!.tag
                }
            }
            if (education_txt!!.tag.toString() == "") {
                hashMap["secondary[qualification_grouping]"] = ""
            } else {
                if (education_txt!!.tag.toString().contains("[")) {
                    hashMap["secondary[qualification_grouping]"] = "" + remove_array(education_txt!!.tag.toString())
                } else {
                    hashMap["secondary[qualification_grouping]"] = "" + education_txt!!.tag
                }
            }
            if (employed_txt!!.tag.toString() == "") {
                hashMap["secondary[employed_in]"] = ""
            } else {
                if (employed_txt!!.tag.toString().contains("[")) {
                    hashMap["secondary[employed_in]"] = "" + remove_array(employed_txt!!.tag.toString())
                } else {
                    hashMap["secondary[employed_in]"] = "" + employed_txt!!.tag
                }
            }
            if (pre_country!!.tag.toString() == "") {
                hashMap["secondary[country]"] = ""
            } else {
                if (pre_country!!.tag.toString().contains("[")) {
                    hashMap["secondary[country]"] = "" + remove_array(pre_country!!.tag.toString())
                } else {
                    hashMap["secondary[country]"] = "" + pre_country!!.tag
                }

            }
            // State and district are sent only when the country text contains "India", is empty,
            // is "Any", or equals one of the listed country-name literals. For any other country
            // both keys are left out.
            if (pre_country!!.text.toString().contains("India") || pre_country!!.text.toString().contains(" India") || pre_country!!.text.toString() == "" || pre_country!!.text.toString() == "Any" || pre_country!!.text.toString() == "இந்தியா" || pre_country!!.text.toString() == " இந்தியா") {
                if (pre_state!!.tag.toString() == "") {
                    hashMap["secondary[state]"] = ""
                } else {
                    if (pre_state!!.tag.toString().contains("[")) {
                        hashMap["secondary[state]"] = "" + remove_array(pre_state!!.tag.toString())
                    } else {
                        hashMap["secondary[state]"] = "" + pre_state!!.tag
                    }
                }

                if (pre_district!!.tag.toString() == "") {
                    hashMap["secondary[district]"] = ""
                } else {
                    if (pre_district!!.tag.toString().contains("[")) {
                        hashMap["secondary[district]"] = "" + remove_array(
                                pre_district!!.tag.toString())
                    } else {
                        hashMap["secondary[district]"] = "" + pre_district!!.tag
                    }
                }

            }
            c.close()

            hashMap["user_id"] = "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")
            hashMap["add_filter"] = "1"
            // The request also carries the stored v_code preference and a value from
            // Mat_Utils.getOtherAppContentFromMetaData.
            api.verify_email(16, Mat_Utils.lang_code, sp!!.getString(this@Mat_Partnerprefrence, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this@Mat_Partnerprefrence), hashMap)
                    .enqueue(object : Callback<List<Mat_Verify_Email>> {
                        override fun onResponse(call: Call<List<Mat_Verify_Email>>, response: Response<List<Mat_Verify_Email>>) {
                            Mat_Utils.progressDismiss()
                            if (response.body() != null) {
                                // Only a first element with status "success" updates local data.
                                // Any other status, or an empty body, leaves the table unchanged
                                // and shows nothing.
                                if (response.body()!![0].status == "success") {
                                    sp!!.putInt(this@Mat_Partnerprefrence, "load", 0)


                                    sp!!.putString(this@Mat_Partnerprefrence, "profile_reload_main", "yes")

                                    // Each pair is written back only when its tag is non-null.
                                    // Values are bound as ? arguments, and each tag is stored as
                                    // its string form, for example "[3, 5]".
                                    if (employed_txt!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "employed_in_name=?, employed_in_id=?  where ID=?", arrayOf<Any>("" + employed_txt!!.text, "" + employed_txt!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (marital_status_txt!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "marital_status_name=?, marital_status_id=?  where ID=?", arrayOf<Any>("" + marital_status_txt!!.text, "" + marital_status_txt!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (education_txt!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "qualification_grouping_name=?, qualification_grouping_id=?  where ID=?", arrayOf<Any>("" + education_txt!!.text, "" + education_txt!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (having_dosam_txt!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "having_dosham_name=?, having_dosham_id=?  where ID=?", arrayOf<Any>("" + having_dosam_txt!!.text, "" + having_dosam_txt!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (pre_country!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "country_name=?, country_id=?  where ID=?", arrayOf<Any>("" + pre_country!!.text, "" + pre_country!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (pre_state!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "state_name=?, state_id=?  where ID=?", arrayOf<Any>("" + pre_state!!.text, "" + pre_state!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (pre_district!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "district_name=?, district_id=?  where ID=?", arrayOf<Any>("" + pre_district!!.text, "" + pre_district!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }

                                    if (pre_dhosam!!.tag != null) {
                                        mydatabase.execSQL("Update " + table + " set " + "dosham_name=?, dosham_id=?  where ID=?", arrayOf<Any>("" + pre_dhosam!!.text, "" + pre_dhosam!!.tag, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))
                                    }


                                    println("count-------- " + response.body()!![0].filterCount)
                                    // Stores the server's filterCount in the row's count column.
                                    mydatabase.execSQL("Update " + table + " set " + "count=? where ID=?", arrayOf<Any>("" + response.body()!![0].filterCount, "" + sp!!.getString(this@Mat_Partnerprefrence, "user_id")))

                                    if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                                        if (Mat_Match_List_New.get_fragments[0].acStatus != null && Mat_Match_List_New.get_fragments[0].acStatus == "active") {
                                            if (Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                                                Mat_Match_List_New.shoe_partner(this@Mat_Partnerprefrence)
                                            }
                                        }
                                    }

                                    // close "yes" comes from the save button. The reset path
                                    // passes "no", which keeps the screen open.
                                    if (close == "yes") {
                                        if (via != "edit") {
                                            Mat_Registration_New.close_class!!.finish()
                                        }
                                        this@Mat_Partnerprefrence.finish()
                                    }
                                }
                            }
                        }

                        // A network failure only shows a toast; the local table keeps its previous
                        // values.
                        override fun onFailure(call: Call<List<Mat_Verify_Email>>, t: Throwable) {
                            Mat_Utils.progressDismiss()
                            Toast.makeText(this@Mat_Partnerprefrence, R.string.some_think, Toast.LENGTH_SHORT).show()
                        }
                    })
        } else {
            Toasty.normal(this@Mat_Partnerprefrence, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks before resetting the filters. The positive button carries the "no" text and does
     * nothing; the negative button carries the "yes" text and runs filter_data_insert.
     */
    fun reset_dia() {


        val builder = AlertDialog.Builder(this@Mat_Partnerprefrence)
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(resources.getString(R.string.reset_msg))

        builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> }
        builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, which -> filter_data_insert(this@Mat_Partnerprefrence) }
        builder.create().show()

    }

    /**
     * Confirming skip finishes only this activity. Unlike back and close, it does not finish
     * Mat_Registration_New.close_class.
     */
    private fun skip_dia() {
        val builder = AlertDialog.Builder(this@Mat_Partnerprefrence)
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(resources.getString(R.string.skip_msg))

        builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> this@Mat_Partnerprefrence.finish() }
        builder.create().show()
    }

    companion object {

        /**
         * Turns a list-form tag into a comma list by dropping the first and last characters and
         * every space: "[3, 5]" becomes "3,5". It needs at least two characters, and callers pass
         * it only tags that contain "[".
         */
        fun remove_array(remove_strs: String): String {
            var remove_str = remove_strs
            remove_str = remove_str.substring(1, remove_str.length - 1)
            remove_str = remove_str.replace(" ", "")
            return remove_str
        }
    }

}
