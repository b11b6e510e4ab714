/*
 * Shows a caller-owned list of profiles as photo-and-name tiles, read live by position. The list
 * isn't copied, so the adapter must be notified after it changes. A tap opens Mat_Intrest_Activity
 * for the profile's id with an empty "via" extra when the network is available, and only shows a
 * toast otherwise. Unlike the paging adapters, it never asks for more rows.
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

import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The grid row on top of the matched list (Mat_Match_Adapter.LoadHolder): the profiles of its
 * child list (the requests waiting for the user), photo and name each; a tap opens the profile.
 */
class Mat_Request_Adapter(private val context: Context, private val child_list: List<Mat_Get_Match_Profiles>) :
    RecyclerView.Adapter<Mat_Request_Adapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.profile_image)
        val name: TextView = view.findViewById(R.id.profile_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.mat_request_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val child = child_list[position]
        holder.name.text = child.viewName
        // A null or empty photo cancels any Picasso load still pending for this recycled tile, so
        // it can't receive the previous profile's image, then shows the default picture.
        if (child.viewPhoto != null && child.viewPhoto != "") {
            Picasso.get().load(child.viewPhoto).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(holder.image)
        } else {
            Picasso.get().cancelRequest(holder.image)
            holder.image.setImageResource(R.drawable.mat_ic_profile)
        }
        // child is captured at bind time, so the tap opens the profile this tile was bound with.
        holder.itemView.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(context)) {
                val intent = Intent(context, Mat_Intrest_Activity::class.java)
                // Joining with "" turns the id into text, so the activity gets a String extra.
                intent.putExtra("user_id", "" + child.id)
                intent.putExtra("via", "")
                context.startActivity(intent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int {
        return child_list.size
    }
}
