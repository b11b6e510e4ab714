/*
 * Screen with two server-backed actions: sharing a promotional message and opening an earnings
 * page. onCreate sets up the secure window, language and toolbar. If the launch extras carry page
 * "earn" and the device is online, it forwards straight to Mat_Payment_Details with a link built
 * from stored user and language values. The share card runs share_earn_dia, which fetches the
 * message through Retrofit and hands it to the system share chooser. The earn card builds the same
 * Mat_Payment_Details intent as the auto-forward. sp is only created in onCreate and is
 * dereferenced with !! by the handlers and the request, so none of them may run before it.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils.Fire_base_Analatics
import brinoria.matrimony_lib.Mat_Utils.URL_EARN
import brinoria.matrimony_lib.Mat_Utils.getOtherAppContentFromMetaData
import brinoria.matrimony_lib.Mat_Utils.getOtherAppPackageFromMetaData
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.lang_code
import brinoria.matrimony_lib.Mat_Utils.local_lang
import brinoria.matrimony_lib.Mat_Utils.progressDismiss
import brinoria.matrimony_lib.Mat_Utils.showProgressDialog
import brinoria.matrimony_lib.Model.Mat_Get_Share_Content
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Share_Earn : AppCompatActivity() {
    /**
     * Null until onCreate assigns it; every later use goes through !!.
     */
    var sp: Mat_SharedPreference? = null
    /**
     * Launch mode read from the "page" extra; only the exact value "earn" changes behaviour, and
     * any other value or a missing extra just shows the two cards.
     */
    var page: String? = null
    lateinit var share: CardView
    lateinit var earn: CardView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks its preview
        // in the recent-apps list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        val context = this@Mat_Share_Earn
        local_lang(context)
        setContentView(R.layout.mat_share_earn)
        sp = Mat_SharedPreference()
        val mToolbar: Toolbar = findViewById(R.id.toolbar)
        mToolbar.setTitle(R.string.share_earn)
        setSupportActionBar(mToolbar)
        // The !! holds because setSupportActionBar was just called; the up arrow it shows is
        // handled by onOptionsItemSelected, which finishes the screen.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (intent.extras != null) {
            page = intent.extras!!.getString("page")
        }
        // This screen still inflates and stays underneath the earnings activity, so pressing back
        // from that page returns here.
        if (page != null && page == "earn") {
            if (isNetworkAvailable(context)) {
                val in_earn = Intent(context, Mat_Payment_Details::class.java)
                // The link is URL_EARN followed directly by the stored user_id, then "&langID="
                // and mat_lang; for example, user 42 with language 2 gives URL_EARN +
                // "42&langID=2".
                in_earn.putExtra("link", URL_EARN + sp!!.getString(context, "user_id") + "&langID=" + sp!!.getString(context, "mat_lang"))
                in_earn.putExtra("tit", "" + resources.getString(R.string.app_name_tamil))
                startActivity(in_earn)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        share = findViewById(R.id.share_earn)
        earn = findViewById(R.id.earn_details)
        // Each click checks connectivity at the moment of the tap, not once at creation.
        share.setOnClickListener { view ->
            if (isNetworkAvailable(context)) {
                share_earn_dia()
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Builds the same link and title as the "earn" auto-forward, so the two entry points open
        // the same page.
        earn.setOnClickListener { view ->
            if (isNetworkAvailable(context)) {
                val in_earn = Intent(this@Mat_Share_Earn, Mat_Payment_Details::class.java)

                in_earn.putExtra("link", URL_EARN + sp!!.getString(context, "user_id") + "&langID=" + sp!!.getString(context, "mat_lang"))
                in_earn.putExtra("tit", "" + resources.getString(R.string.app_name_tamil))
                startActivity(in_earn)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the progress dialog, which both Retrofit callbacks dismiss, and then posts action
     * "get_share" with the user id and the package name read from metadata. Prefixing each value
     * with "" makes it a non-null String, as the map type requires.
     */
    private fun share_earn_dia() {
        showProgressDialog(this@Mat_Share_Earn,resources.getString(R.string.loading),false)
        val params = HashMap<String, String>()
        params["action"] = "get_share"
        params["user_id"] = "" + sp!!.getString(this, "user_id")
        params["package"] = "" + getOtherAppPackageFromMetaData(this)


        val api =
            Mat_ServerInstance.getServerInstance()!!.create<Get_Details_Api>(Get_Details_Api::class.java)

        // enqueue runs asynchronously; on Android, Retrofit delivers onResponse and onFailure on
        // the main thread, so they can start activities and show toasts directly.
        api.getShare_Content(16, lang_code, sp!!.getString(this,"v_code"),
            getOtherAppContentFromMetaData(this), params).enqueue(object : Callback<List<Mat_Get_Share_Content>> {

            override fun onResponse(call: Call<List<Mat_Get_Share_Content>>, response: Response<List<Mat_Get_Share_Content>>) {
                progressDismiss()
                val share_cont = response.body()

                // A null body, as Retrofit returns for a non-2xx response, only dismisses the
                // dialog and shows nothing.
                if (share_cont != null) {
                    if (share_cont[0].status == "success") {
                        // Only the message in element 0 is used; it goes out as plain text through
                        // a chooser, so the user picks the target app each time.
                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "text/*"
                        share.putExtra(Intent.EXTRA_SUBJECT, "Example Wedding Match")
                        share.putExtra(Intent.EXTRA_TEXT, "" + share_cont[0].share_msg)
                        startActivity(Intent.createChooser(share, "Share via"))
                    } else {
                        Toast.makeText(
                            this@Mat_Share_Earn,
                            R.string.some_think,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            // Network or conversion errors end up here; the user sees the same generic message as
            // for a non-success status.
            override fun onFailure(call: Call<List<Mat_Get_Share_Content>>, t: Throwable) {
                progressDismiss()

                Toast.makeText(this@Mat_Share_Earn, R.string.some_think, Toast.LENGTH_SHORT).show()
            }
        })
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the toolbar's up arrow but still returns the superclass result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the share chooser or the earnings page,
        // so the event is logged each time.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this@Mat_Share_Earn)
        Fire_base_Analatics(firebaseAnalytics, "Payment History Screen")
    }
}
