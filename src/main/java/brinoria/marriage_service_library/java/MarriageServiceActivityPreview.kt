/*
 * Shows one listing in two passes. First, show_images() draws the first picture from the
 * list_images extra straight away. Then details_load() fetches the full record, fills the text
 * views, replaces list_images with the server's list and redraws. The details field stays null
 * until that reply parses, so the call and edit cards do nothing before it arrives. Tapping the
 * image passes the comma-separated list and a start index of 0 through the preferences, then
 * starts MarriageServiceImageSlider.
 */
package brinoria.marriage_service_library.java

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.image_slider.MarriageServiceImageSlider
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUseString
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * One listing (extras list_id, list_images, user_service_type_name) read from
 * MarriageServiceUseString.getAllDetails. click_from "dataId" is the owner's own listing: its
 * edit button keeps every detail in the preferences as service_name + key, where
 * MarriageServiceActivityAdd reads them in edit mode.
 */
class MarriageServiceActivityPreview : AppCompatActivity() {
    /**
     * Each extra is read as "" + value, so a missing extra becomes the text "null". Without
     * click_from, for example, the comparison with "dataId" fails and the edit card stays hidden.
     */
    var click_from = ""
    var list_id = ""
    var list_images = ""
    var user_service_type_name = ""
    /**
     * Set only after a successful parse in details_load(). Until then it is null and guards the
     * call and edit taps.
     */
    var details: JSONObject? = null
    var marriageServiceSharedPreference = MarriageServiceSharedPreference()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_preview)
        click_from = "" + intent.getStringExtra("click_from")
        list_id = "" + intent.getStringExtra("list_id")
        list_images = "" + intent.getStringExtra("list_images")
        user_service_type_name = "" + intent.getStringExtra("user_service_type_name")
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The preferences return "" for an unset key, so the title is then empty rather than
        // "null".
        supportActionBar!!.setTitle("" + marriageServiceSharedPreference.getString(this, "service_name"))
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        show_images()
        findViewById<ImageView>(R.id.imagePreview).setOnClickListener {
            // A first entry longer than 5 characters counts as an image. A missing extra gives
            // "null" (4 characters), and an empty list gives "" (0), and both lead to the no-image
            // toast.
            if (list_images.split(",")[0].length > 5) {
                marriageServiceSharedPreference.putString(this, "imageurl", list_images)
                marriageServiceSharedPreference.putInt(this, "image_poss_val", 0)
                startActivity(Intent(this, MarriageServiceImageSlider::class.java))
            } else {
                MarriageServiceUtils.toast_center(this, "படம் ஏதும் இல்லை")
            }
        }
        findViewById<CardView>(R.id.layoutCall).setOnClickListener {
            if (details != null) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call. Only
                // phone_no is used here, not the alternative number.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + details!!.optString("phone_no"))))
            }
        }
        val card_edit = findViewById<CardView>(R.id.card_edit)
        card_edit.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_edit.visibility = if (click_from == "dataId") View.VISIBLE else View.GONE
        card_edit.setOnClickListener {
            if (details != null) {
                val service_name = "" + marriageServiceSharedPreference.getString(this, "service_name")
                // Every key of the listing is copied under service_name + key. For example,
                // service_name "Hall" and key org_name are stored as "Hallorg_name".
                for (key in details!!.keys()) {
                    marriageServiceSharedPreference.putString(this, service_name + key, details!!.optString(key))
                }
                val intent = Intent(this, MarriageServiceActivityAdd::class.java)
                intent.putExtra("data_status", "from_edit")
                intent.putExtra("user_service_type_name", user_service_type_name)
                startActivity(intent)
                // Finishing means the user returns from the edit screen to the previous screen,
                // not to this now-outdated preview.
                finish()
            }
        }
        details_load()
    }

    private fun details_load() {
        MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        // The URL is getAllDetails + list_id + "&st=" + type. For example, list_id "12" with type
        // "hall" appends "12&st=hall". Retrofit resolves it against the base URL unless it is
        // absolute.
        val api = MarriageServiceRetrofitInstance.getClient()!!.create(MarriageServiceApiInterFace::class.java)
        api.getAllDetails(MarriageServiceUseString.getAllDetails + list_id + "&st=" + user_service_type_name).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                MarriageServiceUtils.mProgress!!.dismiss()
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityPreview, "Something went wrong")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The dialog is dismissed before any checks, so every outcome below clears it.
                MarriageServiceUtils.mProgress!!.dismiss()
                if (!response.isSuccessful || response.body() == null) {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityPreview, "Something went wrong")
                    return
                }
                // The body must be a JSON array and only its first object is used. Malformed JSON
                // or an empty array makes getJSONObject(0) throw JSONException, which ends with a
                // toast.
                val result = try {
                    JSONArray(response.body()).getJSONObject(0)
                } catch (e: JSONException) {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityPreview, "Something went wrong")
                    return
                }
                details = result
                findViewById<TextView>(R.id.textOrgName).text = result.optString("org_name")
                findViewById<TextView>(R.id.textContactName).text = result.optString("incharger_name")
                var phone_no = result.optString("phone_no")
                // optString returns "" for a missing key, so without an alternative number only
                // phone_no is shown. With both, the text reads "A, B".
                if (result.optString("alternative_mno") != "") {
                    phone_no = phone_no + ", " + result.optString("alternative_mno")
                }
                findViewById<TextView>(R.id.textPhone).text = phone_no
                findViewById<TextView>(R.id.textAddress).text = result.optString("address") + " " + result.optString("landmark")
                findViewById<TextView>(R.id.textDistrict).text = result.optString("city_name") + ", " + result.optString("district_name") + " மாவட்டம் " + result.optString("pincode")
                findViewById<TextView>(R.id.textOther).text = result.optString("others")
                // The regex \r\n removes carriage-return and newline pairs from the server's image
                // list before it is split on commas.
                list_images = result.optString("images").replace("\\r\\n".toRegex(), "")
                // Redraws using the server's list, which replaces the one passed in the extra.
                show_images()
            }
        })
    }

    private fun show_images() {
        val images = list_images.split(",")
        // split always returns at least one element, so "a,b,c" shows "+ 2", while a single entry
        // or an empty string shows nothing.
        findViewById<TextView>(R.id.textImageCount).text = if (images.size - 1 != 0) "+ " + (images.size - 1) else ""
        // The same more-than-5-characters rule as the tap handler. Otherwise the view keeps
        // whatever it already shows.
        if (images[0].length > 5) {
            Glide.with(this).load(images[0]).placeholder(R.drawable.ms_mandapamsample).error(R.drawable.ms_mandapamsample).into(findViewById(R.id.imagePreview))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as Back, and the item is still passed to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
