package brinoria.book.store.library.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** The authors ("author_wise") or publishers ("publisher_slider") of a tab, each opening its books. */
public class SectionAdapter extends LinkRowAdapter {
    final String type;

    public SectionAdapter(Context context, String type, ArrayList<HashMap<String, Object>> rows) {
        // Authors and publishers here are both named by "cname", unlike PublisherAdapter.
        super(context, rows, "cname");
        this.type = type;
    }
}
