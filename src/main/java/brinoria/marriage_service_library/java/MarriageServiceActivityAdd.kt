/*
 * One form screen whose visible sections, radio answers and submitted fields depend on the service
 * type number passed in the intent. onCreate binds the views, hides sections by type, wires each
 * radio group to a string field and each of the twelve image slots to a picker and a remove
 * button, then requests the categories. Radio choices, picked images and district picks live in
 * the activity's fields and view tags until sent_data validates them, gathers them into one
 * ordered form and posts it on a worker thread. Image work and the upload run on their own threads
 * and report back through handlers on the main looper.
 */
package brinoria.marriage_service_library.java

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout

import kotlin.jvm.internal.Ref

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.model.MarriageServiceDistrictCity
import brinoria.marriage_service_library.model.MarriageServiceState
import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity
import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance
import brinoria.marriage_service_library.searchdialog.ContactSearchDialogCompat
import brinoria.marriage_service_library.searchdialog.core.SearchResultListener
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUseString
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * Adds a listing of the chosen service type, or edits one (data_status "from_edit", its values in
 * the preferences as service_name + key). The events and feature types come from the server
 * (MarriageServiceActivityAddGetCategoryCallback), the districts served from
 * MarriageServiceDistrictLoadCallback; picked images are compressed to a file and shown by
 * ImageCompressHandler; the form goes to MarriageServiceUseString.url_calender_service and the
 * answer to SentDataToServerHandler.
 */
class MarriageServiceActivityAdd : AppCompatActivity() {
    /**
     * Bound once in onCreate; every other method reads these, and touching one before binding
     * throws UninitializedPropertyAccessException.
     */
    lateinit var editTextOrgName: EditText
    lateinit var editTextContactName: EditText
    lateinit var editTextContactNumber1: EditText
    lateinit var editTextContactNumber2: EditText
    lateinit var editTextEmail: EditText
    lateinit var editTextAddress: EditText
    lateinit var editTextLandmark: EditText
    lateinit var editTextPincode: EditText
    lateinit var editTextLatitude: EditText
    lateinit var editTextLongitude: EditText
    lateinit var editTextInsta: EditText
    lateinit var editTextFb: EditText
    lateinit var editTextYoutube: EditText
    lateinit var editTextWeb: EditText
    lateinit var editTextOther: EditText
    lateinit var editTextCameraFeature: EditText
    lateinit var editTextrelative: EditText
    lateinit var editTextCarPark: EditText
    lateinit var editTextRoom: EditText
    lateinit var district_spinner: TextView
    lateinit var taluk_spinner: TextView
    lateinit var district_spinner_service: TextView
    var flexboxLayoutCheckboxVila: FlexboxLayout? = null
    var flexboxLayoutCheckboxType: FlexboxLayout? = null
    /**
     * Nullable radio buttons; choice() compares them with a safe call, so a missing button simply
     * never matches.
     */
    var radioSamayalType1: RadioButton? = null
    var radioSamayalType2: RadioButton? = null
    var radioSamayalType3: RadioButton? = null
    var radioParlourType1: RadioButton? = null
    var radioParlourType2: RadioButton? = null
    var radioParlourType3: RadioButton? = null
    var radioExperince1: RadioButton? = null
    var radioExperince2: RadioButton? = null
    var radioExperince3: RadioButton? = null
    var radioExperince4: RadioButton? = null
    var radioMandapamVagai1: RadioButton? = null
    var radioMandapamVagai2: RadioButton? = null
    var radioMandapamVagai3: RadioButton? = null
    var radioMandapamRent1: RadioButton? = null
    var radioMandapamRent2: RadioButton? = null
    var radioMandapamRent3: RadioButton? = null
    var radioDiningHall1: RadioButton? = null
    var radioDiningHall2: RadioButton? = null
    var radioDiningHall3: RadioButton? = null
    var radioCarParkingYes: RadioButton? = null
    var radioCarParkingNo: RadioButton? = null
    var radioRoomYes: RadioButton? = null
    var radioRoomNo: RadioButton? = null
    var radioGeneratorYes: RadioButton? = null
    var radioGeneratorNo: RadioButton? = null
    var radioAudioYes: RadioButton? = null
    var radioAudioNo: RadioButton? = null
    /**
     * img1..img12 show the twelve image slots; img1_r..img12_r are their remove buttons, whose
     * tags sent_data reads as kept image URLs.
     */
    lateinit var img1: ImageView
    lateinit var img2: ImageView
    lateinit var img3: ImageView
    lateinit var img4: ImageView
    lateinit var img5: ImageView
    lateinit var img6: ImageView
    lateinit var img7: ImageView
    lateinit var img8: ImageView
    lateinit var img9: ImageView
    lateinit var img10: ImageView
    lateinit var img11: ImageView
    lateinit var img12: ImageView
    lateinit var img1_r: ImageView
    lateinit var img2_r: ImageView
    lateinit var img3_r: ImageView
    lateinit var img4_r: ImageView
    lateinit var img5_r: ImageView
    lateinit var img6_r: ImageView
    lateinit var img7_r: ImageView
    lateinit var img8_r: ImageView
    lateinit var img9_r: ImageView
    lateinit var img10_r: ImageView
    lateinit var img11_r: ImageView
    lateinit var img12_r: ImageView
    lateinit var card_submit: CardView
    lateinit var adapter: Customs_Adapter_list

