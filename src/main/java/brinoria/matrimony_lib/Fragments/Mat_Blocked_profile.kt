/*
 * Shows the signed-in user's blocked profiles in a paged RecyclerView, fetched with Retrofit. The
 * list itself is Mat_Match_List_New.get_black_profiles, which the adapter reads directly, so every
 * load changes that shared list and then notifies the adapter. onCreate reads frg_id and
 * onCreateView opens the database and preferences, and both must run before insilation binds the
 * views and adapter and first_load asks for the first page. Scrolling to the end calls load_more
 * to append more pages. The swipe gesture, the retry card and a "profile_reload_one" flag seen in
 * onResume each start again from an empty list.
 */
package brinoria.matrimony_lib.Fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Blocked_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Blocked_Adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * Views, the adapter, the database and the preferences sit in the companion object, so they are
 * shared by every instance. The latest onCreateView or insilation call overwrites them, and
 * listParams can reach them without an instance.
 */
class Mat_Blocked_profile : Fragment(){
    private var step_view: View? = null
    lateinit var line_fil_short : LinearLayout
    var message: String? = null
    lateinit var progressBar: LottieAnimationView
    lateinit var swipe_layout : SwipeRefreshLayout
    companion object{
        /**
         * Set from the arguments in onCreate and sent by listParams as fragment_position. When
         * several instances exist, the one created last decides the value.
         */
        var frg_id :Int = 0
        lateinit var adapter: Mat_Blocked_Adapter
        lateinit var no_data_found: LinearLayout
        /**
         * Opened in onCreateView. listParams dereferences it with !!, so calling listParams before
         * any onCreateView throws a NullPointerException.
         */
        var mydatabase: SQLiteDatabase? = null
        lateinit var match_list: androidx.recyclerview.widget.RecyclerView
        var sp: Mat_SharedPreference? = null
        lateinit var center_avi: LottieAnimationView
        lateinit var resend : TextView
        lateinit var retry : androidx.cardview.widget.CardView

        var titile: TextView? = null
        var resend_img : ImageView? = null

        /**
         * The id is stored in arguments so it survives re-creation; onCreate copies it into the
         * companion field that listParams sends as fragment_position.
         */
        fun newInstance(frg_id :Int): Mat_Blocked_profile {

            val mat_match_profile = Mat_Blocked_profile()
            val args = Bundle()
            args.putInt("frg_id",frg_id)
            mat_match_profile.arguments = args
            return mat_match_profile
        }

        // Fills the request parameters for the blocked profile list
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            val c = mydatabase!!.rawQuery("select * from profileFilterTable where ID=?", arrayOf("" + Mat_Blocked_profile.sp!!.getString(context, "user_id")))
            c.moveToFirst()
            params.put("action", "GetListView")
            params.put("user_id", "" + Mat_Blocked_profile.sp!!.getString(context, "user_id"))
            // IsLimit carries how many items are already loaded. It is 0 on first_load because the
            // list is cleared before the request is built, and it is 10 for the next load_more
            // after a first page of 10.
            params.put("IsLimit", "" + Mat_Match_List_New.get_black_profiles.size)
            params.put("fragment_position", "" + frg_id)
            c.close()
            return params
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance, because then it has no arguments.
        frg_id = requireArguments().getInt("frg_id")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Mat_Utils.local_lang(requireActivity())
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)
        mydatabase = requireActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        sp = Mat_SharedPreference()

        // insilation must run before first_load, because first_load uses center_avi, match_list
        // and adapter, which are lateinit and only assigned there.
        insilation()
        // When offline, no request is made. The empty state shows the offline text and icon and
        // the retry card, and the centre spinner is hidden.
        if (Mat_Utils.isNetworkAvailable(requireActivity()))
            first_load()
        else{
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }

