/*
 * Inflates the platform's two-line list row for each entry of recently and binds viewName and
 * viewId to it. A tap starts Mat_Intrest_Activity for that entry's id, with an empty via.
 */
package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles

/**
 * Profiles the user looked at lately, held by the matched full view (myRecentlyAdapter): a line
 * each with name and id; a tap opens the profile.
 */
class RecentlyAdapter(private val context: Context, private val recently: List<Mat_Get_Match_Profiles>) :
    RecyclerView.Adapter<RecentlyAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 and text2 are the two TextViews of simple_list_item_2.
         */
        val name: TextView = view.findViewById(android.R.id.text1)
        val id: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = recently[position].viewName
        holder.id.text = recently[position].viewId
        holder.itemView.setOnClickListener {
            val intent = Intent(context, Mat_Intrest_Activity::class.java)
            // The "" + turns the id into a String whatever its type, and a null id becomes "null".
            intent.putExtra("user_id", "" + recently[position].id)
            intent.putExtra("via", "")
            context.startActivity(intent)
        }
    }

    /**
     * The row count follows the list passed in, and each bind reads its entry by position.
     */
    override fun getItemCount(): Int {
        return recently.size
    }
}
