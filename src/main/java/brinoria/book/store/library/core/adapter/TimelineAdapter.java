/*
 * Shows a list of TimelineStep values as rows, putting each step's title and date in text views
 * and choosing the TimelineView marker from its state: done for "1", pending for anything else.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.model.TimelineStep;
import brinoria.diya_library.timeline_view.TimelineView;

/** An order's status timeline, one step a row: its words and date beside a done or pending marker. */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.StepHolder> {
    final Context context;
    /**
     * Held as passed; the row count follows this list.
     */
    final ArrayList<TimelineStep> steps;

    public TimelineAdapter(Context context, ArrayList<TimelineStep> steps) {
        this.context = context;
        this.steps = steps;
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView title, date;
        final TimelineView marker;

        StepHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.timelineTitle);
            marker = itemView.findViewById(ViewIds.timelineMarker);
            date = itemView.findViewById(ViewIds.timelineDate);
        }
    }

    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, unlike the other row
        // adapters here.
        return new StepHolder(LayoutInflater.from(context).inflate(LayoutIds.timeline_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        TimelineStep step = steps.get(position);
        holder.title.setText(step.title);
        holder.date.setText(step.date);
        // state.equals("1") throws NullPointerException for a null state, so every step needs a
        // non-null state; "0" or "" picks the pending marker. The drawable is fetched through the
        // context's resources on every bind.
        holder.marker.setMarker(context.getResources().getDrawable(step.state.equals("1") ? DrawableIds.timelineDone : DrawableIds.timelinePending));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }
}
