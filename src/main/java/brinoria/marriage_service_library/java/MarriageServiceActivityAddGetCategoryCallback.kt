/*
 * Handles the Retrofit reply to the category request made by MarriageServiceActivityAdd. It turns
 * the first element of the returned list into checkboxes: always events, and feature types as well
 * unless user_service_type_name is "1". Each box gets a MarriageServiceState, which is added to
 * avail_check_item or avail_check_item_type, and a checked-change listener built around a
 * GetCategoryResponseHandler for the same activity. When data_status is "from_edit", it then fills
 * the activity's text fields, radio groups, district selections and up to twelve image slots from
 * preference keys that start with the stored "service_name" value. The shared
 * MarriageServiceUtils.mProgress dialog is dismissed if it is showing, and failures and
 * unsuccessful responses also show a centred "Something went wrong" toast.
 */
package brinoria.marriage_service_library.java

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.model.MarriageServiceState
import brinoria.marriage_service_library.pojo.MarriageServiceGetEventFeature
import brinoria.marriage_service_library.support.MarriageServiceUtils
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity as the single target. Every view, list, field and preference below is reached
 * through it, and it is also the Context passed to the inflater, preference reads, Glide and
 * toasts.
 */
class MarriageServiceActivityAddGetCategoryCallback(internal val activity: MarriageServiceActivityAdd) : Callback<ArrayList<MarriageServiceGetEventFeature>> {
    /**
     * Runs when Retrofit got no usable HTTP response. It logs the message, cancels the call,
     * closes the progress dialog if it is open and shows the toast. The checkbox containers are
     * left untouched.
     */
    override fun onFailure(call: Call<ArrayList<MarriageServiceGetEventFeature>>, t: Throwable) {
        println("=== onFailure : " + t.message)
        call.cancel()
        // mProgress is asserted non-null, and the isShowing check means dismiss runs only on a
        // dialog that is still open.
        if (MarriageServiceUtils.mProgress!!.isShowing) {
            MarriageServiceUtils.mProgress!!.dismiss()
        }
        MarriageServiceUtils.toast_center(activity, "Something went wrong")
    }

