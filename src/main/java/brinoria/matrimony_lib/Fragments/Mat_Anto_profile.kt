/*
 * Shows a server-fetched, paged list of profiles for one list type, with pull-to-refresh, retry, a
 * filter screen for type "10" and a sort sheet. onCreateView reads type_id and main_pos from the
 * arguments, binds the widgets and adapter in insilation, then calls first_load, which empties the
 * list and requests the first page; scrolling asks for more through load_more, and refresh or
 * retry start again from first_load. Every widget, the adapter, the list and both paging offsets
 * are companion fields, so all instances share them and they point at whichever view insilation
 * bound last. listParams and otherCasteListParams build the request maps, and for type "12" with
 * partner matching on they add filters read from the local partnerTable and profile tables. Each
 * response is handed to a separate callback class.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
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
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_Sortlist_Master
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Anto_Adapter

import okhttp3.ResponseBody
import retrofit2.Call

import toasty.Toasty

/**
 * Fragment whose working state sits almost entirely in the companion object; an instance itself
 * holds only stepView, so the companion functions can run with nothing but a Context.
 */
class Mat_Anto_profile : Fragment() {

    /**
     * Root view inflated in onCreateView. insilation looks up every widget inside it, so it must
     * be assigned before insilation runs.
     */
    private lateinit var stepView: View



