/*
 * onCreateView stores frg_id, wires everything in insilation, then loads the first page or shows
 * the offline state. Further pages come when Mat_Match_Adapter calls its load-more listener, and
 * the adapter's more-data and loading flags decide whether it does. Every request is built by
 * listParams, whose offset is the size of get_match_profiles. onResume reacts to one-shot flags
 * that other screens leave in shared preferences.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Activity
import android.content.Context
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

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Match_Adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * The "matched" tab of the home screen (fragment id 1): the profiles that match the user, a page
 * at a time (getMatched_Profile), with the sort sheet. As in the other list tabs, the views, the
 * adapter and the list live in the companion, where the full view (Mat_Match_full_view) and the
 * adapter reach them.
 */
class Mat_Matched_profile : Fragment() {
    private lateinit var step_view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Mat_Utils.local_lang(requireActivity())
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)
        // sp lives in the companion, so it must be set here before listParams or onResume read it.
        sp = Mat_SharedPreference()
        frg_id = requireArguments().getInt("frg_id")
        insilation()
        if (Mat_Utils.isNetworkAvailable(requireActivity())) {
            first_load_see_profile(requireActivity())
        } else {
            offline()
        }
        return step_view
    }

    private fun insilation() {
        step_view.findViewById<View>(R.id.filter).visibility = View.GONE
        step_view.findViewById<View>(R.id.txt_code).visibility = View.GONE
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
        // Kept invisible until a first page arrives.
        match_list.visibility = View.INVISIBLE
        // The shared list is emptied before a new adapter is built on it.
        get_match_profiles.clear()
        adapter = Mat_Match_Adapter(requireActivity(), get_match_profiles)
        // Paging stays off until a first page reports 10 or more profiles.
        adapter.setMoreDataAvailable(false)
        adapter.setMoreDataLoading(false)
        // The adapter decides when to call this; the value it passes is not used here.
        adapter.setLoadMoreListener(object : Mat_Match_Adapter.OnLoadMoreListener {
            override fun onLoadMore(value: String) {
                // Run after the bind that asked, not inside it.
                match_list.post { load_more() }
            }
        })
        // Tells RecyclerView that changes to the adapter's content do not change the list view's
        // own size.
        match_list.setHasFixedSize(true)
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter

        // Refresh and retry share this. It clears the sort choice and the other-caste offset and
        // resets the adapter's load-more text before reloading from the first page.
        val reload = {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySize = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load_see_profile(requireActivity())
            } else {
                // Offline, only the spinner stops; the list keeps what it had.
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        swipe_layout.setOnRefreshListener { reload() }
        retry.setOnClickListener { reload() }
        step_view.findViewById<LinearLayout>(R.id.sorting).setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                // The progress dialog is opened here. Mat_Matched_profile_SortCallback gets the
                // reply together with the sheet's line_added container and the dialog, which this
                // method does not show.
                Mat_Utils.showProgressDialog(requireContext() as Activity, resources.getString(R.string.loading), false)
                val dialog = BottomSheetDialog(requireActivity())
                val sheetView = layoutInflater.inflate(R.layout.mat_bottom_sheet_dialog, null)
                val line_added: LinearLayout = sheetView.findViewById(R.id.line_added)
                sheetView.findViewById<ImageView>(R.id.close).setOnClickListener { dialog.dismiss() }
                dialog.setContentView(sheetView)
                val data = HashMap<String, String>()
                data["action"] = "sort_list"
                // The sort list comes from getRetrofit_master, not from the server instance that
                // the profile lists use.
                Mat_ServerInstance.getRetrofit_master()!!.create(Get_Details_Api::class.java)
                    .getSortlist(16, Mat_Utils.lang_code, data)
                    .enqueue(Mat_Matched_profile_SortCallback(this, line_added, dialog))
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Retry is shown; its reload checks the network again.
     */
    private fun offline() {
        no_data_found.visibility = View.VISIBLE
        resend.setText(R.string.offline_msg)
        resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        retry.visibility = View.VISIBLE
        // The centre indicator is made invisible, as no request was sent.
        center_avi.visibility = View.INVISIBLE
    }

    /**
     * Reloads the list from its first page. The list is emptied first, so listParams asks from offset 0.
     */
    fun first_load_see_profile(context: Context) {
        center_avi.visibility = View.VISIBLE
        no_data_found.visibility = View.GONE
        // The empty state and the sort bar stay hidden until the reply decides.
        line_fil_short.visibility = View.GONE
        get_match_profiles.clear()
        adapter.notifyDataChanged()
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getMatched_Profile(16, Mat_Utils.lang_code, sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), listParams(HashMap(), context))
            .enqueue(object : Callback<List<Mat_Get_Match_Profiles>> {
                // The reply picks one of three states. Nothing usable offers retry, a success page
                // fills the list, and any other status shows the server's message without retry.
                override fun onResponse(call: Call<List<Mat_Get_Match_Profiles>>, response: Response<List<Mat_Get_Match_Profiles>>) {
                    center_avi.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                    val body = response.body()
                    if (body == null || body.isEmpty()) {
                        no_data_found.visibility = View.VISIBLE
                        resend.setText(R.string.no_information)
                        retry.visibility = View.VISIBLE
                    } else if (body[0].status == "success") {
                        // no_data_found was hidden before the request, so a success only has to
                        // show the list and the sort bar.
                        get_match_profiles.addAll(body)
                        match_list.visibility = View.VISIBLE
                        line_fil_short.visibility = View.VISIBLE
                        // A page of fewer than 10 is the last one.
                        adapter.setMoreDataAvailable(body.size >= 10)
                        adapter.notifyDataChanged()
                    } else {
                        match_list.visibility = View.GONE
                        no_data_found.visibility = View.VISIBLE
                        // A missing or empty msg falls back to no_information.
                        resend.text = if (body[0].msg == null || body[0].msg == "") getString(R.string.no_information) else body[0].msg
                        resend_img.setBackgroundResource(R.drawable.mat_match_not)
                        retry.visibility = View.INVISIBLE
                    }
                }

                // The list was cleared before the call, so the failure state stands in for an
                // empty list.
                override fun onFailure(call: Call<List<Mat_Get_Match_Profiles>>, t: Throwable) {
                    center_avi.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                    no_data_found.visibility = View.VISIBLE
                    resend.setText(R.string.try_again)
                    retry.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Asks for the page after the profiles already held, with the offset taken from listParams.
     */
    private fun load_more() {
        progressBar.visibility = View.VISIBLE
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getMatched_Profile(16, Mat_Utils.lang_code, sp.getString(requireActivity(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireActivity()), listParams(HashMap(), requireActivity()))
            .enqueue(object : Callback<List<Mat_Get_Match_Profiles>> {
                override fun onResponse(call: Call<List<Mat_Get_Match_Profiles>>, response: Response<List<Mat_Get_Match_Profiles>>) {
                    // Only the bottom indicator was shown for this request.
                    progressBar.visibility = View.GONE
                    val body = response.body()
                    if (body != null && body.isNotEmpty() && body[0].status == "success") {
                        get_match_profiles.addAll(body)
                        adapter.setMoreDataAvailable(body.size >= 10)
                        adapter.notifyDataChanged()
                    } else {
                        // Any other reply ends paging without touching the rows already shown.
                        adapter.setMoreDataAvailable(false)
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Match_Profiles>>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    // Clears the adapter's loading flag and leaves its more-data flag as it was.
                    adapter.setMoreDataLoading(false)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // One-shot flags set by other screens: reload once, or finish the interest the plan
        // page interrupted.
        if (sp.getString(requireContext(), "profile_reload_one") == "yes") {
            // Cleared before reloading, so each flag causes one reload.
            sp.putString(requireContext(), "profile_reload_one", "")
            // Paging is switched off until the reloaded first page sets it again.
            adapter.setMoreDataAvailable(false)
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                first_load_see_profile(requireActivity())
            } else {
                offline()
            }
        }
        if (sp.getString(requireActivity(), "pay_interest") == "yes") {
            // Cleared before the call, so each flag causes one interest call.
            sp.putString(requireActivity(), "pay_interest", "")
            Mat_Match_Adapter.interest()
        }
    }

    companion object {
        lateinit var sp: Mat_SharedPreference
        /**
         * Overwritten from the arguments in onCreateView.
         */
        var frg_id = 1
        /**
         * Sent as sort_list; it is reset to an empty string on each refresh or retry.
         */
        var sort_id = ""
        /**
         * Offset of the other-caste pages the full view fetches once the matched list runs out.
         */
        var othercasteArrySize = 0
        /**
         * Set by no screen of this library: the shortlist broadcast of the full view stays off.
         */
        var get_shortlist = false
        /**
         * The list behind this tab; its size is the offset of the next request.
         */
        var get_match_profiles: MutableList<Mat_Get_Match_Profiles> = ArrayList()
        lateinit var adapter: Mat_Match_Adapter
        lateinit var match_list: RecyclerView
        lateinit var no_data_found: LinearLayout
        lateinit var resend: TextView
        lateinit var resend_img: ImageView
        lateinit var retry: CardView
        lateinit var center_avi: LottieAnimationView
        lateinit var progressBar: LottieAnimationView
        lateinit var swipe_layout: SwipeRefreshLayout
        lateinit var line_fil_short: LinearLayout

        /**
         * The row whose interest waits for a plan (Mat_Match_Adapter.interest_fun keeps them here).
         */
        lateinit var one: View
        lateinit var two: View
        lateinit var three: View
        var pos = 0

        /**
         * onCreateView reads the id back into frg_id, and every list request then sends it as
         * fragment_position.
         */
        fun newInstance(frg_id: Int): Mat_Matched_profile {
            val fragment = Mat_Matched_profile()
            val args = Bundle()
            args.putInt("frg_id", frg_id)
            fragment.arguments = args
            return fragment
        }

        /**
         * The list request: its offset (IsLimit) is the number of profiles already held.
         */
        fun listParams(m: HashMap<String, String>, context: Context): HashMap<String, String> {
            // Needs sp, so it can run only after onCreateView; with 10 + 7 profiles held, IsLimit
            // is "17".
            m["action"] = "GetListView"
            m["user_id"] = "" + sp.getString(context, "user_id")
            m["IsLimit"] = "" + get_match_profiles.size
            m["fragment_position"] = "" + frg_id
            m["fcm_id"] = "" + sp.getString(context, "token")
            m["sort_list"] = sort_id
            return m
        }
    }
}
