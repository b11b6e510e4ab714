// Stand-in for the searchable-dialog library (its base dialog), which is not served by Maven
// Central: a dialog with a title, a search field and the list of items whose title holds the
// typed text; a tap on an item hands it to the SearchResultListener.
package brinoria.marriage_service_library.searchdialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Locale;

public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {
    private final ArrayList<T> items;
    private final ArrayList<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    /**
     * The filter argument is ignored: matching is always a case-insensitive substring test on each
     * title, whereas the library filters the list through the Filter it is given.
     */
    public BaseSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                  ArrayList<T> items, SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        EditText search = new EditText(context);
        search.setHint(searchHint);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        layout.addView(titleView);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
        list.setOnItemClickListener((parent, view, position, id) -> listener.onSelected(this, shown.get(position), position));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        show("");
    }

    private void show(String query) {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
