/*
 * onCreateView binds the views and starts first_load, which empties the shared list and calls
 * load(true). Reaching the bottom calls load(false) while more_data is set and no request is
 * running. load builds its request with listParams, which reads the filter from a row of a local
 * SQLite table. Its callback appends the page and decides whether another one exists. more_data
 * and loading live in the companion, so every instance shares them.
 */
package brinoria.matrimony_lib.Fragments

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
import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Activity.Mat_Filter_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * The profiles a filter of Mat_Filter finds, a page at a time, into
 * Mat_Match_List_New.get_filter_profiles; a tap opens them in Mat_Filter_full_view. The filter is
 * the user's row of the table given to newInstance. The views and the adapter live in the
 * companion, where the full view's pages reach them.
 */
class Mat_Filter_profile : Fragment() {
    private lateinit var step_view: View
    /**
     * Created in onCreateView and read by listParams, so listParams must not run before it.
     */
    lateinit var sp: Mat_SharedPreference
    /**
     * Shown for the first page; progressBar is shown for later pages.
     */
    lateinit var center_avi: LottieAnimationView
    lateinit var progressBar: LottieAnimationView
    lateinit var swipe_layout: SwipeRefreshLayout
    /**
     * Replaced in onCreateView by the "table" argument; with no argument it becomes the string
     * "null".
     */
    var table = "profileFilterTable"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)
        sp = Mat_SharedPreference()
        table = "" + requireArguments().getString("table")
        step_view.findViewById<View>(R.id.line_bottom).visibility = View.GONE
        no_data_found = step_view.findViewById(R.id.no_data_found)
        resend = step_view.findViewById(R.id.resend)
        retry = step_view.findViewById(R.id.retry)
        swipe_layout = step_view.findViewById(R.id.refreshLayout)
        progressBar = step_view.findViewById(R.id.avi)
        center_avi = step_view.findViewById(R.id.center_avi)
        progressBar.visibility = View.GONE
        match_list = step_view.findViewById(R.id.match_list)
        // Each view gets a new adapter, which replaces the one in the companion.
        adapter = Mat_Filter_Adapter(requireContext())
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter
        // Pull-to-refresh and retry both restart from the first page.
        swipe_layout.setOnRefreshListener { first_load() }
        retry.setOnClickListener { first_load() }
        // The next page is asked for when the last row comes into view.
        match_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is reached. The flags keep a
                // second request from starting while one runs or after the last page.
                if (!recyclerView.canScrollVertically(1) && more_data && !loading) {
                    load(false)
                }
            }
        })
        first_load()
        return step_view
    }

    /**
     * Clearing before the request makes listParams send an offset of 0, and the list shows empty
     * while the page loads.
     */
    private fun first_load() {
        Mat_Match_List_New.get_filter_profiles.clear()
        adapter.notifyDataChanged()
        load(true)
    }

    /**
     * first picks the indicator: the centre one for a fresh list, the bottom one for a further
     * page.
     */
    private fun load(first: Boolean) {
        // Offline, loading is never set, so each scroll at the bottom tries again and shows the
        // toast again.
        if (!Mat_Utils.isNetworkAvailable(requireContext())) {
            swipe_layout.isRefreshing = false
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // Set before the request so onScrolled does not start another; both callbacks clear it.
        loading = true
        if (first) center_avi.visibility = View.VISIBLE else progressBar.visibility = View.VISIBLE
        no_data_found.visibility = View.GONE
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getFilter_Profile(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), listParams(HashMap(), requireContext()))
            .enqueue(object : Callback<List<Mat_Get_Filter_Profiles>> {
                override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
                    // Both indicators are hidden, since either may have been shown.
                    loading = false
                    center_avi.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                    val body = response.body()
                    // Only a non-empty body whose first entry reports success is kept.
                    if (body != null && body.isNotEmpty() && body[0].status == "success") {
                        Mat_Match_List_New.get_filter_profiles.addAll(body)
                        // A page of fewer than 10 is the last one.
                        more_data = body.size >= 10
                        match_list.visibility = View.VISIBLE
                    } else {
                        // Any other reply ends paging, even if earlier pages were loaded.
                        more_data = false
                    }
                    adapter.notifyDataChanged()
                    // Checked after the append, so it fires only for a list that is still empty: a
                    // first page with nothing, or a failed reply to it.
                    if (Mat_Match_List_New.get_filter_profiles.isEmpty()) {
                        match_list.visibility = View.GONE
                        no_data_found.visibility = View.VISIBLE
                        // The server's first message is shown when it is present and non-empty;
                        // otherwise the no_data_found string is shown.
                        resend.text = if (body != null && body.isNotEmpty() && body[0].msg != null && body[0].msg != "") body[0].msg else getString(R.string.no_data_found)
                        retry.visibility = View.INVISIBLE
                    }
                }

                // With profiles already listed, a failure only hides the indicators. Clearing
                // loading lets the next scroll at the bottom ask again.
                override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
                    loading = false
                    center_avi.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                    if (Mat_Match_List_New.get_filter_profiles.isEmpty()) {
                        no_data_found.visibility = View.VISIBLE
                        resend.setText(R.string.try_again)
                        retry.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * The list request with the user's filter; an id list "[a, b]" is sent as "a,b".
     */
    private fun listParams(m: HashMap<String, String>, context: Context): HashMap<String, String> {
        // Fills and returns the map it is given; callers pass a fresh HashMap each time.
        m["action"] = "GetListView"
        m["user_id"] = "" + sp.getString(context, "user_id")
        // The offset is the number of profiles already held: after two pages of 10, IsLimit is
        // "20".
        m["IsLimit"] = "" + Mat_Match_List_New.get_filter_profiles.size
        m["fcm_id"] = "" + sp.getString(context, "token")
        m["sort_list"] = ""
        // keys[i] is filled from columns[i], so both arrays must keep the same length and order.
        val keys = arrayOf("primary[age_from]", "primary[age_to]", "primary[marital_status]", "secondary[qualification_grouping]", "secondary[employed_in]", "secondary[country]")
        val columns = arrayOf("age_id_from", "age_id_to", "marital_status_id", "qualification_grouping_id", "employed_in_id", "country_id")
        // The app's private "matrimony" database; the table named by table must live in it.
        val db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        // use closes the cursor even if a column lookup throws.
        db.rawQuery("select * from $table where ID=?", arrayOf("" + sp.getString(context, "user_id"))).use { c ->
            if (c.moveToFirst()) {
                for (i in keys.indices) {
                    // Throws if the table lacks one of the columns.
                    val value = c.getString(c.getColumnIndexOrThrow(columns[i]))
                    // A null column is sent as an empty string; a value without "[" is sent as
                    // stored.
                    m[keys[i]] = if (value == null) "" else if (value.contains("[")) Mat_Utils.remove_array(value) else value
                }
            }
        }
        return m
    }

    /**
     * A card per profile found: photo, name, id and details; a tap opens the full view there.
     */
    class Mat_Filter_Adapter(private val context: Context) : RecyclerView.Adapter<Mat_Filter_Adapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.profile_image)
            val name: TextView = view.findViewById(R.id.profile_name)
            val id: TextView = view.findViewById(R.id.profile_id)
            val details: TextView = view.findViewById(R.id.profile_details)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.mat_profile_item, parent, false))
        }

        /**
         * Rows are read from the shared list, not from the adapter, so any change to
         * get_filter_profiles needs notifyDataChanged.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val profile = Mat_Match_List_New.get_filter_profiles[position]!!
            holder.name.text = profile.viewName
            holder.id.text = profile.viewId
            holder.details.text = profile.viewText
            // A non-empty blurred_photo is preferred over viewPhoto.
            val photo = if (profile.blurred_photo != null && profile.blurred_photo != "") profile.blurred_photo else profile.viewPhoto
            if (photo != null && photo != "") {
                Picasso.get().load(photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(holder.image)
            }
            holder.itemView.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_Filter_full_view::class.java)
                    // adapterPosition is read when the row is tapped and is sent as pos, the row's
                    // index in get_filter_profiles.
                    intent.putExtra("pos", holder.adapterPosition)
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun getItemCount(): Int {
            return Mat_Match_List_New.get_filter_profiles.size
        }

        fun notifyDataChanged() {
            notifyDataSetChanged()
        }
    }

    companion object {
        lateinit var adapter: Mat_Filter_Adapter
        lateinit var match_list: RecyclerView
        lateinit var no_data_found: LinearLayout
        lateinit var resend: TextView
        lateinit var retry: CardView
        /**
         * Shared by every instance; it is true only after a page held 10 or more profiles.
         */
        var more_data = false
        /**
         * True from the start of a request until either of its callbacks runs.
         */
        var loading = false

        /**
         * The table name passed here is the one listParams queries.
         */
        fun newInstance(table: String): Mat_Filter_profile {
            val fragment = Mat_Filter_profile()
            val args = Bundle()
            args.putString("table", table)
            fragment.arguments = args
            return fragment
        }
    }
}
