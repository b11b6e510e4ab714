/*
 * Binds a list of profile records into a RecyclerView and picks, for each item, either a profile
 * card or one of two loading rows from the item's status. When the last row is bound it asks a
 * listener for more data. Each profile card shows the record's text, interest and favorite state,
 * badges and a photo, which Picasso loads into the holder itself. Taps on a card open a full view,
 * edit a note, toggle a favorite or send an interest request, and server replies come back through
 * CustomCallback objects as JSON with a "status" field. The list, context, paging flags and
 * pending interest views are kept in the companion object, so every adapter instance shares them
 * and the newest constructor call sets them.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import jp.wasabeef.picasso.transformations.BlurTransformation

import brinoria.matrimony_lib.Activity.Mat_Anto_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Fragments.Mat_Anto_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import toasty.Toasty

/**
 * The constructor stores its arguments in the companion object rather than in instance fields. The
 * list passed in is therefore the same MutableList that bindData, interest_fun and fav later read
 * and change. A caller that adds items to its own list and then calls notifyDataChanged sees them
 * here without handing the list over again.
 */
class Mat_Anto_Adapter(context: Context, match: MutableList<Mat_Get_Filter_Profiles>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setLoadMoreListener; while it is null, onBindViewHolder never starts
     * paging.
     */
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * View type returned for a non-success item at positions 0 through 25; onCreateViewHolder
     * inflates mat_item_loading_one for it.
     */
    private val TYPE_one = 2
    /**
     * Starts true, and only getItemViewType sets it false, when a non-success item sits past
     * position 25. Nothing in this class sets it back to true, so once false it stays false for
     * this adapter instance, and bindData then shows the head title card on the profile at
     * position 1.
     */
    private var insideboolval: Boolean = true
    /**
     * Handed to OnLoadMoreListener.onLoadMore. It is written by setLoadMoreString, and also by
     * bindData, which sets it to "otherCaste" whenever it binds an item with a non-empty
     * showTitle.
     */
    private var loadmoreString: String = ""

    init {
        // These companion fields are static, so this overwrites the context and list seen by any
        // other live instance of the adapter as well.
        Companion.context = context
        match_list = match
    }

    /**
     * Maps the view types from getItemViewType to layouts: 0 gets the profile card in a
     * MovieHolder, 2 gets mat_item_loading_one, and any other value (1 in practice) gets
     * mat_item_loading. Both loading rows use a LoadHolder that is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Inflates with the shared companion context rather than parent.context, so the theme
        // follows whichever context the newest adapter was built with.
        val inflater = LayoutInflater.from(context)
        if (viewType == TYPE_MOVIE) {
            val v1 = inflater.inflate(R.layout.mat_match_list_adapter, parent, false)
            holder = MovieHolder(v1)
        } else if (viewType == TYPE_one) {
            val v2 = inflater.inflate(R.layout.mat_item_loading_one, parent, false)
            holder = LoadHolder(v2)
        } else {
            val v2 = inflater.inflate(R.layout.mat_item_loading, parent, false)
            holder = LoadHolder(v2)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paging fires once per load. Binding the last position (position 19 of 20 items) while
        // more data is flagged and no load is running sets isLoading before calling the listener.
        // Later binds of that row do nothing until notifyDataChanged or setMoreDataLoading(false)
        // clears the flag. The listener receives loadmoreString as it stands at this moment.
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore(loadmoreString)
        }
        // Loading rows carry no data, so only profile cards are bound; the cast holds because
        // onCreateViewHolder builds a MovieHolder only for TYPE_MOVIE.
        if (getItemViewType(position) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(position)
        }
    }

    /**
     * An instance property with value 0, declared after the methods that read it.
     * onCreateViewHolder, onBindViewHolder and getItemViewType all compare against it, so changing
     * it changes which layout every "success" item gets.
     */
    private var TYPE_MOVIE = 0
    /**
     * Picks the row type from the item's status. "success" gives TYPE_MOVIE at any position. Other
     * items at 0..25 give TYPE_one (2), and other items later in the list give 1. For example, a
     * non-success item at position 30 returns 1 and also sets insideboolval to false, a side
     * effect that happens whenever RecyclerView asks for the type of that position.
     */
    override fun getItemViewType(position: Int): Int {
        if (position <= 25) {
            // The list must hold a non-null item at every position, because each access forces it
            // with !!.
            return if ((match_list!!.get(position)!!.status == "success")) {
                TYPE_MOVIE
            } else {
                TYPE_one
            }
        } else {
            if ((match_list!!.get(position)!!.status == "success")) {
                return TYPE_MOVIE
            } else {
                insideboolval = false
                return 1
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts every entry, including placeholder entries whose status is not "success", so
        // loading rows take part in the last-position check in onBindViewHolder.
        return match_list!!.size
    }

    /**
     * Sets the value handed to the next onLoadMore call. A later bindData of an item with a
     * non-empty showTitle replaces it with "otherCaste".
     */
    fun setLoadMoreString(value: String) {
        loadmoreString = value
    }

    /**
     * Holds a loading row that has no views to bind; the inflated view passed in must not be null
     * because of the !!.
     */
    internal class LoadHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    /**
     * Writes a companion flag shared by all instances; false stops onBindViewHolder from calling
     * onLoadMore at all.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Despite its parameter name, this sets the shared isLoading flag; passing false lets the next
     * bind of the last row request another page.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        isLoading = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we can't override it
	         call adapter.notifyDataChanged(); after update the list
	         */
    fun notifyDataChanged() {
        // notifyDataSetChanged only schedules a rebind, so isLoading is cleared before the new
        // rows are bound; the first bind of the new last row can then start the next page.
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Passing null detaches the listener and turns paging off, whatever isMoreDataAvailable holds.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }


    /**
     * The host implements this to fetch the next page from the key it receives. isLoading stays
     * true after the call until the host calls notifyDataChanged or setMoreDataLoading(false).
     */
    interface OnLoadMoreListener {
        open fun onLoadMore(value: String?)
    }

    /**
     * An inner class, so it can call adapter members such as notifyItemChanged and read
     * insideboolval and loadmoreString. It is also the Picasso Target: each photo request ends in
     * onPrepareLoad, onBitmapLoaded or onBitmapFailed below, which draw into circularImageView. A
     * new into(this) on a recycled holder replaces the earlier request for this Target.
     */
    inner class MovieHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Target {
        var pro_id: TextView
        var tv_name: TextView
        var tv_details: TextView
        var intrest: TextView
        var favirates: TextView
        var next_page: RelativeLayout
        var line_premium: LinearLayout
        var circularImageView: LottieAnimationView
        var lock_img: TextView
        var line_viewed: LinearLayout
        var line_notes: LinearLayout
        var line_intrest: LinearLayout
        var line_favirotes: LinearLayout
        var call_but: LinearLayout
        var card_profile: CardView
        var txt_intrest: TextView
        var txt_favorite: TextView
        var card_profile_title: CardView
        var tit: TextView
        var line_id_verify: LinearLayout
        var line_notes_one: TextView

        /**
         * Each id is looked up in the inflated card layout once, when the holder is created, and
         * bindData reuses these references for every position the holder is later bound to.
         */
        init {
            line_id_verify = itemView.findViewById(R.id.line_id_verify)
            line_viewed = itemView.findViewById(R.id.line_viewed)
            call_but = itemView.findViewById(R.id.call_but)
            card_profile = itemView.findViewById(R.id.card_profile)
            line_premium = itemView.findViewById(R.id.line_premium)
            pro_id = itemView.findViewById(R.id.profile_id)
            line_intrest = itemView.findViewById(R.id.line_intrest)
            line_favirotes = itemView.findViewById(R.id.line_favirotes)
            tv_name = itemView.findViewById(R.id.profile_name)
            favirates = itemView.findViewById(R.id.favirotes)
            tv_name = itemView.findViewById(R.id.profile_name)
            tv_details = itemView.findViewById(R.id.profile_details)
            next_page = itemView.findViewById(R.id.next_page_one)
            circularImageView = itemView.findViewById(R.id.profile_image)
            intrest = itemView.findViewById(R.id.intrest)
            line_notes = itemView.findViewById(R.id.line_notes)
            line_notes_one = itemView.findViewById(R.id.line_notes_one)
            txt_intrest = itemView.findViewById(R.id.txt_intrest)
            lock_img = itemView.findViewById(R.id.lock_img)
            txt_favorite = itemView.findViewById(R.id.txt_favorite)
            card_profile_title = itemView.findViewById(R.id.card_profile_title)
            tit = itemView.findViewById(R.id.tit)
        }

        /**
         * Every field is read freshly from match_list at the given position. Each click listener
         * set below captures this bind-time position, so a tap acts on whatever item sits at that
         * index when the tap happens. If the list shifts without a rebind, that can be a different
         * profile.
         */
        fun bindData(position: Int) {
            // With an empty showTitle the title card stays hidden, except on position 1 once
            // insideboolval is false. Example: if a non-success item at position 30 has already
            // been typed, the profile at position 1 shows its headTitle above the card. A null
            // showTitle is not equal to "" and takes the else branch.
            if ((match_list!!.get(position)!!.showTitle == "")) {
                card_profile_title.visibility = View.GONE
                card_profile.visibility = View.VISIBLE
                if (position == 1 && !insideboolval) {
                    card_profile_title.visibility = View.VISIBLE
                    tit.text = match_list!!.get(position)!!.headTitle
                } else {
                    card_profile_title.visibility = View.GONE
                }
            } else {
                // A non-empty showTitle switches the paging key to "otherCaste", so the next
                // onLoadMore call receives that string instead of the one set through
                // setLoadMoreString.
                loadmoreString = "otherCaste"
                card_profile_title.visibility = View.VISIBLE
                card_profile.visibility = View.VISIBLE
                tit.text = match_list!!.get(position)!!.headTitle
            }

            tv_name.text = match_list!!.get(position)!!.viewName
            tv_details.text = match_list!!.get(position)!!.viewText
            pro_id.text = match_list!!.get(position)!!.viewId
            // Only the exact string "1" counts as a favorite; any other value, including null,
            // shows the outline heart and the plain label.
            if ((match_list!!.get(position)!!.isfavorite == "1")) {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                txt_favorite.setText(R.string.favorite_send)
            } else {
                txt_favorite.setText(R.string.favorite)
                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
            }
            // isrequest values "0" to "3" each set an icon and a label. Any other value leaves
            // both views as a previous bind of this recycled holder left them.
            if ((match_list!!.get(position)!!.isrequest == "0")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                txt_intrest.setText(R.string.interested)
            } else if ((match_list!!.get(position)!!.isrequest == "1")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interest_sent)
            } else if ((match_list!!.get(position)!!.isrequest == "2")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_accept)
            } else if ((match_list!!.get(position)!!.isrequest == "3")) {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_decline)
            }
            // Checked after isrequest, so the received-side value overrides the label. Example:
            // isrequest "1" with user_intrest_request "2" first sets interest_sent and then ends
            // on interested_accept. Any value outside "1", "2" and "3" keeps the isrequest result.
            if ((match_list!!.get(position)!!.user_intrest_request == "1")) {
                txt_intrest.setText(R.string.interest_received)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if ((match_list!!.get(position)!!.user_intrest_request == "3")) {
                txt_intrest.setText(R.string.interested_decline)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if ((match_list!!.get(position)!!.user_intrest_request == "2")) {
                txt_intrest.setText(R.string.interested_accept)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            }

            // The stored key must hold a value, because the result is forced with !!, and the item
            // id must not be null either. Wrapping the id in commas makes the match exact. For id
            // 42, ",42," matches a list like ",7,42,9," but not ",142,". An id is found only when
            // a comma stands on both sides of it in the stored string.
            val viewed = sp.getString(context, "profile_viewed_by_me")!!
            if (!viewed.contains("," + match_list!!.get(position)!!.id!! + ",")) {
                // The derived flag is written back into the shared list item, so anything else
                // reading match_list sees the same viewed state.
                match_list!!.get(position)!!.viewed = "0"
            } else {
                match_list!!.get(position)!!.viewed = "1"
            }
            if ((match_list!!.get(position)!!.viewed == "1")) {
                line_viewed.visibility = View.VISIBLE
            } else {
                line_viewed.visibility = View.GONE
            }
            // Only an exact empty string hides the notes views; a null favNotes is not equal to ""
            // and shows them.
            if ((match_list!!.get(position)!!.favNotes == "")) {
                line_notes_one.visibility = View.GONE
                line_notes.visibility = View.GONE
            } else {
                line_notes_one.visibility = View.VISIBLE
                line_notes.visibility = View.VISIBLE
            }
            // Shows the verification badge only for isvaddress "1".
            if ((match_list!!.get(position)!!.isvaddress == "1")) {
                line_id_verify.visibility = View.VISIBLE
            } else {
                line_id_verify.visibility = View.GONE
            }
            // Premium cards get the badge and a tinted background. Both branches set the colour
            // explicitly, so a recycled holder never keeps the previous item's tint.
            if ((match_list!!.get(position)!!.isPremium() == "1")) {
                line_premium.visibility = View.VISIBLE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFEBC2"))
            } else {
                line_premium.visibility = View.GONE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // The first dialog shows the current note read-only. Its Edit button dismisses it and
            // opens a second dialog for changing the note. Both dialogs use the shared companion
            // context and the position captured at bind time.
            line_notes.setOnClickListener {
                val dialog = Dialog(
                    (context)!!
                )
                dialog.setContentView(R.layout.mat_in_active)
                dialog.setCanceledOnTouchOutside(false)
                val message = dialog.findViewById<TextView>(R.id.message)
                val dia_cancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val title = dialog.findViewById<TextView>(R.id.note_title)
                val imageclose = dialog.findViewById<CardView>(R.id.card_close)
                val btn_update = dialog.findViewById<TextView>(R.id.buttonContinue)
                imageclose.visibility = View.VISIBLE
                title.setText(R.string.notes)
                btn_update.setText(R.string.edit)
                message.text = match_list!!.get(position)!!.favNotes
                // The close button simply dismisses; nothing is sent or stored.
                dia_cancel.setOnClickListener { view: View? -> dialog.dismiss() }
                btn_update.setOnClickListener { view: View? ->
                    dialog.dismiss()

                    val int_dialog = Dialog(
                        (context)!!
                    )
                    int_dialog.setContentView(R.layout.mat_fav_notes)
                    int_dialog.setCanceledOnTouchOutside(false)
                    val dialog_confirm = int_dialog.findViewById<TextView>(R.id.buttonContinue)
                    val dialog_cancel = int_dialog.findViewById<TextView>(R.id.buttonedit_one)
                    val edt_about = int_dialog.findViewById<TextInputEditText>(R.id.edt_about)
                    edt_about.setHint(R.string.write_note)
                    // The editor starts from the stored note, and the cursor is placed after its
                    // last character.
                    edt_about.setText(match_list!!.get(position)!!.favNotes)
                    // A null favNotes places the cursor at the start of the empty editor.
                    edt_about.setSelection(match_list!!.get(position)!!.favNotes?.length ?: 0)
                    dialog_cancel.setOnClickListener { view1: View? -> int_dialog.dismiss() }
                    dialog_confirm.setOnClickListener { view12: View? ->
                        val text = edt_about.text.toString().trim { it <= ' ' }

                        if (text.length > 0) {
                            // Without a network connection, the toast below is shown and the note
                            // dialog stays open.
                            if (Mat_Utils.isNetworkAvailable((context)!!)) {
                                // Sends the "favorite" action under key "fid" with this item's id
                                // and the note text; the reply comes back through the callback
                                // object below.
                                Mat_Utils.fav_interest(
                                    (context)!!,
                                    "favorite",
                                    "fid",
                                    match_list!!.get(position)!!.id!!,
                                    edt_about.text.toString(),
                                    object : CustomCallback {
                                        override fun onSuccessListener(privacy: String) {
                                            try {
                                                // A reply containing the marker string is passed to
                                                // Mat_Utils.Alert as-is. Any other reply is parsed
                                                // as JSON, and its "status" picks the outcome:
                                                // "success" or "already" closes the editor and
                                                // stores the note locally, "error" does nothing
                                                // visible, and any other status except "Not Login"
                                                // toasts "reason".
                                                if (privacy.contains("#@#Failed")) {
                                                    Mat_Utils.Alert("#@#Failed")
                                                } else {
                                                    val json = JSONObject(privacy)
                                                    if (json.getString("status") != ("Not Login")) {
                                                        if (!(json.getString("status") == "success") && !(json.getString(
                                                                "status"
                                                            ) == "already")
                                                        ) {
                                                            if (json.getString("status") != ("error")) {
                                                                Toasty.normal(
                                                                    (context)!!, json.getString(
                                                                        "reason"
                                                                    ), Toast.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                        } else {
                                                            int_dialog.dismiss()
                                                            // The note is changed only in the list item; the
                                                            // card is not rebound here, so the notes line keeps
                                                            // its current visibility until the next bind.
                                                            match_list!!.get(position)!!
                                                                .favNotes = edt_about.text
                                                                .toString()
                                                        }
                                                    } else {
                                                        // For "Not Login", "reason" is itself a JSON array
                                                        // string, and each element's "message" becomes its
                                                        // own toast, so three elements give three toasts in
                                                        // order.
                                                        val jsonarray =
                                                            JSONArray(json.getString("reason"))
                                                        for (j in 0..<jsonarray.length()) {
                                                            val jsonobject =
                                                                jsonarray.getJSONObject(j)
                                                            Toasty.normal(
                                                                (context)!!,
                                                                jsonobject.getString("message"),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    }
                                                }
                                            } catch (e: JSONException) {
                                                // Malformed JSON, or a missing "status", "reason" or
                                                // "message" key, ends up here with the parser's
                                                // message; the editor stays open.
                                                Mat_Utils.Alert(e.message)
                                            }
                                        }

                                        override fun onErrorListener(privacy: String) {
                                            // An error reply string is passed to Mat_Utils.Alert
                                            // unchanged.
                                            Mat_Utils.Alert(privacy)
                                        }

                                        override fun onFailedListener(privacy: String) {
                                            // A failure always shows the same marker string rather
                                            // than the reply.
                                            Mat_Utils.Alert("#@#Failed")
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    (context)!!,
                                    R.string.internet_toast,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toasty.normal(
                                (context)!!,
                                R.string.enter_note,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    int_dialog.show()
                }
                dialog.show()
            }

            // When the profile fragment's type_id equals "13", the photo-request rules below are
            // skipped. An empty blurred_photo loads viewPhoto; otherwise blurred_photo loads
            // without any blur transform.
            if ((Mat_Anto_profile.type_id == "13")) {
                if ((match_list!!.get(position)!!.blurred_photo == "")) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .viewPhoto)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                } else {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                }
                // The lock label is hidden on this path regardless of which photo was chosen.
                lock_img.visibility = View.GONE

            } else {
                // The branches are checked in order. ("1","1"), ("3","1") and ("3","0") for
                // is_photo_request and photoShow load blurred_photo blurred. "2" with photoShow
                // "1" or "0" loads it unblurred. Next, an empty blurred_photo loads viewPhoto,
                // photoShow "0" loads blurred_photo unblurred, and everything else is blurred.
                // Example: request "0", photoShow "1", blurred_photo set ends in the final blurred
                // branch.
                if ((match_list!!.get(position)!!.is_photo_request() == "1") && (match_list!!.get(position)!!
                        .photoShow == "1")
                ) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .transform(BlurTransformation(context, 70, 1))
                        .into(this)
                    // Every branch in this chain hides the lock label.
                    lock_img.visibility = View.GONE
                } else if ((match_list!!.get(position)!!.is_photo_request() == "3") && (match_list!!.get(position)!!
                        .photoShow == "1")
                ) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .transform(BlurTransformation(context, 70, 1))
                        .into(this)
                    lock_img.visibility = View.GONE
                } else if ((match_list!!.get(position)!!.is_photo_request() == "3") && (match_list!!.get(
                        position
                    )!!
                        .photoShow == "0")
                ) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .transform(BlurTransformation(context, 70, 1))
                        .into(this)
                    lock_img.visibility = View.GONE
                } else if ((match_list!!.get(position)!!.is_photo_request() == "2") && (match_list!!.get(
                        position
                    )!!.photoShow == "1")
                ) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                    lock_img.visibility = View.GONE
                } else if ((match_list!!.get(position)!!.is_photo_request() == "2") && (match_list!!.get(
                        position
                    )!!.photoShow == "0")
                ) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                    lock_img.visibility = View.GONE

                } else if ((match_list!!.get(position)!!.blurred_photo == "")) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .viewPhoto)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                    lock_img.visibility = View.GONE

                } else if ((match_list!!.get(position)!!.photoShow == "0")) {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                    lock_img.visibility = View.GONE

                } else {
                    Picasso.get().load(match_list!!.get(position)!!
                        .blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .transform(BlurTransformation(context, 70, 1))
                        .into(this)
                    lock_img.visibility = View.GONE

                }
            }
            // Opens the full profile activity with the bind-time index in the "pos" extra. It
            // starts from the companion context, which must be able to start activities without
            // extra flags, such as an Activity.
            next_page.setOnClickListener {
              if(Mat_Utils.isNetworkAvailable(context)) {
                  val aIntent = Intent(context, Mat_Anto_full_view::class.java)
                  aIntent.putExtra("pos", position)
                  context.startActivity(aIntent)

              }else{
                  Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
              }
            }
            // Same behavior as next_page: the call button opens the full view for this index, or
            // shows the offline toast.
            call_but.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                val aIntent = Intent(context, Mat_Anto_full_view::class.java)
                aIntent.putExtra("pos", position)
                context.startActivity(aIntent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            }

            // Both favorite views are made unclickable while a request may be pending. For a
            // current favorite, a confirmation dialog follows. Its positive button, labelled "no",
            // only re-enables the views, and its negative button, labelled "yes", sends
            // "unfavorite". The dismiss listener re-enables the views after any button or a back
            // press, because AlertDialog buttons dismiss the dialog.
            favirates.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    favirates.isClickable = false
                    line_favirotes.isClickable = false
                    // The current flag decides between the confirm-and-remove path and the direct
                    // favorite path.
                    if ((match_list!!.get(position)!!.isfavorite == "1")) {
                        val builder1 = AlertDialog.Builder(
                            (context)!!
                        )
                        builder1.setMessage(context!!.resources.getString(R.string.do_unfav))
                        builder1.setPositiveButton(
                            context!!.resources.getString(R.string.no)
                        ) { dialog1: DialogInterface?, which1: Int ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        builder1.setNegativeButton(
                            context!!.resources.getString(R.string.yes)
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            Mat_Utils.fav_interest(
                                (context)!!, "unfavorite", "fid",
                                "" + match_list!!.get(position)!!.id, "",
                                object : CustomCallback {
                                    override fun onSuccessListener(privacy: String) {
                                        try {
                                            if (privacy.contains("#@#Failed")) {
                                                Mat_Utils.Alert("#@#Failed")
                                            } else {
                                                val json = JSONObject(privacy)
                                                if (json.getString("status") != ("Not Login")) {
                                                    if ((json.getString(
                                                            "status"
                                                        ) == "success") || (json.getString("status") == "already")
                                                    ) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                        // Only "success" changes the list. "already" shows
                                                        // the toast and keeps the item. On success, the item
                                                        // at the bind-time index is removed and the whole
                                                        // list refreshes. Example: removing index 3 of 10
                                                        // moves items 4 to 9 up one place.
                                                        if ((json.getString("status") != ("already"))) {
                                                            match_list!!.removeAt(position)
                                                            notifyDataSetChanged()
                                                        }
                                                    } else if (json.getString("status") != ("error")) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    // A "Not Login" reply shows one toast per message in
                                                    // its reason array.
                                                    val jsonarray =
                                                        JSONArray(json.getString("reason"))
                                                    for (j in 0..<jsonarray.length()) {
                                                        val jsonobject =
                                                            jsonarray.getJSONObject(j)
                                                        Toasty.normal(
                                                            (context)!!,
                                                            jsonobject.getString("message"),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            Mat_Utils.Alert(e.message)
                                        }
                                    }

                                    override fun onErrorListener(privacy: String) {
                                        Mat_Utils.Alert(privacy)
                                    }

                                    override fun onFailedListener(privacy: String) {
                                        Mat_Utils.Alert("#@#Failed")
                                    }
                                })
                        }
                        builder1.setOnDismissListener { dialogInterface: DialogInterface? ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        val alert11 = builder1.create()
                        alert11.show()
                    } else {
                        // A non-favorite is favorited directly, with no confirmation and an empty
                        // note.
                        if (Mat_Utils.isNetworkAvailable((context)!!)) {
                            Mat_Utils.fav_interest(
                                (context)!!, "favorite", "fid",
                                "" + match_list!!.get(position)!!.id, "",
                                object : CustomCallback {
                                    override fun onSuccessListener(privacy: String) {
                                        try {
                                            if (privacy.contains("#@#Failed")) {
                                                Mat_Utils.Alert("#@#Failed")
                                            } else {
                                                val json = JSONObject(privacy)
                                                if (json.getString("status") != ("Not Login")) {
                                                    if ((json.getString(
                                                            "status"
                                                        ) == "success") || (json.getString("status") == "already")
                                                    ) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                        // On "success" the flag is set to "1", and
                                                        // notifyItemChanged rebinds just this card, which
                                                        // redraws the filled heart and favorite_send label
                                                        // through bindData.
                                                        if ((json.getString("status") != ("already"))) {
                                                            match_list!!.get(position)!!
                                                                .isfavorite = "1"
                                                            notifyItemChanged(position)
                                                        }
                                                    } else if (json.getString("status") != ("error")) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    val jsonarray =
                                                        JSONArray(json.getString("reason"))
                                                    for (j in 0..<jsonarray.length()) {
                                                        val jsonobject =
                                                            jsonarray.getJSONObject(j)
                                                        Toasty.normal(
                                                            (context)!!,
                                                            jsonobject.getString("message"),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            Mat_Utils.Alert(e.message)
                                        }
                                    }

                                    override fun onErrorListener(privacy: String) {
                                        Mat_Utils.Alert(privacy)
                                    }

                                    override fun onFailedListener(privacy: String) {
                                        Mat_Utils.Alert("#@#Failed")
                                    }
                                })
                        } else {
                            Toasty.normal(
                                (context)!!,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    Toasty.normal((context)!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            // Handles taps on the row around the heart icon. It repeats the favirates handler step
            // for step, so any change to one must be made to both to keep the two views
            // consistent.
            line_favirotes.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable((context)!!)) {
                    favirates.isClickable = false
                    line_favirotes.isClickable = false
                    // Same decision as in the heart's handler: a current favorite asks before
                    // removal, anything else is favorited at once.
                    if ((match_list!!.get(position)!!.isfavorite == "1")) {
                        val builder1 = AlertDialog.Builder(
                            (context)!!
                        )
                        builder1.setMessage(context!!.resources.getString(R.string.do_unfav))
                        builder1.setPositiveButton(
                            context!!.resources.getString(R.string.no)
                        ) { dialog1: DialogInterface?, which1: Int ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        builder1.setNegativeButton(
                            context!!.resources.getString(R.string.yes)
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            Mat_Utils.fav_interest(
                                (context)!!, "unfavorite", "fid",
                                "" + match_list!!.get(position)!!.id, "",
                                object : CustomCallback {
                                    override fun onSuccessListener(privacy: String) {
                                        try {
                                            if (privacy.contains("#@#Failed")) {
                                                Mat_Utils.Alert("#@#Failed")
                                            } else {
                                                val json = JSONObject(privacy)
                                                if (json.getString("status") != ("Not Login")) {
                                                    if ((json.getString(
                                                            "status"
                                                        ) == "success") || (json.getString("status") == "already")
                                                    ) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                        if ((json.getString("status") != ("already"))) {
                                                            // Matches the heart handler: removal shifts every
                                                            // later item up one index and refreshes the whole
                                                            // list.
                                                            match_list!!.removeAt(position)
                                                            notifyDataSetChanged()
                                                        }
                                                    } else if (json.getString("status") != ("error")) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    val jsonarray =
                                                        JSONArray(json.getString("reason"))
                                                    for (j in 0..<jsonarray.length()) {
                                                        val jsonobject =
                                                            jsonarray.getJSONObject(j)
                                                        Toasty.normal(
                                                            (context)!!,
                                                            jsonobject.getString("message"),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            Mat_Utils.Alert(e.message)
                                        }
                                    }

                                    override fun onErrorListener(privacy: String) {
                                        Mat_Utils.Alert(privacy)
                                    }

                                    override fun onFailedListener(privacy: String) {
                                        Mat_Utils.Alert("#@#Failed")
                                    }
                                })
                        }
                        builder1.setOnDismissListener { dialogInterface: DialogInterface? ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        val alert11 = builder1.create()
                        alert11.show()
                    } else {
                        if (Mat_Utils.isNetworkAvailable((context)!!)) {
                            Mat_Utils.fav_interest(
                                (context)!!, "favorite", "fid",
                                "" + match_list!!.get(position)!!.id, "",
                                object : CustomCallback {
                                    override fun onSuccessListener(privacy: String) {
                                        try {
                                            if (privacy.contains("#@#Failed")) {
                                                Mat_Utils.Alert("#@#Failed")
                                            } else {
                                                val json = JSONObject(privacy)
                                                if (json.getString("status") != ("Not Login")) {
                                                    if ((json.getString(
                                                            "status"
                                                        ) == "success") || (json.getString("status") == "already")
                                                    ) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                        if ((json.getString("status") != ("already"))) {
                                                            // Matches the heart handler: only "success" marks
                                                            // the item and rebinds this single card.
                                                            match_list!!.get(position)!!
                                                                .isfavorite = "1"
                                                            notifyItemChanged(position)
                                                        }
                                                    } else if (json.getString("status") != ("error")) {
                                                        Toasty.normal(
                                                            (context)!!, json.getString(
                                                                "reason"
                                                            ), Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    val jsonarray =
                                                        JSONArray(json.getString("reason"))
                                                    for (j in 0..<jsonarray.length()) {
                                                        val jsonobject =
                                                            jsonarray.getJSONObject(j)
                                                        Toasty.normal(
                                                            (context)!!,
                                                            jsonobject.getString("message"),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            Mat_Utils.Alert(e.message)
                                        }
                                    }

                                    override fun onErrorListener(privacy: String) {
                                        Mat_Utils.Alert(privacy)
                                    }

                                    override fun onFailedListener(privacy: String) {
                                        Mat_Utils.Alert("#@#Failed")
                                    }
                                })
                        } else {
                            Toasty.normal(
                                (context)!!,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    Toasty.normal((context)!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            // Only an unsent request with nothing received, both "0", can send interest. That
            // additionally needs plan_available or livePlan to be "1" on the first entry of
            // Mat_Match_List_New.get_fragments. Every other state opens the full profile view
            // instead.
            intrest.setOnClickListener {
                if ((match_list!!.get(position)!!.isrequest == "0")) {
                    if (match_list!!.get(position)!!.user_intrest_request == "0") {
                        // get_fragments must be non-null and hold a non-null first entry, or the
                        // forced accesses throw.
                        if ((Mat_Match_List_New.get_fragments!!.get(0)!!
                                .plan_available == "1") || (Mat_Match_List_New.get_fragments!!.get(
                                0
                            )!!
                                .livePlan == "1")
                        ) {

                            // interest_fun records these views and this index in the companion
                            // fields itself before asking for confirmation.
                            interest_fun(
                                line_intrest,
                                intrest,
                                txt_intrest,
                                position,
                                context
                            )
                        } else {
                            // Without a plan, the payment dialog opens with "1", and the views and
                            // index are parked in the companion fields; a later call to interest()
                            // can then resume the request for this card.
                            Mat_Utils.pay_dia(context!!, "1")
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }
                    } else {
                        // A request already received from the other side sends the user to the
                        // full profile, where it can be answered, instead of sending a new one.
                        if (Mat_Utils.isNetworkAvailable((context)!!)) {
                            val intnt = Intent(context, Mat_Anto_full_view::class.java)
                            intnt.putExtra("pos", position)
                            context!!.startActivity(intnt)
                        } else {
                            Toasty.normal(
                                (context)!!,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable((context)!!)) {
                        val intnt = Intent(context, Mat_Anto_full_view::class.java)
                        intnt.putExtra("pos", position)
                        context!!.startActivity(intnt)
                    } else {
                        Toasty.normal((context)!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            // Handles taps on the whole interest row and repeats the star's logic, so both entry
            // points reach the same checks and parked state.
            line_intrest.setOnClickListener {
                if ((match_list!!.get(position)!!.isrequest == "0")) {
                    if (match_list!!.get(position)!!.user_intrest_request == "0") {
                        // The same plan check as the star handler reads the first entry of
                        // Mat_Match_List_New.get_fragments.
                        if ((Mat_Match_List_New.get_fragments!!.get(0)!!
                                .plan_available == "1") || (Mat_Match_List_New.get_fragments!!.get(
                                0
                            )!!
                                .livePlan == "1")
                        ) {
                            interest_fun(
                                line_intrest,
                                intrest,
                                txt_intrest,
                                position,
                                context
                            )
                        } else {
                            // Parks the same views and bind-time index as the star handler, so
                            // interest() resumes for whichever of the two was tapped last.
                            Mat_Utils.pay_dia(context!!, "1")
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }
                    } else {
                        if (Mat_Utils.isNetworkAvailable((context)!!)) {
                            val intnt = Intent(context, Mat_Anto_full_view::class.java)
                            intnt.putExtra("pos", position)
                            context!!.startActivity(intnt)
                        } else {
                            Toasty.normal(
                                (context)!!,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    // Any sent, accepted or declined request only opens the full profile view.
                    if (Mat_Utils.isNetworkAvailable((context)!!)) {
                        val intnt = Intent(context, Mat_Anto_full_view::class.java)
                        intnt.putExtra("pos", position)
                        context!!.startActivity(intnt)
                    } else {
                        Toasty.normal((context)!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }

        /**
         * The downloaded bitmap is cropped through Mat_Utils.getCircularBitmap and shown as a
         * still image on the Lottie view, which replaces the loading animation started in
         * onPrepareLoad.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // Handle the loaded bitmap
            circularImageView.setImageBitmap(Mat_Utils.getCircularBitmap(bitmap))
        }

        /**
         * Nothing is drawn on failure, so the loading animation from onPrepareLoad keeps playing.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        /**
         * The placeholder drawable Picasso passes is ignored; the loading animation from the raw
         * resource is shown instead until a bitmap arrives.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            circularImageView.setAnimation(R.raw.mat_pic_loading)
        }
    }

    /**
     * State here is static and shared by every adapter instance and every holder: the list,
     * context, paging flags and the views parked for a pending interest request.
     */
    companion object {
        /**
         * Both are lateinit. Calling interest(), interest_fun or fav before any adapter has been
         * constructed throws UninitializedPropertyAccessException.
         */
        private lateinit var match_list: MutableList<Mat_Get_Filter_Profiles>
        private lateinit var context: Context
        /**
         * Read only by onBindViewHolder; set through setMoreDataAvailable.
         */
        private var isMoreDataAvailable = true
        /**
         * True from the moment onLoadMore is called until notifyDataChanged or
         * setMoreDataLoading(false) resets it.
         */
        private var isLoading = false
        /**
         * A single preference helper serves every holder; bindData reads the viewed-profiles
         * string through it.
         */
        private var sp: Mat_SharedPreference = Mat_SharedPreference()
        /**
         * Views and index of the last card whose interest attempt was parked or started.
         * interest_fun overwrites all four on every call, and nothing shown here resets them to
         * null.
         */
        var one: View? = null
        var two: View? = null
        var three: View? = null
        var pos: Int = 0

        /**
         * Resumes the parked interest request, for example once the payment dialog has run;
         * JvmStatic lets Java callers invoke it on the class. Until some card has been parked, one
         * is null and nothing happens. After a successful send, isrequest becomes "1", and a
         * repeat call finds nothing to do.
         */
        @JvmStatic
        fun interest() {
            if (one != null) {
                interest_fun(one, two, three, pos, context)
            }
        }

        /**
         * Records its arguments in the companion fields, checks the network and disables both
         * interest views. Only for an item whose isrequest is "0" it asks for confirmation, and
         * "yes" sends the "request" action under key "rid". The other views are updated directly
         * rather than through a rebind.
         */
        fun interest_fun(
            main: View?,
            view: View?,
            txt: View?,
            position: Int,
            context: Context?
        ) {
            one = main
            two = view
            three = txt
            pos = position

            if (Mat_Utils.isNetworkAvailable(context)) {

                // view and main are forced non-null here, so both must be passed whenever the
                // network is available.
                view!!.isClickable = false
                main!!.isClickable = false
                // Any request state other than "0" skips the confirmation dialog entirely.
                if ((match_list!!.get(position)!!.isrequest == "0")) {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intrest_builder: AlertDialog.Builder =
                            AlertDialog.Builder(context!!)
                        intrest_builder.setTitle(context.resources.getString(R.string.please_con))
                        intrest_builder.setMessage(context.resources.getString(R.string.interest_msg))
                        // The confirming button is the positive one here, unlike the favorite
                        // dialog, where the positive button is the refusal.
                        intrest_builder.setPositiveButton(
                            R.string.yes
                        ) { dialog: DialogInterface?, which: Int ->
                            Mat_Utils.fav_interest(
                                context, "request", "rid",
                                "" + match_list!!.get(position)!!.id, "",
                                object : CustomCallback {
                                    override fun onSuccessListener(privacy: String) {
                                        try {
                                            if (privacy.contains("#@#Failed")) {
                                                Mat_Utils.Alert("#@#Failed")
                                            } else {
                                                val json = JSONObject(privacy)
                                                if (json.getString("status") != "Not Login") {
                                                    // "success" and "already" both mark the request as
                                                    // sent locally, swap the star icon and set the
                                                    // interest_sent label. "error" toasts the server
                                                    // reason, and "failed" toasts a fixed message. Any
                                                    // other status shows nothing.
                                                    if (json.getString("status") == "success") {
                                                        Toasty.normal(
                                                            context, json.getString("reason"), Toast.LENGTH_SHORT
                                                        ).show()
                                                        view.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                                        match_list!!.get(position)!!.isrequest = "1"
                                                        (txt as? TextView)?.text =
                                                            context.resources.getString(R.string.interest_sent)
                                                    } else if (json.getString("status") == "error") {
                                                        Toasty.normal(
                                                            context, json.getString("reason"), Toast.LENGTH_SHORT
                                                        ).show()
                                                    } else if (json.getString("status") == "already") {
                                                        Toasty.normal(
                                                            context,
                                                            "Already Sent Interest Request",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        match_list!!.get(position)!!.isrequest = "1"
                                                        view.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                                        (txt as? TextView)?.text =
                                                            context.resources.getString(R.string.interest_sent)
                                                    } else if (json.getString("status") == "failed") {
                                                        Toasty.normal(
                                                            context,
                                                            "Error Sending Interest Request",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                } else {
                                                    // For "Not Login", each element of the reason array
                                                    // becomes its own toast, as in the favorite
                                                    // handlers.
                                                    val jsonarray: JSONArray =
                                                        JSONArray(json.getString("reason"))
                                                    for (j in 0..<jsonarray.length()) {
                                                        val jsonobject: JSONObject =
                                                            jsonarray.getJSONObject(j)
                                                        Toasty.normal(
                                                            context,
                                                            jsonobject.getString("message"),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            // A malformed reply only raises an alert; the item
                                            // keeps isrequest "0", so the user can try again.
                                            Mat_Utils.Alert(e.message)
                                        }
                                    }

                                    override fun onErrorListener(privacy: String) {
                                        Mat_Utils.Alert(privacy)
                                    }

                                    override fun onFailedListener(privacy: String) {
                                        Mat_Utils.Alert("#@#Failed")
                                    }
                                })
                        }

                        // "no" re-enables both views. The dismiss listener does the same after any
                        // button or a back press, so after "yes" the views are clickable again
                        // before the reply arrives.
                        intrest_builder.setNegativeButton(
                            R.string.no
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            view.isClickable = true
                            main.isClickable = true
                        }
                        intrest_builder.setOnDismissListener { dialogInterface: DialogInterface? ->
                            view.isClickable = true
                            main.isClickable = true
                        }
                        val alert11: AlertDialog = intrest_builder.create()
                        alert11.show()
                    } else {
                        Toasty.normal(
                            context!!,
                            R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * A standalone note dialog that favorites the profile with the given id and attaches the
         * typed note. It does not touch match_list or any card, so the list shows the change only
         * after its data is reloaded. id_num must be non-null once the user confirms, because it
         * is forced with !!.
         */
        fun fav(id_num: String?) {
            val fav_dialog = Dialog(
                (context)!!
            )
            fav_dialog.setContentView(R.layout.mat_fav_notes)
            fav_dialog.setCanceledOnTouchOutside(false)
            val dialog_confirm = fav_dialog.findViewById<TextView>(R.id.buttonContinue)
            val dialog_cancel = fav_dialog.findViewById<TextView>(R.id.buttonedit_one)
            val edt_about = fav_dialog.findViewById<TextInputEditText>(R.id.edt_about)
            // The editor starts empty here, unlike the edit path in bindData, which prefills the
            // stored note.
            edt_about.setHint(R.string.write_note)

            dialog_cancel.setOnClickListener { view: View? -> fav_dialog.dismiss() }
            dialog_confirm.setOnClickListener { view1: View? ->
                val text = edt_about.text.toString().trim { it <= ' ' }

                // Blank or whitespace-only input is rejected with a toast. Accepted text is sent
                // untrimmed, as in bindData's note editor.
                if (text.length > 0) {
                    if (Mat_Utils.isNetworkAvailable((context)!!)) {
                        Mat_Utils.fav_interest(
                            (context)!!, "favorite", "fid",
                            id_num!!, edt_about.text.toString(), object : CustomCallback {
                                override fun onSuccessListener(privacy: String) {
                                    try {
                                        if (privacy.contains("#@#Failed")) {
                                            Mat_Utils.Alert("#@#Failed")
                                        } else {
                                            val json = JSONObject(privacy)
                                            if (json.getString("status") != ("Not Login")) {
                                                // "success" or "already" only closes the dialog.
                                                // "error" leaves it open silently, and any other
                                                // status toasts the reason and keeps it open.
                                                if ((json.getString("status") == "success") || (json.getString(
                                                        "status"
                                                    ) == "already")
                                                ) {
                                                    fav_dialog.dismiss()
                                                } else if (json.getString("status") != ("error")) {
                                                    Toasty.normal(
                                                        (context)!!, json.getString("reason"),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } else {
                                                // "Not Login" replies show each message from the
                                                // reason array and keep the dialog open.
                                                val jsonarray = JSONArray(json.getString("reason"))
                                                for (j in 0..<jsonarray.length()) {
                                                    val jsonobject = jsonarray.getJSONObject(j)
                                                    Toasty.normal(
                                                        (context)!!,
                                                        jsonobject.getString("message"),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        // JSON problems raise an alert and leave the dialog open
                                        // for another attempt.
                                        Mat_Utils.Alert(e.message)
                                    }
                                }

                                override fun onErrorListener(privacy: String) {
                                    Mat_Utils.Alert(privacy)
                                }

                                override fun onFailedListener(privacy: String) {
                                    Mat_Utils.Alert("#@#Failed")
                                }
                            })
                    } else {
                        Toasty.normal(
                            (context)!!,
                            R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toasty.normal(
                        (context)!!,
                        R.string.enter_note,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The dialog is built on the shared companion context, so the most recently
            // constructed adapter's context must still be showing a window.
            fav_dialog.show()
        }
    }
}