    /**
     * avail_check_item holds the events and avail_check_item_type the feature types; checked()
     * turns the selected ones into the ids sent.
     */
    var avail_check_item = ArrayList<MarriageServiceState>()
    var avail_check_item_type = ArrayList<MarriageServiceState>()
    var district_array = ArrayList<MarriageServiceState>()
    /**
     * selectedDistrict holds the ids the served-districts rows show as checked;
     * selectedDistrictName holds the names sent as service_plan_name.
     */
    var selectedDistrict = ArrayList<String>()
    var selectedDistrictName = ArrayList<String>()
    /**
     * Refilled from each getdistrict answer in dist_load; city lists are read from its entries.
     */
    var dist_item = ArrayList<MarriageServiceDistrictCity>()

    /**
     * Radio answers as 1, 2 and so on from choice(), or empty while no button of that group is
     * checked; sent_data sends them as they are.
     */
    var str_samayal_type = ""
    var str_parlour_type = ""
    var str_exp = ""
    var str_vagai = ""
    var str_rent_vagai = ""
    var str_dining = ""
    var str_carparking = ""
    var str_room = ""
    var str_generator = ""
    var str_audio = ""
    var str_service_place = ""
    var str_service_place_name = ""
    /**
     * Each slot's new image; sent_data sends only the non-empty ones, as img followed by the slot
     * number.
     */
    var str_img1 = ""
    var str_img2 = ""
    var str_img3 = ""
    var str_img4 = ""
    var str_img5 = ""
    var str_img6 = ""
    var str_img7 = ""
    var str_img8 = ""
    var str_img9 = ""
    var str_img10 = ""
    var str_img11 = ""
    var str_img12 = ""
    /**
     * One-based slot of the last tapped image, read when the picked image comes back; 0 until a
     * slot is tapped.
     */
    var img_click = 0
    /**
     * Set only in edit mode; sent as id, so a new listing sends it empty.
     */
    var list_id = ""
    /**
     * Comma-separated image URLs paged by dialogPreview, which drops entries of five characters or
     * fewer.
     */
    var list_images = ""
    var data_status = ""
    var user_service_type_name = ""
    var marriageServiceSharedPreference = MarriageServiceSharedPreference()
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_add)
        // A missing extra becomes the text null here, so a missing data_status never equals
        // from_edit.
        data_status = "" + intent.getStringExtra("data_status")
        user_service_type_name = "" + intent.getStringExtra("user_service_type_name")
        val service_name = "" + marriageServiceSharedPreference.getString(this, "service_name")
        // Example: with service_name X, the listing id is read from the preference Xid.
        if (data_status == "from_edit") {
            list_id = "" + marriageServiceSharedPreference.getString(this, service_name + "id")
        }
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        // After setSupportActionBar with a Toolbar the action bar exists, so these !! calls hold.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(service_name)
        mToolbar.setBackgroundColor(MarriageServiceUtils.get_color(this))
        // Every request below goes through ?. on this field, so if getClient() returns null no
        // request is sent.
        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)

        editTextOrgName = findViewById(R.id.editTextOrgName)
        editTextContactName = findViewById(R.id.editTextContactName)
        editTextContactNumber1 = findViewById(R.id.editTextContactNumber1)
        editTextContactNumber2 = findViewById(R.id.editTextContactNumber2)
        editTextEmail = findViewById(R.id.editTextEmail)
        editTextAddress = findViewById(R.id.editTextAddress)
        editTextLandmark = findViewById(R.id.editTextLandmark)
        editTextPincode = findViewById(R.id.editTextPincode)
        editTextLatitude = findViewById(R.id.editTextLatitude)
        editTextLongitude = findViewById(R.id.editTextLongitude)
        editTextInsta = findViewById(R.id.editTextInsta)
        editTextFb = findViewById(R.id.editTextFb)
        editTextYoutube = findViewById(R.id.editTextYoutube)
        editTextWeb = findViewById(R.id.editTextWeb)
        editTextOther = findViewById(R.id.editTextOther)
        editTextCameraFeature = findViewById(R.id.editTextCameraFeature)
        editTextrelative = findViewById(R.id.editTextrelative)
        editTextCarPark = findViewById(R.id.editTextCarPark)
        editTextRoom = findViewById(R.id.editTextRoom)
        district_spinner = findViewById(R.id.district_spinner)
        taluk_spinner = findViewById(R.id.taluk_spinner)
        district_spinner_service = findViewById(R.id.district_spinner_service)
        flexboxLayoutCheckboxVila = findViewById(R.id.flexboxLayoutCheckboxVila)
        flexboxLayoutCheckboxType = findViewById(R.id.flexboxLayoutCheckboxType)
        radioSamayalType1 = findViewById(R.id.radioSamayalType1)
        radioSamayalType2 = findViewById(R.id.radioSamayalType2)
        radioSamayalType3 = findViewById(R.id.radioSamayalType3)
        radioParlourType1 = findViewById(R.id.radioParlourType1)
        radioParlourType2 = findViewById(R.id.radioParlourType2)
        radioParlourType3 = findViewById(R.id.radioParlourType3)
        radioExperince1 = findViewById(R.id.radioExperince1)
        radioExperince2 = findViewById(R.id.radioExperince2)
        radioExperince3 = findViewById(R.id.radioExperince3)
        radioExperince4 = findViewById(R.id.radioExperince4)
        radioMandapamVagai1 = findViewById(R.id.radioMandapamVagai1)
        radioMandapamVagai2 = findViewById(R.id.radioMandapamVagai2)
        radioMandapamVagai3 = findViewById(R.id.radioMandapamVagai3)
        radioMandapamRent1 = findViewById(R.id.radioMandapamRent1)
        radioMandapamRent2 = findViewById(R.id.radioMandapamRent2)
        radioMandapamRent3 = findViewById(R.id.radioMandapamRent3)
        radioDiningHall1 = findViewById(R.id.radioDiningHall1)
        radioDiningHall2 = findViewById(R.id.radioDiningHall2)
        radioDiningHall3 = findViewById(R.id.radioDiningHall3)
        radioCarParkingYes = findViewById(R.id.radioCarParkingYes)
        radioCarParkingNo = findViewById(R.id.radioCarParkingNo)
        radioRoomYes = findViewById(R.id.radioRoomYes)
        radioRoomNo = findViewById(R.id.radioRoomNo)
        radioGeneratorYes = findViewById(R.id.radioGeneratorYes)
        radioGeneratorNo = findViewById(R.id.radioGeneratorNo)
        radioAudioYes = findViewById(R.id.radioAudioYes)
        radioAudioNo = findViewById(R.id.radioAudioNo)
        img1 = findViewById(R.id.img1)
        img2 = findViewById(R.id.img2)
        img3 = findViewById(R.id.img3)
        img4 = findViewById(R.id.img4)
        img5 = findViewById(R.id.img5)
        img6 = findViewById(R.id.img6)
        img7 = findViewById(R.id.img7)
        img8 = findViewById(R.id.img8)
        img9 = findViewById(R.id.img9)
        img10 = findViewById(R.id.img10)
        img11 = findViewById(R.id.img11)
        img12 = findViewById(R.id.img12)
        img1_r = findViewById(R.id.img1_r)
        img2_r = findViewById(R.id.img2_r)
        img3_r = findViewById(R.id.img3_r)
        img4_r = findViewById(R.id.img4_r)
        img5_r = findViewById(R.id.img5_r)
        img6_r = findViewById(R.id.img6_r)
        img7_r = findViewById(R.id.img7_r)
        img8_r = findViewById(R.id.img8_r)
        img9_r = findViewById(R.id.img9_r)
        img10_r = findViewById(R.id.img10_r)
        img11_r = findViewById(R.id.img11_r)
        img12_r = findViewById(R.id.img12_r)

        // the parts of the form each service type fills
        findViewById<View>(R.id.layout_hall).visibility = if (user_service_type_name == "1") View.VISIBLE else View.GONE
        // Example: type 6 shows the people and samayal parts plus experience, type and service
        // place, but not hall, camera or parlour.
        findViewById<View>(R.id.layout_people).visibility = if (user_service_type_name == "1" || user_service_type_name == "6") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_camera).visibility = if (user_service_type_name == "3") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_samayal).visibility = if (user_service_type_name == "6") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_parlour).visibility = if (user_service_type_name == "5") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_exp).visibility = if (user_service_type_name != "1") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_type).visibility = if (user_service_type_name != "1") View.VISIBLE else View.GONE
        findViewById<View>(R.id.layout_service_place).visibility = if (user_service_type_name != "1") View.VISIBLE else View.GONE

        // Each listener keeps its group's answer in a string field; it compares against the
        // buttons bound above, so those lookups must come first.
        findViewById<RadioGroup>(R.id.radioGroupSamayal).setOnCheckedChangeListener { _, id -> str_samayal_type = choice(id, radioSamayalType1, radioSamayalType2, radioSamayalType3) }
        findViewById<RadioGroup>(R.id.radioGroupParlour).setOnCheckedChangeListener { _, id -> str_parlour_type = choice(id, radioParlourType1, radioParlourType2, radioParlourType3) }
        findViewById<RadioGroup>(R.id.radioGroupExp).setOnCheckedChangeListener { _, id -> str_exp = choice(id, radioExperince1, radioExperince2, radioExperince3, radioExperince4) }
        findViewById<RadioGroup>(R.id.radioGroupVagai).setOnCheckedChangeListener { _, id -> str_vagai = choice(id, radioMandapamVagai1, radioMandapamVagai2, radioMandapamVagai3) }
        findViewById<RadioGroup>(R.id.radioGroupRent).setOnCheckedChangeListener { _, id -> str_rent_vagai = choice(id, radioMandapamRent1, radioMandapamRent2, radioMandapamRent3) }
        // dining hall "1" is radioDiningHall2 and "2" radioDiningHall1, as the edit values read
        findViewById<RadioGroup>(R.id.radioGroupDining).setOnCheckedChangeListener { _, id -> str_dining = choice(id, radioDiningHall2, radioDiningHall1, radioDiningHall3) }
        // Yes-no groups give 1 for yes and 2 for no, from the order the buttons are passed.
        findViewById<RadioGroup>(R.id.radioGroupCarParking).setOnCheckedChangeListener { _, id -> str_carparking = choice(id, radioCarParkingYes, radioCarParkingNo) }
        findViewById<RadioGroup>(R.id.radioGroupRoom).setOnCheckedChangeListener { _, id -> str_room = choice(id, radioRoomYes, radioRoomNo) }
        findViewById<RadioGroup>(R.id.radioGroupGenerator).setOnCheckedChangeListener { _, id -> str_generator = choice(id, radioGeneratorYes, radioGeneratorNo) }
        findViewById<RadioGroup>(R.id.radioGroupAudio).setOnCheckedChangeListener { _, id -> str_audio = choice(id, radioAudioYes, radioAudioNo) }

        // 0 lists the districts; 1 lists the cities of the district whose id is in
        // district_spinner's tag.
        district_spinner.setOnClickListener { dist_load(0) }
        taluk_spinner.setOnClickListener {
            // Without a district the city list is not loaded, because cities are found by the
            // chosen district's id.
            if (district_spinner.text.isEmpty()) {
                MarriageServiceUtils.toast_center(this, "மாவட்டம் தேர்வு செய்க")
            } else {
                dist_load(1)
            }
        }
        // The served-district list uses the same getdistrict action as dist_load but its own
        // callback, MarriageServiceDistrictLoadCallback; the progress dialog is shown before the
        // request.
        district_spinner_service.setOnClickListener {
            if (MarriageServiceUtils.isNetworkAvailable(this)) {
                MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
                val map = HashMap<String, String>()
                map["action"] = "getdistrict"
                marriageServiceRetrofitApiInterFace?.getDistrictCity(map)?.enqueue(MarriageServiceDistrictLoadCallback(this))
            } else {
                MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }

        // Both lists are in slot order, so index i belongs to slot i + 1 in each.
        val images = listOf(img1, img2, img3, img4, img5, img6, img7, img8, img9, img10, img11, img12)
        val removes = listOf(img1_r, img2_r, img3_r, img4_r, img5_r, img6_r, img7_r, img8_r, img9_r, img10_r, img11_r, img12_r)
        // img_click records the tapped slot so the returning image knows where it belongs.
        for (i in images.indices) {
            images[i].setOnClickListener {
                img_click = i + 1
                val pick = Intent(Intent.ACTION_GET_CONTENT)
                pick.type = "image/*"
                // PICK_IMAGE lets onActivityResult tell this result from any other.
                startActivityForResult(Intent.createChooser(pick, "படம் தேர்வு செய்க"), PICK_IMAGE)
            }
            removes[i].setOnClickListener { delete_image(i + 1, images[i], removes[i]) }
        }

        val card_save = findViewById<CardView>(R.id.card_save)
        card_save.setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        card_save.setOnClickListener { sent_data() }

        MarriageServiceUtils.mProgress(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        val map = HashMap<String, String>()
        map["action"] = "get_category"
        // st carries the service type number, the same value that chose the visible sections
        // above.
        map["st"] = user_service_type_name
        marriageServiceRetrofitApiInterFace?.getEventFeature(map)?.enqueue(MarriageServiceActivityAddGetCategoryCallback(this))
    }

    /** The value of a radio group: "1" for the first button given, "2" for the second... */
    private fun choice(id: Int, vararg buttons: RadioButton?): String {
        // Example: the id of the third button given returns 3; an id matching none, such as -1
        // when a group is cleared, returns an empty string.
        for (i in buttons.indices) {
            if (buttons[i]?.id == id) {
                return "" + (i + 1)
            }
        }
        return ""
    }

    /**
     * True when the trimmed id is one of the comma-separated values, each trimmed; example: values
     * 2, 5,7 with id 5 give true, with id 57 false.
     */
    fun available_for_edit(values: String, id: String): Boolean {
        return values.split(",").map { it.trim() }.contains(id.trim())
    }

    /**
     * Returns an empty string for null, else the bitmap as JPEG at quality 80, Base64-encoded
     * without line breaks so it fits in one form field.
     */
    fun getStringImage(bitmap: Bitmap?): String {
        if (bitmap == null) {
            return ""
        }
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Only an OK result for PICK_IMAGE that carries a content URI starts work; decoding, scaling
     * and writing run on a new thread so the UI is not blocked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data?.data != null) {
            val uri = data.data!!
            val handler = ImageCompressHandler(this, Looper.getMainLooper())
            // Captured now, since img_click changes if another slot is tapped before the thread
            // finishes.
            val slot = img_click
            Thread {
                try {
                    val picked = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    // Shrinks so the longer side is at most 1024 px and never enlarges; example:
                    // 4000 by 3000 gives scale 0.256 and 1024 by 768, while 800 by 600 stays as it
                    // is.
                    val scale = Math.min(1f, 1024f / Math.max(picked.width, picked.height))
                    // max(1, ...) keeps a very thin image from scaling a side to 0, which
                    // createScaledBitmap rejects.
                    val bitmap = Bitmap.createScaledBitmap(picked, Math.max(1, (picked.width * scale).toInt()), Math.max(1, (picked.height * scale).toInt()), true)
                    val folder = File(Environment.getExternalStorageDirectory().toString() + "/Brinoria/Marriage Services/")
                    folder.mkdirs()
                    // The file is named by slot, so picking again for the same slot overwrites it;
                    // the handler is told only after the file is closed.
                    FileOutputStream(File(folder, "user_image_$slot.jpg")).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }
                    handler.sendEmptyMessage(0)
                } catch (e: Exception) {
                    println("=== image error " + e.message)
                }
            }.start()
        }
    }

    /**
     * Slot is one-based like img_click; No only closes the dialog and changes nothing.
     */
    private fun delete_image(slot: Int, image: ImageView, remove: ImageView) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.findViewById<View>(R.id.text_head).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.text_content).text = "இந்த படத்தை நீக்க விரும்புகிறீர்களா?"
        dialog.findViewById<AppCompatTextView>(R.id.text_yes).text = "ஆம்"
        dialog.findViewById<AppCompatTextView>(R.id.text_no).text = "இல்லை"
        dialog.findViewById<CardView>(R.id.card_yes).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<CardView>(R.id.card_no).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<View>(R.id.card_yes).setOnClickListener {
            image.setImageResource(R.drawable.ms_add_image)
            remove.visibility = View.GONE
            // Clearing the tag drops this slot's kept URL from the images field that sent_data
            // builds.
            remove.tag = ""
            when (slot) {
                1 -> str_img1 = ""
                2 -> str_img2 = ""
                3 -> str_img3 = ""
                4 -> str_img4 = ""
                5 -> str_img5 = ""
                6 -> str_img6 = ""
                7 -> str_img7 = ""
                8 -> str_img8 = ""
                9 -> str_img9 = ""
                10 -> str_img10 = ""
                11 -> str_img11 = ""
                12 -> str_img12 = ""
            }
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.card_no).setOnClickListener(DeleFunDismissListener(dialog))
        dialog.show()
    }

    /**
     * Fetches the district list again on every open, then shows a search dialog; click_val 0 picks
     * a district, 1 a city of the chosen one.
     */
    private fun dist_load(click_val: Int) {
        if (!MarriageServiceUtils.isNetworkAvailable(this)) {
            MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }
        val map = HashMap<String, String>()
        map["action"] = "getdistrict"
        marriageServiceRetrofitApiInterFace?.getDistrictCity(map)?.enqueue(object : Callback<ArrayList<MarriageServiceGetDistrictCity>> {
            override fun onFailure(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, t: Throwable) {
                MarriageServiceUtils.toast_center(this@MarriageServiceActivityAdd, "Something went wrong")
            }

            override fun onResponse(call: Call<ArrayList<MarriageServiceGetDistrictCity>>, response: Response<ArrayList<MarriageServiceGetDistrictCity>>) {
                if (!response.isSuccessful) return
                // Cleared before refilling so repeated opens do not duplicate entries.
                dist_item.clear()
                for (district in response.body()!!) {
                    dist_item.add(MarriageServiceDistrictCity(district.id, district.tamil, district.city))
                }
                val items = ArrayList<MarriageServiceDistrictCity>()
                if (click_val == 0) {
                    items.addAll(dist_item)
                } else {
                    for (district in dist_item) {
                        // The chosen district is found by the id in district_spinner's tag; its
                        // cities carry that district's id as their third value.
                        if (district.id == district_spinner.tag.toString()) {
                            for (city in district.city!!) {
                                items.add(MarriageServiceDistrictCity(city.id, city.tamil!!, district.id))
                            }
                        }
                    }
                }
                ContactSearchDialogCompat(this@MarriageServiceActivityAdd, if (click_val == 0) "மாவட்டத்தை தேர்வு செய்க " else "நகரத்தை தேர்வு செய்க ", "தேட", null,
                        items, SearchResultListener<MarriageServiceDistrictCity> { dialog, item, _ ->
                    if (click_val == 0) {
                        district_spinner.text = "" + item.title
                        district_spinner.tag = "" + item.id
                        taluk_spinner.text = ""
                        taluk_spinner.tag = ""
                    } else {
                        taluk_spinner.text = "" + item.title
                        // The city id goes to taluk_spinner's tag and is sent as city_id.
                        taluk_spinner.tag = "" + item.id
                    }
                    dialog.dismiss()
                }).show()
            }
        })
    }

    /** The checked items of a list, their ids joined by commas. */
    private fun checked(items: ArrayList<MarriageServiceState>): String {
        // Example: items 3 and 7 selected out of five gives 3,7; none selected gives an empty
        // string, which sent_data rejects for events.
        return items.filter { it.isSelected }.joinToString(",") { "" + it.id }
    }

    /**
     * Validates in order and stops at the first problem, builds the form in insertion order, posts
     * it on a new thread and hands the answer text, or error: plus the message, to
     * SentDataToServerHandler.
     */
    private fun sent_data() {
        val message = when {
            editTextOrgName.text.toString().trim().isEmpty() -> "பெயரை உள்ளிடவும்"
            editTextContactName.text.toString().trim().isEmpty() -> "பொறுப்பாளர் பெயரை உள்ளிடவும்"
            // The first number must be exactly ten characters after trimming; the second number is
            // not checked.
            editTextContactNumber1.text.toString().trim().length != 10 -> "சரியான கைபேசி எண்ணை உள்ளிடவும்"
            // This reads the spinners' text, while the ids sent come from their tags.
            district_spinner.text.isEmpty() || taluk_spinner.text.isEmpty() -> "மாவட்டம் மற்றும் நகரம் தேர்வு செய்க"
            checked(avail_check_item).isEmpty() -> "நிகழ்வுகளை தேர்வு செய்க"
            else -> ""
        }
        if (message != "") {
            dialog_warning(message)
            return
        }
        if (!MarriageServiceUtils.isNetworkAvailable(this)) {
            // With no network the method stops before any dialog or thread is started.
            MarriageServiceUtils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            return
        }
        val removes = listOf(img1_r, img2_r, img3_r, img4_r, img5_r, img6_r, img7_r, img8_r, img9_r, img10_r, img11_r, img12_r)
        val map = LinkedHashMap<String, String>()
        // Edit mode sends update_service, else add_service.
        map["action"] = if (data_status == "from_edit") "update_service" else "add_service"
        map["st"] = user_service_type_name
        map["id"] = list_id
        map["userid"] = "" + marriageServiceSharedPreference.getString(this, "user_reg_id")
        map["from_app"] = "" + marriageServiceSharedPreference.getString(this, "marriage_services_app_source_name")
        map["org_name"] = editTextOrgName.text.toString().trim()
        map["incharger_name"] = editTextContactName.text.toString().trim()
        map["phone_no"] = editTextContactNumber1.text.toString().trim()
        map["alternative_mno"] = editTextContactNumber2.text.toString().trim()
        map["email_id"] = editTextEmail.text.toString().trim()
        // An unset tag is sent as the text null.
        map["district_id"] = "" + district_spinner.tag
        map["city_id"] = "" + taluk_spinner.tag
        map["address"] = editTextAddress.text.toString().trim()
        map["landmark"] = editTextLandmark.text.toString().trim()
        map["pincode"] = editTextPincode.text.toString().trim()
        map["latitude"] = editTextLatitude.text.toString().trim()
        map["longitude"] = editTextLongitude.text.toString().trim()
        map["insta_url"] = editTextInsta.text.toString().trim()
        map["fb_url"] = editTextFb.text.toString().trim()
        map["youtube_url"] = editTextYoutube.text.toString().trim()
        map["website"] = editTextWeb.text.toString().trim()
        map["others"] = editTextOther.text.toString().trim()
        map["camera_features"] = editTextCameraFeature.text.toString().trim()
        map["people_count"] = editTextrelative.text.toString().trim()
        map["samayal_type"] = str_samayal_type
        map["parlour_gender_type"] = str_parlour_type
        map["experince"] = str_exp
        // Halls, type 1, send their single radio answer as type; other types send the checked
        // feature ids.
        map["type"] = if (user_service_type_name == "1") str_vagai else checked(avail_check_item_type)
        map["rent_type"] = str_rent_vagai
        map["dining_hall_type"] = str_dining
        map["car_parking"] = str_carparking
        map["car_parking_count"] = editTextCarPark.text.toString().trim()
        map["room"] = str_room
        map["room_count"] = editTextRoom.text.toString().trim()
        map["generator"] = str_generator
        map["audio"] = str_audio
        map["service_plan"] = str_service_place
        map["service_plan_name"] = selectedDistrictName.joinToString(",")
        map["event_name"] = checked(avail_check_item)
        // the images kept from the listing (their URLs), then the new ones
        map["images"] = removes.filter { it.visibility == View.VISIBLE && it.tag != null && it.tag.toString().length > 5 }.joinToString(",") { it.tag.toString() }
        // New images follow by slot number, so an empty slot leaves its key out instead of
        // shifting later ones; example: filled slots 2 and 5 send img2 and img5.
        val new_images = listOf(str_img1, str_img2, str_img3, str_img4, str_img5, str_img6, str_img7, str_img8, str_img9, str_img10, str_img11, str_img12)
        for (i in new_images.indices) {
            if (new_images[i] != "") {
                map["img" + (i + 1)] = new_images[i]
            }
        }
        // The dialog is wrapped in a Ref.ObjectRef, the shape SentDataToServerHandler takes.
        val mProgress = Ref.ObjectRef<ProgressDialog>()
        mProgress.element = MarriageServiceUtils.mProgress(this, "பதிவேற்றுகிறது. காத்திருக்கவும் ", false)
        mProgress.element.show()
        val handler = SentDataToServerHandler(this, mProgress, Looper.getMainLooper())
        // The request runs on its own thread because Android throws NetworkOnMainThreadException
        // for network use on the main thread.
        Thread {
            var result: String
            try {
                // Each key and value is URL-encoded, so an ampersand in a field cannot split the
                // form; example: org name A&B is sent as A%26B.
                val body = map.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
                val connection = URL(MarriageServiceUseString.url_calender_service).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // The body is written before the answer is read; an HTTP error status makes
                // inputStream throw, and that is reported as error: text.
                connection.outputStream.use { it.write(body.toByteArray()) }
                result = connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                result = "error: " + e.message
            }
            // The result travels as the message object with what 0 to the main-looper handler,
            // where views may be touched.
            handler.obtainMessage(0, result).sendToTarget()
        }.start()
    }

    fun dialog_warning(message: String) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.findViewById<View>(R.id.text_head).visibility = View.GONE
        // A one-button dialog: the second card is hidden and the first only dismisses.
        dialog.findViewById<View>(R.id.card_no).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.text_content).text = message
        dialog.findViewById<AppCompatTextView>(R.id.text_yes).text = "சரி"
        dialog.findViewById<CardView>(R.id.card_yes).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<View>(R.id.card_yes).setOnClickListener(DialogWarningDismissListener(dialog))
        dialog.show()
    }

    /** After a new listing is saved: its images, and the way to its preview. */
    fun dialogPreview(id: String) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_layout_dialog_preview)
        // Not cancelable, so the dialog closes only through its two cards, and both end this
        // screen.
        dialog.setCancelable(false)
        val text_head = dialog.findViewById<TextView>(R.id.text_head)
        text_head.text = "தங்களின் விவரங்கள் பதிவு செய்யப்பட்டது"
        text_head.setBackgroundColor(MarriageServiceUtils.get_color(this))
        val pager = dialog.findViewById<ViewPager>(R.id.pager)
        // Entries of five characters or fewer, such as blanks between commas, are dropped before
        // paging.
        pager.adapter = SlidingImage_Adapter(this, this, list_images.split(",").filter { it.trim().length > 5 })
        dialog.findViewById<CardView>(R.id.card_yes).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<CardView>(R.id.card_no).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<View>(R.id.card_yes).setOnClickListener {
            dialog.dismiss()
            val prev = Intent(this, MarriageServiceActivityPreview::class.java)
            prev.putExtra("click_from", "dataId")
            prev.putExtra("list_id", "" + id)
            prev.putExtra("list_images", "" + list_images)
            prev.putExtra("user_service_type_name", "" + user_service_type_name)
            // Finishing this form first keeps Back from the preview from returning to it.
            finish()
            startActivity(prev)
        }
        dialog.findViewById<View>(R.id.card_no).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Every back press, including the toolbar's up arrow, asks first; super is not called, so only
     * Yes finishes the screen.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.findViewById<View>(R.id.text_head).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.text_content).text = "விவரங்களை சேமிக்காமல் வெளியேற விரும்புகிறீர்களா?"
        dialog.findViewById<AppCompatTextView>(R.id.text_yes).text = "ஆம்"
        dialog.findViewById<AppCompatTextView>(R.id.text_no).text = "இல்லை"
        dialog.findViewById<CardView>(R.id.card_yes).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<CardView>(R.id.card_no).setCardBackgroundColor(MarriageServiceUtils.get_color(this))
        dialog.findViewById<View>(R.id.card_yes).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.findViewById<View>(R.id.card_no).setOnClickListener(BackWarnDismissListener(dialog))
        dialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The districts served, one check box each; one may be chosen (CustomsAdapterCheckedChangeListener). */
    inner class Customs_Adapter_list(val activity: MarriageServiceActivityAdd, val layout: Int, val arraylist: ArrayList<MarriageServiceState>) :
            ArrayAdapter<MarriageServiceState>(activity, layout, arraylist) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Inflates a fresh row each time instead of reusing convertView, so no old listener
            // stays on a reused box.
            val view = LayoutInflater.from(activity).inflate(layout, parent, false)
            val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
            checkBox.text = arraylist[position].title
            // The check state comes from the selectedDistrict ids and is set before the listener,
            // so restoring it does not fire the change handler.
            checkBox.isChecked = activity.selectedDistrict.contains("" + arraylist[position].id)
            checkBox.setOnCheckedChangeListener(CustomsAdapterCheckedChangeListener(this, position))
            return view
        }

        fun down_info() {
            val ratingDialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
            ratingDialog.setContentView(R.layout.ms_nodate_dia2)
            ratingDialog.findViewById<View>(R.id.text_head).visibility = View.GONE
            // A one-button notice: the second card is hidden and the first only dismisses.
            ratingDialog.findViewById<View>(R.id.card_no).visibility = View.GONE
            ratingDialog.findViewById<AppCompatTextView>(R.id.text_content).text = "ஒரு மாவட்டத்தை மட்டுமே தேர்வு செய்ய முடியும்"
            ratingDialog.findViewById<AppCompatTextView>(R.id.text_yes).text = "சரி"
            ratingDialog.findViewById<CardView>(R.id.card_yes).setCardBackgroundColor(MarriageServiceUtils.get_color(activity))
            ratingDialog.findViewById<View>(R.id.card_yes).setOnClickListener(DownInfoDismissListener(ratingDialog))
            ratingDialog.show()
        }
    }

    /** The images of a listing as pages; a tap opens them full screen (SlidingImageClickListener). */
    inner class SlidingImage_Adapter(val context: Context, val activity: MarriageServiceActivityAdd, val images: List<String>) : PagerAdapter() {

        /**
         * The page count follows the filtered URL list, so an empty list shows no pages.
         */
        override fun getCount(): Int = images.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            // Pages are cropped to fill, and each URL is trimmed because entries may carry spaces
            // after commas.
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(images[position].trim()).placeholder(R.drawable.ms_mandapamsample).error(R.drawable.ms_mandapamsample).into(imageView)
            imageView.setOnClickListener(SlidingImageClickListener(this, position))
            imageView.setOnLongClickListener(DialogPreviewLongClickListener)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        /**
         * Request code for the image picker; onActivityResult ignores results that carry any other
         * code.
         */
        const val PICK_IMAGE = 1001
    }
}
