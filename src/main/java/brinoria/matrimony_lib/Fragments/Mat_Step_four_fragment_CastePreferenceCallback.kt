package brinoria.matrimony_lib.Fragments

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
 * Takes the caste_preference rows asked for by Mat_Step_four_fragment.assign_data_array: data_list,
 * crt_id and temp_id get each row's text and id in response order. With draw "close" (the silent
 * load when the step opens) the rows the server marks as preferences become the chosen castes
 * (hod_inter) and fill the field's text; with draw "open" the rows are shown, multi-choice, in the
 * END drawer with the chosen castes checked.
 */
class Mat_Step_four_fragment_CastePreferenceCallback(
    private val draw: String,
    private val fragment: Mat_Step_four_fragment
) : Callback<List<Mat_Get_Filed_Values>> {

    override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
        val result = response.body()
        // A null body, an empty list or a non-success status adds no rows, but the close or open
        // step below still runs on whatever the lists already hold.
        if (result != null && result.isNotEmpty() && result[0].status == "success") {
            for (i in result.indices) {
                // Rows are appended and never cleared here. data_list, crt_id and temp_id stay
                // index-aligned only because all three get each row together. A null display
                // throws part-way through and leaves the earlier rows added.
                Mat_Step_four_fragment.data_list.add(result[i].display!!)
                Mat_Step_four_fragment.crt_id.add(result[i].id)
                Mat_Step_four_fragment.temp_id.add(result[i].id)
                // Preferences are taken only on the silent load, so opening the drawer keeps the
                // user's current picks.
                if (draw == "close" && result[i].isPreference) {
                    Mat_Step_four_fragment.hod_inter.add(result[i].id)
                }
            }
        }
        if (draw == "close") {
            // Same text as a pick in the drawer: the chosen names joined by ", ", or "Any Caste".
            var str = ""
            val builder = StringBuilder()
            for (c in Mat_Step_four_fragment.hod_inter.indices) {
                // A chosen id missing from crt_id adds no name, and no separator either.
                if (Mat_Step_four_fragment.crt_id.contains(Mat_Step_four_fragment.hod_inter[c])) {
                    // Names follow hod_inter's order. For example, hod_inter [3, 7], crt_id [7, 3]
                    // and data_list ["B", "A"] give "A, B". indexOf takes the first match if an id
                    // repeats.
                    builder.append(str).append(Mat_Step_four_fragment.data_list[Mat_Step_four_fragment.crt_id.indexOf(Mat_Step_four_fragment.hod_inter[c])])
                    str = ", "
                }
            }
            // This is a substring test, so "Any Caste, X" collapses to just "Any Caste".
            if (builder.toString().contains("Any Caste")) {
                Mat_Step_four_fragment.caste_prefrence.text = "Any Caste"
            } else {
                Mat_Step_four_fragment.caste_prefrence.text = builder
            }
        } else {
            Mat_Utils.progressDismiss()
            fragment.listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            fragment.data_adapter = Mat_Utils.createDataAdapter(fragment.requireContext(), Mat_Step_four_fragment.data_list)
            fragment.first.visibility = View.VISIBLE
            fragment.listView.adapter = fragment.data_adapter
            fragment.listView.visibility = View.VISIBLE
            Mat_Step_four_fragment.no_match.visibility = View.GONE
            Mat_Step_four_fragment.line_extra.visibility = View.GONE
            Mat_Step_four_fragment.search_bar.setText("")
            Mat_Step_four_fragment.search_bar.visibility = View.VISIBLE
            // Positions come from temp_id, so temp_id must be in the same order as data_list in
            // the adapter.
            for (u in Mat_Step_four_fragment.temp_id.indices) {
                if (Mat_Step_four_fragment.hod_inter.contains(Mat_Step_four_fragment.temp_id[u])) {
                    fragment.listView.setItemChecked(u, true)
                }
            }
            // Each open response toggles the drawer, closing it if it is already open.
            if (Mat_Step_four_fragment.drawer.isDrawerOpen(GravityCompat.END)) {
                Mat_Step_four_fragment.drawer.closeDrawer(GravityCompat.END)
            } else {
                Mat_Step_four_fragment.drawer.openDrawer(GravityCompat.END)
            }
        }
    }

    override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
        // Only the "open" path dismisses progress and tells the user; a failed "close" load leaves
        // the field unchanged.
        if (draw == "open") {
            Mat_Utils.progressDismiss()
            Toast.makeText(fragment.requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
        }
    }
}
