package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import java.io.File
import java.util.Calendar
import java.util.Locale
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * Step-four form of the registration flow: photos, horoscope and ID images,
 * about/assets/expectations text, caste and district preferences, marriage urgency, net worth and
 * call timing. Views are held in companion fields, so they point at whichever instance last ran
 * onCreateView.
 */
class Mat_Step_four_fragment : Fragment(), View.OnClickListener {
    lateinit var call_time_lay: LinearLayout
    lateinit var first: RelativeLayout
    private var fromHour = 0
    private var fromMinute = 0
    private var toHour = 0
    private var toMinute = 0
    var view_view: View? = null
    private var temp_id_one = ArrayList<Int>()
    /**
     * These "no" flags gate the image pickers; a picker opens only while its flag is "no" and its
     * close button is hidden. img_4 has no such flag and checks only the close button.
     */
    private var i1 = "no"
    private var i2 = "no"
    private var i3 = "no"
    private var j1 = "no"
    private var j2 = "no"
    private var k1 = "no"
    private var k2 = "no"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments
        // requireArguments throws if the fragment was created without a Bundle, so "edit",
        // "extra_filed" and "load_data" must be supplied by whoever adds this fragment.
        edit = requireArguments().getString("edit")
        extra_filed = requireArguments().getString("extra_filed")
        load_data = requireArguments().getString("load_data")
        step_view = inflater.inflate(R.layout.mat_profile_four, container, false)

        // Opens the shared "matrimony" database that every profile query below reads. It is stored
        // in a companion field, so all instances share the same handle.
        mydatabase = requireActivity().openOrCreateDatabase(
            "matrimony",
            Context.MODE_PRIVATE,
            null
        )

        sp = Mat_SharedPreference()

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
        // The box is checked unless "check_photo" was saved as 1, so an unset preference shows it
        // checked.
        photo_check!!.isChecked = sp.getInt(requireContext(), "check_photo") != 1
        // The path lists live in the companion object and outlive the fragment, so they are
        // cleared on every inflate to drop paths from a previous visit.
        img_path_photo.clear()
        img_path_jathagam.clear()
        img_path_proof.clear()

        photo_download()
        time()
        about(requireContext())

        data_list = ArrayList()
        data_list_one = ArrayList()
        // hod_inter is companion state and would otherwise keep selected caste ids from a previous
        // screen.
        hod_inter.clear()
        caste_prefrence!!.text = ""
        // With no language set, caste preference shows when extra_filed is "show", or when the age
        // from step one is over 30. Telugu always shows it; any other language leaves the row as
        // the layout defines it.
        if (sp.getString(requireContext(), "what_lang") == "") {
            if (extra_filed != null && extra_filed == "show") {
                line_other_caste!!.visibility = View.VISIBLE
                assign_data_array("caste_preference", "close")
            } else {
                line_other_caste!!.visibility = View.GONE
                // year comes from another fragment's companion field and must already be inflated.
                // A non-numeric year text makes toInt throw.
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
        // Only the first entry of get_fragments decides whether the ID photo and profile photo
        // labels get a " *" mark.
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
        assign_data_array_dis("district_preference", "close", requireContext())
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

            // The same search box filters whichever list the drawer shows; view_view records which
            // field opened it. temp_id is rebuilt so a row position in the filtered list maps back
            // to its id.
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                val list: ArrayList<String> = ArrayList()
                list.clear()
                // findViewById is matched by identity, so view_view must hold the exact view
                // instance the click came from.
                if (view_view == step_view!!.findViewById<View>(R.id.other_caste)) {
                    temp_id.clear()
                    for (i in data_list.indices) {
                        if (data_list[i].uppercase(Locale.getDefault())
                                .contains(cs.toString().uppercase(Locale.getDefault()))
                        ) {
                            list.add(data_list[i])
                            temp_id.add(crt_id[i])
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
                    }
                    // Filtering replaces the adapter, which clears checks, so ids already in
                    // hod_inter are re-checked at their new positions. Example: if ids [3,7]
                    // survive the filter and 7 is selected, position 1 is checked.
                    for (u in temp_id.indices) {
                        for (y in hod_inter.indices) {
                            if (hod_inter[y] == temp_id[u]) {
                                listView.setItemChecked(u, true)
                            }
                        }
                    }
                    // When every real caste is chosen (all ids but one, the "Any Caste" row), the
                    // "Any Caste" row is checked and id 0 is added, matching a manual select-all.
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
                                // crt_id_dis and data_list_dis must line up index for index, or
                                // the wrong id is recorded for a matched name.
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
                    // The same select-all rule as the caste list, with "Any District" as row 0 and
                    // id 0.
                    if ((crt_id_dis.size - 1) == dispre_inter.size && listView.getItemAtPosition(0)
                            .toString() == "Any District"
                    ) {
                        listView.setItemChecked(0, true)
                        dispre_inter.add(0)
                    }
                }
            }
        })

