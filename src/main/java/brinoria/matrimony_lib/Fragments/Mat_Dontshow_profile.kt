/*
 * Shows a paged list that comes from the server through getBlocked_Profile. The list is kept in
 * the shared get_black_profiles collection and drawn by Mat_Dontshow_Adapter inside a
 * swipe-to-refresh RecyclerView. onCreate reads frg_id from the arguments, and onCreateView opens
 * the local database and preferences, binds the views in insilation and then runs first_load,
 * which clears the list and asks for the first page. When the adapter asks for more, load_more
 * sends the same request with IsLimit set to the current list size and appends the page. The first
 * element of each response chooses between the list, a message panel and a dialog that cannot be
 * dismissed; onResume repeats the full load when the profile_reload_one preference is "yes".
 */
package brinoria.matrimony_lib.Fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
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

import brinoria.matrimony_lib.Activity.Mat_Match_List_New.Companion.get_black_profiles
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils.getLang_code
import brinoria.matrimony_lib.Mat_Utils.getOtherAppContentFromMetaData
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.local_lang
import brinoria.matrimony_lib.Model.Mat_Get_Blocked_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Dontshow_Adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

class Mat_Dontshow_profile : Fragment() {
    /**
     * Root view inflated in onCreateView; every findViewById in insilation goes through it, so
     * insilation must run after inflation.
     */
    private var step_view: View? = null
    lateinit var progressBar: LottieAnimationView
    lateinit var swipe_layout: SwipeRefreshLayout
    var message: String? = null
    /**
     * Filter and sort strip from the shared layout, hidden at once in insilation.
     */
    lateinit var line_fil_short: LinearLayout

    /**
     * These fields are static, so they hold the views and adapter from the latest call to
     * insilation, and listParams reads mydatabase, sp and frg_id from here rather than from an
     * instance.
     */
    companion object {
        var mydatabase: SQLiteDatabase? = null
        var sp: Mat_SharedPreference? = null
        lateinit var no_data_found: LinearLayout
        var titile: TextView? = null
        var resend_img: ImageView? = null
        lateinit var resend: TextView
        lateinit var retry: CardView
        lateinit var match_list: RecyclerView
        lateinit var adapter: Mat_Dontshow_Adapter

        lateinit var center_avi: LottieAnimationView
        /**
         * Set in onCreate from the arguments and sent as fragment_position; it stays 0 until an
         * instance has set it.
         */
        var frg_id: Int = 0

        /**
         * Stores frg_id in the arguments bundle, which onCreate reads back with requireArguments;
         * that call throws if the fragment was created without arguments, so instances should come
         * from here.
         */
        fun newInstance(frg_id: Int): Mat_Dontshow_profile {
            val fragment = Mat_Dontshow_profile()
            val bundle = Bundle()
            bundle.putInt("frg_id", frg_id)
            fragment.arguments = bundle
            return fragment
        }

        // Fills the request parameters for the blocked profiles list
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            val cursor =
                mydatabase!!.rawQuery(
                    "select * from profileFilterTable where ID=?",
                    arrayOf("" + sp!!.getString(
                        context,
                        "user_id"
                    ))
                )
            cursor.moveToFirst()
            params["action"] = "GetListView"
            // String concatenation turns a missing preference into the text "null" rather than
            // failing.
            params["user_id"] = "" + sp!!.getString(context, "user_id")
            // IsLimit is the number of items already held, so it works as an offset: first_load
            // sends 0 after clearing, and after a first page of 10 items load_more sends 10.
            params["IsLimit"] = "" + get_black_profiles.size
            params["fragment_position"] = "" + frg_id
            cursor.close()
            return params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        local_lang(requireActivity())
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)

        // The database is opened before insilation and first_load, since listParams reads from it while
        // building the request.
        mydatabase = requireActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        sp = Mat_SharedPreference()

        insilation()
        // Offline at creation, no request is made; the empty panel shows the offline text and the
        // retry card, whose listener calls first_load once a connection exists.
        if (isNetworkAvailable(requireActivity())) {
            first_load()
        } else {
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }

