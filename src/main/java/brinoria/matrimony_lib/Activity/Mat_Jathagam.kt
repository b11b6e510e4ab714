/*
 * Collects a person's place, date and time of birth and asks the server to generate a horoscope
 * (jathagam), returning its URL to the launching screen. The place comes from a Places
 * autocomplete dialog, which stores the chosen place's coordinates in lat_lng and its address in
 * edt_place. The date and time pickers both write into the shared calendar cal and show formatted
 * text in their fields. The edit button checks that all three fields are filled, then calls
 * delete_user_request_page, which posts the values. A "Generated" reply finishes the activity with
 * the URL; an "Already Generated" reply opens dia_log, whose button can dial a support number.
 */
package brinoria.matrimony_lib.Activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_jathagam
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.PlacePredictionAdapter
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Jathagam : AppCompatActivity() {
    /**
     * Shared by both pickers and the request. The date listener sets only year, month and day, and
     * the time listener sets only hour and minute, so seconds and milliseconds stay at the moment
     * the activity was created and end up in the "datetime" value.
     */
    var cal = Calendar.getInstance()
    lateinit var member_name: TextView
    lateinit var choose_date: TextView
    lateinit var choose_time: TextView
    lateinit var edt_place: TextView
    lateinit var buttonEdit: TextView
    lateinit var sp: Mat_SharedPreference
    /**
     * Filled from the "name" extra; a missing key gives the text "null" through toString, and
     * missing extras leave it unset when onCreate builds the greeting.
     */
    lateinit var name: String
    lateinit var time: String
    lateinit var url: String
    private lateinit var placesClient: PlacesClient
    /**
     * One token is created in onCreate and reused for every autocomplete query this activity
     * makes.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    private val adapter = PlacePredictionAdapter()
    /**
     * Assigned only when a fetched place succeeds, in the same callback that gives edt_place its
     * text. So a non-empty place field means this is set before delete_user_request_page reads it.
     */
    lateinit var lat_lng: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mat_jathagam_one)
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        Mat_Utils.local_lang(this)
        sp = Mat_SharedPreference()
        intent.extras?.let {
            name = it.getString("name").toString()
        }

        buttonEdit = findViewById(R.id.buttonEdit)
        member_name = findViewById(R.id.member_name)
        edt_place = findViewById(R.id.edt_place)
        choose_date = findViewById(R.id.choose_date)
        choose_time = findViewById(R.id.choose_time)

        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar)
        toolbar.title = resources.getString(R.string.horo_gen)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Places.createClient needs the Places SDK to be initialized before this activity starts.
        placesClient = Places.createClient(this)

        sessionToken = AutocompleteSessionToken.newInstance()

        val message = resources.getString(R.string.jathagam_one) + " " + name + " " + resources.getString(R.string.jathagam_two)
        member_name.text = message

        buttonEdit.setOnClickListener {
            // The branches are checked in order, and the later ones test only the place and date.
            // For example, a place and a time with no date reach "Select Date of Birth", and a
            // date and time with no place fall through to "Select Place of Birth".
            if (edt_place.text.trim().isEmpty() and choose_date.text.trim().isEmpty() and choose_time.text.trim().isEmpty()) {
                Toasty.normal(this, "Select Place of Birth , Date of Birth & time").show()

            } else if (edt_place.text.trim().isNotEmpty() and choose_date.text.trim().isNotEmpty() and choose_time.text.trim().isNotEmpty()) {
                // The request runs only when all three fields have text and a network is
                // available.
                if (Mat_Utils.isNetworkAvailable(this)) {
                    delete_user_request_page()
                } else {
                    Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            } else if (edt_place.text.trim().isNotEmpty() and choose_date.text.trim().isNotEmpty()) {
                Toasty.normal(this, "Select Birth Time").show()

            } else if (edt_place.text.trim().isNotEmpty()) {
                Toasty.normal(this, "Select Date of Birth").show()
            } else {
                Toasty.normal(this, "Select Place of Birth").show()
            }
        }

        choose_date.setOnClickListener {
            // The calendar uses an English locale from getLocaleForCalendarInstance and only
            // supplies the dialog's starting date and its upper limit.
            val myCalendar: Calendar = Calendar.getInstance(this.getLocaleForCalendarInstance(this))

            // Writes the picked date into cal and shows it as day/month/year. For example, 5 March
            // 1990 appears as "05/03/1990". The month from the picker is zero-based, as Calendar
            // expects.
            val myDateListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, day)
                val myFormat = "dd/MM/yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
                choose_date.text = sdf.format(cal.time)
            }

            val dpd: DatePickerDialog = DatePickerDialog(this, myDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))
            // The limit is the current time, so no future birth date can be picked.
            dpd.datePicker.maxDate = myCalendar.timeInMillis
            dpd.show()
        }

        choose_time.setOnClickListener {
            val mcurrentTime: Calendar = Calendar.getInstance()
            val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mcurrentTime.get(Calendar.MINUTE)
            // The last argument false gives a 12-hour clock, and the dialog opens at the current
            // hour and minute.
            val mTimePicker = TimePickerDialog(this, object : TimePickerDialog.OnTimeSetListener {
                @SuppressLint("SimpleDateFormat")
                override fun onTimeSet(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
                    cal.set(Calendar.HOUR_OF_DAY, selectedHour)
                    cal.set(Calendar.MINUTE, selectedMinute)

                    // Displays in 12-hour form. For example, 14:30 shows as "02:30 PM". The
                    // request later formats the same cal in 24-hour form as "14:30".
                    val myFormat = "hh:mm a"
                    val sdf = SimpleDateFormat(myFormat)

                    choose_time.text = sdf.format(cal.time)
                }
            }, hour, minute, false)
            mTimePicker.show()
        }

        edt_place.setOnClickListener {
            // Each tap builds a new search dialog but reuses the single adapter field, so earlier
            // predictions stay in it until a new query replaces them.
            val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
            dialog.setContentView(R.layout.mat_jathagam)
            dialog.setCanceledOnTouchOutside(false)

            val search_place = dialog.findViewById<EditText>(R.id.edt_place)
            val recycler_view = dialog.findViewById<RecyclerView>(R.id.recycler_view)
            val place_not = dialog.findViewById<TextView>(R.id.place_not)

            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
            recycler_view.layoutManager = layoutManager
            recycler_view.adapter = adapter
            recycler_view.addItemDecoration(DividerItemDecoration(this, (layoutManager as LinearLayoutManager).orientation))

            adapter.setOnPlaceClickListener {
                // LAT_LNG is requested because the "coordinates" value comes from it, and ADDRESS
                // because it fills the place field.
                val placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

                val request = FetchPlaceRequest.newInstance(it.placeId, placeFields)

                placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
                    val place = response.place
                    // LatLng.toString() gives the form "lat/lng: (12.5,80.25)". The two
                    // replacements strip that down to "12.5,80.25".
                    lat_lng = place.latLng.toString()
                    lat_lng = lat_lng.replace("lat/lng: (", "")
                    lat_lng = lat_lng.replace(")", "")
                    // The dialog closes only after a successful fetch. A failed fetch leaves it
                    // open with the place unchanged.
                    edt_place.text = place.address
                    dialog.dismiss()
                }.addOnFailureListener {

                }
            }

            search_place.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Every keystroke with non-blank text sends a new prediction query limited to
                    // cities. Blank text hides both the list and the "not found" label.
                    if (p0 != null) {
                        if (p0.trim().isNotEmpty()) {
                            val request = FindAutocompletePredictionsRequest.builder().setTypesFilter(listOf("(cities)")).setSessionToken(sessionToken).setQuery(p0.toString()).build()

                            placesClient.findAutocompletePredictions(request)
                                    .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                                        if (response.autocompletePredictions.size != 0) {
                                            // A non-empty result replaces the adapter's list and
                                            // shows it. An empty result hides the list and shows
                                            // place_not instead.
                                            adapter.setPredictions(response.autocompletePredictions)

                                            recycler_view.visibility = View.VISIBLE
                                            place_not.visibility = View.GONE
                                        } else {
                                            recycler_view.visibility = View.GONE
                                            place_not.visibility = View.VISIBLE
                                        }
                                    }
                                    .addOnFailureListener { exception: Exception? ->
                                        if (exception is ApiException) {
                                            // On an API error both views are hidden, so the dialog
                                            // shows neither results nor the "not found" label.
                                            recycler_view.visibility = View.GONE
                                            place_not.visibility = View.GONE
                                        }
                                    }
                        } else {
                            recycler_view.visibility = View.GONE
                            place_not.visibility = View.GONE
                        }
                    }

                }
            })
            dialog.show()
        }
    }

    /**
     * The context argument is not used; this always returns the English locale.
     */
    fun getLocaleForCalendarInstance(context: Context): Locale {
        return Locale("en")
    }

    @SuppressLint("SimpleDateFormat")
    fun delete_user_request_page() {
        // The progress dialog opened here is dismissed in both onResponse and onFailure.
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val serverinterFace = Mat_ServerInstance.getServerjathagam()!!.create(Get_Details_Api::class.java)
        // Turns the picked birth moment into a 24-hour timestamp. For example, 05/03/1990 at 02:30
        // PM becomes "1990-03-05 14:30:" followed by the seconds left over from the activity's
        // creation.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        time = sdf.format(cal.time)
        println("time : $time")
        val hashMap = HashMap<String, String>()
        hashMap["action"] = "generateJathagam"
        hashMap["user_id"] = sp.getString(this, "user_id").toString()
        // Holds the "lat,lng" text from the place fetch, for example "12.5,80.25".
        hashMap["coordinates"] = lat_lng
        hashMap["location"] = edt_place.text.trim().toString()
        hashMap["datetime"] = time
        // The payload goes through getjathagam along with the language code, the stored "v_code"
        // and a value read from the app's metadata. The reply is parsed as a list of
        // Mat_Get_jathagam.
        val call = serverinterFace.getjathagam(16, Mat_Utils.lang_code, sp.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this), hashMap)
        Log.e("Response jathagam", hashMap.toString())
        call.enqueue(object : Callback<List<Mat_Get_jathagam>> {
            override fun onResponse(call: Call<List<Mat_Get_jathagam>>, response: Response<List<Mat_Get_jathagam>>) {
                Log.e("Response jathagam", Gson().toJson(response.body()))
                Mat_Utils.progressDismiss()
                // An error reply (no body) or an empty list leaves the user on the form, as a
                // network failure does.
                if (response.body().isNullOrEmpty()) return
                // Only the first list element is read.
                if (response.body()!![0].status.equals("success") or response.body()!![0].isGenerated.equals("Generated")) {
                    // The URL is handed back as the "url" extra with RESULT_OK, so the launching
                    // screen must read it from the activity result.
                    url = response.body()!![0].jathagamUrl.toString()

                    val intent = Intent()
                    intent.putExtra("url", url)
                    setResult(RESULT_OK, intent)
                    this@Mat_Jathagam.finish()
                } else if (response.body()!![0].status.equals("success") or response.body()!![0].isGenerated.equals("Already Generated")) {
                    // The dialog takes its support number from the first entry of
                    // Mat_Match_List_New.get_fragments. Before the home screen has loaded that list
                    // (a user still registering), the number is empty.
                    dia_log(response.body()!![0].message!!, Mat_Match_List_New.get_fragments.getOrNull(0)?.customerCare ?: "")
                }
            }

            // A transport failure only logs the error and removes the progress dialog, leaving the
            // form as it was.
            override fun onFailure(call: Call<List<Mat_Get_jathagam>>, t: Throwable) {
                Log.e("Response jathagam", t.toString())
                Mat_Utils.progressDismiss()
            }
        })
    }

    /**
     * Shows msg in a dialog that back presses and outside touches cannot dismiss. Only its neutral
     * button closes it, while the continue button dials number.
     */
    fun dia_log(msg: String, number: String) {

        val delete_dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        delete_dialog.setContentView(R.layout.mat_in_active)
        delete_dialog.setCanceledOnTouchOutside(false)
        delete_dialog.setCancelable(false)
        val dialog_message = delete_dialog.findViewById<TextView>(R.id.message)
        val buttoncontinue = delete_dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonneutral = delete_dialog.findViewById<TextView>(R.id.buttonedit_one)

        buttonneutral.setOnClickListener { delete_dialog.dismiss() }
        dialog_message.text = "" + msg
        buttoncontinue.setOnClickListener {
            // number may list several numbers separated by commas. For example, "A,B" splits into
            // two options shown in a chooser, while a single number goes straight to the dialer.
            // An empty string splits into one empty entry and opens the dialer with "tel:" only.
            val phoneNumbers = number.split(",".toRegex()).toTypedArray()

            if (phoneNumbers.size > 1) {
                // Create a dialog with phone numbers as options
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.choose_number)
                        .setItems(phoneNumbers) { dialog, which ->
                            // Handle the selected number
                            val intent = Intent(Intent.ACTION_DIAL)
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call.
                            intent.data = Uri.parse("tel:" + phoneNumbers[which])
                            this@Mat_Jathagam.startActivity(intent)
                        }

                val dialog = builder.create()
                dialog.show()
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + phoneNumbers[0])
                this@Mat_Jathagam.startActivity(intent)
            }
        }

        delete_dialog.show()
    }

    /**
     * The toolbar's up arrow closes this activity without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
    }
}