    /**
     * Order matters here: sp and type_id are set first, because insilation tests type_id and
     * first_load builds its request through listParams, which reads sp. insilation then binds the
     * lateinit widgets that first_load touches.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Mat_Utils.local_lang(requireActivity())
        stepView = inflater.inflate(R.layout.mat_match_profile, container, false)

        // The preference helper lives in the companion, so first_load, listParams and the other
        // companion functions cannot run before some instance has passed this line.
        sp = Mat_SharedPreference()
        // This instance's own list id and position, taken from its arguments before the shared
        // fields are used.
        type_id = arguments?.getString("type_id") ?: type_id
        // When the bundle lacks the key, getInt falls back to the current shared main_pos; when
        // there are no arguments at all, the elvis keeps it too.
        main_pos = arguments?.getInt("main_pos", main_pos) ?: main_pos
        // Must come before first_load, which shows center_avi, clears match_list and notifies
        // adapter; touching those lateinit fields unbound would throw.
        insilation()
        if (Mat_Utils.isNetworkAvailable(requireActivity())) {
            first_load(requireActivity())
        } else {
            // Offline at creation: no request is sent, and the empty-state panel shows the offline
            // text and icon with the retry card, while the centre loader that insilation turned on
            // is hidden again.
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }

        return stepView
    }

    /**
     * Binds every widget from stepView into the companion fields, builds a new adapter, and wires
     * the load-more, refresh, retry, filter and sort actions. Each findViewById is forced with !!,
     * so a layout missing one of these ids fails here. It leaves center_avi visible and match_list
     * invisible; the offline branch in onCreateView hides the loader again.
     */
    fun insilation(){
        sorting = stepView.findViewById(R.id.sorting)!!
        filter = stepView.findViewById(R.id.filter)!!
        txt_code = stepView.findViewById(R.id.txt_code)!!
        // Only list type "10" shows the filter button and txt_code; every other type hides both
        // with GONE, so they take no space.
        if (type_id == "10") {
            filter.visibility=View.VISIBLE
            txt_code.visibility=View.VISIBLE
        } else {
            filter.visibility=View.GONE
            txt_code.visibility=View.GONE
        }
        line_fil_short = stepView.findViewById(R.id.line_bottom)!!
        no_data_found = stepView.findViewById(R.id.no_data_found)!!
        resend = stepView.findViewById(R.id.resend)!!
        resend_img = stepView.findViewById(R.id.resend_img)!!
        retry = stepView.findViewById(R.id.retry)!!
        swipe_layout = stepView.findViewById(R.id.refreshLayout)!!
        progressBar = stepView.findViewById(R.id.avi)!!
        center_avi = stepView.findViewById(R.id.center_avi)!!
        // The bottom paging animation starts hidden; load_more and load_more_othercaste show it
        // when a request starts.
        progressBar.visibility = View.GONE
        match_list = stepView.findViewById(R.id.match_list)!!
        match_list.visibility = View.INVISIBLE
        // The shared list is emptied before the new adapter is built over it, so the first page
        // starts with no rows from an earlier view.
        get_anto_profiles.clear()
        // The adapter is created over get_anto_profiles, the same list that first_load clears and
        // whose size listParams sends as the offset.
        adapter = Mat_Anto_Adapter(requireActivity(), get_anto_profiles)
        // Both paging flags start false when a view is created; the refresh and retry handlers set
        // the loading flag false again before each reload.
        adapter.setMoreDataAvailable(false)
        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        // The adapter reports a load-more request with a string. Only an empty value leads to
        // load_more; refresh and retry set the adapter's load-more string to "" before reloading.
        adapter.setLoadMoreListener(object : Mat_Anto_Adapter.OnLoadMoreListener {
            override fun onLoadMore(value: String?) {
                // Posting to the RecyclerView's queue makes load_more run after the current
                // adapter or scroll callback has returned, not in the middle of it.
                match_list.post(Runnable {
                    if (value=="") {
                        load_more()
                    }
                })
            }
        })

        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        match_list.setHasFixedSize(true)
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter
        swipe_layout.isRefreshing = false
        // A pull restarts from the first page: the sort choice and the other-caste offset are
        // reset and the adapter's load-more state is cleared before first_load. first_load empties
        // the main list itself, so its offset also goes back to 0.
        swipe_layout.setOnRefreshListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())

            } else {
                // Offline, nothing will end the pull, so the spinner is stopped here and only a
                // toast is shown.
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Same reset and reload as a pull-to-refresh; this card is the one the offline state makes
        // visible.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        filter.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                // Opens the filter screen with via="otherFilterTable". No result is awaited here;
                // onResume reloads the list only when the profile_reload_one preference reads
                // "yes".
                startActivity(Intent(requireActivity(), Mat_Filter::class.java)
                    .putExtra("via", "otherFilterTable"))
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        sorting.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                // The loading dialog appears before the sort options are requested. The bottom
                // sheet is only handed to Mat_Anto_profile_SortListCallback, which fills line_added
                // and decides when it is shown.
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
                // A new bottom sheet is inflated for each tap, and its close icon dismisses only
                // that sheet.
                val bottomSheetDialog = BottomSheetDialog(requireActivity())
                val view = layoutInflater.inflate(R.layout.mat_bottom_sheet_dialog, null)
                val lineAdded: LinearLayout = view.findViewById(R.id.line_added)
                val tvCancel: ImageView = view.findViewById(R.id.close)
                bottomSheetDialog.setContentView(view)
                tvCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                // The sort options come through getRetrofit_master, while every profile request in
                // this file goes through getServerInstance.
                val get_Details_api: Get_Details_Api = Mat_ServerInstance.getRetrofit_master()!!.create(Get_Details_Api::class.java)
                val param = HashMap<String, String>()
                param["action"] = "sort_list"
                val phoneCall: Call<List<Mat_Get_Sortlist_Master>> = get_Details_api.getSortlist(16, Mat_Utils.getLang_code(), param)
                // The callback receives the fragment, the empty line_added container and the
                // dialog; filling the rows, showing the sheet and ending the loading dialog are
                // left to it.
                phoneCall.enqueue(Mat_Anto_profile_SortListCallback(this@Mat_Anto_profile, lineAdded, bottomSheetDialog))
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Requests the next page of the main list. listParams sets the offset from the current list size.
     */
    private fun load_more() {
        // Only the bottom paging animation is shown; the rows already loaded stay on screen.
        progressBar.visibility = View.VISIBLE
        val get_details_api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val param = HashMap<String, String>()
        // The offset comes from the current list size inside listParams, so with 20 rows loaded
        // the request carries IsLimit "20" and asks for the rows after them.
        val phoneCall: Call<List<Mat_Get_Filter_Profiles>> = get_details_api.getFilter_Profile(16, Mat_Utils.getLang_code(), sp.getString(requireActivity(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireActivity()), listParams(param, requireActivity()))
        phoneCall.enqueue(Mat_Anto_profile_LoadMoreCallback())
    }

    /**
     * Two one-shot flags are read from preferences each time the fragment resumes. Each is reset
     * to "" once acted on, so the same flag does not trigger its action again on a later resume.
     */
    override fun onResume() {
        super.onResume()
        if (sp.getString(requireActivity(), "profile_reload_one") != null) {
            if (sp.getString(requireActivity(), "profile_reload_one").equals("yes")) {
                // The flag is cleared before the reload starts, so another resume during the
                // request does not start a second reload.
                sp.putString(requireActivity(), "profile_reload_one", "")
                // Paging is switched off on the adapter before the list is rebuilt from the first
                // page.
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
        // When "pay_interest" reads "yes", the adapter's static interest() is called and the flag
        // is cleared.
        if (sp.getString(requireActivity(), "pay_interest").equals("yes")) {
            Mat_Anto_Adapter.interest()
            sp.putString(requireActivity(), "pay_interest", "")
        }

    }

    /**
     * Shared by every instance of the fragment. insilation reassigns each view field to the newest
     * view, so these always refer to the last view created.
     */
    companion object {
        /**
         * Assigned in onCreateView; first_load, listParams, otherCasteListParams and
         * load_more_othercaste all read it.
         */
        lateinit var sp: Mat_SharedPreference
        /**
         * Set by newInstance and read back from the instance's arguments when its view is created,
         * so it holds the id of the most recently created view.
         */
        var type_id: String? = null
        /**
         * Written by newInstance and by onCreateView from the arguments.
         */
        var main_pos = 0
        /**
         * Offset sent as IsLimit by otherCasteListParams. first_load, refresh and retry set it to
         * 0, so the other-caste list also restarts from its first row.
         */
        var othercasteArrySizesee: Int = 0
        /**
         * Bottom paging animation, separate from center_avi; shown when a next-page request
         * starts.
         */
        lateinit var progressBar: LottieAnimationView
        lateinit var adapter: Mat_Anto_Adapter
        /**
         * Rows of the main list. Its size is the paging offset that listParams sends, so anything
         * that adds or removes rows moves the offset of the next request.
         */
        var get_anto_profiles: MutableList<Mat_Get_Filter_Profiles> = ArrayList()
        lateinit var resend: TextView
        lateinit var no_data_found: LinearLayout
        lateinit var match_list: RecyclerView
        /**
         * Full-screen loader, shown by insilation and first_load while the first page is awaited.
         */
        lateinit var center_avi: LottieAnimationView
        lateinit var retry: CardView
        lateinit var swipe_layout: SwipeRefreshLayout
        lateinit var filter: LinearLayout
        lateinit var resend_img: ImageView
        /**
         * Bound from R.id.line_bottom; first_load hides it at the start of every reload.
         */
        lateinit var line_fil_short: LinearLayout
        lateinit var sorting: LinearLayout
        lateinit var txt_code: TextView

        /**
         * Creates the fragment and stores the id and position both in its arguments and in the
         * shared fields. The !! makes a null id throw here, before any fragment is returned.
         */
        fun newInstance(m_id: String?, m_pos: Int): Mat_Anto_profile {
            val detail = Mat_Anto_profile()
            type_id = m_id!!
            main_pos = m_pos
            val args = Bundle()
            args.putString("type_id", type_id)
            args.putInt("main_pos", main_pos)
            detail.arguments = args
            return detail
        }

        /**
         * Sent as sort_list by both parameter builders. Refresh and retry reset it to "", so a
         * reload sends an empty sort value.
         */
        var sort_id = ""
        /**
         * Reloads from the start. The list and othercasteArrySizesee are cleared before listParams
         * runs, so the request carries IsLimit 0. Calling listParams first would send the old size as
         * the offset.
         */
        fun first_load(context: Context) {
            center_avi.visibility = View.VISIBLE
            // Drops the RecyclerView's current child views without asking for a new layout pass;
            // the cleared list and notify below then rebuild the rows.
            match_list.removeAllViewsInLayout()
            line_fil_short.visibility = View.GONE
            get_anto_profiles.clear()
            // Called right after the clear, so the adapter shows no old rows while the request
            // runs.
            adapter.notifyDataSetChanged()
            othercasteArrySizesee = 0
            val get_details_api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val param = HashMap<String, String>()
            val phoneCall: Call<List<Mat_Get_Filter_Profiles>> = get_details_api.getFilter_Profile(16, Mat_Utils.getLang_code(),
                sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), listParams(param, context))
            // The request runs asynchronously; this function returns at once and the callback
            // handles the response.
            phoneCall.enqueue(Mat_Anto_profile_FirstLoadCallback())
        }

        // Builds the list request; for type "12" partner preferences from the local database are added as filters
        fun listParams(param: HashMap<String, String>, context: Context): HashMap<String, String> {
            // Every list request carries these six keys; the partner filters below are added to
            // the same map only in one case.
            param["action"] = "GetListView"
            param["user_id"] = "" + sp.getString(context, "user_id")
            // Offset of the next page. first_load clears the list just before this, so a reload
            // sends "0"; with 35 rows loaded, load_more sends "35".
            param["IsLimit"] = "" + get_anto_profiles.size
            // String concatenation turns a null type_id into the text "null" instead of throwing.
            param["fragment_position"] = "" + type_id
            // The stored token is forced with !!, so building the request throws if it is missing.
            param["fcm_id"] = sp.getString(context, "token")!!
            param["sort_list"] = sort_id
            // Partner filters are added only when the first entry of
            // Mat_Match_List_New.get_fragments has ispartner "1" and this is list type "12";
            // otherwise the map keeps just the six base keys.
            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                if (Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                    if (type_id == "12") {
                        // Opens the app's private "matrimony" database, creating it if absent, and
                        // reads the signed-in user's partnerTable row.
                        val myDatabase: SQLiteDatabase = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                        val selectpartner = myDatabase.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))
                        selectpartner.moveToFirst()
                        // With no partner row, no filter keys are added and the method returns the
                        // base map.
                        if (selectpartner.count != 0) {
                            // The user's own profile row decides whether the dosham keys are sent:
                            // they are added only when its religion_id reads "1".
                            val select = myDatabase.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(context, "user_id")))
                            if (select.count != 0) {
                                select.moveToFirst()
                                if (select.getString(select.getColumnIndexOrThrow("religion_id")).toString() == "1") {
                                    // Each filter follows the same rule. If the *_name column
                                    // contains the "no preference" text, "[0]" is passed through
                                    // remove_array. Otherwise an id containing "[" is passed
                                    // through remove_array, any other non-null id is sent as
                                    // stored, and a null id sends "". For example,
                                    // having_dosham_id "[1, 2]" goes through remove_array, while
                                    // "2" is sent unchanged.
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_name")).contains("Doesn`t Matter")) {
                                        param["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")

                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains("[")) {
                                            param["secondary[having_dosham]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                                param["secondary[having_dosham]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id"))
                                            } else {
                                                param["secondary[having_dosham]"] = ""
                                            }
                                        }
                                    }
                                    // The dosham key is sent only when having_dosham_id contains
                                    // the character "2"; with "[1]" the request has no
                                    // secondary[dosham] key at all.
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null && (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains("2") || selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_name")).contains("Any")) {
                                            param["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")).contains("[")) {
                                                param["secondary[dosham]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")))
                                            } else {
                                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")) != null) {
                                                    param["secondary[dosham]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id"))
                                                } else {
                                                    param["secondary[dosham]"] = ""
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The profile cursor is needed only for the religion check and is
                            // closed before the other partner columns are read.
                            select.close()
                            // Marital status uses the same rule, but under a primary[...] key, and
                            // its "no preference" text is "Doesn`t Matter", not "Any".
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_name")).contains("Doesn`t Matter")) {
                                param["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")).contains("[")) {
                                    param["primary[marital_status]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")) != null) {
                                        param["primary[marital_status]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id"))
                                    } else {
                                        param["primary[marital_status]"] = ""
                                    }
                                }
                            }
                            // Qualification, employment and country below each take the "Any" form
                            // of the rule and go under secondary[...] keys.
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_name")).contains("Any")) {
                                param["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")).contains("[")) {
                                    param["secondary[qualification_grouping]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                                        param["secondary[qualification_grouping]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id"))
                                    } else {
                                        param["secondary[qualification_grouping]"] = ""
                                    }
                                }
                            }
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_name")).contains("Any")) {
                                param["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")).contains("[")) {
                                    param["secondary[employed_in]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")) != null) {
                                        param["secondary[employed_in]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id"))
                                    } else {
                                        param["secondary[employed_in]"] = ""
                                    }
                                }
                            }
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("Any")) {
                                param["secondary[country]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")).contains("[")) {
                                    param["secondary[country]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")) != null) {
                                        param["secondary[country]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id"))
                                    } else {
                                        param["secondary[country]"] = ""
                                    }
                                }
                            }
                            // State and district are sent only when country_name contains one of
                            // the listed India texts or equals "" or "Any". For example, "India,
                            // Nepal" sends both keys, while "Nepal" or a null country_name sends
                            // neither.
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) != null) {
                                if ((selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("India")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains(" India")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains(" இந்தியா")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("இந்தியா")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) == "") ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) == "Any")) {
                                    // State and district each follow the same name-then-id rule,
                                    // with "Any" as the no-preference text.
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_name")).contains("Any")) {
                                        param["secondary[state]"] = Mat_Utils.remove_array("[0]")
                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")).contains("[")) {
                                            param["secondary[state]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")) != null) {
                                                param["secondary[state]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id"))
                                            } else {
                                                param["secondary[state]"] = ""
                                            }
                                        }
                                    }
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_name")).contains("Any")) {
                                        param["secondary[district]"] = Mat_Utils.remove_array("[0]")
                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")).contains("[")) {
                                            param["secondary[district]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")) != null) {
                                                param["secondary[district]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id"))
                                            } else {
                                                param["secondary[district]"] = ""
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The partner cursor is closed whether or not a row was found.
                        selectpartner.close()
                    }
                }
            }
            // The caller's map is filled in place and returned, so the returned map and the one
            // passed in are the same object.
            return param
        }

        /**
         * Requests the next page of the other-caste list. It mirrors load_more but lives in the
         * companion and takes a Context, builds its map with otherCasteListParams, and hands the
         * response to LoadMoreOthercasteCallback.
         */
        fun load_more_othercaste(context: Context) {
            // Shows the same bottom paging animation as load_more.
            progressBar.visibility = View.VISIBLE
            val get_details_api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val param = HashMap<String, String>()
            val phoneCall: Call<List<Mat_Get_Filter_Profiles>> = get_details_api.getFilter_Profile(16, Mat_Utils.getLang_code(),
                    sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), otherCasteListParams(param, context))
            phoneCall.enqueue(LoadMoreOthercasteCallback())
        }

        /**
         * Same request as listParams, with two changes. The offset is othercasteArrySizesee rather than
         * the main list size. The fragment code is type_id with "1" appended, so type "12" sends
         * "121", and a null type_id sends "null1".
         */
        fun otherCasteListParams(param: HashMap<String, String>, context: Context): HashMap<String, String> {
            param["action"] = "GetListView"
            param["user_id"] = "" + sp.getString(context, "user_id")
            // After any reload this is 0, so the first other-caste page is requested with IsLimit
            // "0".
            param["IsLimit"] = "" + othercasteArrySizesee
            param["fragment_position"] = "" + type_id + "1"
            param["fcm_id"] = sp.getString(context, "token")!!
            param["sort_list"] = sort_id
            // The partner-filter block repeats listParams's rules key for key. A change in one has to
            // be made in both, or the two lists will filter differently.
            if (!Mat_Match_List_New.get_fragments.isEmpty()) {
                if (Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1") {
                    // Same gate as listParams: partner filters only for type "12" with ispartner
                    // "1" on the first entry of get_fragments.
                    if (type_id == "12") {
                        val myDatabase: SQLiteDatabase = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                        val selectpartner = myDatabase.rawQuery("select * from partnerTable where ID=?", arrayOf("" + sp.getString(context, "user_id")))
                        selectpartner.moveToFirst()
                        if (selectpartner.count != 0) {
                            val select = myDatabase.rawQuery("select * from profile where userid=?", arrayOf("" + sp.getString(context, "user_id")))
                            if (select.count != 0) {
                                select.moveToFirst()
                                if (select.getString(select.getColumnIndexOrThrow("religion_id")).toString() == "1") {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_name")).contains("Doesn`t Matter")) {
                                        param["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")
                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains("[")) {
                                            param["secondary[having_dosham]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                                param["secondary[having_dosham]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id"))
                                            } else {
                                                param["secondary[having_dosham]"] = ""
                                            }
                                        }
                                    }
                                    // As in listParams, the dosham key is added only when
                                    // having_dosham_id contains "2".
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")) != null && (selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains("2") || selectpartner.getString(selectpartner.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_name")).contains("Any")) {
                                            param["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")).contains("[")) {
                                                param["secondary[dosham]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")))
                                            } else {
                                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id")) != null) {
                                                    param["secondary[dosham]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("dosham_id"))
                                                } else {
                                                    param["secondary[dosham]"] = ""
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The profile cursor is closed before the remaining partner columns
                            // are read.
                            select.close()
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_name")).contains("Doesn`t Matter")) {
                                param["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")).contains("[")) {
                                    param["primary[marital_status]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id")) != null) {
                                        param["primary[marital_status]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("marital_status_id"))
                                    } else {
                                        param["primary[marital_status]"] = ""
                                    }
                                }
                            }
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_name")).contains("Any")) {
                                param["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")).contains("[")) {
                                    param["secondary[qualification_grouping]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                                        param["secondary[qualification_grouping]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("qualification_grouping_id"))
                                    } else {
                                        param["secondary[qualification_grouping]"] = ""
                                    }
                                }
                            }
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_name")).contains("Any")) {
                                param["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")).contains("[")) {
                                    param["secondary[employed_in]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id")) != null) {
                                        param["secondary[employed_in]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("employed_in_id"))
                                    } else {
                                        param["secondary[employed_in]"] = ""
                                    }
                                }
                            }
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("Any")) {
                                param["secondary[country]"] = Mat_Utils.remove_array("[0]")
                            } else {
                                if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")).contains("[")) {
                                    param["secondary[country]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")))
                                } else {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id")) != null) {
                                        param["secondary[country]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_id"))
                                    } else {
                                        param["secondary[country]"] = ""
                                    }
                                }
                            }
                            // Same country rule as listParams: state and district are sent only for
                            // India in either language, an empty name or "Any".
                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) != null) {
                                if ((selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("India")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains(" India")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains(" இந்தியா")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")).contains("இந்தியா")) ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) == "") ||
                                    (selectpartner.getString(selectpartner.getColumnIndexOrThrow("country_name")) == "Any")
                                ) {
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_name")).contains("Any")) {
                                        param["secondary[state]"] = Mat_Utils.remove_array("[0]")
                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")).contains("[")) {
                                            param["secondary[state]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id")) != null) {
                                                param["secondary[state]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("state_id"))
                                            } else {
                                                param["secondary[state]"] = ""
                                            }
                                        }
                                    }
                                    if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_name")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_name")).contains("Any")) {
                                        param["secondary[district]"] = Mat_Utils.remove_array("[0]")
                                    } else {
                                        if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")) != null && selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")).contains("[")) {
                                            param["secondary[district]"] = Mat_Utils.remove_array(selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")))
                                        } else {
                                            if (selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id")) != null) {
                                                param["secondary[district]"] = selectpartner.getString(selectpartner.getColumnIndexOrThrow("district_id"))
                                            } else {
                                                param["secondary[district]"] = ""
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Closed on both the found and the not-found path, as in listParams.
                        selectpartner.close()
                    }
                }
            }
            // The map passed in is returned after being filled in place.
            return param
        }
    }
}
