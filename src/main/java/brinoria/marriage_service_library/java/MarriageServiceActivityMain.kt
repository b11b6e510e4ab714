/*
 * Shows a two-page screen for one service type, read from shared preferences as "1" to "6", where
 * a tab bar drives a pager whose swipes are blocked. onCreate builds the tabs, puts a user-view
 * fragment at page 0 and an admin-view fragment at page 1, and links tab selection to the pager.
 * onResume selects page 1 once if the stored registration status equals the exact string "User
 * Registered Successfully", and otherwise hides the tabs. Toolbar actions open the filter screen
 * or number registration, or call userStatusCheck, which asks the server and picks a screen from
 * new_click. clickFlag, the companion flags and the captured menu are the state these methods
 * share.
 */
package brinoria.marriage_service_library.java

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.fragment.MarriageServiceFragmentAdminView
import brinoria.marriage_service_library.fragment.MarriageServiceFragmentUserView
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserReg
import brinoria.marriage_service_library.support.MarriageServiceCustomViewPager
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUseString
import brinoria.marriage_service_library.support.MarriageServiceUtils

class MarriageServiceActivityMain : AppCompatActivity() {
    /**
     * Holds the pager's pages; onCreate adds the user view first and the admin view second, so
     * index 0 and index 1 match the two tabs.
     */
    var addFragment: FragmenAdapter? = null
    /**
     * Set to 0 when page 0 is active and to 1 when page 1 is active; it chooses the filter item's
     * icon and what a tap on that item does.
     */
    var clickFlag = 0
    /**
     * Assigned in onCreate; onBackPressed and the tab listener read it, so neither may run before
     * onCreate.
     */
    lateinit var customViewPager: MarriageServiceCustomViewPager
    /**
     * Hidden in onCreate while the pager is shown; only frag_set puts fragments into it.
     */
    var container: FrameLayout? = null
    var district_spinner: AppCompatEditText? = null
    var taluk_spinner: AppCompatEditText? = null
    /**
     * Built in onCreate; calls go through safe calls, so a null client sends no request.
     */
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null
    lateinit var mToolbar: Toolbar
    /**
     * Null until onCreateOptionsMenu runs; every icon update checks it first, so an update made
     * earlier is skipped and that method sets the icon from clickFlag instead.
     */
    var menu: Menu? = null
    /**
     * Picks the screen userStatusCheck opens for an active user: 1, set by action_add_new, opens
     * the add screen; 0, set by the filter action, opens user registration.
     */
    var new_click = 0
    var result: String = ""
    lateinit var tabLayout: TabLayout
    /**
     * Guards the one-time page-0 selection in onCreate for unregistered users.
     */
    var val1 = 0
    /**
     * Makes onResume force tab 1 only on the first resume after registration, so later resumes
     * keep the page the user chose.
     */
    var val2 = 0
    /**
     * Selects the title and tab labels in onCreate and is part of the "info_dialog" key, so the
     * info dialog's shown flag is kept separately for each service type.
     */
    var user_service_type_name: String? = ""
    var sharedPreference: MarriageServiceSharedPreference = MarriageServiceSharedPreference()
    /**
     * Posts action=user_status with the stored user_reg_id and, on a usable reply, shows the
     * warning dialog or starts another screen; runs asynchronously, so this method returns before
     * any result.
     */
    private fun userStatusCheck() {
        // The callbacks dismiss the dialog through MarriageServiceUtils.mProgress, not this local
        // value, so they depend on the helper keeping the dialog it returned in that field.
        val mProgress = MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false)!!
        mProgress.show()
        val map: HashMap<String, String> = HashMap()
        map.put("action", "user_status")
        // The "" prefix makes the map value a String whatever getString returns.
        map.put("userid", "" + sharedPreference.getString(this, "user_reg_id"))
        System.out.println("== map : $map")
        marriageServiceRetrofitApiInterFace?.getUserReg(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetUserReg>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetUserReg>>, t: Throwable) {
                System.out.println("=== onFailure : " + t.message)
                // On failure the progress dialog is dismissed and a toast shown, and no screen is
                // opened.
                call.cancel()
                if (MarriageServiceUtils.mProgress!!.isShowing) {
                    MarriageServiceUtils.mProgress!!.dismiss()
                }
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetUserReg>>, response: Response<ArrayList<MarriageServiceGetUserReg>>) {
                val body = response.body()
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    // Only the first element of the response list is read; an empty or null body
                    // is handled as a failed request.
                    if (body[0].user_status.equals("inactive user")) {
                        // The comparison is exact and case-sensitive; any other status value
                        // counts as active and falls through to new_click.
                        dialog_warning()
                    } else if (new_click == 1) {
                        val intent = (Intent(this@MarriageServiceActivityMain, MarriageServiceActivityAdd::class.java))
                        intent.putExtra("data_status", "not_from_edit")
                        intent.putExtra("user_service_type_name", user_service_type_name)
                        startActivity(intent)
                    } else {
                        val intent = (Intent(this@MarriageServiceActivityMain, MarriageServiceActivityUserReg::class.java))
                        intent.putExtra("from", "not_reg")
                        startActivity(intent)
                    }
                    // The dialog is dismissed after startActivity on every successful path,
                    // including the warning path.
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                } else {
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "Something went wrong")
                }
            }
        })
    }

    /**
     * Builds the information dialog; it cannot be cancelled, so only its two buttons close it. The
     * Register card and the HTML content both depend on whether the user is registered. Calling it
     * also marks the dialog as seen for this service type.
     */
    fun dialog_first() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val textView: TextView = dialog.findViewById<View?>(R.id.text_no) as TextView
        val textView2: TextView = dialog.findViewById<View?>(R.id.text_yes) as TextView
        val appCompatTextView: AppCompatTextView = dialog.findViewById<View?>(R.id.text_head) as AppCompatTextView
        val appCompatTextView2: AppCompatTextView = dialog.findViewById<View?>(R.id.text_content) as AppCompatTextView
        textView2.text = "Register"
        textView.text = "Close"
        appCompatTextView.text = "அறிவிப்பு"
        appCompatTextView2.visibility = View.GONE
        val cardView: CardView = dialog.findViewById<View?>(R.id.card_no) as CardView
        val cardView2: CardView = dialog.findViewById<View?>(R.id.card_yes) as CardView
        cardView.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        cardView2.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        textView.setBackgroundColor(MarriageServiceUtils.get_color(this))
        textView2.setBackgroundColor(MarriageServiceUtils.get_color(this))
        appCompatTextView.setBackgroundColor(MarriageServiceUtils.get_color(this))
        // This check recurs throughout the file: any stored value other than the exact registered
        // string, including none, is treated as not registered.
        if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
            cardView2.visibility = View.VISIBLE
        } else {
            cardView2.visibility = View.GONE
        }
        val webview: WebView = dialog.findViewById<View?>(R.id.webview) as WebView
        webview.visibility = View.VISIBLE
        var content = ""
        if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
            // The last argument is 0 for unregistered users and 1 for registered ones.
            content += MarriageServiceUseString.INSTANCE.getInfoContentMarriageService(this, user_service_type_name, 0)
        } else {
            content += MarriageServiceUseString.INSTANCE.getInfoContentMarriageService(this, user_service_type_name, 1)
        }
        // Wraps the content in a minimal HTML page that declares a font face from an asset font
        // file and sets 14px text for body and tables.
        webview.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head><style> body { font-size:14px;} table { font-size:14px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body >" + content + "</body></html>", "text/html", "utf-8", null)
        // Consuming long clicks stops the WebView's text-selection menu.
        webview.setOnLongClickListener { true }
        val settings = webview.settings
        settings.javaScriptEnabled = true
        webview.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView, str: String) {
                super.onPageFinished(webView, str)
            }

            override fun onPageStarted(webView: WebView, str: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, str, bitmap)
            }

            // Returns true for every URL, so the WebView never navigates itself: "tel:" links go
            // to the dialer, and any other link is handed to custom_tabs.
            override fun shouldOverrideUrlLoading(webView: WebView, str: String): Boolean {
                System.out.println("==== link $str")
                if (str.startsWith("tel:")) {
                    // A failure to start the dialer is swallowed and nothing is shown.
                    try {
                        val intent = (Intent(Intent.ACTION_DIAL))
                        intent.data = Uri.parse(str)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        MarriageServiceUtils.custom_tabs(this@MarriageServiceActivityMain, str)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                return true
            }

            override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
            }
        })


        // The seen flag is written while the dialog is built, before it is shown or answered, so
        // onCreate will not open it on its own again for this service type; the info action still
        // can.
        sharedPreference.putInt(this, "info_dialog" + user_service_type_name, 1)
        // The text_content view was hidden above; this only clears its text.
        appCompatTextView2.text = androidx.core.text.HtmlCompat.fromHtml("", 0)
        // Dismisses first. Unregistered users with network go to number registration. Registered
        // users run userStatusCheck with whatever new_click holds, 0 before any menu action or the
        // last value a menu action set.
        textView2.setOnClickListener {
            dialog.dismiss()
            if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
                if (MarriageServiceUtils.isNetworkAvailable(this)) {
                    val intent = (Intent(this, MarriageServiceActivityNumberReg::class.java))
                    startActivity(intent)
                } else {
                    MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            } else if (MarriageServiceUtils.isNetworkAvailable(this)) {
                userStatusCheck()
            } else {
                MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        textView.setOnClickListener { dialog.dismiss() }
        // Showing a dialog for a finishing activity can fail because its window is going away, so
        // the show is skipped then.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Shown when the server reports "inactive user"; it cannot be cancelled. The text_no button
     * opens the dialer with a fixed number and leaves the dialog open, and text_yes only dismisses
     * it.
     */
    fun dialog_warning() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val textView: TextView = dialog.findViewById<View?>(R.id.text_no) as TextView
        val textView2: TextView = dialog.findViewById<View?>(R.id.text_yes) as TextView
        val appCompatTextView: AppCompatTextView = dialog.findViewById<View?>(R.id.text_head) as AppCompatTextView
        val appCompatTextView2: AppCompatTextView = dialog.findViewById<View?>(R.id.text_content) as AppCompatTextView
        textView.text = "அழைக்க"
        textView2.text = "வெளியேற"
        appCompatTextView.text = "சேவை மையம்"
        val cardView: CardView = dialog.findViewById<View?>(R.id.card_no) as CardView
        val cardView2: CardView = dialog.findViewById<View?>(R.id.card_yes) as CardView
        cardView.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        cardView2.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        appCompatTextView.setBackgroundColor(MarriageServiceUtils.get_color(this))
        textView.setBackgroundColor(MarriageServiceUtils.get_color(this))
        textView2.setBackgroundColor(MarriageServiceUtils.get_color(this))
        // Flag 0 is the legacy HTML mode; the font and underline tags colour and underline the
        // number inside the message.
        appCompatTextView2.text = androidx.core.text.HtmlCompat.fromHtml("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் <font color=blue><u>+911234567890</u></font> என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)", 0)
        textView.setOnClickListener {
            val intent = (Intent(Intent.ACTION_DIAL))
            intent.data = Uri.parse("tel:1234567890")
            startActivity(intent)
        }
        textView2.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Resets filter and empties the container, then loads a fragment chosen by flag. 0 removes the
     * fragment now in the container and replaces it with a new user view in a second transaction,
     * so a fragment must already be there. 1 adds an admin view and any other value adds a user
     * view, each on top of what the container already holds.
     */
    fun frag_set(flag: Int) {
        filter = 0
        container!!.removeAllViews()
        if (flag == 0) {
            clickFlag = 0
            val fragment = MarriageServiceFragmentUserView()
            var transaction = supportFragmentManager.beginTransaction()
            val oldFragment = supportFragmentManager.findFragmentById(R.id.container)
            transaction.remove(oldFragment!!)
            transaction.commit()
            transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, fragment.toString())
            transaction.commit()
        } else if (flag == 1) {
            clickFlag = 1
            onload = 0
            val MarriageServiceFragmentMain = MarriageServiceFragmentAdminView()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, MarriageServiceFragmentMain)
            transaction.commit()
            if (menu != null) {
                val item = menu!!.findItem(R.id.action_filter)
                // The account icon marks the admin page; the user page uses the filter icon.
                item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
                item.setVisible(true)
            }
        } else {
            clickFlag = 0
            val MarriageServiceFragmentUserView = MarriageServiceFragmentUserView()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, MarriageServiceFragmentUserView)
            transaction.commit()
            if (menu != null) {
                val item = menu!!.findItem(R.id.action_filter)
                item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
                item.setVisible(true)
            }
        }
    }

    /**
     * From page 1, back returns to page 0; from page 0 it finishes the activity. The toolbar home
     * button routes here as well.
     */
    override fun onBackPressed() {
        if (customViewPager.currentItem != 0) {
            customViewPager.currentItem = 0
        } else {
            finish()
        }
    }

    /**
     * Sets up the toolbar, tabs, pager and both pages, then decides whether to open the info
     * dialog.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Tints layer item1 of the home background with the theme colour before the layout is
        // inflated. The drawable is not mutate()d, so the colour goes into the state this instance
        // shares with other loads of that resource.
        val drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ms_home_background) as LayerDrawable
        (drawable.findDrawableByLayerId(R.id.item1) as GradientDrawable).setColor(MarriageServiceUtils.get_color(this))
        setContentView(R.layout.ms_layout_mandapam_list)
        customViewPager = findViewById(R.id.customViewPager)
        addFragment = FragmenAdapter(supportFragmentManager)
        customViewPager.setAdapter(addFragment)
        // A null client leaves the interface null, and later requests are then silently skipped.
        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)
        user_service_type_name = sharedPreference.getString(this, "user_service_type_name")
        System.out.println("ClickType : " + sharedPreference.getString(this, "user_service_type_name"))
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        // Shared through the companion object, so each onCreate replaces the list for every holder
        // of the old one.
        filter_values = ArrayList<HashMap<String, Any>>()
        tabLayout = findViewById(R.id.tablayout)
        container = findViewById(R.id.container)
        container!!.visibility = View.GONE
        customViewPager.visibility = View.VISIBLE
        tabLayout.setSelectedTabIndicatorColor(MarriageServiceUtils.get_color(this))
        // Unselected tab text is black and selected tab text uses the theme colour.
        tabLayout.setTabTextColors(androidx.core.content.ContextCompat.getColor(this, R.color.black), MarriageServiceUtils.get_color(this))

        // Each type from "1" to "6" sets a title and exactly two tabs, the general list and the
        // user's own list. Any other value, or none, adds no tabs, and onResume's select of tab 1
        // needs a second tab.
        if (user_service_type_name.equals("1")) {
            supportActionBar!!.setTitle("மண்டபங்கள்")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("மண்டபங்கள்")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது மண்டபங்கள்")
            tabLayout.addTab(tab_head)
        }
        if (user_service_type_name.equals("2")) {
            supportActionBar!!.setTitle("டெக்கரேஷன்")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("டெக்கரேஷன்")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது டெக்கரேஷன்")
            tabLayout.addTab(tab_head)
        }

        if (user_service_type_name.equals("3")) {
            supportActionBar!!.setTitle("போட்டோகிராபி")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("போட்டோகிராபி")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது போட்டோகிராபி")
            tabLayout.addTab(tab_head)
        }
        if (user_service_type_name.equals("4")) {
            supportActionBar!!.setTitle("இசை குழு")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("இசை குழு")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது இசை குழு")
            tabLayout.addTab(tab_head)
        }
        if (user_service_type_name.equals("5")) {
            supportActionBar!!.setTitle("அழகு நிலையம்")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("அழகு நிலையம்")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது அழகு நிலையம்")
            tabLayout.addTab(tab_head)
        }
        if (user_service_type_name.equals("6")) {
            supportActionBar!!.setTitle("கேட்டரிங்")
            var tab_head: Tab? = null
            tab_head = tabLayout.newTab()
            tab_head!!.setText("கேட்டரிங்")
            tabLayout.addTab(tab_head)
            tab_head = tabLayout.newTab()
            tab_head!!.setText("எனது கேட்டரிங்")
            tabLayout.addTab(tab_head)
        }


        // The order must match the tabs: position 0 is the user view and position 1 the admin
        // view.
        addFragment!!.addFragment(MarriageServiceFragmentUserView())
        addFragment!!.addFragment(MarriageServiceFragmentAdminView())
        addFragment!!.notifyDataSetChanged()
        if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
            if (val1 == 0) {
                val1 = 1
                customViewPager.currentItem = 0
            }
        }
        // The dialog opens on its own only for unregistered users whose seen flag for this service
        // type is still 0.
        if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
            if (sharedPreference.getInt(this, "info_dialog" + user_service_type_name) == 0) {
                dialog_first()
            }
        }
        // pages are switched only through the tabs, not by swiping
        customViewPager.setOnTouchListener { view, motionEvent -> true }
        // Keeps the tab bar in step when the pager's page changes by code.
        customViewPager.setOnPageChangeListener(object : MarriageServiceCustomViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageScrolled(i: Int, v: Float, i2: Int) {}
            override fun onPageSelected(position: Int) {
                System.out.println("===noti position1 $position")
                val tab = tabLayout.getTabAt(position)
                tab?.select()
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Repeats the work of onTabSelected, so tapping the current tab again also resets
            // filter and the icon.
            override fun onTabReselected(tab: Tab) {
                customViewPager.setCurrentItem(tab.position)
                filter = 0
                if (tab.position == 0) {
                    clickFlag = 0
                    if (menu != null) {
                        val item = menu!!.findItem(R.id.action_filter)
                        item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
                        item.setVisible(true)
                    }
                } else {
                    clickFlag = 1
                    onload = 0
                    if (menu != null) {
                        val item = menu!!.findItem(R.id.action_filter)
                        item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
                        item.setVisible(true)
                    }
                }
            }

            // Moves the pager, resets filter, and sets clickFlag and the filter icon from the tab
            // position; choosing position 1 also clears onload.
            override fun onTabSelected(tab: Tab) {
                customViewPager.setCurrentItem(tab.position)
                filter = 0
                if (tab.position == 0) {
                    clickFlag = 0
                    if (menu != null) {
                        val item = menu!!.findItem(R.id.action_filter)
                        item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
                        item.setVisible(true)
                    }
                } else {
                    clickFlag = 1
                    onload = 0
                    if (menu != null) {
                        val item = menu!!.findItem(R.id.action_filter)
                        item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
                        item.setVisible(true)
                    }
                }
            }

            override fun onTabUnselected(tab: Tab) {}
        })
    }

    /**
     * Keeps the menu for later icon updates and sets the filter icon from clickFlag. Both filter
     * values give the same icon on page 0.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.ms_toolmenu_list, menu)
        val item = menu.findItem(R.id.action_filter)
        val item3 = menu.findItem(R.id.action_info)
        item3.setVisible(true)
        item.setVisible(true)
        if (clickFlag == 0) {
            if (filter == 1) {
                item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
            }
            if (filter == 0) {
                item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
            }
        } else {
            item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each id is tested on its own rather than returned early, and the result always comes from
     * the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        if (menuItem.itemId == R.id.action_info) {
            dialog_first()
        }
        // With network: on page 0 it opens the filter screen. On page 1 an unregistered user goes
        // to number registration, and a registered user gets new_click = 0 and a status check,
        // which opens user registration if active. Without network only a toast is shown.
        if (menuItem.itemId == R.id.action_filter) {
            if (MarriageServiceUtils.isNetworkAvailable(this)) {
                if (clickFlag == 0) {
                    val intent = (Intent(this, MarriageServiceActivityFilter::class.java))
                    intent.putExtra("user_service_type_name", "" + user_service_type_name)
                    startActivity(intent)
                } else if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
                    // This repeats the network check already passed above.
                    if (MarriageServiceUtils.isNetworkAvailable(this)) {
                        startActivity(Intent(this@MarriageServiceActivityMain, MarriageServiceActivityNumberReg::class.java))
                    } else {
                        MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
                    }
                } else if (MarriageServiceUtils.isNetworkAvailable(this@MarriageServiceActivityMain)) {
                    new_click = 0
                    userStatusCheck()
                } else {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            } else {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        // Unregistered users go to number registration. Registered users get new_click = 1 and a
        // status check, which opens the add screen with data_status "not_from_edit" if active.
        if (menuItem.itemId == R.id.action_add_new) {
            if (sharedPreference.getString(this, "user_reg_status") != "User Registered Successfully") {
                if (MarriageServiceUtils.isNetworkAvailable(this)) {
                    startActivity(Intent(this@MarriageServiceActivityMain, MarriageServiceActivityNumberReg::class.java))
                } else {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            } else if (MarriageServiceUtils.isNetworkAvailable(this)) {
                new_click = 1
                userStatusCheck()
            } else {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityMain, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }


    /**
     * Restores the filter icon from clickFlag. For a registered user, the first resume shows the
     * tabs and selects tab 1, the user's own list. Unregistered users have the tabs hidden, and
     * since swiping is blocked they stay on page 0.
     */
    override fun onResume() {
        super.onResume()
        if (clickFlag == 0) {
            if (filter == 1) {
                if (menu != null) {
                    val item = menu!!.findItem(R.id.action_filter)
                    item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
                    item.setVisible(true)
                }

            }
            if (filter == 0) {
                if (menu != null) {
                    val item = menu!!.findItem(R.id.action_filter)
                    item.setIcon(R.drawable.ms_ic_baseline_filter_alt_24)
                    item.setVisible(true)
                }
            }
        } else {
            if (menu != null) {
                val item = menu!!.findItem(R.id.action_filter)
                item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
                item.setVisible(true)
            }
        }
        if (sharedPreference.getString(this, "user_reg_status") == "User Registered Successfully") {
            if (val2 == 0) {
                val2 = 1
                tabLayout.visibility = View.VISIBLE
                val tabAt = tabLayout.getTabAt(1)
                // Selecting the tab calls the tab listener, which moves the pager and sets
                // clickFlag to 1.
                tabAt!!.select()
                if (menu != null) {
                    val item = menu!!.findItem(R.id.action_filter)
                    item.setIcon(R.drawable.ms_ic_baseline_account_circle_24)
                    item.setVisible(true)
                }
            }
        } else {
            tabLayout.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Clears everything the superclass just saved, including fragment state, so a recreated
        // activity gets an empty bundle.
        bundle.clear()
    }

    /**
     * Behaviour 1 is the flag that resumes only the current page. The pages are the instances
     * passed to addFragment, and getItem needs an index below getCount.
     */
    class FragmenAdapter(supportFragmentManager: FragmentManager?) : FragmentStatePagerAdapter(supportFragmentManager!!, 1) {
        private val mFragments = ArrayList<Fragment>()
        private val mFragmentTitles = ArrayList<String>()
        fun addFragment(fragment: Fragment) {
            mFragments.add(fragment)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(i: Int): Fragment {
            return mFragments[i]
        }
    }

    /**
     * Shared across instances and exposed to Java as plain static fields. In this file filter is
     * only ever reset to 0, on tab selection and in frag_set, and onload is reset to 0 whenever
     * page 1 is chosen.
     */
    companion object {
        @JvmField
        var filter = 0
        lateinit var filter_values: ArrayList<HashMap<String, Any>>
        @JvmField
        var onload = 0
    }
}
