/*
 * Shows a paged list of profiles fetched from the server for the list type saved under "type_id"
 * in shared preferences, with pull-to-refresh, retry, filter and sort controls. Views, the
 * adapter, the backing list get_see_profiles and the paging offsets all live in the companion
 * object, so the companion functions act on whichever instance last ran onCreateView. The call
 * order is onCreateView, then insilation to bind views and build the adapter, then first_load.
 * Later pages arrive through the adapter's load-more listener, which calls load_more or
 * load_more_othercaste, and each request body comes from listParams or otherCasteListParams. When
 * the server sends other-caste groups, the reply is flattened into header rows plus profiles and
 * paging stops.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import brinoria.matrimony_lib.Activity.Mat_Filter
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_See_all_List
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.LibCore
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_List_Sort
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_See_Adapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Fragment that owns the layout and wires its controls. Loading and list logic sits in the
 * companion so the adapter and other classes can reach it without holding this instance.
 */
class Mat_See_profile : Fragment() {
    /**
     * Root of the inflated layout. insilation finds every child view through it, so onCreateView
     * must assign it before insilation runs.
     */
    private lateinit var step_view: View

    /**
     * Statics shared by every instance. onCreateView rebinds the lateinit view fields each time,
     * so reading any of them before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Written by newInstance and copied into the arguments bundle under "main_pos". Being
         * static, a second newInstance call overwrites the value set for the first.
         */
        var main_pos: Int = 0
        /**
         * Sent as sort_list by both param builders. "" stands for the first entry of the sort
         * sheet, and refresh and retry set it back to "".
         */
        var sort_id = ""
        /**
         * Bottom bar holding the sort and filter controls. first_load hides it when a load starts
         * and shows it again only after a success status.
         */
        lateinit var line_fil_short: LinearLayout
        lateinit var sp: Mat_SharedPreference
        lateinit var sorting: LinearLayout
        lateinit var txt_code: TextView
        lateinit var filter: LinearLayout
        /**
         * Handed to the adapter by reference in insilation, so each add or clear here must be
         * followed by notifyDataSetChanged. Its size is also the offset for regular pages, because
         * listParams sends it as IsLimit.
         */
        var get_see_profiles: MutableList<Mat_Get_Filter_Profiles> = ArrayList()
        lateinit var match_list: RecyclerView
        lateinit var no_data_found: LinearLayout
        /**
         * resend, resend_img and retry form the empty state. resend holds the message text,
         * resend_img the picture, and retry the card whose click reloads.
         */
        lateinit var resend: TextView
        lateinit var resend_img: ImageView
        lateinit var retry: CardView
        /**
         * Paging offset for the other-caste requests, sent as IsLimit by otherCasteListParams. Every full
         * reload resets it to 0.
         */
        var othercasteArrySizesee: Int = 0
        /**
         * Centred animation shown during a full load. progressBar is the smaller one used while
         * paging.
         */
        lateinit var center_avi: LottieAnimationView
        lateinit var adapter: Mat_See_Adapter
        lateinit var progressBar: LottieAnimationView
        lateinit var swipe_layout: SwipeRefreshLayout
        /**
         * Saves s under "type_id" in shared preferences, where insilation and both param builders
         * read it, then mirrors it into the arguments bundle. A null s throws at the !!.
         */
        fun newInstance(
            s: String?,
            m_pos: Int,
            context: Context
        ): Mat_See_profile {
            val mFragment = Mat_See_profile()
            val preference = Mat_SharedPreference()
            preference.putString(context, "type_id", s!!)
            main_pos = m_pos
            val mBundle = Bundle()
            // Reads back the value just stored, so the bundle and the preference always hold the
            // same type_id.
            mBundle.putString("type_id", preference.getString(context, "type_id"))
            mBundle.putInt("main_pos", main_pos)
            mFragment.setArguments(mBundle)
            return mFragment
        }

