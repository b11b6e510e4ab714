// Stand-in for the searchable dialog library's base dialog (searchable-dialog), which no registry
// here serves: a title, a search field and the list of items whose title holds the typed text; a
// tap on one hands it to the listener.
package brinoria.diya_library.search_dialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final List<T> items;
    private final List<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public BaseSearchDialogCompat(Context context, String title, String searchHint, ArrayList<T> items, final SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        EditText search = new EditText(context);
        search.setHint(searchHint);
        layout.addView(search);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        layout.addView(list);
        setContentView(layout);
        list.setOnItemClickListener((parent, view, position, id) -> listener.onSelected(this, shown.get(position), items.indexOf(shown.get(position))));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        filter("");
    }

    private void filter(String text) {
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase().contains(text.trim().toLowerCase())) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
    }
}
