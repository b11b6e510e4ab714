/*
 * Reads the signed-in user's rows from the mat_notification table of the "matrimony" database into
 * parallel lists, then shows them through the inner NotiAdapter. load runs on every onResume and
 * clears and refills all the lists before the adapter is told the whole set changed, so returning
 * from an opened profile shows the current state. A tap writes the read flag through
 * Mat_Utils.noti_read and changes only that row in memory. The tap opens Mat_Intrest_Activity only
 * when the row names a user and the network is up.
 */
package brinoria.matrimony_lib.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

/**
 * The user's notifications, newest first, as Mat_Utils.mat_noti_save keeps them, in the chosen
 * language; unread ones in bold. Opening one marks it read; one about a profile opens that
 * profile.
 */
class Mat_Noti_Fragment : AppCompatActivity() {
    lateinit var sp: Mat_SharedPreference
    /**
     * The lists are parallel: index i of each list describes the same row. load adds to all of
     * them on every pass of its loop, so they always have the same size.
     */
    val ids = ArrayList<String>()
    val titles = ArrayList<String>()
    val messages = ArrayList<String>()
    val dates = ArrayList<String>()
    val user_ids = ArrayList<String>()
    /**
     * true when the row's isshow column is "0".
     */
    val unread = ArrayList<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_noti_fragment)
        sp = Mat_SharedPreference()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.notification)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val list = findViewById<RecyclerView>(R.id.noti_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = NotiAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The lists are reloaded here rather than in onCreate. This picks up rows saved or marked
        // read while this screen was in the background.
        load()
        findViewById<RecyclerView>(R.id.noti_list).adapter!!.notifyDataSetChanged()
        // The empty-state layout shows only when the query returned no rows.
        findViewById<LinearLayout>(R.id.no_data_found).visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun load() {
        ids.clear()
        titles.clear()
        messages.clear()
        dates.clear()
        user_ids.clear()
        unread.clear()
        // The columns of the chosen language; English is kept in the plain ones.
        val lang = when (sp.getString(this, "mat_lang")) {
            "ta" -> "_ta"
            "te" -> "_te"
            else -> ""
        }
        val db = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        db.rawQuery(
            "select * from mat_notification where main_user_id=? order by id desc",
            arrayOf("" + sp.getString(this, "user_id"))
        ).use { c ->
            while (c.moveToNext()) {
                // For example, with mat_lang "ta" this reads mat_tit_ta and mat_msg_ta, and any
                // other language reads mat_tit and mat_msg. getColumnIndexOrThrow throws if the
                // table lacks the column.
                var title = c.getString(c.getColumnIndexOrThrow("mat_tit$lang"))
                var message = c.getString(c.getColumnIndexOrThrow("mat_msg$lang"))
                // Only the title is tested, but both columns are replaced together, so the title
                // and message always come from the same language.
                if (title == null || title == "") {
                    title = c.getString(c.getColumnIndexOrThrow("mat_tit"))
                    message = c.getString(c.getColumnIndexOrThrow("mat_msg"))
                }
                ids.add(c.getString(c.getColumnIndexOrThrow("id")))
                titles.add("" + title)
                messages.add("" + message)
                // The date and time columns are joined with one space into a single label.
                dates.add(c.getString(c.getColumnIndexOrThrow("date")) + " " + c.getString(c.getColumnIndexOrThrow("time")))
                // A null user_id becomes "". The click handler then treats the row as not being
                // about a profile.
                user_ids.add(c.getString(c.getColumnIndexOrThrow("user_id")) ?: "")
                unread.add(c.getString(c.getColumnIndexOrThrow("isshow")) == "0")
            }
        }
    }

    private inner class NotiAdapter : RecyclerView.Adapter<NotiAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.noti_title)
            val message: TextView = view.findViewById(R.id.noti_msg)
            val date: TextView = view.findViewById(R.id.noti_date)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.mat_noti_item, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = titles[position]
            holder.message.text = messages[position]
            holder.date.text = dates[position]
            // Both weights are set explicitly because recycled holders keep the typeface of their
            // previous row.
            holder.title.setTypeface(null, if (unread[position]) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.setOnClickListener {
                // The position is read when the row is tapped, not the one captured at bind time,
                // so it still matches the lists after the row moves.
                val index = holder.adapterPosition
                Mat_Utils.noti_read(this@Mat_Noti_Fragment, ids[index])
                // Clearing the flag in memory lets notifyItemChanged redraw the title in normal
                // weight without a reload from the database.
                unread[index] = false
                notifyItemChanged(index)
                // Without a user id or a network connection, the tap only marks the row read.
                if (user_ids[index] != "" && Mat_Utils.isNetworkAvailable(this@Mat_Noti_Fragment)) {
                    val intent = Intent(this@Mat_Noti_Fragment, Mat_Intrest_Activity::class.java)
                    intent.putExtra("user_id", user_ids[index])
                    intent.putExtra("via", "")
                    startActivity(intent)
                }
            }
        }

        override fun getItemCount(): Int {
            // ids sets the count, and the other lists always match its size.
            return ids.size
        }
    }
}
