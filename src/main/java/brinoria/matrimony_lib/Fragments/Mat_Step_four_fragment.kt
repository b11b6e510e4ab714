/*
 * Runs the fourth step of a matrimony registration or profile edit. The user picks up to four
 * photos, two horoscope images and two ID-proof images, chooses caste and district preferences,
 * marriage urgency, assets and a calling window, and edits a generated about text; everything is
 * then sent as one multipart request. onCreateView binds every view into static companion fields,
 * shows server images through photo_download, restores local picks from stored paths, and fills
 * the form from local SQLite tables. One right-hand drawer with a single ListView serves every
 * picker: onClick records the tapped field in view_view, and the list click listener and the
 * search watcher branch on it. Continue runs upload_server_check, which goes through kyc_verify,
 * show_vakkuruthi, conform_dialog and send_server to submit_data_server and upload; after a
 * successful upload the values are written to SQLite, the local image folders are emptied and the
 * host activity is closed.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import java.util.ArrayList
import brinoria.matrimony_lib.Interface.Mat_Close_Activity
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import android.database.Cursor
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import androidx.core.view.GravityCompat
import java.io.File
import java.util.Calendar
import java.util.Locale
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import toasty.Toasty
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import brinoria.matrimony_lib.Activity.Mat_Jathagam
import brinoria.matrimony_lib.imagepicker.ImagePicker
import android.widget.Toast
import com.squareup.picasso.Callback
import brinoria.matrimony_lib.Activity.Mat_My_Profile
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import retrofit2.Call
import retrofit2.Response
import android.net.ParseException
import android.os.Handler
import android.os.Looper
import android.os.Message
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence
import brinoria.matrimony_lib.Notification_Reciver.Mat_Match_Alaram_Receiver
import brinoria.matrimony_lib.Notification_Reciver.Mat_Otp_Alaram_Receiver
import org.json.JSONArray
import org.json.JSONException
import unnamed.Mat_Multipart
import java.net.URL
import androidx.appcompat.app.AppCompatActivity

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    /**
     * Host activity, set in onAttach by casting the attaching context. A host that does not
     * implement Mat_Close_Activity makes that cast throw ClassCastException. Its close() runs
     * after every successful upload, in both the edit and the registration path, so the host
     * decides what closing this step means.
     */
    private lateinit var close_activity: Mat_Close_Activity

    /**
     * The single drawer list reused by the caste, district, urgency, assets and time pickers. Each
     * picker replaces its adapter and sets its choice mode before the drawer opens, so the list's
     * checked state always belongs to the picker opened last.
     */
    lateinit var listView: ListView
    /**
     * Chooses between calling at any time (R.id.all_time) and a specific window
     * (R.id.perticular_time). Continue checks the two time fields only when all_time is not the
     * checked button.
     */
    lateinit var radioGroup: RadioGroup
    /**
     * Hour and minute of the stored calling window. onCreateView parses them from the
     * profile_call_timing row and sets all four to 0 when both stored times are empty.
     */
    var toHour = 0
    var toMinute = 0
    var fromHour = 0
    var fromMinute = 0
    /**
     * The view tapped last, set in onClick. The drawer's item click listener and the search
     * watcher compare it with the caste, district, urgency, assets and time views to decide which
     * list and which field they act on. It stays null until the first tap, so before that neither
     * listener matches any branch.
     */
    var view_view: View? = null
    /**
     * Adapter currently shown in the drawer list. The urgency, assets and time branches of the
     * click listener read the tapped text and item id from it, so it must be the adapter the
     * latest picker installed.
     */
    lateinit var data_adapter: ArrayAdapter<String>
    /**
     * Slot code set by image_pick or jathagam_pick just before a picker opens. Both launcher
     * callbacks branch on it: 100 to 103 are photo slots 1 to 4, 104 and 105 the horoscope front
     * and back, 106 and 107 the proof front and back.
     */
    var req_code:Int =0
    /**
     * Display names for the single-choice urgency and assets lists, cleared and refilled on each
     * request in assign_data_array_one.
     */
    lateinit var data_list_one :ArrayList<String>
    /**
     * Container made visible each time a single-choice or time list is shown in the drawer.
     */
    lateinit var first: RelativeLayout
    lateinit var call_time_lay: LinearLayout
    /**
     * Dialog built by show_vakkuruthi; the field keeps it so the edit button in conform_dialog can
     * dismiss it if it is still showing.
     */
    var vakkuruthi: Dialog? = null
    /**
     * Ids aligned position for position with data_list_one. The click listener uses the tapped
     * item's adapter id as an index into it and stores the found id as the field's tag, which
     * upload sends and SQLite stores. crt_id_one is filled with the same ids.
     */
    var temp_id_one = ArrayList<Int>()
    var crt_id_one = ArrayList<Int>()
    /**
     * These "no" flags gate the image pickers; a picker opens only while its flag is "no" and its
     * close button is hidden. img_4 has no such flag and checks only the close button.
     *
     * i1..i3 and k1, k2 use "no" as their initial value. The upload checks treat only the exact
     * string "no" as absent.
     */
    var i1 = "no"
    private var i2 = "no"
    private var i3  = "no"
    /**
     * Horoscope flags. photo_download sets them to "yes" for a verified server image, and the
     * Mat_Jathagam result sets them to "yes" as well, after which a tap on that slot opens no
     * picker.
     */
    private var j1 = "no"
    private var j2 = "no"
    /**
     * ID-proof flags. Besides gating the proof pickers, upload_server_check and kyc_verify read k1
     * and k2 so a verified server proof, whose close button is hidden, still satisfies a mandatory
     * ID check.
     */
    var k1 = "no"
    private var k2 = "no"
    /**
     * Set to 1 on the upload thread each time an image file is attached to the request.
     */
    var load = 0

    /**
     * Receives the result of Mat_Jathagam, started from the second option of jathagam_pick.
     */
    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Receives the cropped image from the ImagePicker intent built in galleryIntent or
     * cameraIntent.
     */
    lateinit var mLauncher: ActivityResultLauncher<Intent>

    /**
     * Both launchers are registered while the fragment is being constructed. The Activity Result
     * API requires registration before the fragment is created, and registering later in the
     * lifecycle throws.
     */
    init {
        // Horoscope images returned from another screen as a URL
        someActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only codes 104 and 105 are handled here. The "url" extra is loaded by Picasso
                // into the horoscope slot and kept as the close button's tag, the same place
                // photo_download keeps server image URLs, so delete_img can queue it for deletion
                // later. The close button's visibility is not changed.
                val data = result.data
                when (req_code) {
                    104 -> {
                        Picasso.get().load(""+data!!.extras!!.getString("url")).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_front)
                        // With the flag at "yes", a later tap on this image opens no picker.
                        j1 = "yes"
                        close_horo_front.tag=""+data.extras!!.getString("url")
                    }
                    105-> {
                        Picasso.get().load(""+data!!.extras!!.getString("url")).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_back)
                        j2 = "yes"
                        close_horo_back.tag=""+data.extras!!.getString("url")
                    }
                }
            }
        }

        // Images picked by the user, shown and saved locally by request code
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                        // A RESULT_OK without an image URI is ignored. For each slot the picked
                        // image is shown and its close button made visible, which blocks a second
                        // pick until the image is deleted. Mat_Utils.img_save receives the folder
                        // and the key that onCreateView restores from and delete_img clears;
                        // upload later attaches every file found in the Profile, Horoscope and
                        // Proof folders.
                        val data = result.data!!
                        val imageUri = data.data
                        if (null != imageUri) {
                            when (req_code) {
                                // No picker in this fragment sets 1200; its result is only
                                // printed.
                                1200->{
                                    println("----------- new activity result $imageUri")
                                }
                                100 -> {

                                    img_1.setImageURI(imageUri)
                                    close_1.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Profile/","img_path1",requireContext())

                                }
                                101 -> {

                                    img_2.setImageURI(imageUri)
                                    close_2.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Profile/","img_path2",requireContext())

                                }
                                102 -> {

                                    img_3.setImageURI(imageUri)
                                    close_3.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Profile/","img_path3",requireContext())

                                }
                                103 -> {

                                    img_4.setImageURI(imageUri)
                                    close_4.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Profile/","img_path4",requireContext())

                                }
                                // Horoscope slots reach this launcher through image_pick, either
                                // directly when what_lang is Telugu or through the first option of
                                // jathagam_pick.
                                104 -> {

                                    img_horo_front.setImageURI(imageUri)
                                    close_horo_front.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Horoscope/","img_horo_front_path",requireContext())

                                }
                                105 -> {

                                    img_horo_back.setImageURI(imageUri)
                                    close_horo_back.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Horoscope/","img_horo_back_path",requireContext())

                                }
                                106 -> {

                                    img_proof_front.setImageURI(imageUri)
                                    close_proof_front.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Proof/","img_proof_front_path",requireContext())

                                }
                                107 -> {

                                    img_proof_back.setImageURI(imageUri)
                                    close_proof_back.visibility = View.VISIBLE
                                    Mat_Utils.img_save(imageUri,"Brinoria_Matrimony/Proof/","img_proof_back_path",requireContext())

                                }
                            }
                        }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        close_activity = context as Mat_Close_Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // Copies the arguments set by newInstance; requireArguments throws if the fragment was
        // created without a bundle. The values land in the companion, so the latest instance's
        // arguments are what every instance reads.
        edit = requireArguments().getString("edit")
        via = requireArguments().getString("via")
        extra_filed = requireArguments().getString("extra_filed")
        load_data = requireArguments().getString("load_data")
    }

    /**
     * Everything in the companion object is static. Views, image path lists and the edit, via and
     * load_data flags are shared by every instance of this fragment and outlive it. A new instance
     * overwrites them in onCreate and when its views are bound, and a destroyed instance's views
     * stay referenced until they are replaced.
     *
     * These views and lists live in the companion object, so they are shared by every instance of
     * this fragment and outlive any single view. Each lateinit view throws if it is read before
     * being assigned.
     *
     * These are shared across instances through the companion object. The lateinit close views
     * must be assigned before photo_download runs, or they throw when accessed.
     *
     * These are shared statically so other steps can reach them. Both must be assigned before
     * about() is called, or reading them throws UninitializedPropertyAccessException.
     *
     * This state is shared through the companion, so every instance of the fragment reads the same
     * database, preferences and preference-id lists.
     *
     * These views and lists are companion fields, so they outlive any one fragment instance and
     * are shared by all of them.
     */
    // Shared state of the step and the factory function that creates the fragment with its arguments.
    companion object {
        lateinit var search_bar: EditText
        lateinit var expect_info: EditText
        lateinit var no_match: LinearLayout
        lateinit var line_district_pre: LinearLayout
        lateinit var line_horo_image: LinearLayout
        lateinit var drawer: DrawerLayout
        lateinit var img_1: ImageView
        lateinit var img_2: ImageView
        lateinit var img_3: ImageView
        lateinit var img_4: ImageView
        lateinit var complete: TextView
        lateinit var about: EditText
        lateinit var line_extra: LinearLayout
        lateinit var skip: TextView
        lateinit var line_other_caste: LinearLayout
        lateinit var nav_title: TextView
        lateinit var img_horo_front: ImageView
        lateinit var img_horo_back: ImageView
        lateinit var img_proof_front: ImageView
        lateinit var img_proof_back: ImageView
        lateinit var caste_prefrence: TextView
        lateinit var distict_prefrence: TextView
        lateinit var photo_check: CheckBox
        lateinit var close_1: TextView
        lateinit var close_2: TextView
        lateinit var close_3: TextView
        lateinit var close_4: TextView
        lateinit var close_horo_front: TextView
        lateinit var close_horo_back: TextView
        lateinit var close_proof_front: TextView
        lateinit var close_proof_back: TextView
        lateinit var assets_info: EditText
        lateinit var assets_net_worth: TextView
        lateinit var marraige_urgency: TextView
        lateinit var txt_horo_image: TextView
        lateinit var add_kyc: TextView
        lateinit var step_view: View
        lateinit var sp: Mat_SharedPreference
        /**
         * Opened in onCreateView under the name "matrimony". The helpers below read the profile,
         * profile_two, profile_four, profile_other, profile_other_one and profile_call_timing
         * tables from it, so onCreateView must have run before any of them.
         */
        var mydatabase: SQLiteDatabase? = null
        var edit: String? = ""
        /**
         * Taken from a successful upload reply and written to the profile table for the current
         * user.
         */
        var edit_status: String? = null
        var load_data: String? = ""
        var via: String? = ""
        var extra_filed: String? = ""
        /**
         * Reset to null at the start of each upload and filled by the result handler from the
         * reply items; with several items, the last one parsed decides.
         */
        var status: String? = null
        var message:String? = null
        lateinit var add_photo:TextView

        /**
         * These path lists are shared across instances and reset in onCreateView.
         *
         * Each list collects the tags of server-side images removed during editing. There is one
         * list for photos, one for horoscope images and one for proof images.
         *
         * Local paths of images chosen on this step. They persist across fragment instances until
         * they are cleared.
         */
        var img_path_photo = ArrayList<String>()
        var img_path_jathagam = ArrayList<String>()
        var img_path_proof = ArrayList<String>()
        /**
         * Start-time choices filled by time(); getTimepos looks the chosen start up in this list.
         */
        var time_one = ArrayList<String>()
        /**
         * End-time choices. time_choose replaces its contents with a tail of itself, so time()
         * must refill it before each pick, which onClick does.
         */
        var time_two = ArrayList<String>()
        /**
         * Comma-joined deletion lists built in submit_data_server and sent as profile_delete,
         * delete_jathagam, delete_address and delete_govt_proof. If a list is empty at submit
         * time, its string keeps the value it already holds.
         */
        var tyemp_photo: String = ""
        var tyemp_jathagam: String = ""
        var tyemp_proof: String = ""
        var tyemp_govt: String = ""
        /**
         * Caste ids aligned with the rows currently shown in the drawer; the search watcher
         * rebuilds it for the filtered rows, and the click listener maps checked row positions to
         * ids through it.
         */
        var temp_id = ArrayList<Int>()
        /**
         * Every caste id, aligned with data_list; the caste summary looks names up with
         * crt_id.indexOf(id).
         */
        var crt_id = ArrayList<Int>()
        /**
         * Selected caste ids. A 0 is added when every row but one is checked and the first row is
         * "Any Caste". upload sends the list with its brackets stripped.
         */
        @JvmField
        var hod_inter = ArrayList<Int>()
        /**
         * The chosen window as labels such as "08:00 AM". upload sends them as text, and
         * onCreateView reads the hour and minute from fixed character positions.
         */
        lateinit var edttimeFrom:TextView
        lateinit var edttimeTo:TextView
        /**
         * Caste names, index-aligned with crt_id.
         */
        lateinit var data_list:ArrayList<String>
        /**
         * Selected district ids, kept exactly like hod_inter, with 0 added for the "Any District"
         * row; show_hide_district and district_remove clear it.
         */
        @JvmField
        var dispre_inter = ArrayList<Int>()
        /**
         * District names aligned with crt_id_dis. The field is nullable, so the search watcher
         * checks it before filtering.
         */
        var data_list_dis: ArrayList<String>? = ArrayList<String>()
        @JvmField
        var temp_id_dis = ArrayList<Int>()
        var crt_id_dis = ArrayList<Int>()
        /**
         * Raw reply text, written by UploadCheckUpdateListener on the upload thread and read by
         * the handler. upload clears it first, so a request that never reports success leaves no
         * reply from an earlier run.
         */
        var result_result:String? = null

        /**
         * Builds the fragment with five string arguments. edit "yes" makes delete_img queue server
         * deletions and send_server skip the confirmation dialog; via "edit_ok" sends the request
         * as an edit; load_data picks the list photo_download reads.
         */
        fun newInstance(
            edit: String?,
            via: String?,
            full_view: String?, extra_filed: String?,
            load_data: String?
        ): Mat_Step_four_fragment {
            val fragment = Mat_Step_four_fragment()
            val args = Bundle()
            args.putString("edit", edit)
            args.putString("via", via)
            args.putString("full_view", full_view)
            args.putString("extra_filed", extra_filed)
            args.putString("load_data", load_data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read again here, except via, which only onCreate copies.
        arguments
        edit = requireArguments().getString("edit")
        extra_filed = requireArguments().getString("extra_filed")
        load_data = requireArguments().getString("load_data")
        // The inflated layout is kept in the companion's step_view; onClick and both drawer
        // listeners compare views with lookups inside it.
        step_view = inflater.inflate(R.layout.mat_profile_four, container, false)

        // openOrCreateDatabase creates an empty database file when none exists; the queries below
        // need the tables they name to be present.
        mydatabase = requireActivity().openOrCreateDatabase(
            "matrimony",
            Context.MODE_PRIVATE,
            null
        )

        // A new Mat_SharedPreference is created for each view. Every read and write below passes
        // the fragment's context with a key.
        sp = Mat_SharedPreference()

        // Every view goes into a companion field, so other steps and the helpers here use
        // whichever views the latest onCreateView bound.
        img_1 = step_view!!.findViewById(R.id.img_1)
        img_2 = step_view!!.findViewById(R.id.img_2)
        img_3 = step_view!!.findViewById(R.id.img_3)
        img_4 = step_view!!.findViewById(R.id.img_4)
        img_horo_front = step_view!!.findViewById(R.id.img_horoscope_front)
        img_horo_back = step_view!!.findViewById(R.id.img_horoscope_back)
        img_proof_back = step_view!!.findViewById(R.id.img_proof_back)
        img_proof_front = step_view!!.findViewById(R.id.img_proof_front)

        add_photo = step_view!!.findViewById(R.id.add_photo)
        add_kyc = step_view!!.findViewById(R.id.add_kyc)

        close_1 = step_view!!.findViewById(R.id.close_1)
        close_2 = step_view!!.findViewById(R.id.close_2)
        close_3 = step_view!!.findViewById(R.id.close_3)
        close_4 = step_view!!.findViewById(R.id.close_4)
        close_horo_front = step_view!!.findViewById(R.id.close_horo_front)
        close_horo_back = step_view!!.findViewById(R.id.close_horo_back)
        close_proof_back = step_view!!.findViewById(R.id.close_proof_back)
        close_proof_front = step_view!!.findViewById(R.id.close_proof_front)

        skip = step_view!!.findViewById(R.id.skip)
        complete = step_view!!.findViewById(R.id.buttonContinue)
        about = step_view!!.findViewById(R.id.about_your_self)
        assets_info = step_view!!.findViewById(R.id.assets_info)
        expect_info = step_view!!.findViewById(R.id.expct_info)
        photo_check = step_view!!.findViewById(R.id.check_photo)
        radioGroup = step_view!!.findViewById(R.id.workmodeGrp)
        call_time_lay = step_view!!.findViewById(R.id.call_time_lay)
        edttimeFrom = step_view!!.findViewById(R.id.edttimeFrom)
        edttimeTo = step_view!!.findViewById(R.id.edttimeTo)
        nav_title = step_view!!.findViewById(R.id.nav_titile)
        drawer = step_view!!.findViewById(R.id.drawer_layout)
        // The drawer is locked closed, so it opens only through openDrawer in the picker helpers
        // and not by a swipe.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        first = step_view!!.findViewById(R.id.first)
        listView = step_view!!.findViewById(R.id.list)
        search_bar = step_view!!.findViewById(R.id.search_bar)
        skip = step_view!!.findViewById(R.id.skip)
        caste_prefrence = step_view!!.findViewById(R.id.other_caste)
        distict_prefrence = step_view!!.findViewById(R.id.distict_prefrence)
        marraige_urgency = step_view!!.findViewById(R.id.marraige_urgency)
        assets_net_worth = step_view!!.findViewById(R.id.assets_net_worth)
        no_match = step_view!!.findViewById(R.id.no_match)
        line_extra = step_view!!.findViewById(R.id.line_extra)
        line_district_pre = step_view!!.findViewById(R.id.line_district_pre)
        line_horo_image = step_view!!.findViewById(R.id.line_horo_image)
        txt_horo_image = step_view!!.findViewById(R.id.txt_horo_img)
        line_other_caste = step_view!!.findViewById(R.id.line_other_caste)
        // The box starts checked unless the stored check_photo value is 1. upload sends
        // primary[photo_show] as 0 when checked and 1 when unchecked.
        photo_check!!.isChecked = sp.getInt(requireContext(), "check_photo") != 1
        // The deletion lists start empty for each new view, so only deletions made on this screen
        // are sent.
        img_path_photo.clear()
        img_path_jathagam.clear()
        img_path_proof.clear()

        // Order matters here. photo_download places the server images and their flags, time fills
        // the time lists, and about writes a generated text that the saved about value from
        // profile_four replaces below when a row exists. The local picks restored further down
        // then override server images in the same slots.
        photo_download()
        time()
        about(requireContext())

        // data_list gets a new list after about has run and before the caste request starts.
        data_list = ArrayList()
        data_list_one = ArrayList()
        hod_inter.clear()
        // The caste text starts empty and is rebuilt from hod_inter by the click listener.
        caste_prefrence!!.text = ""
        // With no what_lang value, extra_filed "show" always offers the caste preference;
        // otherwise the birth year from step one decides. Telugu always offers it. Any other value
        // leaves the layout's own visibility in place and fetches no caste list here.
        if (sp.getString(requireContext(), "what_lang") == "") {
            if (extra_filed != null && extra_filed == "show") {
                line_other_caste!!.visibility = View.VISIBLE
                assign_data_array("caste_preference", "close")
            } else {
                line_other_caste!!.visibility = View.GONE
                // An empty year text changes nothing. Otherwise the current year minus the entered
                // year decides: a difference of 31 shows the row and fetches the caste list
                // quietly with "close", while exactly 30 hides the row and clears any earlier
                // caste selection.
                if (Mat_Step_one_fragment.year!!.text != "") {
                    // caste preference is offered only when the age is above 30
                    if (Calendar.getInstance().get(Calendar.YEAR) - Mat_Step_one_fragment.year!!.text.toString()
                            .toInt() > 30
                    ) {
                        line_other_caste!!.visibility = View.VISIBLE
                        assign_data_array("caste_preference", "close")
                    } else {
                        line_other_caste!!.visibility = View.GONE
                        hod_inter.clear()
                        caste_prefrence!!.text = ""
                    }
                }
            }
        } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
            line_other_caste!!.visibility = View.VISIBLE
            assign_data_array("caste_preference", "close")
        }
        // The flags come from the first entry of Mat_Match_List_New.get_fragments. kyc_mandatory
        // "1" adds an asterisk to the ID label, and confirmPhoto or confirmPhotoFemale "1" adds
        // one to the photo label.
        if (!Mat_Match_List_New.get_fragments.isEmpty()) {
            if (Mat_Match_List_New.get_fragments[0].kyc_mandatory != null && Mat_Match_List_New.get_fragments[0].kyc_mandatory == "1") {
                add_kyc!!.text = resources.getString(R.string.add_id_photo) + " *"
            }
        }
        if (!Mat_Match_List_New.get_fragments.isEmpty()) {
            if ((Mat_Match_List_New.get_fragments[0].confirmPhoto != null && Mat_Match_List_New.get_fragments[0].confirmPhoto == "1") || (Mat_Match_List_New.get_fragments[0].confirmPhotoFemale != null && Mat_Match_List_New.get_fragments[0].confirmPhotoFemale == "1")) {
                add_photo!!.text = resources.getString(R.string.add_photo) + " *"
            }
        }
        // The district list is fetched at once with "close", so no progress dialog appears while
        // the view opens.
        assign_data_array_dis("district_preference", "close", requireContext())
        // Filters whichever multi-choice list the last tap opened. Matching is case-insensitive
        // containment in the default locale: typing "ra" keeps every name whose upper-cased form
        // contains "RA".
        search_bar!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
            }

            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                // A fresh list is built on every keystroke, so the adapter below always holds only
                // the current matches.
                val list: ArrayList<String> = ArrayList()
                list.clear()
                if (view_view == step_view!!.findViewById<View>(R.id.other_caste)) {
                    // temp_id is rebuilt with the ids of the rows kept, so position u in the
                    // filtered list maps to temp_id[u]; the click listener relies on this mapping.
                    temp_id.clear()
                    for (i in data_list.indices) {
                        if (data_list[i].uppercase(Locale.getDefault())
                                .contains(cs.toString().uppercase(Locale.getDefault()))
                        ) {
                            list.add(data_list[i])
                            temp_id.add(crt_id[i])
                        }
                    }
                    // No match hides the list and shows no_match instead.
                    if (list.size != 0) {
                        data_adapter = Mat_Utils.createDataAdapter(requireContext(), list)
                        listView.adapter = data_adapter
                        listView.visibility = View.VISIBLE
                        no_match!!.visibility = View.GONE
                        line_extra!!.visibility = View.GONE
                    } else {
                        listView.visibility = View.GONE
                        no_match!!.visibility = View.VISIBLE
                        line_extra!!.visibility = View.GONE
                    }
                    // The new adapter starts with nothing checked, so every row whose id is
                    // already in hod_inter is checked again by its filtered position.
                    for (u in temp_id.indices) {
                        for (y in hod_inter.indices) {
                            if (hod_inter[y] == temp_id[u]) {
                                listView.setItemChecked(u, true)
                            }
                        }
                    }
                    // When all ids but one are selected and the first visible row is "Any Caste",
                    // that row is checked and 0 added. Example: crt_id holds 5 ids and hod_inter
                    // holds 4, so 5 - 1 == 4 meets the condition.
                    if ((crt_id.size - 1) == hod_inter.size && listView.getItemAtPosition(0)
                            .toString() == "Any Caste"
                    ) {
                        listView.setItemChecked(0, true)
                        hod_inter.add(0)
                    }
                } else if (view_view == step_view!!.findViewById<View>(R.id.distict_prefrence)) {
                    temp_id_dis.clear()
                    if (Mat_Step_four_fragment.data_list_dis != null) {
                        for (i in Mat_Step_four_fragment.data_list_dis!!.indices) {
                            if (Mat_Step_four_fragment.data_list_dis!![i].uppercase(Locale.getDefault()).contains(
                                    cs.toString().uppercase(Locale.getDefault())
                                )
                            ) {
                                list.add(Mat_Step_four_fragment.data_list_dis!![i])
                                temp_id_dis.add(crt_id_dis.get(i))
                            }
                        }
                    }
                    if (list.size != 0) {
                        data_adapter = Mat_Utils.createDataAdapter(requireContext(), list)
                        listView.adapter = data_adapter
                        listView.visibility = View.VISIBLE
                        no_match!!.visibility = View.GONE
                        line_extra!!.visibility = View.GONE
                    } else {
                        listView.visibility = View.GONE
                        no_match!!.visibility = View.VISIBLE
                        line_extra!!.visibility = View.GONE
                        search_bar!!.isFocusable = true
                    }
                    for (u in temp_id_dis.indices) {
                        for (y in dispre_inter.indices) {
                            if (dispre_inter[y] == temp_id_dis[u]) {
                                listView.setItemChecked(u, true)
                            }
                        }
                    }
                    if ((crt_id_dis.size - 1) == dispre_inter.size && listView.getItemAtPosition(0)
                            .toString() == "Any District"
                    ) {
                        listView.setItemChecked(0, true)
                        dispre_inter.add(0)
                    }
                }
            }
        })

        // One click handler serves every drawer picker and branches on view_view. The caste and
        // district branches keep multi-selection state in hod_inter or dispre_inter and rebuild
        // the field's summary text; the urgency, assets and time branches set a single value and
        // close the drawer.
        listView.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                if (view_view == step_view!!.findViewById<View>(R.id.other_caste)) {
                    var str = ""
                    val builder = StringBuilder()
                    val sparseBooleanArray = SparseBooleanArray()
                    sparseBooleanArray.clear()
                    // Tapping the Any row selects or clears everything. hod_inter is cleared
                    // first; if the lookup for that row reads checked, each id in crt_id is added
                    // once and rows 0 to crt_id.size - 1 are checked, otherwise each id is removed
                    // and each row unchecked.
                    if (listView.getItemAtPosition(i).toString() == "Any Caste") {
                        val positions = listView.checkedItemPositions
                        hod_inter.clear()
                        if (positions[positions.keyAt(i)]) {
                            for (u in crt_id.indices) {
                                hod_inter.add(crt_id[u])
                                listView.setItemChecked(u, true)
                            }
                        } else {
                            for (u in crt_id.indices) {
                                hod_inter.remove(crt_id[u])
                                listView.setItemChecked(u, false)
                            }
                        }
                    } else {
                        // For an ordinary row, count is the number of checked positions. Every
                        // entry of checkedItemPositions is then visited: a checked row's id is
                        // added if it is missing, and an unchecked row's id is removed.
                        val checked = listView.checkedItemPositions
                        var count = 0
                        for (l in 0 until checked.size()) {
                            if (checked[checked.keyAt(l)]) {
                                count++
                            }
                        }
                        for (u in 0 until checked.size()) {
                            if (checked[checked.keyAt(u)]) {
                                // Row positions are mapped to ids through temp_id, so temp_id must
                                // match the adapter currently in the list.
                                if (!hod_inter.contains(temp_id[checked.keyAt(u)])) {
                                    hod_inter.add(temp_id[checked.keyAt(u)])
                                    // Reaching all rows but one with "Any Caste" first checks the
                                    // Any row and adds 0, the same rule the search watcher
                                    // applies.
                                    if ((crt_id.size - 1) == count && listView.getItemAtPosition(0)
                                            .toString() == "Any Caste"
                                    ) {
                                        listView.setItemChecked(0, true)
                                        hod_inter.add(0)
                                    }
                                }
                            } else {
                                if (temp_id.size > u) {
                                    hod_inter.remove(temp_id[checked.keyAt(u)])
                                }
                                // Unchecking any row also unchecks the Any row, since the
                                // selection is no longer complete.
                                if (listView.getItemAtPosition(0).toString() == "Any Caste") {
                                    listView.setItemChecked(0, false)
                                }
                                // drop the "Any Caste" id (0) once an item is unchecked
                                var gg = "no"
                                // hh ends at the index of the last 0 in hod_inter. The start value
                                // is used only when gg becomes "yes", which happens only after hh
                                // is set, so exactly one 0 is removed per pass.
                                var hh = 100
                                for (y in hod_inter.indices) {
                                    if (hod_inter[y] == 0) {
                                        gg = "yes"
                                        hh = y
                                    }
                                }
                                if (gg == "yes") {
                                    hod_inter.removeAt(hh)
                                }
                            }
                        }
                    }
                    // The summary lists names in the order their ids were added, joined with ", ",
                    // and skips ids that are not in crt_id. Example: ids 7 then 3 give the name
                    // for 7, a comma and space, then the name for 3.
                    for (c in hod_inter.indices) {
                        if (crt_id.contains(hod_inter[c])) {
                            builder.append(str).append(data_list[crt_id.indexOf(hod_inter[c])])
                            str = ", "
                        }
                    }
                    // If "Any Caste" is among the names, the field shows only that text.
                    if (builder.toString().contains("Any Caste")) {
                        caste_prefrence!!.text = "Any Caste"
                    } else {
                        caste_prefrence!!.text = builder
                    }
                } else if (view_view == step_view!!.findViewById<View>(R.id.marraige_urgency)) {
                    // Single-choice fields show the tapped text and take the matching id from
                    // temp_id_one as their tag, which upload sends and SQLite stores.
                    marraige_urgency!!.text =
                        data_adapter.getItem(i).toString()
                    marraige_urgency!!.tag = temp_id_one[data_adapter.getItemId(i).toInt()]
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.assets_net_worth)) {
                    assets_net_worth!!.text =
                        data_adapter.getItem(i).toString()
                    assets_net_worth!!.tag = temp_id_one[data_adapter.getItemId(i).toInt()]
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.edttimeFrom)) {
                    // Choosing a start time clears the end time, because the end choices depend on
                    // the start.
                    edttimeFrom!!.text = data_adapter.getItem(i).toString()
                    edttimeTo!!.text = ""
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.edttimeTo)) {
                    edttimeTo!!.text = data_adapter.getItem(i).toString()
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.distict_prefrence)) {
                    var str = ""
                    val builder = StringBuilder()
                    val sparseBooleanArray = SparseBooleanArray()
                    sparseBooleanArray.clear()
                    if (listView.getItemAtPosition(i).toString() == "Any District") {
                        val positions = listView.checkedItemPositions
                        dispre_inter.clear()
                        if (positions[positions.keyAt(i)]) {
                            for (u in crt_id_dis.indices) {
                                dispre_inter.add(crt_id_dis.get(u))
                                listView.setItemChecked(u, true)
                            }
                        } else {
                            for (u in crt_id_dis.indices) {
                                dispre_inter.remove(crt_id_dis.get(u))
                                listView.setItemChecked(u, false)
                            }
                        }
                    } else {
                        val checked = listView.checkedItemPositions
                        var count = 0
                        for (l in 0 until checked.size()) {
                            if (checked[checked.keyAt(l)]) {
                                count++
                            }
                        }
                        for (u in 0 until checked.size()) {
                            if (checked[checked.keyAt(u)]) {
                                if (!dispre_inter.contains(temp_id_dis[checked.keyAt(u)])) {
                                    dispre_inter.add(temp_id_dis[checked.keyAt(u)])
                                    if ((crt_id_dis.size - 1) == count && listView.getItemAtPosition(0)
                                            .toString() == "Any District"
                                    ) {
                                        listView.setItemChecked(0, true)
                                        dispre_inter.add(0)
                                    }
                                }
                            } else {
                                if (temp_id_dis.size > u) {
                                    dispre_inter.remove(temp_id_dis[checked.keyAt(u)])
                                }
                                if (listView.getItemAtPosition(0).toString() == "Any District") {
                                    listView.setItemChecked(0, false)
                                }
                                // drop the "Any District" id (0) once an item is unchecked
                                var gg = "no"
                                var hh = 100
                                for (y in dispre_inter.indices) {
                                    if (dispre_inter.get(y) == 0) {
                                        gg = "yes"
                                        hh = y
                                    }
                                }
                                if (gg == "yes") {
                                    dispre_inter.removeAt(hh)
                                }
                            }
                        }
                    }
                    for (c in dispre_inter.indices) {
                        if (crt_id_dis.contains(dispre_inter.get(c))) {
                            builder.append(str)
                                .append(data_list_dis!![crt_id_dis.indexOf(dispre_inter.get(c))])
                            str = ", "
                        }
                    }
                    if (builder.toString().contains("Any District")) {
                        distict_prefrence!!.text = "Any District"
                    } else {
                        distict_prefrence!!.text = builder
                    }
                }
            }

        // Local picks are restored from their stored paths. A path whose file no longer exists is
        // cleared and its close button hidden; an empty path leaves the slot as photo_download set
        // it.
        if (sp.getString(requireContext(), "img_path1") != "") {
            val img_file1 = File(sp.getString(requireContext(), "img_path1")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_path1"))
                img_1!!.setImageURI(myBitmap)
                close_1!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_path1", "")
                close_1!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_path2") != "") {
            val img_file1 = File(sp.getString(requireContext(), "img_path2")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_path2"))
                img_2!!.setImageURI(myBitmap)
                close_2!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_path2", "")
                close_2!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_path3") != "") {
            val img_file1 = File(sp.getString(requireContext(), "img_path3")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_path3"))
                img_3!!.setImageURI(myBitmap)
                close_3!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_path3", "")
                close_3!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_path4") != "") {
            val img_file1 = File(sp.getString(requireContext(), "img_path4")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_path4"))
                img_4!!.setImageURI(myBitmap)
                close_4!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_path4", "")
                close_4!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_horo_front_path") != "") {
            val img_file1 =
                File(sp.getString(requireContext(), "img_horo_front_path")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_horo_front_path"))
                img_horo_front!!.setImageURI(myBitmap)
                close_horo_front!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_horo_front_path", "")
                close_horo_front!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_horo_back_path") != "") {
            val img_file1 =
                File(sp.getString(requireContext(), "img_horo_back_path")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_horo_back_path"))
                img_horo_back!!.setImageURI(myBitmap)
                close_horo_back!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_horo_back_path", "")
                close_horo_back!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_proof_front_path") != "") {
            val img_file1 =
                File(sp.getString(requireContext(), "img_proof_front_path")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_proof_front_path"))
                img_proof_front!!.setImageURI(myBitmap)
                close_proof_front!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_proof_front_path", "")
                close_proof_front!!.visibility = View.GONE
            }
        }
        if (sp.getString(requireContext(), "img_proof_back_path") != "") {
            val img_file1 =
                File(sp.getString(requireContext(), "img_proof_back_path")!!)
            if (img_file1.exists()) {
                val myBitmap: Uri =
                    Uri.parse(sp.getString(requireContext(), "img_proof_back_path"))
                img_proof_back!!.setImageURI(myBitmap)
                close_proof_back!!.visibility = View.VISIBLE
            } else {
                sp.putString(requireContext(), "img_proof_back_path", "")
                close_proof_back!!.visibility = View.GONE
            }
        }

        // Proof slots always use the plain image picker, with codes 106 and 107.
        img_proof_front!!.setOnClickListener { view: View? ->
            if (k1 == "no") {
                if (close_proof_front!!.visibility != View.VISIBLE) {
                    image_pick(106)
                }
            }
        }

        img_proof_back!!.setOnClickListener { view: View? ->
            if (k2 == "no") {
                if (close_proof_back!!.visibility != View.VISIBLE) {
                    image_pick(107)
                }
            }
        }

        // Horoscope slots open the plain picker when what_lang is Telugu; otherwise jathagam_pick
        // first offers a choice between the picker and the Mat_Jathagam screen.
        img_horo_front!!.setOnClickListener { view: View? ->
            if (j1 == "no") {
                if (close_horo_front!!.visibility != View.VISIBLE) {
                    if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                        image_pick(104)
                    } else {
                        jathagam_pick(104)
                    }
                }
            }
        }

        img_horo_back!!.setOnClickListener { view: View? ->
            if (j2 == "no") {
                if (close_horo_back!!.visibility != View.VISIBLE) {
                    if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                        image_pick(105)
                    } else {
                        jathagam_pick(105)
                    }
                }
            }
        }

        img_1!!.setOnClickListener { view: View? ->
            if (i1 == "no") {
                if (close_1!!.visibility != View.VISIBLE) {
                    image_pick(100)
                }
            }
        }

        img_2!!.setOnClickListener { view: View? ->
            if (i2 == "no") {
                if (close_2!!.visibility != View.VISIBLE) {
                    image_pick(101)
                }
            }
        }

        img_3!!.setOnClickListener { view: View? ->
            if (i3 == "no") {
                if (close_3!!.visibility != View.VISIBLE) {
                    image_pick(102)
                }
            }
        }

        img_4!!.setOnClickListener { view: View? ->
            if (close_4!!.visibility != View.VISIBLE) {
                image_pick(103)
            }
        }

        // Close buttons map to delete_img codes 1 to 8: photos 1 to 4, horoscope front and back 5
        // and 6, proof front and back 7 and 8.
        close_1!!.setOnClickListener { view: View? -> delete_img(1, requireContext()) }
        close_2!!.setOnClickListener { view1: View? -> delete_img(2, requireContext()) }
        close_3!!.setOnClickListener { view12: View? -> delete_img(3, requireContext()) }
        close_4!!.setOnClickListener { view13: View? -> delete_img(4, requireContext()) }
        close_horo_front!!.setOnClickListener { view14: View? ->
            delete_img(5, requireContext())
        }
        close_horo_back!!.setOnClickListener { view15: View? ->
            delete_img(6, requireContext())
        }
        close_proof_front!!.setOnClickListener { view16: View? ->
            delete_img(7, requireContext())
        }
        close_proof_back!!.setOnClickListener { view17: View? ->
            delete_img(8, requireContext())
        }
        // With a specific window chosen, both times must be set and must differ before any photo
        // or ID check runs. A failed check shows a toast and returns without submitting.
        complete!!.setOnClickListener { view18: View? ->
            if (radioGroup.checkedRadioButtonId != R.id.all_time) {
                if (edttimeFrom!!.text.toString() == "") {
                    Toasty.normal(requireContext(), "Enter Contact, From time").show()
                    return@setOnClickListener
                } else if (edttimeTo!!.text.toString() == "") {
                    Toasty.normal(requireContext(), "Enter Contact, To time").show()
                    return@setOnClickListener
                } else if (edttimeFrom!!.text.toString() == edttimeTo!!.text.toString()) {
                    Toasty.normal(
                        requireContext(),
                        "From time and To time are same. Try different"
                    ).show()
                    return@setOnClickListener
                }
            }
            // view18 is the tapped button; upload_server_check uses its window token to hide the
            // keyboard.
            upload_server_check(view18!!)
        }
        // Skip moves the pager back one page and lowers currentStep, never below 0. Nothing is
        // saved or sent.
        skip!!.setOnClickListener { view19: View? ->
            if (Mat_Registration_New.currentStep > 0) {
                Mat_Registration_New.currentStep--
            }
            Mat_Registration_New.viewPager.currentItem--
        }

        // Choosing all_time hides the window and clears both times, so upload then sends empty
        // call-timing fields.
        radioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.all_time) {
                call_time_lay!!.visibility = View.GONE
                edttimeTo!!.text = ""
                edttimeFrom!!.text = ""
            } else if (checkedId == R.id.perticular_time) {
                call_time_lay!!.visibility = View.VISIBLE
            }
        }
        // Saved values from earlier visits are loaded for the stored user_id. Only the first row
        // of each table is read, and an empty table leaves the fields as they are.
        var cursor: Cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile_four where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // The about text from profile_four replaces the text about() generated earlier.
            about!!.setText(cursor.getString(cursor.getColumnIndexOrThrow("about"))) //about
            assets_net_worth!!.text =
                cursor.getString(cursor.getColumnIndexOrThrow("assets_net_worth")) //assets_net_worth
            assets_net_worth!!.tag =
                cursor.getString(cursor.getColumnIndexOrThrow("assets_net_worth_id")) //assets_net_worth_id
        }
        cursor.close()

        cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile_other where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // A null assets column leaves the field empty; expectations is set from its column
            // directly.
            if (cursor.getString(cursor.getColumnIndexOrThrow("assets")) != null) {
                assets_info!!.setText(cursor.getString(cursor.getColumnIndexOrThrow("assets")))
            }
            expect_info!!.setText(cursor.getString(cursor.getColumnIndexOrThrow("expectations")))
        }
        cursor.close()
        cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile_other_one where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        if (cursor.count != 0) {
            cursor.moveToFirst()
            marraige_urgency!!.text = cursor.getString(cursor.getColumnIndexOrThrow("marraige_urgency")) //marraige_urgency
            marraige_urgency!!.tag = cursor.getString(cursor.getColumnIndexOrThrow("marraige_urgency_id")) //marraige_urgency_id
        }
        cursor.close()

        cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile_call_timing where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // Empty from and to mean any time. Otherwise both strings are read by position: for
            // "08:30 PM", substring(0, 2) gives hour 8 and substring(3).substring(0, 2) gives
            // minute 30. The AM/PM part is not applied, so "01:00 PM" yields hour 1.
            if (cursor.getString(cursor.getColumnIndexOrThrow("call_timing_from")) == "" && cursor.getString(
                    cursor.getColumnIndexOrThrow("call_timing_to")
                ) == ""
            ) {
                radioGroup.check(R.id.all_time)
                toMinute = 0
                toHour = toMinute
                fromMinute = toHour
                fromHour = fromMinute
            } else {
                call_time_lay!!.visibility = View.VISIBLE
                radioGroup.check(R.id.perticular_time)
                edttimeTo!!.text = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_to")) //call_timing_to
                edttimeFrom!!.text = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_from")) //call_timing_from
                // stored times are read as HH:MM
                fromMinute = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_from")).substring(3).substring(0, 2).toInt()
                fromHour = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_from")).substring(0, 2).toInt()
                toMinute = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_to")).substring(3).substring(0, 2).toInt()
                toHour = cursor.getString(cursor.getColumnIndexOrThrow("call_timing_to")).substring(0, 2).toInt()
            }
        }
        cursor.close()
        // Listeners are attached only after the saved values are loaded; all six fields route
        // their taps to onClick.
        caste_prefrence!!.setOnClickListener(this)
        distict_prefrence!!.setOnClickListener(this)
        marraige_urgency!!.setOnClickListener(this)
        assets_net_worth!!.setOnClickListener(this)
        edttimeFrom!!.setOnClickListener(this)
        edttimeTo!!.setOnClickListener(this)

        cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        // This runs after photo_download, so the profile's religion_id has the last word on the
        // horoscope section: it shows only for "1" and hides otherwise.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "1") {
                txt_horo_image!!.visibility = View.VISIBLE
                line_horo_image!!.visibility = View.VISIBLE
            } else {
                txt_horo_image!!.visibility = View.GONE
                line_horo_image!!.visibility = View.GONE
            }
        }
        cursor.close()
        return step_view
    }


    // Checks the required photos and ID proofs before the profile is sent
    private fun upload_server_check(v: View?) {
        // The keyboard is hidden first. The gender tag from step one picks the photo rule: tag "1"
        // reads confirmPhoto, any other tag reads confirmPhotoFemale.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v!!.getWindowToken(), 0)
        if (Mat_Step_one_fragment.gender.tag.toString()=="1"){
            if (Mat_Match_List_New.get_fragments[0].confirmPhoto!=null&&
                Mat_Match_List_New.get_fragments[0].confirmPhoto=="1"){
                // A photo counts as present when close_1, close_2 or close_3 is visible, meaning a
                // local pick or an unverified server image, or when i1, i2 or i3 is "yes", meaning
                // a verified server image. Example: no close buttons visible but i2 "yes" passes
                // on to kyc_verify. Only with neither does the required-photo alert appear, and
                // slot 4 never counts.
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (i1 == "no" && i2 == "no" && i3 == "no") {
                        upload_photo_proof()
                    }else{
                        kyc_verify()
                    }
                }else{
                    kyc_verify()
                }
            }else{
                kyc_verify()
            }
        }else{
            if (Mat_Match_List_New.get_fragments[0].confirmPhotoFemale!=null&&
                Mat_Match_List_New.get_fragments[0].confirmPhotoFemale=="1"){
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (i1 == "no" && i2 == "no" && i3 == "no") {
                        upload_photo_proof()
                    }else{
                        kyc_verify()
                    }
                }else{
                    kyc_verify()
                }
            }else{
                // With no photo rule and no visible photo, the mandatory-ID check runs first.
                // After it, no verified photo opens show_vakkuruthi, and a verified photo calls
                // submit_data_server directly, without send_server and its confirmation dialog. A
                // visible photo goes through kyc_verify. In the gender "1" path without a photo
                // rule, kyc_verify is called straight away and show_vakkuruthi never appears.
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (Mat_Match_List_New.get_fragments[0].kyc_mandatory!=null&&
                        Mat_Match_List_New.get_fragments[0].kyc_mandatory=="1"){
                        if (close_proof_front.visibility!=View.VISIBLE&&close_proof_back.visibility!=View.VISIBLE) {
                            if (k1 == "no" && k2 == "no") {
                                upload_id_proof()
                            }else{
                                if (i1 == "no" && i2 == "no" && i3 == "no") {
                                    show_vakkuruthi()
                                }else{
                                    submit_data_server(requireContext())
                                }
                            }
                        }else{
                            if (i1 == "no" && i2 == "no" && i3 == "no") {
                                show_vakkuruthi()
                            }else{
                                submit_data_server(requireContext())
                            }
                        }
                    }else{
                        if (i1 == "no" && i2 == "no" && i3 == "no") {
                            show_vakkuruthi()
                        }else{
                            submit_data_server(requireContext())
                        }
                    }
                }else{
                    kyc_verify()
                }
            }
        }
    }

    /**
     * Applies only when kyc_mandatory is "1". With neither proof close button visible and both k1
     * and k2 "no", the ID alert is shown and nothing is sent. Any proof, a local pick or a
     * verified server image, lets send_server run.
     */
    private fun kyc_verify(){
        if (Mat_Match_List_New.get_fragments[0].kyc_mandatory!=null&&
            Mat_Match_List_New.get_fragments[0].kyc_mandatory=="1"){
            if (close_proof_front.visibility!=View.VISIBLE&&close_proof_back.visibility!=View.VISIBLE) {
                if (k1 == "no" && k2 == "no") {
                    upload_id_proof()
                }else{
                    send_server()
                }
            }else{
                send_server()
            }
        }else{
            send_server()
        }
    }

    /**
     * Full-screen dialog shown when no photo is present and none is required. Its edit button
     * dismisses it and opens the picker for photo slot 1 if that slot's close button is hidden;
     * its continue button calls send_server and leaves the dialog in place.
     */
    private fun show_vakkuruthi() {
        vakkuruthi = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        vakkuruthi!!.setContentView(R.layout.mat_vakuruthui)
        val cancel1 = vakkuruthi!!.findViewById<TextView>(R.id.message)
        val cancel = vakkuruthi!!.findViewById<TextView>(R.id.buttonContinue)
        val edit_one = vakkuruthi!!.findViewById<TextView>(R.id.buttonedit_one)
        edit_one.setOnClickListener {
            vakkuruthi!!.dismiss()
            if (close_1.visibility!=View.VISIBLE) {
                image_pick(100)
            }
        }
        cancel1.text = resources.getString(R.string.vakku_msg)
        cancel.setOnClickListener { send_server() }
        vakkuruthi?.show()
    }

    /**
     * Both alerts only inform: their OK buttons just close the alert, so the user stays on this
     * step to add the missing image.
     */
    private fun upload_photo_proof(){
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Alert")
        builder.setMessage(resources.getString(R.string.upload_photo))
        builder.setPositiveButton(R.string.ok) { dialog, which ->  }
        val dialog = builder.create()
        dialog.show()
    }

    private fun upload_id_proof(){
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Alert")
        builder.setMessage(resources.getString(R.string.upload_id))
        builder.setPositiveButton(R.string.ok) { dialog, which ->  }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Asks for confirmation, then resets slot value 1 to 8 to the placeholder and hides its close
     * button. The slot's i, j or k flag is not changed. In edit mode the stored path decides what
     * happens next, and outside edit mode only local files are removed.
     */
    private fun delete_img(value: Int, context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.delete_this_photo)
        builder.setPositiveButton(resources.getString(R.string.yes)) { dialog, which ->
            if (edit == "yes") {
                when (value) {
                    1 -> {
                        img_1.setImageResource(R.drawable.mat_pick_img)
                        close_1.visibility = View.GONE
                        if (sp.getString(context, "img_path1") != "") {
                            sp.getString(context, "img_path1")?.let { File(it).delete() }
                            sp.putString(context, "img_path1", "")
                        }else{
                            img_path_photo.add(close_1.tag.toString())
                        }
                    }
                    2 -> {
                        img_2.setImageResource(R.drawable.mat_pick_img)
                        close_2.visibility = View.GONE
                        if (sp.getString(context, "img_path2") != "") {
                            sp.getString(context, "img_path2")?.let { File(it).delete() }
                            sp.putString(context, "img_path2", "")
                        }else{
                            img_path_photo.add(close_2.tag.toString())
                        }
                    }
                    3 -> {
                        img_3.setImageResource(R.drawable.mat_pick_img)
                        close_3.visibility = View.GONE
                        if (sp.getString(context, "img_path3") != "") {
                            sp.getString(context, "img_path3")?.let { File(it).delete() }
                            sp.putString(context, "img_path3", "")
                        }else{
                            img_path_photo.add(close_3.tag.toString())
                        }
                    }
                    4 -> {
                        img_4.setImageResource(R.drawable.mat_pick_img)
                        close_4.visibility = View.GONE
                        if (sp.getString(context, "img_path4") != "") {
                            sp.getString(context, "img_path4")?.let { File(it).delete() }
                            sp.putString(context, "img_path4", "")
                        }else{
                            img_path_photo.add(close_4.tag.toString())
                        }
                    }
                    5 -> {
                        img_horo_front.setImageResource(R.drawable.mat_pick_img)
                        close_horo_front.visibility = View.GONE
                        if (sp.getString(context, "img_horo_front_path") != "") {
                            sp.getString(context, "img_horo_front_path")?.let { File(it).delete() }
                            sp.putString(context, "img_horo_front_path", "")
                        }else{
                            img_path_jathagam.add(close_horo_front.tag.toString())
                        }
                    }
                    6 -> {
                        img_horo_back.setImageResource(R.drawable.mat_pick_img)
                        close_horo_back.visibility = View.GONE
                        if (sp.getString(context, "img_horo_back_path") != "") {
                            sp.getString(context, "img_horo_back_path")?.let { File(it).delete() }
                            sp.putString(context, "img_horo_back_path", "")
                        }else{
                            img_path_jathagam.add(close_horo_back.tag.toString())
                        }
                    }
                    7 -> {
                        img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        close_proof_front.visibility = View.GONE
                        if (sp.getString(context, "img_proof_front_path") != "") {
                            sp.getString(context, "img_proof_front_path")?.let { File(it).delete() }
                            sp.putString(context, "img_proof_front_path", "")
                        }else{
                            img_path_proof.add(close_proof_front.tag.toString())
                        }
                    }
                    8 -> {
                        img_proof_back.setImageResource(R.drawable.mat_pick_img)
                        close_proof_back.visibility = View.GONE
                        if (sp.getString(context, "img_proof_back_path") != "") {
                            sp.getString(context, "img_proof_back_path")?.let { File(it).delete() }
                            sp.putString(context, "img_proof_back_path", "")
                        }else{
                            img_path_proof.add(close_proof_back.tag.toString())
                        }
                    }
                }
            } else {
                when (value) {
                    1 -> {
                        img_1.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_1.visibility = View.GONE
                        sp.getString(context, "img_path1")?.let { File(it).delete() }
                        sp.putString(context, "img_path1", "")
                    }
                    2 -> {
                        img_2.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_2.visibility = View.GONE
                        sp.getString(context, "img_path2")?.let { File(it).delete() }
                        sp.putString(context, "img_path2", "")
                    }
                    3 -> {
                        img_3.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_3.visibility = View.GONE
                        File(sp.getString(context, "img_path3")!!).delete()
                        sp.putString(context, "img_path3", "")
                    }
                    4 -> {
                        img_4.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_4.visibility = View.GONE
                        File(sp.getString(context, "img_path4")!!).delete()
                        sp.putString(context, "img_path4", "")
                    }
                    5 -> {
                        img_horo_front.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_horo_front.visibility = View.GONE
                        sp.getString(context, "img_horo_front_path")?.let { File(it).delete() }
                        sp.putString(context, "img_horo_front_path", "")
                    }
                    6 -> {
                        img_horo_back.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_horo_back.visibility = View.GONE
                        sp.getString(context, "img_horo_back_path")?.let { File(it).delete() }
                        sp.putString(context, "img_horo_back_path", "")
                    }
                    7 -> {
                        img_proof_front.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_proof_front.visibility = View.GONE
                        sp.getString(context, "img_proof_front_path")?.let { File(it).delete() }
                        sp.putString(context, "img_proof_front_path", "")
                    }
                    8 -> {
                        img_proof_back.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_proof_back.visibility = View.GONE
                        sp.getString(context, "img_proof_back_path")?.let { File(it).delete() }
                        sp.putString(context, "img_proof_back_path", "")
                    }
                }
            }
        }
        // Answering no closes the dialog and leaves the slot unchanged.
        builder.setNegativeButton(resources.getString(R.string.no)) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Stores the slot code and offers two routes. The first row calls image_pick with the same
     * code, which shows the camera and gallery chooser. The second starts Mat_Jathagam with the
     * step-one name, and its URL result arrives in someActivityResultLauncher.
     */
    private fun jathagam_pick(req_code1: Int) {
        req_code = req_code1
        val confirm = Dialog(
                requireContext(),
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_choose_jathagam)
        // Outside touches do not dismiss the chooser; it closes after a choice.
        confirm.setCanceledOnTouchOutside(false)
        val camera = confirm.findViewById<LinearLayout>(R.id.line_camera)
        val gallery = confirm.findViewById<LinearLayout>(R.id.line_gallery)
        camera.setOnClickListener {
            image_pick(req_code1)
            confirm.dismiss()
        }

        gallery.setOnClickListener {
            val i = Intent(requireActivity(), Mat_Jathagam::class.java)
            i.putExtra(
                "name",
                "" + Mat_Step_one_fragment.name.text
            )
            someActivityResultLauncher.launch(i)
            confirm.dismiss()
        }
        confirm.show()
    }

    /**
     * req_code is stored before the chooser shows, because the launcher result arrives later and
     * is routed by that field alone. Opening another picker before the first result returns would
     * send that result to the newer slot.
     */
    private fun image_pick(req_code1: Int) {
        req_code = req_code1
        val confirm = Dialog(
                requireContext(),
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_choose_image)
        confirm.setCanceledOnTouchOutside(false)
        val camera = confirm.findViewById<LinearLayout>(R.id.line_camera)
        val gallery = confirm.findViewById<LinearLayout>(R.id.line_gallery)
        camera.setOnClickListener {

            cameraIntent()
            confirm.dismiss()
        }

        gallery.setOnClickListener {

            galleryIntent()
            confirm.dismiss()
        }
        confirm.show()
    }

    /**
     * Both intents crop to 3:4 and cap the output at 612 by 816 pixels. 612 / 816 = 0.75 is also
     * 3:4, so crop and cap agree. Results go to mLauncher.
     */
    private fun galleryIntent() {
        mLauncher.launch(ImagePicker.with(requireActivity())
            .crop(3f, 4f)
            .maxResultSize(612, 816)
            .galleryOnly()
            .createIntent()
        )
    }


    private fun cameraIntent() {
        mLauncher.launch(ImagePicker.with(requireActivity())
            .crop(3f, 4f)
            .maxResultSize(612, 816)
            .cameraOnly()
            .createIntent()
        )
    }


    // Fills the photo, horoscope and ID proof slots from the loaded profile data
    private fun photo_download() {
        // The Continue button is shown before any load starts, and the image callbacks leave it
        // visible.
        complete.visibility = View.VISIBLE
        // Source list: when edit is not "no", load_data "yes" picks Mat_Registration_New.list and
        // any other value picks Mat_My_Profile.list; when edit is "no" it is always
        // Mat_Registration_New.list. A null edit counts as not "no". Only the first entry is read,
        // and a null list leaves every slot as the layout set it.
        val list = if (edit != "no") {
            if (load_data == "yes") {
                Mat_Registration_New.list
            } else
                Mat_My_Profile.list
        } else {
            Mat_Registration_New.list
        }
        if (list != null) {
            // Profile entries 0, 1 and 2 fill photo slots 1 to 3, and later entries match no slot,
            // so slot 4 never shows a server image here. An entry whose imgstatus is not "yes"
            // resets its slot to the placeholder.
            for (i in list[0].profile!!.indices) {

                if (i == 0 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_1, object : Callback {
                            override fun onSuccess() {
                                // Every image callback keeps the Continue button visible on
                                // success or on error, so the step can always be submitted.
                                complete.visibility = View.VISIBLE
                            }

                            override fun onError(e: Exception) {
                                complete.visibility = View.VISIBLE
                            }
                        })

                    // A verified image hides its close button and sets its flag to "yes", so the
                    // slot can be neither deleted nor picked again. An unverified one keeps the
                    // close button so it can be deleted. In both cases the URL goes into the tag
                    // that delete_img queues.
                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_1.visibility = View.GONE
                        i1 = "yes"
                    } else {
                        i1 = "no"
                        close_1.visibility = View.VISIBLE
                    }
                    close_1.tag = list[0].profile!![i].img
                } else if (i == 0) {
                    img_1.setImageResource(R.drawable.mat_pick_img)
                }
                if (i == 1 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_2, object : Callback {
                        override fun onSuccess() {
                            complete.visibility = View.VISIBLE
                        }

                        override fun onError(e: Exception) {
                            complete.visibility = View.VISIBLE
                        }
                    })

                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_2.visibility = View.GONE
                        i2 = "yes"
                    } else {
                        i2 = "no"
                        close_2.visibility = View.VISIBLE
                    }
                    close_2.tag = list[0].profile!![i].img
                } else if (i == 1) {
                    img_2.setImageResource(R.drawable.mat_pick_img)
                }
                if (i == 2 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_3, object : Callback {
                        override fun onSuccess() {
                            complete.visibility = View.VISIBLE
                        }

                        override fun onError(e: Exception) {
                            complete.visibility = View.VISIBLE
                        }
                    })

                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_3.visibility = View.GONE
                        i3 = "yes"
                    } else {
                        i3 = "no"
                        close_3.visibility = View.VISIBLE
                    }
                    close_3.tag = list[0].profile!![i].img
                } else if (i == 2) {
                    img_3.setImageResource(R.drawable.mat_pick_img)
                }
            }

            // Horoscope images load only when the local profile row exists and its religion_id is
            // "1". With no row at all, the horoscope section is hidden.
            val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                // Horoscope images are only shown for religion_id 1
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "1") {
                    txt_horo_image.visibility = View.VISIBLE
                    line_horo_image.visibility = View.VISIBLE

                    for (i in list[0].jathakam!!.indices) {
                        // An entry whose imgstatus is not "yes" resets both horoscope slots to the
                        // placeholder. Entries 0 and 1 map to front and back, with j1 and j2 set
                        // as for photos.
                        if (list[0].jathakam!![i].imgstatus == "yes") {
                            if (i == 0 && list[0].jathakam!![i].imgstatus == "yes") {
                                Picasso.get().load(list[0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_front, object : Callback {
                                    override fun onSuccess() {
                                        complete.visibility = View.VISIBLE
                                    }

                                    override fun onError(e: Exception) {
                                        complete.visibility = View.VISIBLE
                                    }
                                })

                                if (list[0].jathakam!![i].verified.toString() == "yes") {
                                    close_horo_front.visibility = View.GONE
                                    j1 = "yes"
                                } else {
                                    j1 = "no"
                                    close_horo_front.visibility = View.VISIBLE
                                }
                                close_horo_front.tag = list[0].jathakam!![i].img
                            } else if (i == 0) {
                                img_horo_front.setImageResource(R.drawable.mat_pick_img)
                            }
                            if (i == 1 && list[0].jathakam!![i].imgstatus == "yes") {
                                Picasso.get().load(list[0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_back, object : Callback {
                                    override fun onSuccess() {
                                        complete.visibility = View.VISIBLE
                                    }

                                    override fun onError(e: Exception) {
                                        complete.visibility = View.VISIBLE
                                    }
                                })

                                if (list[0].jathakam!![i].verified.toString() == "yes") {
                                    close_horo_back.visibility = View.GONE
                                    j2 = "yes"
                                } else {
                                    j2 = "no"
                                    close_horo_back.visibility = View.VISIBLE
                                }
                                close_horo_back.tag = list[0].jathakam!![i].img
                            } else if (i == 1) {
                                img_horo_back.setImageResource(R.drawable.mat_pick_img)
                            }
                        } else {
                            img_horo_front.setImageResource(R.drawable.mat_pick_img)
                            img_horo_back.setImageResource(R.drawable.mat_pick_img)
                        }
                    }
                }
            } else {
                txt_horo_image.visibility = View.GONE
                line_horo_image.visibility = View.GONE
            }
            cursor.close()

            // ID proofs follow the same rules whatever the religion: entries 0 and 1 fill front
            // and back, and k1 and k2 take the verified state.
            for (i in list[0].idproof!!.indices) {
                if (list[0].idproof!![i].imgstatus == "yes") {
                    if (list[0].idproof!![i].imgstatus == "yes") {
                        if (i == 0 && list[0].idproof!![i].imgstatus == "yes") {
                            Picasso.get().load(list[0].idproof!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_proof_front, object : Callback {
                                override fun onSuccess() {
                                    complete.visibility = View.VISIBLE
                                }

                                override fun onError(e: Exception) {
                                    complete.visibility = View.VISIBLE
                                }
                            })

                            if (list[0].idproof!![i].verified.toString() == "yes") {
                                close_proof_front.visibility = View.GONE
                                k1 = "yes"
                            } else {
                                k1 = "no"
                                close_proof_front.visibility = View.VISIBLE
                            }
                            close_proof_front.tag = list[0].idproof!![i].img
                        } else if (i == 0) {
                            img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        }
                        if (i == 1 && list[0].idproof!![i].imgstatus == "yes") {
                            Picasso.get().load(list[0].idproof!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_proof_back, object : Callback {
                                override fun onSuccess() {
                                    complete.visibility = View.VISIBLE
                                }

                                override fun onError(e: Exception) {
                                    complete.visibility = View.VISIBLE
                                }
                            })

                            if (list[0].idproof!![i].verified.toString() == "yes") {
                                close_proof_back.visibility = View.GONE
                                k2 = "yes"
                            } else {
                                k2 = "no"
                                close_proof_back.visibility = View.VISIBLE
                            }
                            close_proof_back.tag = list[0].idproof!![i].img
                        } else if (i == 1) {
                            img_proof_back.setImageResource(R.drawable.mat_pick_img)
                        }
                    } else {
                        img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        img_proof_back.setImageResource(R.drawable.mat_pick_img)
                    }
                }
            }
        }
    }

    /**
     * Final confirmation before a registration submit. It shows gender, the birth date as
     * date-month-year, and caste from the local profile row, and these stay blank when there is no
     * row.
     */
    private fun conform_dialog(context: Context) {
        val builder = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        builder.setContentView(R.layout.mat_conformation)
        builder.setCanceledOnTouchOutside(false)

        val pro_gender = builder.findViewById<TextView>(R.id.pro_gender)
        val pro_date_of_birth = builder.findViewById<TextView>(R.id.pro_date_of_birth)
        val pro_caste = builder.findViewById<TextView>(R.id.pro_caste)
        val buttonContinue = builder.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit = builder.findViewById<TextView>(R.id.buttonedit)

        val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(context, "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_gender.text = cursor.getString(cursor.getColumnIndexOrThrow("gender"))
            pro_date_of_birth.text = cursor.getString(cursor.getColumnIndexOrThrow("date")) + "-" +
                    cursor.getString(cursor.getColumnIndexOrThrow("month")) + "-" + cursor.getString(cursor.getColumnIndexOrThrow("year"))
            pro_caste.text = cursor.getString(cursor.getColumnIndexOrThrow("caste"))
        }
        cursor.close()
        // Continue submits and closes the dialog only when a network is available; without one a
        // toast appears and the dialog stays open.
        buttonContinue.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(context)) {
                submit_data_server(requireContext())

                builder.cancel()
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Editing sends the user back to the first registration step
        buttonedit.setOnClickListener {
            // A show_vakkuruthi dialog that is still showing is dismissed first, so it does not
            // stay above the first step.
            if (vakkuruthi != null) {
                if (vakkuruthi!!.isShowing)
                    vakkuruthi!!.dismiss()
            }
            Mat_Registration_New.currentStep = 0
            Mat_Registration_New.viewPager.currentItem = 0

            builder.cancel()
        }
        builder.show()
    }

    // Joins each image path list into a comma-separated string without spaces, then uploads
    fun submit_data_server(context: Context?) {

        // Without a network only a toast appears, and it is skipped when context is null.
        if (Mat_Utils.isNetworkAvailable(context)) {
            // Example: entries u1 and u2 print as "[u1, u2]"; cutting the brackets gives "u1, u2",
            // and removing spaces gives "u1,u2". Spaces inside an entry are removed too.
            if (img_path_photo.size != 0) {
                tyemp_photo = "$img_path_photo"
                tyemp_photo = tyemp_photo.substring(1, tyemp_photo.length - 1)
                tyemp_photo = tyemp_photo.replace(" ", "")
            }
            if (img_path_jathagam.size != 0) {
                tyemp_jathagam = "$img_path_jathagam"
                tyemp_jathagam = tyemp_jathagam.substring(1, tyemp_jathagam.length - 1)
                tyemp_jathagam = tyemp_jathagam.replace(" ", "")
            }
            if (img_path_proof.size != 0) {
                tyemp_proof = "$img_path_proof"
                tyemp_proof = tyemp_proof.substring(1, tyemp_proof.length - 1)
                tyemp_proof = tyemp_proof.replace(" ", "")
            }
            // The government-proof list is Mat_Step_three_fragment's static img_path_govt, so step
            // three's deletions go out with this request.
            if (Mat_Step_three_fragment.img_path_govt.size != 0) {
                tyemp_govt = "${Mat_Step_three_fragment.img_path_govt}"
                tyemp_govt = tyemp_govt.substring(1, tyemp_govt.length - 1)
                tyemp_govt = tyemp_govt.replace(" ", "")
            }
            upload()
        } else if (context != null) Toasty.normal(context, R.string.internet_toast).show()
    }

    /**
     * Step four builds its about text from the inputs of steps one, two and three. It reads them
     * through those fragments' static fields, so they must already be initialised before about() runs.
     *
     * Builds the "about" text for the profile from the step one, two and three inputs,
     * in Tamil, Telugu or English, and shows it in the about field.
     */
    fun about(context: Context) {

        // The stored mat_lang value picks the language: "ta", "te", or any other value for
        // English. Each branch starts with the step-one name, then appends clauses built from
        // step-three and step-two fields and skips empty ones.
        if (sp.getString(context, "mat_lang") == "ta") {
            val builder = StringBuilder()

            builder.append("எனது பெயர் ")
            builder.append(Mat_Step_one_fragment.name.text.toString())
            builder.append(", ")
            // If every listed field is empty, and employment is empty or tagged "6", only a fixed
            // sentence follows the name. In all three languages an employment tag of "6" counts as
            // no employment, and occupations tagged "1076" or "1777" are left out of the text.
            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" நான் ஒரு நல்ல குடும்பத்தில் வளர்ந்தேன்.")
            } else {
                // With both occupation and employment set, one combined clause is written; with
                // only one of them, a shorter clause for that one. When both are set and the
                // occupation is tagged 1076 or 1777, neither is written, because the separate
                // clauses sit in the else branch.
                if (Mat_Step_three_fragment.occupation.text != "" && Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                    if (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777") {
                        builder.append(" நான் ")
                        builder.append(Mat_Step_three_fragment.occupation.text.toString())
                        builder.append(" ஆக ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" செய்து வருகிறேன்.")
                    }
                } else {
                    if (Mat_Step_three_fragment.occupation.text != "") {
                        if (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777") {
                            builder.append(" நான் ")
                            builder.append(Mat_Step_three_fragment.occupation.text.toString())
                            builder.append(" ஆக உள்ளேன்.")
                        }
                    }
                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" செய்து வருகிறேன்.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" நான் ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(" படித்துள்ளேன்.")
                }
                // Family status and value form one sentence when both are set; otherwise each
                // present one gets its own.
                if (Mat_Step_three_fragment.family_status.text != "" && Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" எங்கள் குடும்பம் ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(" வகை மற்றும் ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" குடும்பம்.")
                } else {
                    if (Mat_Step_three_fragment.family_status.text != "") {
                        builder.append(" எங்கள் குடும்பம் ")
                        builder.append(Mat_Step_three_fragment.family_status.text.toString())
                        builder.append(" வகை.")
                    }
                    if (Mat_Step_three_fragment.family_value.text != "") {
                        builder.append(Mat_Step_three_fragment.family_value.text.toString())
                        builder.append(" குடும்பம்.")
                    }
                }
                // city is preferred over edt_city. family_type appears only inside this residence
                // sentence, so with neither city set it is left out.
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" தற்பொழுது நாங்கள் ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -ஆக ")
                    }
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append("-ல் வசித்து வருகிறோம்.")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" தற்பொழுது நாங்கள் ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -ஆக ")
                    }
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append("-ல் வசித்து வருகிறோம்.")
                }
            }

            about.setText(builder.toString())

            // Example: a 120-character text puts the cursor at position 120. At 299 characters or
            // more, setSelection is not called.
            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                about.setSelection(length)
            }

        } else if (sp.getString(context, "mat_lang") == "te") {
            val builder = StringBuilder()

            builder.append("నా పేరు ")
            builder.append(Mat_Step_one_fragment.name.text.toString())
            builder.append(", ")
            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" నేను మంచి కుటుంబంలో పెరిగాను.")
            } else {
                // Here the occupation-tag test sits inside the combined condition. A tagged
                // occupation with employment therefore falls to the separate clauses, where the
                // occupation is skipped and employment still gets its own sentence.
                if (Mat_Step_three_fragment.occupation.text != ""
                    && (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777")
                    && Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6"
                ) {
                    builder.append(" నేను ")
                    builder.append(Mat_Step_three_fragment.occupation.text.toString())
                    builder.append(" గా ")
                    builder.append(Mat_Step_three_fragment.employed.text.toString())
                    builder.append(" చేస్తున్నాను.")
                } else {
                    if (Mat_Step_three_fragment.occupation.text != "" && (Mat_Step_three_fragment.occupation.tag != "1076" && Mat_Step_three_fragment.occupation.tag != "1777")) {
                        builder.append(" నేను ")
                        builder.append(Mat_Step_three_fragment.occupation.text.toString())
                        builder.append(" గా ఉన్నాను.")
                    }
                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" చేస్తున్నాను.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" నేను ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(" చదివాను.")
                }
                if (Mat_Step_three_fragment.family_status.text != "" && Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" మా కుటుంబం ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(" వర్గం మరియు ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" కుటుంబం.")
                } else {
                    if (Mat_Step_three_fragment.family_status.text != "") {
                        builder.append(" మా కుటుంబం ")
                        builder.append(Mat_Step_three_fragment.family_status.text.toString())
                        builder.append(" మరియు.")
                    }
                    if (Mat_Step_three_fragment.family_value.text != "") {
                        builder.append(Mat_Step_three_fragment.family_value.text.toString())
                        builder.append(" కుటుంబం.")
                    }
                }
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" ఇప్పుడు మేము ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -గా ")
                    }
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append("-లో నివసిస్తున్నాను.")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" ఇప్పుడు మేము ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -గా ")
                    }
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append("-లో నివసిస్తున్నాను.")
                }
            }

            about.setText(
                builder.toString()
            )

            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                about.setSelection(length)
            }

        } else {
            // The English text chains clauses: occupation, with the sector only after an
            // occupation was written; education; family status, type and values as one run; then
            // the residence sentence. Employment without a written occupation adds nothing.
            val builder = StringBuilder()
            builder.append("Hi, This is ")
            builder.append(Mat_Step_one_fragment.name.text.toString())

            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" and I grew up in a good family.")
            } else {
                if (Mat_Step_three_fragment.occupation.text != "" && (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777")) {
                    builder.append(" and I am working as a ")
                    builder.append(Mat_Step_three_fragment.occupation.text.toString())

                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" in the ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" sector.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" I have completed ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(".")
                }
                if (Mat_Step_three_fragment.family_status.text != "") {
                    builder.append(" I grew up in a ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(", ")
                }
                if (Mat_Step_three_fragment.family_type.text != "") {
                    builder.append(Mat_Step_three_fragment.family_type.text.toString())
                    builder.append(" family")
                }
                if (Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" with ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" values.")
                }
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" Currently settled in ")
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append(".")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" Currently settled in ")
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append(".")
                }
            }

            about.setText(
                builder.toString()
            )

            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                about.setSelection(length)
            }
        }
    }

    /**
     * Records the tapped view for the drawer listeners and hides the keyboard. Views are compared
     * with lookups in step_view. The four server-backed lists need a network and show a toast
     * without one; the time pickers do not.
     */
    override fun onClick(view: View) {
        view_view = view
        Mat_Utils.hideKeyboardFrom(requireContext(), view_view!!)
        if (view == step_view!!.findViewById<View>(R.id.other_caste)) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                nav_title!!.setText(R.string.caste_preference)
                assign_data_array("caste_preference", "open")
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        if (view == step_view!!.findViewById<View>(R.id.distict_prefrence)) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                nav_title!!.setText(R.string.district_preference)
                assign_data_array_dis("district_preference", "open", requireContext())
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        if (view == step_view!!.findViewById<View>(R.id.marraige_urgency)) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                nav_title!!.setText(R.string.marriage_argency)
                assign_data_array_one("marraige_urgency")
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        if (view == step_view!!.findViewById<View>(R.id.assets_net_worth)) {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                nav_title!!.setText(R.string.assets)
                assign_data_array_one("assets_details")
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // time() refills both lists before each time pick, which undoes the trimming time_choose
        // did to time_two on an earlier end-time pick.
        if (view == step_view!!.findViewById<View>(R.id.edttimeFrom)) {
            time()
            nav_title!!.setText(R.string.from_time)
            time_choose("from")
        }

        if (view == step_view!!.findViewById<View>(R.id.edttimeTo)) {
            // An end time can be chosen only after a start time, because its choices begin at the
            // start's position.
            if (edttimeFrom.text.toString() != "") {
                time()
                nav_title!!.setText(R.string.to_time)
                time_choose("to")
            } else {
                Toasty.normal(requireContext(), R.string.time_choose, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Requests the caste list. "open" shows a progress dialog for a tap on the field, and "close"
     * loads quietly. data_list, temp_id and crt_id are cleared before the request, and the reply
     * goes to Mat_Step_four_fragment_CastePreferenceCallback with draw and this fragment.
     */
    fun assign_data_array(name: String, draw: String) {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            if (draw == "open") {
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
            }
            data_list!!.clear()
            temp_id.clear()
            crt_id.clear()
            val retrofit = Mat_ServerInstance.retrofit_master
            val mService = retrofit!!.create(Get_Details_Api::class.java)
            val requestbody_data = HashMap<String, String>()
            requestbody_data.put("action", "" + name)
            requestbody_data.put("user_id", "" + sp.getString(requireContext(), "user_id"))
            requestbody_data.put("show_any", "1")
            // The profile row's religion_id is sent as religionid, or an empty value when the
            // column is empty. With no row, the key is left out.
            val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(requireContext(), "user_id")))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "") {
                    requestbody_data.put("religionid", "")
                } else {
                    requestbody_data.put("religionid", "" +cursor.getString(cursor.getColumnIndexOrThrow("religion_id")))
                }
            }
            cursor.close()
            // The first argument, 16, matches the lib_v_code value that upload puts in its URL.
            val call = mService.getFiled(16, Mat_Utils.lang_code, requestbody_data)
            call.enqueue(Mat_Step_four_fragment_CastePreferenceCallback(draw, this))
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Requests the district list the same way. context is cast to Activity when draw is "open", so
     * callers must pass an activity context then.
     */
    fun assign_data_array_dis(name: String, draw: String, context: Context) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            if (draw == "open") {
                Mat_Utils.showProgressDialog(context as Activity, resources.getString(R.string.loading), false)
            }
            data_list_dis!!.clear()
            temp_id_dis.clear()
            crt_id_dis.clear()
            val retrofit = Mat_ServerInstance.retrofit_master
            val mService = retrofit!!.create(Get_Details_Api::class.java)
            val requestbody_data = HashMap<String, String>()
            requestbody_data.put("action", "" + name)
            requestbody_data.put("user_id", "" + sp.getString(context, "user_id"))
            requestbody_data.put("show_any", "1")
            // The state_id from profile_two is sent as stateid; with no row the key is left out.
            val cursor = mydatabase!!.rawQuery("select * from profile_two where userid=?", arrayOf("" + sp.getString(context, "user_id")))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                requestbody_data.put("stateid", "" +cursor.getString(cursor.getColumnIndexOrThrow("state_id")))
            }
            cursor.close()
            val call = mService.getFiled(16, Mat_Utils.lang_code, requestbody_data)
            call.enqueue(Mat_Step_four_fragment_DistrictPreferenceCallback(draw, this, context))
        } else {
            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Hides the district preference and clears its selection unless step two's country text equals
     * one of the two names compared here; otherwise the row is shown and the selection kept.
     */
    fun show_hide_district() {
        if (Mat_Step_two_fragment.country!!.text.toString() != "India" && Mat_Step_two_fragment.country!!.text.toString() != "இந்தியா") {
            line_district_pre!!.visibility = View.GONE
            dispre_inter.clear()
            temp_id_dis.clear()
            distict_prefrence.text = ""
        } else {
            line_district_pre!!.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the district selection and its text without changing visibility.
     */
    fun district_remove() {
        dispre_inter.clear()
        temp_id_dis.clear()
        distict_prefrence.text = ""
    }

    /**
     * Loads a single-choice list into the drawer. The tapped field stays unclickable until
     * onResponse, so a second tap cannot start a duplicate request. Items are added only when the
     * first result reports "success"; otherwise the drawer still opens, with an empty list.
     */
    fun assign_data_array_one(name: String) {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
            view_view!!.isClickable = false
            data_list_one.clear()
            temp_id_one.clear()
            crt_id_one.clear()
            val retrofit = Mat_ServerInstance.retrofit_master
            val mService = retrofit!!.create(Get_Details_Api::class.java)
            val requestbody_data = HashMap<String, String>()
            requestbody_data.put("action", "" + name)
            requestbody_data.put("user_id", "" + sp.getString(requireContext(), "user_id"))
            val call = mService.getFiled(16, Mat_Utils.lang_code, requestbody_data)
            call.enqueue(object : retrofit2.Callback<List<Mat_Get_Filed_Values>> {
                override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
                    val result = response.body()
                    if (result != null) {
                        if (result.isNotEmpty()) {
                            if (result[0].status == "success") {
                                val count = result.size
                                for (i in 0 until count) {
                                    // display!! throws when a successful item has no display name.
                                    data_list_one.add(result[i].display!!)
                                    crt_id_one.add(result[i].id)
                                    temp_id_one.add(result[i].id)
                                }
                            }
                        }
                    }
                    // The dialog is dismissed and the list rebuilt even when the body is null or
                    // not successful. The drawer toggles: if it is already open, this closes it.
                    Mat_Utils.progressDismiss()
                    listView!!.choiceMode = ListView.CHOICE_MODE_SINGLE
                    data_adapter = Mat_Utils.createSpinAdapter(requireContext(), data_list_one)
                    first!!.visibility = View.VISIBLE
                    listView!!.adapter = data_adapter
                    listView!!.visibility = View.VISIBLE
                    no_match!!.visibility = View.GONE
                    line_extra!!.visibility = View.GONE
                    search_bar!!.setText("")
                    search_bar!!.visibility = View.GONE
                    if (drawer!!.isDrawerOpen(GravityCompat.END)) {
                        drawer!!.closeDrawer(GravityCompat.END)
                    } else {
                        drawer!!.openDrawer(GravityCompat.END)
                    }
                    view_view!!.isClickable = true
                }

                override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    // A failed request dismisses the dialog and shows a toast; the drawer is not
                    // opened.
                    Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Shows time_one for a start time. For an end time it keeps time_two from the start's index in
     * time_one onward. Both lists hold 14 hourly labels, time_one from 06:00 AM and time_two from
     * 09:00 AM, so the same index is three hours later. Example: start 08:00 AM has index 2, so
     * the end choices begin at 11:00 AM; start 07:00 PM leaves only 10:00 PM.
     */
    private fun time_choose(via: String) {
        listView!!.choiceMode = ListView.CHOICE_MODE_SINGLE
        if (via == "from") {
            data_adapter = Mat_Utils.createSpinAdapter(requireContext(), time_one)
        } else {
            // Only offer end times from the chosen start time onwards
            val later_times = ArrayList<String>()
            for (i in getTimepos(edttimeFrom.text.toString()) until time_two.size) {
                later_times.add(time_two[i])
            }
            // time_two is overwritten with the trimmed list, which is why onClick calls time()
            // before every time pick.
            time_two.clear()
            time_two.addAll(later_times)
            data_adapter = Mat_Utils.createSpinAdapter(requireContext(), time_two)
        }
        first!!.visibility = View.VISIBLE
        listView!!.adapter = data_adapter
        listView!!.visibility = View.VISIBLE
        no_match!!.visibility = View.GONE
        line_extra!!.visibility = View.GONE
        search_bar!!.setText("")
        search_bar!!.visibility = View.GONE
        if (drawer!!.isDrawerOpen(GravityCompat.END)) {
            drawer!!.closeDrawer(GravityCompat.END)
        } else {
            drawer!!.openDrawer(GravityCompat.END)
        }
    }


    // Sends the step-four details and pending images to the server, then stores the saved values locally.
    private fun upload() {
        // A non-cancelable progress dialog stays up until the handler below dismisses it.
        Mat_Utils.showProgressDialog(requireContext() as Activity, "Uploading wait for few minutes... ", false)
        // Clearing the reply and status first means a request that reports nothing leaves both
        // null, and the handler then only dismisses the dialog.
        result_result = null
        status = null
        // The handler is bound to the calling thread's looper, so that thread must have one; from
        // a click it is the main thread. The worker thread signals it once, after upload returns
        // or throws.
        val handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(mesg: Message) {
                requireActivity().runOnUiThread {
                    try {
                        // The reply is a JSON array. Each item sets status and message, plus
                        // edit_status when status is "success", so the last item decides.
                        // getString throws JSONException for a missing key, and the catch keeps
                        // whatever was parsed before it.
                        if (result_result != null && result_result != "") {
                            val response = JSONArray(result_result)
                            for (i in 0 until response.length()) {
                                val item = response.getJSONObject(i)
                                status = item.getString("status")
                                if (status == "success") {
                                    edit_status = item.getString("edit_status")
                                }
                                message = item.getString("message")
                            }
                        }
                    } catch (e: JSONException) {
                    }
                    // On success, flags are stored for other screens and reg_step becomes "4".
                    // photo_reload is raised only on an edit_ok visit whose upload_photo value is
                    // "yes", and that value is then cleared.
                    if (status != null && status == "success") {
                        sp.putString(requireContext(), "action", "step-1")
                        sp.putString(requireContext(), "full_view_reload", "yes")
                        sp.putString(requireContext(), "profile_verify", "yes")
                        sp.putString(requireContext(), "profile_reload", "yes")
                        sp.putString(requireContext(), "reg_step", "4")
                        sp.putInt(requireContext(), "load", 0)
                        if (via == "edit_ok") {
                            if (sp.getString(requireContext(), "upload_photo") == "yes") {
                                sp.putString(requireContext(), "photo_reload", "yes")
                                sp.putString(requireContext(), "upload_photo", "")
                            }
                        }
                        // Each table is upserted by querying for the user's row first, then
                        // updating it if found and inserting otherwise. The about text stored
                        // locally also loses hyphens, which the request keeps: "A-B:C" becomes
                        // "ABC" in SQLite and "A-BC" in the request.
                        val user_id = "" + sp.getString(requireContext(), "user_id")
                        val data1 = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(user_id))
                        if (data1.count != 0) {
                            data1.moveToFirst()
                            mydatabase!!.execSQL("Update profile set edit_status=? where userid=?", arrayOf<Any>("" + edit_status, user_id))
                        } else {
                            mydatabase!!.execSQL("INSERT INTO profile(userid,edit_status) values (?,?);", arrayOf<Any>(user_id, "" + edit_status))
                        }
                        data1.close()
                        // Assets and expectations are stripped of the same characters here as in
                        // the request, commas included.
                        val data5 = mydatabase!!.rawQuery("select * from profile_four where userid=?", arrayOf(user_id))
                        if (data5.count == 0) {
                            mydatabase!!.execSQL(
                                "INSERT INTO profile_four(userid,about,assets_net_worth,assets_net_worth_id) values (?,?,?,?);",
                                arrayOf<Any>(user_id,
                                        about!!.text.toString().replace("[-+^:']".toRegex(), ""), assets_net_worth!!.text.toString(), "" + assets_net_worth!!.tag)
                            )
                        } else {
                            mydatabase!!.execSQL("Update profile_four set about=?,assets_net_worth_id=?,assets_net_worth=? where userid=?",
                                    arrayOf<Any>(about!!.text.toString().replace("[-+^:']".toRegex(), ""), "" + assets_net_worth!!.tag, assets_net_worth!!.text.toString(), user_id))
                        }
                        data5.close()


                        val data6 = mydatabase!!.rawQuery("select * from profile_other where userid=?", arrayOf(user_id))
                        if (data6.count == 0) {
                            mydatabase!!.execSQL("INSERT INTO profile_other(userid,assets,expectations) values (?,?,?);",
                                    arrayOf<Any>(user_id, assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), expect_info!!.text.toString().replace("[-+^:,']".toRegex(), "")))
                        } else {
                            mydatabase!!.execSQL("Update profile_other set assets=?,expectations=? where userid=?",
                                    arrayOf<Any>(assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), expect_info!!.text.toString().replace("[-+^:,']".toRegex(), ""), user_id))
                        }
                        data6.close()


                        val data17 = mydatabase!!.rawQuery("select * from profile_other_one where userid=?", arrayOf(user_id))
                        if (data17.count == 0) {
                            mydatabase!!.execSQL("INSERT INTO profile_other_one(userid,marraige_urgency_id,marraige_urgency) values (?,?,?);", arrayOf<Any>(user_id, "" + marraige_urgency!!.tag, marraige_urgency!!.text.toString()))
                        } else {
                            mydatabase!!.execSQL("Update profile_other_one set marraige_urgency_id=?,marraige_urgency=? where userid=?", arrayOf<Any>("" + marraige_urgency!!.tag, marraige_urgency!!.text.toString(), user_id))
                        }
                        data17.close()


                        val data57 = mydatabase!!.rawQuery("select * from profile_call_timing where userid=?", arrayOf(user_id))
                        if (data57.count == 0) {
                            mydatabase!!.execSQL(
                                "INSERT INTO profile_call_timing(userid,call_timing_from,call_timing_to) values (?,?,?);",
                                arrayOf<Any>(user_id, edttimeFrom!!.text.toString(), edttimeTo!!.text.toString())
                            )
                        } else {
                            mydatabase!!.execSQL(
                                "Update profile_call_timing set call_timing_from=?,call_timing_to=? where userid=?",
                                arrayOf<Any>(edttimeFrom!!.text.toString(), edttimeTo!!.text.toString(), user_id)
                            )
                        }
                        data57.close()


                        // After a successful upload every file in the Profile, Horoscope and Proof
                        // folders is deleted, and the stored paths are cleared below. The next
                        // upload therefore does not send them again, and onCreateView restores no
                        // picks that were already sent.
                        val path2 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Profile")
                        if (path2.isDirectory) {
                            val children = path2.list()
                            if (children != null) {
                                for (i in children.indices) {
                                    File(path2, children[i]).delete()
                                }
                            }
                        }
                        val path21 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Horoscope")
                        if (path21.isDirectory) {
                            val children4 = path21.list()
                            if (children4 != null) {
                                for (i in children4.indices) {
                                    File(path21, children4[i]).delete()
                                }
                            }
                        }
                        val path211 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Proof")
                        if (path211.isDirectory) {
                            val children41 = path211.list()
                            if (children41 != null) {
                                for (i in children41.indices) {
                                    File(path211, children41[i]).delete()
                                }
                            }
                        }

                        sp.putString(requireContext(), "img_path1", "")
                        sp.putString(requireContext(), "img_path2", "")
                        sp.putString(requireContext(), "img_path3", "")
                        sp.putString(requireContext(), "img_path4", "")
                        sp.putString(requireContext(), "img_horo_front_path", "")
                        sp.putString(requireContext(), "img_horo_back_path", "")
                        sp.putString(requireContext(), "img_proof_front_path", "")
                        sp.putString(requireContext(), "img_proof_back_path", "")
                        sp.putString(requireContext(), "img_path_govt", "")


                        // The host is closed in both cases. Only a registration whose first
                        // get_fragments entry has ispartner "1" then opens Mat_Partnerprefrence
                        // with via "register".
                        if (edit != "yes") {
                            close_activity.close()
                            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                                val data58 = Mat_Match_List_New.get_fragments[0].ispartner
                                if (data58 != null && data58 == "1") {
                                    val in1 = Intent(requireActivity(), Mat_Partnerprefrence::class.java)
                                    in1.putExtra("via", "register")
                                    requireActivity().startActivity(in1)
                                }
                            }
                        } else {
                            close_activity.close()
                        }


                        // The match alarm is reset at most once per day. match_alarm_five_day
                        // holds the date of the last reset and is compared with
                        // Mat_Utils.todaysDate; failures to cancel or set the alarm are printed
                        // and not rethrown.
                        val matchObj5 = Mat_Match_Alaram_Receiver()
                        if (sp.getString(requireContext(), "match_alarm_five_day") != Mat_Utils.todaysDate) {
                            sp.putString(requireContext(), "match_alarm_five_day", Mat_Utils.todaysDate)
                            try {
                                matchObj5.CancelAlarm(requireContext())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                matchObj5.SetAlarm1(requireContext())
                            } catch (e1: ParseException) {
                                e1.printStackTrace()
                            }
                        }

                        // The OTP alarm is cancelled on every successful upload.
                        val objg2 = Mat_Otp_Alaram_Receiver()
                        objg2.CancelAlarm(requireContext())


                        Mat_Utils.progressDismiss()
                    } else if (status != null && status == "failed") {
                        // A "failed" status shows the server's message in a toast; any other
                        // outcome, including no status, only dismisses the dialog.
                        Mat_Utils.progressDismiss()
                        Toasty.normal(requireContext(), message!!).show()
                    } else {
                        Mat_Utils.progressDismiss()
                    }

                }

            }
        }
        // The request is built and sent on a plain background thread. The URL carries app_via,
        // v_code, langID and lib_v_code as query values.
        object : Thread() {
            override fun run() {
                val url = Mat_Utils.URL_MAIN + "?app_via=" + Mat_Utils.getOtherAppContentFromMetaData(requireContext()) + "&v_code=" + sp.getString(requireContext(), "v_code") + "&langID=" + sp.getString(requireContext(), "mat_lang") + "&lib_v_code=16"
                try {
                    val multipart = Mat_Multipart(
                        URL(url)
                    )
                    multipart.addFormField("action", "register")
                    multipart.addFormField("user_id","" + sp.getString(requireContext(), "user_id")
                    )
                    val data = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(
                            requireContext(),
                            "user_id"
                        )))
                    if (data.count != 0) {
                        data.moveToFirst()
                        // primary[dob] is sent as year-month-date from the local profile row, the
                        // reverse of the order conform_dialog shows. With no row, the field is
                        // left out.
                        multipart.addFormField("primary[dob]", "" + data.getString(data.getColumnIndexOrThrow("year")) + "-" +
                                        data.getString(data.getColumnIndexOrThrow("month")) + "-" + data.getString(data.getColumnIndexOrThrow("date")))
                    }
                    data.close()
                    println()
                    // Deletion strings from submit_data_server; a list that was never filled sends
                    // an empty string.
                    multipart.addFormField("profile_delete", tyemp_photo)
                    multipart.addFormField("delete_jathagam", tyemp_jathagam)
                    multipart.addFormField("delete_address", tyemp_proof)
                    multipart.addFormField("delete_govt_proof", tyemp_govt)
                    // The about text loses +, ^, : and apostrophes; assets and expectations also
                    // lose hyphens and commas.
                    multipart.addFormField("secondary[aboutus]","" + about!!.text.toString().replace("[+^:']".toRegex(), ""))
                    multipart.addFormField("secondary[assets_info]","" + assets_info!!.text.toString().replace("[-+^:,']".toRegex(), ""))
                    multipart.addFormField("secondary[expectations_info]","" + expect_info!!.text.toString().replace("[-+^:,']".toRegex(), ""))
                    // vcode comes from the stored version value, separate from primary[v_code]
                    // sent below.
                    multipart.addFormField("vcode","" + sp.getString(requireActivity(), "version"))

                    // Strip the surrounding brackets of the list's string form
                    val caste_preference = hod_inter.toString()
                    // Example: [12, 4, 0] becomes "12, 4, 0", keeping its spaces, unlike the image
                    // lists. An empty list prints as "[]" and so sends an empty field.
                    val caste_preference0 = caste_preference.substring(
                            1,
                            hod_inter.toString().length - 1
                        )

                    val district_preference = dispre_inter.toString()
                    val district_preference0 = district_preference.substring(
                            1,
                            dispre_inter.toString().length - 1
                        )

                    multipart.addFormField("caste_preference",caste_preference0)
                    multipart.addFormField("district_preference", district_preference0)


                    if (photo_check!!.isChecked) {
                        multipart.addFormField("primary[photo_show]", "0")
                    } else {
                        multipart.addFormField("primary[photo_show]", "1")
                    }
                    // via "edit_ok" sends step "edit"; any other via sends step "4".
                    if (via == "edit_ok") {
                        multipart.addFormField("step", "edit")
                    } else {
                        multipart.addFormField("step", "4")
                    }
                    // Urgency and assets are sent as their tag ids, not their labels. An unset tag
                    // turns into the text "null" when concatenated.
                    multipart.addFormField("secondary[marraige_urgency]","" + marraige_urgency!!.tag)
                    multipart.addFormField("secondary[assets_details]","" + assets_net_worth!!.tag)

                    // Only the start field is checked; when it is empty both call-timing fields
                    // are sent empty.
                    if(edttimeFrom!!.text.isEmpty()){
                        multipart.addFormField("secondary[call_timing_from]", "")
                        multipart.addFormField("secondary[call_timing_to]", "")
                    }else{
                        multipart.addFormField("secondary[call_timing_from]", ""+
                                    edttimeFrom!!.text)
                        multipart.addFormField("secondary[call_timing_to]", "" +
                                        edttimeTo!!.text)
                    }

                    // These !! reads throw inside the try when the metadata value or the stored
                    // v_code is missing; the request is then not sent and no status is recorded.
                    multipart.addFormField("primary[app_via]", Mat_Utils.getOtherAppContentFromMetaData(requireContext())!!)

                    multipart.addFormField("primary[v_code]", sp.getString(requireContext(), "v_code")!!)

                    // edit_complete is added only when the first get_fragments entry's acStatus is
                    // "active".
                    if (Mat_Match_List_New.get_fragments[0].acStatus != null && Mat_Match_List_New.get_fragments[0].acStatus == "active") {
                        multipart.addFormField("edit_complete", "1")
                    }


                    // Every file in each folder is attached with an index counted from 0, in the
                    // order File.list returns, which is not guaranteed. Slot positions are not
                    // kept: with only slot 3 picked, its file goes as photos[0]. mkdirs makes sure
                    // the folder exists before it is listed.
                    val path_hh_photos = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Profile/")
                    path_hh_photos.mkdirs()

                    val children = path_hh_photos.list()
                    if (children != null && children.size != 0) {
                        run {
                            var i = 0
                            while (i < children.size) {
                                val uploadFile1 = File(path_hh_photos, children[i])
                                load = 1
                                multipart.addFilePart("photos[$i]", uploadFile1, "profile", "image")
                                i++
                            }
                        }
                    }
                    val paht1 = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Horoscope/")
                    paht1.mkdirs()

                    val horoscope = paht1.list()
                    if (horoscope != null && horoscope.size != 0) {
                        run {
                            var i1 = 0
                            while (i1 < horoscope.size) {
                                val uploadFile = File(paht1, horoscope[i1])
                                load = 1
                                multipart.addFilePart("jathakam_proof[$i1]", uploadFile, "profile", "image")
                                i1++
                            }
                        }
                    }
                    val path_proof = File(requireContext().filesDir.toString() + "/Brinoria_Matrimony/Proof/")
                    path_proof.mkdirs()

                    val children12 = path_proof.list()
                    if (children12 != null && children12.size != 0) {
                        run {
                            var i1 = 0
                            while (i1 < children12.size) {
                                val uploadFile1 = File(path_proof, children12[i1])
                                load = 1
                                multipart.addFilePart("address_proof[$i1]", uploadFile1, "profile", "image")
                                i1++
                            }
                        }
                    }
                    // The listener stores the reply in result_result; the handler reads whatever
                    // that field holds when the message below is handled.
                    multipart.upload(UploadCheckUpdateListener())

                } catch (ex: Exception) {
                    // On failure the handler below still runs and finds no status for this upload
                }
                // Sent whether the upload succeeded or threw, so the progress dialog is always
                // dismissed.
                handler.sendEmptyMessage(0)
            }
        }.start()
    }

    /**
     * A nested class rather than an inner one, so it reaches only companion state. Success stores
     * the raw reply; failure stores nothing and the response code is dropped.
     */
    class UploadCheckUpdateListener : Mat_Multipart.OnFileUploadedListener {
        override fun onFileUploadingSuccess(response: String) {
            result_result = response
        }

        override fun onFileUploadingFailed(responseCode: Int) {
        }
    }

    /**
     * Edits submit at once; registrations go through conform_dialog first.
     */
    private fun send_server() {
        if (edit == "yes") {
            submit_data_server(requireContext())
        } else {
            conform_dialog(requireContext())
        }
    }

    /**
     * Rebuilds both choice lists from scratch: 14 hourly start times from 06:00 AM to 07:00 PM,
     * and 14 end times from 09:00 AM to 10:00 PM. time_choose relies on their equal length and
     * fixed three-hour offset.
     */
    fun time() {
        time_one.clear()
        time_two.clear()
        time_one.add("06:00 AM")
        time_one.add("07:00 AM")
        time_one.add("08:00 AM")
        time_one.add("09:00 AM")
        time_one.add("10:00 AM")
        time_one.add("11:00 AM")
        time_one.add("12:00 PM")
        time_one.add("01:00 PM")
        time_one.add("02:00 PM")
        time_one.add("03:00 PM")
        time_one.add("04:00 PM")
        time_one.add("05:00 PM")
        time_one.add("06:00 PM")
        time_one.add("07:00 PM")
        time_two.add("09:00 AM")
        time_two.add("10:00 AM")
        time_two.add("11:00 AM")
        time_two.add("12:00 PM")
        time_two.add("01:00 PM")
        time_two.add("02:00 PM")
        time_two.add("03:00 PM")
        time_two.add("04:00 PM")
        time_two.add("05:00 PM")
        time_two.add("06:00 PM")
        time_two.add("07:00 PM")
        time_two.add("08:00 PM")
        time_two.add("09:00 PM")
        time_two.add("10:00 PM")
    }

    /**
     * Index of a start label in the companion's time_one, which the parameter's name shadows here;
     * -1 when the label is not in the list.
     */
    private fun getTimepos(time_one: String): Int {
        return Mat_Step_four_fragment.time_one.indexOf(time_one)
   }

    /**
     * Older result path for request code 123. A RESULT_OK with a "url" extra only shows that URL
     * in a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123 && resultCode == AppCompatActivity.RESULT_OK) {
            val res = data!!.getStringExtra("url")
            Toasty.normal(requireContext(), res!! as CharSequence).show()
        }

    }


}
