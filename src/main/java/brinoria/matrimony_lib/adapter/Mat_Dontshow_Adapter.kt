/*
 * Binds a caller-owned list of hidden profiles to cards and reads it live, so items the caller
 * adds show after notifyDataChanged. isMoreDataAvailable, set by the caller, and isLoading, set
 * when onLoadMore is called, gate paging. The caller appends a page, then notifyDataChanged clears
 * isLoading so reaching the end can trigger again. A tap does something only when the network is
 * available.
 */
package brinoria.matrimony_lib.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Activity.Mat_Dontshow_full_view
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Blocked_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The profiles the user chose not to see, from Mat_Match_List_New.get_black_profiles, the list its
 * fragment fills: a card each (photo, name, id, details); a tap opens the profile in
 * Mat_Dontshow_full_view, where it can be shown again. Binding the last row asks the listener for
 * the next page.
 */
class Mat_Dontshow_Adapter(private val context: Context, private val match_list: List<Mat_Get_Blocked_Profiles?>) :
    RecyclerView.Adapter<Mat_Dontshow_Adapter.Holder>() {
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Starts false, so no page is asked for until setMoreDataAvailable(true) is called.
     */
    private var isMoreDataAvailable = false
    /**
     * Blocks a second request while one is outstanding. onLoadMore sets it; notifyDataChanged or
     * setMoreDataLoading(false) clears it.
     */
    private var isLoading = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.profile_image)
        val name: TextView = view.findViewById(R.id.profile_name)
        val id: TextView = view.findViewById(R.id.profile_id)
        val details: TextView = view.findViewById(R.id.profile_details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.mat_profile_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Example: 15 rows; binding position 14 asks once, and later binds of 14 ask nothing until
        // isLoading is cleared. An empty list never binds a row, so it never asks.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore()
        }
        // The !! throws on a null entry.
        val profile = match_list[position]!!
        holder.name.text = profile.viewName
        holder.id.text = profile.viewId
        holder.details.text = profile.viewText
        // With no photo, any pending Picasso load for this recycled view is cancelled so another
        // row's image can't land here, and the default picture is shown.
        if (profile.viewPhoto != null && profile.viewPhoto != "") {
            Picasso.get().load(profile.viewPhoto).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(holder.image)
        } else {
            Picasso.get().cancelRequest(holder.image)
            holder.image.setImageResource(R.drawable.mat_ic_profile)
        }
        holder.itemView.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(context)) {
                val intent = Intent(context, Mat_Dontshow_full_view::class.java)
                // Taken at tap time, so the index follows the row's current place in the list.
                intent.putExtra("pos", holder.adapterPosition)
                context.startActivity(intent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int {
        return match_list.size
    }

    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    fun setMoreDataLoading(moreDataLoading: Boolean) {
        isLoading = moreDataLoading
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Call after the list changes; it also lets the last row ask for another page.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        // This re-arms the end-of-list request for the next bind of the last row.
        isLoading = false
    }
}