    /**
     * Runs before onCreateView, so frg_id is set before first_load builds its parameters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        frg_id = requireArguments().getInt("frg_id")
    }

    /**
     * Binds the layout's views into the static fields and builds the adapter over
     * get_black_profiles itself, so rows added to that list appear once the adapter is notified.
     */
    fun insilation() {
        line_fil_short = step_view!!.findViewById(R.id.line_fil_short)
        line_fil_short.visibility = View.GONE

        no_data_found = step_view!!.findViewById(R.id.no_data_found)
        titile = step_view!!.findViewById(R.id.tool_titil)
        resend = step_view!!.findViewById(R.id.resend)
        resend_img = step_view!!.findViewById(R.id.resend_img)
        retry = step_view!!.findViewById(R.id.retry)
        swipe_layout = step_view!!.findViewById(R.id.refreshLayout)
        progressBar = step_view!!.findViewById(R.id.avi)
        center_avi = step_view!!.findViewById(R.id.center_avi)
        progressBar.visibility = View.GONE

        match_list = step_view!!.findViewById(R.id.match_list)
        match_list.visibility = View.INVISIBLE

        adapter = Mat_Dontshow_Adapter(requireContext(), get_black_profiles)
        // More data starts out unavailable; first_load turns it on only after a successful first
        // page with at least 10 items.
        adapter.setMoreDataAvailable(false)
        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        adapter.setLoadMoreListener(object : Mat_Dontshow_Adapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // load_more is posted to run on a later pass of the UI thread rather than inside
                // the adapter's callback.
                match_list.post { load_more() }
            }
        })

        match_list.setHasFixedSize(true)
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter
        swipe_layout.isRefreshing = false
        // Pull-to-refresh and the retry card below share one rule: clear the loading flag and
        // reload from the first page, or, when offline, stop the spinner and show a toast.
        swipe_layout.setOnRefreshListener {
            if (isNetworkAvailable(requireActivity())) {
                adapter.setMoreDataLoading(false)
                first_load()
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        retry.setOnClickListener {
            if (isNetworkAvailable(requireActivity())) {
                adapter.setMoreDataLoading(false)
                first_load()
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Full reload: empties the shared list, requests the first page and sets the adapter's paging
     * state and the visible panel from the answer.
     */
    private fun first_load() {
        center_avi.visibility = View.VISIBLE
        match_list.removeAllViewsInLayout()
        // The list is cleared before the request is built, because listParams reads its size into
        // IsLimit and a full reload has to start from the first page.
        get_black_profiles.clear()
        // Notifies at once so the old rows leave the screen while the request is pending.
        adapter.notifyDataSetChanged()

        val api = Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        )
        // The same arguments are sent by load_more; only IsLimit differs, because listParams reads
        // the list size at call time.
        api.getBlocked_Profile(
            16,
            getLang_code(),
            sp!!.getString(requireActivity(), "v_code"),
            getOtherAppContentFromMetaData(requireActivity()),
            listParams(HashMap(), requireActivity())
        )

            .enqueue(object : Callback<List<Mat_Get_Blocked_Profiles?>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Blocked_Profiles?>?>,
                    response: Response<List<Mat_Get_Blocked_Profiles?>?>
                ) {
                    // requireActivity throws IllegalStateException once the fragment is detached,
                    // so a late response returns here without touching views.
                    try {
                        if (requireActivity().isFinishing) {
                            return
                        }
                    } catch (e: IllegalStateException) {
                        return
                    }
                    swipe_layout.isRefreshing = false
                    if (response.body() != null) {
                        // A null body adds nothing, and the empty list then goes through the
                        // success path below and shows the no-information panel.
                        get_black_profiles.addAll(response.body()!!)
                    }
                    // The first element, when there is one, carries the account status and reply
                    // status for the whole response, so the branches below read it before looking
                    // at the list size.
                    if (get_black_profiles.isEmpty() || get_black_profiles[0]!!.acStatus == "active") {
                        if (get_black_profiles.isEmpty() || get_black_profiles[0]!!.getStatus() == "success") {
                            // Paging stays on only for a full page: with 12 items the size is at
                            // least 10 and more can load, while with 7 the next branch switches it
                            // off.
                            adapter.setMoreDataAvailable(true)
                            if (get_black_profiles.size == 0) {
                                no_data_found.visibility = View.VISIBLE
                                match_list.visibility = View.GONE
                                resend.setText(R.string.no_information)
                                retry.visibility = View.INVISIBLE
                            } else if (get_black_profiles.size >= 10) {
                                adapter.notifyDataChanged()
                                no_data_found.visibility = View.GONE
                                match_list.visibility = View.VISIBLE
                            } else {
                                adapter.notifyDataChanged()
                                adapter.setMoreDataAvailable(false)
                                no_data_found.visibility = View.GONE
                                match_list.visibility = View.VISIBLE
                            }
                        } else {
                            // Active account but a non-success status shows the same empty panel
                            // as a page with no items.
                            center_avi.visibility = View.GONE
                            no_data_found.visibility = View.VISIBLE
                            match_list.visibility = View.GONE
                            resend.setText(R.string.no_information)
                            retry.visibility = View.INVISIBLE
                        }
                    } else if (get_black_profiles[0]!!.acStatus == "not_verify") {
                        no_data_found.visibility = View.VISIBLE
                        match_list.visibility = View.GONE
                        // trimIndent removes the whitespace-only first and last lines and the
                        // shared indentation, so the message sits below blank lines.
                        resend.text = (
                            "\n                        \n                        \n                        " + get_black_profiles[0]!!.getMsg() + "\n                        "
                        ).trimIndent()
                        retry.visibility = View.INVISIBLE
                    } else {
                        // Any other account status opens the dialog; customer_care must be
                        // non-null here, or the !! throws.
                        dia_log(
                            get_black_profiles[0]!!.getMsg(),
                            get_black_profiles[0]!!.customer_care!!
                        )
                    }
                    // Runs after every branch, so the central animation is gone once a response
                    // has been handled.
                    center_avi.visibility = View.GONE
                }

                // A failed request shows the error text with the retry card, which starts
                // first_load again.
                override fun onFailure(
                    call: Call<List<Mat_Get_Blocked_Profiles?>?>,
                    t: Throwable
                ) {
                    center_avi.visibility = View.GONE
                    no_data_found.visibility = View.VISIBLE
                    resend.setText(R.string.some_think)
                    resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
                    retry.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Appends the next page; the list is not cleared, so listParams sends its current size as
     * IsLimit.
     */
    private fun load_more() {
        progressBar.visibility = View.VISIBLE
        (Mat_ServerInstance.getServerInstance()!!.create(
            Get_Details_Api::class.java
        ).getBlocked_Profile(
            16, getLang_code(),
            sp!!.getString(requireActivity(), "v_code"),
            getOtherAppContentFromMetaData(requireActivity()),
            listParams(HashMap(), requireActivity())
        ))
            .enqueue(object : Callback<List<Mat_Get_Blocked_Profiles?>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Blocked_Profiles?>?>,
                    response: Response<List<Mat_Get_Blocked_Profiles?>?>
                ) {
                    // With a null body, neither the list nor the adapter's loading flag is
                    // changed; only the progress view is hidden.
                    if (response.body() != null) {
                        // A page is appended only when it is not empty and its first element
                        // reports success; otherwise loading is marked finished and the list stays
                        // as it was.
                        if (response.body()!!.isNotEmpty() && response.body()!![0]!!.getStatus() == "success") {
                            get_black_profiles.addAll(response.body()!!)
                            adapter.setMoreDataLoading(false)
                            adapter.notifyDataChanged()
                        } else {
                            adapter.setMoreDataLoading(false)
                        }
                    }
                    progressBar.visibility = View.GONE
                }

                override fun onFailure(
                    call: Call<List<Mat_Get_Blocked_Profiles?>?>,
                    t: Throwable
                ) {
                    // A failed page leaves the list and the adapter flags as they were and only
                    // hides the bottom progress view.
                    progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Modal dialog for an account that is not active: it cannot be dismissed by touching outside
     * or pressing back, the cancel button closes the host activity, and the continue button opens
     * the dialer.
     */
    fun dia_log(msg: String?, number: String) {
        var dialog = Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        var message11 = dialog.findViewById<TextView>(R.id.message)
        var continues = dialog.findViewById<TextView>(R.id.buttonContinue)
        var cancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        // Dismisses the dialog before finishing the activity.
        cancel.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }
        message11.text = msg
        continues.setOnClickListener {
            // Several customer care numbers are separated by commas
            val no = number.split(Regex("\\,")).toTypedArray()
            if (no.size > 1) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(R.string.choose_number)
                    .setItems(no) { dialog, which ->
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        callIntent.data = Uri.parse("tel:" + no[which])
                        startActivity(callIntent)
                    }
                val selectDialog = builder.create()
                selectDialog.show()
            } else {

                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + no[0])
                startActivity(callIntent)

            }
        }
        dialog!!.show()

    }

    /**
     * Reloads when another screen has set profile_reload_one to "yes"; sp stays null until some
     * onCreateView has run, and then the check is skipped.
     */
    override fun onResume() {
        super.onResume()
        requireActivity()
        if (sp != null) {
            if(sp!!.getString(requireActivity(),"profile_reload_one")!=null){
                if(sp!!.getString(requireActivity(),"profile_reload_one")=="yes"){
                    // The flag is cleared before loading, so each "yes" triggers one reload and
                    // later resumes skip it.
                    sp!!.putString(requireActivity(),"profile_reload_one","")
                    // Paging stays off until first_load sets it again from the new first page.
                    adapter.setMoreDataAvailable(false)
                    if (isNetworkAvailable(requireActivity())) {
                        first_load()
                    } else {
                        no_data_found.visibility = View.VISIBLE
                        resend.setText(R.string.offline_msg)
                        resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
                        retry.visibility = View.VISIBLE
                        center_avi.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