    /**
     * Only a response with a 2xx status (isSuccessful) builds views. Anything else closes the
     * dialog and shows the toast. Inside the build path, only JSONException is caught. A
     * NullPointerException from a !! on a missing field, a NumberFormatException from toInt or an
     * IndexOutOfBoundsException from an empty body list is not caught by this method.
     */
    override fun onResponse(call: Call<ArrayList<MarriageServiceGetEventFeature>>, response: Response<ArrayList<MarriageServiceGetEventFeature>>) {
        if (response.isSuccessful) {
            try {
                // A null body skips all view work but still reaches the dialog dismissal after the
                // try blocks.
                if (response.body() != null) {
                    // Both containers are emptied first, so a repeated response replaces the boxes
                    // instead of adding a second set. The type container is cleared even when no
                    // type boxes will be added afterwards.
                    activity.flexboxLayoutCheckboxVila!!.removeAllViews()
                    activity.flexboxLayoutCheckboxType!!.removeAllViews()
                    try {
                        // Walks every index of the first element's events list. An empty list runs
                        // no iteration, so events[0] is never read in that case.
                        for (i in 0 until response.body()!![0].events!!.size) {
                            // only the first event's status decides whether items are shown
                            if (response.body()!![0].events!![0].status != "success") {
                            } else {
                                println("Update=== events " + response.body()!![0].events!![i].id)
                                println("Update=== events " + response.body()!![0].events!![i].eventName)
                                // The inflater is fetched from the activity on each pass. Each
                                // inflation of ms_layout_checkbox yields a new LinearLayout root:
                                // its inner R.id.checkbox is configured, and then the whole root
                                // is added to the container.
                                val layout = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val linearLayout = layout.inflate(R.layout.ms_layout_checkbox, null) as LinearLayout
                                val checkBox = linearLayout.findViewById<AppCompatCheckBox>(R.id.checkbox)
                                //Assign Id
                                checkBox.id = response.body()!![0].events!![i].id!!.toInt()
                                //Assign Tag
                                checkBox.tag = "" + i
                                // The view id comes from the server id and the tag from the list
                                // position. For example, events with ids "12" and "15" give boxes
                                // with ids 12 and 15 and tags "0" and "1". The label drops leading
                                // and trailing characters with codes up to a space, which covers
                                // blanks and control characters.
                                checkBox.text = "" + response.body()!![0].events!![i].eventName!!.trim { it <= ' ' }
                                // Each box has a matching MarriageServiceState with the same
                                // numeric id, so a list entry and its box can be matched by id.
                                // The title keeps the name as received, and eng_tit is left empty.
                                val event = MarriageServiceState()
                                event.title = "" + response.body()!![0].events!![i].eventName
                                event.eng_tit = ""
                                event.id = response.body()!![0].events!![i].id!!.toInt()

                                //set Checked default
                                if (activity.data_status == "from_edit") {
                                    // The key read is the "service_name" preference value plus
                                    // "event_name"; a stored value of "hall" gives the key
                                    // "hallevent_name". That stored string and this event's id as
                                    // text are passed to available_for_edit. The same call with
                                    // the same arguments sets both the model's isSelected and the
                                    // box's checked state.
                                    event.isSelected = activity.available_for_edit("" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "event_name"), response.body()!![0].events!![i].id.toString())
                                    checkBox.isChecked = activity.available_for_edit("" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "event_name"), response.body()!![0].events!![i].id.toString())
                                }
                                // The model is appended whether or not the edit pre-fill ran, so
                                // avail_check_item grows in the same order as boxes are added to
                                // the container.
                                activity.avail_check_item.add(event)
                                // The listener is attached only after isChecked has been set, so
                                // the pre-selection above does not fire it. Each box gets its own
                                // listener and its own GetCategoryResponseHandler wrapping the
                                // activity.
                                checkBox.setOnCheckedChangeListener(AvailCheckItemCheckedListener(GetCategoryResponseHandler(activity), checkBox))
                                //set CheckBox View
                                activity.flexboxLayoutCheckboxVila!!.addView(linearLayout)
                            }
                        }
                        // Feature-type boxes are built only when user_service_type_name is not
                        // "1". For "1", the type container stays empty after the clear above.
                        if (activity.user_service_type_name != "1") {
                            for (i in 0 until response.body()!![0].featuresType!!.size) {
                                // As with events, the first entry's status gates every entry, and
                                // an empty featuresType list runs no iteration.
                                if (response.body()!![0].featuresType!![0].status != "success") {
                                } else {
                                    println("Update=== features " + response.body()!![0].featuresType!![i].id)
                                    println("Update=== features " + response.body()!![0].featuresType!![i].featuresType)
                                    val layout = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                    val linearLayout = layout.inflate(R.layout.ms_layout_checkbox, null) as LinearLayout
                                    val checkBox = linearLayout.findViewById<AppCompatCheckBox>(R.id.checkbox)
                                    //Assign Id
                                    checkBox.id = response.body()!![0].featuresType!![i].id!!.toInt()
                                    //Assign Tag
                                    checkBox.tag = "" + i
                                    // Uses the same id, tag and label scheme as the event boxes:
                                    // the server id becomes the view id and the list position
                                    // becomes the tag.
                                    checkBox.text = "" + response.body()!![0].featuresType!![i].featuresType!!.trim { it <= ' ' }
                                    val event = MarriageServiceState()
                                    event.title = "" + response.body()!![0].featuresType!![i].featuresType
                                    event.eng_tit = ""
                                    event.id = response.body()!![0].featuresType!![i].id!!.toInt()

                                    //set Checked default
                                    if (activity.data_status == "from_edit") {
                                        // Pre-selection here reads the key formed from the
                                        // service_name value plus "type". The same key is read
                                        // again later into str_vagai for the mandapam type radio
                                        // group.
                                        event.isSelected = activity.available_for_edit("" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "type"), response.body()!![0].featuresType!![i].id.toString())
                                        checkBox.isChecked = activity.available_for_edit("" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "type"), response.body()!![0].featuresType!![i].id.toString())
                                    }
                                    // Type models go to avail_check_item_type, a list separate
                                    // from the event models, and each box gets
                                    // AvailCheckItemTypeCheckedListener rather than the event
                                    // listener.
                                    activity.avail_check_item_type.add(event)
                                    // As with events, the listener is attached after the default
                                    // state is set, so the pre-fill does not fire it.
                                    checkBox.setOnCheckedChangeListener(AvailCheckItemTypeCheckedListener(GetCategoryResponseHandler(activity), checkBox))
                                    //set CheckBox View
                                    activity.flexboxLayoutCheckboxType!!.addView(linearLayout)
                                }
                            }
                        }
                        // The edit pre-fill runs only after both checkbox groups exist. Every
                        // value comes from a preference key made of the stored service_name value
                        // followed by a fixed suffix. Kotlin's String? plus turns a null
                        // service_name into the prefix "null".
                        if (activity.data_status == "from_edit") {
                            // Each field shows whatever getString returns for its key, and the
                            // suffixes pair with the fields in turn: org_name, incharger_name,
                            // phone_no and so on.
                            activity.editTextOrgName.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "org_name"))
                            activity.editTextContactName.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "incharger_name"))
                            activity.editTextContactNumber1.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "phone_no"))
                            activity.editTextContactNumber2.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "alternative_mno"))
                            // The district and taluk spinners get the stored name as their visible
                            // text and the stored id as their tag, so each view carries both.
                            activity.district_spinner.text = activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "district_name")
                            activity.taluk_spinner.text = activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "city_name")
                            activity.district_spinner.tag = activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "district_id")
                            activity.taluk_spinner.tag = activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "city_id")
                            activity.editTextAddress.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "address"))
                            activity.editTextLandmark.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "landmark"))
                            activity.editTextPincode.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "pincode"))
                            activity.editTextInsta.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "insta_url"))
                            activity.editTextFb.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "fb_url"))
                            activity.editTextYoutube.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "youtube_url"))
                            activity.editTextWeb.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "website"))
                            // The value is asserted non-null, then every CR LF pair is removed.
                            // The Kotlin string "\\r\\n" is the regex \r\n, so a stored
                            // "line1\r\nline2" becomes "line1line2".
                            activity.editTextOther.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "others")!!.replace("\\r\\n".toRegex(), ""))
                            activity.editTextLatitude.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "latitude"))
                            activity.editTextLongitude.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "longitude"))

                            //Types Edit
                            //CAMERA
                            activity.editTextCameraFeature.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "camera_features"))

                            // The people_count value is shown in editTextrelative.
                            activity.editTextrelative.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "people_count"))

                            //EMAIL ID
                            activity.editTextEmail.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "email_id"))

                            //SAMAYAL TYPE
                            activity.str_samayal_type = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "samayal_type")
                            // Prefixing "" turns a null preference into the text "null", so
                            // str_samayal_type is never null. Only "1", "2" or "3" checks a radio;
                            // any other value leaves the group as it was.
                            if (activity.str_samayal_type == "1") {
                                activity.radioSamayalType1!!.isChecked = true
                            }
                            if (activity.str_samayal_type == "2") {
                                activity.radioSamayalType2!!.isChecked = true
                            }
                            if (activity.str_samayal_type == "3") {
                                activity.radioSamayalType3!!.isChecked = true
                            }

                            //PARLOUR TYPE
                            activity.str_parlour_type = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "parlour_gender_type")
                            // The parlour group uses the same one-of-three mapping, read from the
                            // parlour_gender_type key.
                            if (activity.str_parlour_type == "1") {
                                activity.radioParlourType1!!.isChecked = true
                            }
                            if (activity.str_parlour_type == "2") {
                                activity.radioParlourType2!!.isChecked = true
                            }
                            if (activity.str_parlour_type == "3") {
                                activity.radioParlourType3!!.isChecked = true
                            }

                            //EXPERINCE
                            activity.str_exp = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "experince")
                            // Experience accepts four codes, "1" to "4", each tied to one radio;
                            // any other value checks none.
                            if (activity.str_exp == "1") {
                                activity.radioExperince1!!.isChecked = true
                            }
                            if (activity.str_exp == "2") {
                                activity.radioExperince2!!.isChecked = true
                            }
                            if (activity.str_exp == "3") {
                                activity.radioExperince3!!.isChecked = true
                            }
                            if (activity.str_exp == "4") {
                                activity.radioExperince4!!.isChecked = true
                            }

                            //MANDAPAM-------------------
                            //VAGAI
                            activity.str_vagai = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "type")
                            // Mandapam type reads the same "type" key that drove the feature-type
                            // pre-selection earlier in this method.
                            if (activity.str_vagai == "1") {
                                activity.radioMandapamVagai1!!.isChecked = true
                            }
                            if (activity.str_vagai == "2") {
                                activity.radioMandapamVagai2!!.isChecked = true
                            }
                            if (activity.str_vagai == "3") {
                                activity.radioMandapamVagai3!!.isChecked = true
                            }

                            //TYPE RENT
                            activity.str_rent_vagai = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "rent_type")
                            // Rent type follows the same "1" to "3" mapping, read from rent_type.
                            if (activity.str_rent_vagai == "1") {
                                activity.radioMandapamRent1!!.isChecked = true
                            }
                            if (activity.str_rent_vagai == "2") {
                                activity.radioMandapamRent2!!.isChecked = true
                            }
                            if (activity.str_rent_vagai == "3") {
                                activity.radioMandapamRent3!!.isChecked = true
                            }

                            //dining hall
                            activity.str_dining = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "dining_hall_type")
                            if (activity.str_dining == "1") {
                                activity.radioDiningHall2!!.isChecked = true
                            }
                            if (activity.str_dining == "2") {
                                activity.radioDiningHall1!!.isChecked = true
                            }
                            if (activity.str_dining == "3") {
                                activity.radioDiningHall3!!.isChecked = true
                            }

                            //car parking
                            activity.str_carparking = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "car_parking")
                            // Car parking "1" checks Yes and also fills the count field from
                            // car_parking_count. "2" checks No and leaves the count field
                            // untouched.
                            if (activity.str_carparking == "1") {
                                activity.radioCarParkingYes!!.isChecked = true
                                activity.editTextCarPark.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "car_parking_count"))
                            }
                            if (activity.str_carparking == "2") {
                                activity.radioCarParkingNo!!.isChecked = true
                            }

                            //room
                            activity.str_room = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "room")
                            // Rooms use the same Yes and No scheme, and only the Yes case reads
                            // room_count into editTextRoom.
                            if (activity.str_room == "1") {
                                activity.radioRoomYes!!.isChecked = true
                                activity.editTextRoom.setText(activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "room_count"))
                            }
                            if (activity.str_room == "2") {
                                activity.radioRoomNo!!.isChecked = true
                            }

                            //GENERATOR
                            activity.str_generator = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "generator")
                            // Generator and audio are plain Yes and No codes, "1" and "2", with no
                            // extra field to fill.
                            if (activity.str_generator == "1") {
                                activity.radioGeneratorYes!!.isChecked = true
                            }
                            if (activity.str_generator == "2") {
                                activity.radioGeneratorNo!!.isChecked = true
                            }

                            //audio
                            activity.str_audio = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "audio")
                            if (activity.str_audio == "1") {
                                activity.radioAudioYes!!.isChecked = true
                            }
                            if (activity.str_audio == "2") {
                                activity.radioAudioNo!!.isChecked = true
                            }

                            //Service Place District
                            activity.str_service_place = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "service_plan")
                            // Service place ids and names are kept as two comma-separated strings,
                            // service_plan and service_plan_name, whose pieces are matched by
                            // position.
                            activity.str_service_place_name = "" + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "service_plan_name")

                            //SERVICE PLACES SELECTED ID
                            if (activity.str_service_place != "") {
                                // An empty string is skipped because splitting "" yields one empty
                                // piece. Otherwise, for example, "3,7" adds "3" and then "7" to
                                // selectedDistrict, after whatever it already holds.
                                val service = activity.str_service_place.split(",".toRegex()).toTypedArray()
                                for (i in service.indices) {
                                    println("service_place_id[" + i + "] = " + service[i].trim { it <= ' ' })
                                    activity.selectedDistrict.add("" + service[i])
                                }
                            }

                            //SERVICE PLACES SELECTED NAMES
                            if (activity.str_service_place_name != "") {
                                // The spinner shows the whole stored names string, commas
                                // included, while each name is also added separately to
                                // selectedDistrictName in the same position order as the ids.
                                activity.district_spinner_service.text = "" + activity.str_service_place_name
                                val service_name = activity.str_service_place_name.split(",".toRegex()).toTypedArray()
                                for (i in service_name.indices) {
                                    println("service_place_id[" + i + "] = " + service_name[i].trim { it <= ' ' })
                                    activity.selectedDistrictName.add("" + service_name[i])
                                }
                            }
                            println("===edit image " + activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "images"))
                            // The images value is read without the "" prefix, so this is the raw
                            // getString result. A non-empty value is split on commas into URLs.
                            val imagesString = activity.marriageServiceSharedPreference!!.getString(activity, activity.marriageServiceSharedPreference!!.getString(activity, "service_name") + "images")
                            if (imagesString != "") {
                                val imagesArray = imagesString!!.split(",".toRegex()).toTypedArray()
                                // Positions 0 to 11 go to img1 through img12 in order, and entries
                                // past the twelfth are only logged. For example, "a.jpg, b.jpg"
                                // fills img1 with "a.jpg" and img2 with "b.jpg" after trimming.
                                for (i in imagesArray.indices) {
                                    println("imagesArray[" + i + "] = " + imagesArray[i].trim { it <= ' ' })
                                    if (i == 0) {
                                        // Glide loads the trimmed URL and shows ms_add_image both
                                        // while loading and on error. Memory and disk caching are
                                        // both skipped, so each pre-fill fetches the image again
                                        // instead of reusing a cached copy.
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img1)
                                        // The matching img1_r view is made visible and keeps the
                                        // same trimmed URL as its tag.
                                        activity.img1_r.visibility = View.VISIBLE
                                        activity.img1_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 1) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img2)
                                        activity.img2_r.visibility = View.VISIBLE
                                        activity.img2_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 2) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img3)
                                        activity.img3_r.visibility = View.VISIBLE
                                        activity.img3_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 3) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img4)
                                        activity.img4_r.visibility = View.VISIBLE
                                        activity.img4_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 4) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img5)
                                        activity.img5_r.visibility = View.VISIBLE
                                        activity.img5_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 5) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img6)
                                        activity.img6_r.visibility = View.VISIBLE
                                        activity.img6_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 6) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img7)
                                        activity.img7_r.visibility = View.VISIBLE
                                        activity.img7_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 7) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img8)
                                        activity.img8_r.visibility = View.VISIBLE
                                        activity.img8_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 8) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img9)
                                        activity.img9_r.visibility = View.VISIBLE
                                        activity.img9_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 9) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img10)
                                        activity.img10_r.visibility = View.VISIBLE
                                        activity.img10_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 10) {
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img11)
                                        activity.img11_r.visibility = View.VISIBLE
                                        activity.img11_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                    if (i == 11) {
                                        // Index 11 is the last position handled; there is no
                                        // branch for index 12 or higher.
                                        Glide.with(activity).load(imagesArray[i].trim { it <= ' ' }).placeholder(R.drawable.ms_add_image).error(R.drawable.ms_add_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.img12)
                                        activity.img12_r.visibility = View.VISIBLE
                                        activity.img12_r.tag = imagesArray[i].trim { it <= ' ' }
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // Only JSONException is caught, both here and in the outer handler. After
                        // logging, execution continues to the dialog dismissal.
                        e.printStackTrace()
                        println("JSONException === // $e")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                println("JSONException === // " + e.message)
            }
            // Reached after a null body, after normal completion or after a caught JSONException,
            // so the progress dialog closes in each of these cases.
            if (MarriageServiceUtils.mProgress!!.isShowing) {
                MarriageServiceUtils.mProgress!!.dismiss()
            }
        } else {
            // An unsuccessful status gets the same handling as onFailure except that the call is
            // not cancelled: dismiss the dialog if it is showing, then show the toast.
            if (MarriageServiceUtils.mProgress!!.isShowing) {
                MarriageServiceUtils.mProgress!!.dismiss()
            }
            MarriageServiceUtils.toast_center(activity, "Something went wrong")
        }
    }
}