        // A single click handler serves every drawer list. Multi-select lists (caste, district)
        // update their id lists; single-select lists set the text and close the drawer.
        listView.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                if (view_view == step_view!!.findViewById<View>(R.id.other_caste)) {
                    var str = ""
                    val builder = StringBuilder()
                    val sparseBooleanArray = SparseBooleanArray()
                    sparseBooleanArray.clear()
                    // Tapping "Any Caste" selects or clears every caste at once. The result
                    // follows the row's new checked state in checkedItemPositions.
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
                        val checked = listView.checkedItemPositions
                        var count = 0
                        // Counts checked rows so the code can tell when all real castes are
                        // ticked, then auto-tick "Any Caste".
                        for (l in 0 until checked.size()) {
                            if (checked[checked.keyAt(l)]) {
                                count++
                            }
                        }
                        for (u in 0 until checked.size()) {
                            if (checked[checked.keyAt(u)]) {
                                // temp_id is indexed by list position, so this assumes the list
                                // shows the filtered set built in onTextChanged.
                                if (!hod_inter.contains(temp_id[checked.keyAt(u)])) {
                                    hod_inter.add(temp_id[checked.keyAt(u)])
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
                                if (listView.getItemAtPosition(0).toString() == "Any Caste") {
                                    listView.setItemChecked(0, false)
                                }
                                // drop the "Any Caste" id (0) once an item is unchecked
                                var gg = "no"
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
                    // Builds the display text from the selected ids in selection order. Example:
                    // ids [5,2] give "Casteof5, Casteof2". Ids not in crt_id are skipped.
                    for (c in hod_inter.indices) {
                        if (crt_id.contains(hod_inter[c])) {
                            builder.append(str).append(data_list[crt_id.indexOf(hod_inter[c])])
                            str = ", "
                        }
                    }
                    // If "Any Caste" is in the joined names, the field shows just that label and
                    // not the full list.
                    if (builder.toString().contains("Any Caste")) {
                        caste_prefrence!!.text = "Any Caste"
                    } else {
                        caste_prefrence!!.text = builder
                    }
                } else if (view_view == step_view!!.findViewById<View>(R.id.marraige_urgency)) {
                    marraige_urgency!!.text =
                        data_adapter.getItem(i).toString()
                    // The adapter's item id is used as an index into temp_id_one. This relies on
                    // the adapter returning positions within temp_id_one as ids.
                    marraige_urgency!!.tag = temp_id_one[data_adapter.getItemId(i).toInt()]
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.assets_net_worth)) {
                    assets_net_worth!!.text =
                        data_adapter.getItem(i).toString()
                    assets_net_worth!!.tag = temp_id_one[data_adapter.getItemId(i).toInt()]
                    drawer.closeDrawer(GravityCompat.END)
                } else if (view_view == step_view!!.findViewById<View>(R.id.edttimeFrom)) {
                    edttimeFrom!!.text = data_adapter.getItem(i).toString()
                    // A new From time clears To, so the user has to choose To again after From
                    // changes.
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
                    // Mirrors the caste logic for districts, using crt_id_dis, temp_id_dis and
                    // dispre_inter.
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
                    // data_list_dis is non-null here because crt_id_dis holds the chosen id; both
                    // lists are filled together.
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

        // For each stored image path, the preview is shown with its close button if the file still
        // exists. Otherwise the preference is reset to "", so a later pass skips it.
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

        // Request codes 100–107 tell apart the eight image slots when a result returns. The image
        // is picked only when the slot is empty, meaning its close button is hidden.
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

        img_horo_front!!.setOnClickListener { view: View? ->
            if (j1 == "no") {
                if (close_horo_front!!.visibility != View.VISIBLE) {
                    // For Telugu, horoscope slots use the plain image picker; every other language
                    // uses jathagam_pick.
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

        // Close buttons pass slot numbers 1–8 in the same order as request codes 100–107.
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
            // view18 is the clicked button, which is non-null in a click callback.
            upload_server_check(view18!!)
        }
        skip!!.setOnClickListener { view19: View? ->
            if (Mat_Registration_New.currentStep > 0) {
                Mat_Registration_New.currentStep--
            }
            Mat_Registration_New.viewPager.currentItem--
        }

        radioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.all_time) {
                call_time_lay!!.visibility = View.GONE
                edttimeTo!!.text = ""
                edttimeFrom!!.text = ""
            } else if (checkedId == R.id.perticular_time) {
                call_time_lay!!.visibility = View.VISIBLE
            }
        }
        // Each query fills the form from the locally saved profile for the stored user_id. A
        // missing row leaves the fields at their layout defaults.
        var cursor: Cursor =
            Mat_Step_four_fragment.mydatabase!!.rawQuery(
                "select * from profile_four where userid=?",
                arrayOf(sp.getString(requireContext(), "user_id").toString())
            )
        if (cursor.count != 0) {
            cursor.moveToFirst()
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
            // A null assets value is skipped so the hint stays; expectations is set even when
            // null.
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
            // An empty From and an empty To mean "all time", and the hour and minute fields are
            // reset to 0.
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
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // Horoscope images are offered only when religion_id is "1".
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

    companion object {
        lateinit var about: EditText
        lateinit var add_kyc: TextView
        lateinit var add_photo: TextView
        lateinit var assets_info: EditText
        lateinit var assets_net_worth: TextView
        lateinit var close_1: TextView
        lateinit var close_2: TextView
        lateinit var close_3: TextView
        lateinit var close_4: TextView
        lateinit var close_horo_back: TextView
        lateinit var close_horo_front: TextView
        lateinit var close_proof_back: TextView
        lateinit var close_proof_front: TextView
        lateinit var distict_prefrence: TextView
        lateinit var edttimeFrom: TextView
        lateinit var edttimeTo: TextView
        lateinit var img_1: ImageView
        lateinit var img_2: ImageView
        lateinit var img_3: ImageView
        lateinit var img_4: ImageView
        lateinit var img_proof_back: ImageView
        lateinit var img_proof_front: ImageView
        lateinit var line_district_pre: LinearLayout
        lateinit var line_extra: LinearLayout
        lateinit var line_horo_image: LinearLayout
        lateinit var line_other_caste: LinearLayout
        lateinit var marraige_urgency: TextView
        private var mydatabase: SQLiteDatabase? = null
        lateinit var no_match: LinearLayout
        lateinit var search_bar: EditText
        lateinit var skip: TextView
        private var edit: String? = ""
        private var load_data: String? = ""
        private var extra_filed: String? = ""
        /**
         * These path lists are shared across instances and reset in onCreateView.
         */
        private var img_path_photo = ArrayList<String>()
        private var img_path_jathagam = ArrayList<String>()
        private var img_path_proof = ArrayList<String>()
        /**
         * temp_id holds ids of the rows currently listed (filtered), and crt_id holds all caste
         * ids in the same order as data_list. hod_inter holds the selected caste ids, with 0
         * meaning "Any Caste".
         */
        var temp_id = ArrayList<Int>()
        var crt_id = ArrayList<Int>()
        @JvmField
        var hod_inter = ArrayList<Int>()
        @JvmField
        var dispre_inter = ArrayList<Int>()
        /**
         * The district equivalents: data_list_dis and crt_id_dis are parallel full lists,
         * temp_id_dis is the filtered ids, and dispre_inter is the selection.
         */
        var data_list_dis: ArrayList<String>? = ArrayList()
        @JvmField
        var temp_id_dis = ArrayList<Int>()
        var crt_id_dis = ArrayList<Int>()
    }
}
