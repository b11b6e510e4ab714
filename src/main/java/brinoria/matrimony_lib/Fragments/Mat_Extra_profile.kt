/*
 * Shows one tab of a paged profile list in a RecyclerView and fetches its pages from the server
 * with getFilter_Profile. onCreateView takes the tab id from the fragment arguments. insilation
 * then binds the views and adapter, and first_load asks for the first page. Scrolling to the end
 * triggers load_more, while pull-to-refresh and retry rerun first_load. listParams and
 * otherCasteListParams build the request bodies; on tab 12 they add saved partner preferences from
 * the local matrimony database, and each reply goes to the callback object passed to enqueue. The
 * views, adapter, list and paging counters live in the companion object, so every instance shares
 * them and the most recently created view owns them.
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

import java.util.ArrayList
import java.util.HashMap

import brinoria.matrimony_lib.Activity.Mat_Filter
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Extra_Adapter

import toasty.Toasty

/**
 * Each instance holds only step_view; everything else it touches is static in the companion.
 * newInstance puts the tab id and position into the arguments. A second instance's onCreateView
 * rebinds the shared fields to its own layout.
 */
class Mat_Extra_profile : Fragment() {
    /**
     * Root of the inflated layout, set in onCreateView. insilation finds every view through it, so
     * it must be assigned before insilation runs.
     */
    private lateinit var step_view: View
    /**
     * Requests the next page of the main list. listParams sets IsLimit to the current size of
     * get_extra_profiles. With 20 profiles already shown, the request goes out with IsLimit "20".
     */
    private fun load_more() {
        // Shows the bottom paging spinner while the page loads; insilation starts it hidden.
        progressBar.visibility = View.VISIBLE
        var postParam: HashMap<String, String> = HashMap()
        val serverInstance = Mat_ServerInstance.getServerInstance()
        // getServerInstance is unwrapped with !!, so a null instance throws here before any
        // request is built.
        val api = serverInstance!!.create(Get_Details_Api::class.java)
        // The result of listParams replaces postParam, but listParams fills the same map it is given and
        // returns it. Passing a fresh map here is what keeps keys from an earlier request out of
        // this one.
        postParam = listParams(postParam, requireActivity())
        // The same 16, lang_code, v_code and meta-data arguments are sent by first_load and
        // load_more_othercaste too; only the body differs between the calls.
        val call =
            api.getFilter_Profile(16, Mat_Utils.lang_code, sp.getString(requireActivity(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireActivity()), postParam)
        // The request is asynchronous: load_more returns at once, and nothing in this method adds
        // to get_extra_profiles.
        call.enqueue(Mat_Extra_profile_LoadMoreCallback())
    }

    /**
     * Order matters here. sp is created before insilation and first_load read preferences through
     * it. type_id is taken from the arguments before insilation tests it for "10". insilation must
     * bind the lateinit views and adapter before first_load touches them, or an
     * UninitializedPropertyAccessException is thrown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Mat_Utils.local_lang(requireActivity())
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)
        sp = Mat_SharedPreference()
        // This instance's own list id and position, taken from its arguments before the shared
        // fields are used.
        type_id = arguments?.getString("type_id") ?: type_id
        main_pos = arguments?.getInt("main_pos", main_pos) ?: main_pos
        insilation()
        // With a connection, the first page is requested. Without one, no request is made: the
        // empty-state panel shows the offline message, the no-internet image and the retry button,
        // and the center spinner is hidden. The retry button later calls first_load.
        if (Mat_Utils.isNetworkAvailable(requireActivity())) {
            first_load(requireActivity())
        } else {
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }

    override fun onResume() {
        super.onResume()
        // profile_reload_one works as a one-shot flag. When it reads "yes", it is cleared to ""
        // first, so the reload happens on this resume only, and the list restarts from offset 0. A
        // null or any other value leaves the list as it is.
        if (sp.getString(requireActivity(), "profile_reload_one") != null) {
            if (sp.getString(requireActivity(), "profile_reload_one") == "yes") {
                sp.putString(requireActivity(), "profile_reload_one", "")
                // Load-more is switched off on the adapter before the reload starts, as it is for
                // a fresh adapter in insilation.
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
        }
        // pay_interest is consumed the same way: a "yes" calls the adapter's static interest()
        // once, then the flag is cleared so a later resume does not call it again.
        if (sp.getString(requireActivity(), "pay_interest") == "yes") {
            Mat_Extra_Adapter.interest()
            sp.putString(requireActivity(), "pay_interest", "")
        }
    }

    /**
     * Binds every view into the companion fields, builds a new adapter over get_extra_profiles and
     * wires the listeners. It must run after step_view is inflated and before first_load.
     */
    fun insilation() {
        sorting = step_view.findViewById(R.id.sorting)
        filter = step_view.findViewById(R.id.filter)
        txt_code = step_view.findViewById(R.id.txt_code)
        // The filter button and txt_code appear only on tab "10". For any other id, null included,
        // they are GONE.
        if (type_id == "10") {
            filter.visibility = View.VISIBLE
            txt_code.visibility = View.VISIBLE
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
        // The list starts invisible, with the center spinner showing, while the first page is
        // pending.
        match_list.visibility = View.INVISIBLE
        // The shared list is emptied before the new adapter is built over it, so a recreated view
        // does not show rows left from a previous one.
        get_extra_profiles.clear()
        adapter = Mat_Extra_Adapter(requireActivity(), get_extra_profiles)
        // A new adapter starts with load-more off and not loading.
        adapter.setMoreDataAvailable(false)
        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        // The adapter calls onLoadMore with a string, and only an empty string starts load_more.
        // Any other load-more string on the adapter stops paging until refresh or retry resets it
        // to "". The call is posted to match_list, so load_more runs on a later main-thread pass,
        // after the adapter's current callback has returned.
        adapter.setLoadMoreListener(object : Mat_Extra_Adapter.OnLoadMoreListener {
            override fun onLoadMore(value: String) {
                match_list.post {
                    if (value == "") {
                        load_more()
                    }
                }
            }
        })
        // Tells RecyclerView that adapter changes do not alter the RecyclerView's own size, so it
        // need not relayout itself on each change.
        match_list.setHasFixedSize(true)
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter
        swipe_layout.setRefreshing(false)
        // Pull-to-refresh does a full reset before reloading. sort_id back to "" drops any chosen
        // sort. othercasteArrySizesee back to 0 restarts the other-caste paging. The load-more
        // string set to "" lets onLoadMore fire again. Offline, the refresh spinner started by the
        // pull is stopped and a toast is shown, with no request.
        swipe_layout.setOnRefreshListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.setRefreshing(false)
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Same reset and reload as pull-to-refresh, including the offline toast.
        retry.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.setRefreshing(false)
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Opens Mat_Filter with via "otherFilterTable". The list is not reloaded here; onResume
        // reloads it only when profile_reload_one reads "yes".
        filter.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                val intent = Intent(requireActivity(), Mat_Filter::class.java)
                intent.putExtra("via", "otherFilterTable")
                startActivity(intent)
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
        // Fetches the sort options through getRetrofit_master, a different Retrofit instance from
        // the one the list calls use. The body holds only action "sort_list".
        sorting.setOnClickListener(View.OnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                // The progress dialog is shown, and the bottom sheet is built but not shown, in
                // this method. Neither is dismissed or displayed here; both the empty line_added
                // container and the sheet go to the callback.
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
                val dialog = BottomSheetDialog(requireActivity())
                val view = layoutInflater.inflate(R.layout.mat_bottom_sheet_dialog, null)
                val line_added = view.findViewById<LinearLayout>(R.id.line_added)
                val close = view.findViewById<ImageView>(R.id.close)
                dialog.setContentView(view)
                close.setOnClickListener { dialog.dismiss() }
                val retrofit_master = Mat_ServerInstance.getRetrofit_master()
                val api = retrofit_master!!.create(Get_Details_Api::class.java)
                var postParam = HashMap<String, String>()
                postParam["action"] = "sort_list"
                val call = api.getSortlist(16, Mat_Utils.lang_code, postParam)
                // Inside this listener lambda, this is the fragment, not the clicked view, because
                // a Kotlin lambda has no receiver of its own.
                call.enqueue(Mat_Extra_profile_SortListCallback(this, line_added, dialog))
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Static state shared by every instance: views, adapter, list, tab id, sort and paging
     * counters. Each onCreateView overwrites the view fields, so first_load and
     * load_more_othercaste always act on the most recently bound layout.
     */
    companion object {
        /**
         * Center spinner, shown on creation and by first_load and hidden when offline.
         */
        lateinit var center_avi: LottieAnimationView
        /**
         * Profiles of the main list. Its size is the next page offset that listParams sends as
         * IsLimit, so clearing it resets the main paging to offset 0.
         */
        var get_extra_profiles: MutableList<Mat_Get_Filter_Profiles> = ArrayList()
        /**
         * Set by newInstance and read back from the instance's arguments when its view is created,
         * so it holds the id of the most recently created view.
         */
        var type_id: String? = null
        /**
         * Position given to newInstance; it is kept in the arguments and copied back here in
         * onCreateView.
         */
        var main_pos = 0
        lateinit var match_list: RecyclerView
        lateinit var sorting: LinearLayout
        lateinit var retry: CardView
        lateinit var resend_img: ImageView
        lateinit var resend: TextView
        lateinit var txt_code: TextView
        lateinit var no_data_found: LinearLayout
        /**
         * Bottom paging spinner, shown by load_more and load_more_othercaste, separate from
         * center_avi.
         */
        lateinit var progressBar: LottieAnimationView
        /**
         * Bar that first_load hides at the start of each reload.
         */
        lateinit var line_fil_short: LinearLayout
        lateinit var swipe_layout: SwipeRefreshLayout
        lateinit var filter: LinearLayout
        lateinit var sp: Mat_SharedPreference
        /**
         * Sent as sort_list on every list request. "" means no sort, and refresh and retry reset
         * it to that.
         */
        var sort_id = ""
        /**
         * Offset of the other-caste list, sent as IsLimit by otherCasteListParams. It is zero
         * after first_load, refresh or retry.
         */
        var othercasteArrySizesee = 0

        /**
         * Rebuilt by each insilation call; onResume, refresh, retry and first_load use whichever
         * adapter was built last.
         */
        lateinit var adapter: Mat_Extra_Adapter
        /**
         * Writes the id and position both to the companion fields and to the arguments.
         * onCreateView reads the arguments back, so a fragment the system recreates from its saved
         * arguments still gets its own id. s!! throws on a null id.
         */
        fun newInstance(s: String?, m_pos: Int): Mat_Extra_profile {
            val fragment = Mat_Extra_profile()
            type_id = s!!
            main_pos = m_pos
            val args = Bundle()
            args.putString("type_id", type_id)
            args.putInt("main_pos", main_pos)
            fragment.arguments = args
            return fragment
        }

        /**
         * Reloads the main list from the start. The list is cleared and the offset reset before
         * listParams runs, because listParams reads the list size for IsLimit. In that order the first
         * request always asks from offset "0".
         */
        fun first_load(context: Context) {
            center_avi.visibility = View.VISIBLE
            // Removes the existing rows from the RecyclerView at once, without requesting a
            // layout, before the list is cleared.
            match_list.removeAllViewsInLayout()
            line_fil_short.visibility = View.GONE
            get_extra_profiles.clear()
            // Notifies the adapter right after the clear, so the RecyclerView does not keep rows
            // for positions that no longer exist.
            adapter.notifyDataSetChanged()
            // Resets the other-caste offset too, so both lists restart from 0 on a reload.
            othercasteArrySizesee = 0
            var postParam: HashMap<String, String> = HashMap()
            val serverInstance = Mat_ServerInstance.getServerInstance()
            val api = serverInstance!!.create(Get_Details_Api::class.java)
            postParam = listParams(postParam, context)
            val call =
                api.getFilter_Profile(16, Mat_Utils.lang_code, sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), postParam)
            // The reply goes to Mat_Extra_profile_FirstLoadCallback. Until then the list is empty
            // and the center spinner shows.
            call.enqueue(Mat_Extra_profile_FirstLoadCallback())
        }

        // Builds the list request; on the partner tab (type 12) the saved partner preferences are added as filters.
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            var postParam = params
            postParam["action"] = "GetListView"
            postParam["user_id"] = "" + sp.getString(context, "user_id")
            postParam["IsLimit"] = "" + get_extra_profiles.size
            postParam["fragment_position"] = "" + type_id
            // fcm_id uses !!, so a missing stored token throws a NullPointerException and no
            // request is sent.
            postParam["fcm_id"] = sp.getString(context, "token")!!
            postParam["sort_list"] = sort_id
            // Partner filters are added only when three checks pass: get_fragments is not empty,
            // its first item's ispartner is "1", and the tab id is "12". Otherwise the map holds
            // just the six keys above.
            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                if (Mat_Match_List_New.get_fragments[0].ispartner != null) {
                    if (Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                        if (type_id == "12") {
                            // Opens the local database named "matrimony" and reads the user's
                            // partnerTable row. With no row, no filter keys are added.
                            val getWritableDatabase = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                            val exe_qry_Manual = getWritableDatabase.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))
                            // moveToFirst runs before the count check. On an empty cursor it
                            // returns false, and the count check then skips the block.
                            exe_qry_Manual.moveToFirst()
                            if (exe_qry_Manual.getCount() != 0) {
                                // The profile row is read only for religion_id. When it is "1",
                                // the dosham filters are added; otherwise those keys are left out
                                // of the map entirely.
                                val exe_qry = getWritableDatabase.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(context, "user_id")))
                                if (exe_qry.getCount() != 0) {
                                    exe_qry.moveToFirst()
                                    if (exe_qry.getString(exe_qry.getColumnIndexOrThrow("religion_id")) == "1") {
                                        // Each preference below is mapped the same way, in order.
                                        // A _name column containing the don't-care label sends
                                        // remove_array("[0]"). Otherwise, an _id holding "[" is
                                        // passed through remove_array. Otherwise, a non-null _id
                                        // is sent as is. Otherwise, the key is sent as "". For
                                        // example, an id of "[3, 5]" goes through remove_array,
                                        // while "3" is sent unchanged.
                                        if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_name")).contains("Doesn`t Matter")) {
                                            postParam["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")
                                        } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains("[")) {
                                            postParam["secondary[having_dosham]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")))
                                        } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                            postParam["secondary[having_dosham]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id"))
                                        } else {
                                            postParam["secondary[having_dosham]"] = ""
                                        }
                                        // The dosham key is added only when having_dosham_id
                                        // contains a "2"; with "[1]" the key is absent from the
                                        // map.
                                        if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null && (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains("2") || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                                            if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_name")).contains("Any")) {
                                                postParam["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                            } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")).contains("[")) {
                                                postParam["secondary[dosham]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")))
                                            } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")) != null) {
                                                postParam["secondary[dosham]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id"))
                                            } else {
                                                postParam["secondary[dosham]"] = ""
                                            }
                                        }
                                    }
                                }
                                // Closes the profile cursor once it is read; exe_qry_Manual stays
                                // open for the fields below.
                                exe_qry.close()
                                // Marital status goes under primary[...], and its don't-care label
                                // is "Doesn`t Matter" with a backtick, as for having_dosham. The
                                // remaining fields go under secondary[...] and use "Any".
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_name")).contains("Doesn`t Matter")) {
                                    postParam["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")).contains("[")) {
                                    postParam["primary[marital_status]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")) != null) {
                                    postParam["primary[marital_status]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id"))
                                } else {
                                    postParam["primary[marital_status]"] = ""
                                }
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_name")).contains("Any")) {
                                    postParam["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")).contains("[")) {
                                    postParam["secondary[qualification_grouping]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                                    postParam["secondary[qualification_grouping]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id"))
                                } else {
                                    postParam["secondary[qualification_grouping]"] = ""
                                }
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_name")).contains("Any")) {
                                    postParam["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")).contains("[")) {
                                    postParam["secondary[employed_in]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")) != null) {
                                    postParam["secondary[employed_in]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id"))
                                } else {
                                    postParam["secondary[employed_in]"] = ""
                                }
                                // The country key is always written when the partner row exists;
                                // the state and district keys below depend on the country name.
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("Any")) {
                                    postParam["secondary[country]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")).contains("[")) {
                                    postParam["secondary[country]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")) != null) {
                                    postParam["secondary[country]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id"))
                                } else {
                                    postParam["secondary[country]"] = ""
                                }
                                // State and district are sent only when country_name is non-null
                                // and either contains one of the India spellings checked, is
                                // empty, or is exactly "Any". A null country_name or any other
                                // country leaves both keys out.
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) != null && (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("India")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains(" India")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains(" இந்தியா")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("இந்தியா")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) == ""
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) == "Any")
                                ) {
                                    if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_name")).contains("Any")) {
                                        postParam["secondary[state]"] = Mat_Utils.remove_array("[0]")
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")).contains("[")) {
                                        postParam["secondary[state]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")))
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")) != null) {
                                        postParam["secondary[state]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id"))
                                    } else {
                                        postParam["secondary[state]"] = ""
                                    }
                                    if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_name")).contains("Any")) {
                                        postParam["secondary[district]"] = Mat_Utils.remove_array("[0]")
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")).contains("[")) {
                                        postParam["secondary[district]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")))
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")) != null) {
                                        postParam["secondary[district]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id"))
                                    } else {
                                        postParam["secondary[district]"] = ""
                                    }
                                }
                            }
                            // The partner cursor is closed inside the tab "12" block, the only
                            // place it is opened.
                            exe_qry_Manual.close()
                        }
                    }
                }
            }
            // Returns the same map it was given, now filled.
            return postParam
        }

        /**
         * Requests the next page of the other-caste list. It works like load_more but uses
         * otherCasteListParams and OtherCasteLoadCallback. Being static, it reaches the views and
         * preferences through the companion fields, so insilation must already have run.
         */
        fun load_more_othercaste(context: Context) {
            progressBar.visibility = View.VISIBLE
            var postParam: HashMap<String, String> = HashMap()
            val serverInstance = Mat_ServerInstance.getServerInstance()
            val api = serverInstance!!.create(Get_Details_Api::class.java)
            // A fresh map keeps keys from earlier requests out, since otherCasteListParams fills
            // the map it is given.
            postParam = otherCasteListParams(postParam, context)
            val call =
                api.getFilter_Profile(16, Mat_Utils.lang_code, sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), postParam)
            call.enqueue(OtherCasteLoadCallback())
        }

        // Same request as listParams, paged by the other-caste list and sent with the other-caste fragment position.
        fun otherCasteListParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            var postParam = params
            postParam["action"] = "GetListView"
            postParam["user_id"] = "" + sp.getString(context, "user_id")
            // The offset comes from othercasteArrySizesee, not from get_extra_profiles. With it at
            // 0, as after first_load, the request asks from offset "0".
            postParam["IsLimit"] = "" + othercasteArrySizesee
            // The position is the tab id with "1" appended, so tab "12" sends "121".
            postParam["fragment_position"] = type_id + "1"
            postParam["fcm_id"] = sp.getString(context, "token")!!
            postParam["sort_list"] = sort_id
            // This partner filter block matches the one in listParams key for key. A change to
            // either must be made in both, or the two lists on tab "12" would be filtered
            // differently.
            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                if (Mat_Match_List_New.get_fragments[0].ispartner != null) {
                    if (Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                        if (type_id == "12") {
                            val getWritableDatabase = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                            val exe_qry_Manual = getWritableDatabase.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))
                            exe_qry_Manual.moveToFirst()
                            if (exe_qry_Manual.getCount() != 0) {
                                val exe_qry = getWritableDatabase.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(context, "user_id")))
                                if (exe_qry.getCount() != 0) {
                                    exe_qry.moveToFirst()
                                    if (exe_qry.getString(exe_qry.getColumnIndexOrThrow("religion_id")) == "1") {
                                        if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_name")).contains("Doesn`t Matter")) {
                                            postParam["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")
                                        } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains("[")) {
                                            postParam["secondary[having_dosham]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")))
                                        } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                            postParam["secondary[having_dosham]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id"))
                                        } else {
                                            postParam["secondary[having_dosham]"] = ""
                                        }
                                        // As in listParams, the dosham key is added only when
                                        // having_dosham_id contains a "2".
                                        if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")) != null && (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains("2") || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                                            if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_name")).contains("Any")) {
                                                postParam["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                            } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")).contains("[")) {
                                                postParam["secondary[dosham]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")))
                                            } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id")) != null) {
                                                postParam["secondary[dosham]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("dosham_id"))
                                            } else {
                                                postParam["secondary[dosham]"] = ""
                                            }
                                        }
                                    }
                                }
                                exe_qry.close()
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_name")).contains("Doesn`t Matter")) {
                                    postParam["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")).contains("[")) {
                                    postParam["primary[marital_status]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id")) != null) {
                                    postParam["primary[marital_status]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("marital_status_id"))
                                } else {
                                    postParam["primary[marital_status]"] = ""
                                }
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_name")).contains("Any")) {
                                    postParam["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")).contains("[")) {
                                    postParam["secondary[qualification_grouping]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                                    postParam["secondary[qualification_grouping]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("qualification_grouping_id"))
                                } else {
                                    postParam["secondary[qualification_grouping]"] = ""
                                }
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_name")).contains("Any")) {
                                    postParam["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")).contains("[")) {
                                    postParam["secondary[employed_in]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id")) != null) {
                                    postParam["secondary[employed_in]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("employed_in_id"))
                                } else {
                                    postParam["secondary[employed_in]"] = ""
                                }
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("Any")) {
                                    postParam["secondary[country]"] = Mat_Utils.remove_array("[0]")
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")).contains("[")) {
                                    postParam["secondary[country]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")))
                                } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id")) != null) {
                                    postParam["secondary[country]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_id"))
                                } else {
                                    postParam["secondary[country]"] = ""
                                }
                                // State and district depend on the country name here exactly as in
                                // listParams.
                                if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) != null && (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("India")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains(" India")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains(" இந்தியா")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")).contains("இந்தியா")
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) == ""
                                            || exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("country_name")) == "Any")
                                ) {
                                    if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_name")).contains("Any")) {
                                        postParam["secondary[state]"] = Mat_Utils.remove_array("[0]")
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")).contains("[")) {
                                        postParam["secondary[state]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")))
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id")) != null) {
                                        postParam["secondary[state]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("state_id"))
                                    } else {
                                        postParam["secondary[state]"] = ""
                                    }
                                    if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_name")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_name")).contains("Any")) {
                                        postParam["secondary[district]"] = Mat_Utils.remove_array("[0]")
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")) != null && exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")).contains("[")) {
                                        postParam["secondary[district]"] = Mat_Utils.remove_array(exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")))
                                    } else if (exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id")) != null) {
                                        postParam["secondary[district]"] = exe_qry_Manual.getString(exe_qry_Manual.getColumnIndexOrThrow("district_id"))
                                    } else {
                                        postParam["secondary[district]"] = ""
                                    }
                                }
                            }
                            exe_qry_Manual.close()
                        }
                    }
                }
            }
            // Returns the map it was given, now filled.
            return postParam
        }
    }
}
