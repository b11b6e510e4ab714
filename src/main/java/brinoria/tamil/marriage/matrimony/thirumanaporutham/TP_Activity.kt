/*
 * Routes each launch into the library's matrimony screen and does some setup on the way. onCreate
 * reads two preference stores: the app's SharedPreference, kept static in the companion, and the
 * library's Mat_SharedPreference. From a deep link or from notification extras it picks go_to,
 * user_id, action, noti_id and cl_noti, then hands them to go_to_matrimony, which starts
 * Mat_Matrimony and finishes this activity. It also registers the push token on a worker thread
 * and, while online, queries the install referrer, whose callback parses the UTM parts and posts
 * them from another thread through send. onCreate must set the static sharedPreference before the
 * referrer callback or go_to_matrimony read it.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.os.RemoteException
import android.os.StrictMode
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.multidex.MultiDex

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import brinoria.matrimony_lib.Activity.Mat_Matrimony
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils

class TP_Activity : AppCompatActivity(), InstallReferrerStateListener, NavigationView.OnNavigationItemSelectedListener {
    private lateinit var load_screen: LinearLayout
    private lateinit var drawer: DrawerLayout
    /**
     * Created only when the profile is not yet verified, to delay hiding the load screen;
     * onDestroy removes the callback under the same condition.
     */
    private var handel: Handler? = null
    private lateinit var toolbar: Toolbar
    private var mReferrerClient: InstallReferrerClient? = null
    /**
     * source, medium and comp are filled by onInstallReferrerSetupFinished from the first three
     * referrer parts, then passed to send on a worker thread.
     */
    var source: String = ""
    var medium: String = ""
    var comp: String = ""


    private lateinit var nalla_neram: LinearLayout
    private lateinit var total_registration: TextView
    private lateinit var home_banner_card: CardView
    private lateinit var rating: RelativeLayout
    private lateinit var franchish: RelativeLayout
    private lateinit var thiruman_sevaikal: LinearLayout
    private lateinit var txt_mat: TextView
    private lateinit var sp: Mat_SharedPreference
    private lateinit var my_share: TextView
    private lateinit var my_feed_back: TextView
    /**
     * Index picked in choose_language: 0 stores "ta" and 1 stores "en".
     */
    private var lang_val =0
    /**
     * Clears the bundle after the superclass has written into it, so this overload hands on no
     * saved state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.clear()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tp_one)
        // Lets disk and network calls on the main thread pass without StrictMode flags; the VM
        // policy below is built empty, so it detects nothing.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        FirebaseApp.initializeApp(this)



        // The companion field is assigned here, so it is non-null when the referrer callback and
        // go_to_matrimony read it later.
        sharedPreference = SharedPreference()
        sp = Mat_SharedPreference()

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)


        drawer = findViewById(R.id.drawer_layout)
        load_screen = findViewById(R.id.load_screen)

        val toggle = ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.app_name, R.string.app_name
        )

        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // On the first run the stored value is 0: in-app messages are suppressed and 1 is stored,
        // so every later launch takes the else branch and allows them.
        if (sharedPreference!!.getInt(this, "inappmessage") == 0) {
            sharedPreference!!.putInt(this, "inappmessage", 1)
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
        } else {
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
        }

        // A verified profile shows the drawer at once; otherwise the load screen stays for 1500 ms
        // until the posted runnable swaps the two views.
        if (sp.getString(this, "profile_verify") == "yes") {
            load_screen.visibility = View.GONE
            drawer.visibility = View.VISIBLE
        } else {
            load_screen.visibility = View.VISIBLE
            drawer.visibility = View.GONE
            handel = Handler(Looper.myLooper()!!)
            myRunnable = Runnable {
                load_screen.visibility = View.GONE
                drawer.visibility = View.VISIBLE
            }
            handel!!.postDelayed(myRunnable!!, 1500)
        }

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        // Stores "no" when nothing is saved yet; this runs after the check above, so a first run
        // still shows the load screen.
        if (sp.getString(this, "profile_verify")!!.length == 0) sp.putString(this, "profile_verify", "no")

       // GET USER DETAILS IN DEVICE
       println("android id  " + Utils.getAndroidId(this))
        sp.putString(this, "android_id", Utils.getAndroidId(this))

        println("token---" + sharedPreference!!.getString(this, "token"))

        // The referrer is queried only when online, and only until a connection returns OK, which
        // sets referrerCheck to 1.
        if (Utils.isNetworkAvailable(this)) {

          if (sharedPreference!!.getInt(this, "referrerCheck") == 0) {
                mReferrerClient = InstallReferrerClient.newBuilder(this).build()
                mReferrerClient!!.startConnection(this)
            }
        }


        MultiDex.install(this)

        val i = intent
        val dataaw = i.data
        // Deep links are matched by substring in this order, and the first match wins. A link
        // containing "admin" opens in a custom tab and sets no routing fields, so the call at the
        // end still runs with the "" defaults.
        if (Intent.ACTION_VIEW == i.action) {
          if (dataaw != null) {
            if (dataaw.toString().contains("admin")) {
                try {
                    Utils.custom_tabs(this, dataaw.toString())
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } else {
                // Each matrimony branch sets cl_noti to "yes", which makes go_to_matrimony start
                // Mat_Matrimony in a cleared task.
                if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("upload_photo")) {
                    go_to = ""
                    user_id = ""
                    action = ""
                    noti_id = ""
                    cl_noti = "yes"
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("photo_upload_fragment")) {
                    go_to = ""
                    user_id = ""
                    action = "step-4"
                    noti_id = ""
                    cl_noti = "yes"
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("step-")) {
                    go_to = ""
                    user_id = ""
                    // Takes the text between "net/" and ".html": a link ending in
                    // "net/step-2.html" gives action "step-2".
                    action = dataaw.toString().substringAfter("net/").substringBefore(".html")
                    noti_id = ""
                    cl_noti = "yes"
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("tab_")) {
                    go_to = ""
                    user_id = ""
                    // For example ".../tab_3.html" gives action "tab-3". The print below shows null
                    // if the part after "tab_" is not a number.
                    action = "tab-" + dataaw.toString().substringAfter("tab_").substringBefore(".html")
                    noti_id = ""
                    cl_noti = "yes"
                    println("tab-----" + action.toString().substringAfter("tab-").toIntOrNull())
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("profile.html")) {
                    go_to = ""
                    // Takes everything after the last "?". With no "?", lastIndexOf gives -1, so
                    // the index is 0 and the whole link becomes user_id.
                    user_id = dataaw.toString().substring(dataaw.toString().lastIndexOf("?") + 1)
                    action = ""
                    noti_id = ""
                    cl_noti = "yes"
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("plan_show")) {
                    println("PlanShownew=======")
                    go_to = ""
                    user_id = ""
                    action = "plan_show"
                    noti_id = ""
                    cl_noti = "yes"
                } else if (dataaw.toString().contains("matrimony") && dataaw.toString().contains("frag_")) {
                    go_to = ""
                    user_id = ""
                    // Same cut as the step- branch: a link ending in "net/frag_x.html" gives
                    // action "frag_x".
                    action = dataaw.toString().substringAfter("net/").substringBefore(".html")
                    noti_id = ""
                    cl_noti = "yes"
                }else {
                  go_to = ""
                  user_id = ""
                  action = ""
                  noti_id = ""
                  cl_noti = ""
              }
            }
          }
        } else {
            // Without a view action, routing comes from the extras. getInt returns 0 when
            // "noti_id" is missing, so noti_id then becomes "0".
            val b = intent.extras
            if (b != null) {
                val i = b.getInt("noti_id")
                val noti = b.getString("noti")
                val go_tos = b.getString("go_to")
                val user_ids = b.getString("user_id")
                val action_k = b.getString("action")
                val cl_st =  b.getString("cl_noti")
                println("user_idaa=====" + i)
                // Both countdown services are stopped whenever the activity starts with extras.
                stopService(Intent(this@TP_Activity, CountdownServiceWithDate::class.java))
                stopService(Intent(this@TP_Activity, CountdownServiceWithoutDate::class.java))


                var action_tou =action_k
                // "plan_show_new" is passed on as "plan_show", the same action the deep link
                // branch uses.
                if (action_k == "plan_show_new") action_tou ="plan_show"
                if (cl_st!=null && cl_st == "yes")
                    // Called with the notification id only when the extras carry cl_noti "yes".
                    NotificationHelper(this@TP_Activity).getDismissIntent(i)
                if (noti != null && noti.contains("two")) {
                    go_to = ""
                    user_id = ""
                    action = action_tou
                    noti_id = i.toString()
                    cl_noti = ""
                }
                // Runs after the "two" check, so when both apply the go_to extras win. user_id may
                // be null here, which the nullable field accepts.
                if (go_tos != null) {
                    go_to = go_tos
                    user_id = user_ids
                    action = action_tou
                    noti_id = i.toString()
                    cl_noti = ""
                }
            }
        }



        // Called on every path; it calls finish(), so the activity closes once onCreate returns,
        // after the view setup below has run.
        go_to_matrimony(go_to, user_id, action, noti_id, cl_noti)

        val tokenservice = SharedPreference()
        // While isvalid is 0, the full registration runs, but only with a non-empty token.
        // Otherwise the token is resent only when the stored fcm_update is below the current
        // version code. Both paths store the current version code in fcm_update once the server
        // call returns.
        if (tokenservice.getInt(this, "isvalid") == 0) {
            if (tokenservice.getString(this, "token")!!.length > 0) gcmpost_update2(tokenservice.getString(this, "token"))
        } else {
            if (tokenservice.getInt(this, "fcm_update") < Utils.versioncode_get(this)) gcmpost_update1(tokenservice.getString(this, "token"))
        }


        nalla_neram = findViewById(R.id.nalla_neram)
         total_registration = findViewById(R.id.total_registration)
         home_banner_card = findViewById(R.id.home_banner_card)
         thiruman_sevaikal = findViewById(R.id.thirumana_sevai)
        rating = findViewById(R.id.ratinns)
         franchish = findViewById(R.id.franchish)
         txt_mat = findViewById(R.id.buttonContinue)
         my_share = findViewById(R.id.my_share)
         my_feed_back = findViewById(R.id.my_feed_back)


        // An offline tap shows a toast. Online, a missing language first opens choose_language,
        // which then opens the matrimony screen itself.
        home_banner_card.setOnClickListener {
            if (Utils.isNetworkAvailable(this)) {
                if (sp.getString(this, "mat_lang")!!.length == 0) {
                    choose_language()
                } else go_to_matrimony("", "", "", "", "")
            } else Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
        }
        noti_txt = findViewById(R.id.noti_txt)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open drawer; with the drawer closed it finishes the activity. Either
            // way the key is consumed.
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START) else
                finish()
            return true
        } else
            return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The label depends only on otp_verify, since both profile_verify branches set the same
        // text.
        if (sp.getString(this, "otp_verify") == "yes") {
            if (sp.getString(this, "profile_verify") == "yes") {
                txt_mat.setText("வரன் பார்க்க")
            } else txt_mat.setText("வரன் பார்க்க")
        } else txt_mat.setText("  இலவசமாக பதிவு செய்ய ")
        noti_txt!!.setText("")
    }

    override fun onDestroy() {
        // Mirrors the condition under which onCreate created handel and myRunnable. onCreate
        // stores "no" for an empty value, so an unverified profile matches here too.
        if (!(sp.getString(this, "profile_verify") == "yes")) handel!!.removeCallbacks(myRunnable!!)
        super.onDestroy()
    }
    private var noti_txt: TextView? = null


    companion object {
        /**
         * Shared by all instances; assigned in onCreate and read by the referrer callback and
         * go_to_matrimony.
         */
        var sharedPreference: SharedPreference? = null

        /**
         * True when parseInt accepts the text. "42" and "-7" pass, while "", "4.2" and values
         * beyond Int range throw NumberFormatException and give false.
         */
        fun isInteger(str: String): Boolean {
            var result = false
            try {
                Integer.parseInt(str)
                result = true
            } catch (e: NumberFormatException) {
                // Not an integer
            }
            return result
        }
    }

    /**
     * Routing values passed to go_to_matrimony at the end of onCreate; they stay "" unless a deep
     * link or the extras set them.
     */
    private var user_id: String? = ""
    private var go_to = ""
    private var action: String? = ""
    private var noti_id = ""
    private var cl_noti = ""

    /**
     * Every response code ends with endConnection below. Only OK stores referrerCheck = 1, so
     * after any other code the query is tried again on a later online launch.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        println("onInstallReferrerSetupFinished")
        println("InstallReferrerClient responseCode $responseCode")
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> println("SERVICE_UNAVAILABLE")
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> println("FEATURE_NOT_SUPPORTED")
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> println("DEVELOPER_ERROR")
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> println("SERVICE_DISCONNECTED")
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                sharedPreference!!.putInt(this, "referrerCheck", 1)
                println("Install Referrer conneceted... Successfully")
               println("Install Referrer conneceted..." + mReferrerClient!!.isReady)

                try {
                    val response: ReferrerDetails? = mReferrerClient!!.installReferrer
                    if (response != null) {

                        val referrerUrl = response.installReferrer
                        val referrerClickTime = response.referrerClickTimestampSeconds
                        val appInstallTime = response.installBeginTimestampSeconds
                        val instantExperienceLaunched = response.googlePlayInstantParam

                        println("=== ReferrerDetails_url $referrerUrl")

                        println("=== ReferrerDetails_url st $response")
                        println("=== ReferrerDetails_click_time $referrerClickTime")
                        println("=== ReferrerDetails_ins_time $appInstallTime")
                        println("=== ReferrerDetails_launch $instantExperienceLaunched")
                        if (referrerUrl != null) {
                            if (referrerUrl.isNotEmpty()) {
                                // For "utm_source=abc&utm_medium=123&utm_campaign=x" the parts
                                // give source "abc", medium "123" and comp "x". Parts past the
                                // third are ignored, and a part with no "=" is kept whole because
                                // indexOf gives -1.
                                val utms =  referrerUrl.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                for (i in utms.indices) when (i) {
                                    0 -> {
                                        run {
                                            source = utms[i].substring(utms[i].indexOf("=") + 1)
                                            println("Referrer_source===$source")
                                            sp.putString(this,"ref_name",source)
                                        }
                                    }
                                    1 -> {
                                        run {
                                            medium = utms[i].substring(utms[i].indexOf("=") + 1)
                                            println("Referrer_medium===$medium")
                                            // A numeric medium is stored as ref_user_id and then
                                            // cleared, so send gets "" for it. With "123",
                                            // ref_user_id becomes "123" and medium becomes "".
                                            if (isInteger(medium)) {
                                                sp.putString(this,"ref_user_id",medium)
                                                medium = ""
                                            }
                                        }
                                    }
                                    2 -> {
                                        run { comp = utms[i].substring(utms[i].indexOf("=") + 1)
                                            println("Referrer_comp===$comp")  }
                                    }
                                }
                            }
                            // The post runs on its own thread rather than in this callback. It
                            // runs even when the URL was empty, with the fields still "".
                            object : Thread() {
                                override fun run() {
                                    send(this@TP_Activity, source, medium, comp)
                                }
                            }.start()
                        } else println("=== Referrer URL NULL")
                    } else println("=== Referrer Details NULL")

                } catch (e: RemoteException) {
                    e.printStackTrace()
                    println("=== error " + e.message)
                }
            }
            else -> println("RESPONSE CODE NOT FOUND")
        }
        mReferrerClient!!.endConnection()
    }

    /**
     * Reconnects with the same client, so onInstallReferrerSetupFinished is called again.
     */
    override fun onInstallReferrerServiceDisconnected() {
        println("onInstallReferrerServiceDisconnected")
        mReferrerClient!!.startConnection(this)
    }
    /**
     * Builds one parameter map with the app name, the three referrer values and the Android ID,
     * which goes under the "email" key, and posts it through HttpHandler. The address is the
     * "referrer.url" system property, or a built-in default, followed by "referrer.php".
     */
    fun send(context: Context, utm: String?, utm1: String?, utm2: String?) {
        val sh = HttpHandler()
        /* Making a request to URL and getting response */
        val params: MutableList<HashMap<String, String?>> = ArrayList()
        val parama = HashMap<String, String?>()
        parama["app"] = "Thirumana_Porutham"
        parama["ref"] = utm
        parama["mm"] = utm1
        parama["cn"] = utm2
        parama["email"] = Utils.getAndroidId(context)
        params.add(parama)
        sh.makeServiceCall(System.getProperty("referrer.url", "https://referrer-service.example/apps/") + "referrer.php", params as ArrayList<HashMap<String, String>>)
    }

    /**
     * Every drawer item only closes the drawer and reports the selection as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }
    /**
     * The first item is preselected and lang_val is reset to 0, so pressing OK without choosing
     * stores "ta". OK then opens the matrimony screen with empty routing values.
     */
    private fun choose_language() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("மொழியை தேர்ந்தெடுக்கவும் - Choose Language")
        val web = arrayOf("தமிழ்", "English")
        lang_val = 0

        builder.setSingleChoiceItems(web, 0
        ) { d, n ->
            when (n) {
                0 -> lang_val = 0
                1 -> lang_val = 1
            }
        }
        // OK is attached as the negative button. Touches outside are ignored, so the dialog closes
        // only through OK or back.
        builder.setNegativeButton("OK") { dialog, which ->
            when (lang_val) {
                0 -> sp.putString(this, "mat_lang", "ta")
                1 -> sp.putString(this, "mat_lang", "en")
            }
            dialog.dismiss()
            go_to_matrimony("", "", "", "", "")
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
    /**
     * Writes fixed version values and copies the token from the app store into the library store
     * before launching. "ta" sets the Tamil locale, "en" passes an empty locale string, and any
     * other value leaves the locale as it is. cl_noti only decides the flags and is not sent as an
     * extra; the activity finishes after starting Mat_Matrimony.
     */
    private fun go_to_matrimony(go_to: String?, user_id: String?, action: String?, noti_id: String?, cl_noti: String?) {
        sp.putString(this, "ver_code_name", "65,6.13")
        sp.putString(this, "token", sharedPreference!!.getString(baseContext, "token"))
        sp.putString(this, "v_code", "65")
        if (sp.getString(this, "mat_lang") == "ta") {
            Mat_Utils.setLocale(this, "ta")
        } else if (sp.getString(this, "mat_lang") == "en") {
            Mat_Utils.setLocale(this, "")
        }


        println("token---ss$cl_noti")
        val intent = Intent(this, Mat_Matrimony::class.java)
        if (cl_noti == "yes") {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("go_to", go_to)
        intent.putExtra("user_id", user_id)
        intent.putExtra("action", action)
        intent.putExtra("noti_id", noti_id)
        startActivity(intent)
        finish()
    }
    /**
     * Resends the token with the version name and code through ServerUtilities.gcmupdate on a
     * worker thread. It then messages a handler on the calling thread's looper, which stores the
     * version code in fcm_update, so the resend is skipped until the version code rises.
     */
    private fun gcmpost_update1(token_fcm: String?) {
        val progressHandler: Handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                runOnUiThread {
                    val tokenservice = SharedPreference()
                    tokenservice.putInt(this@TP_Activity, "fcm_update", Utils.versioncode_get(this@TP_Activity))
                }
            }
        }
        val pd_registers: Thread = object : Thread() {
            override fun run() {
                ServerUtilities.gcmupdate(this@TP_Activity, Utils.versionname_get(this@TP_Activity), Utils.versioncode_get(this@TP_Activity), token_fcm)
                progressHandler.sendEmptyMessage(0)
            }
        }
        pd_registers.start()
    }

    /**
     * Same pattern as gcmpost_update1, but it calls ServerUtilities.gcmpost and also passes the
     * Android ID; it likewise records the version code in fcm_update when done.
     */
    private fun gcmpost_update2(token_fcm: String?) {
        val progressHandler: Handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                runOnUiThread {
                    val tokenservice = SharedPreference()
                    tokenservice.putInt(this@TP_Activity, "fcm_update", Utils.versioncode_get(this@TP_Activity))
                }
            }
        }
        val pd_registers: Thread = object : Thread() {
            override fun run() {
                ServerUtilities.gcmpost(token_fcm, Utils.getAndroidId(this@TP_Activity), Utils.versionname_get(this@TP_Activity), Utils.versioncode_get(this@TP_Activity), this@TP_Activity)
                progressHandler.sendEmptyMessage(0)
            }
        }
        pd_registers.start()
    }
    /**
     * Handles request code 115 only and just logs the result. An empty grantResults array, as on a
     * cancelled request, logs neither outcome.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 115) {
            println("hello notification start")
            val permissionGranted = (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)

            if (permissionGranted) {
                println("hello notification access")
            } else {
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    println("hello notification denide")
                    }
            }
        }
    }


    /**
     * Set only on the unverified path of onCreate, together with handel.
     */
    private var myRunnable: Runnable? = null
}