        /**
         * Full reload. It clears the list before building the request, because listParams sends
         * get_see_profiles.size as IsLimit. Clearing first makes the offset "0". Calling listParams
         * before the clear would ask for rows after the ones already loaded.
         */
        fun first_load(context:Context) {

            // A full load shows the centred animation. Paging uses progressBar instead.
            center_avi.visibility = View.VISIBLE
            // Emptying the list and notifying the adapter before the request keeps stale rows off
            // screen while the call runs.
            match_list.removeAllViewsInLayout()
            line_fil_short.visibility = View.GONE
            get_see_profiles.clear()
            adapter.notifyDataSetChanged()
            Mat_See_profile.othercasteArrySizesee = 0
            val m: HashMap<String, String> =HashMap()
            val getcategories =
                Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            // The call runs on Retrofit's background thread. Its callbacks arrive on the Android
            // main thread, where the views below are changed.
            getcategories.getFilter_Profile(16, Mat_Utils.lang_code, sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context),listParams(m,context))
                .enqueue(object : Callback<List<Mat_Get_Filter_Profiles>> {
                    override fun onResponse(
                        call: Call<List<Mat_Get_Filter_Profiles>>,
                        response: Response<List<Mat_Get_Filter_Profiles>>
                    ) {

                        // Hidden for every reply, null body included. The empty state is only set
                        // up in the non-success branch.
                        center_avi.visibility = View.GONE

                        // A null body, as with an HTTP error status, leaves the list empty. Only
                        // the spinners at the end of onResponse are stopped.
                        if (response.body() != null) {
                            val get_filter_profiles = response.body()!!
                            var msg = ""

                            // Only the first row's status picks the branch. An empty reply list
                            // would fail at [0].
                            if (get_filter_profiles[0].status == "success") {


                                // The sort and filter bar returns only after a successful load.
                                line_fil_short.visibility = View.VISIBLE
                                no_data_found.visibility = View.GONE
                                retry.visibility = View.GONE
                                get_see_profiles.addAll(get_filter_profiles)

                                match_list.visibility = View.VISIBLE

                                // A page with fewer than 10 rows is taken as the last one. 12 rows
                                // keeps load-more on, while 7 rows turns it off.
                                adapter.setMoreDataAvailable(get_filter_profiles.size >= 10)
                                adapter.notifyDataSetChanged()


                                // A single row carrying a non-empty other_caste_list is a grouped
                                // result, not a page of profiles. The rows just appended are
                                // replaced by the grouped layout below.
                                if (get_filter_profiles.size == 1 && get_filter_profiles[0].other_caste_list != null && !get_filter_profiles[0].other_caste_list.isEmpty()) {

                                    // Both other-caste markers go back to their start values
                                    // before the groups are shown.
                                    othercasteArrySizesee = 0
                                    Mat_See_all_List.load_other = "0"

                                    try {
                                        val dd_a: ArrayList<Mat_Get_Filter_Profiles.Other_caste_list> = ArrayList()
                                        // Drops the lone carrier row appended a few lines above.
                                        get_see_profiles.clear()
                                        adapter.notifyDataSetChanged()


                                        // Copies the groups into dd_a. A null group fails the !!,
                                        // and the surrounding catch then ends the rebuild with
                                        // whatever rows were already added.
                                        for (i in get_filter_profiles[0].other_caste_list.indices) {

                                            dd_a.add(get_filter_profiles[0].other_caste_list[i]!!)


                                        }

                                        // Each group becomes one synthetic header row followed by
                                        // its profiles. For two groups of 3 and 2 profiles, the
                                        // list ends up as header, 3 rows, header, 2 rows: 7 rows
                                        // in all.
                                        for (i in dd_a.indices) {

                                            match_list.visibility = View.VISIBLE
                                            // The header row is a fresh model object. Only the
                                            // section fields, isVip "0" and
                                            // section_title_img_status 1 are set on it, and the
                                            // adapter receives it mixed in with real profiles.
                                            val mat_get_filter_profiles = Mat_Get_Filter_Profiles()
                                            mat_get_filter_profiles?.section_title = dd_a[i]?.caste_name
                                            // This exact server text is swapped for a localised
                                            // string from LibCore.stringOrDefault. Any other caste name is
                                            // shown as received.
                                            if (dd_a[i]?.caste_name=="No recommended Profile"){
                                                mat_get_filter_profiles?.section_title = LibCore.stringOrDefault(context,"No recommended Profile","ntm_no_recommended_profile")
                                            }
                                            mat_get_filter_profiles?.section_title_color=dd_a[i]?.section_title_color
                                            mat_get_filter_profiles?.isVip="0"
                                            mat_get_filter_profiles.section_title_img_status = 1
                                            mat_get_filter_profiles.section_msg = ""
                                            // A missing icon becomes "" here. The matching code in
                                            // the non-success branch copies title_icon without
                                            // this fallback.
                                            mat_get_filter_profiles?.search_img = dd_a[i]?.title_icon?: ""
                                            get_see_profiles.add(mat_get_filter_profiles)
                                            get_see_profiles.addAll(dd_a[i]?.my_caste_list!!)

                                        }


                                        // A grouped result is shown whole, so paging is switched
                                        // off and the adapter's loading flag is cleared.
                                        adapter.setMoreDataAvailable(false)
                                        adapter.setMoreDataLoading(false)

                                        adapter.notifyDataSetChanged()


                                    } catch (e: Exception) {

                                    }

                                }

                            } else {

                                // Numbers each server message on its own line. For example,
                                // ["Age", "City"] gives "1. Age\n2. City\n". With no messages, msg
                                // stays "".
                                if (get_filter_profiles[0].msg_array != null && !get_filter_profiles[0].msg_array?.isEmpty()!!) {
                                    for (i in get_filter_profiles[0].msg_array?.indices!!) {
                                        msg = msg + (i + 1) + ". " + get_filter_profiles[0].msg_array?.get(i) + "\n"
                                    }
                                }


                                // With no groups, the empty state shows the numbered messages and
                                // hides the list. When groups are present, the block below shows
                                // them instead and the empty state stays hidden.
                                if (get_filter_profiles[0].other_caste_list == null || get_filter_profiles[0].other_caste_list.isEmpty()) {
                                    no_data_found.visibility = View.VISIBLE
                                    match_list.visibility = View.GONE
                                    resend.text = msg
                                    resend_img.setBackgroundResource(R.drawable.mat_match_not);
                                }

                                try {
                                    // Same grouped layout as in the success branch, used when the
                                    // status is not success but groups were still sent.
                                    // line_fil_short stays hidden on this path.
                                    if (get_filter_profiles[0].other_caste_list != null && !get_filter_profiles[0].other_caste_list.isEmpty()) {

                                        othercasteArrySizesee = 0
                                        Mat_See_all_List.load_other = "0"

                                        try {
                                            val dd_a: ArrayList<Mat_Get_Filter_Profiles.Other_caste_list> = ArrayList()

                                            get_see_profiles.clear()
                                            adapter.notifyDataSetChanged()

                                            for (i in get_filter_profiles[0].other_caste_list.indices) {

                                                dd_a.add(get_filter_profiles[0].other_caste_list[i]!!)


                                            }

                                            for (i in dd_a.indices) {

                                                match_list.visibility = View.VISIBLE
                                                val mat_get_filter_profiles = Mat_Get_Filter_Profiles()
                                                mat_get_filter_profiles.section_title = dd_a[i].caste_name
                                                // The same localised replacement for this one server
                                                // caption is applied as in the success branch.
                                                if (dd_a[i].caste_name=="No recommended Profile"){
                                                    mat_get_filter_profiles?.section_title = LibCore.stringOrDefault(context,"No recommended Profile","ntm_no_recommended_profile")
                                                }
                                                mat_get_filter_profiles.section_title_color=dd_a[i].section_title_color
                                                mat_get_filter_profiles.isVip="0"
                                                mat_get_filter_profiles.section_title_img_status = 1
                                                mat_get_filter_profiles.section_msg = ""
                                                mat_get_filter_profiles.search_img =
                                                    dd_a[i].title_icon
                                                get_see_profiles.add(mat_get_filter_profiles)
                                                get_see_profiles.addAll(dd_a[i].my_caste_list)

                                            }


                                            adapter.setMoreDataAvailable(false)
                                            adapter.setMoreDataLoading(false)

                                            adapter.notifyDataSetChanged()


                                        } catch (e: Exception) {

                                        }

                                    }
                                }
                                catch (e:Exception){}

                            }


                        }


                        // Runs for every reply that reaches onResponse, whatever its body, and
                        // stops both the paging spinner and the pull-to-refresh indicator.
                        progressBar.visibility = View.GONE
                        swipe_layout?.isRefreshing = false

                    }

                    // On a network or parsing failure the list stays empty from the clear at the
                    // start, and no empty-state view or message is shown. Only the three
                    // indicators are stopped.
                    override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
                        progressBar.visibility = View.GONE
                        center_avi.visibility = View.GONE
                        swipe_layout?.isRefreshing = false

                    }
                })


        }

        /**
         * Fills m with the form fields of a GetListView request and returns that same map. IsLimit
         * is the current size of get_see_profiles, so with 20 rows loaded it sends "20" and asks
         * for the rows after them. When the partner-preference conditions hold, it also reads the
         * saved partner row and the user's profile row from the local database and adds
         * primary[...] and secondary[...] filter keys; otherwise none of those keys are present.
         */
        fun listParams(m: HashMap<String, String>, context:Context


        ): HashMap<String, String> {

            m["action"] = "GetListView"
            m["user_id"] = "" + sp.getString(context, "user_id")
            m["IsLimit"] = get_see_profiles.size.toString() + ""
            // The type_id stored by newInstance selects which list the server returns.
            m["fragment_position"] = "" + sp.getString(context, "type_id")


            // A token must already be stored under "token", or the !! throws before any request is
            // sent.
            m["fcm_id"] = sp.getString(context,"token")!!
            m["sort_list"] = sort_id

            // Partner-preference filters stored in the local database
            if (!(Mat_Match_List_New.get_fragments.isEmpty()) && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1" && sp.getString(
                    context,
                    "type_id"
                ) == "12"
            ) {

                val db = context.openOrCreateDatabase(
                    "matrimony", Context.MODE_PRIVATE, null
                )


                // Reads this user's saved partner preferences. moveToFirst places the cursor on
                // the first row so the getString calls below can read it.
                var cur = db.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))

                cur.moveToFirst()

                // With no saved preference row, the map is sent without any filter keys.
                if (cur.count != 0) {
                    // The user's own profile row decides whether the dosham keys apply.
                    val cu = db.rawQuery(
                        "select * from profile where userid=?", arrayOf("" + sp.getString(
                            context,
                            "user_id"
                        ))
                    )

                    if (cu.count != 0) {
                        cu.moveToFirst()

                        // The dosham keys are added only when the profile's religion_id is "1".
                        // Any other value, or no profile row, leaves both keys out.
                        if (cu.getString(cu.getColumnIndexOrThrow("religion_id")) == "1") {


                            // Every filter below uses the same order of checks. A name holding the
                            // catch-all text sends remove_array("[0]"). Otherwise an id containing
                            // "[" goes through Mat_Utils.remove_array, any other non-null id is
                            // sent as stored, and a null id sends "". The name is tested first, so
                            // a catch-all name wins over whatever id is saved.
                            if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_name")) != null && cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_name")
                                ).contains("Doesn`t Matter")
                            ) {
                                m["secondary[having_dosham]"] =
                                    Mat_Utils.remove_array("[0]")
                            } else if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null && cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("[")
                            ) {
                                m["secondary[having_dosham]"] =
                                    cur.getString(cur.getColumnIndexOrThrow("having_dosham_id"))
                                        ?.let { Mat_Utils.remove_array(it) }!!

                            } else if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                m["secondary[having_dosham]"] = cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                )
                            } else {
                                m["secondary[having_dosham]"] = ""
                            }


                            // secondary[dosham] is added only when having_dosham_id contains the
                            // character "2" anywhere, such as "2" or "[1, 2]". Otherwise the key
                            // is left out entirely.
                            if (((cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null && (cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                )
                                    .contains("2") || cur.getString(cur.getColumnIndexOrThrow("having_dosham_id"))
                                    .contains(" 2"))))
                            ) {

                                // This filter's catch-all text is "Any", while having_dosham above
                                // uses "Doesn`t Matter".
                                if (cur.getString(cur.getColumnIndexOrThrow("dosham_name")) != null && cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_name")
                                    ).contains("Any")
                                ) {
                                    m["secondary[dosham]"] =
                                        Mat_Utils.remove_array("[0]")
                                } else if (cur.getString(cur.getColumnIndexOrThrow("dosham_id")) != null && cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_id")
                                    ).contains("[")
                                ) {
                                    m["secondary[dosham]"] =
                                        cur.getString(cur.getColumnIndexOrThrow("dosham_id"))
                                            ?.let { Mat_Utils.remove_array(it) }!!

                                } else if (cur.getString(cur.getColumnIndexOrThrow("dosham_id")) != null) {
                                    m["secondary[dosham]"] = cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_id")
                                    )
                                } else {
                                    m["secondary[dosham]"] = ""
                                }
                            }
                        }
                    }
                    // Closed whether or not it held a row. The partner cursor cur stays open
                    // because the filters below still read it.
                    cu.close()
                    // Marital status is the only key sent under primary[...], and like
                    // having_dosham its catch-all text is "Doesn`t Matter". The qualification,
                    // employment and location filters after it use "Any".
                    if (cur.getString(cur.getColumnIndexOrThrow("marital_status_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_name")
                        ).contains("Doesn`t Matter")
                    ) {
                        m["primary[marital_status]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("marital_status_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_id")
                        ).contains("[")
                    ) {
                        m["primary[marital_status]"] =
                            cur.getString(cur.getColumnIndexOrThrow("marital_status_id"))
                                ?.let { Mat_Utils.remove_array(it) }!!
                    } else if (cur.getString(cur.getColumnIndexOrThrow("marital_status_id")) != null) {
                        m["primary[marital_status]"] = cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_id")
                        )
                    } else {
                        m["primary[marital_status]"] = ""
                    }

                    // The qualification filter follows the same four-way rule, with "Any" as the
                    // catch-all name.
                    if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_name")
                        ).contains("Any")
                    ) {
                        m["secondary[qualification_grouping]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        ).contains("[")
                    ) {
                        m["secondary[qualification_grouping]"] = cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!
                    } else if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                        m["secondary[qualification_grouping]"] = cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                    } else {
                        m["secondary[qualification_grouping]"] = ""
                    }
                    // The employment filter follows the same rule, with "Any" as the catch-all
                    // name.
                    if (cur.getString(cur.getColumnIndexOrThrow("employed_in_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_name")
                        ).contains("Any")
                    ) {
                        m["secondary[employed_in]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("employed_in_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        ).contains("[")
                    ) {
                        m["secondary[employed_in]"] = cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!

                    } else if (cur.getString(cur.getColumnIndexOrThrow("employed_in_id")) != null) {
                        m["secondary[employed_in]"] = cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        )
                    } else {
                        m["secondary[employed_in]"] = ""
                    }
                    // The country key is always added once a partner row exists, unlike state and
                    // district below.
                    if (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        ).contains("Any")
                    ) {
                        m["secondary[country]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("country_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        ).contains("[")
                    ) {

                        m["secondary[country]"] = cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!

                    } else if (cur.getString(cur.getColumnIndexOrThrow("country_id")) != null) {
                        m["secondary[country]"] = cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        )
                    } else {
                        m["secondary[country]"] = ""
                    }

                    // State and district keys are added only when country_name contains one of the
                    // listed country strings or equals "" or "Any". A null country_name, or any
                    // other country, leaves both keys out.
                    if ((cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains("India")) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains(" India"))) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains(" இந்தியா"))) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains("இந்தியா"))) || cur.getString(cur.getColumnIndexOrThrow("country_name")) == "" || cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        ) == "Any")
                    ) {

                        if (cur.getString(cur.getColumnIndexOrThrow("state_name")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("state_name")
                            ).contains("Any")
                        ) {
                            m["secondary[state]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cur.getString(cur.getColumnIndexOrThrow("state_id")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            ).contains("[")
                        ) {
                            m["secondary[state]"] = cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            )
                                ?.let { Mat_Utils.remove_array(it) }!!

                        } else if (cur.getString(cur.getColumnIndexOrThrow("state_id")) != null) {
                            m["secondary[state]"] = cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            )
                        } else {
                            m["secondary[state]"] = ""
                        }


                        // The district filter uses the same rule as state, and runs only inside
                        // the same country condition.
                        if (cur.getString(cur.getColumnIndexOrThrow("district_name")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("district_name")
                            ).contains("Any")
                        ) {
                            m["secondary[district]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cur.getString(cur.getColumnIndexOrThrow("district_id")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            ).contains("[")
                        ) {
                            m["secondary[district]"] = cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            )
                                ?.let { Mat_Utils.remove_array(it) }!!

                        } else if (cur.getString(cur.getColumnIndexOrThrow("district_id")) != null) {
                            m["secondary[district]"] = cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            )
                        } else {
                            m["secondary[district]"] = ""
                        }
                    }
                }
                // Closed only on this path, because the cursor is opened inside the partner-filter
                // block.
                cur.close()
            }
            // Returns the map it was given, so callers can pass a fresh HashMap inline.
            return m
        }

         /**
          * Fetches the next page of other-caste rows and appends it to get_see_profiles without
          * clearing anything. Only the bottom progressBar is shown. It is called from the
          * adapter's load-more listener when load_other is "1", and from load_more when a regular
          * page comes back without success.
          */
         fun load_more_othercaste(context:Context) {
            progressBar.visibility = View.VISIBLE
            val map:HashMap<String,String> =HashMap()
            val serverInstance = Mat_ServerInstance.getServerInstance()
            val get_filter_profile =
                serverInstance!!.create(Get_Details_Api::class.java)
            get_filter_profile.getFilter_Profile(
                16,
                Mat_Utils.lang_code,
                sp.getString(context, "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(context),
                otherCasteListParams(map,context)
            )
                .enqueue(object : Callback<List<Mat_Get_Filter_Profiles?>?> {
                    override fun onResponse(
                        call: Call<List<Mat_Get_Filter_Profiles?>?>,
                        response: Response<List<Mat_Get_Filter_Profiles?>?>
                    ) {
                        if (response.body() != null) {
                            val get_filter_profiles = response.body()!!
                            // Null rows are dropped before appending, and the offset grows by the
                            // number actually appended. From 0, a reply of 10 rows makes it 10 and
                            // keeps paging on; a later reply of 4 makes it 14 and turns paging
                            // off. The more-data test counts the raw reply, nulls included.
                            if (get_filter_profiles[0]?.status == "success") {

                                get_see_profiles.addAll(get_filter_profiles?.filterNotNull()!!)
                                othercasteArrySizesee += get_filter_profiles.filterNotNull().size
                                adapter.setMoreDataAvailable(get_filter_profiles.size >= 10)
                                adapter.setMoreDataLoading(false)
                                adapter.notifyDataSetChanged()

                            }
                            else{
                                // A non-success reply only logs the list size when load_other is
                                // "1". The list, the offset and the adapter flags are left as they
                                // are.
                                if (Mat_See_all_List.load_other == "1") {
                                    System.out.println("Response size " + get_see_profiles.size)
                                }
                            }
                        }
                        // Runs for every reply that reaches onResponse, including a null body.
                        progressBar.visibility = View.GONE
                    }

                    // On failure the list and offset stay unchanged, so the next load-more asks
                    // for the same offset again.
                    override fun onFailure(
                        call: Call<List<Mat_Get_Filter_Profiles?>?>,
                        t: Throwable
                    ) {
                        progressBar.visibility = View.GONE
                    }
                })
        }

        /**
         * Same request as listParams, with two differences. The offset comes from othercasteArrySizesee
         * rather than the list size, and fragment_position has "1" appended. For example, type
         * "12" is sent as "121".
         */
        fun otherCasteListParams(m: HashMap<String, String>, context:Context): HashMap<String, String> {
            m["action"] = "GetListView"
            m["user_id"] = "" + sp.getString(context, "user_id")
            m["IsLimit"] = othercasteArrySizesee.toString() + ""
            // The type_id with "1" appended marks the other-caste variant of the list. When no
            // type_id is stored, Kotlin's nullable string concatenation sends "null1".
            m["fragment_position"] =sp.getString(context,"type_id") + "1"


            m["fcm_id"] = sp.getString(context,"token")!!
            m["sort_list"] = sort_id

            // Partner-preference filters stored in the local database
            if (!(Mat_Match_List_New.get_fragments.isEmpty()) && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1" && sp.getString(
                    context,
                    "type_id"
                ) == "12"
            ) {

                val db = context.openOrCreateDatabase(
                    "matrimony", Context.MODE_PRIVATE, null
                )


                val cur =
                    db.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))

                cur.moveToFirst()

                if (cur.count != 0) {
                    val cu = db.rawQuery(
                        "select * from profile where userid=?", arrayOf("" + sp.getString(
                            context,
                            "user_id"
                        ))
                    )

                    if (cu.count != 0) {
                        cu.moveToFirst()

                        if (cu.getString(cu.getColumnIndexOrThrow("religion_id")) == "1") {


                            if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_name")) != null && cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_name")
                                ).contains("Doesn`t Matter")
                            ) {
                                m["secondary[having_dosham]"] =
                                    Mat_Utils.remove_array("[0]")
                            } else if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null && cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("[")
                            ) {
                                m["secondary[having_dosham]"] =
                                    cur.getString(cur.getColumnIndexOrThrow("having_dosham_id"))
                                        ?.let { Mat_Utils.remove_array(it) }!!

                            } else if (cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                m["secondary[having_dosham]"] = cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                )
                            } else {
                                m["secondary[having_dosham]"] = ""
                            }


                            if (((cur.getString(cur.getColumnIndexOrThrow("having_dosham_id")) != null && (cur.getString(
                                    cur.getColumnIndexOrThrow("having_dosham_id")
                                )
                                    .contains("2") || cur.getString(cur.getColumnIndexOrThrow("having_dosham_id"))
                                    .contains(" 2"))))
                            ) {

                                if (cur.getString(cur.getColumnIndexOrThrow("dosham_name")) != null && cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_name")
                                    ).contains("Any")
                                ) {
                                    m["secondary[dosham]"] =
                                        Mat_Utils.remove_array("[0]")
                                } else if (cur.getString(cur.getColumnIndexOrThrow("dosham_id")) != null && cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_id")
                                    ).contains("[")
                                ) {
                                    m["secondary[dosham]"] =
                                        cur.getString(cur.getColumnIndexOrThrow("dosham_id"))
                                            ?.let { Mat_Utils.remove_array(it) }!!

                                } else if (cur.getString(cur.getColumnIndexOrThrow("dosham_id")) != null) {
                                    m["secondary[dosham]"] = cur.getString(
                                        cur.getColumnIndexOrThrow("dosham_id")
                                    )
                                } else {
                                    m["secondary[dosham]"] = ""
                                }
                            }
                        }
                    }
                    cu.close()
                    if (cur.getString(cur.getColumnIndexOrThrow("marital_status_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_name")
                        ).contains("Doesn`t Matter")
                    ) {
                        m["primary[marital_status]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("marital_status_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_id")
                        ).contains("[")
                    ) {
                        m["primary[marital_status]"] =
                            cur.getString(cur.getColumnIndexOrThrow("marital_status_id"))
                                ?.let { Mat_Utils.remove_array(it) }!!
                    } else if (cur.getString(cur.getColumnIndexOrThrow("marital_status_id")) != null) {
                        m["primary[marital_status]"] = cur.getString(
                            cur.getColumnIndexOrThrow("marital_status_id")
                        )
                    } else {
                        m["primary[marital_status]"] = ""
                    }

                    if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_name")
                        ).contains("Any")
                    ) {
                        m["secondary[qualification_grouping]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        ).contains("[")

                    ) {
                        m["secondary[qualification_grouping]"] = cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!
                    } else if (cur.getString(cur.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                        m["secondary[qualification_grouping]"] = cur.getString(
                            cur.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                    } else {
                        m["secondary[qualification_grouping]"] = ""
                    }
                    if (cur.getString(cur.getColumnIndexOrThrow("employed_in_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_name")
                        ).contains("Any")
                    ) {
                        m["secondary[employed_in]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("employed_in_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        ).contains("[")
                    ) {
                        m["secondary[employed_in]"] = cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!

                    } else if (cur.getString(cur.getColumnIndexOrThrow("employed_in_id")) != null) {
                        m["secondary[employed_in]"] = cur.getString(
                            cur.getColumnIndexOrThrow("employed_in_id")
                        )
                    } else {
                        m["secondary[employed_in]"] = ""
                    }
                    if (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        ).contains("Any")
                    ) {
                        m["secondary[country]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cur.getString(cur.getColumnIndexOrThrow("country_id")) != null && cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        ).contains("[")
                    ) {

                        m["secondary[country]"] = cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        )
                            ?.let { Mat_Utils.remove_array(it) }!!

                    } else if (cur.getString(cur.getColumnIndexOrThrow("country_id")) != null) {
                        m["secondary[country]"] = cur.getString(
                            cur.getColumnIndexOrThrow("country_id")
                        )
                    } else {
                        m["secondary[country]"] = ""
                    }

                    if ((cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains("India")) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains(" India"))) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains(" இந்தியா"))) || (cur.getString(cur.getColumnIndexOrThrow("country_name")) != null && (cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        )
                            .contains("இந்தியா"))) || cur.getString(cur.getColumnIndexOrThrow("country_name")) == "" || cur.getString(
                            cur.getColumnIndexOrThrow("country_name")
                        ) == "Any")
                    ) {

                        if (cur.getString(cur.getColumnIndexOrThrow("state_name")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("state_name")
                            ).contains("Any")
                        ) {
                            m["secondary[state]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cur.getString(cur.getColumnIndexOrThrow("state_id")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            ).contains("[")
                        ) {
                            m["secondary[state]"] = cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            )
                                ?.let { Mat_Utils.remove_array(it) }!!

                        } else if (cur.getString(cur.getColumnIndexOrThrow("state_id")) != null) {
                            m["secondary[state]"] = cur.getString(
                                cur.getColumnIndexOrThrow("state_id")
                            )
                        } else {
                            m["secondary[state]"] = ""
                        }


                        if (cur.getString(cur.getColumnIndexOrThrow("district_name")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("district_name")
                            ).contains("Any")
                        ) {
                            m["secondary[district]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cur.getString(cur.getColumnIndexOrThrow("district_id")) != null && cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            ).contains("[")
                        ) {
                            m["secondary[district]"] = cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            )
                                ?.let { Mat_Utils.remove_array(it) }!!

                        } else if (cur.getString(cur.getColumnIndexOrThrow("district_id")) != null) {
                            m["secondary[district]"] = cur.getString(
                                cur.getColumnIndexOrThrow("district_id")
                            )
                        } else {
                            m["secondary[district]"] = ""
                        }
                    }
                }
                // As in listParams, the partner cursor is closed only inside the block that opened
                // it.
                cur.close()
            }
            return m
        }

    }



    /**
     * Inflates the layout, sets sp, then binds views through insilation before first_load. The
     * order matters because first_load writes to companion view fields that insilation assigns.
     * When offline, it shows the no-internet state with the retry card instead of loading.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity: Activity = requireActivity()
        Mat_Utils.local_lang(activity)
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)

        // Must be set before insilation, which reads type_id through it.
        sp = Mat_SharedPreference()

        insilation()

        if (Mat_Utils.isNetworkAvailable(requireActivity())) {
            first_load(requireActivity())
        } else {
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            // INVISIBLE, not GONE, so the centred animation keeps its space in the layout while
            // hidden.
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }


    /**
     * Binds every companion view field to this instance's layout, builds the adapter over the
     * shared get_see_profiles list, and wires refresh, retry, filter and sort. It needs step_view
     * and sp already set.
     */
    fun insilation() {

        sorting = step_view.findViewById(R.id.sorting)
        filter = step_view.findViewById(R.id.filter)
        txt_code = step_view.findViewById(R.id.txt_code)
        // The filter button and txt_code appear only for type_id "10". A missing type_id hides
        // them the same way as any other value.
        if (sp.getString(requireContext(), "type_id") != null) {
            if (sp.getString(requireContext(), "type_id") == "10") {
                filter.visibility = View.VISIBLE
                txt_code.visibility = View.VISIBLE
            } else {
                filter.visibility = View.GONE
                txt_code.visibility = View.GONE
            }
        } else {
            filter.visibility = View.GONE
            txt_code.visibility = View.GONE
        }
        line_fil_short = step_view.findViewById(R.id.line_bottom)
        no_data_found = step_view.findViewById(R.id.no_data_found)
        resend = step_view.findViewById(R.id.resend)
        resend_img = step_view.findViewById(R.id.resend_img)
        retry = step_view.findViewById(R.id.retry)
        swipe_layout = step_view.findViewById(R.id.refreshLayout)
        progressBar = step_view.findViewById(R.id.avi)
        center_avi = step_view.findViewById(R.id.center_avi)
        progressBar.visibility = View.GONE
        match_list = step_view.findViewById(R.id.match_list)
        // Stays INVISIBLE until first_load gets a reply with rows or groups.
        match_list.visibility = View.INVISIBLE
        // Cleared before the adapter is built on it, so a new instance does not show rows left in
        // the shared list by an earlier one.
        get_see_profiles.clear()
        adapter =
            Mat_See_Adapter(
                requireActivity(),
                get_see_profiles,
                sp.getString(requireContext(), "type_id")!!
            )
        // Paging starts switched off. first_load turns it on only when a page of 10 or more rows
        // arrives.
        adapter.setMoreDataAvailable(false)

        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        // An empty value from the adapter leads to load_more. Any other value leads to
        // load_more_othercaste, and only while Mat_See_all_List.load_other is "1"; otherwise the
        // request is dropped.
        adapter.setLoadMoreListener(object : Mat_See_Adapter.OnLoadMoreListener {
            override fun onLoadMore(value: String) {

                // post runs the request on a later turn of the main thread's queue, not inside the
                // adapter's own call.
                match_list.post {
                    if (value == "") {
                        load_more()
                    } else {
                        if (Mat_See_all_List.load_other == "1") {
                            load_more_othercaste(requireActivity())
                        }
                    }

                }
            }
        })
        // Tells the RecyclerView its own size does not depend on its items, so item changes skip
        // re-measuring the parent layout.
        match_list.setHasFixedSize(true)
        match_list.setLayoutManager(LinearLayoutManager(activity))
        match_list.setAdapter(adapter)
        swipe_layout.isRefreshing = false

        // Pull-to-refresh clears the sort choice, the other-caste offset and the adapter's
        // load-more state, then reloads from offset 0. Offline, it only stops the indicator and
        // shows a toast.
        swipe_layout.setOnRefreshListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                Mat_See_profile.sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Same reset and reload as pull-to-refresh, for the retry card shown in the offline or
        // empty state.
        retry.setOnClickListener {

            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                Mat_See_profile.sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }

        // Only reachable for type_id "10", since insilation hides the button for every other type.
        filter.setOnClickListener {

            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                val intent = Intent(requireActivity(), Mat_Filter::class.java)
                intent.putExtra("via", "otherFilterTable")
                startActivity(intent)
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
        // Fetches sort options from the server before showing the bottom sheet. The progress
        // dialog covers the wait and is dismissed in both callbacks.
        sorting.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                // requireContext() is cast to Activity, which holds while the fragment is attached
                // to an activity.
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
                val mBottomSheetDialog = BottomSheetDialog(
                    requireActivity()
                )
                val sheetView: View = layoutInflater.inflate(R.layout.mat_bottom_sheet_dialog, null)
                val line_added: LinearLayout = sheetView.findViewById(R.id.line_added)

                val close: ImageView = sheetView.findViewById(R.id.close)
                mBottomSheetDialog.setContentView(sheetView)


                close.setOnClickListener { mBottomSheetDialog.dismiss() }

                // Uses getRetrofit_master, not the getServerInstance used for the profile lists.
                val dd = Mat_ServerInstance.getRetrofit_master()!!.create(
                    Get_Details_Api::class.java
                )

                val data = HashMap<String, String>()
                data["action"] = "sort_list"

                dd.getSortlist(16, Mat_Utils.lang_code, data)
                    .enqueue(object : Callback<MutableList<Mat_Get_List_Sort?>?> {
                        override fun onResponse(
                            call: Call<MutableList<Mat_Get_List_Sort?>?>,
                            response: Response<MutableList<Mat_Get_List_Sort?>?>
                        ) {

                            // The sheet opens for any reply, even with a null or empty body, in
                            // which case it has no options.
                            Mat_Utils.dismissProgressDialog()
                            mBottomSheetDialog.show()

                            if (response.body() != null) {

                                if (response.body()!!.isNotEmpty()) {
                                    line_added.removeAllViews()

                                    for (i in response.body()!!.indices) {

                                        val sendmsg: View = layoutInflater.inflate(R.layout.mat_bottom_item_view, null)
                                        val title: TextView = sendmsg.findViewById(R.id.title)

                                        title.text = response.body()!![i]?.name_en

                                        line_added.addView(sendmsg)

                                        // Tapping the first option clears the sort key, and any
                                        // other option sends its id. With options [default, id 7],
                                        // tapping the second sets sort_id to "7" and reloads from
                                        // offset 0.
                                        title.setOnClickListener {

                                            sort_id = if (i == 0) {
                                                ""
                                            } else {
                                                response.body()!![i]?.id!!
                                            }
                                            mBottomSheetDialog.dismiss()
                                            first_load(requireActivity())
                                        }
                                    }

                                }
                            }

                        }

                        // On failure only the dialog is dismissed, and the sheet never appears.
                        override fun onFailure(
                            call: Call<MutableList<Mat_Get_List_Sort?>?>,
                            t: Throwable
                        ) {
                            Mat_Utils.dismissProgressDialog()
                        }
                    })

            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }



    /**
     * Fetches the next regular page, with IsLimit taken from the current list size, and appends
     * it. It changes only the loading flag and leaves the more-data flag as first_load set it. A
     * non-success reply hands over to load_more_othercaste when load_other is "1".
     */
    private fun load_more() {
        progressBar.visibility = View.VISIBLE
        val getActiveProfiles_fliter_list: HashMap<String, String> =HashMap()
        val getcategories =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        getcategories.getFilter_Profile(
            16,
            Mat_Utils.lang_code,
            sp.getString(requireActivity(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireActivity()),
            listParams(getActiveProfiles_fliter_list,requireActivity())
        )
            .enqueue(object : Callback<List<Mat_Get_Filter_Profiles>>
            {
                override fun onResponse(
                    call: Call<List<Mat_Get_Filter_Profiles>>,
                    response: Response<List<Mat_Get_Filter_Profiles>>
                ) {
                    if (response.body() != null) {
                        val get_active_profiles = response.body()
                        // Only the first row's status decides whether the page is appended.
                        if (get_active_profiles!![0].status == "success") {

                            get_see_profiles.addAll(get_active_profiles)
                            adapter.setMoreDataLoading(false)
                            adapter.notifyDataSetChanged()

                        }

                        else{
                            if (Mat_See_all_List.load_other == "1") {
                                System.out.println("Response size " + get_see_profiles.size)
                                // From here on, other-caste pages continue from
                                // othercasteArrySizesee, not from the list size.
                                load_more_othercaste(requireActivity())
                            }
                        }
                    }
                    // Runs for every reply that reaches onResponse, including a null body.
                    progressBar.visibility = View.GONE
                }

                // On failure the list is kept, so the next load-more retries the same offset.
                override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable)                 {
                    progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Handles two one-shot flags in shared preferences, each cleared as soon as it is seen.
     * "profile_reload_one" forces a full reload, or the offline state, and "pay_interest" calls
     * Mat_See_Adapter.interest().
     */
    override fun onResume() {
        super.onResume()

        if (sp.getString(requireContext(), "profile_reload_one") != null && sp.getString(requireContext(), "profile_reload_one") == "yes") {
            // Cleared before reloading, so a later onResume does not reload again until the flag
            // is set once more.
            sp.putString(requireContext(), "profile_reload_one", "")
            // Paging stays off until first_load decides again from the new reply.
            adapter.setMoreDataAvailable(false)
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                first_load(requireActivity())
            } else {
                no_data_found.visibility = View.VISIBLE
                resend.setText(R.string.offline_msg)
                resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                retry.visibility = View.VISIBLE
                center_avi.visibility = View.INVISIBLE
            }
        }

        // Runs even when the reload flag was not set. The flag is cleared after the adapter call
        // so it acts only once.
        if (sp.getString(requireActivity(), "pay_interest") == "yes") {
            Mat_See_Adapter.interest()
            sp.putString(requireActivity(), "pay_interest", "")
        }
    }
}
