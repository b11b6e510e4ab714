/*
 * Keeps its own copy of the autocomplete predictions and shows each as one line of full text in a
 * stock single-line layout. setPredictions replaces the whole copy and redraws every row. A tap
 * passes that row's prediction to whichever click listener is set when the tap happens.
 */
package brinoria.matrimony_lib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * The places suggested while the birth place is typed (Mat_Jathagam): one line each; a tap hands
 * the prediction to the listener, which fetches the place.
 */
class PlacePredictionAdapter : RecyclerView.Adapter<PlacePredictionAdapter.Holder>() {
    /**
     * This is a copy, so changes to the caller's list don't show until setPredictions is called
     * again.
     */
    private val predictions = ArrayList<AutocompletePrediction>()
    private var onPlaceClickListener: ((AutocompletePrediction) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    fun setPredictions(predictions: List<AutocompletePrediction>) {
        this.predictions.clear()
        this.predictions.addAll(predictions)
        notifyDataSetChanged()
    }

    fun setOnPlaceClickListener(onPlaceClickListener: (AutocompletePrediction) -> Unit) {
        this.onPlaceClickListener = onPlaceClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val prediction = predictions[position]
        holder.text.text = prediction.getFullText(null)
        // The listener is read at tap time, not bind time, so a listener set after binding still
        // gets taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener { onPlaceClickListener?.invoke(prediction) }
    }

    override fun getItemCount(): Int {
        return predictions.size
    }
}
