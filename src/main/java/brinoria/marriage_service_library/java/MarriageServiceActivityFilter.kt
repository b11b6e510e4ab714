/*
 * Lets the user pick a district, a city inside that district and one event category, then writes
 * the choice into the shared static state of MarriageServiceActivityMain before closing. onCreate
 * restores an earlier choice from the first map in filter_values and connects the two text fields
 * to dist_load. It also requests the event categories, and each one becomes a radio button in
 * radioGroupEvent. Every tap on a field makes dist_load fetch the district list again, then show
 * either all districts or the cities of the district whose id is in district_spinner's tag. The
 * apply and clear buttons both set onload to 1 before finish.
 */
package brinoria.marriage_service_library.java

import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.RadioGroup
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
import brinoria.marriage_service_library.pojo.MarriageServiceGetEventFeature
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.searchdialog.ContactSearchDialogCompat
import brinoria.marriage_service_library.searchdialog.core.SearchResultListener
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * District, city and event filter of the user view. Its choice goes into
 * MarriageServiceActivityMain.filter_values (district, district_txt, city, city_txt, category);
 * onload makes the user view reload with it when it shows again.
 */
class MarriageServiceActivityFilter : AppCompatActivity() {
    /**
     * Holds the chosen district's name as its text and the district's id as its tag; the code
     * treats empty text, not the tag, as "no district chosen".
     */
    lateinit var district_spinner: TextView
    lateinit var taluk_spinner: TextView
    lateinit var radioGroupEvent: RadioGroup
    /**
     * Sent as the st parameter of the category request; because of the string concatenation, a
     * missing extra becomes the text "null".
     */
    var user_service_type_name = ""
    /**
     * Filled again from each district response, and then searched for the nested cities when the
     * city list is needed.
     */
    var dist_item = ArrayList<MarriageServiceDistrictCity>()
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_filter)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("வடிகட்டி")
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)
        user_service_type_name = "" + intent.getStringExtra("user_service_type_name")
        district_spinner = findViewById(R.id.district_spinner)
        taluk_spinner = findViewById(R.id.taluk_spinner)
        radioGroupEvent = findViewById(R.id.radioGroupEvent)
        var category = ""
        // Only the first map is read, since apply always leaves exactly one map in the list.
        if (MarriageServiceActivityMain.filter_values.size != 0) {
            val values = MarriageServiceActivityMain.filter_values[0]
            district_spinner.text = "" + values["district_txt"]
            district_spinner.tag = "" + values["district"]
            taluk_spinner.text = "" + values["city_txt"]
            taluk_spinner.tag = "" + values["city"]
            // The saved category stays a string until the category response arrives, because the
            // radio buttons are only created later, in that callback.
            category = "" + values["category"]
        }
        district_spinner.setOnClickListener { dist_load(0) }
        taluk_spinner.setOnClickListener {
            // The city list is found by the district id in the tag, so a city cannot be picked
            // until a district has been chosen.
            if (district_spinner.text.isEmpty()) {
                MarriageServiceUtils.toast_center(this, "மாவட்டம் தேர்வு செய்க")
            } else {
                dist_load(1)
            }
        }
        val card_apply = findViewById<CardView>(R.id.card_apply)
        card_apply.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_apply.setOnClickListener {
            val map = HashMap<String, Any>()
            // An empty name stores "" rather than whatever the tag holds, so the tag alone never
            // marks a district as chosen.
            map["district"] = if (district_spinner.text.isEmpty()) "" else "" + district_spinner.tag
            map["district_txt"] = "" + district_spinner.text
            map["city"] = if (taluk_spinner.text.isEmpty()) "" else "" + taluk_spinner.tag
            map["city_txt"] = "" + taluk_spinner.text
            // The checked button's view id is the event id set in the category callback, so a
            // checked event with id "7" is stored as "7"; -1 is RadioGroup's value when nothing is
            // checked.
            map["category"] = if (radioGroupEvent.checkedRadioButtonId == -1) "" else "" + radioGroupEvent.checkedRadioButtonId
            MarriageServiceActivityMain.filter_values.clear()
            MarriageServiceActivityMain.filter_values.add(map)
            // filter 1 marks the stored filter as active; clear sets 0 and empties filter_values,
            // so no saved choice is restored next time.
            MarriageServiceActivityMain.filter = 1
            MarriageServiceActivityMain.onload = 1
            finish()
        }
        findViewById<CardView>(R.id.card_clear).setOnClickListener {
            MarriageServiceActivityMain.filter_values.clear()
            MarriageServiceActivityMain.filter = 0
            MarriageServiceActivityMain.onload = 1
            finish()
        }
        val map = HashMap<String, String>()
        map["action"] = "get_category"
        map["st"] = user_service_type_name
        marriageServiceRetrofitApiInterFace?.getEventFeature(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetEventFeature>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetEventFeature>>, t: Throwable) {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityFilter, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetEventFeature>>, response: Response<ArrayList<MarriageServiceGetEventFeature>>) {
                // If the call fails or the list is empty, the group stays empty; only the events
                // of the first list element are used.
                if (!response.isSuccessful || response.body().isNullOrEmpty()) return
                for (event in response.body()!![0].events.orEmpty()) {
                    // Events whose status is not "success" get no radio button.
                    if (event.status != "success") continue
                    val radioButton = RadioButton(this@MarriageServiceActivityFilter)
                    // Using the event id as the view id is what lets checkedRadioButtonId carry
                    // the event id back to apply.
                    radioButton.id = event.id!!.toInt()
                    radioButton.text = event.eventName
                    radioGroupEvent.addView(radioButton)
                    // Both values are event-id strings, so the category saved by an earlier apply
                    // shows up checked again.
                    if (event.id == category) {
                        radioButton.isChecked = true
                    }
                }
            }
        })
    }

    /**
     * click_val 0 lists all districts; any other value lists the cities of the district held in
     * district_spinner's tag.
     */
    private fun dist_load(click_val: Int) {
        // Without a network the request is not made and no dialog opens.
        if (!MarriageServiceUtils.isNetworkAvailable(this)) {
            MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }
        val map = HashMap<String, String>()
        map["action"] = "getdistrict"
        marriageServiceRetrofitApiInterFace?.getDistrictCity(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetDistrictCity>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, t: Throwable) {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityFilter, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, response: Response<ArrayList<MarriageServiceGetDistrictCity>>) {
                if (!response.isSuccessful) return
                // The list is cleared before it is filled so that repeated taps do not add
                // duplicate entries.
                dist_item.clear()
                for (district in response.body()!!) {
                    dist_item.add(MarriageServiceDistrictCity(district.id, district.tamil, district.city))
                }
                val items = ArrayList<MarriageServiceDistrictCity>()
                if (click_val == 0) {
                    items.addAll(dist_item)
                } else {
                    for (district in dist_item) {
                        // City entries take the parent district's id as their third constructor
                        // value.
                        if (district.id == district_spinner.tag.toString()) {
                            for (city in district.city!!) {
                                items.add(MarriageServiceDistrictCity(city.id, city.tamil!!, district.id))
                            }
                        }
                    }
                }
                ContactSearchDialogCompat(this@MarriageServiceActivityFilter, if (click_val == 0) "மாவட்டத்தை தேர்வு செய்க " else "நகரத்தை தேர்வு செய்க ", "தேட", null,
                        items, SearchResultListener<MarriageServiceDistrictCity> { dialog, item, _ ->
                    if (click_val == 0) {
                        // Choosing a district also blanks the city text and tag, because the old
                        // city may not belong to the new district.
                        district_spinner.text = "" + item.title
                        district_spinner.tag = "" + item.id
                        taluk_spinner.text = ""
                        taluk_spinner.tag = ""
                    } else {
                        taluk_spinner.text = "" + item.title
                        taluk_spinner.tag = "" + item.id
                    }
                    dialog.dismiss()
                }).show()
            }
        })
    }

    /**
     * The up arrow acts like back and leaves the shared filter state as it was, because only apply
     * and clear write to it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
