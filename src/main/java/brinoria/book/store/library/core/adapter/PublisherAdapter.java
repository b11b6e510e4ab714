package brinoria.book.store.library.core.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** A home section's row of publishers, each opening its books. */
public class PublisherAdapter extends LinkRowAdapter {
    final String type;

    public PublisherAdapter(Context context, String type, ArrayList<HashMap<String, Object>> publishers) {
        // Publisher rows are named by "pname", unlike the other row adapters.
        super(context, publishers, "pname");
        this.type = type;
    }
}
