/*
 * Shows a two-column grid of other-service entries fetched from the server, with a first load and
 * further pages as the user scrolls. onResume starts the first load once per instance, and again
 * whenever the shared preference profile_reload is yes; swipe-to-refresh and the retry card also
 * start it. first_load empties the shared list and requests with last_id 0, while load_more
 * requests with last_id equal to the current list size and appends the result. Both requests go
 * through listParams and the same getOthers call, and insilation must bind the views before either
 * one runs.
 */
package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Other_Service
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Other_Adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Other_Service : Fragment() {
    private lateinit var step_view: View
    lateinit var `progressBar`: LottieAnimationView
    lateinit var `swipe_layout`: SwipeRefreshLayout
    // Each instance holds its own views and adapter, so a destroyed view is not kept alive and
    // another instance does not take them over.
    lateinit var `adapter`: Mat_Other_Adapter
    lateinit var `center_avi`: LottieAnimationView
    lateinit var `match_list`: RecyclerView
    lateinit var `no_data_found`: LinearLayout
    lateinit var `resend`: TextView
    lateinit var `resend_img`: TextView
    lateinit var `retry`: CardView
    /**
     * Set to 1 on the first onResume, so the automatic first load runs once per instance and later
     * resumes reload only on profile_reload.
     */
    var `one_time_load` = 0

    override fun onCreateView(
        `inflater`: LayoutInflater,
        `container`: ViewGroup?,
        `savedInstanceState`: Bundle?
    ): View? {
        `arguments`
        // The view is inflated without attaching it to the container, which the fragment manager
        // attaches itself; insilation looks up views in this root, so it has to run after this
        // line.
        `step_view` = `inflater`.inflate(R.layout.mat_other_service, `container`, false)
        // The preference object lives in the companion, so each view creation replaces it for
        // every instance.
        `sp` = Mat_SharedPreference()
        `insilation`()
        return `step_view`
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(`savedInstanceState`)
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment has to be built through newInstance; the value goes into the shared companion
        // field.
        `frg_id` = requireArguments().getInt("frg_id")
    }

    fun `insilation`() {
        `no_data_found` = `step_view`.findViewById(R.id.no_data_found)
        `resend` = `step_view`.findViewById(R.id.resend)
        `resend_img` = `step_view`.findViewById(R.id.resend_img)
        `retry` = `step_view`.findViewById(R.id.retry)
        `swipe_layout` = `step_view`.findViewById(R.id.refreshLayout)
        `progressBar` = `step_view`.findViewById(R.id.avi)
        `center_avi` = `step_view`.findViewById(R.id.center_avi)
        // In the starting state only the centre animation shows, and the footer progress and the
        // list stay hidden until the first response arrives.
        `progressBar`.visibility = View.GONE
        `match_list` = `step_view`.findViewById(R.id.match_list)
        `match_list`.visibility = View.INVISIBLE
        `adapter` = Mat_Other_Adapter(requireContext(), `get_Other_Service`)
        // Paging stays off until a first page succeeds with 10 or more items.
        `adapter`.setMoreDataAvailable(false)
        `center_avi`.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        `adapter`.setLoadMoreListener(object : Mat_Other_Adapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Posting puts load_more on the view's message queue, so it runs after the
                // adapter's callback has returned and not inside it.
                match_list.post(object : Runnable {
                    override fun run() {
                        `load_more`()
                    }
                })
            }
        })
        `match_list`.setHasFixedSize(true)
        `match_list`.layoutManager = GridLayoutManager(requireContext(), 2)
        `match_list`.adapter = `adapter`
        `swipe_layout`.isRefreshing = false
        // Refresh and retry follow the same rule: online they reset the loading flag and start
        // over, and offline they stop the refresh spinner and show a toast.
        `swipe_layout`.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                    `adapter`.setMoreDataLoading(false)
                    `first_load`()
                } else {
                    `swipe_layout`.isRefreshing = false
                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        })
        `retry`.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                `adapter`.setMoreDataLoading(false)
                `first_load`()
            } else {
                `swipe_layout`.isRefreshing = false
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun `first_load`() {
        `center_avi`.visibility = View.VISIBLE
        // The shared list is emptied before listParams is called, so this request goes out with
        // last_id 0.
        `match_list`.removeAllViewsInLayout()
        `get_Other_Service`.clear()
        `adapter`.notifyDataChanged()
        val data = HashMap<String, String>()
        val call = Mat_ServerInstance.`getServerInstance`()!!
            .create(Get_Details_Api::class.java)
                .`getOthers`(
                    16,
                    Mat_Utils.`lang_code`,
                    `sp`.getString(requireContext(), "v_code"),
                    Mat_Utils.`getOtherAppContentFromMetaData`(
                        requireContext()
                    ),
                    listParams(data, requireContext())
                )
        call.enqueue(object : Callback<List<Mat_Get_Other_Service>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Other_Service>>,
                response: Response<List<Mat_Get_Other_Service>>
            ) {
                `swipe_layout`.isRefreshing = false
                Log.e("Response", Gson().toJson(response.body()))
                // A null body adds nothing, so the list stays empty and the no-data message below
                // is shown.
                if (response.body() != null) `get_Other_Service`.addAll(response.body()!!)
                // The fstatus of the first item decides the outcome for the whole page.
                if (`get_Other_Service`.size != 0) {
                    if (`get_Other_Service`.get(0).fstatus == "success") {
                        adapter.setMoreDataAvailable(true)
                        if (`get_Other_Service`.size == 0) {
                            `no_data_found`.visibility = View.VISIBLE
                            `match_list`.visibility = View.GONE
                            `resend`.setText(R.string.no_information)
                            `retry`.visibility = View.INVISIBLE
                        } else if (`get_Other_Service`.size >= 10) {
                            `adapter`.notifyDataChanged()
                            `no_data_found`.visibility = View.GONE
                            `match_list`.visibility = View.VISIBLE
                        } else {
                            `adapter`.notifyDataChanged()
                            `adapter`.setMoreDataAvailable(false)
                            `no_data_found`.visibility = View.GONE
                            `match_list`.visibility = View.VISIBLE
                        }
                    } else {
                        // A non-success status hides the retry card, while the empty-result branch
                        // below keeps it visible.
                        `center_avi`.visibility = View.GONE
                        `no_data_found`.visibility = View.VISIBLE
                        `match_list`.visibility = View.GONE
                        `resend`.setText(R.string.no_information)
                        `retry`.visibility = View.INVISIBLE
                    }
                } else {
                    `no_data_found`.visibility = View.VISIBLE
                    `match_list`.visibility = View.GONE
                    `resend`.setText(R.string.no_information)
                    `retry`.visibility = View.VISIBLE
                }
                // This runs after every branch, so the centre animation is hidden whichever
                // outcome was shown.
                `center_avi`.visibility = View.GONE
            }

            override fun onFailure(
                call: Call<List<Mat_Get_Other_Service>>,
                t: Throwable
            ) {
                // A network failure shows the no-data panel with the try-again message and leaves
                // the list's visibility as it was.
                `center_avi`.visibility = View.GONE
                `no_data_found`.visibility = View.VISIBLE
                `resend`.setText(R.string.please_try)
                `retry`.visibility = View.VISIBLE
            }
        })
    }

    private fun `load_more`() {
        val data = HashMap<String, String>()
        // The footer animation marks a page load in progress, separate from the centre animation
        // used for first loads.
        `progressBar`.visibility = View.VISIBLE
        // Here last_id is the current list size, for example 10 after a first page of 10 items.
        val call = Mat_ServerInstance.`getServerInstance`()!!
            .create(Get_Details_Api::class.java)
                .`getOthers`(
                    16,
                    Mat_Utils.`lang_code`,
                    `sp`.getString(requireContext(), "v_code"),
                    Mat_Utils.`getOtherAppContentFromMetaData`(
                        requireContext()
                    ),
                    listParams(data, requireContext())
                )
        call.enqueue(object : Callback<List<Mat_Get_Other_Service>> {
            override fun onResponse(
                call: Call<List<Mat_Get_Other_Service>>,
                response: Response<List<Mat_Get_Other_Service>>
            ) {
                if (response.body() != null) {
                    // Items are appended only when the page is non-empty and its first entry
                    // reports success; otherwise the list is left as it is.
                    if (response.body()!!.isNotEmpty() && response.body()!![0].fstatus == "success") {
                        `get_Other_Service`.addAll(response.body()!!)
                        `adapter`.notifyDataChanged()
                    }
                    // The loading flag is reset whenever a body arrived, including an empty page
                    // or a non-success page.
                    `adapter`.setMoreDataLoading(false)
                }
                `progressBar`.visibility = View.GONE
            }

            override fun onFailure(
                call: Call<List<Mat_Get_Other_Service>>,
                t: Throwable
            ) {
                // A failure only hides the footer progress and leaves the list and the loading
                // flag unchanged.
                `progressBar`.visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // profile_reload is cleared before the reload starts, so one yes triggers exactly one
        // reload.
        if (`sp`.getString(requireContext(), "profile_reload").equals("yes")) {
            `sp`.putString(requireContext(), "profile_reload", "")
            // Paging is switched off until the reloaded first page decides whether more pages
            // exist.
            `adapter`.setMoreDataAvailable(false)
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                `first_load`()
            } else {
                `no_data_found`.visibility = View.VISIBLE
                `resend`.setText(R.string.offline_msg)
                `resend_img`.setBackgroundResource(R.drawable.mat_ic_no_internet)
                `retry`.visibility = View.VISIBLE
                `center_avi`.visibility = View.INVISIBLE
            }
        }
        // On the first resume of an instance, the load runs even without the profile_reload flag.
        if (`one_time_load` == 0) {
            `one_time_load` = 1
            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                `first_load`()
            } else {
                `no_data_found`.visibility = View.VISIBLE
                `resend`.setText(R.string.offline_msg)
                `resend_img`.setBackgroundResource(R.drawable.mat_ic_no_internet)
                `retry`.visibility = View.VISIBLE
                `center_avi`.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Everything here is static, so it is shared by every instance of this fragment.
     */
    companion object {
        /**
         * Holds the id read by the most recent onCreate, because every instance writes the same
         * field.
         */
        var `frg_id` = 0
        lateinit var `sp`: Mat_SharedPreference

        @JvmField
        var `get_Other_Service`: MutableList<Mat_Get_Other_Service> = ArrayList()

        fun `newInstance`(frg_id: Int): Mat_Other_Service {
            val fragment = Mat_Other_Service()
            // The id travels in the arguments bundle so that onCreate can read it back.
            val args = Bundle()
            args.putInt("frg_id", frg_id)
            fragment.setArguments(args)
            return fragment
        }

        // Request parameters; last_id is the number of items already loaded
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            // Keys are written into the caller's map, which is also returned, so each caller
            // passes in a fresh map.
            params.put("action", "get_other_service")
            params.put("user_id", "" + sp.getString(context, "user_id"))
            params.put("last_id", "" + `get_Other_Service`.size)
            params.put("show_photo_request", "1")
            return params
        }
    }
}
