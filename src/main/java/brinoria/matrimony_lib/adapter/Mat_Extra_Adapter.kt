/*
 * Binds a list of profile results into RecyclerView rows, showing a full profile card or a loading
 * row depending on each entry's status, and asks its listener for the next page when the last row
 * is bound. Card binding reads the entry's favorite, interest, viewed, notes, verification and
 * premium flags to pick icons, labels and visibility, loads the photo through Picasso with the
 * holder as its target, and wires click handlers that open the full view, edit notes, toggle
 * favorites or send interest. The profile list, context, paging flags and the views of a pending
 * interest request live in the companion object, so every instance shares them and each new
 * adapter overwrites them. The owner registers a load-more listener and, once new rows arrive,
 * calls notifyDataChanged or setMoreDataLoading(false) so the next load can fire; interest()
 * reruns an interest request that was held back behind the payment dialog.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog
import android.content.Context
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

import kotlin.jvm.JvmStatic

import brinoria.matrimony_lib.Activity.Mat_Extra_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Fragments.Mat_Extra_profile
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * The constructor arguments are not kept per instance: init writes them into the companion, so the
 * latest adapter's list and context are the ones every holder and companion function reads.
 */
class Mat_Extra_Adapter(
    context: Context,
    match: List<Mat_Get_Filter_Profiles>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for a full profile card; getItemViewType returns it for every entry whose status
     * is "success".
     */
    private var TYPE_MOVIE = 0
    /**
     * View type for non-success entries at positions up to 25, inflated as mat_item_loading_one;
     * positions above 25 get the literal 1 instead and fall through to mat_item_loading.
     */
    private val TYPE_one = 2

    /**
     * Receives onLoadMore when the last row is bound; while it is null, paging never starts.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Cleared by getItemViewType when a non-success entry sits above position 25, and read by
     * bindData to decide whether row 1 shows its header card; nothing here sets it back to true.
     */
    private var insideboolval = true
    /**
     * Passed to onLoadMore on each page request; set by setLoadMoreString, and bindData changes it
     * to "otherCaste" whenever it binds an entry with a non-empty showTitle.
     */
    private var loadmoreString = ""

    /**
     * Writes into the companion because the holders, the click handlers and the static
     * interest/fav functions all read context and match_list from there.
     */
    init {
        Companion.context = context
        Companion.match_list = match
    }

    /**
     * Inflates one of three layouts from the view type; only TYPE_MOVIE gets a MovieHolder, while
     * both loading layouts use the empty LoadHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View?
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(context)
        if (viewType == TYPE_MOVIE) {
            view = inflater.inflate(R.layout.mat_match_list_adapter, parent, false)
            viewHolder = MovieHolder(view)
        } else if (viewType == TYPE_one) {
            view = inflater.inflate(R.layout.mat_item_loading_one, parent, false)
            viewHolder = LoadHolder(view)
        } else {
            view = inflater.inflate(R.layout.mat_item_loading, parent, false)


            viewHolder = LoadHolder(view)
        }

        return viewHolder
    }

    /**
     * Paging is checked before binding, so a loading row at the end can itself trigger the next
     * request.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fires only on the last row: with 30 entries, binding position 29 passes 29 >= 29, sets
        // isLoading and calls the listener once; later binds are blocked until isLoading is
        // cleared by notifyDataChanged or setMoreDataLoading(false).
        if (position >= itemCount - 1 && isMoreDataAvailable && !isLoading &&
            loadMoreListener != null
        ) {
            isLoading = true
            loadMoreListener!!.onLoadMore(loadmoreString)
        }

        // Loading rows need no data, so only card rows are bound.
        if (getItemViewType(position) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(position)
        }
    }

    /**
     * Implemented by the owner to fetch the next page; the string argument is the current
     * loadmoreString.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(loadMore: String)
    }

    /**
     * Picks the type from the entry's status, with a side effect: RecyclerView calls this before
     * binding, so a non-success entry beyond position 25 clears insideboolval before bindData
     * runs. Example: a failed entry at 30 returns 1 and sets the flag false, while one at 10
     * returns TYPE_one and leaves the flag alone.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position <= 25) {
            if (match_list[position].status == "success") {
                TYPE_MOVIE
            } else {
                TYPE_one
            }
        } else {

            if (match_list[position].status == "success") {
                TYPE_MOVIE
            } else {
                insideboolval = false
                1
            }
        }
    }

    /**
     * Counts every entry, including non-success ones that render as loading rows.
     */
    override fun getItemCount(): Int {
        return match_list.size
    }

    /**
     * Sets the string handed to onLoadMore on the next page request.
     */
    fun setLoadMoreString(s: String) {
        loadmoreString = s
    }

    /**
     * Writes the shared companion flag; once false, onBindViewHolder stops requesting pages for
     * every adapter instance.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Clears or sets the in-progress flag; passing false lets the next bind of the last row
     * request another page.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        isLoading = moreDataAvailable
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list*/
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Null is accepted and turns paging off.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }


    /**
     * Also serves as the Picasso Target for its own photo, so each holder receives the bitmap for
     * the row it is bound to and draws it into the Lottie view.
     */
    inner class MovieHolder (itemView: View) :
        RecyclerView.ViewHolder(itemView), Target {
        var tv_name: TextView
        var tv_details: TextView
        var next_page: RelativeLayout
        var circularImageView: LottieAnimationView
        var favirates: TextView
        var intrest: TextView
        var card_profile: CardView
        var call_but: LinearLayout
        var line_favirotes: LinearLayout
        var line_premium: LinearLayout
        var line_id_verify: LinearLayout
        var line_viewed: LinearLayout
        var pro_id: TextView
        var line_intrest: LinearLayout
        var line_notes: LinearLayout
        var line_notes_one: TextView
        var txt_intrest: TextView
        var txt_favorite: TextView
        var card_profile_title: CardView
        var tit: TextView
        var lock_img: TextView

        /**
         * Looks up every view once per holder; each cast throws if mat_match_list_adapter lacks
         * the id or uses a different view class.
         */
        init {
            line_id_verify = itemView.findViewById<View>(R.id.line_id_verify) as LinearLayout
            line_viewed = itemView.findViewById<View>(R.id.line_viewed) as LinearLayout
            call_but = itemView.findViewById<View>(R.id.call_but) as LinearLayout
            card_profile = itemView.findViewById<View>(R.id.card_profile) as CardView
            line_premium = itemView.findViewById<View>(R.id.line_premium) as LinearLayout
            pro_id = itemView.findViewById<View>(R.id.profile_id) as TextView
            line_intrest = itemView.findViewById<View>(R.id.line_intrest) as LinearLayout
            line_favirotes = itemView.findViewById<View>(R.id.line_favirotes) as LinearLayout
            tv_name = itemView.findViewById<View>(R.id.profile_name) as TextView
            favirates = itemView.findViewById<View>(R.id.favirotes) as TextView
            tv_name = itemView.findViewById<View>(R.id.profile_name) as TextView
            tv_details = itemView.findViewById<View>(R.id.profile_details) as TextView
            next_page = itemView.findViewById<View>(R.id.next_page_one) as RelativeLayout
            circularImageView = itemView.findViewById<View>(R.id.profile_image) as LottieAnimationView
            intrest = itemView.findViewById<View>(R.id.intrest) as TextView
            line_notes = itemView.findViewById<View>(R.id.line_notes) as LinearLayout
            line_notes_one = itemView.findViewById<View>(R.id.line_notes_one) as TextView
            txt_intrest = itemView.findViewById<View>(R.id.txt_intrest) as TextView
            lock_img = itemView.findViewById<View>(R.id.lock_img) as TextView
            txt_favorite = itemView.findViewById<View>(R.id.txt_favorite) as TextView
            card_profile_title = itemView.findViewById<View>(R.id.card_profile_title) as CardView
            tit = itemView.findViewById<View>(R.id.tit) as TextView

        }

        /**
         * Crops the loaded bitmap to a circle with Mat_Utils.getCircularBitmap before showing it
         * in place of the loading animation.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            circularImageView!!.setImageBitmap(Mat_Utils.getCircularBitmap(bitmap))
        }

        /**
         * A failed load leaves whatever onPrepareLoad or the last bind put in the view.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        /**
         * Plays the mat_pic_loading Lottie animation while Picasso fetches the image.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            circularImageView!!.setAnimation(R.raw.mat_pic_loading)
        }

        /**
         * Fills every view from match_list[position] and sets all click listeners; each listener
         * captures this position, so it acts on whatever entry sits at that index when it is
         * tapped.
         */
        fun bindData(position: Int) {


            // With no showTitle the header card is hidden, except at row 1 once insideboolval has
            // been cleared, where headTitle is shown above the card.
            if (match_list[position].showTitle.equals("")) {
                card_profile_title!!.visibility = View.GONE
                card_profile!!.visibility = View.VISIBLE
                if (position == 1) {
                    if (!insideboolval) {
                        card_profile_title!!.visibility = View.VISIBLE
                        tit!!.text = match_list[position].headTitle
                    } else {
                        card_profile_title!!.visibility = View.GONE
                    }
                } else {
                    card_profile_title!!.visibility = View.GONE
                }
            } else {
                // A non-empty showTitle both shows the header and switches the load-more string,
                // so the next page request sends "otherCaste".
                loadmoreString = "otherCaste"
                card_profile_title!!.visibility = View.VISIBLE
                card_profile!!.visibility = View.VISIBLE
                tit!!.text = match_list[position].headTitle
            }

            tv_name!!.text = match_list[position].viewName
            tv_details!!.text = match_list[position].viewText
            pro_id!!.text = match_list[position].viewId

            // Only "1" counts as favorited; any other value, including null, shows the empty heart
            // and the plain favorite label.
            if (match_list[position].isfavorite.equals("1")) {
                favirates!!.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                txt_favorite!!.setText(R.string.favorite_send)

            } else {
                txt_favorite!!.setText(R.string.favorite)
                favirates!!.setBackgroundResource(R.drawable.mat_ic_heart)

            }


            // Maps the user's own request state: "0" shows the plain star, "1" sent, "2" accepted,
            // "3" declined. Null or any other value leaves the icon and label as the holder's
            // previous binding set them.
            if (match_list[position].isrequest != null) {
                if (match_list[position].isrequest.equals("0")) {
                    intrest.setBackgroundResource(R.drawable.mat_ic_star)
                    txt_intrest!!.setText(R.string.interested)

                } else if (match_list[position].isrequest != null) {
                    if (match_list[position].isrequest.equals("1")) {
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                        txt_intrest!!.setText(R.string.interest_sent)
                    } else if (match_list[position].isrequest != null) {
                        if (match_list[position].isrequest.equals("2")) {
                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                            txt_intrest!!.setText(R.string.interested_accept)
                        } else if (match_list[position].isrequest != null) {
                            if (match_list[position].isrequest.equals("3")) {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                txt_intrest!!.setText(R.string.interested_decline)
                            }
                        }
                    }
                }
            }

            // The received-request state is applied after the sent state, so it wins when both are
            // set; for example isrequest "1" with user_intrest_request "2" ends up labelled
            // interested_accept. Its "0" and null values change nothing.
            if (match_list[position].user_intrest_request != null) {
                if (match_list[position].user_intrest_request.equals("1")) {
                    txt_intrest!!.setText(R.string.interest_received)
                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                } else if (match_list[position].user_intrest_request != null) {
                    if (match_list[position].user_intrest_request.equals("3")) {
                        txt_intrest!!.setText(R.string.interested_decline)
                        intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                    } else if (match_list[position].user_intrest_request != null) {
                        if (match_list[position].user_intrest_request.equals("2")) {
                            txt_intrest!!.setText(R.string.interested_accept)
                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                        }
                    }
                }
            }

            // The stored value lists the ids of profiles viewed by this user, separated by commas.
            val view_id = sp.getString(context, "profile_viewed_by_me")

            // Wrapping the id in commas matches whole ids only: id "12" does not match ",123,".
            // This expects commas at both ends of the stored list, or the first and last ids never
            // match; the result is written back into the entry's viewed field.
            if (view_id!!.contains("," + match_list[position].id!! + ",")) {
                match_list[position].viewed = "1"
            } else {
                match_list[position].viewed = "0"
            }

            // viewed was just set to "1" or "0" above, so the null branch is not reached from this
            // bind.
            if (match_list[position].viewed != null) {
                if (match_list[position].viewed.equals("1")) {
                    line_viewed!!.visibility = View.VISIBLE
                } else {
                    line_viewed!!.visibility = View.GONE
                }
            } else {
                line_viewed!!.visibility = View.GONE
            }

            // An empty note hides both note rows, while a null note shows them.
            if (match_list[position].favNotes != null) {
                if (match_list[position].favNotes == "") {
                    line_notes_one!!.visibility = View.GONE
                    line_notes!!.visibility = View.GONE
                } else {
                    line_notes_one!!.visibility = View.VISIBLE
                    line_notes!!.visibility = View.VISIBLE
                }
            } else {
                line_notes_one!!.visibility = View.VISIBLE
                line_notes!!.visibility = View.VISIBLE
            }

            // The ID-verified badge shows only for "1"; null and other values hide it.
            if (match_list[position].isvaddress != null) {
                if (match_list[position].isvaddress.equals("1")) {
                    line_id_verify!!.visibility = View.VISIBLE
                } else {
                    line_id_verify!!.visibility = View.GONE
                }
            } else {
                line_id_verify!!.visibility = View.GONE
            }


            // Premium cards get the badge and a tinted card background; all others get the #FFFFFF
            // background, which resets a recycled card that was premium before.
            if (match_list[position].isPremium().equals("1")) {
                line_premium!!.visibility = View.VISIBLE
                card_profile!!.setCardBackgroundColor(Color.parseColor("#FFEBC2"))
            } else {
                line_premium!!.visibility = View.GONE
                card_profile!!.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }

            // Tapping the note opens a read-only dialog on the mat_in_active layout; its edit
            // button replaces it with a second dialog where the note can be changed.
            line_notes!!.setOnClickListener {
                val dialog = Dialog(context)
                dialog.setContentView(R.layout.mat_in_active)
                dialog.setCanceledOnTouchOutside(false)
                val message = dialog.findViewById<TextView>(R.id.message)
                val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val note_title = dialog.findViewById<TextView>(R.id.note_title)
                val card_close = dialog.findViewById<CardView>(R.id.card_close)
                val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)

                card_close.setVisibility(View.VISIBLE)
                note_title.setText(R.string.notes)
                buttonContinue.setText(R.string.edit)
                message.text = match_list[position].favNotes


                buttonedit_one.setOnClickListener { v -> dialog.dismiss() }

                // The first dialog is dismissed before the editor opens, so only one note dialog
                // is on screen at a time.
                buttonContinue.setOnClickListener {
                    dialog.dismiss()
                    val dialog2 = Dialog(context)
                    dialog2.setContentView(R.layout.mat_fav_notes)
                    dialog2.setCanceledOnTouchOutside(false)
                    val buttonContinue = dialog2.findViewById<TextView>(R.id.buttonContinue)
                    val buttonedit_one = dialog2.findViewById<TextView>(R.id.buttonedit_one)
                    val edt_about = dialog2.findViewById<TextInputEditText>(R.id.edt_about)

                    edt_about.setHint(R.string.write_note)
                    edt_about.setText(match_list[position].favNotes)
                    // Puts the cursor after the existing note; a null note falls back to position
                    // 0.
                    edt_about.setSelection(match_list[position].favNotes?.length ?: 0)

                    buttonedit_one.setOnClickListener { v -> dialog2.dismiss() }
                    buttonContinue.setOnClickListener {
                        // Whitespace-only input is rejected before any network check, and the
                        // untrimmed text is what gets sent with the profile id; the callback
                        // receives the position, the edit field and the dialog.
                        if (edt_about.getText().toString().trim { it <= ' ' }.length > 0) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Mat_Utils.fav_interest(
                                    context, "favorite",
                                    "fid", match_list[position].id!!, edt_about.getText().toString(), FavNoteCallback(position, edt_about, dialog2)
                                )
                            } else {
                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                        }

                    }

                    dialog2.show()

                }

                dialog.show()

            }


            // When the shared type id is "13" the photo is never blurred: blurred_photo is loaded
            // as-is, or viewPhoto when blurred_photo is empty.
            if (Mat_Extra_profile.type_id == "13") {
                Picasso.get().load(if (match_list[position].blurred_photo == "") match_list[position].viewPhoto else match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                lock_img!!.visibility = View.GONE


            } else {

                // Otherwise the photo-request state and photoShow decide blurring: request "1"
                // with show "1", or request "3" with either value, load blurred_photo through
                // BlurTransformation, while request "2" loads it unblurred.
                if (match_list[position].is_photo_request() == "1" && match_list[position].photoShow == "1") {

                    Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img!!.visibility = View.GONE

                } else if (match_list[position].is_photo_request() == "3" && match_list[position].photoShow == "1") {

                    Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img!!.visibility = View.GONE

                } else if (match_list[position].is_photo_request() == "3" && match_list[position].photoShow == "0") {

                    Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img!!.visibility = View.GONE

                } else if (match_list[position].is_photo_request() == "2" && match_list[position].photoShow == "1") {
                    Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                    lock_img!!.visibility = View.GONE

                } else if (match_list[position].is_photo_request() == "2" && match_list[position].photoShow == "0") {
                    Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                    lock_img!!.visibility = View.GONE
                } else {

                    // Remaining cases: an empty blurred_photo falls back to viewPhoto, photoShow
                    // "0" shows blurred_photo as-is, and anything else blurs it. Every branch
                    // keeps lock_img hidden.
                    if (match_list[position].blurred_photo == "") {

                        Picasso.get().load(match_list[position].viewPhoto).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                        lock_img!!.visibility = View.GONE

                    } else if (match_list[position].photoShow == "0") {
                        Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                        lock_img!!.visibility = View.GONE
                    } else {
                        Picasso.get().load(match_list[position].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                        lock_img!!.visibility = View.GONE
                    }
                }
            }

            // Only the row index travels in the intent, and the full view opens only when
            // Mat_Utils reports a network.
            next_page!!.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_Extra_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            // Same action as the card tap: the call button opens the full view for this row.
            call_but!!.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_Extra_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            // The heart and its surrounding row share one flow: a favorited profile asks for
            // confirmation before unfavoriting, any other profile is favorited straight away.
            favirates!!.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {

                    // Both favorite targets are disabled first so a second tap cannot send a
                    // duplicate request; nothing in the favorite branch below turns them back on.
                    favirates!!.setClickable(false)
                    line_favirotes!!.setClickable(false)

                    if (match_list[position].isfavorite.equals("1")) {
                        val dialogBuilder = AlertDialog.Builder(context)
                        dialogBuilder.setMessage(context.resources.getString(R.string.do_unfav))
                        // The positive button carries the "no" label and only re-enables the two
                        // views; the negative button carries "yes" and sends the unfavorite
                        // request.
                        dialogBuilder.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                            favirates!!.setClickable(true)
                            line_favirotes!!.setClickable(true)
                        }

                        dialogBuilder.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                            Mat_Utils.fav_interest(context, "unfavorite", "fid", "" + match_list[position].id, "", UnfavCallback4(this, position))
                        }

                        dialogBuilder.setOnDismissListener(FavDismiss4(this@MovieHolder))
                        val b = dialogBuilder.create()
                        b.show()
                    } else {
                        // The network is checked again here although the outer check already
                        // passed.
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            Mat_Utils.fav_interest(context, "favorite", "fid", "" + match_list[position].id, "", FavInterest4(this@MovieHolder, position))
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            // Duplicates the heart's handler but passes the 5-numbered callback and dismiss
            // classes in place of the 4-numbered ones.
            line_favirotes!!.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {

                    favirates!!.setClickable(false)
                    line_favirotes!!.setClickable(false)

                    if (match_list[position].isfavorite.equals("1")) {
                        val dialogBuilder = AlertDialog.Builder(context)
                        dialogBuilder.setMessage(context.resources.getString(R.string.do_unfav))
                        dialogBuilder.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                            favirates!!.setClickable(true)
                            line_favirotes!!.setClickable(true)
                        }

                        dialogBuilder.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                            Mat_Utils.fav_interest(context, "unfavorite", "fid", "" + match_list[position].id, "", UnfavCallback5(this, position))
                        }

                        dialogBuilder.setOnDismissListener(FavDismiss5(this@MovieHolder))
                        val b = dialogBuilder.create()
                        b.show()
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            Mat_Utils.fav_interest(context, "favorite", "fid", "" + match_list[position].id, "", FavInterest5(this@MovieHolder, position))
                        } else {
                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()

                }
            }

            // A new interest is possible only when neither side has a request (both fields "0");
            // any other state opens the full view instead.
            intrest.setOnClickListener {
                if (match_list[position].isrequest.equals("0") && match_list[position].user_intrest_request.equals("0")) {
                    // Reads the plan flags from the first element of
                    // Mat_Match_List_New.get_fragments; when neither plan_available nor
                    // getLivePlan() is "1", the payment dialog is shown instead of sending
                    // interest.
                    if (Mat_Match_List_New.get_fragments.get(0).plan_available != "1" && Mat_Match_List_New.get_fragments.get(0).getLivePlan() != "1") {
                        Mat_Utils.pay_dia(context, "1")

                        // Parks this row's views and position in the companion so interest() can
                        // resume the request later without rebinding.
                        one = line_intrest
                        two = intrest
                        three = txt_intrest
                        pos = position

                    } else {
                        interest_fun(line_intrest!!, intrest, txt_intrest!!, position, context)
                    }

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_Extra_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Same logic as the star icon, so the whole interest row responds to taps.
            line_intrest!!.setOnClickListener {
                if (match_list[position].isrequest.equals("0") && match_list[position].user_intrest_request.equals("0")) {
                    if (Mat_Match_List_New.get_fragments.get(0).plan_available != "1" && Mat_Match_List_New.get_fragments.get(0).getLivePlan() != "1") {
                        Mat_Utils.pay_dia(context, "1")

                        one = line_intrest
                        two = intrest
                        three = txt_intrest
                        pos = position

                    } else {
                        interest_fun(line_intrest!!, intrest, txt_intrest!!, position, context)
                    }

                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_Extra_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Holds a loading row; it binds nothing and exists only so RecyclerView has a holder for those
     * layouts. A null view throws on the !! cast.
     */
    internal class LoadHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    companion object {

        /**
         * Paging flags are shared by all adapter instances because they live in the companion.
         */
        private var isMoreDataAvailable = true
        private var isLoading: Boolean = false
        /**
         * Views and position of the interest request that was held behind the payment dialog;
         * interest() reads them.
         */
        var one: View? = null
        var two: View? = null
        var three: View? = null
        var pos: Int = 0
        /**
         * Shared profile list, set by each adapter's init; reading it before any adapter exists
         * throws UninitializedPropertyAccessException.
         */
        lateinit var match_list: List<Mat_Get_Filter_Profiles>
        /**
         * Source of the viewed-profile id list read in bindData.
         */
        private var sp = Mat_SharedPreference()
        /**
         * Also set only in init; the static helpers use it for dialogs, so it must be an Activity
         * context for Dialog and AlertDialog to show.
         */
        lateinit var context: Context


        /**
         * Reruns interest_fun with the parked views and position; it does nothing if no request
         * was ever parked, since one stays null until then.
         */
        @JvmStatic
        fun interest() {
            if (one != null) {
                interest_fun(one, two, three, pos, context)
            }
        }


        /**
         * Opens the note editor for a profile id with an empty field, not tied to any row or
         * position; sending works like the row editor but passes only the dialog to FavCallback.
         */
        fun fav(id: String?) {
            val dialog2 = Dialog(context)
            dialog2.setContentView(R.layout.mat_fav_notes)
            dialog2.setCanceledOnTouchOutside(false)
            val buttonContinue = dialog2.findViewById<TextView>(R.id.buttonContinue)
            val buttonedit_one = dialog2.findViewById<TextView>(R.id.buttonedit_one)
            val edt_about = dialog2.findViewById<TextInputEditText>(R.id.edt_about)

            edt_about.setHint(R.string.write_note)

            buttonedit_one.setOnClickListener { v -> dialog2.dismiss() }
            buttonContinue.setOnClickListener {
                // Whitespace-only input shows the enter-note toast and sends nothing; a null id
                // throws on the !! cast once valid text is submitted.
                if (edt_about.getText().toString().trim { it <= ' ' }.length > 0) {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        Mat_Utils.fav_interest(
                            context, "favorite",
                            "fid", id!!, edt_about.getText().toString(), FavCallback(dialog2)
                        )
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                }

            }

            dialog2.show()


        }

        /**
         * Confirms and sends an interest request for the row at position, taking the views as
         * plain View so the parked companion values can be passed back in.
         */
        fun interest_fun(
            line_intrest: View?,
            intrest: View?,
            txt_intrest: View?,
            position: Int,
            context: Context?
        ) {
            // Stores the arguments again, so a later interest() call repeats this same request.
            Companion.one = line_intrest
            Companion.two = intrest
            Companion.three = txt_intrest
            Companion.pos = position

            if (Mat_Utils.isNetworkAvailable(context)) {

                // Both views are disabled before the state check, so if isrequest is not "0" they
                // stay non-clickable, since no branch below turns them back on.
                intrest!!.isClickable = false
                line_intrest!!.isClickable = false

                if (match_list[position].isrequest.equals("0")) {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        val builder1 = AlertDialog.Builder(context!!)
                        builder1.setTitle(context.resources.getString(R.string.please_con))
                        builder1.setMessage(context.resources.getString(R.string.interest_msg))
                        // Confirming sends a "request" keyed by "rid" with the profile id; the
                        // callback receives the views, context and position.
                        builder1.setPositiveButton(R.string.yes
                        ) { dialog, id ->
                            Mat_Utils.fav_interest(
                                context, "request",
                                "rid", "" + match_list[position].id, "", InterestCallback(
                                    intrest,
                                    txt_intrest,
                                    context,
                                    position,
                                    line_intrest
                                )
                            )
                        }

                        builder1.setNegativeButton(R.string.no
                        ) { dialog, id ->
                            intrest.isClickable = true
                            line_intrest.isClickable = true
                        }

                        // AlertDialog dismisses after any button press, so this listener runs
                        // after "yes" as well and re-enables both views in every path that shows
                        // the dialog.
                        builder1.setOnDismissListener { intrest.isClickable = true
                            line_intrest.isClickable = true}

                        val alert11 = builder1.create()
                        alert11.show()
                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT).show()

            }
        }

    }


}
