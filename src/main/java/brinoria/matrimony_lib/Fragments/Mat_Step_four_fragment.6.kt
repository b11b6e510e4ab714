package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import java.util.ArrayList
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    lateinit var data_list_one: ArrayList<String>
    var view_view: View? = null
    /**
     * crt_id_one and temp_id_one get the same ids from each response, in the same order as
     * data_list_one.
     */
    var temp_id_one = ArrayList<Int>()
    var crt_id_one = ArrayList<Int>()

    override fun onClick(view: View) {
        view_view = view
        Mat_Utils.hideKeyboardFrom(requireContext(), view_view!!)
        // Views are matched by looking each id up again in step_view on every click.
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

        if (view == step_view!!.findViewById<View>(R.id.edttimeFrom)) {
            // time() runs before each list is built, so time_one and time_two are filled for
            // time_choose.
            time()
            nav_title!!.setText(R.string.from_time)
            time_choose("from")
        }

        if (view == step_view!!.findViewById<View>(R.id.edttimeTo)) {
            // An end time is offered only after a start time is set, because the end list is cut
            // from the start time's position.
            if (edttimeFrom.text.toString() != "") {
                time()
                nav_title!!.setText(R.string.to_time)
                time_choose("to")
            } else {
                Toasty.normal(requireContext(), R.string.time_choose, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun assign_data_array(name: String, draw: String) {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            if (draw == "open") {
                // The loading dialog appears only when draw is "open", so other callers can reload
                // silently.
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
            }
            // The list and id lists are emptied before the request, so a failed call leaves them
            // empty and not stale.
            data_list!!.clear()
            temp_id.clear()
            crt_id.clear()
            val retrofit = Mat_ServerInstance.retrofit_master
            val mService = retrofit!!.create(Get_Details_Api::class.java)
            val requestbody_data = HashMap<String, String>()
            requestbody_data.put("action", "" + name)
            requestbody_data.put("user_id", "" + sp.getString(requireContext(), "user_id"))
            requestbody_data.put("show_any", "1")
            // The profile row for the current user is read only to send its religion with the
            // request.
            val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(requireContext(), "user_id")))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                // An empty religion_id is sent as an empty string; any other value is sent as
                // read, and the key is left out when no profile row exists.
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "") {
                    requestbody_data.put("religionid", "")
                } else {
                    requestbody_data.put("religionid", "" +cursor.getString(cursor.getColumnIndexOrThrow("religion_id")))
                }
            }
            cursor.close()
            // Both caste and district lists use the same getFiled endpoint, told apart only by the
            // action name.
            val call = mService.getFiled(16, Mat_Utils.lang_code, requestbody_data)
            call.enqueue(Mat_Step_four_fragment_assign_data_array_1(draw, this))
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    fun assign_data_array_dis(name: String, draw: String, context: Context) {
        if (Mat_Utils.isNetworkAvailable(context)) {
            if (draw == "open") {
                // The context is cast to Activity for the dialog, so a non-Activity context fails
                // here.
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
            // The state is read from profile_two; when no row exists, stateid is left out of the
            // request.
            val cursor = mydatabase!!.rawQuery("select * from profile_two where userid=?", arrayOf("" + sp.getString(context, "user_id")))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                requestbody_data.put("stateid", "" +cursor.getString(cursor.getColumnIndexOrThrow("state_id")))
            }
            cursor.close()
            val call = mService.getFiled(16, Mat_Utils.lang_code, requestbody_data)
            call.enqueue(Mat_Step_four_fragment_assign_data_array_dis_1(draw, this, context))
        } else {
            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    fun show_hide_district() {
        // The district preference applies only when the country from step two reads "India" in
        // English or Tamil; any other country hides it and clears the chosen districts.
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
     * Clears the chosen district ids and label without hiding the row, unlike show_hide_district.
     */
    fun district_remove() {
        dispre_inter.clear()
        temp_id_dis.clear()
        distict_prefrence.text = ""
    }

    fun assign_data_array_one(name: String) {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
            // The tapped view stays unclickable until the response arrives; onFailure never sets
            // it back, so after a failed call it stays disabled.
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
            call.enqueue(object : Callback<List<Mat_Get_Filed_Values>> {
                override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
                    val result = response.body()
                    if (result != null) {
                        if (result.isNotEmpty()) {
                            // Only the first row's status is checked; when it is "success", every
                            // row is added, including any whose own status differs.
                            if (result[0].status == "success") {
                                val count = result.size
                                for (i in 0 until count) {
                                    // display is asserted non-null here, so a success row without
                                    // a display text throws inside the callback.
                                    data_list_one.add(result[i].display!!)
                                    crt_id_one.add(result[i].id)
                                    temp_id_one.add(result[i].id)
                                }
                            }
                        }
                    }
                    // The drawer is still filled and toggled when the body is null, empty or not
                    // "success", so the list then shows empty.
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
                    // The same call both opens and closes the END drawer, depending on its current
                    // state.
                    if (drawer!!.isDrawerOpen(GravityCompat.END)) {
                        drawer!!.closeDrawer(GravityCompat.END)
                    } else {
                        drawer!!.openDrawer(GravityCompat.END)
                    }
                    view_view!!.isClickable = true
                }

                override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
        }

    }

    private fun time_choose(via: String) {
        listView!!.choiceMode = ListView.CHOICE_MODE_SINGLE
        if (via == "from") {
            data_adapter = Mat_Utils.createSpinAdapter(requireContext(), time_one)
        } else {
            // Only offer end times from the chosen start time onwards
            val later_times = ArrayList<String>()
            // The start index comes from getTimepos on the chosen start time, so the list begins
            // at that time's position in time_two.
            for (i in getTimepos(edttimeFrom.text.toString()) until time_two.size) {
                later_times.add(time_two[i])
            }
            // time_two is overwritten in place with the trimmed list, so its earlier entries are
            // gone from the shared companion list; a later pick of a start time indexes into this
            // shorter list unless time() restores it first.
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

    companion object {
        private var mydatabase: SQLiteDatabase? = null
        lateinit var sp: Mat_SharedPreference
        lateinit var marraige_urgency: TextView
        lateinit var edttimeTo: TextView
        lateinit var edttimeFrom: TextView
        lateinit var assets_net_worth: TextView
        /**
         * time_one, time_two and the id lists live in the companion object, so they are shared by
         * every instance of this fragment and outlive it.
         */
        private var time_one = ArrayList<String>()
        private var time_two = ArrayList<String>()
        private var temp_id = ArrayList<Int>()
        private var crt_id = ArrayList<Int>()
        lateinit var distict_prefrence: TextView
        @JvmField
        var dispre_inter = ArrayList<Int>()
        private var data_list_dis: ArrayList<String>? = ArrayList()
        @JvmField
        var temp_id_dis = ArrayList<Int>()
        private var crt_id_dis = ArrayList<Int>()
    }

}
