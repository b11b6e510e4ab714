/*
 * Appends each district_preference answer to Mat_Step_four_fragment's companion lists, then either
 * writes the field's text or opens the choice drawer, depending on draw. Nothing here clears those
 * lists, so each call adds one entry per row in response order, and the three lists stay
 * index-aligned: data_list_dis[i] is the text for crt_id_dis[i] and temp_id_dis[i]. The context
 * given is used for the adapter and the error toast.
 */
package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.core.view.GravityCompat
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the district_preference rows asked for by Mat_Step_four_fragment.assign_data_array_dis,
 * as Mat_Step_four_fragment_CastePreferenceCallback does for castes: data_list_dis, crt_id_dis and
 * temp_id_dis get each row's text and id; with draw "close" the rows marked as preferences become
 * the chosen districts (dispre_inter) and fill the field's text; with draw "open" the rows are
 * shown, multi-choice, in the END drawer with the chosen districts checked.
 */
class Mat_Step_four_fragment_DistrictPreferenceCallback(
    private val draw: String,
    private val fragment: Mat_Step_four_fragment,
    private val context: Context
) : Callback<List<Mat_Get_Filed_Values>> {

    override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
        val result = response.body()
        // A null body, an empty list or a first row that is not "success" adds nothing, but the
        // close or open branch below still runs with whatever the lists already hold.
        if (result != null && result.isNotEmpty() && result[0].status == "success") {
            for (i in result.indices) {
                // Every row needs a non-null display, or the !! throws here.
                Mat_Step_four_fragment.data_list_dis!!.add(result[i].display!!)
                Mat_Step_four_fragment.crt_id_dis.add(result[i].id)
                Mat_Step_four_fragment.temp_id_dis.add(result[i].id)
                // Only the silent load takes the server's preferences; an open keeps the current
                // picks untouched.
                if (draw == "close" && result[i].isPreference) {
                    Mat_Step_four_fragment.dispre_inter.add(result[i].id)
                }
            }
        }
        if (draw == "close") {
            // Same text as a pick in the drawer: the chosen names joined by ", ", or "Any District".
            var str = ""
            val builder = StringBuilder()
            // Walks the picks in the order they were added and skips ids missing from the list,
            // with the separator empty before the first name. For example, picks 7 then 3 with
            // texts "A" and "B" give "A, B".
            for (c in Mat_Step_four_fragment.dispre_inter.indices) {
                if (Mat_Step_four_fragment.crt_id_dis.contains(Mat_Step_four_fragment.dispre_inter[c])) {
                    builder.append(str).append(Mat_Step_four_fragment.data_list_dis!![Mat_Step_four_fragment.crt_id_dis.indexOf(Mat_Step_four_fragment.dispre_inter[c])])
                    str = ", "
                }
            }
            // If any chosen name contains "Any District", the field shows only that, whatever else
            // was picked.
            if (builder.toString().contains("Any District")) {
                Mat_Step_four_fragment.distict_prefrence.text = "Any District"
            } else {
                Mat_Step_four_fragment.distict_prefrence.text = builder
            }
        } else {
            // Only the open path dismisses the progress dialog; the silent load leaves it alone.
            Mat_Utils.progressDismiss()
            fragment.listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            fragment.data_adapter = Mat_Utils.createDataAdapter(context, Mat_Step_four_fragment.data_list_dis!!)
            fragment.first.visibility = View.VISIBLE
            fragment.listView.adapter = fragment.data_adapter
            fragment.listView.visibility = View.VISIBLE
            Mat_Step_four_fragment.no_match.visibility = View.GONE
            Mat_Step_four_fragment.line_extra.visibility = View.GONE
            Mat_Step_four_fragment.search_bar.setText("")
            Mat_Step_four_fragment.search_bar.visibility = View.VISIBLE
            // Checks are set by position: adapter row u matches temp_id_dis[u] because both lists
            // were filled in the same order.
            for (u in Mat_Step_four_fragment.temp_id_dis.indices) {
                if (Mat_Step_four_fragment.dispre_inter.contains(Mat_Step_four_fragment.temp_id_dis[u])) {
                    fragment.listView.setItemChecked(u, true)
                }
            }
            // Toggles the END drawer, so a call while it is open closes it.
            if (Mat_Step_four_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                Mat_Step_four_fragment.drawer.closeDrawer(GravityCompat.END)
            } else {
                Mat_Step_four_fragment.drawer.openDrawer(GravityCompat.END)
            }
        }
    }

    /**
     * A failed silent load is quiet and leaves the field as it was; only an open shows the error.
     */
    override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
        if (draw == "open") {
            Mat_Utils.progressDismiss()
            Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show()
        }
    }
}
