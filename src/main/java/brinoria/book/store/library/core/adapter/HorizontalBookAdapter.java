/*
 * Shows categories by cname like the other link rows and paints each row with the colour string
 * from its color field.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

/** A home section's row of categories, each in its own colour, each opening its books. */
public class HorizontalBookAdapter extends LinkRowAdapter {
    final String subTitle;

    public HorizontalBookAdapter(Context context, String subTitle, ArrayList<HashMap<String, Object>> categories) {
        super(context, categories, "cname");
        this.subTitle = subTitle;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Color.parseColor throws IllegalArgumentException for a missing or malformed value
            // such as "null"; it is logged and the row keeps whatever background it had, which for
            // a recycled row is the previous one's.
            holder.itemView.setBackgroundColor(Color.parseColor("" + rows.get(position).get("color")));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