    fun insilation(){
        line_fil_short = step_view!!.findViewById(R.id.line_fil_short)
        line_fil_short.visibility = View.GONE
        no_data_found = step_view!!.findViewById(R.id.no_data_found)
        titile= step_view!!.findViewById(R.id.tool_titil)
        resend = step_view!!.findViewById(R.id.resend)
        resend_img = step_view!!.findViewById(R.id.resend_img)
        retry = step_view!!.findViewById(R.id.retry)

        swipe_layout = step_view!!.findViewById(R.id.refreshLayout)

        progressBar = step_view!!.findViewById(R.id.avi)
        center_avi = step_view!!.findViewById(R.id.center_avi)
        progressBar.visibility = View.GONE
        match_list = step_view!!.findViewById(R.id.match_list)
        match_list.visibility = View.INVISIBLE
        // The adapter is given the shared list itself, not a copy of its contents. Later additions
        // and clears show after notifyDataChanged.
        adapter = Mat_Blocked_Adapter(requireContext(), Mat_Match_List_New.get_black_profiles)
        // Loading more pages stays off until first_load gets a successful page and turns it on.
        adapter.setMoreDataAvailable(false)
        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        adapter.setLoadMoreListener(object : Mat_Blocked_Adapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Posting to the list's queue runs load_more after the adapter's current callback
                // has returned, not inside it.
                match_list.post {

                    load_more()
                }

            }
        })
        match_list.setHasFixedSize(true)
        match_list!!.layoutManager = LinearLayoutManager(activity)


        match_list.adapter = adapter
        swipe_layout.isRefreshing = false
        // A refresh starts over from the first page, because first_load clears the shared list.
        swipe_layout.setOnRefreshListener {
            if(Mat_Utils.isNetworkAvailable(requireActivity())) {
                adapter.setMoreDataLoading(false)

                first_load()
            }
            else{
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Retry does the same as a refresh. When offline, it only shows a toast.
        retry.setOnClickListener {
            if(Mat_Utils.isNetworkAvailable(requireActivity())) {
                adapter.setMoreDataLoading(false)

                first_load()
            }
            else{
                swipe_layout.isRefreshing = false
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

    }


    private fun first_load(){
        center_avi.visibility = View.VISIBLE
        match_list.removeAllViewsInLayout()
        // Clearing before notifyDataChanged stops the adapter from keeping stale rows. It also
        // resets IsLimit to 0 for the request built next.
        Mat_Match_List_New.get_black_profiles.clear()
        adapter.notifyDataChanged()
        val params: HashMap<String, String> = HashMap()
        val instance = Mat_ServerInstance.getServerInstance()
        val api = instance!!.create(Get_Details_Api::class.java)
        val call = api!!.getBlocked_Profile(16,Mat_Utils.lang_code,sp!!.getString(requireActivity(), "v_code"),Mat_Utils.getOtherAppContentFromMetaData(requireActivity()),listParams(params,requireActivity()) )

        call!!.enqueue(object : Callback<List<Mat_Get_Blocked_Profiles>> {
            override fun onResponse(call: Call<List<Mat_Get_Blocked_Profiles>>, response: Response<List<Mat_Get_Blocked_Profiles>>) {
                try {
                    // requireActivity throws IllegalStateException once the fragment is detached.
                    // In that case the response is dropped, so that none of the later view updates
                    // run.
                    if ((requireActivity()).isFinishing) {
                        return
                    }
                }
                catch (e: IllegalStateException){
                    return
                }

                swipe_layout.isRefreshing = false
                if (response.body() != null) {
                    Mat_Match_List_New.get_black_profiles.addAll(response.body()!!)
                }
                // A null or empty body ends here with the "no information" state and no retry
                // card.
                if (Mat_Match_List_New.get_black_profiles.isEmpty()) {
                    center_avi.visibility = View.GONE
                    no_data_found.visibility = View.VISIBLE
                    match_list.visibility = View.GONE
                    resend.setText(R.string.no_information)
                    retry.visibility = View.INVISIBLE
                    return
                }
                // Only the first item's acStatus and status are checked, and they decide the state
                // of the whole page.
                if (Mat_Match_List_New.get_black_profiles[0]!!.acStatus == "active") {

                    if (Mat_Match_List_New.get_black_profiles[0]!!.status == "success") {
                        adapter.setMoreDataAvailable(true)

                        if (Mat_Match_List_New.get_black_profiles.size == 0) {
                            no_data_found.visibility = View.VISIBLE
                            match_list.visibility = View.GONE
                            resend.setText(R.string.no_information)
                            retry.visibility = View.INVISIBLE
                        } else if (Mat_Match_List_New.get_black_profiles.size >= 10) {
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
                        center_avi.visibility = View.GONE
                        no_data_found.visibility = View.VISIBLE
                        match_list.visibility = View.GONE
                        resend.setText(R.string.no_information)
                        retry.visibility = View.INVISIBLE
                    }
                } else if (Mat_Match_List_New.get_black_profiles[0]!!.acStatus == "not_verify") {
                    no_data_found.visibility = View.VISIBLE
                    match_list.visibility = View.GONE
                    resend.text = """
                        
                        
                        ${Mat_Match_List_New.get_black_profiles[0]!!.msg}
                        """.trimIndent()
                    retry.visibility = View.INVISIBLE

                } else {
                    // Any other acStatus opens a blocking dialog with the server message and the
                    // customer care numbers.
                    dia_log(Mat_Match_List_New.get_black_profiles[0]!!.msg, Mat_Match_List_New.get_black_profiles[0]!!.customer_care!!)
                }
                // Reached by every branch above except the early empty return, which already hid
                // the spinner itself.
                center_avi.visibility = View.GONE

            }

            // A failed request shows the error text with the no-internet icon and enables retry.
            // The list is left as first_load cleared it.
            override fun onFailure(call: Call<List<Mat_Get_Blocked_Profiles>>, t: Throwable) {
                center_avi.visibility = View.GONE
                no_data_found.visibility = View.VISIBLE
                resend.setText(R.string.some_think)
                resend_img!!.setBackgroundResource(R.drawable.mat_ic_no_internet)
                retry.visibility = View.VISIBLE

            }

        })
    }

    /**
     * Adds the next page to the shared list. IsLimit is taken from the list's size at the moment
     * of the call.
     */
    private fun load_more(){
        progressBar.visibility = View.VISIBLE
        val params: HashMap<String, String> = HashMap()
        val instance = Mat_ServerInstance.getServerInstance()
        val api = instance!!.create(Get_Details_Api::class.java)
        val call = api!!.getBlocked_Profile(16,Mat_Utils.lang_code,sp!!.getString(requireActivity(), "v_code"),Mat_Utils.getOtherAppContentFromMetaData(requireActivity()),listParams(params,requireActivity()) )

        call!!.enqueue(object : Callback<List<Mat_Get_Blocked_Profiles>> {
            override fun onResponse(call: Call<List<Mat_Get_Blocked_Profiles>>, response: Response<List<Mat_Get_Blocked_Profiles>>) {

                // With a null body only the footer spinner is hidden, and the adapter's loading
                // flag is left as it was.
                if (response.body() != null) {
                    val body = response.body()
                    // Only a page whose first item reports success is appended; otherwise loading
                    // is reset without adding anything. An empty non-null body is treated the
                    // same way.
                    if (body!!.isNotEmpty() && body[0].status == "success") {
                        Mat_Match_List_New.get_black_profiles.addAll(body)
                        adapter.setMoreDataLoading(false)
                        adapter.notifyDataChanged()

                    }
                    else
                        adapter.setMoreDataLoading(false)
                }
                progressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<List<Mat_Get_Blocked_Profiles>>, t: Throwable) {
                // A failure hides the footer spinner only. The adapter's loading flag is left as
                // it was.
                progressBar.visibility = View.GONE
            }

        })
    }

    fun dia_log(msg : String?, number : String){
        // The dialog cannot be dismissed by back or by an outside touch. The user either dials a
        // number or closes the whole activity with the cancel button.
        val dialog = Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val message = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttoncancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        buttoncancel.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }


        message.text = msg
        buttonContinue.setOnClickListener { v: View? ->

            // Several numbers come comma separated; let the user choose one
            val splitIn = number.split(Regex("\\,"))
            if (splitIn.size > 1) {


                val builder_one = AlertDialog.Builder(requireActivity())
                builder_one.setTitle(R.string.choose_number).setItems(splitIn.toTypedArray()) { dialoga: DialogInterface?, clickID: Int ->
                    val phone_in = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL only opens the dialer with the number filled in. The call is not
                    // placed automatically.
                    phone_in.data = Uri.parse("tel:" + splitIn[clickID])
                    startActivity(phone_in)
                }

                builder_one.create().show()

            } else {
                val phone_in = Intent(Intent.ACTION_DIAL)
                phone_in.data = Uri.parse("tel:" + splitIn[0])
                startActivity(phone_in)
            }



        }
        dialog.show()


    }

    override fun onResume() {
        super.onResume()

        // sp is null until onCreateView has run once, and the reload check is skipped until then.
        if(sp!=null){
            if(sp!!.getString(requireActivity(), "profile_reload_one")!=null && sp!!.getString(requireActivity(), "profile_reload_one") == "yes"){
                // The flag is cleared before reloading, so each time it is set to "yes" the list
                // reloads once, not on every resume.
                sp!!.putString(requireActivity(), "profile_reload_one", "")

                // Loading more is switched off until the new first page decides again whether more
                // pages exist.
                adapter.setMoreDataAvailable(false)
                if (Mat_Utils.isNetworkAvailable(requireActivity()))
                    first_load()
                else{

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
