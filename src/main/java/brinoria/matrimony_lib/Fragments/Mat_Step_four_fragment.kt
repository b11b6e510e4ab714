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

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    private lateinit var close_activity: Mat_Close_Activity

    lateinit var listView: ListView
    lateinit var radioGroup: RadioGroup
    var toHour = 0
    var toMinute = 0
    var fromHour = 0
    var fromMinute = 0
    var view_view: View? = null
    lateinit var data_adapter: ArrayAdapter<String>
    /**
     * One req_code is shared by both launchers and is read only when a result arrives. It must
     * therefore be set just before a launch, and its value is the only thing that tells which
     * ImageView and which save path receive the image.
     */
    var req_code:Int =0
    lateinit var data_list_one :ArrayList<String>
    lateinit var first: RelativeLayout
    lateinit var call_time_lay: LinearLayout
    var vakkuruthi: Dialog? = null
    var temp_id_one = ArrayList<Int>()
    var crt_id_one = ArrayList<Int>()
    var i1 = "no"
    private var i2 = "no"
    private var i3  = "no"
    private var j1 = "no"
    private var j2 = "no"
    var k1 = "no"
    private var k2 = "no"
    var load = 0

    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    /**
     * Both launchers are registered here, during construction, because registerForActivityResult
     * must be called before the fragment is created. Registering later, for example from a click
     * handler, throws.
     */
    init {
        // Horoscope images returned from another screen as a URL
        someActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // The URL is stored in the close button's tag as well as loaded into the view. The
                // close button is where the chosen URL is kept, and "yes" in j1/j2 records that a
                // horoscope image has been set.
                when (req_code) {
                    104 -> {
                        // Prefixing "" turns a missing "url" extra into the text "null" rather
                        // than a null argument. The !! on data and extras still throws if the
                        // result carries no intent or no extras.
                        Picasso.get().load(""+data!!.extras!!.getString("url")).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_front)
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
                        // With RESULT_OK, a missing intent throws here. A returned intent with no
                        // Uri is handled below by doing nothing.
                        val data = result.data!!
                        val imageUri = data.data
                        if (null != imageUri) {
                            when (req_code) {
                                // Code 1200 only logs the Uri. It does not show or save the image.
                                1200->{
                                    println("----------- new activity result $imageUri")
                                }
                                100 -> {

                                    img_1.setImageURI(imageUri)
                                    close_1.visibility = View.VISIBLE
                                    // Each code saves under its own folder and key: profile photos
                                    // under "img_path1" to "img_path3", horoscope pages under
                                    // Horoscope, and proofs under Proof. The views live in the
                                    // companion object, so they must already be bound when a
                                    // result arrives, or the lateinit access throws.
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
        // The host activity must implement Mat_Close_Activity. Any other host makes this cast
        // throw a ClassCastException when the fragment attaches.
        close_activity = context as Mat_Close_Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        // requireArguments() throws if the fragment was created without a Bundle. Missing keys
        // come back as null, which replaces the "" defaults in the companion.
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
     */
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
        private var mydatabase: SQLiteDatabase? = null
        private var edit: String? = ""
        private var edit_status: String? = null
        private var load_data: String? = ""
        private var via: String? = ""
        private var extra_filed: String? = ""
        var status: String? = null
        var message:String? = null
        lateinit var add_photo:TextView

        private var img_path_photo = ArrayList<String>()
        private var img_path_jathagam = ArrayList<String>()
        private var img_path_proof = ArrayList<String>()
        private var time_one = ArrayList<String>()
        private var time_two = ArrayList<String>()
        private var tyemp_photo: String = ""
        private var tyemp_jathagam: String = ""
        private var tyemp_proof: String = ""
        private var tyemp_govt: String = ""
        private var temp_id = ArrayList<Int>()
        private var crt_id = ArrayList<Int>()
        @JvmField
        var hod_inter = ArrayList<Int>()
        lateinit var edttimeFrom:TextView
        lateinit var edttimeTo:TextView
        lateinit var data_list:ArrayList<String>
        @JvmField
        var dispre_inter = ArrayList<Int>()
        private var data_list_dis = ArrayList<String>()
        @JvmField
        var temp_id_dis = ArrayList<Int>()
        private var crt_id_dis = ArrayList<Int>()
        private var result_result:String? = null
    }
}
