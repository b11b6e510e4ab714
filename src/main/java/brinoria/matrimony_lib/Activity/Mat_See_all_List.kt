/*
 * Shows a one-page list of profiles for the category given by the "type" extra. For caste and
 * district types it also lets the user edit a preference list inside a locked end drawer. The edit
 * menu item calls assign_data_array, which fetches the options, fills the parallel lists data_list
 * and crt_id plus the selected ids in hod_inter, and opens the drawer. The search watcher and the
 * row click listener then keep temp_id and hod_inter in step with the visible, filtered rows. The
 * drawer's continue button calls send_server_prefrence, which posts hod_inter and reloads the
 * profile fragment.
 */
package brinoria.matrimony_lib.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile
import brinoria.matrimony_lib.Fragments.Mat_Dontshow_profile
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.Model.Mat_Verify_Email
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_See_all_List : AppCompatActivity() {

    /**
     * Ids of every option in server order; index i belongs to data_list[i], so the two lists must
     * always be filled and cleared together.
     */
    var crt_id = ArrayList<Int>()
    /**
     * Ids of the rows currently shown, where index equals list position, so a checked position can
     * be turned back into an id after filtering.
     */
    var temp_id = ArrayList<Int>()
    /**
     * Display labels of every option; it stays null until assign_data_array runs, so the search
     * watcher does nothing before the first fetch.
     */
    var data_list: ArrayList<String>? = null
    /**
     * Ids the user has selected; this is the list sent to the server. It can also hold 0 when the
     * search watcher marks the "Any" row.
     */
    var hod_inter: ArrayList<Int> = ArrayList()
    /**
     * Read from the "main" extra and passed unchanged to Mat_See_profile through the pager
     * adapter.
     */
    var main_pos = 0
    /**
     * Activity already has a getTitle() method, so the Kotlin getter for this property is renamed
     * to avoid a JVM signature clash.
     */
    @get:JvmName("getTitle_2")
    lateinit var title: String
    lateinit var data_adapter: ArrayAdapter<String>
    lateinit var type_id: String
    /**
     * action and add_action are assigned only for type "10" and "11"; onPrepareOptionsMenu shows
     * the menu items that use them only for those types.
     */
    lateinit var action: String
    lateinit var add_action: String
    lateinit var msg: String

    lateinit var sp: Mat_SharedPreference
    lateinit var toolbar: Toolbar
    lateinit var title_main: TextView
    lateinit var viewPager: ViewPager2
    lateinit var first: RelativeLayout
    lateinit var second: RelativeLayout
    lateinit var listView1: ListView

    /**
     * These views live in the companion so they can be reached without an instance; each onCreate
     * reassigns them to that activity's views.
     */
    companion object {
        lateinit var nav_title: TextView
        lateinit var drawer: DrawerLayout
        lateinit var buttonContinue: TextView
        lateinit var search_bar1: EditText
        lateinit var no_match1: LinearLayout
        lateinit var line_extra1: LinearLayout
        /**
         * Built with "" + getString, so a missing "load_other" extra becomes the text "null"
         * rather than a null reference.
         */
        lateinit var load_other: String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // The locale is applied before setContentView so the inflated layout picks up the chosen
        // language's resources.
        Mat_Utils.local_lang(this@Mat_See_all_List)

        setContentView(R.layout.mat_see_all_profile)

        val bundle = intent.extras

        if (bundle != null) {
            main_pos = bundle.getInt("main")
            type_id = bundle.getString("type").toString()
            title = bundle.getString("title").toString()
            load_other = "" + bundle.getString("load_other")
        }
        println("====//// : $load_other , $main_pos , $type_id , $title , ")


        // Type "10" configures the caste preference endpoints and type "11" the district ones; msg
        // is the text shown later by dia_log.
        if (type_id == "10") {
            action = "caste_preference"
            add_action = "add_caste_preference"
            msg = "Your selected caste profiles will be shown only if they selected your caste as preferred"
        } else if (type_id == "11") {
            action = "district_preference"
            add_action = "add_district_preference"
            msg = "Choose your preference district"
        }




        toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = title
        title_main = findViewById(R.id.tool_titil)
        title_main.text = title
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        sp = Mat_SharedPreference()
        viewPager = findViewById(R.id.home_pager)
        nav_title = findViewById(R.id.nav_titile)
        buttonContinue = findViewById(R.id.buttonContinue)
        drawer = findViewById(R.id.drawer_layout)
        // Locked closed so a swipe cannot open the drawer; it opens only when assign_data_array or
        // send_server_prefrence toggles it from code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        first = findViewById(R.id.first)
        second = findViewById(R.id.second)


        listView1 = findViewById(R.id.list1)
        search_bar1 = findViewById(R.id.search_bar1)
        no_match1 = findViewById(R.id.no_match1)
        line_extra1 = findViewById(R.id.line_extra1)

        // The activity is passed both as the fragment host and as the context handed to
        // Mat_See_profile.
        val viewPagerAdapter = SimpleFragmentPagerAdapter(this@Mat_See_all_List, main_pos, type_id, this@Mat_See_all_List)
        viewPager.adapter = viewPagerAdapter


        buttonContinue.setOnClickListener {
            //Close drawer and save the prefered list
            send_server_prefrence()
        }


        search_bar1.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: Editable) {
            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int,
                                           arg3: Int) {
            }

            // The list is refiltered on every keystroke by case-insensitive substring match.
            // sendstring and temp_id are built in parallel, so if "sa" matches labels at data_list
            // indexes 2 and 5, temp_id becomes [crt_id[2], crt_id[5]]. Rows 0 and 1 of the new
            // adapter then map to those ids.
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                val sendstring = ArrayList<String>()
                sendstring.clear()
                temp_id.clear()
                if (data_list != null) {
                    for (i in data_list!!.indices) {
                        if (data_list!![i].uppercase(Locale.getDefault())
                                .contains(cs.toString().uppercase(Locale.getDefault()))) {
                            sendstring.add(data_list!![i])
                            temp_id.add(crt_id[i])
                        }
                    }
                    // An empty result hides both the list and the continue button and shows the
                    // no-match view, so nothing can be saved from an empty filter.
                    if (sendstring.size != 0) {

                        data_adapter = Mat_Utils.createDataAdapter(this@Mat_See_all_List, sendstring)
                        listView1.adapter = data_adapter
                        listView1.visibility = View.VISIBLE
                        no_match1.visibility = View.GONE
                        line_extra1.visibility = View.GONE
                        buttonContinue.visibility = View.VISIBLE
                    } else {
                        listView1.visibility = View.GONE
                        no_match1.visibility = View.VISIBLE
                        line_extra1.visibility = View.GONE
                        buttonContinue.visibility = View.GONE
                    }
                    // A new adapter loses the check state, so rows whose id is already in
                    // hod_inter are checked again.
                    for (i in temp_id.indices) {
                        if (hod_inter.contains(temp_id[i])) {
                            listView1.setItemChecked(i, true)
                        }
                    }

                    // When the selection holds one fewer id than crt_id, every option except one
                    // is selected. Example: crt_id has 5 entries and hod_inter has 4. If the first
                    // visible row is an "Any" label, it is checked and 0 is added to hod_inter.
                    if (crt_id.size - 1 == hod_inter.size) {
                        if (listView1.getItemAtPosition(0).toString() == "Any District" || listView1.getItemAtPosition(0).toString() == "Any Caste") {
                            listView1.setItemChecked(0, true)
                            hod_inter.add(0)
                        }
                    }
                }

            }
        })

        // Multiple choice mode is what makes checkedItemPositions and setItemChecked track one
        // flag per row.
        listView1.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        listView1.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->

            var checked_pos = SparseBooleanArray()
            checked_pos.clear()


            // Clicking an "Any" row rebuilds hod_inter from scratch. If the row ends up checked,
            // every id in crt_id is selected and every position is checked; otherwise all of them
            // are cleared. This uses crt_id positions, not the filtered temp_id.
            if (listView1.getItemAtPosition(i).toString() == "Any District" || listView1.getItemAtPosition(i).toString() == "Any Caste") {

                checked_pos = listView1.checkedItemPositions
                hod_inter.clear()

                if (checked_pos[checked_pos.keyAt(i)]) {

                    for (j in crt_id.indices) {
                        hod_inter.add(crt_id[j])
                        listView1.setItemChecked(j, true)
                    }

                } else {

                    for (j in crt_id.indices) {
                        hod_inter.remove(crt_id[j])
                        listView1.setItemChecked(j, false)
                    }

                }
            } else {
                var s = 0


                // checkedItemPositions keeps a false entry for rows that were once checked and
                // then unchecked. The loop therefore visits both states, adding ids for true
                // entries and removing them for false ones.
                checked_pos = listView1.checkedItemPositions
                val size = checked_pos.size()


                while (s < size) {

                    if (checked_pos[checked_pos.keyAt(s)]) {


                        // The size guard skips entries whose position is past the end of temp_id.
                        if (temp_id.size > checked_pos.keyAt(s))
                            if (!hod_inter.contains(temp_id[checked_pos.keyAt(s)])) {
                                hod_inter.add(temp_id[checked_pos.keyAt(s)])

                                // Selecting the second-to-last missing option makes hod_inter one
                                // smaller than crt_id, which also ticks a leading "Any" row. This
                                // mirrors the check done in the search watcher.
                                if (crt_id.size - 1 == hod_inter.size) {
                                    if (listView1.getItemAtPosition(0).toString() == "Any District" || listView1.getItemAtPosition(0).toString() == "Any Caste") {
                                        listView1.setItemChecked(0, true)
                                    }
                                }
                            }

                    } else {

                        // Any unchecked row unticks a leading "Any" row and drops the 0 marker,
                        // because the selection is no longer complete.
                        if (temp_id.size > checked_pos.keyAt(s))
                            hod_inter.remove(temp_id[checked_pos.keyAt(s)])

                        if (listView1.getItemAtPosition(0).toString() == "Any District" || listView1.getItemAtPosition(0).toString() == "Any Caste") {
                            listView1.setItemChecked(0, false)
                        }
                        checked_pos = listView1.checkedItemPositions
                        if (hod_inter.contains(0)) {
                            hod_inter.remove(0)
                        }

                    }

                    s++
                }
            }

            for (j in hod_inter.indices) {

                if (crt_id.contains(hod_inter[j])) {
                    val id_inte = crt_id.indexOf(hod_inter[j])
                    val values = data_list!![id_inte]
                }
            }
        }


    }

    /**
     * Home closes the screen, the edit item loads the preference options into the drawer, and the
     * view item shows the info dialog. All three then fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        if (item.itemId == android.R.id.home) {
            finish()
        }

        if (item.itemId == R.id.action_edit) {
            assign_data_array(action)
        }

        if (item.itemId == R.id.action_view) {
            dia_log()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {


        menuInflater.inflate(R.menu.mat_see, menu);

        if (type_id == "10" || type_id == "11") {

            // The post runs after the menu has been laid out; before that, findViewById for the
            // action_edit item view would not yet find a view for the guide to point at.
            Handler(Looper.myLooper()!!).post {
                val target = findViewById<View>(R.id.action_edit)
                // The guide bubble appears only while the stored value under "guid" + title is
                // empty. Writing "yes" afterwards means it is shown once per title.
                if (sp.getString(this@Mat_See_all_List, "guid" + title) == "") {
                    if (type_id == "10") {
                        smartdevelop.ir.eram.showcaseviewlib.GuideView.Builder(this@Mat_See_all_List)
                            .setContentText(resources.getString(R.string.caste_pref_msg))
                            .setTargetView(target)
                            .setDismissType(smartdevelop.ir.eram.showcaseviewlib.config.DismissType.outside)
                            .build()
                            .show()
                    } else if (type_id == "11") {
                        smartdevelop.ir.eram.showcaseviewlib.GuideView.Builder(this@Mat_See_all_List)
                            .setContentText(resources.getString(R.string.dist_pref_msg))
                            .setTargetView(target)
                            .setDismissType(smartdevelop.ir.eram.showcaseviewlib.config.DismissType.outside)
                            .build()
                            .show()
                    }
                    sp.putString(this@Mat_See_all_List, "guid" + title, "yes")
                }
            }
        }


        return true

    }

    /**
     * Edit is visible for types "10" and "11", and the info item only for "10"; every other type
     * hides both.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_edit)
        val view = menu.findItem(R.id.action_view)

        if (type_id == "10" || type_id == "11") {
            if (type_id == "10") {
                view.isVisible = true
            } else {
                view.isVisible = false
            }
            item.isVisible = true
        } else {
            item.isVisible = false
            view.isVisible = false
        }

        return true
    }

    // function for view Fragment
    private class SimpleFragmentPagerAdapter(fragmentActivity: FragmentActivity?, var main_pos: Int, var type_id: String?, var context: Context?) : FragmentStateAdapter(fragmentActivity!!) {


        override fun createFragment(position: Int): Fragment {
            return if (type_id == "7") {
                Mat_Blocked_profile.newInstance(type_id!!.toInt())
            } else if (type_id == "24") {
                Mat_Dontshow_profile.newInstance(type_id!!.toInt())
            } else {
                Mat_See_profile.newInstance(type_id, main_pos, context!!)

            }
        }

        override fun getItemCount(): Int {
            return 1
        }

    }

    //loads the preference options from server and shows them in the drawer
    fun assign_data_array(name: String) {

        // All four lists are reset before the request, so a repeated edit never mixes old and new
        // options.
        if (Mat_Utils.isNetworkAvailable(this@Mat_See_all_List)) {

            Mat_Utils.showProgressDialog(this@Mat_See_all_List, resources.getString(R.string.loading), false)

            data_list = ArrayList()
            hod_inter.clear()
            data_list!!.clear()
            temp_id.clear()
            crt_id.clear()

            nav_title.text = title


            val retrofit = Mat_ServerInstance.getRetrofit_master()
            val api = retrofit!!.create(Get_Details_Api::class.java)
            val map = HashMap<String, String>()
            map["action"] = "" + name
            // show_any is sent as "1". Responses that include an "Any" label are what the click
            // and search logic above look for at row 0.
            map["show_any"] = "1"

            if (name == "caste") {
                map["religionid"] = "1"
            }
            map["user_id"] = "" + sp.getString(this@Mat_See_all_List, "user_id")
            Log.e("Response", map.toString())
            // The endpoint is called with the fixed value 16, the current language code and the
            // form map.
            val call = api.getFiled(16, Mat_Utils.getLang_code(), map)
            call.enqueue(object : Callback<List<Mat_Get_Filed_Values?>> {
                override fun onResponse(call: Call<List<Mat_Get_Filed_Values?>>, response: Response<List<Mat_Get_Filed_Values?>>) {
                    Log.e("Response", Gson().toJson(response.body()))

                    // Only a non-null body whose first element reports "success" fills the lists.
                    // Each element adds its display text and id at the same index, and elements
                    // flagged isPreference start out selected.
                    if (response.body() != null) {
                        if (response.body()!![0]!!.status == "success") {
                            for (i in response.body()!!.indices) {
                                data_list!!.add(response.body()!![i]!!.display!!)
                                crt_id.add(response.body()!![i]!!.id)
                                temp_id.add(response.body()!![i]!!.id)

                                if (response.body()!![i]!!.isPreference) {
                                    hod_inter.add(response.body()!![i]!!.id)
                                }
                            }


                            // first and second are swapped so the drawer shows the option list
                            // instead of its other content.
                            first.visibility = View.GONE
                            second.visibility = View.VISIBLE


                            data_adapter = Mat_Utils.createDataAdapter(this@Mat_See_all_List, data_list!!)
                            listView1.adapter = data_adapter
                            listView1.visibility = View.VISIBLE
                            no_match1.visibility = View.GONE
                            line_extra1.visibility = View.GONE
                            buttonContinue.visibility = View.VISIBLE
                            // Clearing the search text fires the TextWatcher, which refilters with
                            // an empty query. That matches every label, rebuilds temp_id and
                            // rechecks the selected rows.
                            search_bar1.setText("")



                            // Because temp_id matches data_list order at this point, position j is
                            // checked when its id appears in hod_inter.
                            if (hod_inter.size != 0) {
                                for (j in temp_id.indices) {
                                    for (count1 in hod_inter.indices) {
                                        if (hod_inter[count1] == temp_id[j]) {
                                            listView1.setItemChecked(j, true)
                                        }
                                    }
                                }
                            }



                            // This toggles the drawer: it opens on a first load, or closes if it
                            // was already open.
                            if (drawer.isDrawerOpen(GravityCompat.END)) {
                                drawer.closeDrawer(GravityCompat.END)
                            } else {
                                drawer.openDrawer(GravityCompat.END)
                            }


                        } else {
                            Toast.makeText(this@Mat_See_all_List, R.string.some_think, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // The progress dialog is dismissed for every response, including a null body
                    // or a non-success status.
                    Mat_Utils.progressDismiss()
                }

                override fun onFailure(call: Call<List<Mat_Get_Filed_Values?>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_See_all_List, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toasty.normal(this@Mat_See_all_List, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    //while clicking finish buttong seve the prefrence list to server
    fun send_server_prefrence() {

        if (Mat_Utils.isNetworkAvailable(this@Mat_See_all_List)) {

            Mat_Utils.showProgressDialog(this@Mat_See_all_List, resources.getString(R.string.loading), false)

            // The save uses a different server instance from the fetch, plus the stored "v_code"
            // and the app meta-data value.
            val retrofit10 = Mat_ServerInstance.getServerInstance()
            val api10 = retrofit10!!.create(Get_Details_Api::class.java)
            val map = HashMap<String, String?>()
            map["action"] = add_action
            val result = hod_inter.toString().substring(1, hod_inter.toString().length - 1)
            map["insertid"] = "" + result
            map["user_id"] = "" + sp.getString(this@Mat_See_all_List, "user_id")
            Log.e("Response", map.toString())
            val call11 = api10.verify_email(16, Mat_Utils.getLang_code(), sp.getString(this@Mat_See_all_List, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this@Mat_See_all_List), map)
            call11.enqueue(object : Callback<List<Mat_Verify_Email?>?> {
                override fun onResponse(call: Call<List<Mat_Verify_Email?>?>, response: Response<List<Mat_Verify_Email?>?>) {
                    Mat_Utils.progressDismiss()
                    Log.e("Response", Gson().toJson(response.body()))

                    if (response.body() != null) {
                        // On success the drawer is toggled, and since it was open it closes.
                        // Mat_See_profile.first_load then reloads the list so the new preferences
                        // apply.
                        if (response.body()!![0]!!.status == "success") {

                            if (drawer.isDrawerOpen(GravityCompat.END)) {
                                drawer.closeDrawer(GravityCompat.END)
                            } else {
                                drawer.openDrawer(GravityCompat.END)
                            }
                            Mat_See_profile.first_load(this@Mat_See_all_List)

                        }
                    }
                }

                override fun onFailure(call: Call<List<Mat_Verify_Email?>?>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_See_all_List, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toasty.normal(this@Mat_See_all_List, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()

        // The screen is logged to Firebase Analytics as the title followed by "Screen", for
        // example "Caste PreferenceScreen".
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Mat_Utils.Fire_base_Analatics(firebaseAnalytics, "${title}Screen")
    }

    /**
     * Shows the explanatory msg for the current preference type, with a button that dials the
     * customer care number taken from the first entry of Mat_Match_List_New.get_fragments.
     */
    fun dia_log() {

        val dialog = Dialog(this@Mat_See_all_List, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val message = dialog.findViewById<TextView>(R.id.message)
        val note_title = dialog.findViewById<TextView>(R.id.note_title)
        val call = dialog.findViewById<TextView>(R.id.buttonContinue)
        val close = dialog.findViewById<TextView>(R.id.buttonedit_one)

        close.setOnClickListener { dialog.dismiss() }

        note_title.setText(R.string.app_name_tamil)
        message.text = msg

        call.setOnClickListener {
            // When there are no fragments or no customerCare value, the dial button does nothing.
            if (Mat_Match_List_New.get_fragments.isEmpty() || Mat_Match_List_New.get_fragments[0].customerCare == null) return@setOnClickListener
            // customerCare is a comma-separated list. "111,222" gives two entries and opens a
            // chooser; a single value skips the chooser.
            val array = Mat_Match_List_New.get_fragments[0].customerCare!!.split(",".toRegex()).toTypedArray()

            if (array.size > 1) {
                val builder = AlertDialog.Builder(this@Mat_See_all_List)
                builder.setTitle(R.string.choose_number).setItems(array) { _, which ->
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + array[which])
                    startActivity(intent)
                }
                val dialog1 = builder.create()
                dialog1.show()
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + array[0])
                startActivity(intent)
            }
        }
        dialog.show()
    }

    /**
     * Back closes the preference drawer first if it is open; otherwise it finishes the activity.
     * Back is always reported as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END)
            } else {
                finish()
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

}
