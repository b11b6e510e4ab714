/*
 * Edits the provider's profile. The extra "from" is read once and picks the mode. With "not_reg",
 * the current profile is loaded into the fields using user_reg_id. The district and city pickers
 * are TextViews: the text holds the shown name and the tag holds the id that save() posts. Each
 * picker tap fetches the whole district list again, and each district carries its own cities.
 * save() sends the same field set for both modes and changes only the action. The reply must carry
 * the registered status before the preferences are updated and the screen closes.
 */
package brinoria.marriage_service_library.java

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.model.MarriageServiceDistrictCity
import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserDetails
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserReg
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.searchdialog.ContactSearchDialogCompat
import brinoria.marriage_service_library.searchdialog.core.SearchResultListener
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * The provider's profile. from "reg": a new number (extra mobile) registers, and the reply's
 * status and userid become user_reg_status and user_reg_id. from "not_reg": a registered user's
 * profile is loaded and updated.
 */
class MarriageServiceActivityUserReg : AppCompatActivity() {
    lateinit var editTextName: EditText
    lateinit var editTextMobile: EditText
    lateinit var editTextEmail: EditText
    lateinit var editTextAddress: EditText
    /**
     * For both pickers, text is the visible name, used to check that a choice was made, and tag is
     * the id sent to the server.
     */
    lateinit var district_spinner: TextView
    lateinit var taluk_spinner: TextView
    /**
     * Compared only with "not_reg"; any other value, including "null" from a missing extra, means
     * a new registration.
     */
    var from = ""
    /**
     * Rebuilt from scratch on every district reply, so repeated taps do not pile up duplicates.
     */
    var dist_item = ArrayList<MarriageServiceDistrictCity>()
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null
    var sharedPreference = MarriageServiceSharedPreference()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_user_reg)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("எனது விவரங்கள்")
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)
        editTextName = findViewById(R.id.editTextName)
        editTextMobile = findViewById(R.id.editTextMobile)
        editTextEmail = findViewById(R.id.editTextEmail)
        editTextAddress = findViewById(R.id.editTextAddress)
        district_spinner = findViewById(R.id.district_spinner)
        taluk_spinner = findViewById(R.id.taluk_spinner)
        from = "" + intent.getStringExtra("from")
        // A null extra, as in the not_reg path, leaves the field empty. The profile load then
        // overwrites it.
        editTextMobile.setText(intent.getStringExtra("mobile"))
        district_spinner.setOnClickListener { dist_load(0) }
        taluk_spinner.setOnClickListener {
            // The city picker needs a chosen district, because its list is taken from the district
            // whose id is in district_spinner's tag.
            if (district_spinner.text.isEmpty()) {
                MarriageServiceUtils.toast_center(this, "மாவட்டம் தேர்வு செய்க")
            } else {
                dist_load(1)
            }
        }
        val card_save = findViewById<CardView>(R.id.card_save)
        card_save.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_save.setOnClickListener { save() }
        if (from == "not_reg") {
            val map = HashMap<String, String>()
            map["action"] = "user_details"
            // An empty string is sent when no id is stored.
            map["userid"] = "" + sharedPreference.getString(this, "user_reg_id")
            // This load shows no progress dialog. On failure or an empty reply the fields simply
            // stay blank, or keep the mobile from the extra.
            marriageServiceRetrofitApiInterFace?.getUserDetails(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetUserDetails>> {
                override fun onFailure(call: Call<ArrayList<MarriageServiceGetUserDetails>>, t: Throwable) {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityUserReg, "Something went wrong")
                }

                override fun onResponse(call: Call<ArrayList<MarriageServiceGetUserDetails>>, response: Response<ArrayList<MarriageServiceGetUserDetails>>) {
                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        val user = response.body()!![0]
                        editTextName.setText(user.name)
                        editTextMobile.setText(user.mobileno)
                        editTextEmail.setText(user.email)
                        editTextAddress.setText(user.address)
                        district_spinner.text = user.districtName
                        // The tags are filled from the server ids, so saving without picking again
                        // resends the stored district and city unchanged.
                        district_spinner.tag = user.district
                        taluk_spinner.text = user.cityName
                        taluk_spinner.tag = user.city
                    }
                }
            })
        }
    }

    private fun dist_load(click_val: Int) {
        if (!MarriageServiceUtils.isNetworkAvailable(this)) {
            MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }
        val map = HashMap<String, String>()
        // The same getdistrict request serves both pickers, since each district item carries its
        // list of cities.
        map["action"] = "getdistrict"
        marriageServiceRetrofitApiInterFace?.getDistrictCity(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetDistrictCity>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, t: Throwable) {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityUserReg, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, response: Response<ArrayList<MarriageServiceGetDistrictCity>>) {
                if (!response.isSuccessful) return
                // Cleared before the refill so that a second tap does not add the same districts
                // again.
                dist_item.clear()
                for (district in response.body()!!) {
                    dist_item.add(MarriageServiceDistrictCity(district.id, district.tamil, district.city))
                }
                val items = ArrayList<MarriageServiceDistrictCity>()
                // click_val 0 lists every district. Any other value lists the cities of the
                // district whose id equals the current tag. For example, tag "5" lists the cities
                // of district "5", and an unmatched tag leaves the list empty.
                if (click_val == 0) {
                    items.addAll(dist_item)
                } else {
                    for (district in dist_item) {
                        if (district.id == district_spinner.tag.toString()) {
                            for (city in district.city!!) {
                                // Each city item is built with the id of its parent district as
                                // the third argument.
                                items.add(MarriageServiceDistrictCity(city.id, city.tamil!!, district.id))
                            }
                        }
                    }
                }
                ContactSearchDialogCompat(this@MarriageServiceActivityUserReg, if (click_val == 0) "மாவட்டத்தை தேர்வு செய்க " else "நகரத்தை தேர்வு செய்க ", "தேட", null,
                        items, SearchResultListener<MarriageServiceDistrictCity> { dialog, item, _ ->
                    if (click_val == 0) {
                        // Picking a district clears the city's text and tag. save() checks the
                        // city text, so the user must pick a city again for the new district.
                        district_spinner.text = "" + item.title
                        district_spinner.tag = "" + item.id
                        taluk_spinner.text = ""
                        taluk_spinner.tag = ""
                    } else {
                        taluk_spinner.text = "" + item.title
                        taluk_spinner.tag = "" + item.id
                    }
                    // The dialog is closed in the listener after the choice has been written to
                    // the picker.
                    dialog.dismiss()
                }).show()
            }
        })
    }

    private fun save() {
        // Name, district and city are required. Email, address and mobile are sent as typed, even
        // when empty.
        if (editTextName.text.toString().trim().isEmpty() || district_spinner.text.isEmpty() || taluk_spinner.text.isEmpty()) {
            MarriageServiceUtils.toast_center(this, "பெயர், மாவட்டம், நகரம் ஆகியவற்றை உள்ளிடவும்")
            return
        }
        if (!MarriageServiceUtils.isNetworkAvailable(this)) {
            MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }
        val map = HashMap<String, String>()
        // The form is identical for both modes; only the action decides whether the server updates
        // or registers.
        map["action"] = if (from == "not_reg") "user_update" else "user_registration"
        // The userid is sent even for a new registration, as "" when none is stored.
        map["userid"] = "" + sharedPreference.getString(this, "user_reg_id")
        map["name"] = editTextName.text.toString().trim()
        map["mobile"] = editTextMobile.text.toString().trim()
        map["email"] = editTextEmail.text.toString().trim()
        map["address"] = editTextAddress.text.toString().trim()
        // The tag ids, not the shown names, are sent.
        map["district"] = "" + district_spinner.tag
        map["city"] = "" + taluk_spinner.tag
        // Read from the preferences, so it is "" when the host app never stored
        // marriage_services_app_source_name.
        map["from_app"] = "" + sharedPreference.getString(this, "marriage_services_app_source_name")
        println("== map : $map")
        // The dialog is shown only after validation passes, so the early returns never leave it
        // open.
        MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        marriageServiceRetrofitApiInterFace?.getUserReg(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetUserReg>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetUserReg>>, t: Throwable) {
                MarriageServiceUtils.mProgress!!.dismiss()
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityUserReg, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetUserReg>>, response: Response<ArrayList<MarriageServiceGetUserReg>>) {
                MarriageServiceUtils.mProgress!!.dismiss()
                // Both registration and update count as successful only when the first status is
                // exactly "User Registered Successfully". Any other reply gives the generic toast
                // and keeps the screen open.
                if (response.isSuccessful && !response.body().isNullOrEmpty() && response.body()!![0].status == "User Registered Successfully") {
                    sharedPreference.putString(this@MarriageServiceActivityUserReg, "user_reg_status", response.body()!![0].status)
                    // These are the same keys MarriageServiceActivityNumberReg stores, so a later
                    // not_reg load uses this id.
                    sharedPreference.putString(this@MarriageServiceActivityUserReg, "user_reg_id", response.body()!![0].userid)
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityUserReg, "தங்களின் விவரங்கள் பதிவு செய்யப்பட்டது")
                    finish()
                } else {
                    MarriageServiceUtils.toast_center(this@MarriageServiceActivityUserReg, "Something went wrong")
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as Back, and the item is still passed to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
