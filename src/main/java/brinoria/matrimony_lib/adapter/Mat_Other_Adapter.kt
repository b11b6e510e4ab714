/*
 * Drives a RecyclerView of service rows, each with a title, icon and optional count badge, whose
 * click routes the user to a payment screen, a listing screen or registration. Rows whose fstatus
 * is "success" use the row layout, and every other row uses the loading-bar layout. Binding the
 * last position asks the registered listener for more data. The caller then calls
 * notifyDataChanged to clear the loading flag. The context, list and loading flags live in the
 * companion object, so all instances share them and the nested holder can read them.
 */
package brinoria.matrimony_lib.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Activity.Mat_Payment_Details
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Activity.Mat_See_all_List
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Other_Service
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One

import toasty.Toasty

class Mat_Other_Adapter(context: Context, match: List<Mat_Get_Other_Service>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for normal rows; getItemViewType returns 1 for the loading footer.
     */
    private var TYPE_MOVIE = 0
    /**
     * Optional callback; while it is null, load-more is never triggered.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * MovieHolder is a nested (not inner) class, so it reaches context and match_list only through
     * these companion fields, and each new adapter replaces them for all instances.
     */
    companion object {
        private lateinit var context: Context
        private lateinit var match_list: List<Mat_Get_Other_Service>
        var sp = Mat_SharedPreference()

        /**
         * Both flags gate the load-more call in onBindViewHolder and are changed from outside
         * through the setters below.
         */
        private var isMoreDataAvailable = true
        private var isLoading = false
    }

    init {
        // The qualified name is needed because the constructor parameter has the same name as the
        // companion field.
        Companion.context = context
        match_list = match
    }

    /*********** Create ViewHolders */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(Companion.context)
        val viewHolder: RecyclerView.ViewHolder
        // The viewType value comes from getItemViewType, so any value other than TYPE_MOVIE gets
        // the loading layout.
        if (viewType == TYPE_MOVIE) {
            val v1 = inflater.inflate(R.layout.mat_other_adapter, parent, false)  // view row layout xml
            viewHolder = MovieHolder(v1)
        } else {
            val v2 = inflater.inflate(
                R.layout.mat_item_loading_one,
                parent,
                false
            ) // Loading bar layout view.
            viewHolder = LoadHolder(v2)
        }
        return viewHolder
    }

    /***********  Bind Data to layout */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 10 items, binding position 9 sets isLoading and calls onLoadMore once, and later
        // binds skip it until notifyDataChanged or setMoreDataLoading(false) clears the flag.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }
        // Loading rows need no data, so their holder is left unbound.
        if (getItemViewType(position) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(position)
        }
    }

    /************* View type is set based on the layout to be loaded like for footer bar or row */
    override fun getItemViewType(position: Int): Int {
        // A row with fstatus "success" gives 0 (the normal row), and a row with any other status
        // gives 1 (the loading footer).
        return if (match_list[position].fstatus == "success") TYPE_MOVIE else 1
    }

    /**************Get number of row items */
    override fun getItemCount(): Int {
        return match_list.size
    }

    /**
     * Pass false once the server has no more pages, so reaching the end stops calling onLoadMore.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Sets the in-progress flag directly, despite the parameter name; passing false allows the
     * next load-more call.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        isLoading = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we can't override it
             call adapter.notifyDataChanged(); after update the list*/
    fun notifyDataChanged() {
        // The flag is cleared after the refresh, so the next bind at the new last position can
        // request another page.
        notifyDataSetChanged()
        isLoading = false
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Passing null turns off paging.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /************* Layout for footer bar (loading bar) */
    class LoadHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    /**************Row layout initialization */
    class MovieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView
        var next_page: RelativeLayout
        var circularImageView: Mat_CircularImageView_One
        var tv_count: TextView
        var line_count: LinearLayout

        init {
            tv_name = itemView.findViewById(R.id.profile_name)
            next_page = itemView.findViewById(R.id.next_page_one)
            circularImageView = itemView.findViewById(R.id.profile_image)
            tv_count = itemView.findViewById(R.id.pro_count)
            line_count = itemView.findViewById(R.id.line_count)
        }

        /**************Set data to row layout elements */
        @SuppressLint("SetTextI18n")
        fun bindData(position: Int) {
            tv_name.text = match_list[position].ftitle
            tv_count.text = match_list[position].count
            // The count badge is shown only when count is neither empty nor the "Web" marker.
            if (match_list[position].count != "" && match_list[position].count != "Web") {
                line_count.visibility = View.VISIBLE
            } else {
                line_count.visibility = View.GONE
            }
            // The placeholder drawable shows until Picasso finishes loading the icon URL.
            Picasso
                .get()
                .load(match_list[position].icon)
                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                .into(circularImageView)
            // The handler branches first on the stored profile_verify value, then on whether count
            // marks a web row. Web rows always go to a payment screen. Other rows open the listing
            // when the user is verified and registration when not. Each path checks connectivity
            // first and shows a toast when offline.
            next_page.setOnClickListener { v ->
                if (sp.getString(context, "profile_verify") == "yes") {
                    if (match_list[position].count == "Web") {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            if (match_list[position].web_link!!.contains("")) {
                                val int_web1 = Intent(
                                    context,
                                    Mat_Payment_Activity::class.java
                                )
                                // Mat_Payment_Activity receives "what" set to "0" together with
                                // the raw link.
                                int_web1.putExtra("what", "0")
                                int_web1.putExtra("link", match_list[position].web_link)
                                context.startActivity(int_web1)
                            } else {
                                val int_web = Intent(
                                    context,
                                    Mat_Payment_Details::class.java
                                )
                                // The "" + prefix turns a null link or title into the text "null"
                                // rather than passing null.
                                int_web.putExtra(
                                    "link",
                                    "" + match_list[position].web_link
                                )
                                int_web.putExtra(
                                    "tit",
                                    "" + match_list[position].ftitle
                                )
                                context.startActivity(int_web)
                            }
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            // The shared sort id is reset before the listing opens.
                            Mat_See_profile.sort_id = ""
                            val int_nav =
                                Intent(context, Mat_See_all_List::class.java)
                            int_nav.putExtra(
                                "type",
                                "" + match_list[position].fragmentid
                            )
                            int_nav.putExtra("title", "" + match_list[position].ftitle)
                            // "main" is passed as the Int adapter position, unlike the other
                            // extras, which are strings.
                            int_nav.putExtra("main", position)
                            int_nav.putExtra("action", match_list[position].action)
                            int_nav.putExtra("load_other", "" + match_list[position].loadothercaste)
                            // The same fragment id sent as "type" is also saved under Fragmentid
                            // in shared preferences before the listing screen starts.
                            sp.putString(
                                context,
                                "Fragmentid",
                                "" + match_list[position].fragmentid
                            )
                            context.startActivity(
                                int_nav
                            )
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // Unverified users on a web row go through the same payment routing as
                    // verified users.
                    if (match_list[position].count == "Web") {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            if (match_list[position].web_link!!.contains("")) {
                                val int_web1 = Intent(
                                    context,
                                    Mat_Payment_Activity::class.java
                                )
                                int_web1.putExtra("what", "0")
                                int_web1.putExtra("link", match_list[position].web_link)
                                context.startActivity(int_web1)
                            } else {
                                val int_web = Intent(
                                    context,
                                    Mat_Payment_Details::class.java
                                )
                                int_web.putExtra(
                                    "link",
                                    "" + match_list[position].web_link
                                )
                                int_web.putExtra(
                                    "tit",
                                    "" + match_list[position].ftitle
                                )
                                context.startActivity(int_web)
                            }
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Unverified users tapping a non-web row are sent to registration, with
                        // every edit-related extra set to "no".
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            val intent = Intent(context, Mat_Registration_New::class.java)
                            intent.putExtra("via", "edit_no")
                            intent.putExtra("edit", "no")
                            intent.putExtra("full_view", "no")
                            context.startActivity(intent)
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
