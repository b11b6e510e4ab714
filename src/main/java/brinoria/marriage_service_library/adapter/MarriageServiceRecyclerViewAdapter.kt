/*
 * Shows a list of marriage-service entries in a RecyclerView, choosing one of three row kinds per
 * position from a marker id on each list item: "loading" gives a spinner footer, "no_data" gives a
 * text footer, and any other id gives a full entry card. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row according to
 * its holder class. Entry cards show contact details and the first image, and have two taps: one
 * opens the dialer and one opens a preview screen. The caller owns the list and adds or removes
 * the marker items; setLoaded only clears the isLoading flag.
 */
package brinoria.marriage_service_library.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.java.MarriageServiceActivityPreview
import brinoria.marriage_service_library.pojo.MarriageServiceGetList
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * The list is kept as the caller's own reference, so items the caller adds or removes are what
 * getItemCount and the bind methods read. The context loads images and starts the dial and preview
 * intents.
 */
class MarriageServiceRecyclerViewAdapter(
        private var activity: Context,
        private var arrayListAdapterMarriageService: ArrayList<MarriageServiceGetList>,
        private var user_service_type_name: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three view-type codes must stay distinct, because getItemViewType returns them and
     * onCreateViewHolder branches on them.
     */
    private val TYPE_ITEM = 0
    private val TYPE_LOADING = 1
    private var TYPE_NO_DATA = 2
    private var isLoading: Boolean = false

    override fun getItemCount(): Int {
        return arrayListAdapterMarriageService!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The id is turned into a string and matched exactly, so a list item whose id is "loading"
        // becomes a spinner row and every real id falls through to TYPE_ITEM.
        return if (arrayListAdapterMarriageService!![position].id.toString() == "loading") {
            TYPE_LOADING
        } else if (arrayListAdapterMarriageService!![position].id.toString() == "no_data") {
            TYPE_NO_DATA
        } else {
            TYPE_ITEM
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is DataViewHoldernew) {
            viewHolder.mandapamName.text = arrayListAdapterMarriageService!![position].orgName
            viewHolder.mandapamInchargeName.text = arrayListAdapterMarriageService[position].inchargeName
            viewHolder.mandapamDistrict.text = arrayListAdapterMarriageService[position].districtName + " மாவட்டம்"
            viewHolder.mandapamTaluk.text = arrayListAdapterMarriageService[position].cityName
            val phoneNo = arrayListAdapterMarriageService[position].phoneNo
            // The alternate number is appended only when it is not the empty string, so primary
            // "A" with alternate "B" shows "A, B", while an empty alternate shows just "A".
            if (arrayListAdapterMarriageService[position].alternativeMno != "") {
                viewHolder.mandapamMobile.text = phoneNo + ", " + arrayListAdapterMarriageService[position].alternativeMno
            } else {
                viewHolder.mandapamMobile.text = arrayListAdapterMarriageService[position].phoneNo
            }
            val images = arrayListAdapterMarriageService[position].images
            try {
                // Images are a comma-separated list: the first is shown, the rest are counted
                val result = Regex(",").split(images ?: "", 0).toTypedArray()
                println("==result image count " + arrayListAdapterMarriageService[position].images)
                println("==result image count " + (result.size - 1))
                // The count badge shows the number of pieces after the first. For example,
                // "a.jpg,b.jpg,c.jpg" splits into 3 pieces and shows "+ 2", while a single URL or
                // null images (split as "") gives one piece and a blank badge.
                if ((result.size - 1) != 0) {
                    (viewHolder as DataViewHoldernew).textImageCount.text = "+ " + (result.size - 1)
                } else {
                    (viewHolder as DataViewHoldernew).textImageCount.text = ""
                }

                // Only a first piece longer than 5 characters is passed to Glide, with the sample
                // drawable used as both placeholder and error image. Shorter or empty pieces show
                // the sample directly.
                if (result[0].length > 5) {
                    Glide.with(activity)
                            .load(result[0])
                            .placeholder(R.drawable.ms_mandapamsample)
                            .error(R.drawable.ms_mandapamsample)
                            .into((viewHolder as DataViewHoldernew).mandapamImage)
                } else {
                    (viewHolder as DataViewHoldernew).mandapamImage.setImageResource(R.drawable.ms_mandapamsample)
                }
            } catch (e: Exception) {
                // Any failure while splitting or loading is only logged, and the text fields bound
                // above stay as they are.
                println("==result image count " + arrayListAdapterMarriageService!![position].images)
                println("==result image error " + e.message)
            }

            // Listeners are set again on every bind, which replaces those from the row's earlier
            // use. Each one reads the position passed to this bind.
            viewHolder.layoutCall.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL opens the dialer with the primary number filled in, without
                    // placing the call. The alternate number is never dialled.
                    intent.data = Uri.parse("tel:" + arrayListAdapterMarriageService!![position].phoneNo)
                    activity.startActivity(intent)
                }
            })

            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The preview opens only while a network is available; otherwise a centred
                    // toast asks the user to check the connection.
                    if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                        val intent = Intent(activity, MarriageServiceActivityPreview::class.java)
                        // Every extra is sent as a string, and the preview screen reads them back
                        // under these exact keys.
                        intent.putExtra("click_from", "dataAll")
                        intent.putExtra("list_id", "" + arrayListAdapterMarriageService!![position].id)
                        intent.putExtra("list_images", "" + arrayListAdapterMarriageService!![position].images)
                        intent.putExtra("user_service_type_name", "" + user_service_type_name)
                        activity.startActivity(intent)
                    } else {
                        MarriageServiceUtils.toast_center(activity, "இணைய சேவையை சரிபார்க்கவும்...")
                    }
                }
            })

        } else if (viewHolder is FooterViewHolder) {
            // The loading footer has nothing to bind except making its spinner visible.
            viewHolder.progressBar.visibility = View.VISIBLE
        } else if (viewHolder is FooterViewDataHolder) {
            // The no-data footer's message is chosen when the row is bound: "no more information"
            // when online, and "check internet service" when offline.
            if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                (viewHolder as FooterViewDataHolder).id_no.text = "மேலும் தகவல் ஏதும் இல்லை"
            } else {
                (viewHolder as FooterViewDataHolder).id_no.text = "இணையதள சேவையை சரிபார்க்கவும்"
            }

        }

    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var progressBar: ProgressBar = view.findViewById(R.id.progressBar)
    }

    inner class FooterViewDataHolder(view: View) : RecyclerView.ViewHolder(view) {
        var id_no: TextView = view.findViewById(R.id.id_no)
    }


    inner class DataViewHoldernew(view: View) : RecyclerView.ViewHolder(view) {
        var mandapamName: TextView = view.findViewById(R.id.textMandapamName)
        var mandapamInchargeName: TextView = view.findViewById(R.id.textMandapamContactName)
        var mandapamMobile: TextView = view.findViewById(R.id.textMandapamContactNum)
        var mandapamDistrict: TextView = view.findViewById(R.id.textMandapamContactDistrict)
        var mandapamTaluk: TextView = view.findViewById(R.id.textMandapamContactTaluk)
        var textImageCount: TextView = view.findViewById(R.id.textImageCount)
        var mandapamImage: ImageView = view.findViewById(R.id.imageMandapam)
        var layoutCall: LinearLayout = view.findViewById(R.id.layoutCall)
    }

    /**
     * Each layout is inflated with attachToRoot false, since RecyclerView adds the returned view
     * to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ms_layout_progress_bar_footer, parent, false)
            return FooterViewHolder(view)
        }
        if (viewType == TYPE_NO_DATA) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ms_footer_layout, parent, false)
            return FooterViewDataHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ms_layout_mandapam_list_item_all, parent, false)
            return DataViewHoldernew(view)
        }
    }

    /**
     * Clears the isLoading flag.
     */
    fun setLoaded() {
        isLoading = false
    }

}
