package brinoria.matrimony_lib.Fragments

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import java.util.ArrayList

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    // Shared state of the step and the factory function that creates the fragment with its arguments.
    companion object {
        /**
         * These views live in the companion object, so one instance is shared by all fragments of
         * this class, and reading one before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var drawer: DrawerLayout
        lateinit var line_other_caste: LinearLayout
        lateinit var photo_check: CheckBox
        lateinit var line_horo_image: LinearLayout
        lateinit var line_extra: LinearLayout
        var img_path_proof: ArrayList<String> = ArrayList<String>()
        lateinit var line_district_pre: LinearLayout
        lateinit var no_match: LinearLayout
        lateinit var search_bar: EditText

        var time_one: ArrayList<String> = ArrayList()
        var time_two: ArrayList<String> = ArrayList()
        var tyemp_photo: String = ""
        var tyemp_jathagam: String = ""
        var tyemp_proof: String = ""
        var tyemp_govt: String = ""
        var temp_id: ArrayList<Int> = ArrayList()
        var crt_id: ArrayList<Int> = ArrayList()
        /**
         * Unlike the lists around it, this one has no initial value and must be assigned before
         * first use.
         */
        lateinit var data_list: ArrayList<String>
        var crt_id_dis: ArrayList<Int> = ArrayList()
        var data_list_dis: ArrayList<String>? = ArrayList<String>()
        var edit_status: String? = null
        var status: String? = null
        var message: String? = null
        var result_result: String? = null

        /**
         * Builds the fragment with every value stored under a fixed key in its arguments Bundle,
         * so the values survive when the system recreates the fragment; a null argument is stored
         * as null under its key.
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

}
